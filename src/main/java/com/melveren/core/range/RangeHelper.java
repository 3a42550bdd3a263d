/*
 * Maps integer keys to points through two range tables, one for bonuses and one for combos, held
 * by one lazily created instance. A fill call parses JSON on a background thread, or a built-in
 * table when the string is null or empty, then builds a fresh TreeRangeMap along with its highest
 * max and swaps both in under the instance lock. The synchronized getters take the same lock, so
 * they see either the old pair or the new one, never a mix. Until a fill finishes, both tables are
 * empty and a lookup returns 0.
 */
package com.melveren.core.range;

import android.text.TextUtils;

import com.google.common.collect.Range;
import com.google.common.collect.RangeMap;
import com.google.common.collect.TreeRangeMap;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melveren.api.dto.WrzRangeDTO;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import needle.Needle;

public class RangeHelper {

    private static RangeHelper instance;
    /**
     * Replaced as a whole on each fill rather than edited in place, so a reference read earlier
     * keeps the old table.
     */
    public RangeMap<Integer, Integer> bonusMap;
    public RangeMap<Integer, Integer> comboMap;
    /**
     * Highest max in the current bonus table, which getBonus uses as the key for values past the
     * top range; it is 0 before any fill.
     */
    private int bonusUpperbound = 0;
    private int comboUpperbound = 0;


    /**
     * The fields have no initializer, so both checks pass and each instance starts with two empty
     * tables.
     */
    private RangeHelper() {
        if(bonusMap == null){
            bonusMap = TreeRangeMap.create();
        }
        if(comboMap == null){
            comboMap = TreeRangeMap.create();
        }
    }

    public static RangeHelper getInstance() {
        if (instance == null) {
            instance = new RangeHelper();
        }
        return instance;
    }

    /**
     * Returns at once; the new table is visible only after the background task reaches its
     * synchronized block. If two fills overlap, the task that swaps last wins.
     */
    public void fillBonus(final String json) {
        Needle.onBackgroundThread().execute(() -> {
            RangeMap<Integer, Integer> newBonusMap = TreeRangeMap.create();
            Type listType = new TypeToken<ArrayList<WrzRangeDTO>>() {
            }.getType();
            String jsonC = "";
            // Null or empty input selects the default table below rather than clearing the map.
            if (TextUtils.isEmpty(json)) {

                // TreeRangeMap.put lets a later range replace the shared part of an earlier one.
                // So after [8,9] maps to 30 and [9,10] maps to 40, key 8 gives 30 and key 9 gives
                // 40; keys 3 to 7 give 0.
                jsonC ="[{\n" +
                        "\t\t\"min\": 3,\n" +
                        "\t\t\"max\": 7,\n" +
                        "\t\t\"point\": 0\n" +
                        "\t},\n" +
                        "\t{\n" +
                        "\t\t\"min\": 8,\n" +
                        "\t\t\"max\": 9,\n" +
                        "\t\t\"point\": 30\n" +
                        "\t},\n" +
                        "\t{\n" +
                        "\t\t\"min\": 9,\n" +
                        "\t\t\"max\": 10,\n" +
                        "\t\t\"point\": 40\n" +
                        "\t},\n" +
                        "\t{\n" +
                        "\t\t\"min\": 10,\n" +
                        "\t\t\"max\": 11,\n" +
                        "\t\t\"point\": 50\n" +
                        "\t},\n" +
                        "\t{\n" +
                        "\t\t\"min\": 11,\n" +
                        "\t\t\"max\": 12,\n" +
                        "\t\t\"point\": 100\n" +
                        "\t},\n" +
                        "\t{\n" +
                        "\t\t\"min\": 12,\n" +
                        "\t\t\"max\": 13,\n" +
                        "\t\t\"point\": 200\n" +
                        "\t},\n" +
                        "\t{\n" +
                        "\t\t\"min\": 13,\n" +
                        "\t\t\"max\": 130,\n" +
                        "\t\t\"point\": 300\n" +
                        "\t}\n" +
                        "]";
            } else {
                jsonC = json;
            }
            List<WrzRangeDTO> rangepoints = new Gson().fromJson(jsonC, listType);

            int newBonusUpperbound = 0;
            for (WrzRangeDTO wrzPoint : rangepoints) {
                newBonusMap.put(Range.closed(wrzPoint.min, wrzPoint.max), wrzPoint.point);
                // The upper bound is the new table's maximum and replaces the previous one on
                // each refill.
                if (wrzPoint.max > newBonusUpperbound) {
                    newBonusUpperbound = wrzPoint.max;
                }
            }
            // Uses the same monitor as the synchronized getters, so the map and its bound change
            // together.
            synchronized (RangeHelper.this) {
                bonusMap = newBonusMap;
                bonusUpperbound = newBonusUpperbound;
            }
        });
    }

    public void fillCombos(final String json) {
        Needle.onBackgroundThread().execute(() -> {
            RangeMap<Integer, Integer> newComboMap = TreeRangeMap.create();
            Type listType = new TypeToken<ArrayList<WrzRangeDTO>>() {
            }.getType();
            String jsonC = "";
            if (TextUtils.isEmpty(json)) {

                // No ranges overlap in this table: key 20 gives 250, key 24 gives 500, and any key
                // under 16 gives 0.
                jsonC = "[{\n" +
                        "\t\t\"min\": 16,\n" +
                        "\t\t\"max\": 18,\n" +
                        "\t\t\"point\": 100\n" +
                        "\t},\n" +
                        "\t{\n" +
                        "\t\t\"min\": 19,\n" +
                        "\t\t\"max\": 21,\n" +
                        "\t\t\"point\": 250\n" +
                        "\t},\n" +
                        "\t{\n" +
                        "\t\t\"min\": 22,\n" +
                        "\t\t\"max\": 23,\n" +
                        "\t\t\"point\": 300\n" +
                        "\t},\n" +
                        "\t{\n" +
                        "\t\t\"min\": 24,\n" +
                        "\t\t\"max\": 1000,\n" +
                        "\t\t\"point\": 500\n" +
                        "\t}\n" +
                        "]";
            } else {
                jsonC = json;
            }
            List<WrzRangeDTO> rangepoints = new Gson().fromJson(jsonC, listType);

            int newComboUpperbound = 0;
            for (WrzRangeDTO wrzPoint : rangepoints) {
                newComboMap.put(Range.closed(wrzPoint.min, wrzPoint.max), wrzPoint.point);
                if (wrzPoint.max > newComboUpperbound) {
                    newComboUpperbound = wrzPoint.max;
                }
            }
            synchronized (RangeHelper.this) {
                comboMap = newComboMap;
                comboUpperbound = newComboUpperbound;
            }
        });
    }

    /**
     * The key is unboxed for the comparison, so it must be non-null. With the default table, key
     * 140 is past the bound 130 and get(130) is 300, so the result is 300; key 2 matches no range
     * and returns 0.
     */
    public synchronized int getBonus(Integer key) {
        if(bonusMap == null){
            return 0;
        }

        // Values above the highest configured bound get the top range's points.
        if (key > bonusUpperbound && bonusMap.get(bonusUpperbound) != null) {
            return bonusMap.get(bonusUpperbound);
        }

        if (bonusMap.get(key) == null) {
            return 0;
        }
        return bonusMap.get(key);
    }

    /**
     * Follows the same steps as getBonus on the combo table: with the defaults, key 1500 passes
     * the bound 1000 and returns 500.
     */
    public synchronized int getCombo(Integer key) {
        if(comboMap == null){
            return 0;
        }
        // Values above the highest configured bound get the top range's points.
        if (key > comboUpperbound && comboMap.get(comboUpperbound) != null) {
            return comboMap.get(comboUpperbound);
        }

        if (comboMap.get(key) == null) {
            return 0;
        }
        return comboMap.get(key);
    }
}
