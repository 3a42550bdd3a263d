/*
 * Tests of the RangeHelper singleton, whose bonus and combo RangeMaps turn a number into points.
 * After each fill call, the tests poll until the bonusMap or comboMap field holds a new map
 * object, and only then read it. A null or empty table string gives the default tables, and a JSON
 * array of min/max/point objects replaces them. A lookup above the highest bound returns the
 * points of the top range.
 */
package com.melveren.core.range;

import static org.junit.Assert.assertEquals;

import com.google.common.collect.RangeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Supplier;

/** The bonus and combo tables that score every word of a round. */
@RunWith(RobolectricTestRunner.class)
public class RangeHelperTest {

    /**
     * Compares by reference and retries every 10 ms, up to 500 times (about 5 s). On timeout it
     * returns without failing, and the assertions then read whatever map is current.
     */
    private static void awaitSwap(Supplier<RangeMap<Integer, Integer>> map, RangeMap<Integer, Integer> old)
            throws InterruptedException {
        for (int i = 0; i < 500 && map.get() == old; i++) {
            Thread.sleep(10);
        }
    }

    @Test
    public void defaultTablesWhenTheStatusSendsNone() throws Exception {
        RangeHelper helper = RangeHelper.getInstance();
        RangeMap<Integer, Integer> bonus = helper.bonusMap, combo = helper.comboMap;
        // Both null and an empty string produce the defaults.
        helper.fillBonus(null);
        helper.fillCombos("");
        awaitSwap(() -> helper.bonusMap, bonus);
        awaitSwap(() -> helper.comboMap, combo);

        assertEquals(0, helper.getBonus(2));
        assertEquals(0, helper.getBonus(7));
        assertEquals(40, helper.getBonus(9));   // [8,9] is overwritten by [9,10]
        assertEquals(50, helper.getBonus(10));
        assertEquals(300, helper.getBonus(500)); // above the bound: the top range
        assertEquals(0, helper.getCombo(15));
        assertEquals(100, helper.getCombo(17));
        assertEquals(500, helper.getCombo(1500));
    }

    @Test
    public void tablesFromTheStatusJsonReplaceTheOldOnes() throws Exception {
        RangeHelper helper = RangeHelper.getInstance();
        RangeMap<Integer, Integer> bonus = helper.bonusMap, combo = helper.comboMap;
        // Each object gives an inclusive-looking min..max and its point value. In this case, 4
        // falls in 3..5 and scores 7, and 8 falls in 6..8 and scores 20.
        helper.fillBonus("[{\"min\":3,\"max\":5,\"point\":7},{\"min\":6,\"max\":8,\"point\":20}]");
        helper.fillCombos("[{\"min\":10,\"max\":12,\"point\":60}]");
        awaitSwap(() -> helper.bonusMap, bonus);
        awaitSwap(() -> helper.comboMap, combo);

        assertEquals(7, helper.getBonus(4));
        assertEquals(20, helper.getBonus(8));
        // 2 is below the lowest min of 3, so it scores 0.
        assertEquals(0, helper.getBonus(2));
        assertEquals(60, helper.getCombo(11));
        assertEquals(60, helper.getCombo(17)); // above the bound: the top range
    }

    @Test
    public void aRefillWithALowerMaximumGivesItsTopPointsAboveIt() throws Exception {
        RangeHelper helper = RangeHelper.getInstance();
        RangeMap<Integer, Integer> bonus = helper.bonusMap;
        helper.fillBonus(null);
        awaitSwap(() -> helper.bonusMap, bonus);
        // The default map is kept so that the second wait is for the JSON table rather than for
        // the default swap.
        RangeMap<Integer, Integer> defaultBonus = helper.bonusMap;
        helper.fillBonus("[{\"min\":3,\"max\":8,\"point\":20}]");
        awaitSwap(() -> helper.bonusMap, defaultBonus);

        assertEquals(20, helper.getBonus(9));   // above the new bound of 8, not the default 130
    }
}
