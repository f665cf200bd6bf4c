package hk.com.symevel.world.typeimple;

import hk.com.symevel.world.bridge.ExchIndex;

import java.io.Serializable;

/**
 * Uses default serialization, so both payload fields are sent even when the mode uses only one of
 * them.
 */
public class WorldMarketRes implements Serializable {
      static final long serialVersionUID = 4930496802076373886L;
      
      /**
       * Response is a single exchange index
       */
      public static final int ACCESS_MODE_INDEX_EXCH = 1;
      
      /**
       * Response is a map of exchange index
       */
      public static final int ACCESS_MODE_INDEX_EXCH_MAP = 2;
      
      /**
       * Response when the requested data does not exist
       */
      public static final int ACCESS_MODE_NOT_EXIST = 5;
      
      
      /**
       * Changed only by the setters, with the last call winning. Callers should check it before
       * choosing which getter to trust.
       */
      private int accessMode;
      private ExchIndexMap exchIndexMap = null;
      private ExchIndex exchIndex = null;
      
      
      /**
       * Set exchange index map
       * @param exchIndexMap hk.com.symevel.world.typeimple.ExchIndexMap
       */
      public void setExchIndexMap(ExchIndexMap exchIndexMap) {
            // The map is stored by reference. Changes made to it before serialization are
            // included.
            this.accessMode = ACCESS_MODE_INDEX_EXCH_MAP;
            this.exchIndexMap = exchIndexMap;
      }
      
      
      /**
       * Get exchange index map
       * @return hk.com.symevel.world.typeimple.ExchIndexMap
       */
      public ExchIndexMap getExchIndexMap() {
            return exchIndexMap;
      }
      
      
      /**
       * Set a single exchange index
       * @param exchIndex hk.com.symevel.world.bridge.ExchIndex
       */
      public void setExchIndex(ExchIndex exchIndex) {
            // Switching to the single-index mode does not clear exchIndexMap, so it is still
            // serialized.
            this.accessMode = ACCESS_MODE_INDEX_EXCH;
            this.exchIndex = exchIndex;
      }
      
      
      /**
       * Get the single exchange index
       * @return hk.com.symevel.world.bridge.ExchIndex
       */
      public ExchIndex getExchIndex() {
            return exchIndex;
      }
      
      
      /**
       * Send exchIndex not exist
       */
      public void setNotExist() {
            // Leaves any earlier payload in place. Readers should go by the mode alone.
            this.accessMode = ACCESS_MODE_NOT_EXIST;
      }
            
      
      /**
       * Get Access Mode
       * @return int
       */
      public int getAccessMode() {
            return accessMode;
      }
}
