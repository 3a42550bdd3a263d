package com.melveren.model;

/**
 * The name GameActivity and RoundOutcomeActivity give the word table of letter "z": it is that
 * table ({@link z}), so a query on this class reads the rows of "z".
 */
public class ContentBlock2 extends z {
}
