package com.melveren.api.dto;

/**
 * One range of the combo table in the /status configuration: min, max and point, as
 * RangeHelper reads them.
 */
public class ComboConf extends WrzRangeDTO {
}
