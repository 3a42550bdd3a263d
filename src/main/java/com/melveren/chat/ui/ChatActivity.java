/*
 * Runs one chat screen: it hosts a ChatFragment for the conversation id passed in the intent
 * extras, fills a configurable toolbar with the conversation's name, avatar, presence text and
 * typing animation, and serves as the fragment's callback for attachments and audio playback.
 * Camera, gallery, place and contact results come back through onActivityResult and reach
 * doUpload, or go straight to chatFragment.onSendMessage. doUpload stores a Message and its
 * AttachmentData, then startUploadService hands a StorageObject job to StorageManager with an
 * AttachmentUploadService intent attached. A single MediaPlayer, created in onStart and released
 * in onStop, plays audio messages one at a time, keyed by currentPlayingAttachmentMessageId, with
 * saved positions per message and weakly held listeners refreshed by a 100 ms polling runnable.
 * The EventBus registration and the visible-conversation flag are set in onResume and cleared in
 * onPause.
 */
package com.melveren.chat.ui;

import android.Manifest;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NavUtils;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.activeandroid.query.Select;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amulyakhare.textdrawable.TextDrawable;
import com.bumptech.glide.Glide;
import com.github.piasy.rxandroidaudio.AudioRecorder;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.melveren.androidarsenal.android.base.BaseActivity;
import com.melveren.androidarsenal.android.intent.IntentBuilder;
import com.melveren.androidarsenal.core.BitmapUtils;
import com.melveren.androidarsenal.core.BlurUtils;
import com.melveren.androidarsenal.core.FileUtils;
import com.melveren.androidarsenal.core.PermissionUtils;
import com.melveren.androidarsenal.core.RealPathUtils;
import com.melveren.androidarsenal.core.SecureUtils;
import com.melveren.androidarsenal.core.StoreUtils;
import com.melveren.androidarsenal.utils.AppEvent;
import com.melveren.androidarsenal.utils.Foreground;
import com.melveren.androidstorage.bean.StorageObject;
import com.melveren.androidstorage.bean.StorageObjectBuilder;
import com.melveren.androidstorage.event.StorageEvent;
import com.melveren.androidstorage.manager.FirebaseStorageManager;
import com.melveren.androidstorage.manager.StorageManager;
import com.melveren.androidstorage.persistence.UploadItem;
import com.melveren.chat.R;
import com.melveren.chat.bean.HeaderBeanCollection;
import com.melveren.chat.bean.ToolbarBeanCollection;
import com.melveren.chat.configurations.ChatConfiguration;
import com.melveren.chat.core.AttachmentUploadService;
import com.melveren.chat.interfaces.IChatMessageOperations;
import com.melveren.chat.manager.AttachmentManager;
import com.melveren.chat.manager.ConversationManager;
import com.melveren.chat.persistence.Attachment;
import com.melveren.chat.persistence.AttachmentData;
import com.melveren.chat.persistence.Conversation;
import com.melveren.chat.persistence.Message;
import com.melveren.chat.util.ChatPreferenceUtils;
import com.melveren.chat.util.ContactsUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import io.alterac.blurkit.BlurKit;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import needle.Needle;

import timber.log.Timber;

/**
 * The hosted fragment and its message views call back into this activity through IChatCallback and
 * IChatMessageOperations for toolbar updates, attachment actions, retries and audio control.
 */
public class ChatActivity extends BaseActivity implements IChatCallback, IChatMessageOperations {

    /**
     * Intent extra keys that callers fill before starting this activity. onCreate reads them all;
     * the conversation id and the toolbar info are dereferenced later without null checks, so both
     * must be supplied.
     */
    public static final String EXTRA_PARENT_ACTIVITY = "EXTRA_PARENT_ACTIVITY";
    public static final String EXTRA_CONVERSATION_ID = "EXTRA_CONVERSATION_ID";
    public static final String EXTRA_FIXED_SUBTITLE = "EXTRA_FIXED_SUBTITLE";
    public static final String EXTRA_HEADER_LAYOUT = "EXTRA_HEADER_LAYOUT";
    public static final String EXTRA_HEADER_INFO = "EXTRA_HEADER_INFO";
    public static final String EXTRA_TOOLBAR_INFO = "EXTRA_TOOLBAR_INFO";
    /**
     * The Firebase id is the sender id for new messages and the key for updateLastRead; the user
     * id is only forwarded to the fragment and the upload service.
     */
    public static final String EXTRA_MYFIREBASE_ID = "EXTRA_MYFIREBASE_ID";
    public static final String EXTRA_MYUSER_ID = "EXTRA_MYUSER_ID";
    public static final String EXTRA_MYNAME = "EXTRA_MYNAME";
    public static final String EXTRA_MYALIAS = "EXTRA_MYALIAS";
    public static final String EXTRA_MYPICTURE_URL = "EXTRA_MYPICTURE_URL";

    private TextView conversationTitle;
    private TextView conversationDescription, conversationTyping;
    private CircularImageView conversationLogo;
    ToolbarBeanCollection toolbarBeanCollection;
    HeaderBeanCollection headerBeanCollection;
    private ImageView backgroundIV;
    private String conversationId;
    /**
     * Built on a background thread in onResume and read by the toolbar click listener, so it stays
     * null until that thread finishes or if the class name cannot be loaded.
     */
    private Intent userProfileIntent;
    /**
     * Header layout id from the extras, -1 when the caller gave none; it is passed on to the
     * fragment unchanged.
     */
    private int headerId;
    private String myUserUid;
    private String myFirebaseUid;
    private String myName;
    private String myAlias;
    private String myPictureUrl;
    private String parentActivityClass;
    private FrameLayout toolbarContainerFL;
    private Toolbar toolbar;
    /**
     * Output uri handed to the camera app by pick(); onActivityResult reads it back for
     * REQUEST_VIDEO and REQUEST_CAMERA, because the capture result itself carries no file. Only
     * one capture can be pending at a time.
     */
    private Uri cameraUri = null;
    private ConversationManager conversationManager;
    private Conversation conversation;
    private FusedLocationProviderClient mFusedLocationClient;
    private ChatFragment chatFragment;
    private AudioRecorder mAudioRecorder;
    /**
     * Non-null exactly while a recording is in progress; isAudioRecording relies on it and
     * onEndAudioRecord clears it after handing the file to doUpload.
     */
    private File mAudioFile;
    private MediaPlayer mediaPlayer;
    /**
     * Playback positions in milliseconds per message id, written on pause, on seek and by the
     * polling runnable, read by onPrepared to resume, and removed when a file plays to the end.
     */
    private Map<String, Integer> audioReproductionsSeekStatus;
    /**
     * Weak references, so views handing over a listener are not kept alive by this map after they
     * are dropped.
     */
    private Map<String, WeakReference<IChatMessageAudioStateChangesListener>> audioListeners;
    /**
     * Id of the message whose file is loaded in the player, or null when none is; it is set as
     * soon as preparation starts, before onPrepared fires.
     */
    private String currentPlayingAttachmentMessageId;
    /**
     * Subscription driving the typing dots; while it is not disposed the typing label owns the
     * subtitle area, and setToolbarLastAccess then leaves the description hidden.
     */
    private Disposable typingDisposable;
    /**
     * Request codes for startActivityForResult; each must be distinct, since onActivityResult
     * picks its branch by them.
     */
    private static final int REQUEST_CAMERA = 18286;
    private static final int REQUEST_VIDEO = 18276;
    private static final int REQUEST_PICTURE = 17399;
    private static final int REQUEST_CONTACT = 1126;
    private static final int REQUEST_PLACE_PICKER = 16286;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // Both maps are created before anything can register listeners or play audio.
        audioReproductionsSeekStatus = new HashMap<>();
        audioListeners = new HashMap<>();
        // Translucent status bar only from API 21 upward.
        if (Build.VERSION.SDK_INT >= 21)
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        toolbarContainerFL = findViewById(R.id.toolbar_container_fl);
        // Clears whatever the container holds before inflating the toolbar layout chosen by
        // ChatConfiguration; that layout must contain the toolbar, name, description, typing and
        // photo ids looked up below.
        toolbarContainerFL.removeAllViewsInLayout();
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root's XML layout params are not applied; addView then
        // gives it the container's default params.
        View contentView = inflater.inflate(ChatConfiguration.getInstance().getChatToolbarLayout(), null, false);
        toolbarContainerFL.addView(contentView);
        toolbar = contentView.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        conversationTitle = contentView.findViewById(R.id.conversation_name);
        conversationDescription = contentView.findViewById(R.id.conversation_description);
        conversationTyping = contentView.findViewById(R.id.conversation_typing);
        conversationLogo = contentView.findViewById(R.id.conversation_contact_photo);
        backgroundIV = findViewById(R.id.chat_background_iv);

        parentActivityClass = getIntent().getStringExtra(EXTRA_PARENT_ACTIVITY);
        conversationId = getIntent().getStringExtra(EXTRA_CONVERSATION_ID);
        // Falls back to -1 when the extra is missing.
        headerId = getIntent().getIntExtra(EXTRA_HEADER_LAYOUT, -1);
        myFirebaseUid = getIntent().getStringExtra(EXTRA_MYFIREBASE_ID);
        myUserUid = getIntent().getStringExtra(EXTRA_MYUSER_ID);
        myName = getIntent().getStringExtra(EXTRA_MYNAME);
        myAlias = getIntent().getStringExtra(EXTRA_MYALIAS);
        myPictureUrl = getIntent().getStringExtra(EXTRA_MYPICTURE_URL);
        String customSubtitle = getIntent().getStringExtra(EXTRA_FIXED_SUBTITLE);
        // Both bean collections come as parcelables; toolbarBeanCollection is dereferenced in
        // onResume and setToolbarData.
        headerBeanCollection = getIntent().getParcelableExtra(EXTRA_HEADER_INFO);
        toolbarBeanCollection = getIntent().getParcelableExtra(EXTRA_TOOLBAR_INFO);

        // The fragment gets the identity values and header setup; the commit is asynchronous, but
        // the chatFragment reference is kept at once for later callbacks.
        chatFragment = ChatFragment.newInstance(conversationId, customSubtitle, myFirebaseUid, myUserUid, myName, myAlias, myPictureUrl, headerId, headerBeanCollection);
        getSupportFragmentManager().beginTransaction().replace(R.id.chat_container, chatFragment).commit();

        this.mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // -1 means no root background override is configured.
        if (ChatConfiguration.getInstance().getRootBackgroundResource() != -1)
            findViewById(R.id.root_view).setBackgroundResource(ChatConfiguration.getInstance().getRootBackgroundResource());

        conversationManager = new ConversationManager();
        // Loaded once here; onResume dereferences it for the custom background, so the id must
        // resolve to a stored conversation.
        conversation = Conversation.getConversation(this, conversationId);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStop releases and nulls the player, so a return to the screen builds a fresh one with
        // new listeners that hold the activity weakly.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(new MediaPlayerOnPreparedListener(this));
            mediaPlayer.setOnCompletionListener(new MediaPlayerOnCompletionListener(this));
        }
    }

    @Override
    protected void onStop() {
        // Releases the player, playing or paused, and forgets the loaded message. onStart creates
        // a new one, and a later play loads the file again from the saved position.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying())
                mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            currentPlayingAttachmentMessageId = null;
        }
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks this conversation as the visible one while resumed; onPause sets it back to null.
        ChatPreferenceUtils.getInstance(this).setVisibleConversation(conversationId);
        // Registration here is paired with unregister in onPause; greenrobot EventBus throws if
        // the same subscriber registers twice, so the two calls must stay balanced.
        EventBus.getDefault().register(this);
        conversationManager.updateLastRead(conversationId, myFirebaseUid);
        int chatBackgroundResource = ChatConfiguration.getInstance().getBackgroundResource();
        // A conversation's custom background of -1 means none, so the chat-wide background from
        // the configuration is used instead.
        int conversationBackgroundResource = this.conversation.getCustomBackground() != -1 ? this.conversation.getCustomBackground() : chatBackgroundResource;
        backgroundIV.setImageResource(conversationBackgroundResource);
        // Class.forName runs off the main thread; the resulting intent carries the toolbar extras
        // when there are any and uses CLEAR_TOP so an existing instance of that profile screen is
        // reused.
        Needle.onBackgroundThread().execute(() -> {
            Bundle b = toolbarBeanCollection.extras;
            try {
                if (toolbarBeanCollection.activityClass != null) {
                    userProfileIntent = new Intent(this, Class.forName(toolbarBeanCollection.activityClass));
                    if (b != null && !b.isEmpty()) {
                        userProfileIntent.putExtras(b);
                    }
                    userProfileIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Undoes the onResume registration, so StorageEvent delivery stops while this screen is
        // paused.
        EventBus.getDefault().unregister(this);
        ChatPreferenceUtils.getInstance(this).setVisibleConversation(null);
        // Stops the dot animation when the screen pauses; a later isTyping(true) starts a new one
        // because the subscription then reads as disposed.
        if (typingDisposable != null && !typingDisposable.isDisposed())
            typingDisposable.dispose();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only configures the action bar and the configured up icon; returning true keeps the
        // options menu enabled.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setTitle(null);
        toolbar.setNavigationIcon(ChatConfiguration.getInstance().getUp());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        // The toolbar home button takes the same up-navigation path as the back button.
        if (menuItem.getItemId() == android.R.id.home) {
            onHomeUpPressed();
            return true;
        }

        if (menuItem.getItemId() == R.id.action_search_chat) {
            Toast.makeText(this, "Work in progress", Toast.LENGTH_LONG).show();
        }

        if (menuItem.getItemId() == R.id.action_delete_chat) {
            Toast.makeText(this, "Work in progress", Toast.LENGTH_LONG).show();

        }

        if (menuItem.getItemId() == R.id.action_delete_history) {
            Toast.makeText(this, "Work in progress", Toast.LENGTH_LONG).show();
        }

        if (menuItem.getItemId() == R.id.action_notification_chat) {
            Toast.makeText(this, "Work in progress", Toast.LENGTH_LONG).show();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A fresh message id and an empty attachment are made for every result, but only the place
        // and contact branches use them.
        String messageId = UUID.randomUUID().toString();
        Attachment attachment = new Attachment();
        // Cancelled or failed results fall through with no action.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PICTURE:
                    // The gallery file is only read after READ_EXTERNAL_STORAGE is granted; on
                    // denial the listener never runs and nothing is sent.
                    super.requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                            .addOnSuccessListener(this, granted -> {
                                String filePath = RealPathUtils.getRealPathFromUri(this, data.getData());
                                File sharedFile = new File(filePath);
                                // The copy's name comes from a SHA-1 of the picked uri's last path
                                // segment, so picking the same source twice gives the same target
                                // name. For example a path ending in "/42" becomes "blabel_media_"
                                // plus the hash of "42" plus ".jpg".
                                Uri sharedFileUri = StoreUtils.getUriForFile(this, sharedFile, "blabel_media_" + SecureUtils.SHA1.makeHash(data.getData().getPath().substring(data.getData().getPath().lastIndexOf('/') + 1)) + ".jpg");
                                File localFile = StoreUtils.convertUriToFile(sharedFileUri, AttachmentManager.FILES_IMAGE_DIR);
                                // The upload starts only if the copy into the image directory
                                // succeeded; a failed copy is dropped without any notice.
                                if (FileUtils.copy(sharedFile, localFile))
                                    doUpload(sharedFileUri, localFile, "media", ".jpg");
                            });
                    break;
                case REQUEST_VIDEO:
                    // The capture app wrote into cameraUri through EXTRA_OUTPUT; the uri is mapped
                    // back to its file in the video directory.
                    File videoFile = StoreUtils.convertUriToFile(cameraUri, AttachmentManager.FILES_VIDEO_DIR);
                    doUpload(cameraUri, videoFile, "video", ".mp4");
                    break;
                case REQUEST_CAMERA:
                    File imageFile = StoreUtils.convertUriToFile(cameraUri, AttachmentManager.FILES_IMAGE_DIR);
                    doUpload(cameraUri, imageFile, "photo", ".jpg");
                    break;
                case REQUEST_PLACE_PICKER:
                    // A null place sends nothing.
                    Place place = PlacePicker.getPlace(this, data);
                    if (place != null) {
                        attachment.setId(UUID.randomUUID().toString());
                        attachment.setType("location");
                        // Concatenating with "" turns a null name or address into the text "null"
                        // instead of failing.
                        attachment.setLocationName("" + place.getName());
                        attachment.setLocationAddress("" + place.getAddress());
                        attachment.setLocationLatitude(place.getLatLng().latitude);
                        attachment.setLocationLongitude(place.getLatLng().longitude);
                        // Message text is the type's emoji followed by the word "location".
                        chatFragment.onSendMessage(messageId, Attachment.EMOJI("location") + "location", attachment);
                    }
                    break;
                case REQUEST_CONTACT:
                    // The contact is looked up from the returned data uri string; name and photo
                    // are optional, while the phone is always copied.
                    ContactsUtils.ContactLite contactLite = ContactsUtils.findContactById(this, data.getData().toString());
                    attachment.setId(UUID.randomUUID().toString());
                    attachment.setType("contact");
                    attachment.setContactPhone(contactLite.phone);
                    if (!TextUtils.isEmpty(contactLite.name))
                        attachment.setContactName(contactLite.name);
                    // The contact bitmap is stored inline as Base64 in the attachment.
                    if (contactLite.photo != null)
                        attachment.setContactPhoto(Attachment.convertBitmapToBase64(contactLite.photo));
                    chatFragment.onSendMessage(messageId, Attachment.EMOJI("contact") + "contact", attachment);
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment gets first chance to consume back, for example to close its own UI; only
        // when it returns false does the screen navigate up.
        if (!chatFragment.onBackPressed()) {
            onHomeUpPressed();
        }
    }

    private void onHomeUpPressed() {
        // Prefers the parent declared in the manifest; when there is none, the class name from
        // EXTRA_PARENT_ACTIVITY is used, but only if this activity is the task root.
        Intent upIntent = NavUtils.getParentActivityIntent(this);
        if (upIntent == null) {
            if (isTaskRoot() && !TextUtils.isEmpty(parentActivityClass)) {
                try {
                    ComponentName componentName = new ComponentName(this, Class.forName(parentActivityClass));
                    // If the fallback class has no parent of its own it is started as a main
                    // activity, otherwise as a plain component so TaskStackBuilder can add its
                    // declared parents.
                    if (NavUtils.getParentActivityName(this, componentName) == null) {
                        upIntent = Intent.makeMainActivity(componentName);
                    } else {
                        upIntent = new Intent().setComponent(componentName);
                    }
                    upIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    TaskStackBuilder
                            .create(this)
                            .addNextIntentWithParentStack(upIntent)
                            .startActivities();
                } catch (Exception exc) {
                    // Any failure loading or starting the fallback class is only logged, and this
                    // activity stays open.
                    Timber.e("getParentActivityIntent: bad parentActivityName in manifest");
                }
            } else {
                // Not the task root, or no fallback class given: simply finish and return to
                // whatever is below.
                finish();
            }

        } else {
            // When this screen is the task root, or the system says up should build a new task,
            // the parent stack is rebuilt; otherwise the existing parent is brought forward with
            // CLEAR_TOP.
            if (NavUtils.shouldUpRecreateTask(this, upIntent) || isTaskRoot()) {
                TaskStackBuilder.create(this)
                        .addNextIntentWithParentStack(upIntent).startActivities();
            } else {
                upIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                NavUtils.navigateUpTo(this, upIntent);
            }
        }
    }

    @Override
    public void setToolbarLastAccess(String lastAccess) {
        // Applied after a 250 ms delay on a Handler bound to the calling thread's looper, so the
        // view changes run on that thread.
        new Handler().postDelayed(() -> {
            // Presence disabled or an empty value both hide the description.
            if (!ChatConfiguration.getInstance().isEnablePresence())
                conversationDescription.setVisibility(View.GONE);
            else if (TextUtils.isEmpty(lastAccess))
                conversationDescription.setVisibility(View.GONE);
            else {
                // While the typing animation runs, the text is updated but the view stays hidden,
                // so it appears with the latest value once isTyping(false) shows it again.
                if (typingDisposable == null || typingDisposable.isDisposed()) {
                    conversationDescription.setVisibility(View.VISIBLE);
                }
                conversationDescription.setText(lastAccess);
            }
        }, 250);
    }

    @Override
    public void isTyping(boolean isTyping) {
        // With typing disabled in the configuration, the call changes nothing.
        if (ChatConfiguration.getInstance().isEnableTyping()) {
            /*
             * Starting or disposing the typing animation
             */
            if (isTyping && (typingDisposable == null || typingDisposable.isDisposed())) {
                SpannableString s = new SpannableString("Sta scrivendo...");
                s.setSpan(new StyleSpan(Typeface.ITALIC), 0, s.length(), 0);
                conversationTyping.setText(s);
                // Ticks every 300 ms on RxJava's default computation scheduler; observeOn moves
                // each tick to the main thread because the handler writes to a view.
                typingDisposable = Observable.interval(300, TimeUnit.MILLISECONDS)
                        .timeInterval()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(dot -> {
                            String value = "" + conversationTyping.getText();
                            // Counts the dots in the current label, and the label's base text has
                            // none. Starting from three dots, mod becomes 1, then 2, then 3, then
                            // 1 again, so the label cycles through one, two and three dots.
                            int occurs = value.length() - value.replace(".", "").length();
                            int mod = (occurs % 3) + 1;
                            value = "Sta scrivendo";
                            // new char[mod] holds mod NUL characters, each replaced with a dot.
                            value = value + new String(new char[mod]).replace("\0", ".");

                            SpannableString ss = new SpannableString(value);
                            ss.setSpan(new StyleSpan(Typeface.ITALIC), 0, ss.length(), 0);
                            conversationTyping.setText(ss);
                        });
            } else if (typingDisposable != null && !typingDisposable.isDisposed()) {
                typingDisposable.dispose();
            }

            /*
             * Setting the visibility of views
             */
            conversationTyping.setVisibility(isTyping ? View.VISIBLE : View.GONE);
            // The description is shown only when no one is typing and presence is enabled.
            conversationDescription.setVisibility(isTyping || !ChatConfiguration.getInstance().isEnablePresence() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void setToolbarData(Conversation conversation, String lastAccess) {
        // Avatar fallbacks in order: the remote picture through Glide, the conversation
        // placeholder, the participant placeholder, then a round letter tile.
        String conversationName = ConversationManager.getConversationName(this, conversation);
        conversationTitle.setText(conversationName);
        String picture = conversation.getPicture();
        if (!TextUtils.isEmpty(picture)) {
            Glide.with(this).load(picture).into(conversationLogo);
        } else if (ChatConfiguration.getInstance().getConversationPlaceholder() > 0) {
            conversationLogo.setImageResource(ChatConfiguration.getInstance().getConversationPlaceholder());
        } else if (ChatConfiguration.getInstance().getParticipantPlaceholderRes() > 0) {
            conversationLogo.setImageResource(ChatConfiguration.getInstance().getParticipantPlaceholderRes());
        } else {
            // The tile is drawn at the avatar dimension from its first letter on red_700;
            // charAt(0) needs a non-empty conversation name.
            int size = (int) this.getResources().getDimension(R.dimen.conversation_avatar_size);
            Drawable placeholderDrawable = TextDrawable.builder().beginConfig()
                    .width(size)
                    .height(size)
                    .endConfig()
                    .buildRound(("" + conversationName.charAt(0)).toUpperCase(), ContextCompat.getColor(this, R.color.red_700));
            Bitmap placeholderBitmap = BitmapUtils.drawableToBitmap(placeholderDrawable);
            conversationLogo.setImageBitmap(placeholderBitmap);
        }

        /*
         * Last presence value
         */
        this.setToolbarLastAccess(lastAccess);
        // The click listener goes on the view named by clickableRes, only when a profile class is
        // configured, and that id must exist inside the toolbar.
        if (!TextUtils.isEmpty(toolbarBeanCollection.activityClass))
            toolbar.findViewById(toolbarBeanCollection.clickableRes).setOnClickListener(v -> {
                // Read at click time, so an intent finished later by the onResume background task
                // is still picked up.
                if (userProfileIntent != null)
                    startActivity(userProfileIntent);
            });
    }

    @Override
    public void getLastKnowLocation() {
        // Both location permissions are requested first; a denial becomes a failed task, so the
        // success listener below never runs.
        super.requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .continueWithTask(task -> {
                    if (task.getException() != null)
                        return Tasks.forException(task.getException());
                    else
                        return mFusedLocationClient.getLastLocation();
                }).addOnSuccessListener(this, location -> {
            // getLastLocation can yield null, for example when no fix is cached; nothing is sent
            // then.
            if (location != null) {
                // Fallback text is the raw coordinates, such as "45.4642, 9.19"; a geocoder hit
                // replaces it and an I/O or argument error keeps it.
                String readableAddress = location.getLatitude() + ", " + location.getLongitude();
                try {
                    Geocoder geo;
                    List<Address> addresses;
                    // The activity-scoped success listener runs on the main thread, so this
                    // geocoder lookup runs there too.
                    geo = new Geocoder(ChatActivity.this, Locale.getDefault());
                    addresses = geo.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (!addresses.isEmpty()) {
                        Address address = addresses.get(0);

                        ArrayList<String> addressFragments = new ArrayList<String>();
                        // getMaxAddressLineIndex is inclusive and is -1 when the address has no
                        // lines; the loop is then skipped and the join gives an empty string,
                        // which replaces the coordinate fallback.
                        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++)
                            addressFragments.add(address.getAddressLine(i));
                        readableAddress = TextUtils.join(",", addressFragments);
                    }
                } catch (IOException | IllegalArgumentException ignore) {
                }
                Attachment attachment = new Attachment();
                attachment.setId(UUID.randomUUID().toString());
                attachment.setType("location");
                attachment.setLocationName("Posizione");
                attachment.setLocationAddress(readableAddress);
                attachment.setLocationLatitude(location.getLatitude());
                attachment.setLocationLongitude(location.getLongitude());
                String messageId = UUID.randomUUID().toString();
                // Unlike the place picker branch, this text is plain "location" with no emoji
                // prefix.
                chatFragment.onSendMessage(messageId, "location", attachment);
            }
        });
    }

    @Override
    public void goToLocationPicker() {
        // If Play services are missing or need repair, the exception is printed and no picker
        // opens.
        PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
        try {
            startActivityForResult(builder.build(this), REQUEST_PLACE_PICKER);
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStartAudioRecord() {
        // A unique file name from a SHA-1 of a random UUID and System.nanoTime(), written as
        // MPEG-4 with AAC audio to match the .m4a extension.
        String audioName = "blabel_audio_" + SecureUtils.SHA1.makeHash(UUID.randomUUID().toString() + "_" + System.nanoTime()) + ".m4a";
        mAudioRecorder = AudioRecorder.getInstance();
        mAudioFile = new File(AttachmentManager.FILES_AUDIO_DIR, audioName);
        mAudioRecorder.prepareRecord(MediaRecorder.AudioSource.MIC,
                MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.AudioEncoder.AAC, mAudioFile);
        mAudioRecorder.startRecord();
    }

    @Override
    public boolean canRegister() {
        // Returns true only when storage and microphone permissions are both already granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED)
            return true;
        // Otherwise a permission request starts and the method returns false at once, so the
        // caller must try again after the user grants.
        checkPermissions(new PermissionUtils.Callback() {
            @Override
            public void onGranted(List<PermissionGrantedResponse> grantedPermissions) {
                super.onGranted(grantedPermissions);
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        return false;
    }

    @Override
    public boolean isAudioRecording() {
        // Recording state comes from mAudioFile alone, not from the recorder.
        return mAudioFile != null;
    }

    @Override
    public void onEndAudioRecord() {
        // Does nothing if no recording was ever prepared.
        if (mAudioRecorder == null)
            return;
        mAudioRecorder.stopRecord();
        // A file uri is passed, so doUpload builds the object key from the audio file's own name.
        doUpload(Uri.fromFile(mAudioFile), mAudioFile, "audio", ".m4a");
        mAudioFile = null;
    }

    @Override
    public void startContactActivity() {
        // Opens the configured contacts screen only after READ_CONTACTS is granted and only when a
        // contacts activity class is set; its result returns as REQUEST_CONTACT.
        super.requestPermission(Manifest.permission.READ_CONTACTS).addOnSuccessListener(this, granted -> {
            Class contactsActivity = ChatConfiguration.getInstance().getContactsActivity();
            if (contactsActivity != null) {
                Intent contactIntent = new IntentBuilder().context(this).activity(contactsActivity).build();
                contactIntent.putExtras(ChatConfiguration.getInstance().getContactsBundleActivity());
                startActivityForResult(contactIntent, REQUEST_CONTACT);
            }
        });
    }

    @Override
    public void pickMedia() {
        // Asks any app for an openable image through a chooser; the result arrives as
        // REQUEST_PICTURE and is copied before uploading.
        Intent getIntent = new Intent(Intent.ACTION_GET_CONTENT);
        getIntent.setType("image/*");
        getIntent.addCategory(Intent.CATEGORY_OPENABLE);

        Intent chooserIntent = Intent.createChooser(getIntent, "Scegli");
        startActivityForResult(chooserIntent, REQUEST_PICTURE);
    }

    @Override
    public void recVideo() {
        pick("video", android.provider.MediaStore.ACTION_VIDEO_CAPTURE, REQUEST_VIDEO, AttachmentManager.FILES_VIDEO_DIR);
    }

    @Override
    public void pickPhoto() {
        pick("photo", android.provider.MediaStore.ACTION_IMAGE_CAPTURE, REQUEST_CAMERA, AttachmentManager.FILES_IMAGE_DIR);
    }

    @Override
    public void setEmoji() {

    }


    /**
     * The target directory and extension come from mediaType: "photo" gives the image directory
     * and jpg, any other value the video directory and mp4. parentFile is only used to create the
     * directory. pickPhoto, for example, yields "blabel_photo_" plus a hash plus ".jpg".
     */
    private void pick(String mediaType, String intentAction, int requestCode, File parentFile) {
        super.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).addOnCompleteListener(this, task -> {
            if (task.isSuccessful()) {
                parentFile.mkdirs();
                File toSave = AttachmentManager.FILES_VIDEO_DIR;
                String ext = "mp4";
                if (mediaType.equals("photo")) {
                    toSave = AttachmentManager.FILES_IMAGE_DIR;
                    ext = "jpg";
                }

                String fileName = "blabel_" + mediaType + "_" + SecureUtils.SHA1.makeHash(UUID.randomUUID().toString() + "_" + System.nanoTime()) + "." + ext;
                // Kept in a field because onActivityResult needs the same uri to locate the
                // captured file.
                cameraUri = StoreUtils.getUriForFile(this, toSave, fileName);
                Intent cameraIntent = new Intent(intentAction);

                cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                // Intent flags cover only the intent's data and clip data, so each app able to
                // handle the capture intent also gets an explicit read and write grant on the
                // output uri.
                List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(cameraIntent, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    grantUriPermission(packageName, cameraUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
                startActivityForResult(cameraIntent, requestCode);
            }
        });
    }

    /**
     * A fresh upload, with no existing message to reuse.
     */
    private void doUpload(Uri fileUri, File toUploadFile, String type, String ext) {
        doUpload(fileUri, toUploadFile, type, ext, null);
    }

    /**
     * Two paths: with an existing message id (a retry) it reuses that message and attachment;
     * without one it builds a new attachment with a blurred preview, stores a message in PROGRESS
     * state and its AttachmentData, and then starts the upload.
     */
    private void doUpload(Uri fileUri, File toUploadFile, String type, String ext, String existingMessageId) {
        String filePath = toUploadFile.getAbsolutePath();
        String fileName = "blabel_" + type + "_" + SecureUtils.SHA1.makeHash(UUID.randomUUID().toString() + "_" + System.nanoTime()) + ext;
        // The object key uses the uri's last path segment, so ".../blabel_audio_ab.m4a" for audio
        // becomes "attachments/audio/blabel_audio_ab.m4a"; the random fileName is used only when
        // no uri is given.
        String objectKey = "attachments/" + type + "/" + (fileUri != null ? fileUri.getPath().substring(fileUri.getPath().lastIndexOf('/') + 1) : fileName);
        Attachment mAttachment = new Attachment();

        if (!TextUtils.isEmpty(existingMessageId)) {
            Message msg = Message.getMessage(this, existingMessageId);
            // Retry path: the message must exist and have an attachment; AttachmentData is written
            // again with the stored preview.
            AttachmentData.addAttachmentData(this, msg.getAttachment().getId(), filePath, msg.getAttachment().getPreview()).addOnCompleteListener(task -> {
                if (task.getException() != null)
                    EventBus.getDefault().post(new AppEvent(AppEvent.ACTION.ERROR, AppEvent.CATEGORY.TOAST, task.getException().getMessage()));
                else {
                    // Upload items are keyed by job_tag, which startUploadService sets to the
                    // message id, so the item left by the earlier attempt is removed before the
                    // job is queued again with isRetry true.
                    UploadItem item = new Select().from(UploadItem.class).where("job_tag = ?", existingMessageId).executeSingle();
                    if (item != null)
                        item.delete();
                    startUploadService(existingMessageId, type, filePath, objectKey, true);
                }
            });
        } else {
            String attachmentId = UUID.randomUUID().toString();
            mAttachment.setId(attachmentId);
            mAttachment.setType(type);
            String thumbnail;
            switch (type) {
                case "video":
                    // Video preview is a MINI_KIND frame blurred with radius 25 and stored as
                    // Base64.
                    Bitmap thumbBitmap = ThumbnailUtils.createVideoThumbnail(toUploadFile.getAbsolutePath(), MediaStore.Images.Thumbnails.MINI_KIND);
                    thumbnail = Attachment.convertBitmapToBase64(BlurUtils.fastblur(thumbBitmap, 25));
                    break;
                case "photo":
                    try {
                        // Photo preview reads the captured image through the content resolver,
                        // center-crops it to 100x100 and blurs it; an IOException leaves the
                        // preview empty.
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), fileUri);
                        bitmap = ThumbnailUtils.extractThumbnail(bitmap, 100, 100);
                        thumbnail = Attachment.convertBitmapToBase64(BlurKit.getInstance().blur(bitmap, 25));
                    } catch (IOException e) {
                        thumbnail = "";
                        e.printStackTrace();
                    }
                    break;
                case "media":
                    // Gallery media is decoded from the local copy, not from the shared uri.
                    Bitmap mediaBitmap = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(toUploadFile.getAbsolutePath()), 100, 100);
                    thumbnail = Attachment.convertBitmapToBase64(BlurKit.getInstance().blur(mediaBitmap, 25));
                    break;
                case "audio":
                    Uri uri = Uri.fromFile(toUploadFile);
                    MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
                    metaRetriever.setDataSource(this, uri);
                    // Duration arrives in milliseconds as text. "2600" gives 2.6 s, rounded to 3
                    // and stored as 3000; "300" rounds to 0, is raised to 1 and stored as 1000.
                    String durationValue = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    try {
                        metaRetriever.release();
                    } catch (Exception ignore) {
                    }
                    float duration = Math.round(Integer.parseInt(durationValue) / 1000f);
                    if (duration < 1) {
                        // Duration is rounded to whole seconds, at least one
                        duration = 1;
                    }
                    mAttachment.setAudioDuration((int) duration * 1000);//duration in millisecond
                // The audio case has no break, so it also takes this branch and ends with an empty
                // thumbnail.
                default:
                    thumbnail = "";
                    break;
            }
            // The preview is set on the attachment only when non-empty, while AttachmentData below
            // receives the value even when it is empty.
            if (!TextUtils.isEmpty(thumbnail))
                mAttachment.setPreview(thumbnail);
            String preview = thumbnail;
            String messageId = UUID.randomUUID().toString();
            // The alias is used as sender name when present, otherwise the plain name.
            String alias = TextUtils.isEmpty(myAlias) ? myName : myAlias;
            // The steps run in order: the message is added first, AttachmentData only if that
            // succeeded, and the upload service only if both did; any failure posts an error toast
            // event instead.
            Message.add(this, messageId, conversationId, myFirebaseUid, alias, Attachment.EMOJI(type) + type, true, false, Message.PROGRESS, ConversationManager.getNowTimestamp(this), chatFragment.isPrivateModeEnabled(), mAttachment)
                    .continueWithTask(task -> {
                        if (task.getException() != null)
                            return Tasks.forException(task.getException());
                        else
                            return AttachmentData.addAttachmentData(this, attachmentId, filePath, preview);
                    }).addOnCompleteListener(task -> {
                if (task.getException() != null)
                    EventBus.getDefault().post(new AppEvent(AppEvent.ACTION.ERROR, AppEvent.CATEGORY.TOAST, task.getException().getMessage()));
                else
                    startUploadService(messageId, type, filePath, objectKey, false);
            });
        }
    }

    /**
     * The service intent carries the sender identity and the retry flag; it is attached to a
     * StorageObject whose job tag is the message id, so later StorageEvents and UploadItem rows
     * can be matched back to the message.
     */
    private void startUploadService(String messageId, String type, String filePath, String objectKey, boolean isRetry) {

        // The alias goes in as an empty string when missing, while the name and picture url are
        // passed as they are.
        Intent uploadIntent = new IntentBuilder()
                .context(this)
                .service(AttachmentUploadService.class)
                .extra("EXTRA_TYPE", type)
                .extra("EXTRA_MESSAGE_ID", messageId)
                .extra("EXTRA_USER_ID", myUserUid)
                .extra("EXTRA_ALIAS", TextUtils.isEmpty(myAlias) ? "" : myAlias)
                .extra("EXTRA_IS_RETRY", isRetry)
                .extra("EXTRA_NAME", myName)
                .extra("EXTRA_PICTURE_URL", myPictureUrl)
                .build();
        StorageObject so = StorageObjectBuilder.aStorageObject()
                .withType(type)
                .withJobTag(messageId)
                .withProviderClass(FirebaseStorageManager.class.getName())
                .withPath(filePath)
                .withObjectKey(objectKey)
                .withIntent(uploadIntent)
                .build();
        // StorageManager picks the intent for a synchronous upload; the current foreground state
        // of the app is passed along with it.
        StorageManager.sendIntent(this, StorageManager.pickIntent(this, StorageManager.UploadMode.SYNC, so), Foreground.get(getApplication()).isForeground());
    }

    /**
     * Received only between onResume and onPause; the event tag is the job tag, which is the
     * message id, so the message must still exist.
     */
    @Subscribe
    public void onEvent(StorageEvent event) {
        Message message = Message.getMessage(this, event.getTag());
        Attachment.ping(this, message.getAttachment().getId());
    }

    /**
     * Incoming messages go to AttachmentManager.detectAttachment. Own messages re-upload the
     * stored local file, failing with a message when that file is gone. The returned task succeeds
     * as soon as doUpload is called, without waiting for the upload itself.
     */
    private Task<Boolean> tryRetry(Message message, Attachment attachment, AttachmentData attachmentData) {
        TaskCompletionSource task = new TaskCompletionSource();
        if (!message.getIsMine()) {
            return new AttachmentManager(this).detectAttachment(message.getId());
        } else {
            String filePath = attachmentData.getAttachmentLocalUrl();
            File localFile = new File(filePath);
            if (!localFile.exists()) {
                task.setException(new Exception("Il file non è più presente nel device"));
            } else {
                // The extension includes the dot: "/dir/blabel_photo_ab.jpg" gives ".jpg", which
                // doUpload needs for its file name.
                String extension = filePath.substring(filePath.lastIndexOf("."));
                Uri uri = StoreUtils.getUriForFile(this, localFile, localFile.getName());
                doUpload(uri, localFile, attachment.getType(), extension, message.getId());
                task.setResult(true);
                return task.getTask();
            }
        }
        return task.getTask();
    }

    @Override
    public void onRetry(String messageId) {
        // The attachment status is set to ERROR first, then write permission is requested, then
        // tryRetry runs; each step passes an earlier failure along, and the final listener shows
        // it as an error dialog.
        Message message = Message.getMessage(this, messageId);
        Attachment attachment = message.getAttachment();
        // A message without an attachment cannot be retried, so an error dialog event is posted at
        // once.
        if (attachment == null) {
            EventBus.getDefault().post(new AppEvent(AppEvent.ACTION.ERROR, AppEvent.CATEGORY.DIALOG, "Il file non è più presente nel device"));
            return;
        }
        AttachmentData attachmentData = AttachmentData.getAttachmentData(this, attachment.getId());
        AttachmentData.setAttachmentDataStatus(this, attachment.getId(), AttachmentData.ERROR)
                .continueWithTask(task -> {
                    if (task.getException() != null)
                        return Tasks.forException(task.getException());
                    else
                        return super.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                })
                .continueWithTask(task -> {
                    if (task.getException() != null)
                        return Tasks.forException(task.getException());
                    else
                        return tryRetry(message, attachment, attachmentData);
                })
                .addOnCompleteListener(task -> {
                    if (task.getException() != null)
                        EventBus.getDefault().post(new AppEvent(AppEvent.ACTION.ERROR, AppEvent.CATEGORY.DIALOG, task.getException().getMessage()));
                });
    }

    @Override
    public void onMusicClicked(String artist, String song) {
        // Both artist and song must be non-empty; otherwise only a toast appears.
        if (TextUtils.isEmpty(artist) || TextUtils.isEmpty(song))
            Toast.makeText(this, "No music found", Toast.LENGTH_LONG).show();
        else {
            // Play-from-search lets any installed music app handle the artist and title, with the
            // song also given as the search query.
            Intent intent = new Intent(MediaStore.INTENT_ACTION_MEDIA_PLAY_FROM_SEARCH);
            intent.putExtra(MediaStore.EXTRA_MEDIA_ARTIST, artist);
            intent.putExtra(MediaStore.EXTRA_MEDIA_TITLE, song);
            intent.putExtra(SearchManager.QUERY, song);
            startActivity(intent);
        }
    }

    @Override
    public void onContactClicked(String name, String phoneNumber) {
        // A phone number not found in the address book offers an add-contact dialog; a known one
        // opens that contact's page.
        String id = ContactsUtils.contactIdByPhoneNumber(this, phoneNumber);
        if (TextUtils.isEmpty(id)) {
            new MaterialDialog.Builder(this)
                    .title("Nuovo contatto")
                    .content("Vuoi aggiungere " + name + "?")
                    .positiveText("AGGIUNGI")
                    .positiveColor(ChatConfiguration.getInstance().getColorPrimary())
                    .negativeText("ANNULLA")
                    .negativeColor(ContextCompat.getColor(this, R.color.red_700))
                    .onPositive((dialog1, which) -> {
                        Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
                        intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
                        intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
                        intent.putExtra(ContactsContract.Intents.Insert.PHONE, phoneNumber);
                        startActivity(intent);
                    }).show();
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, id);
            intent.setData(uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void onLocationClicked(String description, String address, Double latitude, Double longitude) {
        // Builds a maps query "loc:lat,lng (description)" and targets the Google Maps activity by
        // class name, so it resolves only when that app is installed.
        String locationUrl = "http://maps.google.com/maps?q=loc:" + latitude + "," + longitude + " (" + description + ")";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(locationUrl));
        intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onPlayVideo(File file) {
        // The file is exposed through a content uri built from its parent directory and name, with
        // a read grant so the viewer app can open it.
        Uri path = StoreUtils.getUriForFile(this, file.getParentFile(), file.getName());
        Intent vnt = new Intent(Intent.ACTION_VIEW, path);
        vnt.setDataAndType(path, "video/*");
        vnt.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(vnt);
    }

    @Override
    public void onPlayAudioMessage(String attachmentMessageId) {
        // Same message already loaded: resume it only if it is paused; a call while it is playing
        // does nothing.
        if (!TextUtils.isEmpty(currentPlayingAttachmentMessageId) && currentPlayingAttachmentMessageId.equals(attachmentMessageId)) {
            if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();
                // Stores the resume position, then starts the polling runnable and tells the view
                // that playback is running.
                audioReproductionsSeekStatus.put(attachmentMessageId, mediaPlayer.getCurrentPosition());
                new Handler().post(new MediaPlayerSeekChangeCheckRunnable(this, attachmentMessageId));
                if (audioListeners.containsKey(attachmentMessageId)) {
                    IChatMessageAudioStateChangesListener actual = audioListeners.get(attachmentMessageId).get();
                    if (actual != null) {
                        actual.onPlayStatusChanged(AudioReproductionStatus.PLAYING);
                    }
                }
            }
        } else {
            // Another message: load its local file, after stopping the current one and telling its
            // listener it stopped. An empty path or a missing player leaves the current playback
            // as it is.
            Message message = Message.getMessage(this, attachmentMessageId);
            if (message != null) {
                AttachmentData attachmentData = AttachmentData.getAttachmentData(this, message.getAttachment().getId());
                String filePath = attachmentData.getAttachmentLocalUrl();
                if (!TextUtils.isEmpty(filePath) && mediaPlayer != null) {
                    mediaPlayer.stop();
                    // When nothing was loaded the id is null; HashMap accepts null keys and simply
                    // finds no listener.
                    if (audioListeners.containsKey(currentPlayingAttachmentMessageId)) {
                        IChatMessageAudioStateChangesListener actual = audioListeners.get(currentPlayingAttachmentMessageId).get();
                        if (actual != null) {
                            actual.onPlayStatusChanged(AudioReproductionStatus.STOPPED);
                        }
                    }
                    // reset returns the player to its idle state, which setDataSource requires.
                    mediaPlayer.reset();
                    currentPlayingAttachmentMessageId = null;
                    performPlayAudioFile(attachmentMessageId, filePath);
                }
            }
        }
    }

    /**
     * Preparation is asynchronous; onPrepared then seeks to any saved position and starts. The id
     * is set only after both calls succeed, so an IOException leaves no message loaded.
     */
    private void performPlayAudioFile(String attachmentMessageId, String filePath) {
        try {
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepareAsync();
            currentPlayingAttachmentMessageId = attachmentMessageId;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPauseAudioMessage(String attachmentMessageId) {
        // Pauses only when this message is the loaded one and is playing; the saved position lets
        // the next play resume from the same point.
        if (!TextUtils.isEmpty(currentPlayingAttachmentMessageId) && currentPlayingAttachmentMessageId.equals(attachmentMessageId) && mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            int position = mediaPlayer.getCurrentPosition();
            // There is no separate paused state, so listeners get STOPPED and read the saved
            // position through getCurrentSeekStatus.
            audioReproductionsSeekStatus.put(attachmentMessageId, position);
            if (audioListeners.containsKey(attachmentMessageId)) {
                IChatMessageAudioStateChangesListener actual = audioListeners.get(attachmentMessageId).get();
                if (actual != null) {
                    actual.onPlayStatusChanged(AudioReproductionStatus.STOPPED);
                }
            }

        }
    }

    @Override
    public void setAudioStateChangesListener(String attachmentMessageId, IChatMessageAudioStateChangesListener listener) {
        // A null listener unregisters the message; otherwise the new weak reference replaces any
        // earlier one for that id.
        if (listener == null) {
            audioListeners.remove(attachmentMessageId);
        } else {
            WeakReference<IChatMessageAudioStateChangesListener> reference = new WeakReference<>(listener);
            audioListeners.put(attachmentMessageId, reference);
        }
    }

    @Override
    public AudioReproductionStatus getCurrentAudioState(String attachmentMessageId) {
        // Reports PLAYING only for the loaded message while the player is actually running;
        // paused, unloaded and other messages all read as STOPPED.
        if (!TextUtils.isEmpty(currentPlayingAttachmentMessageId) && currentPlayingAttachmentMessageId.equals(attachmentMessageId) && mediaPlayer != null && mediaPlayer.isPlaying()) {
            return AudioReproductionStatus.PLAYING;
        }
        return AudioReproductionStatus.STOPPED;
    }

    @Override
    public int getCurrentSeekStatus(String attachmentMessageId) {
        // Unknown messages report position 0.
        Integer i = audioReproductionsSeekStatus.get(attachmentMessageId);
        return i == null ? 0 : i;
    }

    @Override
    public void seekTo(String attachmentMessageId, int percentage) {
        Message message = Message.getMessage(getApplicationContext(), attachmentMessageId);
        if (message != null) {
            // Maps the percentage onto the stored duration: 3000 ms at 50 gives round(150000) /
            // 100 = 1500 ms.
            int millisecondsCurrentPosition = Math.round((float) message.getAttachment().getAudioDuration() * percentage) / 100;
            // Only the loaded message is moved in the player; for other messages the value is just
            // stored, so onPrepared starts from it when that message is played.
            if (mediaPlayer != null && !TextUtils.isEmpty(currentPlayingAttachmentMessageId) && currentPlayingAttachmentMessageId.equals(attachmentMessageId)) {
                mediaPlayer.seekTo(millisecondsCurrentPosition);
            }
            audioReproductionsSeekStatus.put(attachmentMessageId, millisecondsCurrentPosition);
        }
    }

    @Override
    public void onImageClicked(File file) {
        // Same content-uri approach as onPlayVideo, with an image MIME type.
        Uri path = StoreUtils.getUriForFile(this, file.getParentFile(), file.getName());
        Intent vnt = new Intent(Intent.ACTION_VIEW, path);
        vnt.setDataAndType(path, "image/*");
        vnt.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(vnt);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return chatFragment.getRecyclerView();
    }

    /**
     * Static and holding the activity weakly, so the player's callbacks do not keep a finished
     * activity alive.
     */
    private static class MediaPlayerOnPreparedListener implements MediaPlayer.OnPreparedListener {
        private WeakReference<ChatActivity> chatActivityWeakReference;

        MediaPlayerOnPreparedListener(ChatActivity chatActivity) {
            chatActivityWeakReference = new WeakReference<>(chatActivity);
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            ChatActivity chatActivity = chatActivityWeakReference.get();
            if (chatActivity != null && chatActivity.mediaPlayer != null) {

                // Resumes from the saved position of the message loaded in performPlayAudioFile,
                // if there is one, before starting.
                if (chatActivity.audioReproductionsSeekStatus.containsKey(chatActivity.currentPlayingAttachmentMessageId)) {
                    int seek = chatActivity.audioReproductionsSeekStatus.get(chatActivity.currentPlayingAttachmentMessageId);
                    chatActivity.mediaPlayer.seekTo(seek);
                }

                chatActivity.mediaPlayer.start();
                // Starts the polling loop for the message that was just loaded.
                new Handler().post(new MediaPlayerSeekChangeCheckRunnable(chatActivity, chatActivity.currentPlayingAttachmentMessageId));
                if (chatActivity.audioListeners.containsKey(chatActivity.currentPlayingAttachmentMessageId)) {
                    IChatMessageAudioStateChangesListener actual = chatActivity.audioListeners.get(chatActivity.currentPlayingAttachmentMessageId).get();
                    if (actual != null) {
                        actual.onPlayStatusChanged(AudioReproductionStatus.PLAYING);
                    }
                }
            }
        }
    }

    /**
     * On completion the player is reset, listeners get STOPPED and position 0, and the saved
     * position is dropped so the next play of that message starts from the beginning.
     */
    private static class MediaPlayerOnCompletionListener implements MediaPlayer.OnCompletionListener {
        private WeakReference<ChatActivity> chatActivityWeakReference;

        MediaPlayerOnCompletionListener(ChatActivity chatActivity) {
            chatActivityWeakReference = new WeakReference<>(chatActivity);
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            ChatActivity chatActivity = chatActivityWeakReference.get();
            if (chatActivity != null && chatActivity.mediaPlayer != null) {
                chatActivity.mediaPlayer.stop();
                chatActivity.mediaPlayer.reset();
                if (chatActivity.audioListeners.containsKey(chatActivity.currentPlayingAttachmentMessageId)) {
                    IChatMessageAudioStateChangesListener actual = chatActivity.audioListeners.get(chatActivity.currentPlayingAttachmentMessageId).get();
                    if (actual != null) {
                        actual.onPlayStatusChanged(AudioReproductionStatus.STOPPED);
                        actual.onPlaySeekStatusChanged(0);
                    }
                }

                if (chatActivity.audioReproductionsSeekStatus.containsKey(chatActivity.currentPlayingAttachmentMessageId)) {
                    chatActivity.audioReproductionsSeekStatus.remove(chatActivity.currentPlayingAttachmentMessageId);
                }
                // With the id cleared, the next play request for the same message takes the reload
                // path in onPlayAudioMessage.
                chatActivity.currentPlayingAttachmentMessageId = null;
            }
        }
    }

    /**
     * Polls every 100 ms while playback runs, storing the position and pushing a percentage to the
     * message's listener.
     */
    private static class MediaPlayerSeekChangeCheckRunnable implements Runnable {
        private WeakReference<ChatActivity> chatActivity;
        private String messageId;

        MediaPlayerSeekChangeCheckRunnable(ChatActivity chatActivity, String messageId) {
            this.chatActivity = new WeakReference<>(chatActivity);
            this.messageId = messageId;
        }

        @Override
        public void run() {
            ChatActivity mchatActivity = chatActivity.get();
            // The loop ends on its own when the activity is gone, the player is released or
            // paused, or a different message has been loaded.
            if (mchatActivity != null && mchatActivity.mediaPlayer != null && mchatActivity.mediaPlayer.isPlaying() && mchatActivity.currentPlayingAttachmentMessageId != null && mchatActivity.currentPlayingAttachmentMessageId.equals(messageId)) {
                int currentPosition = mchatActivity.mediaPlayer.getCurrentPosition();
                mchatActivity.audioReproductionsSeekStatus.put(messageId, currentPosition);
                if (mchatActivity.audioListeners.containsKey(messageId)) {
                    IChatMessageAudioStateChangesListener actual = mchatActivity.audioListeners.get(messageId).get();
                    if (actual != null) {
                        int duration = mchatActivity.mediaPlayer.getDuration();
                        // Integer percentage of the track: 1500 ms of 3000 gives 150000 / 3000 =
                        // 50.
                        int seekStatus = Math.round((currentPosition * 100) / duration);
                        actual.onPlaySeekStatusChanged(seekStatus);
                    }
                }
                // Reposts itself through a new Handler on the current thread's looper; the checks
                // above decide whether it runs again.
                new Handler().postDelayed(this, 100);
            }
        }
    }

}
