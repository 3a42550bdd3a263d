/*
 * Single callback a profile screen uses to report a picture tap.
 */
package com.melveren.ui.profile;

public interface IProfileCallback {

    void onPictureClicked();

}
