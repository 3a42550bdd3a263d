/*
 * Pulls the signed-in user from the REST API, writes the user and their connections to the local
 * database, and in the full path fans out to chat participant updates, Crashlytics identity,
 * server config, games, statistics, badges and banned users. Results arrive through jdeferred
 * promises, so each step that needs the stored user runs inside the done callback of the user
 * fetch. A static volatile flag shared by all instances keeps two full syncs from starting at
 * once. Banned users are mirrored into a local table on a background thread, and a static lookup
 * turns a one-letter skill code into display resources.
 */
package com.melveren.datasource;

import android.content.Context;
import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.onesignal.OneSignal;
import com.melveren.App;
import com.melveren.R;
import com.melveren.api.BaseRestAdapter;
import com.melveren.api.dto.WrzConfDTO;
import com.melveren.api.game.GameManager;
import com.melveren.api.status.StatusManager;
import com.melveren.api.user.UserManager;
import com.melveren.chat.interfaces.IFirebase;
import com.melveren.chat.manager.FirebaseChatManager;
import com.melveren.commons.v1.resources.WrzGameDTO;
import com.melveren.commons.v1.resources.WrzStatusDTO;
import com.melveren.commons.v1.resources.WrzUserDTO;
import com.melveren.core.range.RangeHelper;
import com.melveren.database.daos.ConnectionDao;
import com.melveren.database.daos.UserDao;
import com.melveren.model.WrzBan;
import com.melveren.model.WrzConnection;
import com.melveren.model.WrzUser;
import com.melveren.util.DtoEntityAdapter;
import com.melveren.util.FirebaseAuthUtils;
import com.melveren.util.prefs.DevicePreferenceUtils;
import com.melveren.util.prefs.GamePreferenceUtils;

import java.util.HashMap;
import java.util.List;

import needle.Needle;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.impl.DeferredObject;

/**
 * Fetches the user data from the api and stores it in the database.
 */
public class WrzUserManager {
    private GameManager gameManager = new GameManager();
    private UserManager userManager = new UserManager();
    private WrzGameManager wrzGameManager = new WrzGameManager();
    private WrzBadgeManager wrzBadgeManager = new WrzBadgeManager();
    private WrzStatisticManager wrzStatisticManager = new WrzStatisticManager();
    /**
     * Static so the guard spans every instance; set under the class lock in fetchAndSyncUser and
     * cleared from its done or fail callback.
     */
    private static volatile boolean isSyncing = false;

    /**
     * Only fetches the user and stores it in the database
     * No sync is run.
     *
     * @param accessToken gets passed in without "Bearer"
     */
    public void fetchOnlyUser(final String accessToken) {
        // Same fetch-and-store path as fetchAndSyncUser, but with no fail callback, no chat or
        // Crashlytics setup and no follow-up syncs, so a failed request leaves the database
        // untouched and reports nothing.
        final DeferredObject<WrzUserDTO, Throwable, Throwable> getMeDdo = new DeferredObject<>();
        userManager.getMe(getMeDdo, com.melveren.api.BaseRestAdapter.FOREGROUND, "Bearer " + accessToken);
        getMeDdo.promise().then(new DoneCallback<WrzUserDTO>() {
            @Override
            public void onDone(WrzUserDTO result) {
                // The token is set on the DTO before conversion so the stored user row carries the
                // raw token without the prefix.
                result.setAccessToken(accessToken);
                WrzUser user = DtoEntityAdapter.createUserFromDTO(result);
                UserDao.createOrUpdate(user);
                List<WrzConnection> connections = DtoEntityAdapter.extractConnectionFromDTO(result);
                for (WrzConnection connection : connections) {
                    ConnectionDao.createOrUpdate(connection);
                }
            }
        });
    }

    /**
     * Fetches all data and stores it in the db.
     *
     * @param accessToken gets passed in without "Bearer"
     */
    public synchronized void fetchAndSyncUser(final String accessToken) {
        // The class lock makes the check-and-set atomic across instances; the instance-level
        // synchronized alone would let two different managers both see false and start parallel
        // syncs.
        synchronized (WrzUserManager.class) {
            if (isSyncing) {
                // A call made while another sync is running is dropped silently, not queued.
                return;
            }
            isSyncing = true;
        }
        DeferredObject<WrzUserDTO, Throwable, Throwable> getMeDdo = new DeferredObject<>();
        userManager.getMe(getMeDdo, com.melveren.api.BaseRestAdapter.FOREGROUND, "Bearer " + accessToken);
        getMeDdo.promise().then(new DoneCallback<WrzUserDTO>() {
            @Override
            public void onDone(WrzUserDTO result) {
                result.setAccessToken(accessToken);
                WrzUser user = DtoEntityAdapter.createUserFromDTO(result);
                UserDao.createOrUpdate(user);
                List<WrzConnection> connections = DtoEntityAdapter.extractConnectionFromDTO(result);
                for (WrzConnection connection : connections) {
                    ConnectionDao.createOrUpdate(connection);
                }
                // The chat participant, chat database entry and OneSignal player id are only
                // written when uid() is non-null right after this call.
                FirebaseAuthUtils.signIn(user.uid);
                if (FirebaseAuthUtils.uid() != null) {
                    updateFirebaseParticipant(FirebaseAuthUtils.uid(), user, null);
                    new FirebaseChatManager().addParticipantToDatabase(FirebaseAuthUtils.uid(), user.uid, user.username, user.username, user.firstName, user.lastName, user.pictureLink, null);
                    updateOsParticipant(App.getContext());
                }
                // Runs after UserDao.createOrUpdate, so UserDao.getMe() inside it sees the user
                // just stored.
                initCrashlyticsUser();

                DeferredObject<WrzStatusDTO, Throwable, Throwable> syncStatusDdo = new DeferredObject<>();
                StatusManager statusManager = new StatusManager();
                statusManager.getStatus(syncStatusDdo, com.melveren.api.BaseRestAdapter.FOREGROUND, "Bearer " + accessToken);
                syncStatusDdo.promise().then(new DoneCallback<WrzStatusDTO>() {
                    @Override
                    public void onDone(WrzStatusDTO result) {
                        Gson gson = new Gson();
                        // The status body is a JSON string holding the game configuration;
                        // thresholds are always written, while each round duration is only
                        // overwritten when the server sends it, keeping the last stored value
                        // otherwise.
                        WrzConfDTO wrzConfDTO = gson.fromJson(result.getBody(), WrzConfDTO.class);
                        GamePreferenceUtils.getInstance(App.getContext()).setWordLengthMaxLemma(wrzConfDTO.getMaxLengthWordThresholdPenalty());
                        GamePreferenceUtils.getInstance(App.getContext()).setWordValueMaxLemma(wrzConfDTO.getMaxLengthWordThresholdValue());

                        if (wrzConfDTO.getRound1_duration() != null) {
                            GamePreferenceUtils.getInstance(App.getContext()).setRound1Duration(wrzConfDTO.getRound1_duration());
                        }
                        if (wrzConfDTO.getRound2_duration() != null) {
                            GamePreferenceUtils.getInstance(App.getContext()).setRound2Duration(wrzConfDTO.getRound2_duration());
                        }
                        if (wrzConfDTO.getRound3_duration() != null) {
                            GamePreferenceUtils.getInstance(App.getContext()).setRound3Duration(wrzConfDTO.getRound3_duration());
                        }

                        // Read back from the database, relying on the createOrUpdate above having
                        // completed in the outer callback.
                        WrzUser me = UserDao.getMe();
                        if (wrzConfDTO.getBonusConf() != null) {
                            String bonusConf = gson.toJson(wrzConfDTO.getBonusConf());
                            // The bonus configuration is kept as JSON in descriptionRange and the
                            // combo configuration in accessExpire; RangeHelper is then refilled
                            // from those same fields, so a missing config reloads the previously
                            // saved JSON.
                            me.descriptionRange = bonusConf;
                        }
                        if (wrzConfDTO.getComboConf() != null) {
                            String comboConf = gson.toJson(wrzConfDTO.getComboConf());
                            me.accessExpire = comboConf;
                        }
                        me.save();

                        RangeHelper.getInstance().fillBonus(me.descriptionRange);
                        RangeHelper.getInstance().fillCombos(me.accessExpire);
                    }
                });

                // These three calls and the banned-user fetch are started here; none of them is
                // awaited before the flag below is cleared.
                wrzGameManager.syncGames(accessToken);
                wrzStatisticManager.syncStatistics(accessToken);
                wrzBadgeManager.syncBadges(accessToken);
                // fetchAndSyncBannedUsers expects the full header, so the prefix is added here,
                // unlike the other sync calls, which take the bare token.
                fetchAndSyncBannedUsers(new StringBuilder().append("Bearer ").append(accessToken).toString());
                // Cleared on success here and on failure below; without both resets every later
                // fetchAndSyncUser call would return at the guard.
                isSyncing = false;
                synchronizeConversations();
            }
        }).fail(new FailCallback<Throwable>() {
            @Override
            public void onFail(Throwable result) {
                isSyncing = false;
            }
        });
    }

    /**
     * Access token in these methods is supposed to be without
     * the "Bearer " part. This will be added here
     *
     * @param accessToken
     * @return true if the user and games were fetched and stored
     */
    public boolean fetchAndSyncUserSynchronously(String accessToken) {
        // Blocking variant with the same user-storing steps: any exception from the user fetch,
        // the games fetch or saving returns false, but rows already written before the exception
        // stay in the database.
        try {
            WrzUserDTO wrzUser = userManager.getSyncMe(com.melveren.api.BaseRestAdapter.FOREGROUND, "Bearer " + accessToken);
            wrzUser.setAccessToken(accessToken);
            WrzUser user = DtoEntityAdapter.createUserFromDTO(wrzUser);
            UserDao.createOrUpdate(user);
            List<WrzConnection> connections = DtoEntityAdapter.extractConnectionFromDTO(wrzUser);
            for (WrzConnection connection : connections) {
                ConnectionDao.createOrUpdate(connection);
            }

            List<WrzGameDTO> wrzGameDTOs = gameManager.getSyncGames(com.melveren.api.BaseRestAdapter.FOREGROUND, "Bearer " + accessToken);

            // Games are saved from this blocking fetch rather than through
            // wrzGameManager.syncGames as in the asynchronous path.
            wrzGameManager.saveGames(wrzGameDTOs);

            wrzStatisticManager.syncStatistics(accessToken);

            // True only means no exception reached this point; the statistics sync has merely been
            // called.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The accessToken here must already include the "Bearer " prefix, since it is passed straight
     * through as the header value.
     */
    public void fetchAndSyncBannedUsers(String accessToken) {
        UserManager userManager = new UserManager();
        DeferredObject<List<WrzUserDTO>, Throwable, Throwable> deferredObject = new DeferredObject<>();
        userManager.getUsersBanned(deferredObject, BaseRestAdapter.FOREGROUND, accessToken);
        deferredObject.promise().then(new DoneCallback<List<WrzUserDTO>>() {
            @Override
            public void onDone(List<WrzUserDTO> result) {
                saveBannedUsers(result);
            }
        });
    }

    /**
     * Mirrors the fetched ban list into WrzBan rows in two separate transactions: first upsert
     * each fetched user by uid, then delete stored rows whose uid is absent from the list.
     * Example: stored uids 1, 2, 3 and fetched 2, 3, 4 leave rows 2, 3, 4 with 1 deleted. The
     * second pass runs even when the first one rolled back.
     */
    private void saveBannedUsers(final List<WrzUserDTO> bannedUsers) {
        Needle.onBackgroundThread().execute(new Runnable() {
            @Override
            public void run() {
                ActiveAndroid.beginTransaction();
                try {
                    for (WrzUserDTO wrzUserDTO : bannedUsers) {
                        WrzBan wrzBan = new Select()
                                .from(WrzBan.class)
                                .where("uid = ?", wrzUserDTO.getId())
                                .executeSingle();
                        // A new row gets its uid only on creation; existing rows are matched by
                        // the query above.
                        if (wrzBan == null) {
                            wrzBan = new WrzBan();
                            wrzBan.uid = wrzUserDTO.getId();
                        }

                        //We need to validate the retrieved fields
                        if (wrzUserDTO.getFirstName() != null) {
                            wrzBan.firstName = wrzUserDTO.getFirstName();
                        }
                        if (wrzUserDTO.getLastName() != null) {
                            wrzBan.lastName = wrzUserDTO.getLastName();
                        }
                        if (wrzUserDTO.getUserName() != null) {
                            wrzBan.username = wrzUserDTO.getUserName();
                        }
                        if (wrzUserDTO.getFullName() != null) {
                            wrzBan.fullName = wrzUserDTO.getFullName();
                        }
                        if (wrzUserDTO.getEmail() != null) {
                            wrzBan.email = wrzUserDTO.getEmail();
                        }
                        if (!TextUtils.isEmpty(wrzUserDTO.getRankingPos())) {
                            // A non-numeric ranking throws NumberFormatException, which is caught
                            // below, so setTransactionSuccessful is skipped and endTransaction
                            // rolls back every upsert of this batch.
                            wrzBan.rankingPos = Integer.valueOf(wrzUserDTO.getRankingPos());
                        }
                        if (wrzUserDTO.getPictureLink() != null) {
                            wrzBan.pictureLink = wrzUserDTO.getPictureLink();
                        }
                        // These three are copied unconditionally, so a missing value in the DTO
                        // replaces the stored one.
                        wrzBan.skill = wrzUserDTO.getSkill();
                        wrzBan.score = wrzUserDTO.getScore();
                        wrzBan.description = wrzUserDTO.getRange();

                        wrzBan.save();
                    }
                    ActiveAndroid.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    ActiveAndroid.endTransaction();
                }

                // remove stored bans that are no longer in the fetched list
                ActiveAndroid.beginTransaction();
                try {
                    List<WrzBan> bannedUserList = new Select().
                            from(WrzBan.class)
                            .execute();
                    // Nested scan over both lists, so the cost is stored rows times fetched users;
                    // an empty fetched list deletes every stored ban.
                    for (WrzBan wrzBan : bannedUserList) {
                        boolean remove = true;
                        for (WrzUserDTO wrzUserDTO : bannedUsers) {
                            if (wrzBan.uid.equals(wrzUserDTO.getId())) {
                                remove = false;
                                break;
                            }
                        }

                        if (remove) {
                            wrzBan.delete();
                        }
                    }
                    ActiveAndroid.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    ActiveAndroid.endTransaction();
                }
            }
        });
    }

    /**
     * Only keys with non-null values go into the update map, so a user without a picture sends
     * just the name, and a user with neither sends an empty map.
     */
    public void updateFirebaseParticipant(String firebaseUid, WrzUser user, IFirebase callback) {
        String name = user.username;
        final FirebaseChatManager manager = new FirebaseChatManager();
        final HashMap<String, Object> participantUpdateMap = new HashMap<>();
        if (name != null) {
            participantUpdateMap.put("name", (name));
        }
        if (user.pictureLink != null) {
            participantUpdateMap.put("pictureUrl", (user.pictureLink));
        }
        manager.updateParticipant(firebaseUid, participantUpdateMap);
    }

    public void updateOsParticipant(Context ctx) {
        // The subscription is switched on before the checks, so it stays enabled even when the
        // method returns early.
        OneSignal.setSubscription(true);
        // Both the Firebase uid and the stored OneSignal id must exist, since the first keys the
        // update and the second is its only value.
        if (FirebaseAuthUtils.uid() == null || DevicePreferenceUtils.getInstance(ctx).getOsUid() == null) {
            return;
        }
        final FirebaseChatManager manager = new FirebaseChatManager();
        final HashMap<String, Object> participantUpdateMap = new HashMap<>();
        participantUpdateMap.put("playerId", (DevicePreferenceUtils.getInstance(ctx).getOsUid()));
        manager.updateParticipant(FirebaseAuthUtils.uid(), participantUpdateMap);
    }

    private void synchronizeConversations() {
        Needle.onBackgroundThread().execute(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Reads the user from the database, so it is a no-op until a user has been stored.
     */
    private void initCrashlyticsUser() {
        WrzUser user = UserDao.getMe();
        if (user == null) {
            return;
        }
        // The identifier is set from the email even when it is empty, while email and name are
        // only set when non-empty.
        Crashlytics.setUserIdentifier(user.email);
        if (!TextUtils.isEmpty(user.email)) {
            Crashlytics.setUserEmail(user.email);
        }
        if (!TextUtils.isEmpty(user.username)) {
            Crashlytics.setUserName(user.username);
        }
    }

    /**
     * Display data for a skill code: a drawable for the picture, a numeric level, and a drawable
     * id for the word, which is -1 for "z".
     */
    public static class Skill {
        public int pictureRes;
        public int level;
        public int wordRes;

        public Skill(int pictureRes, int level, int wordRes) {
            this.pictureRes = pictureRes;
            this.level = level;
            this.wordRes = wordRes;
        }
    }

    /**
     * Levels count down one per known letter, from 21 for "a" to 1 for "z"; "j", "k", "w", "x",
     * "y" and any other string return null, and a null argument throws NullPointerException from
     * the string switch. Example: "c" gives picture R.drawable.c, level 19 and word
     * R.drawable.dtxt.
     */
    public static Skill getLevel(String skill) {
        switch (skill) {
            case "a":
                return new Skill(R.drawable.a, 21, R.drawable.btxt);
            case "b":
                return new Skill(R.drawable.b, 20, R.drawable.ctxt);
            case "c":
                return new Skill(R.drawable.c, 19, R.drawable.dtxt);
            case "d":
                return new Skill(R.drawable.d, 18, R.drawable.etxt);
            case "e":
                return new Skill(R.drawable.e, 17, R.drawable.ftxt);
            case "f":
                return new Skill(R.drawable.f, 16, R.drawable.gtxt);
            case "g":
                return new Skill(R.drawable.g, 15, R.drawable.htxt);
            case "h":
                return new Skill(R.drawable.h, 14, R.drawable.itxt);
            case "i":
                return new Skill(R.drawable.i, 13, R.drawable.ltxt);
            case "j":
            // Callers must handle a null result for these codes as well as for unknown ones.
            case "k":
                return null;
            case "l":
                return new Skill(R.drawable.l, 12, R.drawable.mtxt);
            case "m":
                return new Skill(R.drawable.m, 11, R.drawable.ntxt);
            case "n":
                return new Skill(R.drawable.n, 10, R.drawable.otxt);
            case "o":
                return new Skill(R.drawable.o, 9, R.drawable.ptxt);
            case "p":
                return new Skill(R.drawable.p, 8, R.drawable.qtxt);
            case "q":
                return new Skill(R.drawable.q, 7, R.drawable.rtxt);
            case "r":
                return new Skill(R.drawable.r, 6, R.drawable.stxt);
            case "s":
                return new Skill(R.drawable.s, 5, R.drawable.ttxt);
            case "t":
                return new Skill(R.drawable.t, 4, R.drawable.utxt);
            case "u":
                return new Skill(R.drawable.u, 3, R.drawable.vtxt);
            case "v":
                return new Skill(R.drawable.v, 2, R.drawable.ztxt);
            case "w":
            case "x":
            case "y":
                return null;
            case "z":
                // The word resource is -1 here, so callers must check it before loading a
                // drawable.
                return new Skill(R.drawable.z, 1, -1);
            default:
                return null;
        }
    }
}
