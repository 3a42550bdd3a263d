package com.melveren.model;

/**
 * The name GameActivity and RoundOutcomeActivity give the word table of letter "w": it is that
 * table ({@link w}), so a query on this class reads the rows of "w".
 */
public class ContentEntry2 extends w {
}
