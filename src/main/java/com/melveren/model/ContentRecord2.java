package com.melveren.model;

/**
 * The name GameActivity and RoundOutcomeActivity give the word table of letter "v": it is that
 * table ({@link v}), so a query on this class reads the rows of "v".
 */
public class ContentRecord2 extends v {
}
