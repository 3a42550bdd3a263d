package com.melveren.model;

/**
 * The name GameActivity and RoundOutcomeActivity give the word table of letter "d": it is that
 * table ({@link d}), so a query on this class reads the rows of "d".
 */
public class ContentTag extends d {
}
