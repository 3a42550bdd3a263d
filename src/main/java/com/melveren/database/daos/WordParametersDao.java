/*
 * Picks random word-parameter rows from a Realm database obtained through RealmFactory, with one
 * method per language model class. The simple pickers may filter on a column at a threshold of 10,
 * then pick one result with a Random seeded from System.nanoTime. Three methods ending in 3 keep
 * drawing random rows until a group has a howmany total above 10. The group is the rows that share
 * the drawn row's first and last id_ita character and its letter. They then store that total in
 * App.TOTAL and return the group's first row.
 */
package com.melveren.database.daos;

import android.content.Context;
import android.util.Log;

import com.melveren.App;
import com.melveren.androidarsenal.android.widgets.TextUtils;
import com.melveren.database.RealmFactory;
import com.melveren.model.WordParameters;
import com.melveren.model.de.Wordparametersde;
import com.melveren.model.en.Wordparametersen;
import com.melveren.model.es.Wordparameterses;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Random;

public class WordParametersDao {

    public static void importIndexes(final Context ctx) {

    }

    /**
     * Keeps rows whose value_ita is at least 10 and returns one at random. The result set must not
     * be empty, because Random.nextInt(0) throws IllegalArgumentException.
     */
    public static WordParameters findByThresholdsByLanguage() {
        RealmResults results = new RealmFactory().getWordParametersRealm()
                .where(WordParameters.class)
                .greaterThanOrEqualTo("value_ita", 10)
                .findAll();

        WordParameters assetData = null;
        if (results != null) {
            assetData = (WordParameters) results.get(new Random(System.nanoTime()).nextInt(results.size()));
        }

        return assetData;
    }

    /**
     * Same pick on Wordparametersde rows, still filtering on the value_ita field.
     */
    public static Wordparametersde findByThresholdsByLanguageDe() {
        RealmResults results = new RealmFactory().getWordParametersRealm()
                .where(Wordparametersde.class)
                .greaterThanOrEqualTo("value_ita", 10)
                .findAll();

        Wordparametersde assetData = null;
        if (results != null) {
            assetData = (Wordparametersde) results.get(new Random(System.nanoTime()).nextInt(results.size()));
        }

        return assetData;
    }

    /**
     * Same pick on Wordparameterses rows, filtering on value_ita.
     */
    public static Wordparameterses findByThresholdsByLanguageEs() {
        RealmResults results = new RealmFactory().getWordParametersRealm()
                .where(Wordparameterses.class)
                .greaterThanOrEqualTo("value_ita", 10)
                .findAll();

        Wordparameterses assetData = null;
        if (results != null) {
            assetData = (Wordparameterses) results.get(new Random(System.nanoTime()).nextInt(results.size()));
        }

        return assetData;
    }

    /**
     * No threshold here: every row is a candidate, and the loop below redraws until getValue_ita
     * has at least two characters. The call returns only once such a row is drawn, and each redraw
     * builds a new nanoTime-seeded Random.
     */
    public static Wordparametersen findByThresholdsByLanguageEn() {
        RealmResults results = new RealmFactory().getWordParametersRealm()
                .where(Wordparametersen.class)
                .findAll();

        Wordparametersen assetData = null;
        if (results != null) {
            assetData = (Wordparametersen) results.get(new Random(System.nanoTime()).nextInt(results.size()));

            // pick again until the value has at least two characters
            while( assetData.getValue_ita().length() < 2 )
                assetData = (Wordparametersen) results.get(new Random(System.nanoTime()).nextInt(results.size()));

        }

        return assetData;
    }

    public static WordParameters findByThresholdsByLanguage3() {

        Random random = new Random();

        Realm wordParametersRealm = new RealmFactory().getWordParametersRealm();
        final RealmResults<WordParameters> resultsAll = wordParametersRealm.where(WordParameters.class).findAll();

        // pick random entries until the matching group counts more than 10 words
        while (true) {
            // An empty table makes nextInt(0) throw. The drawn row's id_ita needs at least two
            // characters, as substring(1, length - 1) throws when begin exceeds end.
            WordParameters pAll = resultsAll.get(random.nextInt(resultsAll.size()));

            String word = pAll.getId_ita();

            String letter = pAll.getLetter();
            String firstLetter = (pAll.getId_ita().charAt(0)+"");
            String endLetter = (pAll.getId_ita().charAt(word.length()-1)+"");
            String subWord = word.substring(1,word.length()-1);

            final RealmResults<WordParameters> resultsSubWord = wordParametersRealm
                    .where(WordParameters.class)
                    .beginsWith("id_ita", firstLetter)
                    .endsWith("id_ita", endLetter)
                    .equalTo("letter", letter).findAll();

            // Example: a group with howmany values 4, 5 and 3 sums to 12, which exceeds 10. The
            // group's first row is returned and App.TOTAL becomes 12. A sum of exactly 10 starts
            // another draw.
            if( resultsSubWord.size() != 0 ) {

                int somma = 0;
                for(WordParameters w : resultsSubWord ) {
                    somma += w.getHowmany();
                }

                if( somma > 10 ) {
                    // The row returned is the first of the matching group, not necessarily the row
                    // drawn above.
                    WordParameters pSelect = resultsSubWord.get(0);
                    Log.v("TEST]", pSelect.getId_ita()+" - "+ pSelect.getLetter()+" = "+somma);
                    App.TOTAL = somma;
                    return pSelect;
                }
            }

        }

    }

    /**
     * Unlike the other methods ending in 3, this makes one random pick among rows with howmany at
     * least 10. It forms no group and leaves App.TOTAL unchanged.
     */
    public static Wordparametersde findByThresholdsByLanguageDe3() {

        RealmResults results = new RealmFactory().getWordParametersRealm()
                .where(Wordparametersde.class)
                .greaterThanOrEqualTo("howmany", 10)
                .findAll();

        Wordparametersde assetData = null;
        if (results != null) {
            assetData = (Wordparametersde) results.get(new Random(System.nanoTime()).nextInt(results.size()));
        }

        return assetData;
    }

    public static Wordparameterses findByThresholdsByLanguageEs3() {

        Random random = new Random();

        Realm wordParametersRealm = new RealmFactory().getWordParametersRealm();
        final RealmResults<Wordparameterses> resultsAll = wordParametersRealm.where(Wordparameterses.class).findAll();

        // pick random entries until the matching group counts more than 10 words
        while (true) {
            Wordparameterses pAll = resultsAll.get(random.nextInt(resultsAll.size()));

            String word = pAll.getId_ita();

            String letter = pAll.getLetter();
            String firstLetter = (pAll.getId_ita().charAt(0)+"");
            String endLetter = (pAll.getId_ita().charAt(word.length()-1)+"");
            String subWord = word.substring(1,word.length()-1);

            final RealmResults<Wordparameterses> resultsSubWord = wordParametersRealm
                    .where(Wordparameterses.class)
                    .beginsWith("id_ita", firstLetter)
                    .endsWith("id_ita", endLetter)
                    .equalTo("letter", letter).findAll();

            if( resultsSubWord.size() != 0 ) {

                int somma = 0;
                for(Wordparameterses w : resultsSubWord ) {
                    // howmany is text in this model: a value TextUtils.isEmpty reports empty adds
                    // 0, and any other value is parsed with Integer.valueOf, which throws
                    // NumberFormatException on non-numeric text.
                    somma += ( TextUtils.isEmpty(w.getHowmany()) ) ? 0 : Integer.valueOf(w.getHowmany());
                }

                if( somma > 10 ) {
                    Wordparameterses pSelect = resultsSubWord.get(0);
                    Log.v("TEST]", pSelect.getId_ita()+" - "+ pSelect.getLetter()+" = "+somma);
                    App.TOTAL = somma;
                    return pSelect;
                }
            }

        }

    }

    /**
     * Same group search as findByThresholdsByLanguageEs3, on Wordparametersen rows; the loop ends
     * only when some drawn row's group sums above 10.
     */
    public static Wordparametersen findByThresholdsByLanguageEn3() {

        Random random = new Random();

        Realm wordParametersRealm = new RealmFactory().getWordParametersRealm();
        final RealmResults<Wordparametersen> resultsAll = wordParametersRealm.where(Wordparametersen.class).findAll();

        while (true) {
            Wordparametersen pAll = resultsAll.get(random.nextInt(resultsAll.size()));

            String word = pAll.getId_ita();

            String letter = pAll.getLetter();
            String firstLetter = (pAll.getId_ita().charAt(0)+"");
            String endLetter = (pAll.getId_ita().charAt(word.length()-1)+"");
            String subWord = word.substring(1,word.length()-1);

            // the query uses the group of the picked entry
            final RealmResults<Wordparametersen> resultsSubWord = wordParametersRealm
                    .where(Wordparametersen.class)
                    .beginsWith("id_ita", firstLetter)
                    .endsWith("id_ita", endLetter)
                    .equalTo("letter", letter).findAll();

            // The group depends on the pick, so each pass may get a different sum.
            if( resultsSubWord.size() != 0 ) {

                int somma = 0;
                for(Wordparametersen w : resultsSubWord ) {
                    // Empty howmany values count as 0 and others are parsed as integers, so one
                    // non-numeric entry in the group stops the search with an exception.
                    somma += ( TextUtils.isEmpty(w.getHowmany()) ) ? 0 : Integer.valueOf(w.getHowmany());
                }

                if( somma > 10 ) {
                    Wordparametersen pSelect = resultsSubWord.get(0);
                    Log.v("TEST]", pSelect.getId_ita()+" - "+ pSelect.getLetter()+" = "+somma);
                    // App.TOTAL is shared state, and each successful group search overwrites it
                    // with the latest sum.
                    App.TOTAL = somma;
                    return pSelect;
                }
            }

        }

    }

}
