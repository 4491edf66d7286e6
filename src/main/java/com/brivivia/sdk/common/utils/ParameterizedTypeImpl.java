/*
 * Describes a generic type as a raw class plus its type arguments, built by hand at runtime for
 * reflection-based code that expects a ParameterizedType.
 */
package com.brivivia.sdk.common.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ParameterizedTypeImpl implements ParameterizedType {
    public final Class<?> rawType;
    public final Type[] actualTypeArguments;

    public ParameterizedTypeImpl(Class<?> rawType, Type argument) {
        this(rawType, new Type[]{argument});
    }

    public ParameterizedTypeImpl(Class<?> rawType, Type[] arguments) {
        this.rawType = rawType;
        // Null arguments become an empty array; a given array is stored and returned as is, not
        // copied, so later changes to it show through.
        actualTypeArguments = (arguments == null ? new Type[0] : arguments);
    }

    @Override
    public Type[] getActualTypeArguments() {
        return actualTypeArguments;
    }

    @Override
    public Type getRawType() {
        return rawType;
    }

    @Override
    public Type getOwnerType() {
        // No owner type is ever reported, so the type always reads as top level.
        return null;
    }
}
