package com.bytedance.ads.convert.flat.n;

/**
 * Optional hook handed to the OAID record manager; none is set.
 */
public class a_2 {
}
