/*
 * Refreshes the local user's statistic from the server. It fetches the stored statistic by uid
 * when one is known, and otherwise requests the statistics without an id. On success it converts
 * the result and writes it through StatisticDao, linked to the local user. Failures are not
 * handled, so the stored statistic stays as it was.
 */
package com.melveren.datasource;

import com.melveren.api.BaseRestAdapter;
import com.melveren.api.statistics.StatisticManager;
import com.melveren.commons.v1.resources.WrzStatisticDTO;
import com.melveren.database.daos.StatisticDao;
import com.melveren.database.daos.UserDao;
import com.melveren.model.WrzStatistic;
import com.melveren.util.DtoEntityAdapter;

import org.jdeferred.DoneCallback;
import org.jdeferred.impl.DeferredObject;

public class WrzStatisticManager {

    private StatisticManager statisticManager = new StatisticManager();

    public WrzStatisticManager() {}

    public void syncStatistics(final String accessToken) {
        final DeferredObject<WrzStatisticDTO,Object,Object> statisticDeferredObject = new DeferredObject<>();

        WrzStatistic statistic = StatisticDao.getStatistic();

        // Both a missing row and a row without a uid take the request that has no id.
        if(statistic != null && statistic.uid != null) {
            statisticManager.getStatistic(statisticDeferredObject, BaseRestAdapter.FOREGROUND, String.format("Bearer %s", accessToken), statistic.uid);
        } else {
            statisticManager.getStatistics(statisticDeferredObject, BaseRestAdapter.FOREGROUND, String.format("Bearer %s", accessToken));
        }

        statisticDeferredObject.promise()
                .then(new DoneCallback<WrzStatisticDTO>() {
                    @Override
                    public void onDone(WrzStatisticDTO result) {
                        WrzStatistic statistic = DtoEntityAdapter.createStatisticFromDTO(result);
                        statistic.user = UserDao.getMe();
                        StatisticDao.createOrUpdate(statistic);
                    }
                });
    }
};
