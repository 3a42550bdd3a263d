/*
 * Shows the signed-in player's games in an expandable list with three groups (playing, pending,
 * completed) and turns game events from the message bus into dialogs that accept, refuse, reject
 * or open a game. Two loaders on the activity's loader manager, one on games and one on rounds,
 * each trigger a background rebuild. The rebuild re-queries games, sorts them with getGameWeight,
 * maps each through gameToGameItem and hands the lists to GamesAdapter on the main thread. Dialog
 * buttons call GameManager with a Bearer token from shared preferences and, on success, write the
 * new state to the local game row. Each handler returns early while its own dialog is showing, and
 * concreteDialogDismiss closes the others before a new one appears.
 */
package com.melveren.ui.game;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.ModelLoader;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melveren.App;
import com.melveren.R;
import com.melveren.androidarsenal.core.DateTimeUtils;
import com.melveren.api.BaseRestAdapter;
import com.melveren.api.game.GameManager;
import com.melveren.api.round.RoundManager;
import com.melveren.asynceventbus.MessageBus;
import com.melveren.base.BaseActionBarActivity;
import com.melveren.base.BaseFragment;
import com.melveren.chat.manager.ConversationManager;
import com.melveren.commons.v1.base.WrzBaseDTO;
import com.melveren.commons.v1.base.WrzResponseDTO;
import com.melveren.commons.v1.resources.WrzGameDTO;
import com.melveren.commons.v1.resources.WrzUserDTO;
import com.melveren.database.daos.GameDao;
import com.melveren.database.daos.RoundDao;
import com.melveren.database.daos.UserDao;
import com.melveren.datasource.WrzGameManager;
import com.melveren.datasource.WrzUserManager;
import com.melveren.model.WrzFreeze;
import com.melveren.model.WrzGame;
import com.melveren.model.WrzRound;
import com.melveren.model.WrzUser;
import com.melveren.ui.game.dialogs.ConfirmGameCancelDialogFragment;
import com.melveren.ui.game.dialogs.FireCompletedDialogFragment;
import com.melveren.ui.game.interfaces.IConfirmGameCancelCallback;
import com.melveren.ui.game.interfaces.IFireCompletedCallback;
import com.melveren.ui.game.interfaces.IGameCallback;
import com.melveren.ui.game.interfaces.IGamesCallback;
import com.melveren.ui.invite.InviteActivity;
import com.melveren.util.DrawableUtils;
import com.melveren.util.ui.CustomDialog;
import com.melveren.util.ui.DialogItem;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

import me.grantland.widget.AutofitTextView;

import needle.Needle;

import org.jdeferred.AlwaysCallback;
import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Duration;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import retrofit.RetrofitError;

/**
 * Serves as the swipe-refresh listener, as the IGamesCallback handed to GamesAdapter, and as
 * listener for the cancel-confirm and fire-completed dialogs. All of these callbacks lead into the
 * same list rebuild and dialog handling below.
 */
public class GameFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, IGamesCallback, IConfirmGameCancelCallback, IFireCompletedCallback {
    /**
     * Started from onViewCreated and onRefresh with the raw stored access token; the loaders below
     * read the local game table, not its result.
     */
    private WrzGameManager wrzGameManager = new WrzGameManager();
    private RoundManager roundManager = new RoundManager();
    /**
     * Used for state changes and new games requested from the dialogs; the long-press reject
     * prompt creates its own GameManager instead of using this one.
     */
    private GameManager gameManager = new GameManager();
    private ConversationManager conversationManager = new ConversationManager();
    /**
     * Each dialog field doubles as a guard: its handler returns early while the dialog isAdded,
     * and concreteDialogDismiss closes it when another dialog takes over. The fields are never set
     * back to null, so the guards rely on isAdded, not on null.
     */
    private CustomDialog invitedDialogFragment;

    private CustomDialog g1_fireRoundInfoDialogFragment;
    private CustomDialog g2_fireRoundInfoDialogFragment;
    /**
     * Reject prompt opened by a long press on a row in the first two groups; concreteDialogDismiss
     * does not include it.
     */
    CustomDialog leaveGameDialogFragment;

    /**
     * Host activity cast in onAttach. Navigation to game details, profile and challenger screens,
     * and the revenge error messages, go through it.
     */
    private IGameCallback listener;

    /**
     * Default shared preferences; the value stored under wirzAccessToken is prefixed with Bearer
     * for each GameManager request made here.
     */
    SharedPreferences prefs;

    /**
     * Kept so updateGames can restart the game loader with the same callbacks object.
     */
    private GameLoader gameLoader;
    private RoundLoader roundLoader;
    /**
     * Loaded in onViewCreated and again lazily in gameToGameItem if still null; getGameWeight
     * reads its own fresh copy instead.
     */
    private WrzUser userMe;

    /**
     * Ids under which both loaders are registered on the activity's loader manager; initLoader,
     * restartLoader and destroyLoader all use these same values.
     */
    private static int GAME_LOADER_ID = 1001;
    private static int ROUND_LOADER_ID = 1002;
    private NotificationManager mNotificationManager;
    private ConfirmGameCancelDialogFragment confirmGameCancelDialogFragment;

    private ExpandableListView listView;
    private GamesAdapter adapterGames;

    private SwipeRefreshLayout swipeLayoutList;

    /**
     * Range for the first notification group when no stored game has one: nextInt(MAX) + MIN gives
     * a value from 0 to 99.
     */
    private final int INVITE_NOTIFICATION_ID_MIN = 0;
    private final int INVITE_NOTIFICATION_ID_MAX = 100;


    /**
     * Requested from the host activity in onActivityCreated; an ad is loaded into it on each
     * onResume.
     */
    private InterstitialAd mInterstitialAd;
    private CustomDialog acceptDialogFragment;
    private CustomDialog rejectDialogFragment;
    private CustomDialog refusedDialogFragment;
    private FireCompletedDialogFragment completedDialogFragment;
    private CustomDialog newLevelDialogFragment;

    private FloatingActionButton fab;

    private AutofitTextView newGameTitle;
    private ImageView newGameButton;


    //ONCE REVENGE WAS PRESSED THE FIRST TIME IT WAITS THE OPERATION TO FINISH
    boolean onRevengeWait = false;

    public static GameFragment newInstance() {
        return new GameFragment();
    }

    public GameFragment() {
    }

    /**
     * If the host activity does not implement IGameCallback the cast throws, the stack trace is
     * printed and listener stays null while the fragment still attaches.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (IGameCallback) getActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onAttach has already run by this point, so getActivity is available for the notification
     * service.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(App.getContext());
        mNotificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_game, container, false);
    }

    /**
     * Builds the list with its header, wires click and long-click handling, starts a server sync
     * and registers both loaders; the first loader delivery fills the adapter.
     */
    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // The header is inflated without a parent so it can be handed to addHeaderView; it holds
        // the new-game title and button.
        LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View newGameHeader = inflater.inflate(R.layout.header_game, null);

        userMe = UserDao.getMe();

        swipeLayoutList = view.findViewById(R.id.swipeRefreshLayout_listView);
        swipeLayoutList.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary);
        // Registers this fragment as the refresh listener, so a swipe ends up in onRefresh.
        onCreateSwipeToRefresh(swipeLayoutList);


        fab = view.findViewById(R.id.fab);
        // The floating button only shows a warning through the host activity.
        fab.setOnClickListener(view1 -> {
            ((BaseActionBarActivity)getActivity()).showError("Warning", "Not implemented yet!");
        });

        newGameTitle = newGameHeader.findViewById(R.id.newgame_title);
        newGameTitle.setTypeface(App.m900);
        newGameButton = newGameHeader.findViewById(R.id.newgame_button);




        // The adapter receives this fragment as its callback, so IGamesCallback calls from rows
        // come back to the overrides below.
        adapterGames = new GamesAdapter(getActivity(), this);
        listView = view.findViewById(R.id.list_games);

        // Added before setAdapter, as ListView requires for header views on older platform levels.
        listView.addHeaderView(newGameHeader);

        listView.setAdapter(adapterGames);


        // The game is looked up again by uid so the decision uses the stored state, not the
        // snapshot held in GameItem. Returning false leaves the click unhandled; a missing game or
        // null state does just that.
        listView.setOnChildClickListener((expandableListView, view1, groupPosition, childPosition, l) -> {
            GameItem gameItem = (GameItem) expandableListView.getExpandableListAdapter().getChild(groupPosition, childPosition);
            WrzGame game = GameDao.getGameByUid(gameItem.uid);
            if (game == null || game.state == null) {
                return false;
            }

            if (game.state.equals("pending")) {
                if(!game.emitterUid.equals(UserDao.getMe().uid)) {
                    WrzUserDTO userDTO = new WrzUserDTO();
                    userDTO.setId(game.challengerUid);
                    userDTO.setUserName(game.challengerName);
                    userDTO.setPictureLink(game.challengerPictureLink);
                    userDTO.setSkill(game.challengerSkill);
                    handleInvited(new MessageBus("INVITED", userDTO, game.uid, null));
                }

                return false;
            } else if (game.state.equals("refused") || game.state.equals("rejected")) {
                //do nothing
                return true;
            }

            // Every state other than pending, refused and rejected opens the game details through
            // the host.
            listener.prepareDetailsActivity(game.uid);

            return true;
        });

        // The id argument is a packed position: only child rows are handled, while group headers
        // fall through to return false.
        listView.setOnItemLongClickListener((adapterView, view1, pos, id) -> {
            int itemType = ExpandableListView.getPackedPositionType(id);
            if (itemType == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
                int groupPosition = ExpandableListView.getPackedPositionGroup(id);
                int childPosition = ExpandableListView.getPackedPositionChild(id);


                GameItem gameItem = (GameItem) listView.getExpandableListAdapter().getChild(groupPosition, childPosition);
                final WrzGame game = GameDao.getGameByUid(gameItem.uid);
                if (game == null) {
                    return false;
                }

                if (groupPosition == 0 || groupPosition == 1) {
                    if(game.state.equals("pending")) {
                        if(game.emitterUid.equals(UserDao.getMe().uid)) {
                            return true;
                        }

                        WrzUserDTO userDTO = new WrzUserDTO();
                        userDTO.setUserName(game.challengerName);

                        handleInvited(new MessageBus("INVITED", userDTO, game.uid, null));
                        return true;
                    }

                    // Clears the tracked dialogs before the reject prompt is built; the prompt
                    // itself is outside that set.
                    concreteDialogDismiss();

                    String message = getString(R.string.challenge_question_reject);

                    leaveGameDialogFragment = CustomDialog.newInstance(new DialogItem.Builder()
                            .withTitle(getString(R.string.reject_challenge).toUpperCase())
                            .withMessage(message)
                            .withPicture(game.challengerPictureLink)
                            .withShowActions(true)
                            .withShowFirstButton(true).withFirstButtonText(getString(android.R.string.cancel))
                            .withShowSecondButton(false)
                            .withShowThirdButton(true).withThirdButtonText(getString(R.string.reject))
                            .withSkill(game.challengerSkill)
                            .withCancelable(false)
                            .build());

                    // First button cancels, the second is hidden and gets no listener, and the
                    // third sends the rejection.
                    leaveGameDialogFragment.withCallbacks(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            leaveGameDialogFragment.dismissAllowingStateLoss();
                        }
                    }, null, new View.OnClickListener() {
                        @Override
                        public void onClick(final View view) {
                            // The button's tag marks a request in flight: a second tap while it is
                            // true is ignored, and the always callback clears it whether the
                            // request succeeds or fails.
                            if (view.getTag() != null && ((Boolean) view.getTag()) == true) {
                                return;
                            } else {
                                view.setTag(true);
                            }

                            GameManager gameManager = new GameManager();
                            DeferredObject deferred = new DeferredObject();
                            gameManager.editGame(deferred, BaseRestAdapter.FOREGROUND, "Bearer " + prefs.getString("wirzAccessToken", null), game.uid, "rejected", "ita");

                            // On success the local row is marked rejected with rejectedByEmitter
                            // set to true whatever my role. gameToGameItem reads that flag to
                            // choose the face icon, and GameLoader's queries leave rejected games
                            // out of the playing and pending groups.
                            deferred.promise().then(resDTO -> {
                                leaveGameDialogFragment.dismissAllowingStateLoss();
                                WrzResponseDTO responseDTO = (WrzResponseDTO) resDTO;
                                // The id is overwritten with the long-pressed game's uid, so the
                                // lookup below always targets that game.
                                responseDTO.setId(game.uid);

                                WrzGame gameToSave = GameDao.getGameByUid(responseDTO.getId());
                                gameToSave.state = "rejected";
                                gameToSave.challengerFirebaseUid = "none";
                                gameToSave.rejectedByEmitter = true;
                                gameToSave.save();
                            }).always((promise, resolved1, rejected) -> {
                                view.setTag(false);
                            });
                        }
                    });

                    leaveGameDialogFragment.show(getActivity().getSupportFragmentManager(), "exit_dialog");

                    return true;
                }

                // Rows outside the first two groups ask for confirmation with request type 1,
                // which onDeleteCallback turns into a local CANCELED state.
                confirmGameCancelDialogFragment = ConfirmGameCancelDialogFragment.newInstance(game.uid, getString(R.string.action_question_remove_single), 1);
                confirmGameCancelDialogFragment.setListener(this);
                confirmGameCancelDialogFragment.show(getActivity().getSupportFragmentManager(), "leave_dialog");
                return true;
            }

            return false;
        });

        newGameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started from the activity, so request code 11218 returns to the activity's
                // onActivityResult, not to this fragment. CLEAR_TOP closes the activities above an
                // InviteActivity already in the task and reuses it.
                Intent intent = new Intent(getActivity(), InviteActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                getActivity().startActivityForResult(intent, 11218);
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        // Asks for a server sync with the stored token; the loaders registered next read the local
        // tables.
        wrzGameManager.syncGames(prefs.getString("wirzAccessToken", null));

        gameLoader = new GameLoader();
        // initLoader reuses a loader already registered under this id on the activity's manager
        // instead of creating a new one.
        getActivity().getSupportLoaderManager().initLoader(GAME_LOADER_ID, null, gameLoader);

        roundLoader = new RoundLoader();
        getActivity().getSupportLoaderManager().initLoader(ROUND_LOADER_ID, null, roundLoader);
    }

    /**
     * Loads a fresh interstitial, cancels every notification this app has posted, and closes on
     * the main thread any tracked dialog still open from before the pause.
     */
    @Override
    public void onResume() {
        super.onResume();


        loadInterstitial();
        mNotificationManager.cancelAll();

        Needle.onMainThread().execute(new Runnable() {
            @Override
            public void run() {
                concreteDialogDismiss();
            }
        });
    }

    /**
     * Both loaders belong to the activity's loader manager, which outlives this view, so they are
     * destroyed here. Otherwise later deliveries would reach callbacks that use this fragment's
     * list view and adapter.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().getSupportLoaderManager().destroyLoader(GAME_LOADER_ID);
        getActivity().getSupportLoaderManager().destroyLoader(ROUND_LOADER_ID);
    }

    private void onCreateSwipeToRefresh(SwipeRefreshLayout swipeLayout) {
        swipeLayout.setOnRefreshListener(this);
    }

    /**
     * Runs before onResume, so loadInterstitial already sees the ad object; if the activity
     * returns null, no ad is ever loaded.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mInterstitialAd = ((BaseActionBarActivity)getActivity()).requestNewInsterstitial();
    }

    /**
     * The spinner is stopped right after the sync is started, without waiting for its result; the
     * getActivity check skips both steps when the fragment is detached.
     */
    @Override
    public void onRefresh() {
        if (getActivity() != null) {
            wrzGameManager.syncGames(prefs.getString("wirzAccessToken", null));
            swipeLayoutList.setRefreshing(false);
        }
    }

    /**
     * Dispatches bus events by identifier after the base class has handled them; identifiers not
     * listed are ignored. The two round-in-progress events only rebuild the list, with no dialog.
     */
    @Override
    public void handleEvent(MessageBus event) {
        super.handleEvent(event);

        switch (event.getIdentifier()) {
            case "INVITED":
                handleInvited(event);
                break;
            case "ACCEPTED":
                handleAccepted(event);
                break;
            case "REJECTED":
                handleRejected(event);
                break;
            case "REFUSED":
                handleRefused(event);
                break;
            case "ROUND_COMPLETE_G1":
                handleRoundCompleteG1(event);
                break;
            case "ROUND_COMPLETE_G2":
                handleRoundCompleteG2(event);
                break;
            case "ROUND_GAMING_G1":
                updateGames();
                break;
            case "ROUND_GAMING_G2":
                updateGames();
                break;
            case "COMPLETED":
                handleCompleted(event);
                break;
            case "LEVEL":
                handleLevel(event);
                break;
        }
    }

    /**
     * The payload is the inviting user and the additional data is the game uid; without either
     * nothing happens. A second INVITED event while the invite dialog is showing is dropped.
     */
    private void handleInvited(MessageBus event) {
        final WrzUserDTO userDTO = (WrzUserDTO) event.getPayload();
        final String waitingGameUid = event.getAdditionaData();

        if(waitingGameUid == null || userDTO == null) {
            return;
        }

        if (invitedDialogFragment != null && invitedDialogFragment.isAdded()) {
            return;
        }

        // Other tracked dialogs are closed on the main thread before this one is built.
        Needle.onMainThread().execute(() -> concreteDialogDismiss());

        // Buttons: the first refuses, the second closes the dialog for later, and the third
        // accepts. The dialog is built as not cancelable, and it carries the user and game uids.
        invitedDialogFragment = CustomDialog.newInstance(new DialogItem.Builder()
                .withTitle(getString(R.string.action_question_accept))
                .withMessage(userDTO.getUserName())
                .withPicture(userDTO.getPictureLink())
                .withShowActions(true)
                .withShowFirstButton(true).withFirstButtonText(getString(R.string.refuse))
                .withShowSecondButton(true).withSecondButtonText(getString(R.string.later))
                .withShowThirdButton(true).withThirdButtonText(getString(R.string.w_accept))
                .withSkill(userDTO.getSkill())
                .withUserUid(userDTO.getUid())
                .withGameUid(waitingGameUid)
                .withCancelable(false)
                .build());

        invitedDialogFragment.withCallbacks(
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        // Unlike the long-press prompt, this tag is never reset; the dialog is
                        // dismissed in the always callback instead, so the button is not reused.
                        if (view.getTag() != null && ((Boolean) view.getTag()) == true) {
                            return;
                        } else {
                            view.setTag(true);
                        }

                        DeferredObject deferred = new DeferredObject();
                        gameManager.editGame(deferred, BaseRestAdapter.FOREGROUND, "Bearer " + prefs.getString("wirzAccessToken", null), waitingGameUid, "refused", "ita");

                        deferred.promise().then(new DoneCallback() {
                            @Override
                            public void onDone(Object resDTO) {
                                // The local row is updated only if it still exists; the next
                                // rebuild leaves refused games out of every group.
                                WrzGame gameToSave = GameDao.getGameByUid(waitingGameUid);
                                if (gameToSave != null) {
                                    gameToSave.state = "refused";
                                    gameToSave.challengerFirebaseUid = "none";
                                    gameToSave.save();
                                }
                            }
                        }).always(new AlwaysCallback() {
                            @Override
                            public void onAlways(Promise.State promisestate, Object resolved, Object rejected) {
                                invitedDialogFragment.dismissAllowingStateLoss();
                            }
                        });
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        invitedDialogFragment.dismissAllowingStateLoss();
                    }
                },
        new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (view.getTag() != null && ((Boolean) view.getTag()) == true) {
                    return;
                } else {
                    view.setTag(true);
                }

                // Accepting takes two requests. editGame sets the server state, then getGame
                // fetches the game by the id in the edit response, so the local row is filled from
                // server data.
                DeferredObject deferred = new DeferredObject();
                gameManager.editGame(deferred, BaseRestAdapter.FOREGROUND, "Bearer " + prefs.getString("wirzAccessToken", null), waitingGameUid, "accepted", "ita");
                deferred.promise().then(new DoneCallback() {
                    @Override
                    public void onDone(Object resDTO) {
                        DeferredObject deferredGetGame = new DeferredObject();
                        gameManager.getGame(deferredGetGame, BaseRestAdapter.FOREGROUND, "Bearer " + prefs.getString("wirzAccessToken", null), ((WrzResponseDTO) resDTO).getId());
                        deferredGetGame.promise().then(new DoneCallback() {
                            @Override
                            public void onDone(Object result) {
                                // G1 becomes the emitter and G2 the challenger. Language is fixed
                                // to ita and state to accepted, whatever the server returns;
                                // createOrUpdate either inserts the row or replaces the stored
                                // one.
                                if(result != null && result instanceof WrzBaseDTO) {
                                    WrzGame gameObj = new WrzGame();
                                    WrzGameDTO wrzGameDTO = (WrzGameDTO) result;
                                    gameObj.uid = wrzGameDTO.getId();
                                    gameObj.challengerUid = wrzGameDTO.getG2();
                                    gameObj.challengerName = wrzGameDTO.getG2Name();
                                    gameObj.challengerPictureLink = wrzGameDTO.getG2PictureLink();
                                    gameObj.language = "ita";
                                    gameObj.created = wrzGameDTO.getCreated();
                                    gameObj.emitterUid = wrzGameDTO.getG1();
                                    gameObj.emitterSkill = wrzGameDTO.getLevel_g1_label();
                                    gameObj.challengerSkill = wrzGameDTO.getLevel_g2_label();
                                    gameObj.state = "accepted";
                                    GameDao.createOrUpdate(gameObj);
                                }
                            }
                        }).always(new AlwaysCallback() {
                            // Whether the fetch succeeds or fails, every tracked dialog is closed,
                            // the invite dialog among them.
                            @Override
                            public void onAlways(Promise.State promisestate, Object resolved, Object rejected) {
                                concreteDialogDismiss();
                            }
                        });
                    }
                }).fail(new FailCallback() {
                    // This fail callback covers only the edit request. A failed fetch after a
                    // successful edit is handled by the always callback above.
                    @Override
                    public void onFail(Object rejected) {
                        invitedDialogFragment.dismissAllowingStateLoss();
                    }
                });
            }
        });

        invitedDialogFragment.show(getActivity().getSupportFragmentManager(), "handle_invited");
    }

    /**
     * Announces a finished round with Reject and Play buttons. The additional data is the round
     * uid; the round must already be stored locally.
     */
    private void handleRoundCompleteG1(MessageBus event) {
        final WrzUserDTO userDTO = (WrzUserDTO) event.getPayload();
        final String roundUid = event.getAdditionaData();

        // With null data or a round not yet stored no dialog is shown, but the delayed
        // notification clear at the end still runs.
        if(roundUid != null && userDTO != null && RoundDao.getRoundByUid(roundUid) != null) {
            // Returning here while the dialog is showing also skips the delayed notification clear
            // at the end.
            if (g1_fireRoundInfoDialogFragment != null && g1_fireRoundInfoDialogFragment.isAdded()) {
                return;
            }

            Needle.onMainThread().execute(new Runnable() {
                @Override
                public void run() {
                    concreteDialogDismiss();
                }
            });

            // The round is in the local table, as checked above. Its number fills the title.
            WrzRound wrzRound = RoundDao.getRoundByUid(roundUid);
            // For a round numbered 3, the title is the action_round_completed text with 3
            // inserted, then upper-cased.
            String roundNumber = wrzRound.number.toString();

            g1_fireRoundInfoDialogFragment = CustomDialog.newInstance(new DialogItem.Builder()
                    .withTitle(String.format(getString(R.string.action_round_completed, "" + roundNumber)).toUpperCase())
                    .withMessage(userDTO.getUserName())
                    .withPicture(userDTO.getPictureLink())
                    .withShowActions(true)
                    .withShowFirstButton(true).withFirstButtonText(getString(R.string.reject))
                    .withShowSecondButton(false)
                    .withShowThirdButton(true).withThirdButtonText(getString(R.string.play))
                    .withSkill(userDTO.getSkill())
                    .withCancelable(false)
                    .build());

            g1_fireRoundInfoDialogFragment.withCallbacks(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(final View view) {
                            if (view.getTag() != null && ((Boolean) view.getTag()) == true) {
                                return;
                            } else {
                                view.setTag(true);
                            }

                            // The round is read again at tap time; a missing round or game uid
                            // clears the tag and leaves the dialog open.
                            final WrzRound wrzRound = RoundDao.getRoundByUid(roundUid);

                            if(wrzRound == null || wrzRound.gameUid == null) {
                                view.setTag(false);
                                return;
                            }

                            final DeferredObject deferred = new DeferredObject();
                            gameManager.editGame(deferred, BaseRestAdapter.FOREGROUND, "Bearer " + prefs.getString("wirzAccessToken", null), wrzRound.gameUid, "rejected", "ita");

                            deferred.promise().then(new DoneCallback() {
                                @Override
                                public void onDone(Object resDTO) {
                                    WrzGame gameToSave = GameDao.getGameByUid(wrzRound.gameUid);
                                    if (gameToSave != null) {
                                        gameToSave.state = "rejected";
                                        gameToSave.challengerFirebaseUid = "none";
                                        gameToSave.save();
                                    }
                                }
                            }).always(new AlwaysCallback() {
                                @Override
                                public void onAlways(Promise.State promisestate, Object resolved, Object rejected) {
                                    view.setTag(false);
                                    g1_fireRoundInfoDialogFragment.dismissAllowingStateLoss();
                                }
                            });
                        }
                    },
                    null,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(final View view) {
                            // Play opens the round's game details, then closes all tracked dialogs
                            // and this one.
                            WrzRound wrzRound = RoundDao.getRoundByUid(roundUid);
                            listener.prepareDetailsActivity(wrzRound.gameUid);
                            Needle.onMainThread().execute(new Runnable() {
                                @Override
                                public void run() {
                                    concreteDialogDismiss();
                                }
                            });
                            g1_fireRoundInfoDialogFragment.dismissAllowingStateLoss();
                        }
                    });

            g1_fireRoundInfoDialogFragment.show(getActivity().getSupportFragmentManager(), "g1_round_info");
        }

        // Clears all notifications 150 ms later, through a Handler on the looper of the thread
        // that delivered the event.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mNotificationManager.cancelAll();
            }
        }, 150);
    }

    /**
     * Same dialog as handleRoundCompleteG1, but the round is read once when the event arrives and
     * that instance is captured by the reject button.
     */
    private void handleRoundCompleteG2(MessageBus event) {
        final WrzUserDTO userDTO = (WrzUserDTO) event.getPayload();
        final String roundUid = event.getAdditionaData();

        if(roundUid != null && userDTO != null) {
            final WrzRound round = RoundDao.getRoundByUid(roundUid);

            // Only shows this info for the first and second round
            if(round != null && (round.number.toString().equals("1") || round.number.toString().equals("2"))) {
                if (g2_fireRoundInfoDialogFragment != null && g2_fireRoundInfoDialogFragment.isAdded()) {
                    return;
                }

                Needle.onMainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        concreteDialogDismiss();
                    }
                });


                String roundNumber = RoundDao.getRoundByUid(roundUid).number.toString();

                g2_fireRoundInfoDialogFragment = CustomDialog.newInstance(new DialogItem.Builder()
                        .withTitle(String.format(getString(R.string.action_round_completed, "" + roundNumber)).toUpperCase())
                        .withMessage(userDTO.getUserName())
                        .withPicture(userDTO.getPictureLink())
                        .withShowActions(true)
                        .withShowFirstButton(true).withFirstButtonText(getString(R.string.reject))
                        .withShowSecondButton(false)
                        .withShowThirdButton(true).withThirdButtonText(getString(R.string.play))
                        .withSkill(userDTO.getSkill())
                        .withCancelable(false)
                        .build());

                g2_fireRoundInfoDialogFragment.withCallbacks(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(final View view) {
                                if (view.getTag() != null && ((Boolean) view.getTag()) == true) {
                                    return;
                                } else {
                                    view.setTag(true);
                                }

                                // The gameUid check runs at tap time on the round read when the
                                // event arrived; when it is null the tag is cleared and the dialog
                                // stays open.
                                if(round.gameUid == null) {
                                    view.setTag(false);
                                    return;
                                }

                                final DeferredObject deferred = new DeferredObject();
                                gameManager.editGame(deferred, BaseRestAdapter.FOREGROUND, "Bearer " + prefs.getString("wirzAccessToken", null), round.gameUid, "rejected", "ita");

                                deferred.promise().then(new DoneCallback() {
                                    @Override
                                    public void onDone(Object resDTO) {
                                        WrzGame gameToSave = GameDao.getGameByUid(round.gameUid);
                                        if (gameToSave != null) {
                                            gameToSave.state = "rejected";
                                            gameToSave.challengerFirebaseUid = "none";
                                            gameToSave.save();
                                        }
                                    }
                                }).always(new AlwaysCallback() {
                                    @Override
                                    public void onAlways(Promise.State promisestate, Object resolved, Object rejected) {
                                        view.setTag(false);
                                        g2_fireRoundInfoDialogFragment.dismissAllowingStateLoss();
                                    }
                                });
                            }
                        },
                        null,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(final View view) {
                                WrzRound wrzRound = RoundDao.getRoundByUid(roundUid);
                                listener.prepareDetailsActivity(wrzRound.gameUid);
                                Needle.onMainThread().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        concreteDialogDismiss();
                                    }
                                });
                                g2_fireRoundInfoDialogFragment.dismissAllowingStateLoss();
                            }
                        });

                g2_fireRoundInfoDialogFragment.show(getActivity().getSupportFragmentManager(), "g2_round_info");
            }
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mNotificationManager.cancelAll();
            }
        }, 150);
    }

    /**
     * Shown to the inviter when the other player accepts. Reject sends the rejected state for the
     * game; Start rebuilds the list and opens the game.
     */
    private void handleAccepted(MessageBus event) {
        final WrzUserDTO userDTO = (WrzUserDTO) event.getPayload();
        final String waitingGameUid = event.getAdditionaData();

        if(waitingGameUid == null || userDTO == null) {
            return;
        }

        if (acceptDialogFragment != null && acceptDialogFragment.isAdded()) {
            return;
        }

        Needle.onMainThread().execute(new Runnable() {
            @Override
            public void run() {
                concreteDialogDismiss();
            }
        });

        acceptDialogFragment = CustomDialog.newInstance(new DialogItem.Builder()
                .withTitle(getString(R.string.game_accepted).toUpperCase())
                .withMessage(userDTO.getUserName())
                .withPicture(userDTO.getPictureLink())
                .withShowActions(true)
                .withShowFirstButton(true).withFirstButtonText(getString(R.string.reject))
                .withShowSecondButton(false)
                .withShowThirdButton(true).withThirdButtonText(getString(R.string.start))
                .withSkill(userDTO.getSkill())
                .withUserUid(userDTO.getUid())
                .withGameUid(waitingGameUid)
                .withCancelable(false)
                .build());

        acceptDialogFragment.withCallbacks(
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        if (view.getTag() != null && ((Boolean) view.getTag()) == true) {
                            return;
                        } else {
                            view.setTag(true);
                        }

                        DeferredObject deferred = new DeferredObject();
                        gameManager.editGame(deferred, BaseRestAdapter.FOREGROUND, "Bearer " + prefs.getString("wirzAccessToken", null), waitingGameUid, "rejected", "ita");


                        deferred.promise().then(new DoneCallback() {
                            @Override
                            public void onDone(Object resDTO) {
                                WrzGame gameToSave = GameDao.getGameByUid(waitingGameUid);
                                if (gameToSave != null) {
                                    gameToSave.state = "rejected";
                                    gameToSave.challengerFirebaseUid = "none";
                                    gameToSave.save();
                                }
                            }
                        }).always(new AlwaysCallback() {
                            @Override
                            public void onAlways(Promise.State promisestate, Object resolved, Object rejected) {
                                acceptDialogFragment.dismissAllowingStateLoss();
                            }
                        });
                    }
                },
                null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        // The tag is set but never cleared; the dialog is dismissed at the end of
                        // this click, so the button is not reused.
                        if (view.getTag() != null && ((Boolean) view.getTag()) == true) {
                            return;
                        } else {
                            view.setTag(true);
                        }

                        updateGames();
                        Needle.onMainThread().execute(new Runnable() {
                            @Override
                            public void run() {
                                concreteDialogDismiss();
                            }
                        });
                        listener.prepareDetailsActivity(waitingGameUid);
                        acceptDialogFragment.dismissAllowingStateLoss();
                    }
                });

        acceptDialogFragment.show(getActivity().getSupportFragmentManager(), "handle_accept");
    }

    /**
     * For information only: built with no buttons, as cancelable, and with all three callbacks
     * null. Like the other handlers, it needs both the user and the game uid.
     */
    private void handleRejected(MessageBus event) {
        final WrzUserDTO userDTO = (WrzUserDTO) event.getPayload();
        final String waitingGameUid = event.getAdditionaData();

        if(waitingGameUid == null || userDTO == null) {
            return;
        }

        if (rejectDialogFragment != null && rejectDialogFragment.isAdded()) {
            return;
        }

        Needle.onMainThread().execute(new Runnable() {
            @Override
            public void run() {
                concreteDialogDismiss();
            }
        });

        rejectDialogFragment = CustomDialog.newInstance(new DialogItem.Builder()
                .withTitle(getString(R.string.game_rejected))
                .withMessage(userDTO.getUserName())
                .withPicture(userDTO.getPictureLink())
                .withShowActions(false)
                .withShowFirstButton(false)
                .withShowSecondButton(false)
                .withShowThirdButton(false)
                .withSkill(userDTO.getSkill())
                .withCancelable(true)
                .build());

        rejectDialogFragment.withCallbacks(
                null,
                null,
                null);

        rejectDialogFragment.show(getActivity().getSupportFragmentManager(), "handle_reject");
    }

    /**
     * Mirror of handleRejected for a refused invitation, with its own field, title and fragment
     * tag.
     */
    private void handleRefused(MessageBus event) {
        final WrzUserDTO userDTO = (WrzUserDTO) event.getPayload();

        final String waitingGameUid = event.getAdditionaData();

        if(waitingGameUid == null || userDTO == null) {
            return;
        }

        if (refusedDialogFragment != null && refusedDialogFragment.isAdded()) {
            return;
        }

        Needle.onMainThread().execute(new Runnable() {
            @Override
            public void run() {
                concreteDialogDismiss();
            }
        });


        refusedDialogFragment = CustomDialog.newInstance(new DialogItem.Builder()
                .withTitle(getString(R.string.game_refused).toUpperCase())
                .withMessage(userDTO.getUserName())
                .withPicture(userDTO.getPictureLink())
                .withShowActions(false)
                .withShowFirstButton(false)
                .withShowSecondButton(false)
                .withShowThirdButton(false)
                .withSkill(userDTO.getSkill())
                .withCancelable(true)
                .build());

        refusedDialogFragment.withCallbacks(
                null,
                null,
                null);

        refusedDialogFragment.show(getActivity().getSupportFragmentManager(), "handle_refused");
    }

    /**
     * The list is rebuilt even when a completed dialog is already showing; only the new dialog is
     * skipped. The additional data carries the new score as text: "15" gives 15, while null or
     * "abc" gives 0.
     */
    private void handleCompleted(MessageBus event) {
        updateGames();

        if (completedDialogFragment != null && completedDialogFragment.isAdded()) {
            return;
        }

        int myNewScore = 0;

        if(event.getAdditionaData() != null) {
            try {
                myNewScore = Integer.valueOf(event.getAdditionaData());
            } catch (Exception e) {
                myNewScore = 0;
            }
        }

        // The payload text is the first argument; the third argument is always 0 here.
        completedDialogFragment = FireCompletedDialogFragment.newInstance(event.getPayload().toString(), myNewScore, 0);
        completedDialogFragment.setListener(this);
        completedDialogFragment.show(getActivity().getSupportFragmentManager(), "completed_dialog");

        new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mNotificationManager.cancelAll();
                }
            }, 150);
    }


    /**
     * Announces a new level with Close and Profile buttons and an image for the level's skill; the
     * list is rebuilt first in every case.
     */
    private void handleLevel(MessageBus event) {
        updateGames();

        if (newLevelDialogFragment != null && newLevelDialogFragment.isAdded()) {
            return;
        }

        WrzUserManager.Skill skill;
        int skillImageId = R.drawable.placeholder_circolare;

        String skillName = null;
        // A payload such as "b 3" splits into two tokens, so skillName is "b". A payload with one
        // token, or with three or more, falls back to its first character: "k" gives "k" and "a b
        // c" gives "a".
        String[] splitLevelString = event.getPayload().toString().split(" ");
        if (splitLevelString.length == 2) {
            skillName = splitLevelString[0];
        }

        if (skillName == null) {
            skillName = event.getPayload().toString().charAt(0) + "";
        }


        // getLevel receives the lower-cased name; a null result or a pictureRes of -1 keeps the
        // placeholder image.
        if(!TextUtils.isEmpty(skillName)) {
            skill = WrzUserManager.getLevel(skillName.toLowerCase());

            if(skill != null) {
                if (skill.pictureRes != -1) {
                    skillImageId = skill.pictureRes;
                }
            }
        }


        // The message shows the payload with its spaces removed and upper-cased, bold after a line
        // break, so "b 3" appears as B3.
        newLevelDialogFragment = CustomDialog.newInstance(new DialogItem.Builder()
                .withTitle(getString(R.string.app_name).toUpperCase())
                .withMessage(getString(R.string.level_reached_prefix) + "<br><b>" + event.getPayload().toString().replaceAll(" ", "").toUpperCase() + "</b>")
                .withShowActions(true)
                .withShowFirstButton(true).withFirstButtonText(getString(R.string.close).toUpperCase())
                .withShowSecondButton(false)
                .withShowThirdButton(true).withThirdButtonText(getString(R.string.profile).toUpperCase())
                .withPictureRect(skillImageId)
                .withCancelable(true)
                .build());

        // Profile navigates through the host before the dialog is dismissed.
        newLevelDialogFragment.withCallbacks(
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        newLevelDialogFragment.dismiss();
                    }
                },
                null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        goToProfile();
                        newLevelDialogFragment.dismiss();
                    }
                });

        newLevelDialogFragment.show(getActivity().getSupportFragmentManager(), "new_level_dialog");
    }

    /**
     * restartLoader drops the current game loader and builds a new one from onCreateLoader, whose
     * finished load triggers the list rebuild. It needs an attached activity.
     */
    public void updateGames() {
        getActivity().getSupportLoaderManager().restartLoader(GAME_LOADER_ID, null, gameLoader);
    }

    /**
     * Closes each tracked dialog that is currently added. dismissAllowingStateLoss avoids an
     * IllegalStateException if the activity has already saved its state, as may happen when a
     * network callback closes a dialog.
     */
    private void concreteDialogDismiss() {
        if (invitedDialogFragment != null && invitedDialogFragment.isAdded()) {
            invitedDialogFragment.dismissAllowingStateLoss();
        }

        if (completedDialogFragment != null && completedDialogFragment.isAdded()) {
            completedDialogFragment.dismissAllowingStateLoss();
        }

        if (acceptDialogFragment != null && acceptDialogFragment.isAdded()) {
            acceptDialogFragment.dismissAllowingStateLoss();
        }

        if (g1_fireRoundInfoDialogFragment != null && g1_fireRoundInfoDialogFragment.isAdded()) {
            g1_fireRoundInfoDialogFragment.dismissAllowingStateLoss();
        }

        if (g2_fireRoundInfoDialogFragment != null && g2_fireRoundInfoDialogFragment.isAdded()) {
            g2_fireRoundInfoDialogFragment.dismissAllowingStateLoss();
        }

        if (confirmGameCancelDialogFragment != null && confirmGameCancelDialogFragment.isAdded()) {
            confirmGameCancelDialogFragment.dismissAllowingStateLoss();
        }

        if (refusedDialogFragment != null && refusedDialogFragment.isAdded()) {
            refusedDialogFragment.dismissAllowingStateLoss();
        }

        if (rejectDialogFragment != null && rejectDialogFragment.isAdded()) {
            rejectDialogFragment.dismissAllowingStateLoss();
        }

        if (newLevelDialogFragment != null && newLevelDialogFragment.isAdded()) {
            newLevelDialogFragment.dismissAllowingStateLoss();
        }
    }

    /**
     * onCreateLoader supplies a ModelLoader over games not rejected, refused or CANCELED, but the
     * delivered list is not read. Each delivery only triggers a rebuild that runs its own queries.
     */
    private class GameLoader implements LoaderManager.LoaderCallbacks<List<WrzGame>> {
        @Override
        public Loader<List<WrzGame>> onCreateLoader(int id, Bundle args) {
            // SQL comparisons with NULL are not true, so rows whose state is null are left out of
            // this query and of the rebuild queries below.
            From from = new Select().from(WrzGame.class).where("state != ? AND state != ? AND state != ?", "rejected", "refused", "CANCELED").orderBy("created ASC");
            return new ModelLoader<WrzGame>(getActivity(), WrzGame.class, from, false);
        }

        @Override
        public void onLoadFinished(final Loader<List<WrzGame>> cursorLoader, final List<WrzGame> data) {
            // Queries run on a background thread; only the adapter update is posted back to the
            // main thread, where the views may be touched.
            Needle.onBackgroundThread().execute(new Runnable() {
                @Override
                public void run() {

                    // Active games, newest first: every state except complete, rejected, refused
                    // and CANCELED.
                    List<WrzGame> items = new Select().from(WrzGame.class).where("state != ? AND state != ? AND state != ? AND state != ?", "complete", "rejected", "refused", "CANCELED").orderBy("created DESC").execute();

                    List<GameItem> playingItemsReceivedTurn = new ArrayList<>();
                    List<GameItem> playingItems = new ArrayList<>();
                    List<GameItem> pendingItems = new ArrayList<>();

                    for (WrzGame item : items) {
                        int weight = getGameWeight(item);
                        if (weight == 1) {
                            playingItems.add(gameToGameItem(item));
                        } else if (weight == 2) {
                            playingItemsReceivedTurn.add(gameToGameItem(item));
                        } else {
                            pendingItems.add(gameToGameItem(item));
                        }
                    }


                    List<GameItem> playing = new ArrayList<>();
                    playing.addAll(playingItemsReceivedTurn);
                    playing.addAll(playingItems);


                    List<GameItem> pending = new ArrayList<>();
                    pending.addAll(pendingItems);


                    List<GameItem> completedItems = new ArrayList<>();
                    // Completed games form the third group, newest first; refused, rejected and
                    // CANCELED games appear in no group.
                    List<WrzGame> complete = new Select().from(WrzGame.class).where("state = ?", "complete").orderBy("created DESC").execute();

                    for (WrzGame item : complete) {
                        completedItems.add(gameToGameItem(item));
                    }

                    Needle.onMainThread().execute(() -> {
                        adapterGames.setDataSource(playing, pending, completedItems);

                        ((BaseExpandableListAdapter) listView.getExpandableListAdapter()).notifyDataSetChanged();

                        // Groups are expanded on the first delivery and again whenever the adapter
                        // has no items. Once the groups are expanded with items, later rebuilds
                        // keep whatever the user has collapsed.
                        if (!adapterGames.getExpanded() || !adapterGames.hasItems()) {
                            for (int i = 0; i < adapterGames.getGroupCount(); i++) {
                                listView.expandGroup(i);
                            }
                            adapterGames.setExpanded(true);
                        }
                    });
                }
            });
        }

        @Override
        public void onLoaderReset(final Loader<List<WrzGame>> cursorLoader) {

        }
    }

    /**
     * Loads rounds only to learn that a delivery happened, then rebuilds the same three groups as
     * GameLoader. This way each round delivery refreshes which rows show my move.
     */
    private class RoundLoader implements LoaderManager.LoaderCallbacks<List<WrzRound>> {
        @Override
        public Loader<List<WrzRound>> onCreateLoader(int id, Bundle args) {
            From from = new Select().from(WrzRound.class).orderBy("created ASC");
            return new ModelLoader<WrzRound>(getActivity(), WrzRound.class, from, false);
        }

        @Override
        public void onLoadFinished(final Loader<List<WrzRound>> cursorLoader, final List<WrzRound> data) {
            Needle.onBackgroundThread().execute(new Runnable() {
                @Override
                public void run() {
                    List<WrzGame> items;
                    items = new Select().from(WrzGame.class).where("state != ? AND state != ? AND state != ? AND state != ?", "complete", "rejected", "refused", "CANCELED").orderBy("created DESC").execute();

                    List<GameItem> playingItemsReceivedTurn = new ArrayList<>();
                    List<GameItem> playingItems = new ArrayList<>();
                    List<GameItem> pendingItems = new ArrayList<>();

                    for (WrzGame item : items) {
                        int weight = getGameWeight(item);
                        if (weight == 1) {
                            playingItems.add(gameToGameItem(item));
                        } else if (weight == 2) {
                            playingItemsReceivedTurn.add(gameToGameItem(item));
                        } else {
                            pendingItems.add(gameToGameItem(item));
                        }
                    }


                    // Same grouping and order as GameLoader; only the list type of the first two
                    // groups differs.
                    List<GameItem> playing = new LinkedList<>();
                    playing.addAll(playingItemsReceivedTurn);
                    playing.addAll(playingItems);


                    List<GameItem> pending = new LinkedList<>();
                    pending.addAll(pendingItems);

                    List<GameItem> completedItems = new ArrayList<>();
                    List<WrzGame> complete = new Select().from(WrzGame.class).where("state = ?", "complete").orderBy("created DESC").execute();

                    for (WrzGame item : complete) {
                        completedItems.add(gameToGameItem(item));
                    }

                    Needle.onMainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            adapterGames.setDataSource(playing, pending, completedItems);

                            ((BaseExpandableListAdapter) listView.getExpandableListAdapter()).notifyDataSetChanged();

                            if (!adapterGames.getExpanded() || !adapterGames.hasItems()) {
                                for (int i = 0; i < adapterGames.getGroupCount(); i++) {
                                    listView.expandGroup(i);
                                }
                                adapterGames.setExpanded(true);
                            }
                        }
                    });
                }
            });
        }

        @Override
        public void onLoaderReset(final Loader<List<WrzRound>> cursorLoader) {

        }
    }

    /**
     * Requests a new pending game against the given user. The flag drops further taps until the
     * request settles.
     */
    @Override
    public void onRevenge(final WrzUserDTO wrzUserDTO) {
        if (onRevengeWait) {
            return;
        } else {
            onRevengeWait = true;
        }

        DeferredObject deferred = new DeferredObject();
        gameManager.newGame(deferred, BaseRestAdapter.FOREGROUND.booleanValue(), "Bearer " + prefs.getString("wirzAccessToken", null), wrzUserDTO.getId(), "pending", "ita");
        deferred.promise().done(
                new DoneCallback() {
                    @Override
                    public void onDone(Object resDTO) {
                        WrzResponseDTO response = (WrzResponseDTO) resDTO;
                        // Without an id in the response, nothing is stored locally.
                        if (response.getId() != null) {
                            WrzGame wrzGame = new WrzGame();

                            wrzGame.uid = response.getId();

                            wrzGame.emitterUid = userMe.uid;
                            wrzGame.challengerUid = wrzUserDTO.getId();
                            wrzGame.challengerName = wrzUserDTO.getUserName();
                            wrzGame.challengerPictureLink = wrzUserDTO.getPictureLink();

                            wrzGame.state = "pending";
                            wrzGame.challengerFirebaseUid = "none";
                            wrzGame.language = "ita";

                            // The creation time is the device's current time, not a server value;
                            // setEta counts its 48 hours from it.
                            DateTime dateTime = DateTime.now();
                            wrzGame.created = DateTimeUtils.getStringFromDateTime(dateTime);

                            // The notification group continues from the highest stored group, so a
                            // maximum of 7 gives 8. With no stored group, a random value from 0 to
                            // 99 is used.
                            WrzGame gameWithMaxNotificationGroupId = GameDao.getGameWithMaxNotificationGroupId();
                            if (gameWithMaxNotificationGroupId != null && gameWithMaxNotificationGroupId.notificationGroup != null) {
                                wrzGame.notificationGroup = gameWithMaxNotificationGroupId.notificationGroup + 1;
                            } else {
                                wrzGame.notificationGroup = new Random().nextInt(INVITE_NOTIFICATION_ID_MAX) + INVITE_NOTIFICATION_ID_MIN;
                            }
                            GameDao.createOrUpdate(wrzGame);
                        }
                    }
                }
        ).fail(new FailCallback() {
            @Override
            public void onFail(Object rejected) {
                // The rejection is cast to RetrofitError and its body parsed as WrzResponseDTO. A
                // body that does not parse ends the handler with no message, and any code other
                // than the three below also shows nothing.
                RetrofitError retrofitError = (RetrofitError)rejected;
                WrzResponseDTO errorResDTO = (WrzResponseDTO) retrofitError.getBodyAs(WrzResponseDTO.class);
                if (errorResDTO == null) {
                    return;
                }
                switch (errorResDTO.getCode()) {
                    case WrzBaseDTO.Codes.GAME_NON_YET_FINALIZED_ACCEPTED:
                        // The accepted and pending codes share one message that names the user;
                        // the gaming code has its own text.
                        listener.showError(getString(R.string.warning).toUpperCase(), String.format(getString(R.string.error_invite_exists), wrzUserDTO.getUserName()));
                        break;
                    case WrzBaseDTO.Codes.GAME_NON_YET_FINALIZED_PENDING:
                        listener.showError(getString(R.string.warning).toUpperCase(), String.format(getString(R.string.error_invite_exists), wrzUserDTO.getUserName()));
                        break;
                    case WrzBaseDTO.Codes.GAME_NON_YET_FINALIZED_GAMING:
                        listener.showError(getString(R.string.warning).toUpperCase(), getString(R.string.game_gaming));
                        break;
                }
            }
        }).always(new AlwaysCallback() {
            @Override
            public void onAlways(Promise.State state, Object resolved, Object rejected) {
                // Cleared on success and on failure, so the next revenge tap is accepted.
                onRevengeWait = false;
            }
        });
    }

    @Override
    public void onUpdateGames() {
        updateGames();
    }

    @Override
    public void onChallengerClicked(String wrzUserDTOUid) {
        listener.onChallengerClicked(wrzUserDTOUid);
    }

    /**
     * Asks for confirmation before clearing every finished game. No game uid is passed, and
     * request type 2 routes the answer to the batch branch of onDeleteCallback.
     */
    @Override
    public void clearAll() {
        confirmGameCancelDialogFragment = ConfirmGameCancelDialogFragment.newInstance(null, getString(R.string.action_question_remove_all), 2);
        confirmGameCancelDialogFragment.setListener(this);
        confirmGameCancelDialogFragment.show(getActivity().getSupportFragmentManager(), "cancel_dialog");
    }

    /**
     * Reached from the confirm dialog. requestType 0 carries a server response, 1 a single game
     * uid, and any other value the clear-all request. The field is nulled first, so
     * concreteDialogDismiss no longer sees this dialog.
     */
    @Override
    public void onDeleteCallback(Object data, int requestType) {
        confirmGameCancelDialogFragment = null;

        if(requestType == 0) {
            if(data != null && (data instanceof WrzResponseDTO)) {
                WrzResponseDTO resDTO = (WrzResponseDTO) data;

                // Only an IS_OK code rebuilds the list; other codes leave it as is.
                if(resDTO.getCode() == WrzBaseDTO.Codes.IS_OK) {
                    updateGames();
                }
            }
        } else if(requestType == 1) {
            String gameUid = (String) data;
            WrzGame game = GameDao.getGameByUid(gameUid);

            // Only the local row changes; this branch sends nothing to the server and does not
            // restart the loader itself. The data must be the uid of a stored game.
            game.state = "CANCELED";
            game.challengerFirebaseUid = "none";
            game.save();
        } else {
            // AND binds tighter than OR, so the filter reads complete, rejected, or refused and
            // not CANCELED. A row equal to one of those three states cannot be CANCELED, so it
            // selects every complete, rejected and refused game.
            List<WrzGame> games = new Select().from(WrzGame.class).where("state = ? OR state = ? OR state = ? AND state != ?", "complete", "rejected", "refused", "CANCELED").orderBy("created DESC").execute();

            // All rows are saved in one transaction. On an exception the stack trace is printed,
            // and endTransaction without setTransactionSuccessful rolls every change back.
            ActiveAndroid.beginTransaction();
            try {
                for (WrzGame game : games) {
                    game.state = "CANCELED";
                    game.challengerFirebaseUid = "none";
                    game.save();
                }
                ActiveAndroid.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                ActiveAndroid.endTransaction();
            }
        }
    }

    /**
     * Asks the host for a new ad request each time; nothing happens when the activity returned no
     * interstitial.
     */
    private void loadInterstitial() {
        if (mInterstitialAd != null) {
            mInterstitialAd.loadAd(((BaseActionBarActivity)getActivity()).requestNewAd());
        }
    }


    public void goToProfile() {
        listener.goToProfile();
    }

    /**
     * Lets an outside callback close all tracked dialogs through the same routine the handlers
     * use.
     */
    @Override
    public void onConcreteDialogDismiss() {
        concreteDialogDismiss();
    }

    private int getGameWeight(WrzGame wrzGame) {
        int out = 0;

        // Reads the current user on each call, independently of the userMe field.
        WrzUser userMe = UserDao.getMe();

        switch (wrzGame.state) {
            case "accepted":
                if(wrzGame.emitterUid.equals(userMe.uid)) {
                    out = 2;
                }
                break;
            case "pending":
                // A pending game with an empty emitterUid counts as a received invite and gets
                // weight 1.
                if(!TextUtils.isEmpty(wrzGame.emitterUid) && wrzGame.emitterUid.equals(userMe.uid)) {
                    out = 0;
                } else {
                    out = 1;
                }
                break;
            case "refused":
                break;
            case "gaming":
                GameDao.GameStateHelper state = GameDao.getStateOfGameByRoundState(wrzGame);
                if (state.canFire) {
                    out = 2;
                }
                break;
            case "complete":
                break;
            case "rejected":
                break;
        }

        // Checked after the switch so a freeze overrides whatever the state produced.
        WrzFreeze wrzFreeze = new Select().from(WrzFreeze.class).where("game_uid = ?", wrzGame.uid).executeSingle();

        if (wrzFreeze != null) {
            out = 2;
        }

        return out;
    }

    private GameItem gameToGameItem(WrzGame item) {
        if(userMe == null) {
            userMe = UserDao.getMe();
        }

        String challengerName = item.challengerName;
        String challengerPictureLink = item.challengerPictureLink;

        // emitterUid must be non-null here; every branch below that depends on role reads this
        // flag.
        boolean iAmEmitter = item.emitterUid.equals(userMe.uid);

        boolean blinking = false;

        int profileSkillVisibility = View.GONE;
        int stateDrawableId = -1;
        Drawable stateDrawable = null;

        String challengerProfileSkill = "";

        // The skill letter is the first character of the challenger's skill, upper-cased, so a
        // skill text "xyz" shows X. It is visible only when both players' skills are stored.
        if(item.challengerSkill != null && item.emitterSkill != null) {
            challengerProfileSkill = item.challengerSkill.substring(0,1).toUpperCase();
            profileSkillVisibility = View.VISIBLE;
        }

        String when = "";

        // created is parsed by Joda, moved to the device's default time zone and printed as
        // day.month.two-digit year @ hour.minute; a null created leaves the text empty.
        if (item.created != null) {
            TimeZone timezone = TimeZone.getDefault();

            DateTimeFormatter dtf = DateTimeFormat.forPattern("dd.MM.yy @ HH.mm");
            DateTime date = new DateTime(item.created);

            date = new DateTime(date, DateTimeZone.forID(timezone.getID()));
            when = date.toString(dtf);
        }

        String statusGame = "";
        int stateColor = ContextCompat.getColor(App.getContext(), R.color.dark_gray);
        String state = item.state;

        Eta eta = new Eta();
        int etaVisibility = View.VISIBLE;

        // For the inviter, an accepted game reads as round 1 to play, with a countdown and
        // blinking; for the invited player it reads as waiting, with no countdown.
        switch (item.state) {
            case "accepted":
                statusGame = App.getContext().getString(R.string.game_wait_challenger_pending);
                stateColor = ContextCompat.getColor(App.getContext(), R.color.wirz_text_color_light);

                if(iAmEmitter) {
                    statusGame = String.format(App.getContext().getString(R.string.action_play_round), "1");
                    stateColor = ContextCompat.getColor(App.getContext(), R.color.wirz_actionbar_underline);
                    eta = setEta(item);
                    stateDrawableId = R.drawable.tocca_a_te;
                    blinking = true;
                } else {
                    etaVisibility = View.GONE;
                    stateDrawableId = R.drawable.inattesa;

                }
                break;
            // The countdown is computed for both sides but hidden for the inviter, who waits for
            // the answer.
            case "pending":
                eta = setEta(item);
                statusGame = App.getContext().getString(R.string.action_question_accept);

                if(iAmEmitter) {
                    statusGame = App.getContext().getString(R.string.game_wait_challenger_accept);
                    etaVisibility = View.GONE;
                    stateDrawableId = R.drawable.inattesa;
                } else {
                    stateDrawableId = R.drawable.tocca_a_te;
                }
                stateColor = ContextCompat.getColor(App.getContext(), R.color.wirz_action_bar);
                break;
            case "refused":
                statusGame = App.getContext().getString(R.string.game_refused_challenged);
                if(iAmEmitter) {
                    statusGame = App.getContext().getString(R.string.game_refused_challenger);
                }
                stateColor = ContextCompat.getColor(App.getContext(), R.color.wirz_text_color_light);
                stateDrawableId = R.drawable.ic_neutral;

                etaVisibility = View.GONE;
                break;
            case "gaming":
                GameDao.GameStateHelper stateGame = GameDao.getStateOfGameByRoundState(item);

                statusGame = stateGame.state;
                stateColor = ContextCompat.getColor(App.getContext(), R.color.wirz_actionbar_underline);

                if(stateGame.canFire) {
                    eta = setEta(item);
                    stateDrawableId = R.drawable.tocca_a_te;
                } else {
                    stateDrawableId = R.drawable.inattesa;
                    etaVisibility = View.GONE;
                }

                break;
            // Loss and win come from looserUid and winnerUid. With neither matching me, a draw is
            // shown when both are null or the two score strings are equal; otherwise there is no
            // status text and no icon.
            case "complete":
                stateColor = ContextCompat.getColor(App.getContext(), R.color.wirz_text_color_light);

                if(item.looserUid != null && item.looserUid.equals(userMe.uid)) {
                    statusGame = App.getContext().getString(R.string.game_complete_lose);
                    etaVisibility = View.GONE;
                    stateDrawableId = R.drawable.ic_sad;
                } else if(item.winnerUid != null && item.winnerUid.equals(userMe.uid)) {
                    statusGame = App.getContext().getString(R.string.game_complete_win);
                    etaVisibility = View.GONE;
                    stateDrawableId = R.drawable.ic_happy;
                } else {
                    String[] scoreString = WrzGameManager.getCurrentScoreOfGame(item);
                    if((item.looserUid == null && item.winnerUid == null) || scoreString[0].equals(scoreString[1])) {
                        statusGame = App.getContext().getString(R.string.game_complete_deal);
                        etaVisibility = View.GONE;
                        stateDrawableId = R.drawable.ic_neutral;
                    } else {
                        statusGame = null;
                        etaVisibility = View.GONE;
                    }
                }

                break;
            case "rejected":
                statusGame = getString(R.string.game_reject_challenger);
                if(iAmEmitter) {
                    if(!item.rejectedByEmitter) {
                        stateDrawableId = R.drawable.ic_happy;
                    } else {
                        statusGame = getString(R.string.game_reject_challenged);
                        stateDrawableId = R.drawable.ic_sad;
                    }
                } else {
                    if(item.rejectedByEmitter) {
                        stateDrawableId = R.drawable.ic_happy;
                    } else {
                        statusGame = getString(R.string.game_reject_challenged);
                        stateDrawableId = R.drawable.ic_sad;
                    }
                }


                stateColor = ContextCompat.getColor(App.getContext(), R.color.wirz_text_color_light);
                etaVisibility = View.GONE;
                break;
            // Unknown states get no status text and a colour of -1.
            default:
                statusGame = null;
                stateColor = -1;
                break;
        }

        // A freeze overrides the text and the icon whatever the state, and makes the row blink.
        WrzFreeze freeze = new Select().from(WrzFreeze.class).where("game_uid = ?", item.uid).executeSingle();

        if (freeze != null) {
            statusGame = App.getContext().getString(R.string.game_continue);
            stateDrawableId = R.drawable.tocca_a_te;
            blinking = true;
        }


        // Only the three face icons become a tinted Drawable: happy in the underline colour,
        // neutral in the action bar colour and sad in the light text colour. Other ids, such as
        // the turn and waiting icons, leave stateDrawable null.
        if (stateDrawableId == R.drawable.ic_happy) {
            stateDrawable = DrawableUtils.getTintedDrawable(App.getContext(), R.drawable.ic_happy, ContextCompat.getColor(App.getContext(), R.color.wirz_actionbar_underline));
        } else if (stateDrawableId == R.drawable.ic_neutral) {
            stateDrawable = DrawableUtils.getTintedDrawable(App.getContext(), R.drawable.ic_neutral, ContextCompat.getColor(App.getContext(), R.color.wirz_action_bar));
        } else if (stateDrawableId == R.drawable.ic_sad) {
            stateDrawable = DrawableUtils.getTintedDrawable(App.getContext(), R.drawable.ic_sad, ContextCompat.getColor(App.getContext(), R.color.wirz_text_color_light));
        }


        GameItem gameItem = new GameItem();
        gameItem.uid = item.uid;
        gameItem.name = challengerName;
        gameItem.eta = eta.text;
        gameItem.etaVisibility = etaVisibility;
        gameItem.etaColor = eta.color;
        gameItem.challengerPictureLink = challengerPictureLink;
        gameItem.profileSkill = challengerProfileSkill;
        gameItem.profileSkillVisibility = profileSkillVisibility;
        gameItem.when = when;
        gameItem.state = item.state;
        gameItem.statusGame = statusGame;
        gameItem.stateColor = stateColor;
        gameItem.stateDrawable = stateDrawable;
        gameItem.gameState = state;
        gameItem.iAmEmitter = iAmEmitter;
        gameItem.blinking = blinking;
        gameItem.challengerUid = item.challengerUid;

        return gameItem;
    }

    /**
     * Counts down 48 hours from creation: hours left are 48 minus the whole hours since created,
     * floored at 0, and shown in red at 4 or fewer. Created 20 hours ago gives -28 hr in dark
     * gray; 45.5 hours ago gives -3 hr in red; 50 hours ago gives -0 hr in red.
     */
    private Eta setEta(WrzGame item) {
        Eta eta = new Eta();

        TimeZone timezone = TimeZone.getDefault();
        DateTime dateNow = DateTime.now();
        DateTime gameDate = new DateTime(item.created);
        gameDate = new DateTime(gameDate, DateTimeZone.forID(timezone.getID()));

        eta.color = ContextCompat.getColor(App.getContext(), R.color.dark_gray);

        Duration duration = new Duration(gameDate, dateNow);

        // getStandardHours truncates, so partial hours do not count toward the elapsed time.
        long hourDiff = 48 - duration.getStandardHours();
        if (hourDiff <= 0) {
            hourDiff = 0;
        }

        if (hourDiff <= 4) {
            eta.color = ContextCompat.getColor(App.getContext(), R.color.red);
        }

        eta.text = "-" + hourDiff + " hr";

        return eta;
    }

    /**
     * The default colour and empty text stand for no countdown; they are kept for states where
     * setEta is not called.
     */
    private class Eta {
        public int color = ContextCompat.getColor(App.getContext(), R.color.dark_gray);
        public String text = "";
    }

}
