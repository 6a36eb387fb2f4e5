/*
 * Eight color ints; the first and seventh entries are equal.
 */
package com.valrizo.webappframe.frame.utils;

/**
 * 颜色数组常量
 */
public interface ColorPalette {
    int colors[] = {-2796544, -13943215, -16728676, -14516293, -8418163, -13220, -2796544, -15028387};
}
