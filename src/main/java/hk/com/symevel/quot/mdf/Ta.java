/*
 * A serializable record of a security code, short name, order type character and an integer price.
 * Fields default to zero, empty or a space.
 */
package hk.com.symevel.quot.mdf;

import java.io.Serializable;

/**
 * 
 * ClassName: Ta <br/>
 */
public class Ta implements Serializable{
    

    static final long serialVersionUID = 3031191053087535814L;
    
    public Ta(){
        sctyCode = 0;
        sctyShortName = "";
        orderType = ' ';
        price_d3 = 0;
    }
    
    public int sctyCode;
    
    public String sctyShortName;
    
    public char orderType;
    
    public int price_d3;
    
}
