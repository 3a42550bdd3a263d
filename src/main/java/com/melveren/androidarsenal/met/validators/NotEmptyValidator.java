/*
 * Rejects input that is empty or only whitespace, as judged by trim, so " " or " \t" fails while "
 * a " passes.
 */
package com.melveren.androidarsenal.met.validators;

import com.rengwuxian.materialedittext.validation.METValidator;

/**
 * Validates a non-empty entry
 */
public class NotEmptyValidator extends METValidator {

    public NotEmptyValidator(String errorMessage) {
        super(errorMessage);
    }

    @Override
    public boolean isValid(CharSequence text, boolean isEmpty) {
        if (isEmpty) return false;
        String value = text.toString();
        if (value.startsWith(" ") && value.length() == 1) return false;
        return !(value.trim().length() == 0);
    }
}
