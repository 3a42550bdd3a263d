package com.melveren.model;

/**
 * The name GameActivity and RoundOutcomeActivity give the word table of letter "m": it is that
 * table ({@link m}), so a query on this class reads the rows of "m".
 */
public class ContentText extends m {
}
