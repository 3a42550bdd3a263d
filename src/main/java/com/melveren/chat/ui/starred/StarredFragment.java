/*
 * Lists the starred messages of one conversation. newInstance stores the conversation id in the
 * fragment arguments and onCreate reads it back. onViewCreated builds a Realm query on that id and
 * hands the results to a ChatAdapter shown in a vertical RecyclerView.
 */
package com.melveren.chat.ui.starred;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melveren.chat.R;
import com.melveren.chat.manager.RealmChatManager;
import com.melveren.chat.persistence.Conversation;
import com.melveren.chat.persistence.Message;
import com.melveren.chat.ui.ChatAdapter;

import io.realm.RealmResults;
import io.realm.Sort;

public class StarredFragment extends Fragment {

    private RealmResults<Message> messages;
    private RecyclerView mRecyclerView;
    private ChatAdapter chatAdapter;
    private String conversationId;
    private Conversation conversation;
    private LinearLayoutManager linearLayoutManager;

    public StarredFragment() {
        // Required empty public constructor
    }


    /**
     * Passing the id through arguments rather than a constructor keeps it available when the
     * system recreates the fragment through the empty constructor.
     */
    public static StarredFragment newInstance(String conversationId) {
        Bundle args = new Bundle();
        args.putString("conversation_id", conversationId);
        StarredFragment fragment = new StarredFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws if the fragment was created without arguments, so instances are expected to come
        // from newInstance.
        this.conversationId = getArguments().getString("conversation_id");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_starred, container, false);

        return rootView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Uses the default vertical orientation, so rows follow the ascending timestamp sort from
        // top to bottom.
        linearLayoutManager = new LinearLayoutManager(getActivity());

        mRecyclerView = view.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // Starred messages of this conversation, excluding those with status 2
        messages = RealmChatManager.getInstance(getActivity()).getRealm()
                .where(Message.class)
                .equalTo("conversationId", conversationId)
                .notEqualTo("status", 2)
                .equalTo("starred", true)
                .sort("timestamp", Sort.ASCENDING)
                .findAllAsync();

        // findAllAsync returns at once, and Realm fills the results in the background. The adapter
        // may therefore start from a collection that is not yet loaded, ordered oldest first.
        chatAdapter = new ChatAdapter(getActivity(), messages, true, null, null);
        mRecyclerView.setAdapter(chatAdapter);
    }


}
