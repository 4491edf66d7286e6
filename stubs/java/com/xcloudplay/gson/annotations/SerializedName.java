/*
 * Stand-in for the cloud-game SDK's bundled Gson annotation (the SDK is not served by any registry).
 */
package com.xcloudplay.gson.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface SerializedName {
    String value();
}
