/*
 * Equality and hash go by the id string alone, so two Keys built from the same dotted string match
 * in maps.
 */
package com.torvovio.mixin.key;

/**
 * An object identifier (dotted form), used as a map key.
 */
public final class Key {
    private final String id;

    public Key(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Key && ((Key) o).id.equals(id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return id;
    }
}
