/*
 * Plain holder for one badge entry, filled by Gson from matching JSON field names.
 */
package com.melveren.ui.badge.model;

public class BadgeModel {

    public String key;
    public String title;
    public String subtitle;
    public String value;
    public String icon;
    public String vect;
    public int order;
    public boolean reached;

    public BadgeModel() {
    }

}
