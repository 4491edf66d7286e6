/*
 * Keeps a two-way map between string names and Key constants. The static initialiser fills it
 * once, when the class loads. register writes both directions, so lookups by name and by Key
 * agree. Both maps are plain, unsynchronised HashMaps, and valueToKey depends on Key's equals and
 * hashCode.
 */
package com.torvovio.mixin.registry;

import com.torvovio.mixin.constants.KeyConstants;
import com.torvovio.mixin.key.Key;

import java.util.HashMap;

public class ValueRegistry {
    public static final HashMap<String, Key> keyToValue = new HashMap<>();
    public static final HashMap<Key, String> valueToKey = new HashMap<>();

    /**
     * A repeated name or Key replaces the earlier entry in its map, so the later registration wins
     * in that direction.
     */
    public static void register(String key, Key value) {
        ValueRegistry.keyToValue.put(key, value);
        ValueRegistry.valueToKey.put(value, key);
    }

    public ValueRegistry() {
    }

    static {
        // Registration order matters when names repeat, because each later call for the same name
        // overwrites the Key stored for it.
        ValueRegistry.register("", KeyConstants.FIRST_KEY);
        ValueRegistry.register("", KeyConstants.SECOND_KEY);
        ValueRegistry.register("", KeyConstants.THIRD_KEY);
        ValueRegistry.register("", KeyConstants.FOURTH_KEY);
        ValueRegistry.register("", KeyConstants.FIFTH_KEY);
        ValueRegistry.register("", KeyConstants.SIXTH_KEY);
        ValueRegistry.register("", KeyConstants.SEVENTH_KEY);
        ValueRegistry.register("", KeyConstants.EIGHTH_KEY);
        ValueRegistry.register("", KeyConstants.NINTH_KEY);
        ValueRegistry.register("", KeyConstants.TENTH_KEY);
        ValueRegistry.register("", KeyConstants.ELEVENTH_KEY);
        ValueRegistry.register("", KeyConstants.TWELFTH_KEY);
        ValueRegistry.register("", KeyConstants.THIRTEENTH_KEY);
        ValueRegistry.register("", KeyConstants.FOURTEENTH_KEY);
        ValueRegistry.register("", KeyConstants.FIFTEENTH_KEY);
    }
}
