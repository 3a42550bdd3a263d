package com.melveren.model;

/**
 * The name GameActivity and RoundOutcomeActivity give the word table of letter "b": it is that
 * table ({@link b}), so a query on this class reads the rows of "b".
 */
public class ContentEntry extends b {
}
