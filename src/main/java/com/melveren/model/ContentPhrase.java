package com.melveren.model;

/**
 * The name GameActivity and RoundOutcomeActivity give the word table of letter "l": it is that
 * table ({@link l}), so a query on this class reads the rows of "l".
 */
public class ContentPhrase extends l {
}
