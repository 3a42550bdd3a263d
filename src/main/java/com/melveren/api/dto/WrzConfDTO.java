/*
 * Gson-mapped holder for a configuration payload: each field's @SerializedName gives the JSON key
 * it is read from and written to, and plain getters and setters expose the values without checks.
 * Each round has a duration and a pair of threshold bounds. These are followed by word-length and
 * word-exclusion settings and by nested badge, bonus and combo configuration. Gson fills fields by
 * reflection, so logic added to a setter does not run when this object is parsed.
 */
package com.melveren.api.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WrzConfDTO {

    /**
     * Round durations and thresholds are boxed, so a key missing from the JSON leaves them null;
     * unboxing one of them into an int or long then throws NullPointerException.
     */
    @SerializedName("round1_duration")
    @Expose
    private Integer round1_duration;
    /**
     * Min and max are independent fields; nothing here checks that min is not greater than max.
     */
    @SerializedName("round1_threshold_min")
    @Expose
    private Long round1ThresholdMin;
    @SerializedName("round1_threshold_max")
    @Expose
    private Long round1ThresholdMax;
    @SerializedName("round2_duration")
    @Expose
    private Integer round2_duration;
    @SerializedName("round2_threshold_min")
    @Expose
    private Long round2ThresholdMin;
    @SerializedName("round2_threshold_max")
    @Expose
    private Long round2ThresholdMax;
    @SerializedName("round3_duration")
    @Expose
    private Integer round3_duration;
    @SerializedName("round3_threshold_min")
    @Expose
    private Long round3ThresholdMin;
    @SerializedName("round3_threshold_max")
    @Expose
    private Long round3ThresholdMax;
    /**
     * Primitive, unlike the round values: a missing or null JSON key leaves 0 here rather than
     * null.
     */
    @SerializedName("max_length_word_threshold_penalty")
    @Expose
    private int maxLengthWordThresholdPenalty;
    /**
     * Float, so a JSON value such as 1.5 keeps its fraction, whereas Gson rejects the same value
     * for the int penalty above.
     */
    @SerializedName("max_length_word_threshold_value")
    @Expose
    private float maxLengthWordThresholdValue;
    /**
     * Stored as one raw String exactly as sent; this class does not split or validate it.
     */
    @SerializedName("exclude_word_start_with")
    @Expose
    private String excludeWordStartWith;
    @SerializedName("exclude_word_end_with")
    @Expose
    private String excludeWordEndWith;
    /**
     * Nested object parsed with its own field mappings; it is null when the key is absent.
     */
    @SerializedName("badge_conf")
    @Expose
    private BadgeConf badgeConf;
    /**
     * Explicitly null rather than an empty list, so a payload without bonus_conf makes
     * getBonusConf return null, and callers must check before iterating.
     */
    @SerializedName("bonus_conf")
    @Expose
    private List<BonusConf> bonusConf = null;
    /**
     * The same null default as bonusConf applies to combo_conf.
     */
    @SerializedName("combo_conf")
    @Expose
    private List<ComboConf> comboConf = null;


    /**
     *
     * @return
     * The round1_threshold_min
     */
    public Long getRound1ThresholdMin() {
        return round1ThresholdMin;
    }

    /**
     *
     * @param round1ThresholdMin
     * The round1_threshold_min
     */
    public void setRound1ThresholdMin(Long round1ThresholdMin) {
        this.round1ThresholdMin = round1ThresholdMin;
    }

    /**
     *
     * @return
     * The round1_threshold_max
     */
    public Long getRound1ThresholdMax() {
        return round1ThresholdMax;
    }

    /**
     *
     * @param round1ThresholdMax
     * The round1_threshold_max
     */
    public void setRound1ThresholdMax(Long round1ThresholdMax) {
        this.round1ThresholdMax = round1ThresholdMax;
    }





    /**
     *
     * @return
     * The round2_threshold_min
     */
    public Long getRound2ThresholdMin() {
        return round2ThresholdMin;
    }
    /**
     *
     * @param round2ThresholdMin
     * The round2_threshold_min
     */
    public void setRound2ThresholdMin(Long round2ThresholdMin) {
        this.round2ThresholdMin = round2ThresholdMin;
    }
    /**
     *
     * @return
     * The round2_threshold_max
     */
    public Long getRound2ThresholdMax() {
        return round2ThresholdMax;
    }

    /**
     *
     * @param round2ThresholdMax
     * The round2_threshold_max
     */
    public void setRound2ThresholdMax(Long round2ThresholdMax) {
        this.round2ThresholdMax = round2ThresholdMax;
    }


    /**
     * The round3_threshold_min
     */
    public Long getRound3ThresholdMin() {
        return round3ThresholdMin;
    }

    /**
     *
     * @param round3ThresholdMin
     * The round3_threshold_min
     */
    public void setRound3ThresholdMin(Long round3ThresholdMin) {
        this.round3ThresholdMin = round3ThresholdMin;
    }

    /**
     *
     * @return
     * The round3_threshold_max
     */
    public Long getRound3ThresholdMax() {
        return round3ThresholdMax;
    }

    /**
     *
     * @param round3ThresholdMax
     * The round3_threshold_max
     */
    public void setRound3ThresholdMax(Long round3ThresholdMax) {
        this.round3ThresholdMax = round3ThresholdMax;
    }

    /**
     *
     * @return
     * The maxLengthWordThresholdPenalty
     */
    public int getMaxLengthWordThresholdPenalty() {
        return maxLengthWordThresholdPenalty;
    }

    /**
     *
     * @param maxLengthWordThresholdPenalty
     * The max_length_word_threshold_penalty
     */
    public void setMaxLengthWordThresholdPenalty(int maxLengthWordThresholdPenalty) {
        // Accepts any int, including negatives; no range is enforced.
        this.maxLengthWordThresholdPenalty = maxLengthWordThresholdPenalty;
    }


    /**
     *
     * @return
     * The max_length_word_threshold_value
     */
    public float getMaxLengthWordThresholdValue() {
        return maxLengthWordThresholdValue;
    }

    /**
     *
     * @param maxLengthWordThresholdValue
     * The max_length_word_threshold_value
     */
    public void setMaxLengthWordThresholdValue(float maxLengthWordThresholdValue) {
        this.maxLengthWordThresholdValue = maxLengthWordThresholdValue;
    }

    /**
     *
     * @return
     * The exclude_word_start_with
     */
    public String getExcludeWordStartWith() {
        return excludeWordStartWith;
    }

    /**
     *
     * @param excludeWordStartWith
     * The exclude_word_start_with
     */
    public void setExcludeWordStartWith(String excludeWordStartWith) {
        this.excludeWordStartWith = excludeWordStartWith;
    }


    /**
     *
     * @return
     * The exclude_word_end_with
     */
    public String getExcludeWordEndWith() {
        return excludeWordEndWith;
    }

    /**
     *
     * @param excludeWordEndWith
     * The exclude_word_end_with
     */
    public void setExcludeWordEndWith(String excludeWordEndWith) {
        this.excludeWordEndWith = excludeWordEndWith;
    }


    /**
     *
     * @return
     * The badgeConf
     */
    public BadgeConf getBadgeConf() {
        return badgeConf;
    }

    /**
     *
     * @param badgeConf
     * The badge_conf
     */
    public void setBadgeConf(BadgeConf badgeConf) {
        this.badgeConf = badgeConf;
    }



    /**
     *
     * @return
     * The bonusConf
     */
    public List<BonusConf> getBonusConf() {
        // Returns the stored list itself, not a copy, so changes made by the caller alter this
        // object's configuration.
        return bonusConf;
    }

    /**
     *
     * @param bonusConf
     * The bonus_conf
     */
    public void setBonusConf(List<BonusConf> bonusConf) {
        // Stores the reference given, so later changes to that list show through getBonusConf.
        this.bonusConf = bonusConf;
    }

    /**
     *
     * @return
     * The comboConf
     */
    public List<ComboConf> getComboConf() {
        return comboConf;
    }

    /**
     *
     * @param comboConf
     * The combo_conf
     */
    public void setComboConf(List<ComboConf> comboConf) {
        // Same reference semantics as setBonusConf: the list is stored, not copied.
        this.comboConf = comboConf;
    }

    /**
     * The duration accessors keep the underscore names of their fields and may return null, as the
     * other boxed round values do.
     */
    public Integer getRound1_duration() {
        return round1_duration;
    }

    public void setRound1_duration(Integer round1_duration) {
        this.round1_duration = round1_duration;
    }

    public Integer getRound2_duration() {
        return round2_duration;
    }

    public void setRound2_duration(Integer round2_duration) {
        this.round2_duration = round2_duration;
    }

    public Integer getRound3_duration() {
        return round3_duration;
    }

    public void setRound3_duration(Integer round3_duration) {
        // Setters accept null for any boxed field, which puts it in the same state as a missing
        // JSON key.
        this.round3_duration = round3_duration;
    }
}
