/*
 * Top-level JSON shape whose statistics array Gson maps into this list.
 */
package com.melveren.ui.statistic.model;

import java.util.List;

public class StatisticsModel {
    public List<StatisticModel> statistics;
}
