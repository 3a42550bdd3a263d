package com.melveren.api.dto;

/**
 * One range of the bonus table in the /status configuration: min, max and point, as
 * RangeHelper reads them.
 */
public class BonusConf extends WrzRangeDTO {
}
