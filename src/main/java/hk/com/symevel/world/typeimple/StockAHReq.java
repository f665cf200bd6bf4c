/*
 * Carries a request for A/H stock data and writes its own fields through Externalizable. Callers
 * set the access mode with reqAll and the flag with setSnapFlag before the object is written.
 */
package hk.com.symevel.world.typeimple;

import hk.com.symevel.quot.typeimple.DayRange;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class StockAHReq implements DayRange, Externalizable {
      static final long serialVersionUID = -7459500352965265239L;
      
      private int accessMode;
      private int snapFlag;

      
      /**
       * Request all A/H list
       */
      public void reqAll() {
            accessMode = 1;
      }

      
      /**
       * Get Access Mode
       * @return int
       */
      public int getAccessMode() {
            return accessMode;
      }
      
      
      /**
       * Set snapshot flag
       * @param snapFlag int
       */
      public void setSnapFlag(int snapFlag) {
            this.snapFlag = snapFlag;
      }
      
      
      /**
       * Get snapshot flag
       * @return int
       */
      public int getSnapFlag() {
            return snapFlag;
      }
      
      
      public void writeExternal(ObjectOutput out) throws IOException {
            // Each int is written as a 16-bit short, so only values from -32768 to 32767 survive
            // the round trip. readExternal must read the fields back in this same order.
            out.writeShort(this.accessMode);
            out.writeShort(this.snapFlag);
      }
      
      
      public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
            this.accessMode = in.readShort();
            this.snapFlag = in.readShort();
      }  
}
