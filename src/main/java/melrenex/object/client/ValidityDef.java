package melrenex.object.client;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Validity definitions
 */
public class ValidityDef implements Externalizable
{
	/** Fill and Kill*/
	public static final String FAK="FaK";	
	/** rest of the day*/
	public static final String REST_OF_DAY="RoD";
	/** unlimited*/
	public static final String UNLIMITED="UNL";	
	/** minute*/
	public static final String MINS="Min";
	/** hour(s)*/
	public static final String HRS="Hrs";
	/** Dates*/
	public static final String DAYS="Day";
	/** Fill or Kill*/
	public static final String FOK="FoK";
	/** Maximum*/
	public static final String MAX="Max";	
	
	/**No argument Constructor as required for persistence object*/
  	public ValidityDef()
    {
    }
  	/** @serialData */
  	public void writeExternal(ObjectOutput slam) throws IOException
	{
	}
    /** @serialData */
 	public void readExternal(ObjectInput slam) throws IOException,ClassNotFoundException
	{
	}  
}
