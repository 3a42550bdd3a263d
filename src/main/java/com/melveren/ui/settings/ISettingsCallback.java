/*
 * Declares an empty interface for settings callbacks; it has no methods.
 */
package com.melveren.ui.settings;

public interface ISettingsCallback {
}
