package com.melveren.model;

/**
 * The name GameActivity and RoundOutcomeActivity give the word table of letter "a": it is that
 * table ({@link a}), so a query on this class reads the rows of "a".
 */
public class ContentRecord extends a {
}
