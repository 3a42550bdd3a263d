/*
 * Root object of the badge JSON, holding its badges array.
 */
package com.melveren.ui.badge.model;

import java.util.List;

public class BadgesModel {

    public List<BadgeModel> badges;

}
