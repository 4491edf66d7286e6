/*
 * Keeps a Value slot, null until set, next to the abstract factory createValue that subclasses
 * supply.
 */
package com.torvovio.mixin.values;

/**
 * Holds a Value that is made on first use (see Lookups.getLazyValue).
 */
public abstract class Entry {
    public Value value;

    public abstract Value createValue();
}
