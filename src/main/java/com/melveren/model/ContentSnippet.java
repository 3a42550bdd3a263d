package com.melveren.model;

/**
 * The name GameActivity and RoundOutcomeActivity give the word table of letter "f": it is that
 * table ({@link f}), so a query on this class reads the rows of "f".
 */
public class ContentSnippet extends f {
}
