package com.melveren.model;

/**
 * The name GameActivity and RoundOutcomeActivity give the word table of letter "p": it is that
 * table ({@link p}), so a query on this class reads the rows of "p".
 */
public class ContentToken extends p {
}
