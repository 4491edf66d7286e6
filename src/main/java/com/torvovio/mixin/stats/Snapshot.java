/*
 * Getters for an index, a timestamp, a string header map and a length.
 */
package com.torvovio.mixin.stats;

import java.util.Map;

public interface Snapshot {
   int getIndex();

   long getTimestamp();

   Map<String, String> getHeaders();

   long getLength();
}
