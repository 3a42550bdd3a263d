/*
 * Holds one statistic entry, filled by Gson from JSON fields with matching names.
 */
package com.melveren.ui.statistic.model;

public class StatisticModel {
    public String key;
    public String icon;
    public String value;
    public String description;
    public String vect;
    public Integer role;
}
