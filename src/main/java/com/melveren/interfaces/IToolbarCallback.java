package com.melveren.interfaces;

import androidx.appcompat.widget.Toolbar;

/**
 * A screen with a toolbar that its fragments can drive.
 */
public interface IToolbarCallback {

    Toolbar getToolbar();

    void setToolbarTitle(String title);

    void setToolbarProgressVisibility(int visibility);
}
