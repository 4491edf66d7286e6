/*
 * Holds the public coordinates and metadata of an SM2 key. The key is either held on a card and
 * addressed by a handle, or external and wrapped from an SM2PublicKey. The internal flag records
 * which constructor built it. Subclasses supply any further behaviour, and the algorithm and
 * format names are fixed.
 */
package com.torvovio.mixin.sm2card;

import cfca.sadk.algorithm.sm2.SM2PublicKey;

public abstract class Sm2CardKey {

    public final int keyUsage;

    public final String CKID;

    public final byte[] defaultZ;

    public final long keyHandle;

    public final byte[] pubKeyX;

    public final byte[] pubKeyY;

    public final boolean internal;

    public Sm2CardKey(byte[] defaultZ, long keyHandle, byte[] pubX, byte[] pubY, String CKID,
                int keyUsage) {
        // Null arrays become empty arrays, so the getters of a card key return an empty array
        // rather than null.
        if (defaultZ == null) {
            defaultZ = new byte[0];
        }
        this.defaultZ = defaultZ;

        this.keyHandle = keyHandle;

        if (pubX == null) {
            pubX = new byte[0];
        }
        this.pubKeyX = pubX;
        if (pubY == null) {
            pubY = new byte[0];
        }
        this.pubKeyY = pubY;

        this.CKID = CKID;
        this.keyUsage = keyUsage;

        this.internal = true;
    }


    public Sm2CardKey(SM2PublicKey key) {
        this.defaultZ = key.getDefaultZ();
        // -1 marks that no card handle exists, and CKID and keyUsage take placeholder values.
        this.keyHandle = -1L;
        this.pubKeyX = key.getPubX();
        this.pubKeyY = key.getPubY();
        this.CKID = "external";
        this.keyUsage = 0;

        this.internal = false;
    }



    public final String getAlgorithm() {
        return "SM2";
    }


    public final String getFormat() {
        return "SM2Card";
    }

    public byte[] getPubKeyX() {
        return pubKeyX;
    }

    public byte[] getPubKeyY() {
        return pubKeyY;
    }


    public final long getKeyHandle() {
        return keyHandle;
    }

    public final byte[] getDefaultZ() {
        return defaultZ;
    }

}
