package com.melveren.model;

/**
 * The name GameActivity and RoundOutcomeActivity give the word table of letter "k": it is that
 * table ({@link k}), so a query on this class reads the rows of "k".
 */
public class ContentTopic extends k {
}
