/*
 * Base RecyclerView adapter over live Realm results that also keeps a detached snapshot of the
 * last results, taken by copyFromRealm up to maxDepth. The constructor opens a Realm through
 * RealmChatManager and, when automatic update is on, registers a change listener. On each change
 * the listener either refreshes everything or diffs the snapshot against the live results with
 * MessageDiffCallback, then retakes the snapshot. close removes the listener and closes that
 * Realm, and it runs when the adapter is detached from its RecyclerView.
 */
package com.melveren.chat.ui;

import android.content.Context;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.melveren.chat.interfaces.IChatMessageOperations;
import com.melveren.chat.manager.RealmChatManager;
import com.melveren.chat.persistence.Message;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.List;

/**
 * The class extends the {@link RecyclerView.Adapter}.
 * Base adapter backed by realm results. It keeps a detached copy of the last results and, when
 * automatic update is enabled, dispatches diffed updates on every change of the results.
 */
public abstract class ChatRecyclerAdapter<T extends RealmObject , VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public static final int LIMIT = 10;
    protected RealmResults<T> realmResults;
    protected List<T> lastCopyOfRealmResults;
    Realm realm;
    int maxDepth = 0;
    private Context context;
    private RealmChangeListener realmResultsListener;
    private IChatAdapterCallback callback;
    protected IChatMessageOperations callbackOperations;
    public ChatRecyclerAdapter(Context context, RealmResults<T> realmResults, boolean automaticUpdate, int maxDepth, IChatAdapterCallback callback, IChatMessageOperations callbackOperations) {
        this.context =context;
        realm = RealmChatManager.getInstance(context).getRealm();
        // With automatic update off no listener exists, so the screen changes only through
        // updateRealmResults or explicit notify calls.
        realmResultsListener = !automaticUpdate ? null : getRealmResultsChangeListener();
        if (realmResultsListener != null && realmResults != null) {
            realmResults.addChangeListener(realmResultsListener);
        }
        this.realmResults = realmResults;
        this.maxDepth = maxDepth;
        // maxDepth bounds how deep linked objects are copied; at 0 only each object's own fields
        // are copied and its references come out null.
        this.lastCopyOfRealmResults = realm.copyFromRealm(realmResults, this.maxDepth);
        this.callback = callback;
        this.callbackOperations = callbackOperations;
    }

    public ChatRecyclerAdapter(Context context, RealmResults<T> realmResults, boolean automaticUpdate, IChatAdapterCallback callback, IChatMessageOperations callbackOperations) {
        this(context, realmResults, automaticUpdate, 0, callback, callbackOperations);
    }

    @Override
    public int getItemCount() {
        return realmResults != null ? realmResults.size() : 0;
    }
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // After this the Realm from the constructor is closed, and this class does not reopen it.
        close();
    }

    public void close() {
        if (realmResultsListener != null && realmResults != null) {
            realmResults.removeChangeListener(realmResultsListener);
        }
        realm.close();
    }

    /**
     * Moves the listener from the old results to the new ones, retakes the snapshot and redraws
     * every row without diffing.
     */
    public void updateRealmResults(RealmResults<T> realmResults, int maxDepth) {
        if (realmResultsListener != null && this.realmResults != null) {
            this.realmResults.removeChangeListener(realmResultsListener);
        }
        this.realmResults = realmResults;
        if (this.realmResults != null && realmResultsListener != null) {
            this.realmResults.addChangeListener(realmResultsListener);
        }
        this.maxDepth = maxDepth;
        this.lastCopyOfRealmResults = realm.copyFromRealm(this.realmResults, this.maxDepth);
        notifyDataSetChanged();
    }

    /**
     * Returns the live managed object, not the snapshot copy.
     */
    public T getItem(int index) {
        return realmResults.get(index);
    }

    public int getRealmResultsSize() {
        return realmResults.size();
    }

    private RealmChangeListener getRealmResultsChangeListener() {
        return results -> {
            // An empty snapshot leaves DiffUtil nothing to compare, so a full refresh is used
            // instead.
            if (lastCopyOfRealmResults == null || lastCopyOfRealmResults.isEmpty()) {
                notifyDataSetChanged();
            } else if (realmResults.isEmpty()) {
                lastCopyOfRealmResults = realm.copyFromRealm(realmResults, maxDepth);
                notifyDataSetChanged();
                return;
            } else {
                updateList();
            }
            // Retaken after dispatching so the next change is diffed against what the adapter now
            // shows.
            lastCopyOfRealmResults = realm.copyFromRealm(realmResults, maxDepth);
        };
    }


    private void updateList() {
        DiffUtil.Callback chatSessionDiff = new MessageDiffCallback(context, (List) this.lastCopyOfRealmResults, (List) realmResults);
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(chatSessionDiff);
        diffResult.dispatchUpdatesTo(this);
        // The snapshot is still the old one here because the listener reassigns it only after
        // updateList returns. With 5 old and 6 new rows, a last message of mine scrolls to the
        // bottom; otherwise the new-message hint shows. The cast assumes Message elements.
        if(realmResults.size()>lastCopyOfRealmResults.size()) {
            if(((Message)realmResults.get(realmResults.size()-1)).getIsMine())
                callback.scrollToBottom();
            else callback.showNewMessaged();
        }
    }

}
