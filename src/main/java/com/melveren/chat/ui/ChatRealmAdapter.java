/*
 * RecyclerView adapter over an ordered Realm collection, relying on the Realm adapter base with
 * auto-update on to notify row changes. The message view class comes from the chat configuration.
 * Its Context constructor is looked up once in the adapter constructor and invoked by reflection
 * for each new holder. The new view is added to the row's message_container and initialised for
 * the row type. A deletion mode flag and a set of counters to delete are kept for callers, and
 * binding marks rows found in selectedMessages.
 */
package com.melveren.chat.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.melveren.chat.R;
import com.melveren.chat.configurations.ChatConfiguration;
import com.melveren.chat.interfaces.IChatMessageOperations;
import com.melveren.chat.persistence.Message;
import com.melveren.chat.util.views.AbstractChatMessageView;

import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The class extends the {@link RealmRecyclerViewAdapter}.
 * Adapter which handles the messages in custom row. Achieved with ViewHolder. The message view
 * class is taken from the chat configuration and instantiated by reflection.
 */
public class ChatRealmAdapter extends RealmRecyclerViewAdapter<Message, ChatRealmAdapter.MessageHolder> {

    public static final int MY_MESSAGE = 0;
    public static final int OTHER_MESSAGE = 1;
    public static final int SERVICE_MESSAGE = 2;

    public ArrayList<Message> selectedMessages = new ArrayList<>();
    /**
     * Toggled by enableDeletionMode, which also empties countersToDelete when switching the mode
     * off.
     */
    private boolean inDeletionMode = false;
    private Set<Integer> countersToDelete = new HashSet<>();
    private IChatAdapterCallback callback;
    protected IChatMessageOperations callbackOperations;

    private Constructor<?> constructor;

    ChatRealmAdapter(Context context, OrderedRealmCollection<Message> realmResults, IChatAdapterCallback callback, IChatMessageOperations callbackOperations) {
        // With autoUpdate true, the Realm base adapter listens to the collection itself and issues
        // the change notifications, so no listener is registered here.
        super(realmResults, true);
        this.callback = callback;
        this.callbackOperations = callbackOperations;
        Class<?> chatMessageViewClass = ChatConfiguration.getInstance().getChatMessageViewClass();
        try {
            // Only a public constructor taking exactly one Context is found; a failed lookup,
            // including a null configured class, is printed and leaves constructor null.
            constructor = chatMessageViewClass.getConstructor(Context.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setHasStableIds(true);
    }

    void enableDeletionMode(boolean enabled) {
        inDeletionMode = enabled;
        if (!enabled) {
            countersToDelete.clear();
        }
        // Full rebind so every visible row is drawn again after the mode changes.
        notifyDataSetChanged();
    }

    Set<Integer> getCountersToDelete() {
        // Returns the adapter's own set, not a copy, so callers add and remove counters directly
        // and see the clear done when deletion mode ends.
        return countersToDelete;

    }

    @Override
    public int getItemViewType(int position) {
        Message item = getItem(position);
        if (item.getIsService())
            return SERVICE_MESSAGE;
        else if (item.getIsMine())
            return MY_MESSAGE;
        else
            return OTHER_MESSAGE;
    }

    @Override
    public long getItemId(int position) {
        // The row id is the hashCode of the message id string, used because the constructor
        // enables stable ids.
        return getItem(position).getId().hashCode();
    }


    @Override
    public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context on each call rather than caching one inflater.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_message, parent, false);
        MessageHolder mh = new MessageHolder(parent.getContext(), view);
        mh.init(viewType);

        return mh;
    }

    @Override
    public void onBindViewHolder(MessageHolder holder, int position) {
        bind(holder, position);
    }

    @Override
    public void onBindViewHolder(MessageHolder holder, int position, List<Object> payloads) {

        if (!payloads.isEmpty()) {
            Log.d("TEST", "payload " + payloads.toString());
            // Only the first payload is read and cast to Bundle; whatever keys it carries, the row
            // is fully rebound afterwards.
            for (String key : ((Bundle) payloads.get(0)).keySet()) {
                switch (key) {
                    case "body":
                        break;
                    case "status":
                        break;
                    case "uploadProgress":
                        break;
                    case "starred":
                        break;
                }
            }
        }
        bind(holder, position);
    }

    private void bind(final MessageHolder holder, final int position) {
        Message message = getItem(position);
        holder.messageView.setup(message);
        holder.messageView.setMessageSelected(selectedMessages.contains(message));

    }

    class MessageHolder extends RecyclerView.ViewHolder {
        // each data item has just one view
        Context context;
        RelativeLayout messageContainer;
        AbstractChatMessageView messageView;

        MessageHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            messageContainer = itemView.findViewById(R.id.message_container);
            try {
                // The configured class must extend AbstractChatMessageView for this cast; a failed
                // instantiation is only printed.
                messageView = (AbstractChatMessageView) constructor.newInstance(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
            messageContainer.addView(messageView);
        }

        /**
         * Called once from onCreateViewHolder, fixing the view type for the holder and handing it
         * the adapter's callbackOperations.
         */
        void init(int viewType) {
            messageView.init(context, viewType);
            messageView.setCallback(ChatRealmAdapter.this.callbackOperations);
        }
    }
}
