package com.brivivia.sdk.api;

/**
 * Device ids a game may hand in itself (BtgoSdk.setOaidProvider); OaidHelper asks it first.
 */
public interface IOaidProvider {
    String getOAID();

    String getVAID();

    String getAAID();
}
