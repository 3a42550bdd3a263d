/*
 * Imports word counts from text assets named index_N in the "indexes" asset folder into the
 * WordIndex table, and remembers the last imported N in device preferences. Each run looks for the
 * file one past the stored number. If that file exists, it imports it and advances the number. If
 * it does not, it re-imports the stored file only when the table is empty. Each line of the form
 * "code;count" updates the row with that code or creates one.
 */
package com.melveren.core.index;

import android.app.IntentService;
import android.content.Intent;

import com.activeandroid.query.Select;
import com.melveren.model.WordIndex;
import com.melveren.util.prefs.DevicePreferenceUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class IndexService extends IntentService {

    public IndexService() {
        super("IndexService");
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // The row count is taken before any import and, together with whether a newer file exists,
        // decides whether any work is needed.
        int countIn = new Select().from(WordIndex.class).count();

        Integer last = DevicePreferenceUtils.getInstance(this).getLastIndex();
        String filename = "index_" + last;
        // For example, with a stored value of 3 the service looks for index_4. If that file is
        // present, it becomes the file to read and 4 becomes the value to store.
        String next = "index_" + (last + 1);
        Integer newLast = last;
        boolean i = false;
        try {
            String[] files = getAssets().list("indexes");
            for (String file : files) {
                if (file.equals(next)) {
                    filename = next;
                    newLast = last + 1;
                    i = true;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Nothing new to import and the table is already filled
        if (!i && countIn != 0) return;


        InputStream in = null;
        BufferedReader reader = null;
        try {
            in = getAssets().open("indexes/" + filename);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        try {

            reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (reader != null) {
            String line = null;
            try {
                while (true) {
                    if ((line = reader.readLine()) == null) break;
                    // Lines without a semicolon are skipped. For "abc;12" the code is "abc" and
                    // the count is 12; any fields after the second are ignored.
                    if (line.contains(";")) {
                        String code = line.split(";")[0];
                        String counter = line.split(";")[1];

                        // Looking up by code first means that re-importing a file overwrites
                        // counts instead of adding duplicate rows.
                        WordIndex index = new Select().from(WordIndex.class).where("code=?", code).executeSingle();
                        if (index == null) index = new WordIndex();
                        index.code = code;
                        index.count = Integer.valueOf(counter);
                        index.save();

                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            reader.close();
            // The new number is stored only after the reader closes, so if the close throws, the
            // same file is read again on the next run.
            DevicePreferenceUtils.getInstance(this).setLastIndex(newLast);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
