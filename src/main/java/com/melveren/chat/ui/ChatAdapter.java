/*
 * RecyclerView adapter that shows chat messages from Realm results held by its base class. Each
 * row is inflated from row_message, and the holder picks one of two message view classes from the
 * global chat configuration and adds it into the row's message_container. init then configures
 * that view for the row's view type and wires in the message operations callback. Binding hands
 * the message at the position to that view and marks it selected when selectedMessages contains
 * it.
 */
package com.melveren.chat.ui;

import android.content.Context;
import android.os.Bundle;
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
import com.melveren.chat.util.views.DefaultChatMineMessageView;
import com.melveren.chat.util.views.blabel.ChatActionsBar;
import com.melveren.chat.util.views.blabel.ChatMessageView;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

/**
 * The class extends the {@link ChatRecyclerAdapter}.
 * Adapter which handles the messages in custom row. Achieved with ViewHolder.
 */
public class ChatAdapter extends ChatRecyclerAdapter<Message, ChatAdapter.MessageHolder> {

    /**
     * View types returned by getItemViewType and passed to the message view's init; a service
     * message gets SERVICE_MESSAGE even if it is also flagged as mine.
     */
    public static final int MY_MESSAGE = 0;
    public static final int OTHER_MESSAGE = 1;
    public static final int SERVICE_MESSAGE = 2;

    /**
     * Public and changed from outside; bind only checks membership with contains, so a change here
     * shows only after the affected rows are rebound.
     */
    public ArrayList<Message> selectedMessages = new ArrayList<>();
    private LayoutInflater inflater;


    public ChatAdapter(Context context, RealmResults<Message> realmResults, boolean automaticUpdate, int maxDepth, IChatAdapterCallback callback, IChatMessageOperations callbackOperations) {
        super(context, realmResults, automaticUpdate, maxDepth, callback, callbackOperations);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    /**
     * Without a maxDepth the base class snapshots at depth 0. Only this constructor enables stable
     * ids, so only here does RecyclerView use getItemId to track rows.
     */
    public ChatAdapter(Context context, RealmResults<Message> realmResults, boolean automaticUpdate, IChatAdapterCallback callback, IChatMessageOperations callbackOperations) {
        super(context, realmResults, automaticUpdate, callback, callbackOperations);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setHasStableIds(true);
    }
    @Override
    public int getItemViewType(int position) {
        Message message = realmResults.get(position);
        if (message.getIsService())
            return SERVICE_MESSAGE;
        else if (message.getIsMine())
            return MY_MESSAGE;
        else
            return OTHER_MESSAGE;
    }

    @Override
    public long getItemId(int position) {
        // The id string's hashCode serves as the row id, so equal message ids always map to the
        // same row id.
        return realmResults.get(position).getId().hashCode();
    }
    @Override
    public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_message, parent, false);
        MessageHolder mh = new MessageHolder(view);
        mh.init(viewType);

        return mh;
    }

    @Override
    public void onBindViewHolder(MessageHolder holder, int position, List<Object> payload) {

        // Only the first payload is read, and it must be a Bundle or the cast throws; whatever
        // keys it holds, the row is still fully rebound below.
        if (!payload.isEmpty()) {
            for(String key :((Bundle) payload.get(0)).keySet()) {
                switch (key) {
                    case "body":
                        break;
                    case "status":
                        break;
                    case "uploadProgress":
                        break;
                    case "starred":
                        break;
                    case "read":
                        break;
                }
            }
        }

        bind(holder,position);
    }

    @Override
    public void onBindViewHolder(MessageHolder holder, int position) {
        bind(holder,position);
    }

    /**
     * Reads the live managed message, so it needs the base class's realm to be open; setup fills
     * the view and setMessageSelected reflects the current selection.
     */
    private void bind(final MessageHolder holder, final int position) {
        Message message = this.realmResults.get(position);
        holder.messageView.setup(message);
        holder.messageView.setMessageSelected(selectedMessages.contains(message));
    }

    /**
     * Inner rather than static so it can reach the enclosing adapter's inflater and
     * callbackOperations.
     */
    class MessageHolder extends RecyclerView.ViewHolder {
        // each data item has just one view
        RelativeLayout messageContainer;
        AbstractChatMessageView messageView;

        MessageHolder(View itemView) {
            super(itemView);
            messageContainer = itemView.findViewById(R.id.message_container);
            // A configured class other than DefaultChatMineMessageView is not itself instantiated.
            // It only selects ChatMessageView when the configured action bar class is
            // ChatActionsBar; all other cases get DefaultChatMineMessageView.
            if(ChatConfiguration.getInstance().getChatMessageViewClass() != null &&
                    !ChatConfiguration.getInstance().getChatMessageViewClass().equals(DefaultChatMineMessageView.class)) {
                if(ChatConfiguration.getInstance().getChatActionBarClass().equals(ChatActionsBar.class)) {
                    messageView = new ChatMessageView(inflater.getContext());
                } else {
                    messageView = new DefaultChatMineMessageView(inflater.getContext());
                }
            } else
                messageView = new DefaultChatMineMessageView(inflater.getContext());

            messageContainer.addView(messageView);

        }

        /**
         * Must follow construction; onCreateViewHolder calls it once per holder, so a holder keeps
         * one view type for its lifetime.
         */
        void init(int viewType) {
            messageView.init(inflater.getContext(), viewType);
            messageView.setCallback(ChatAdapter.this.callbackOperations);

        }
    }
}
