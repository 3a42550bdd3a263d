package com.melveren.api.dto;

/**
 * The badge part of the /status configuration; nothing reads its fields.
 */
public class BadgeConf {
}
