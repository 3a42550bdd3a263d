// Stand-in for material-dialogs's DialogAction (built on the Support Library); which button was pressed.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE, NEUTRAL, NEGATIVE
}
