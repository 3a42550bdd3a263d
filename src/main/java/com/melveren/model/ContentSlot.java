package com.melveren.model;

/**
 * The name GameActivity and RoundOutcomeActivity give the word table of letter "n": it is that
 * table ({@link n}), so a query on this class reads the rows of "n".
 */
public class ContentSlot extends n {
}
