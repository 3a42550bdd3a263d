/*
 * Reads the bundled asset stats/stats.json once with Gson into a StatisticsModel and keeps it in a
 * single lazily created instance shared by the process. The first getInstance call parses the
 * asset using the Context it is given, and later calls return the same instance and ignore their
 * Context. getStatistic searches the parsed list by key, and getStatistics returns that same list
 * object to every caller.
 */
package com.melveren.ui.statistic;

import android.content.Context;

import com.google.gson.Gson;
import com.melveren.event.AppEvent;
import com.melveren.ui.statistic.model.StatisticModel;
import com.melveren.ui.statistic.model.StatisticsModel;

import de.greenrobot.event.EventBus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class StatisticHelper {
    private static final String STATS_DIRECTORY = "stats";
    private static final String STATS_DESC_FILENAME = "stats.json";
    /**
     * Set on the first getInstance call and never replaced afterwards.
     */
    private static StatisticHelper instance = null;
    private StatisticsModel statisticsModel;

    public static StatisticHelper getInstance(Context context) {
        if (null == instance)
            instance = new StatisticHelper(context);
        return instance;
    }

    private StatisticHelper(Context context) {
        if (null == statisticsModel)
            statisticsModel = fetchStatistics(context);
    }

    private StatisticsModel fetchStatistics(Context context) {
        InputStream statsInfoAssetInput = null;
        BufferedReader statsInfoAssetReader = null;
        StatisticsModel result = null;

        Gson parser = new Gson();
        // If opening or reading the asset throws IOException, this empty model is returned, and
        // its statistics list is null.
        result = new StatisticsModel();
        try {
            statsInfoAssetInput = context.getAssets().open(STATS_DIRECTORY + "/" + STATS_DESC_FILENAME);
            statsInfoAssetReader = new BufferedReader(new InputStreamReader(statsInfoAssetInput, "UTF-8"));
            result = parser.fromJson(statsInfoAssetReader, StatisticsModel.class);
        } catch (IOException e) {
            // The failure is reported as an error event on the default EventBus and is not
            // rethrown.
            EventBus.getDefault().post(new AppEvent(AppEvent.ACTION.FLOW, AppEvent.CATEGORY.ERROR, "Could not retrieve STATS info"));
            e.printStackTrace();
        } finally {
            if (statsInfoAssetInput != null) {
                try {
                    statsInfoAssetInput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The reader is closed only inside this branch, after the stream, so nothing is
                // closed when the stream was never opened.
                if (statsInfoAssetReader != null) {
                    try {
                        statsInfoAssetReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns the first entry whose key equals the argument, or null when none matches.
     */
    public StatisticModel getStatistic(String key) {
        for (StatisticModel stat: statisticsModel.statistics)
            if (stat.key.equals(key))
                return stat;
        return null;
    }

    public List<StatisticModel> getStatistics() {
        return statisticsModel.statistics;
    }
}
