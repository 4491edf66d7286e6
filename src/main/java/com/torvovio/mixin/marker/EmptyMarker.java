package com.torvovio.mixin.marker;

/**
 * 空标记
 */
public interface EmptyMarker {
}
