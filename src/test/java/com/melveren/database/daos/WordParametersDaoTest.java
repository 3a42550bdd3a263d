/*
 * Tests of WordParametersDao's two pickers, which read the zucchero.realm file in the app's files
 * directory. That file holds one JSON row per line, and each test writes it fresh.
 * findByThresholdsByLanguage should return only a row whose value_ita is at least 10.
 * findByThresholdsByLanguage3 groups rows by the first and last letter of id_ita together with
 * letter. It returns the group's first word and stores the group's summed howmany in App.TOTAL.
 */
package com.melveren.database.daos;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.melveren.App;
import com.melveren.model.WordParameters;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Picking the word combination of a round from the word parameters file (zucchero.realm). */
@RunWith(RobolectricTestRunner.class)
public class WordParametersDaoTest {

    private static String row(String id, int value, String letter, int howmany) {
        // Builds one newline-terminated row for the WordParameters table with id_ita, value_ita,
        // letter and howmany.
        return "{\"@table\":\"WordParameters\",\"id_ita\":\"" + id + "\",\"value_ita\":" + value
                + ",\"letter\":\"" + letter + "\",\"howmany\":" + howmany + "}\n";
    }

    @Before
    public void writeWordParameters() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // every group (first and last letter of id_ita, letter) sums more than 10 words
        String rows = row("mat", 12, "o", 7) + row("pane", 5, "r", 11) + row("mot", 9, "o", 5);
        Files.write(new File(context.getFilesDir(), "zucchero.realm").toPath(), rows.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void thresholdPickTakesOnlyValuesFromTen() {
        // mat is the only row at 10 or more: its value is 12, against 5 for pane and 9 for mot.
        assertEquals("mat", WordParametersDao.findByThresholdsByLanguage().getId_ita());
    }

    @Test
    public void groupPickReturnsTheGroupsFirstWordAndItsTotal() {
        // The pick is repeated ten times, and whichever group comes up is checked against its own
        // word and total.
        for (int i = 0; i < 10; i++) {
            WordParameters picked = WordParametersDao.findByThresholdsByLanguage3();
            if (picked.getLetter().equals("o")) {
                assertEquals("mat", picked.getId_ita());    // mat or mot picked: m..t with o
                // 12 is the 7 words of mat plus the 5 of mot.
                assertEquals(12, App.TOTAL);
            } else {
                assertEquals("pane", picked.getId_ita());
                // pane is the only row in its group, so its 11 is the total.
                assertEquals(11, App.TOTAL);
            }
        }
    }
}
