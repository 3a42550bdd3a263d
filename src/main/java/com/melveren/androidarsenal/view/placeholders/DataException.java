/*
 * Checked exception with no fields or constructors of its own, so it carries no message or cause.
 */
package com.melveren.androidarsenal.view.placeholders;

public class DataException extends Exception {
}
