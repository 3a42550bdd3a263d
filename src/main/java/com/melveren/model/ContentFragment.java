package com.melveren.model;

/**
 * The name GameActivity and RoundOutcomeActivity give the word table of letter "q": it is that
 * table ({@link q}), so a query on this class reads the rows of "q".
 */
public class ContentFragment extends q {
}
