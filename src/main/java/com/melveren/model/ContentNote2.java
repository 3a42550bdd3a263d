package com.melveren.model;

/**
 * The name GameActivity and RoundOutcomeActivity give the word table of letter "y": it is that
 * table ({@link y}), so a query on this class reads the rows of "y".
 */
public class ContentNote2 extends y {
}
