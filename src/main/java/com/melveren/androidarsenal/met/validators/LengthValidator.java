package com.melveren.androidarsenal.met.validators;

import com.rengwuxian.materialedittext.validation.METValidator;

/**
 * Checks if a string length is between min and max lengths
 */
public class LengthValidator extends METValidator {

    private int min;
    private int max;

    public LengthValidator(String errorMessage, int min, int max) {
        super(errorMessage);
        this.min = min;
        this.max = max;
    }

    @Override
    public boolean isValid(CharSequence text, boolean isEmpty) {
        if (isEmpty) return false;
        // A max of zero or less means no upper limit
        return text.length() >= min && (max <= 0 || text.length() <= max);
    }
}
