package hk.com.symevel.world.typeimple;

import hk.com.symevel.quot.typeimple.DayRange;

import java.io.Serializable;

/**
 * Uses default serialization, so every non-transient field below is part of the wire form.
 */
public class WorldMarketReq implements DayRange, Serializable {
      
      static final long serialVersionUID = -7459500352965265239L;
            
      private int accessMode;
      private int snapFlag;
      /**
       * Only meaningful in mode 1. It is stored by reference, so later changes by the caller to
       * the array are seen here.
       */
      private String[] exchIndexKeys = null;

      
      
      /**
       * Set snapshot flag
       * @param snapFlag int
       */
      public void setSnapFlag(int snapFlag) {
            this.snapFlag = snapFlag;
      }
      
      
      /**
       * Access mode is to request all the exchange index
       */
      public void reqExchIndexMap() {
            // Mode 2 asks for the whole map. Any key array from an earlier reqExchIndex call is
            // kept but has no use in this mode.
            this.accessMode = 2;
      }
      
      
      /**
       * Access mode is to request exchange index with given key
       * @param exchIndexKeys java.lang.String[]
       */
      public void reqExchIndex(String[] exchIndexKeys) {
            // Mode 1 asks for specific keys. A null array is accepted as is.
            this.accessMode = 1;
            this.exchIndexKeys = exchIndexKeys;
      }
      
      
      /**
       * Get requested Exchange index
       * @return java.lang.String[]
       */
      public String[] getExchIndex() {
            return this.exchIndexKeys;
      }
      
      /**
       * Get the snapshot flag
       * @return int
       */
      public int getSnapFlag() {
            return this.snapFlag;
      }
      
      
      /**
       * Get the access mode
       * @return int
       */
      public int getAccessMode() {
            return this.accessMode;
      }
}
