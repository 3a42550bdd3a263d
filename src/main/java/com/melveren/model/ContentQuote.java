package com.melveren.model;

/**
 * The name GameActivity and RoundOutcomeActivity give the word table of letter "j": it is that
 * table ({@link j}), so a query on this class reads the rows of "j".
 */
public class ContentQuote extends j {
}
