package com.melveren.model;

/**
 * The name GameActivity and RoundOutcomeActivity give the word table of letter "u": it is that
 * table ({@link u}), so a query on this class reads the rows of "u".
 */
public class ContentStamp extends u {
}
