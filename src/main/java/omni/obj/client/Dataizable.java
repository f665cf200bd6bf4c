/*
 * Contract for objects that write their fields to a DataOutput and read them back in the same
 * order.
 */
package omni.obj.client;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface Dataizable {
   
	void writeExternal(DataOutput out) throws IOException;  

	void readExternal(DataInput in) throws IOException;
   
}
