/*
 * Pairs one warrant's WntStatic and WntDynami parts under a code, prints them together and streams
 * them as two nested objects after the superclass state.
 */
package hk.com.symevel.feed.toolkit.data;

import hk.com.symevel.feed.toolkit.RKObject;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * WntRoot 
 *
 */
public class WntRoot extends RKObject {

	static final long serialVersionUID = -2257082978481750995L;

	public int sctyCode = 0;
	
	public WntStatic wntStatic;	
	
	public WntDynami wntDynami;
	
	/**
	 * Both constructors create both parts, so neither is null after construction; the coded one
	 * passes sctyCode to each.
	 */
	public WntRoot() {
		super();
		wntStatic = new WntStatic();
		wntDynami = new WntDynami();
	}
	
	public WntRoot(int sctyCode) {
		super();
		this.sctyCode = sctyCode;
		wntStatic = new WntStatic(sctyCode);
		wntDynami = new WntDynami(sctyCode);
	}

	/* (non -Javadoc)
	 * @see RKObject#paramString()
	 */
	public String paramString() {
        StringBuffer sb = new StringBuffer("\n" + "WntRoot value {");        
        sb.append(wntDynami.paramString() + wntStatic.paramString());
        sb.append(" }");
        
        return sb.toString();
	}
	
	/**
	 * @see RKObject#writeExternal(ObjectOutput)
	 * @see RKObject#readExternal(ObjectInput)
	 */
	public void writeExternal(ObjectOutput out) throws IOException {		
		try {
			super.writeExternal(out);
	
			// Dynamic part is written before static, and readExternal casts in that order;
			// swapping one side breaks reading.
			out.writeObject(this.wntDynami);
			out.writeObject(this.wntStatic);
			
		} catch (IOException e) {
			System.out.println("Error reading " + this.getClass().getName() + " : "	+ e);
			throw e;
		}
	}

	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		try {
			super.readExternal(in);
			// The root's own sctyCode is not in the stream, so after reading it keeps the
			// constructor's value while each part carries its own code.
			this.wntDynami = (WntDynami)in.readObject();
			this.wntStatic = (WntStatic)in.readObject();			
		} catch (IOException e) {
			System.out.println("Error reading " + this.getClass().getName() + " : "	+ e);
			throw e;
		}
			
	}

}
