/*
 * A page of lines identified by pageNumber, starting with no lines.
 */
package hk.com.symevel.quot.mdf;

import java.io.Serializable;

/**
 * ClassName: Pg <br/>
 * Description: 消息页.
 */
public class Pg implements Serializable{
    
    static final long serialVersionUID = -7898194917722539163L;

    public Pg(){
        pageNumber = 0;
        lines = new PgLine[0];
    }
    
    
    public int pageNumber;
    
    public PgLine[] lines;
    
    @Override
    public String toString(){
        StringBuffer buffer = new StringBuffer();
         // Prints each line as its number and text, one per output line. A null entry in lines
         // throws NullPointerException.
         for(int i=0; i<lines.length; i++){
             buffer.append("line number : "+lines[i].lineNumber+" ").append(lines[i].lineText).append("\n");
         }
         return buffer.toString();
    }
}
