package com.melveren.model;

/**
 * The name GameActivity and RoundOutcomeActivity give the word table of letter "s": it is that
 * table ({@link s}), so a query on this class reads the rows of "s".
 */
public class ContentUnit extends s {
}
