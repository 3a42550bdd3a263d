package com.melveren.model;

/**
 * The name GameActivity and RoundOutcomeActivity give the word table of letter "r": it is that
 * table ({@link r}), so a query on this class reads the rows of "r".
 */
public class ContentLine extends r {
}
