/*
 * Feature identifiers, each carrying the integer code that native and storage calls are keyed on.
 */
package com.fenvedor.android.base.sdk;

public enum YTFeature {
	Gear(1), Filter(3), Input(5), Window(6), Script(7);

    public final int code;
    
    private YTFeature(int FeatID) {
        this.code = FeatID;
    }
}
