package hk.com.symevel.world.typeimple;

import hk.com.symevel.world.bridge.StockAH;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class StockAHRes implements Externalizable {
      static final long serialVersionUID = 4930496802076373886L;
      
      /**
       * Response is a single A/H stock
       */
      public static final int ACCESS_MODE_AH = 1;
      
      /**
       * Response is a list of A/H stocks
       */
      public static final int ACCESS_MODE_AH_LIST = 2;
      
      /**
       * Response when the requested data does not exist
       */
      public static final int ACCESS_MODE_NOT_EXIST = 5;
      
      
      /**
       * Set only by the setters below, and the last one called wins. Switching modes does not
       * clear the payload field of the previous mode.
       */
      private int accessMode;
      private StockAH[] stockAHs;
      private StockAH stockAH = null;
      private float hkd2rmb = 0.0f;
      
      
      /**
       * Set A/H list
       * @param stockAHs hk.com.symevel.world.bridge.StockAH[]
       */
      public void setStockAHList(StockAH[] stockAHs) {
            // Overrides any earlier setStockAH or setNotExist. stockAH keeps its old value but is
            // no longer serialized.
            this.accessMode = ACCESS_MODE_AH_LIST;
            this.stockAHs = stockAHs;
      }
      
      
      /**
       * Set HKD/RMB
       * @param hkd2rmb float
       */
      public void setHKD2RMB(float hkd2rmb) {
            this.hkd2rmb = hkd2rmb;
      }
      
      
      /**
       * Get HKD/RMB
       * @return float
       */
      public float getHKD2RMB() {
            return this.hkd2rmb;
      }
     
      
      /**
       * Get A/H list
       * @return hk.com.symevel.world.bridge.StockAH[]
       */
      public StockAH[] getStockAHs() {
            return stockAHs;
      }
      
            
      /**
       * Set a single A/H stock
       * @param stockAH hk.com.symevel.world.bridge.StockAH
       */
      public void setStockAH(StockAH stockAH) {
            // Overrides any earlier setStockAHList. The list field is kept in memory but is not
            // written.
            this.accessMode = ACCESS_MODE_AH;
            this.stockAH = stockAH;
      }
      
      
      /**
       * Get the single A/H stock
       * @return hk.com.symevel.world.bridge.StockAH
       */
      public StockAH getStockAH() {
            return this.stockAH;
      }
      
      
      /**
       * Mark the requested data as not existing
       */
      public void setNotExist() {
            // Only the mode changes. Any payload already set stays on this object but is not
            // serialized.
            this.accessMode = ACCESS_MODE_NOT_EXIST;
      }
            
      
      /**
       * Get Access Mode
       * @return int
       */
      public int getAccessMode() {
            return accessMode;
      }
      
      
      
      /**
       * The wire layout is short mode, float rate, then one object only for modes 1 and 2.
       * NOT_EXIST and an unset mode 0 carry no payload. The mode is truncated to a short.
       */
      public void writeExternal(ObjectOutput out) throws IOException {
            out.writeShort(this.accessMode);
            out.writeFloat(this.hkd2rmb);
            
            switch (this.accessMode) {
                  case ACCESS_MODE_AH:
                        out.writeObject(this.stockAH);
                        break;
                  case ACCESS_MODE_AH_LIST:
                        out.writeObject(this.stockAHs);
                        break;
                        
            }
      }
      
      
      /**
       * Must mirror writeExternal. For modes other than 1 and 2, both payload fields stay null
       * after reading.
       */
      public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
            this.accessMode = in.readShort();
            this.hkd2rmb = in.readFloat();
            
            switch (this.accessMode) {
                  case ACCESS_MODE_AH:
                        this.stockAH = (StockAH) in.readObject();
                        break;
                  case ACCESS_MODE_AH_LIST:
                        this.stockAHs = (StockAH[]) in.readObject();
                        break;                    
            }
      }
}
