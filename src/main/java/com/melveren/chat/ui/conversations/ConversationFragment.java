/*
 * Shows the current user's conversations from a local Realm that is kept in step with Firebase
 * Realtime Database. onViewCreated reads the arguments and starts an asynchronous Realm query of
 * undeleted conversations that have a latest message, sorted newest first. It binds that query to
 * the adapter and then calls fetchConversations for a one-time fetch and sync through
 * ConversationManager. Only when that sync finishes does the onCreate flag clear and a child
 * listener attach under participants/<firebase user id>/conversations. After that, remote
 * additions, changes and removals are written into Realm, and the live results refresh the list.
 * onDestroy detaches the listener and closes the Realm.
 */
package com.melveren.chat.ui.conversations;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.melveren.androidarsenal.utils.AppEvent;
import com.melveren.chat.R;
import com.melveren.chat.configurations.ChatConfiguration;
import com.melveren.chat.manager.ConversationManager;
import com.melveren.chat.manager.FirebaseChatManager;
import com.melveren.chat.manager.RealmChatManager;
import com.melveren.chat.persistence.Conversation;
import com.melveren.chat.persistence.ConversationStream;

import de.greenrobot.event.EventBus;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

public class ConversationFragment extends Fragment {

    public final static String TAG = ConversationFragment.class.getName();
    /**
     * Stays true until the first fetch-and-sync completes, and blocks startFbListen until then; an
     * onResume that arrives earlier attaches nothing.
     */
    private boolean onCreate = true;

    private String myPictureUrl;
    private String myName;
    private String myAlias;
    private String myUserId;
    /**
     * Keys the Firebase path that is listened to, and is passed to the adapter and to every
     * ConversationManager call.
     */
    private String myFirebaseUserId;



    private View conversationRootFL;
    private RecyclerView recyclerView;

    private ConversationRealmAdapter conversationAdapter;

    private IConversationCallback listener;

    private FirebaseChatManager firebaseChatManager;
    private ConversationManager conversationManager;
    /**
     * Opened in onViewCreated and closed in onDestroy.
     */
    private Realm realm;
    /**
     * Non-null means a listener is attached; startFbListen uses this to avoid attaching a second
     * one.
     */
    private ChildEventListener fbConversationChildListener;

    /**
     * Held for the fragment's life; Realm refreshes these live results as matching conversations
     * are written.
     */
    private RealmResults<Conversation> realmConversations;

    /**
     * Create a new instance of this fragment using the provided parameters.
     * @return A new instance of fragment ConversationFragment.
     */

    public static ConversationFragment newInstance(String myFirebaseUserId, String myUserId, String myName, String myAlias, String myPicture, boolean hideNewChatFabButton) {
        // These keys must match the ones read back in onViewCreated.
        Bundle args = new Bundle();
        args.putString("my_picture_url", myPicture);
        args.putString("my_firebase_user_id", myFirebaseUserId);
        args.putString("my_user_id", myUserId);
        args.putString("my_name", myName);
        args.putString("my_alias", myAlias);
        args.putBoolean("hide_fab", hideNewChatFabButton);
        ConversationFragment fragment = new ConversationFragment();
        fragment.setArguments(args);
        return fragment;
    }


    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the host activity does not implement IConversationCallback, the cast fails, the
            // exception is swallowed and listener stays null, so taps do nothing.
            listener = (IConversationCallback) getActivity();
        } catch (Exception e) {
        }
    }

    public void onDetach() {
        // Cleared so that clicks after detach never call into an activity that is gone.
        listener = null;
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        conversationManager = new ConversationManager();
        firebaseChatManager = new FirebaseChatManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_conversations, container, false);

        conversationRootFL = rootView.findViewById(R.id.conversation_root_fl);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        NestedScrollView nestedScrollView = rootView.findViewById(R.id.nestedScrollView);
        nestedScrollView.setNestedScrollingEnabled(false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        myPictureUrl = getArguments().getString("my_picture_url");
        // A missing picture becomes "", the same rule refreshUserInformation applies.
        if(myPictureUrl == null) {
            myPictureUrl = "";
        }
        myFirebaseUserId = getArguments().getString("my_firebase_user_id");
        myUserId = getArguments().getString("my_user_id");
        myName = getArguments().getString("my_name");
        myAlias = getArguments().getString("my_alias");
        boolean hideFab = getArguments().getBoolean("hide_fab");

        realm = RealmChatManager.getInstance(getActivity()).getRealm();

        // Only conversations with latestMessageId set and deleted false are kept, newest
        // latesttimestamp first. findAllAsync returns at once and fills in later, so the first
        // bind can show an empty list.
        realmConversations = RealmChatManager.getInstance(getActivity()).getRealm()
                .where(Conversation.class)
                .isNotNull("latestMessageId")
                .equalTo("deleted", false)
                .sort("latesttimestamp", Sort.DESCENDING)
                .findAllAsync();

        // Set Adapter
        conversationAdapter = new ConversationRealmAdapter(realmConversations, myFirebaseUserId, conversation -> {
            // The listener is null after detach, or when the host does not implement the callback.
            if (listener != null) {
                listener.openConversation(conversation.getId());
            }
        });

        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        // With change animations off, a conversation updated in place rebinds without the
        // cross-fade.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(conversationAdapter);

        // The hide_fab argument decides whether the new-chat button is shown.
        view.findViewById(R.id.conversation_fab).setVisibility(hideFab ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.conversation_fab).setOnClickListener(v -> {
        });

        conversationRootFL.setBackgroundColor(ChatConfiguration.getInstance().getConversationRootColor());
        // Runs after the adapter is set, so conversations written by the sync appear through the
        // live results.
        fetchConversations();
    }

    @Override
    public void onResume() {
        super.onResume();
        startFbListen();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is removed using the same path it was attached to; until onDestroy it stays
        // active, even while the fragment is stopped.
        if(fbConversationChildListener != null) {
            FirebaseDatabase.getInstance().getReference().child("participants").child(myFirebaseUserId).child("conversations").removeEventListener(fbConversationChildListener);
            fbConversationChildListener = null;
        }
        recyclerView.setAdapter(null);
        realm.close();
    }

    public void setPictureUrl(String myPictureUrl) {
        this.myPictureUrl = myPictureUrl;
    }

    public void setMyName(String myName) {
        this.myName = myName;
    }

    /**
     * Applies the same null-to-"" rule to the picture URL as onViewCreated.
     */
    public void refreshUserInformation(String myName, String myPictureUrl) {
        this.myName = myName;
        this.myPictureUrl = myPictureUrl == null ? "" : myPictureUrl;
    }

    private void fetchConversations() {
        // A failed fetch passes its exception on and skips the sync; otherwise the snapshot is
        // handed to syncConversations, whose Task the chain then follows.
        firebaseChatManager.getMyConversationsData(myFirebaseUserId).continueWithTask(task -> {
            if (task.getException() != null) {
                return Tasks.forException(task.getException());
            } else {
                DataSnapshot result = task.getResult();
                return conversationManager.syncConversations(getActivity(), myFirebaseUserId, result);
            }
        }).addOnCompleteListener(getActivity(), task -> {

            if (task.getException() != null) {
                // Failures are posted on EventBus as a toast error event.
                EventBus.getDefault().post(new AppEvent(AppEvent.ACTION.ERROR, AppEvent.CATEGORY.TOAST, task.getException().getMessage()));
            }
            // The flag clears whether or not the sync succeeded, so live listening starts either
            // way.
            onCreate = false;
            startFbListen();
        });
    }

    private void startFbListen(){
        // attach child listener after onCreate and then start listening
        if (fbConversationChildListener == null && !onCreate) {

            // This is reached from both onResume and fetch completion; the null check keeps the
            // second call from adding a duplicate listener that would apply every update twice.
            fbConversationChildListener = new ChildEventListener() {
                @Override
                public void onChildAdded(DataSnapshot dataSnapshot, String previousChildName) {
                    // The child key is the conversation id.
                    String conversationId = dataSnapshot.getKey();

                    ConversationStream conversationStream = dataSnapshot.getValue(ConversationStream.class);
                    conversationManager.addOrUpdateConversation(getActivity(), myFirebaseUserId, conversationId, conversationStream);
                }

                @Override
                public void onChildChanged(DataSnapshot dataSnapshot, String s) {
                    String conversationId = dataSnapshot.getKey();
                    // Changes use the same path as additions, because addOrUpdateConversation
                    // handles both cases.
                    ConversationStream conversationStream = dataSnapshot.getValue(ConversationStream.class);;
                    conversationManager.addOrUpdateConversation(getActivity(), myFirebaseUserId, conversationId, conversationStream);
                }

                @Override
                public void onChildRemoved(DataSnapshot dataSnapshot) {
                    String conversationId = dataSnapshot.getKey();
                    // A conversation removed remotely is deleted from local storage.
                    conversationManager.deleteConversation(getActivity(), conversationId);
                }

                @Override
                public void onChildMoved(DataSnapshot dataSnapshot, String s) {
                    // not implemented
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // not implemented
                }
            };

            // Firebase calls onChildAdded for every existing child when the listener attaches, so
            // each conversation goes through addOrUpdateConversation once more right after the
            // initial sync.
            FirebaseDatabase.getInstance().getReference().child("participants").child(myFirebaseUserId).child("conversations").addChildEventListener(fbConversationChildListener);
        }
    }
}
