/*
 * Holds the names of three network-related Android permissions. InstanceHolder gives a shared
 * instance, created when the holder class is first used.
 */
package com.torvovio.mixin.common;

import java.util.ArrayList;

public class Permissions {
    public ArrayList<String> permissions;

    public static class InstanceHolder {
        public static final Permissions instance = new Permissions();
    }

    public Permissions() {
        this.permissions = new ArrayList<>();
        this.permissions.add("android.permission.INTERNET");
        this.permissions.add("android.permission.ACCESS_NETWORK_STATE");
        this.permissions.add("android.permission.ACCESS_WIFI_STATE");
    }

}
