package com.melveren.model;

/**
 * The name GameActivity and RoundOutcomeActivity give the word table of letter "e": it is that
 * table ({@link e}), so a query on this class reads the rows of "e".
 */
public class ContentLabel extends e {
}
