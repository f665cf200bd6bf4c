package hk.com.symevel.world.typeimple;

import hk.com.symevel.world.bridge.ExchIndex;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A raw HashMap with typed helpers. Values placed through the inherited put() are not checked, so
 * getExchIndex throws ClassCastException if anything other than an ExchIndex was stored under the
 * key.
 */
public class ExchIndexMap extends HashMap implements Serializable {
      static final long serialVersionUID = -8945196893441111539L;
      
      /**
       * Constructor
       */
      public ExchIndexMap() {
            super();
      }
      
      /**
       * Constructor
       * @param initialCapacity int
       */
      public ExchIndexMap(int initialCapacity) {
            super(initialCapacity);
      }
      
      
      /**
       * Put an exchange index under the given key
       * @param key java.lang.String
       * @param newExchIndex hk.com.symevel.world.bridge.ExchIndex
       */
      public void putExchIndex(String key, ExchIndex newExchIndex) {
            super.put(key, newExchIndex);
      }
      
      /**
       * Get the exchange index stored under the given key
       * @param key java.lang.String
       * @return hk.com.symevel.world.bridge.ExchIndex
       */
      public ExchIndex getExchIndex(String key) {
            // Returns null when the key is absent or is mapped to null.
            return (ExchIndex) super.get(key);
      }
}
