package com.melveren.model;

/**
 * The name GameActivity and RoundOutcomeActivity give the word table of letter "c": it is that
 * table ({@link c}), so a query on this class reads the rows of "c".
 */
public class ContentNote extends c {
}
