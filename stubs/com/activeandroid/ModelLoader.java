// Stands in for ActiveAndroid's ModelLoader (com.michaelpardo:activeandroid, not served): an
// androidx AsyncTaskLoader running a From query, loading again whenever its table (and, when
// asked, the tables it refers to) changes.
package com.activeandroid;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import com.activeandroid.query.From;

import java.util.List;

public class ModelLoader<T extends Model> extends AsyncTaskLoader<List<T>> {

    private final Class<T> mType;
    private final From mFrom;
    private final boolean mUpdateOnRelationshipChanges;
    private ForceLoadContentObserver mObserver;
    private List<T> mData;

    public ModelLoader(Context context, Class<T> type, From from, boolean updateOnRelationshipChanges) {
        super(context);
        mType = type;
        mFrom = from;
        mUpdateOnRelationshipChanges = updateOnRelationshipChanges;
    }

    @Override
    public List<T> loadInBackground() {
        return mFrom.execute();
    }

    @Override
    public void deliverResult(List<T> data) {
        mData = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStartLoading() {
        if (mObserver == null) {
            mObserver = new ForceLoadContentObserver();
            TableInfo info = TableInfo.get(mType);
            getContext().getContentResolver().registerContentObserver(info.getUri(), true, mObserver);
            if (mUpdateOnRelationshipChanges) {
                for (Class<? extends Model> related : info.getRelatedTypes()) {
                    getContext().getContentResolver().registerContentObserver(TableInfo.get(related).getUri(), true, mObserver);
                }
            }
        }
        if (mData != null) {
            deliverResult(mData);
        }
        if (takeContentChanged() || mData == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        onStopLoading();
        if (mObserver != null) {
            getContext().getContentResolver().unregisterContentObserver(mObserver);
            mObserver = null;
        }
        mData = null;
    }
}
