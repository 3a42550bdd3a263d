package com.melveren.model;

/**
 * The name GameActivity and RoundOutcomeActivity give the word table of letter "g": it is that
 * table ({@link g}), so a query on this class reads the rows of "g".
 */
public class ContentBlock extends g {
}
