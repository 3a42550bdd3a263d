package com.melveren.model;

/**
 * The name GameActivity and RoundOutcomeActivity give the word table of letter "i": it is that
 * table ({@link i}), so a query on this class reads the rows of "i".
 */
public class ContentMark extends i {
}
