/*
 * Empty interface in the badge package; it declares no methods to implement.
 */
package com.melveren.ui.badge;

public interface IBadgeCallback {
}
