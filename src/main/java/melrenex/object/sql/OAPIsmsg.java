package melrenex.object.sql;

import java.io.Serializable;

/**
 * Message holding one SQL query id from OAPISQLID together with its payload and a timestamp.
 */
public class OAPIsmsg implements Serializable{
    public int id=0;				//	oapi sql query id	
    public Object obj=null;

    public long ts=0;
    /**
     * The default '.' is neither of the states named beside it.
     */
    public char status='.';			//active, inactive	
    
}
