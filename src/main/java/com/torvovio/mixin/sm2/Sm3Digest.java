package com.torvovio.mixin.sm2;

import org.bouncycastle.crypto.digests.SM3Digest;

/**
 * The SM3 hash (32 bytes).
 */
public class Sm3Digest extends SM3Digest {
}
