package com.melveren.model;

/**
 * The name GameActivity and RoundOutcomeActivity give the word table of letter "x": it is that
 * table ({@link x}), so a query on this class reads the rows of "x".
 */
public class ContentItem2 extends x {
}
