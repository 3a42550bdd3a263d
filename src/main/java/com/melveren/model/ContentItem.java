package com.melveren.model;

/**
 * The name GameActivity and RoundOutcomeActivity give the word table of letter "h": it is that
 * table ({@link h}), so a query on this class reads the rows of "h".
 */
public class ContentItem extends h {
}
