/*
 * Shows one conversation as a list of messages stored in Realm and ordered by timestamp, and keeps
 * that local store in step with Firebase while the fragment is resumed. onViewCreated builds the
 * parts in a fixed order: arguments, views, data source, toolbar, optional header, counter button,
 * input bar and optional over-scroll panel. Later steps read fields that earlier ones set.
 * onResume attaches Firebase listeners that write new, edited and removed messages into Realm,
 * mark messages as read and pass typing and presence to the host activity; onPause detaches them.
 * Input-bar actions return through the IChatActionBarOperations methods and are sent via
 * ConversationManager, and a long press starts an action mode to delete or copy messages.
 */
package com.melveren.chat.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.afollestad.materialdialogs.MaterialDialog;
import com.andremion.counterfab.CounterFab;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.github.florent37.viewanimator.ViewAnimator;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;
import com.melveren.androidarsenal.core.DrawableUtils;
import com.melveren.androidarsenal.utils.AppEvent;
import com.melveren.chat.R;
import com.melveren.chat.bean.HeaderBean;
import com.melveren.chat.bean.HeaderBeanCollection;
import com.melveren.chat.configurations.ChatConfiguration;
import com.melveren.chat.interfaces.IChatActionBarOperations;
import com.melveren.chat.interfaces.IChatMessageOperations;
import com.melveren.chat.manager.AttachmentManager;
import com.melveren.chat.manager.ConversationManager;
import com.melveren.chat.manager.FirebaseChatManager;
import com.melveren.chat.manager.RealmChatManager;
import com.melveren.chat.persistence.Attachment;
import com.melveren.chat.persistence.Conversation;
import com.melveren.chat.persistence.Message;
import com.melveren.chat.persistence.Participant;
import com.melveren.chat.util.ChatPreferenceUtils;
import com.melveren.chat.util.RecyclerItemClickListener;
import com.melveren.chat.util.views.AbstractChatActionBar;
import com.melveren.chat.util.views.AbstractOverScrollView;
import com.melveren.chat.util.views.DefaultChatActionBar;
import com.melveren.chat.util.views.blabel.ChatActionsBar;
import com.melveren.chat.util.views.blabel.ChatOverScrollView;

import de.greenrobot.event.EventBus;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import me.everything.android.ui.overscroll.VerticalOverScrollBounceEffectDecorator;
import me.everything.android.ui.overscroll.adapters.IOverScrollDecoratorAdapter;

/**
 * onAttach casts the host activity to IChatCallback and IChatMessageOperations. Methods such as
 * initToolbar, onStartAudioRecord and onOperationClicked call listener directly, so they depend on
 * that cast having succeeded.
 */
public class ChatFragment extends Fragment implements IChatAdapterCallback, IChatActionBarOperations {

    //region static variables
    public static final int PHOTO_MESSAGE = 1;
    /**
     * Operation codes matched by the switch in onOperationClicked; any code not listed in that
     * switch does nothing.
     */
    public static final int POKE_MESSAGE = 4;
    public static final int CONTACT_MESSAGE = 5;
    public static final int MUSIC_MESSAGE = 6;
    public static final int LOCATION_MESSAGE = 7;
    public static final int SUPERPOKE_MESSAGE = 8;
    public static final int IMAGE_MESSAGE = 11;

    //endregion

    //region private variables
    private RecyclerView mRecyclerView;
    /**
     * Created in initChatActionBar from ChatConfiguration. onBackPressed, private mode and every
     * send read it, so they expect onViewCreated to have run.
     */
    private AbstractChatActionBar chatActionBar;
    /**
     * Reads the same live results as messages, so adapter positions map directly onto that list.
     */
    private ChatAdapter chatAdapter;
    /**
     * Host callbacks for the toolbar, media pickers and audio recording; onDetach clears this
     * field.
     */
    private IChatCallback listener;
    /**
     * Handed to the adapter in initDataSource; stays null if the host does not implement it.
     */
    private IChatMessageOperations callbackOperations;
    private DatabaseReference databaseReference;

    /**
     * Live async query set up in initDataSource; multiSelect indexes it by adapter position.
     */
    private RealmResults<Message> messages;

    private long lastAccess;

    /**
     * Parent layout that initChatOverScroll appends the over-scroll panel to.
     */
    private LinearLayout contentLL;
    private FrameLayout headerFL;
    /**
     * Holds the input bar; initChatActionBar empties it before adding the bar.
     */
    private FrameLayout sendMessageContainerFL;
    /**
     * Firebase uid that separates own messages from others and keys this user's member record;
     * onChildChanged overwrites it with the uid currently signed in to FirebaseAuth.
     */
    private String myFirebaseUserId;
    private String myUserId;
    private String myAlias;
    private String myName;
    private String myPictureUrl;
    private String conversationId;
    private int headerId;
    /**
     * Looked up from conversationId in initArgs; used as the path of the presence listener.
     */
    private String participantId;
    private ConversationManager conversationManager;


    /**
     * Each listener field also marks whether that listener is attached: startListeners builds and
     * registers a listener only when its field is null, and stopListeners unregisters it and sets
     * the field back to null.
     */
    private ValueEventListener fbConversationListener;
    private ChildEventListener fbLastMessageListener;
    private ValueEventListener fbLastAccessToConversationListener;
    private ValueEventListener fbUserListener;
    private Conversation conversation;
    /**
     * Passed together with conversation to the host toolbar.
     */
    private String fixedSubtitle;
    private FirebaseChatManager firebaseChatManager;
    /**
     * Kept so that handleCounter can read item count and the last visible position.
     */
    private LinearLayoutManager linearLayoutManager;
    private CounterFab counterFab;
    /**
     * True while the new-message counter button is shown. It is set when the slide-in starts and
     * cleared when the slide-out starts. handleCounter uses it to choose between hiding the button
     * and auto-scrolling.
     */
    private boolean counterBlock=false;
    private boolean falsePositiveTyping=false;
    /**
     * Set on each onResume. Incoming pokes play their effects only if their timestamp is at or
     * after this value, so older messages replayed on attach stay silent.
     */
    private long openedChatTimestamp;

    //endregion

    //region overScroll OR NOT

    private AbstractOverScrollView chatOverScrollView;

    /**
     * Gives the bounce decorator the view to track. isInAbsoluteStart always returns false, so
     * pulling down at the top never starts the effect. Only dragging past the end, once the list
     * can no longer scroll down, drives the panel.
     */
    private IOverScrollDecoratorAdapter overScrollDecoratorAdapter = new IOverScrollDecoratorAdapter() {
        @Override
        public View getView() {
            return mRecyclerView;
        }

        @Override
        public boolean isInAbsoluteStart() {
            return false;
        }

        @Override
        public boolean isInAbsoluteEnd() {
            return !mRecyclerView.canScrollVertically(1);
        }
    };
    //endregion

    //region factory
    public static ChatFragment newInstance(
            String conversationId,
            String fixedSubtitle,
            String myFirebaseUserId,
            String myUserId,
            String myName,
            String myAlias,
            String myPictureUrl,
            int headerId,
            HeaderBeanCollection headerInfo) {

        // All values travel in the arguments Bundle so they survive when the fragment is
        // re-created. initArgs and initHeader read them back with these same keys, so a key
        // renamed here must change there too. A headerId of -1 means no header.
        Bundle bundle = new Bundle();
        bundle.putString("conversation_id", conversationId);
        bundle.putString("fixed_subtitle", fixedSubtitle);
        bundle.putString("my_firebase_user_id", myFirebaseUserId);
        bundle.putString("my_user_id", myUserId);
        bundle.putString("my_name", myName);
        bundle.putString("my_alias", myAlias);
        bundle.putString("my_picture_url", myPictureUrl);
        bundle.putInt("header_id", headerId);
        bundle.putParcelable("header_info", headerInfo);


        ChatFragment fragment = new ChatFragment();
        fragment.setArguments(bundle);

        return fragment;
    }
    //endregion

    //region Fragment LifeCycle Methods
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the activity does not implement IChatCallback, the exception is swallowed and neither
        // field is set. If it implements only IChatCallback, listener is set and
        // callbackOperations stays as it was.
        try {
            listener = (IChatCallback) getActivity();
            callbackOperations = (IChatMessageOperations) getActivity();
        } catch (Exception e) {
        }
    }

    @Override
    public void onDetach() {
        // Only listener is cleared. Callbacks that check it for null, the typing and last-access
        // updates, then do nothing.
        listener = null;
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Created before onViewCreated because initDataSource, the listeners and the send path all
        // use these objects.
        databaseReference = FirebaseDatabase.getInstance().getReference();
        conversationManager = new ConversationManager();
        firebaseChatManager = new FirebaseChatManager();
        return layoutInflater.inflate(R.layout.fragment_chat, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters. initArgs loads conversation and the ids; initDataSource needs
        // mRecyclerView from initViews; initToolbar and initHeader read conversation;
        // initChatActionBar later sets padding and margins on the recycler and the counter button
        // found by initViews.
        initArgs();
        initViews(view);
        initDataSource();
        initToolbar();

        initHeader();
        initCounterFab();
        initChatActionBar();

        //init overScroll
        initChatOverScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Taken before the listeners start, so the replay that addChildEventListener triggers is
        // compared against this moment.
        openedChatTimestamp = ConversationManager.getNowTimestamp(getActivity());
        // Listeners are attached here and removed in onPause, so Firebase changes reach Realm
        // through this fragment only while it is resumed.
        startListeners();
        // Marks the conversation as read each time the screen comes to the front.
        updateLastRead();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopListeners();
    }

    public boolean onBackPressed() {
        // Lets the input bar handle Back first; its boolean is returned unchanged to the caller.
        return chatActionBar.onBackPressed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is removed from the list before close() is called on it, so the RecyclerView
        // stops asking it for rows.
        mRecyclerView.setAdapter(null);
        chatAdapter.close();
    }

    //endregion

    //region private methods
    private void initArgs() {
        // Copies every argument into fields. conversation and participantId do not come from the
        // arguments; they are looked up locally by conversationId.
        lastAccess = 0;
        // Created here so that refreshAdapter and the action mode never see a null selection list.
        multiselectList = new ArrayList<Message>();
        fixedSubtitle = getArguments().getString("fixed_subtitle");
        myName = getArguments().getString("my_name");
        myAlias = getArguments().getString("my_alias");
        myFirebaseUserId = getArguments().getString("my_firebase_user_id");
        myUserId = getArguments().getString("my_user_id");
        myPictureUrl = getArguments().getString("my_picture_url");
        conversationId = getArguments().getString("conversation_id");
        headerId = getArguments().getInt("header_id");
        conversation = Conversation.getConversation(getActivity(), conversationId);
        participantId = Conversation.getParticipantId(getActivity(), conversationId);
    }


    private void initViews(View view) {
        mRecyclerView = view.findViewById(R.id.recyclerView);
        headerFL = view.findViewById(R.id.chat_header_container);
        contentLL = view.findViewById(R.id.fragment_chat_container);
        counterFab = view.findViewById(R.id.counter_fab);
        sendMessageContainerFL = view.findViewById(R.id.send_message_container_fl);
    }

    private void initToolbar() {
        listener.setToolbarData(conversation, fixedSubtitle);
    }

    private void initHeader() {
        // Reads header_id from the arguments again instead of using the field. The value -1 leaves
        // headerV null, and every binding step below is then skipped.
        final int headerId = getArguments().getInt("header_id");
        View headerV = null;
        if (headerId != -1) {
            //inflate header

            LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so addView gives the header headerFL's default layout
            // params.
            headerV = inflater.inflate(headerId, null);
            headerFL.addView(headerV);
            headerFL.setVisibility(View.VISIBLE);
        }
        final HeaderBeanCollection headerInfo = getArguments().getParcelable("header_info");
        // Binding needs both an inflated header and header data. With a header but no data, the
        // header stays visible and unfilled.
        if (headerInfo != null && headerV!=null) {
            // Filled only when the conversation has non-empty extra and at least one bean exists.
            // Otherwise only the inflated header is hidden and headerFL stays visible.
            if(!TextUtils.isEmpty(conversation.getExtra()) && !headerInfo.headerBeanCollection.isEmpty()) {
                //extra non vuoto, setto dati nel template, pronto ad essere cliccato
                if(!TextUtils.isEmpty(headerInfo.activityClass)) {
                    // The click target is found by clickableRes and opens activityClass through
                    // reflection. An unknown class name only prints the stack trace, and the tap
                    // does nothing.
                    headerV.findViewById(headerInfo.clickableRes).setOnClickListener(v -> {
                        Bundle bundle = headerInfo.extras;
                        try {
                            Intent intent = new Intent(getActivity(), Class.forName(headerInfo.activityClass));
                            if(bundle!=null && !bundle.isEmpty())
                                intent.putExtras(bundle);
                            // CLEAR_TOP brings an existing instance of the target back to the top
                            // of the task, finishing the activities above it, instead of stacking
                            // a second copy.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    });
                }
                //setto value, per ogni HeaderBean
                for (HeaderBean hb : headerInfo.headerBeanCollection) {
                    View innerView = headerV.findViewById(hb.resId);
                    // hb.res holds a fully qualified widget class name that picks how value is
                    // bound; other names are skipped. For an ImageView, a non-empty value is
                    // loaded by Picasso as a path or URL, otherwise the resource id valueId is
                    // loaded.
                    switch (hb.res) {
                        case "android.widget.TextView":
                            ((TextView) innerView).setText(hb.value);
                            break;
                        case "android.widget.ImageView":
                            if(!TextUtils.isEmpty(hb.value))
                                Picasso.with(getActivity()).load(hb.value).into((ImageView) innerView);
                            else
                                Picasso.with(getActivity()).load(hb.valueId).into((ImageView) innerView);

                            break;
                    }
                }

            } else {
                headerV.setVisibility(View.GONE);
            }
        }
    }

    private void initDataSource() {
        // findAllAsync returns results that start empty and fill in later; the adapter follows
        // them through the live RealmResults. Ascending timestamps put the newest message at the
        // last position, which the scrolling and counter logic rely on.
        messages = RealmChatManager
                .getInstance(getActivity())
                .getRealm()
                .where(Message.class)
                .equalTo("conversationId", conversationId)
                .notEqualTo("status", 2) //a 2 = cestino
                .sort("timestamp", Sort.ASCENDING)
                .findAllAsync();
        // The adapter gets this fragment as its callback for scrollToBottom and showNewMessaged,
        // plus the activity's message operations.
        chatAdapter = new ChatAdapter(getActivity(), messages, true, this, callbackOperations);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Every scroll checks the counter again without smooth scrolling. This hides a shown
        // counter once the user reaches the bottom.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                handleCounter(false);
            }
        });
        mRecyclerView.setAdapter(chatAdapter);
        // Turning off change animations stops the cross-fade that plays when a row is rebound in
        // place, for example when its read state changes.
        RecyclerView.ItemAnimator animator = mRecyclerView.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        // Posted so that the jump to the newest item runs after the RecyclerView has been attached
        // and laid out.
        mRecyclerView.post(()->mRecyclerView.scrollToPosition(chatAdapter.getItemCount() - 1));
        // Selection gestures exist only when action mode is on in ChatConfiguration. A tap toggles
        // a row only while multi-select is active. A long press starts a fresh selection and the
        // action mode if needed, then toggles the pressed row.
        if(ChatConfiguration.getInstance().isEnableActionMode())
            mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), mRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                @Override public void onItemClick(View view, int position) {
                    if (isMultiSelect)
                        multiSelect(position);
                }

                @Override public void onItemLongClick(View view, int position) {
                    if (!isMultiSelect) {
                        multiselectList = new ArrayList<Message>();
                        isMultiSelect = true;

                        if (mActionMode == null) {
                            mActionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(mActionModeCallback);
                        }
                    }

                    multiSelect(position);

                }
            }));
    }
    private void initCounterFab() {
        // The counter button starts hidden with a count of zero; tapping it smooth-scrolls to the
        // newest message.
        counterFab.setOnClickListener(view-> scrollToBottom());
        counterFab.setCount(0);
        counterFab.setVisibility(View.GONE);
    }

    private void initChatActionBar() {
        // Only a null class, DefaultChatActionBar or ChatActionsBar is handled here. One of these
        // branches must assign chatActionBar before setCallback runs.
        if (ChatConfiguration.getInstance().getChatActionBarClass() == null || ChatConfiguration.getInstance().getChatActionBarClass().equals(DefaultChatActionBar.class))
            chatActionBar = new DefaultChatActionBar(getActivity());
        else if (ChatConfiguration.getInstance().getChatActionBarClass().equals(ChatActionsBar.class))
            chatActionBar = new ChatActionsBar(getActivity());

        chatActionBar.setCallback(this);
        // Inflation, view setup and height measurement are chained Tasks. Each step passes an
        // earlier exception along instead of running, so one failure skips the rest and is
        // reported once, as an error toast event on EventBus.
        chatActionBar.asyncInflate()
                .continueWithTask(task -> task.getException() != null ? Tasks.forException(task.getException()) : this.chatActionBar.initViews(task.getResult()))
                .continueWithTask(task -> task.getException() != null ? Tasks.forException(task.getException()) : chatActionBar.getActionBarHeight())
                .addOnSuccessListener(point -> {
                    // Bottom padding of twice the bar's base height keeps the last messages clear
                    // of the bar, and a margin of one base height lifts the counter button above
                    // it. For example, a baseHeight of 56 gives 112 px of padding and a 56 px
                    // margin.
                    mRecyclerView.setPadding(0, 0, 0, (int) point.baseHeight * 2);
                    mRecyclerView.requestLayout();
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) counterFab.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, (int)point.baseHeight);
                    counterFab.setLayoutParams(layoutParams);
                    counterFab.requestLayout();
                })
                .addOnCompleteListener(task -> {
                    if (task.getException() != null)
                        EventBus.getDefault().post(new AppEvent(AppEvent.ACTION.ERROR, AppEvent.CATEGORY.TOAST, task.getException().getMessage()));
                });
        // The container is emptied first so only this bar is shown; the bar is added right away
        // while its inflation finishes asynchronously.
        sendMessageContainerFL.removeAllViewsInLayout();
        sendMessageContainerFL.addView(chatActionBar);
    }

    private void initChatOverScroll() {
        // Runs only when ChatConfiguration supplies an over-scroll view; the panel built here is
        // always a ChatOverScrollView.
        if (ChatConfiguration.getInstance().getChatOverScrollView() != null) {
            chatOverScrollView = new ChatOverScrollView(getActivity());
            chatOverScrollView.setCallback(this);
            // The three numbers are the decorator's forward and backward drag ratios and its
            // deceleration factor.
            VerticalOverScrollBounceEffectDecorator verticalOverScrollBounceEffectDecorator = new VerticalOverScrollBounceEffectDecorator(overScrollDecoratorAdapter, 1, 1, -2);
            // The panel moves by the same offset as the drag and is told about each offset. The
            // state listener passes the panel's current translation as the offset.
            verticalOverScrollBounceEffectDecorator.setOverScrollUpdateListener((decor, state, offset) -> {
                chatOverScrollView.setTranslationY(offset);
                chatOverScrollView.onOverScrollDragChanged(state, offset);
            });
            verticalOverScrollBounceEffectDecorator.setOverScrollStateListener((decor, oldState, newState) -> {
                float offset = chatOverScrollView.getTranslationY();
                chatOverScrollView.onOverScrollStateChanged(oldState, newState, offset);
            });

            contentLL.addView(chatOverScrollView);

            // Converts 300 dp to pixels, for example 900 px at density 3.0. It is applied after
            // addView because getLayoutParams is null until the view has a parent.
            int px = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, getResources().getDisplayMetrics()));

            ViewGroup.LayoutParams layoutParams = chatOverScrollView.getLayoutParams();
            layoutParams.height = px;
            chatOverScrollView.setLayoutParams(layoutParams);
            chatOverScrollView.invalidate();
            chatOverScrollView.requestLayout();
        }
    }

    private void startListeners() {
        //messaggi che arrivano da firebase
        if (fbLastMessageListener == null) {
            fbLastMessageListener = new ChildEventListener() {
                @Override
                public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                    //messaggio da firebase, lo salvo in realm e lo setto come "ricevuto", status->1
                    Realm realm = RealmChatManager.getInstance(getActivity()).getRealm();
                    try {
                        Message message = dataSnapshot.getValue(Message.class);
                        // A snapshot that does not map to a Message is ignored.
                        if(message==null)
                            return;
                        // Messages already stored locally are skipped, so a replay after resume
                        // neither duplicates rows nor repeats sounds.
                        if (Message.getMessage(realm, message.getId()) == null) {
                            boolean isMine = false;
                            // An empty participantId counts as own, as does a match with
                            // myFirebaseUserId. Any other sender's message refreshes the read
                            // marker straight away.
                            if (TextUtils.isEmpty(message.getParticipantId()) || message.getParticipantId().equals(myFirebaseUserId))
                                isMine = true;
                            else
                                updateLastRead();
                            // Every newly stored message from Firebase is marked synced and read
                            // locally.
                            message.setStatus(Message.SYNCED);
                            message.setIsMine(isMine);
                            message.setRead(true);
                            // Service messages are only stored: no sound, no attachment detection,
                            // no conversation update and no unread reset.
                            if(message.getIsService()) {
                                Message.addMessage(getActivity(), message)
                                        .addOnCompleteListener(task -> {
                                            if (task.getException() != null)
                                                EventBus.getDefault().post(new AppEvent(AppEvent.ACTION.ERROR, AppEvent.CATEGORY.TOAST, task.getException().getMessage()));
                                        });
                                return;
                            }

                            // Effects play only for another member's message that has an
                            // attachment and a timestamp at or after openedChatTimestamp.
                            // Superpoke also shakes the list. Each type takes its sound resource
                            // from ChatConfiguration, and 0 means no sound.
                            if(!isMine && message.getAttachment() != null && openedChatTimestamp <= message.getTimestamp()) {
                                int soundMusicRes = 0;
                                if (message.getAttachment().getType().equals("superpoke")) {
                                    soundMusicRes = ChatConfiguration.getInstance().getSuperpokeSound();
                                    ViewAnimator
                                            .animate(mRecyclerView)
                                            .duration(1250)
                                            .shake()
                                            .interpolator(new AccelerateDecelerateInterpolator())
                                            .start();
                                } else if (message.getAttachment().getType().equals("poke")) {
                                    soundMusicRes = ChatConfiguration.getInstance().getPokeSound();
                                }
                                if (soundMusicRes != 0) {
                                    int finalSoundMusicRes = soundMusicRes;
                                    // The sound starts 128 ms later on the current thread's
                                    // looper, and the player releases itself when playback
                                    // completes.
                                    new Handler().postDelayed(()-> {
                                        MediaPlayer mediaPlayer = MediaPlayer.create(getContext(), finalSoundMusicRes);
                                        mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                                        mediaPlayer.start();
                                    }, 128);
                                }
                            }

                            // Steps: store the message, detect its attachment, point the
                            // conversation at it, update the read marker for others' messages,
                            // then reset the unread count for every message. Each step runs only
                            // if the previous one succeeded, and any failure becomes one error
                            // toast event.
                            Message.addMessage(getActivity(), message)
                                    .continueWithTask(task -> task.getException() != null ? Tasks.forException(task.getException()) : new AttachmentManager(getActivity()).detectAttachment(message.getId()))
                                    .continueWithTask(task -> task.getException() != null ? Tasks.forException(task.getException()) : Conversation.updateConversationWithMessage(getActivity(), conversation.getId(), message.getId()))
                                    .continueWithTask(task -> task.getException() != null ? Tasks.forException(task.getException()) : message.getIsMine() ? Tasks.forResult(null) : conversationManager.updateLastRead(conversationId, myFirebaseUserId))
                                    .continueWithTask(task -> task.getException() != null ? Tasks.forException(task.getException()) : conversationManager.clearUnreadCount(conversationId, myFirebaseUserId))
                                    .addOnCompleteListener(task -> {
                                        if (task.getException() != null)
                                            EventBus.getDefault().post(new AppEvent(AppEvent.ACTION.ERROR, AppEvent.CATEGORY.TOAST, task.getException().getMessage()));
                                    });
                        }
                    }finally {
                        if (realm != null) {
                            realm.close();
                        }
                    }
                }

                @Override
                public void onChildChanged(DataSnapshot dataSnapshot, String s) {
                    //messaggio modificato, applico modifiche
                    Message message = dataSnapshot.getValue(Message.class);
                    if(message.getIsService()){
                        Message.edit(getActivity(), message);
                    }else {
                        message.setStatus(Message.SYNCED);
                        message.setIsMine(false);
                        message.setRead(true);
                        myFirebaseUserId = FirebaseAuth.getInstance().getCurrentUser().getUid();
                        if (TextUtils.isEmpty(message.getParticipantId()) || message.getParticipantId().equals(myFirebaseUserId))
                            message.setIsMine(true);
                        Message.edit(getActivity(), message)
                                .continueWithTask(task -> task.getException() != null ? Tasks.forException(task.getException()) : new AttachmentManager(getActivity()).detectAttachment(message.getId()))
                                .continueWithTask(task -> task.getException() != null ? Tasks.forException(task.getException()) : message.getIsMine() ? Tasks.forResult(null) : conversationManager.updateLastRead(conversationId, myFirebaseUserId))
                                .continueWithTask(task -> task.getException() != null ? Tasks.forException(task.getException()) : conversationManager.clearUnreadCount(conversationId, myFirebaseUserId))
                                .addOnCompleteListener(task -> {
                                    if (task.getException() != null)
                                        EventBus.getDefault().post(new AppEvent(AppEvent.ACTION.ERROR, AppEvent.CATEGORY.TOAST, task.getException().getMessage()));
                                });
                    }
                }

                @Override
                public void onChildRemoved(DataSnapshot dataSnapshot) {
                    //messaggio rimosso da firebase, rimuovo da realm
                    Message message = dataSnapshot.getValue(Message.class);
                    Message.delete(getActivity(), message.getId());
                }

                @Override
                public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }

            };
            // The query starts one step after the newest local message, or at 0 when there is
            // none, so only messages not yet in Realm are replayed on attach. For example, a
            // latest timestamp of 1000 starts at 1001.
            Message lastMessage = Message.getLatestMessage(getActivity(), conversationId);
            long startAt = lastMessage != null ? lastMessage.getTimestamp() + 1 : 0;
            databaseReference.child("messages").child(conversationId).orderByChild("timestamp").startAt(startAt).addChildEventListener(fbLastMessageListener);
        }

        //ultima lettura e typing degli altri membri della conversazione
        if (fbLastAccessToConversationListener == null) {
            // Watches every member record of the conversation and skips the one keyed by this
            // user's uid.
            fbLastAccessToConversationListener = new ValueEventListener() {
                @SuppressWarnings("unchecked")
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    for(DataSnapshot dataSnapshotInner : dataSnapshot.getChildren()){
                        if(!dataSnapshotInner.getKey().equals(myFirebaseUserId)){
                            if(dataSnapshotInner.getValue()!=null){
                                // Each other member's value is read as a map. Its
                                // lastMessageReadTimestamp marks every message at or before that
                                // time as read, and its typing flag is passed to the host toolbar.
                                HashMap<String,Object> map = (HashMap<String,Object>) dataSnapshotInner.getValue();

                                //get lastMessageReadTimestamp, setta read a tutti i messagi a me
                                //con timestamp <= al descritto
                                if(map.get("lastMessageReadTimestamp")!=null) {
                                    Long value = (Long)map.get("lastMessageReadTimestamp");
                                    //value è il timestamp del messaggio more recente letto
                                    List<Message> messages = Message.findMessagesBeforeTimestamp(getActivity(), conversationId, value);
                                    Message.setReadToMessages(getActivity(), messages);
                                }
                                //typing
                                if(map.get("typing")!=null) {
                                    Boolean typing = (Boolean)map.get("typing");
                                    if(listener!=null && typing!=null)
                                        listener.isTyping(typing);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            };
            databaseReference.child("conversations").child(conversationId).child("members").addValueEventListener(fbLastAccessToConversationListener);
        }

        //stato online e ultimo accesso del partecipante
        if (fbUserListener == null) {
            // Each participant snapshot rebuilds the toolbar's presence text.
            fbUserListener = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    evaluateLastAccess(dataSnapshot);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            };
        }
            // Registered on every call with the listener held in fbUserListener. stopListeners
            // clears that field, so each resume builds a new listener.
            databaseReference.child("participants").child(participantId).addValueEventListener(fbUserListener);

    }

    private void stopListeners() {
        // Each listener is unregistered and its field set to null, so the next startListeners
        // builds and registers new ones.
        if (participantId != null && fbUserListener != null) {
            databaseReference.child("participants").child(participantId).removeEventListener(fbUserListener);
            fbUserListener = null;
        }

        if (fbConversationListener != null) {
            databaseReference.child("conversations").child(conversationId).removeEventListener(fbConversationListener);
            fbConversationListener = null;
        }

        if (fbLastMessageListener != null) {
            databaseReference.child("messages").child(conversationId).removeEventListener(fbLastMessageListener);
            fbLastMessageListener = null;
        }
        if (fbLastAccessToConversationListener != null) {
            databaseReference.child("conversations").child(conversationId).child("members").removeEventListener(fbLastAccessToConversationListener);
            fbLastAccessToConversationListener = null;
        }
    }

    /**
     * update lastMessageReadTimestamp/haveReadTimestamp on firebase and realm
     */
    private void updateLastRead() {
        // Firebase is updated first. The Realm copy changes only if that succeeds, and any failure
        // is posted as an error toast event.
        firebaseChatManager.updateLastRead(conversationId,myFirebaseUserId)
                .continueWithTask(task -> task.getException() != null ? Tasks.forException(task.getException()) : Conversation.updateLastRead(getActivity(), conversationId))
                .addOnCompleteListener(task -> {
                    if (task.getException() != null)
                        EventBus.getDefault().post(new AppEvent(AppEvent.ACTION.ERROR, AppEvent.CATEGORY.TOAST, task.getException().getMessage()));
                });
    }
    //endregion

    //region multiselection
    private ArrayList<Message> multiselectList;
    /**
     * Non-null only between startSupportActionMode and onDestroyActionMode; multiSelect does
     * nothing while it is null.
     */
    private ActionMode mActionMode;
    private boolean isMultiSelect = false;

    /**
     * Toggles the message at the given adapter position in the selection, updates the title count,
     * then redraws the rows so the adapter can show the change.
     */
    private void multiSelect(int position) {
        if (mActionMode != null) {
            if (multiselectList.contains(messages.get(position)))
                multiselectList.remove(messages.get(position));
            else
                multiselectList.add(messages.get(position));
            if (multiselectList.size() > 0) {
                mActionMode.setTitle(""+multiselectList.size()); //show selected item count on action mode.
            } else {
                mActionMode.setTitle(""); //remove item count from action mode.
            }
            refreshAdapter();
        }
    }


    private ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Every menu icon is tinted to match the configured icon style: grey_black_1000 for
            // the DARK style, white otherwise.
            mode.getMenuInflater().inflate(R.menu.menu_chat, menu);
            for(int i=0; i< menu.size(); i++){
                MenuItem menuItem = menu.getItem(i);
                Drawable drawable = menuItem.getIcon();
                if(drawable !=null) {
                    menuItem.setIcon(DrawableUtils.getTintedDrawable(drawable, ContextCompat.getColor(getActivity(), ChatConfiguration.getInstance().getIconStyle().equals(ChatConfiguration.ChatStyle.DARK) ? R.color.grey_black_1000 : R.color.white)));
                }
            }
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the action mode the menu needed no change.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Selected messages are not removed; each one gets the DELETED status. Finishing the
            // mode then clears the selection.
            if (item.getItemId() == R.id.action_delete) {
                for(Message message : multiselectList)
                    Message.setMessageStatus(getActivity(), message.getId(), Message.DELETED); //a 2 = cestino
                if (mActionMode != null) {
                    mActionMode.finish();
                }
                return true;
            }
            if (item.getItemId() == R.id.action_copy) {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                android.content.ClipData clip = null;
                // A single message copies its body alone. Several are joined one per line, in
                // selection order, as "[timestamp] Sender: body", for example "[1000] Sender: hi".
                if(multiselectList.size()==1) {
                    clip =  android.content.ClipData.newPlainText("clipj", multiselectList.get(0).getBody());
                }else{
                    StringBuilder sb = new StringBuilder();
                    for(Message message : multiselectList)
                        sb.append("[" + message.getTimestamp() + "] " + "Sender: " + message.getBody() + "\n");
                    clip =  android.content.ClipData.newPlainText("clipj", sb.toString());
                }

                clipboard.setPrimaryClip(clip);
                if (mActionMode != null) {
                    mActionMode.finish();
                }
                Toast.makeText(getActivity(), "Testo copiato", Toast.LENGTH_SHORT).show();
                return true;
            }
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Runs however the mode ends, from a menu action or from Back. It resets all selection
            // state and redraws the rows as unselected.
            mActionMode = null;
            isMultiSelect = false;
            multiselectList = new ArrayList<Message>();
            refreshAdapter();
        }
    };
    //endregion

    //region private methods
    private void refreshAdapter() {
        // The adapter reads the selection from this list. It is assigned, not copied, so the
        // adapter sees the same list multiSelect changes.
        chatAdapter.selectedMessages = multiselectList;
        chatAdapter.notifyDataSetChanged();
    }

    private void handleCounter(boolean smooth) {
        // Compares the last visible row with the last item. At the bottom, a shown counter slides
        // out and resets. One row short, a hidden counter is reset and a smooth call scrolls down.
        // Two or more rows short, a hidden counter slides in. With 20 items, row 19 visible hides,
        // row 18 scrolls, row 17 shows.
        int lastIndex = linearLayoutManager.getItemCount()-1;
        int lastVisible = linearLayoutManager.findLastVisibleItemPosition();
        if(lastIndex==lastVisible) {
            //sono all'ultimo indice, nessun messaggio da contare o non contarli proprio
            if(!counterBlock) {
                if(smooth)
                    mRecyclerView.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
                return;
            }else{
                YoYo.with(Techniques.SlideOutDown)
                        .duration(200)
                        .withListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
                                // Cleared when the slide-out starts, so scroll events during the
                                // animation do not start another one.
                                counterBlock=false;
                            }

                            @Override
                            public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                                counterBlock=false;
                                counterFab.setVisibility(View.GONE);
                                counterFab.setCount(0);
                            }

                            @Override
                            public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {

                            }
                        })
                        .playOn(counterFab);
            }
        }else{
            if(lastIndex -1 == lastVisible){
                //c'e' un messaggio da contare
                if(!counterBlock) {
                    counterFab.setCount(0);
                    if(smooth)
                        mRecyclerView.smoothScrollToPosition(chatAdapter.getItemCount() - 1);

                    return;
                }
            }else{
                //ce ne sono parecchi
                if(!counterBlock){
                    //non ero attivo, mostro il counter
                    YoYo.with(Techniques.SlideInUp)
                            .duration(200)
                            .withListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
                                    // Set when the slide-in starts, so repeated scroll events do
                                    // not replay it; the button is made visible before the
                                    // animation draws it.
                                    counterBlock=true;
                                    counterFab.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                                    counterBlock=true;
                                }

                                @Override
                                public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {

                                }
                            })
                            .playOn(counterFab);
                }
            }
        }
    }

    //endregion

    //region IChatActionBarOperations interface implementation.
    public boolean isPrivateModeEnabled() {
        // Delegates to the input bar; onSendMessage reads the same flag at each send.
        return chatActionBar.isPrivateModeEnabled();
    }

    @Override
    public void isTyping(boolean isTyping) {
        // Writes this user's typing state for the conversation through ConversationManager.
        conversationManager.updateTyping(conversationId, myFirebaseUserId, isTyping);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }
    @Override
    public void onSendMessage(String messageId, String body) {
        // A text-only send passes a null attachment.
        onSendMessage(messageId, body, null);
    }

    @Override
    public void onSendMessage(String messageId, String body, Attachment attachment) {
        // The message id comes from the caller, and the private-mode flag is read at send time. A
        // failed send becomes an error toast event.
        conversationManager.sendMessage(getActivity(), attachment, messageId, body, conversationId, myFirebaseUserId, myAlias, myName, chatActionBar.isPrivateModeEnabled())
                .addOnCompleteListener(task -> {
                    if (task.getException() != null)
                        EventBus.getDefault().post(new AppEvent(AppEvent.ACTION.ERROR, AppEvent.CATEGORY.TOAST, task.getException().getMessage()));
                });
    }

    @Override
    public void onStartAudioRecord() {
        // All audio recording is handled by the host activity through listener.
        listener.onStartAudioRecord();
    }

    @Override
    public boolean canRegisterAudio() {
        return listener.canRegister();
    }

    @Override
    public boolean isAudioRecording() {
        return listener.isAudioRecording();
    }

    @Override
    public void onStopAudioRecord() {
        listener.onEndAudioRecord();
    }

    @Override
    public void setPrivateModeEnabled(boolean isPrivateModeEnabled) {
        // Forwards the flag to the input bar, which later sends read back.
        chatActionBar.setPrivateMode(isPrivateModeEnabled);
    }

    @Override
    public void onOperationClicked(int operation) {
        // A new message id and an empty attachment are made for every operation, but only poke,
        // music and superpoke use them. The other operations hand off to the host or to a chooser
        // dialog.
        final String messageId = UUID.randomUUID().toString();
        Attachment attachment = new Attachment();
        switch (operation) {
            case PHOTO_MESSAGE:
                // Dialog choice 0 asks the host to take a photo; choice 1 asks it to record a
                // video.
                new MaterialDialog.Builder(getActivity())
                        .title("Scegli")
                        .items("Scatta una foto", "Registra un video")
                        .itemsCallback((dialog, view1, which, text) -> {
                            switch (which) {
                                case 0:
                                    listener.pickPhoto();
                                    break;
                                case 1:
                                    listener.recVideo();
                                    break;
                                default:
                                    break;
                            }

                        })
                        .show();
                break;
            case POKE_MESSAGE:
                // A poke is sent only when poke text is configured. The text is stored with one
                // space added on each side, and the body is the poke emoji followed by "poke".
                if(!TextUtils.isEmpty(ChatConfiguration.getInstance().getChatPoke())) {
                        attachment.setId(UUID.randomUUID().toString());
                        attachment.setType("poke");
                        attachment.setPoke(" "+ChatConfiguration.getInstance().getChatPoke()+" ");
                        onSendMessage(messageId, Attachment.EMOJI("poke") + "poke", attachment);
                }
                break;
            case CONTACT_MESSAGE:
                listener.startContactActivity();
                break;
            case IMAGE_MESSAGE:
                listener.pickMedia();
                break;
            case MUSIC_MESSAGE:
                // Shares the track last saved in ChatPreferenceUtils. With no track name nothing
                // is sent. Album and artist are added only when non-empty, and the cover only when
                // it is set and not still downloading.
                final String track = ChatPreferenceUtils.getInstance(getActivity()).getTrackName();
                final String album = ChatPreferenceUtils.getInstance(getActivity()).getTrackAlbum();
                final String artist = ChatPreferenceUtils.getInstance(getActivity()).getTrackArtist();
                final String cover = ChatPreferenceUtils.getInstance(getActivity()).getTrackCover();
                if (!TextUtils.isEmpty(track)) {
                    attachment.setId(UUID.randomUUID().toString());
                    attachment.setType("music");
                    attachment.setMusicTrack(track);
                    if (!TextUtils.isEmpty(album))
                        attachment.setMusicAlbum(album);
                    if (!TextUtils.isEmpty(artist))
                        attachment.setMusicArtist(artist);
                    if (!TextUtils.isEmpty(cover) && !ChatPreferenceUtils.getInstance(getActivity()).isDownloadingCover())
                        attachment.setMusicCover(cover);
                    onSendMessage(messageId, Attachment.EMOJI("music") + "music", attachment);
                }
                break;
            case LOCATION_MESSAGE:
                //chiedi
                new MaterialDialog.Builder(getActivity())
                        .title("Scegli")
                        .items("Condividi la tua posizione","Trova la posizione")
                        .itemsCallback((dialog, view1, which, text) -> {
                            switch (which) {
                                case 0:
                                    listener.getLastKnowLocation();
                                    break;
                                case 1:
                                    listener.goToLocationPicker();
                                    break;
                                default:
                                    break;
                            }

                        })
                        .show();
                break;
            case SUPERPOKE_MESSAGE:
                    // Superpoke has no configuration check and is always sent. When onChildAdded
                    // receives one from another member, it shakes the list and plays the superpoke
                    // sound.
                    attachment.setId(UUID.randomUUID().toString());
                    attachment.setType("superpoke");
                    onSendMessage(messageId, Attachment.EMOJI("superpoke") + "superpoke", attachment);
                break;
        }
    }
    //endregion

    //region ConversationFragmentListInterface

    @Override
    public void scrollToBottom() {
        // Does nothing on an empty list, so it never scrolls to position -1.
        if(chatAdapter.getItemCount()>0)
            mRecyclerView.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
    }

    @Override
    public void showNewMessaged() {
        // Each new message raises the count. If the button is hidden, handleCounter runs with
        // smooth scrolling: a reader at or near the bottom follows the new message, while one
        // further up gets the counter shown.
        counterFab.increase();
        if(counterFab.getVisibility() != View.VISIBLE) {
            counterBlock = false;
            handleCounter(true);
        }
    }

    //endregion

    //region firebase user and typing listener evaluate

    private void evaluateLastAccess(DataSnapshot dataSnapshot) {
        // Presence text: online null or true shows "Online". Offline with a positive lastaccess
        // shows the date as dd/MM/yyyy and the time as HH:mm in the default locale. Offline with
        // lastaccess 0 gives an empty string.
        Participant participant = dataSnapshot.getValue(Participant.class);
        Boolean online = participant.getOnline();
        Long la = participant.getLastaccess();
        String d = "";
        if (online != null && !online) {
            if (la > 0)
                d = "Ultimo accesso il " + new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date(la)) + " alle " + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(la));
        } else {
            d = "Online";
        }
        if (listener != null)
            listener.setToolbarLastAccess(d);
    }

    //endregion
}
