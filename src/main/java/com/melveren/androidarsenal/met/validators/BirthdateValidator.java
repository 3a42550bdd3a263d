package com.melveren.androidarsenal.met.validators;

import com.rengwuxian.materialedittext.validation.METValidator;

import org.joda.time.DateTime;
import org.joda.time.Period;

/**
 * Gets a birthdate and checks if it is older than "ageThreshold"
 */
public class BirthdateValidator extends METValidator {

    private String errorMessage;
    private int ageThreshold;
    private int dayPosition;
    private int monthPosition;
    private int yearPosition;
    private String divider;

    /**
     * Positions are indices into the parts produced by splitting on divider.
     */
    public BirthdateValidator(String errorMessage, int ageThreshold, int dayPosition, int monthPosition, int yearPosition, String divider) {
        super(errorMessage);
        this.errorMessage = errorMessage;
        this.ageThreshold = ageThreshold;
        this.dayPosition = dayPosition;
        this.monthPosition = monthPosition;
        this.yearPosition = yearPosition;
        this.divider = divider;
    }

    /**
     * Builder fields left unset are 0 or null.
     */
    private BirthdateValidator(Builder builder) {
        super(builder.errorMessage);
        errorMessage = builder.errorMessage;
        ageThreshold = builder.ageThreshold;
        dayPosition = builder.dayPosition;
        monthPosition = builder.monthPosition;
        yearPosition = builder.yearPosition;
        divider = builder.divider;
    }

    @Override
    public boolean isValid(CharSequence text, boolean isEmpty) {
        if (isEmpty) return false;
        // split takes a regex, so "." must be passed as "\\."; "31/12/2000" with "/" gives day 0,
        // month 1, year 2.
        String[] date = ("" + text).split(divider);
        // Starts from the current instant, so the time of day is kept; a non-numeric part, too few
        // parts or an impossible day returns false.
        DateTime birthDateTime;
        try {
            birthDateTime = new DateTime()
                    .withYear(Integer.valueOf(date[yearPosition]))
                    .withMonthOfYear(Integer.valueOf(date[monthPosition]))
                    .withDayOfMonth(Integer.valueOf(date[dayPosition]));
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            return false;
        }
        // Going from the birth to now gives a positive period for a past date and a negative one
        // for a future date; one day before the 18th birthday gives 17 years.
        Period period = new Period(birthDateTime, DateTime.now());
        return period.getYears() >= ageThreshold;
    }

    public static final class Builder {

        private String errorMessage;
        private int ageThreshold;
        private int dayPosition;
        private int monthPosition;
        private int yearPosition;
        private String divider;

        public Builder() {
        }

        public Builder withErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
            return this;
        }

        public Builder withAgeThreshold(int ageThreshold) {
            this.ageThreshold = ageThreshold;
            return this;
        }

        public Builder withDayPosition(int dayPosition) {
            this.dayPosition = dayPosition;
            return this;
        }

        public Builder withMonthPosition(int monthPosition) {
            this.monthPosition = monthPosition;
            return this;
        }

        public Builder withYearPosition(int yearPosition) {
            this.yearPosition = yearPosition;
            return this;
        }

        public Builder withDivider(String divider) {
            this.divider = divider;
            return this;
        }

        public BirthdateValidator build() {
            return new BirthdateValidator(this);
        }
    }
}
