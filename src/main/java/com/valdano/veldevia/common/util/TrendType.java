/*
 * Three-valued trend kind; the code here attaches no data or behavior.
 */
package com.valdano.veldevia.common.util;

public enum TrendType {
    Positive, Negative, Default
}
