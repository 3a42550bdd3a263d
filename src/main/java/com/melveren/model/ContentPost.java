package com.melveren.model;

/**
 * The name GameActivity and RoundOutcomeActivity give the word table of letter "t": it is that
 * table ({@link t}), so a query on this class reads the rows of "t".
 */
public class ContentPost extends t {
}
