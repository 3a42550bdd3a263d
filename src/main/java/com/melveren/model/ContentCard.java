package com.melveren.model;

/**
 * The name GameActivity and RoundOutcomeActivity give the word table of letter "o": it is that
 * table ({@link o}), so a query on this class reads the rows of "o".
 */
public class ContentCard extends o {
}
