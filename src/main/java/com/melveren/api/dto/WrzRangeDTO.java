/*
 * Mutable holder of the public ints min, max and point, each defaulting to 0.
 */
package com.melveren.api.dto;

public class WrzRangeDTO {
    public int min;
    public int max;
    public int point;
}
