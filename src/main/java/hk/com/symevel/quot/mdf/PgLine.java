/*
 * One line of a page: its number as a short and its text, defaulting to zero and empty.
 */
package hk.com.symevel.quot.mdf;

import java.io.Serializable;

/**
 * 消息每个页面的行数据.
 * ClassName: PgLine <br/>
 */
public class PgLine implements Serializable{
    static final long serialVersionUID = -5929283544766697441L;
    
    public PgLine(){
        lineNumber = 0;
        lineText = "";
    }
    
    public short lineNumber;
    
    public String lineText;
}
