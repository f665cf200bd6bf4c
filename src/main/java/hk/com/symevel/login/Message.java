/*
 * Serializable message carrying sender, target, routing codes, counters and two free-form payload
 * objects; toString builds a one-line debug summary and turns the numeric head, service and type
 * codes into names through lookup helpers.
 */
package hk.com.symevel.login;

import zennevio.bss.tools.OrderConfirmDialog;
import zennevio.bss.tools.ServiceType;
import zennevio.codec.MessageType;

import java.io.Serializable;

/*
 * The base message.
 */

public class Message implements Serializable
{
    private static final long serialVersionUID = -8241430799027557935L;

       // message
    public int head = 0;
    public int type = 0;
    public String user = "";
    public int service = 0;
    public int targetHead = 1;

    public String target = "";	       
    public double hello = 0;
    
    public int id = 0;
    public int sequence = 0;
    public int pri = 0;

    public int num = 0;
    public String machine = "0:0";

    // details
    public Object details = null;
    public Object option = null;

    /**
     * Transient, so a target list set here is dropped when the message is serialized.
     */
    public transient String[] targetList = null;

    // for debug
    public String toString()
    {
	String result = machine;

	if (details != null)
	    try { result += " "+details.toString(); } catch (NullPointerException e) {}

	if (option != null)
	    try { result += " "+option.toString(); } catch (NullPointerException e) {}

	return "V.10 - from:"+user+"-"
	    +OrderConfirmDialog.getName(head)
	    +","+ServiceType.getName(service)
	    +","+MessageType.getName(type)
	    +" to:"+target
	    +"-"+OrderConfirmDialog.getName(targetHead)
	    +","+id
	    +","+sequence
	    +" ("+hello+") "
	    +num+" - "+result;
    }

}
