package com.torvovio.mixin.maps;

import com.torvovio.mixin.key.Key;
import com.torvovio.mixin.text.KeyNames;
import com.torvovio.mixin.values.Entry;
import com.torvovio.mixin.values.Value;

import java.util.HashMap;

public final class Lookups {
   /**
    * Creates an entry's value on first request and stores it back in the entry, so later calls
    * return the same object. A null key or a missing entry gives null.
    */
   public static final Value getLazyValue(HashMap map, Key key) {
      if (key == null) {
         return null;
      } else {
         Entry entry = (Entry)map.get(key);
         if (entry != null) {
            if (entry.value == null) {
               entry.value = entry.createValue();
            }

            return entry.value;
         } else {
            return null;
         }
      }
   }

   public static final String getStringByKey(HashMap map, Key key) {
      return map != null ? (String)((String)map.get(key)) : null;
   }

   public static final Key findKeyByName(HashMap map, String keyName) {
      // The name is converted with KeyNames.toKey before lookup, so the map must be keyed by those
      // converted values.
      return keyName != null ? (Key)map.get(KeyNames.toKey(keyName)) : null;
   }
}
