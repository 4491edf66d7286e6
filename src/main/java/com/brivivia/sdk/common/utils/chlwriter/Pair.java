/*
 * Immutable holder of two values. readSigningBlock uses it to return the pairs buffer together
 * with the offset where the block starts.
 */
package com.brivivia.sdk.common.utils.chlwriter;

/**
 * Two values returned together, such as a signing block and the file offset it starts at.
 */
public final class Pair<A, B> {
    private final A first;
    private final B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public A first() {
        return first;
    }

    public B second() {
        return second;
    }
}
