/*
 * Renders one chat message inside a reusable custom view. init inflates the mine, other or service
 * bubble layout and must run first; setup, through bind, then decides what to show each time a
 * message is attached. bind sends service rows, poke and superpoke rows, plain text and
 * attachments to their handlers, then applies status circles and time, and last applies
 * private-message styling with a 30-second countdown. Attachment handlers inflate a type-specific
 * sub-layout into chatContent only when the type changes, which is tracked in currentMessageType,
 * and otherwise reuse its views. Clicks, retries and audio commands go through the callback field,
 * which also pushes playback state back through the listener methods.
 */
package com.melveren.chat.util.views.blabel;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.ColorUtils;

import app.minimize.com.seek_bar_compat.SeekBarCompat;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.activeandroid.query.Select;
import com.amulyakhare.textdrawable.TextDrawable;
import com.bumptech.glide.Glide;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.squareup.picasso.Picasso;
import com.vanniktech.emoji.EmojiTextView;
import com.melveren.androidarsenal.ArsenalConfiguration;
import com.melveren.androidarsenal.core.AppUtils;
import com.melveren.androidarsenal.core.BitmapUtils;
import com.melveren.androidarsenal.core.DrawableUtils;
import com.melveren.androidarsenal.core.ViewUtil;
import com.melveren.androidstorage.persistence.UploadItem;
import com.melveren.chat.R;
import com.melveren.chat.R2;
import com.melveren.chat.configurations.ChatConfiguration;
import com.melveren.chat.interfaces.IChatMessageOperations;
import com.melveren.chat.manager.AttachmentManager;
import com.melveren.chat.manager.RealmChatManager;
import com.melveren.chat.persistence.AttachmentData;
import com.melveren.chat.persistence.Message;
import com.melveren.chat.util.views.AbstractChatMessageView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.realm.Realm;

import java.io.File;
import java.lang.ref.WeakReference;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Duration;
import org.joda.time.DurationFieldType;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.Seconds;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;
import org.michaelbel.bottomsheet.BottomSheet;

/**
 * Receives play-status and seek changes for the audio message it registered for in handleAudio.
 */
public class ChatMessageView extends AbstractChatMessageView implements IChatMessageOperations.IChatMessageAudioStateChangesListener {

    /**
     * Codes stored in currentMessageType to remember which content sub-layout fills chatContent.
     * NONE means nothing has been inflated yet, so the first bind of any content type inflates.
     */
    private static final int MESSAGE_TYPE_NONE = -1;
    private static final int MESSAGE_TYPE_CONTACT = 0;
    private static final int MESSAGE_TYPE_MUSIC = 4;
    private static final int MESSAGE_TYPE_AUDIO = 1;
    private static final int MESSAGE_TYPE_VIDEO = 2;
    private static final int MESSAGE_TYPE_IMAGE = 3;
    private static final int MESSAGE_TYPE_TEXT = 5;
    private static final int MESSAGE_TYPE_LOCATION = 6;

    @BindView(R2.id.cl_chat)
    ConstraintLayout chatContainer;
    @BindView(R2.id.cl_superpoke)
    FrameLayout superpokeContainer;
    @BindView(R2.id.cl_service)
    FrameLayout serviceContainer;
    @BindView(R2.id.cl_poke)
    FrameLayout pokeContainer;
    @BindView(R2.id.tv_poke)
    TextView pokeTV;
    @BindView(R2.id.cl_message)
    FrameLayout chatContent;
    @BindView(R2.id.cl_message_meta)
    RelativeLayout metaContainer;
    @BindView(R2.id.cl_message_private_meta)
    FrameLayout messageRootContainer;
    @BindView(R2.id.cl_message_container)
    View messageContainer;
    @BindView(R2.id.civ_progress)
    CircleImageView progress;
    @BindView(R2.id.civ_sent)
    CircleImageView sent;
    @BindView(R2.id.civ_read)
    CircleImageView read;

    /**
     * Shared by every instance and rewritten by each init from the usable screen width. widthPerc
     * and heightPerc bound the decode size of image and video files, and thumbPx sizes the static
     * map thumbnail.
     */
    static int widthPerc = -1;
    static int heightPerc = -1;
    static int thumbPx = -1;

    /**
     * Computed once for all instances, on the first setup, from 27 and 28 dp.
     */
    static int paddingLeftRightMine = -1;
    static int paddingLeftRightOther = -1;

    @BindView(R2.id.tv_message_service)
    TextView serviceTV;
    @BindView(R2.id.tv_time)
    TextView tvTime;
    /**
     * Not bound by ButterKnife: set by findViewById when the image sub-layout is inflated, so it
     * stays null until the first photo or media message.
     */
    SimpleDraweeView ivImage;
    TextView photoRetryTV;
    RelativeLayout photoRetryRL;
    /**
     * Null until the text sub-layout has been inflated once, which is why handlePrivate and
     * handleMetas check it before use.
     */
    EmojiTextView tvMessage;
    /**
     * Bound from the bubble layout by ButterKnife, then replaced by the audio sub-layout's views
     * once handleAudio inflates it; handlePrivate styles whichever instance is current.
     */
    @BindView(R2.id.ll_audio)
    View audioContainer;
    ProgressBar audioPB;
    @BindView(R2.id.sb_audio)
    SeekBarCompat audioSeek;
    ImageView audioPlayIV;
    ImageView audioRetryIV;
    @BindView(R2.id.tv_audio)
    TextView audioTV;
    View imageContent;
    RelativeLayout videoRetryRL;
    CircularProgressView imagePB;
    CircularProgressView videoPB;
    @BindView(R2.id.cl_video)
    View videoContainer;
    SimpleDraweeView videoPreviewIV;
    ImageView videoPlayIV;
    TextView videoRetryTV;
    @BindView(R2.id.iv_star)
    ImageView starIV;
    @BindView(R2.id.cl_contact)
    View contactContainer;
    @BindView(R2.id.contact_avatar_civ)
    CircleImageView contactCIV;
    TextView contactNameTV;
    @BindView(R2.id.tv_phone)
    TextView contactPhoneTV;
    @BindView(R2.id.cl_music)
    View musicContainer;
    @BindView(R2.id.tv_title)
    TextView musicTitleTV;
    @BindView(R2.id.tv_artist)
    TextView musicArtistTV;
    @BindView(R2.id.iv_music)
    ImageView musicIV;
    @BindView(R2.id.tv_album)
    TextView musicAlbumTV;
    @BindView(R2.id.cl_location)
    View locationContainer;
    @BindView(R2.id.iv_map)
    ImageView locationIV;
    @BindView(R2.id.tv_location_name)
    TextView locationNameTV;
    @BindView(R2.id.tv_location_address)
    TextView locationAddressTV;

    /**
     * Resolved by ButterKnife from the colour resource; it is the white used for play and pause
     * icons, the audio spinner, and private-message text and seek bar.
     */
    @BindColor(R.color.switch_thumb_disabled_material_light) int whiteColor;

    /**
     * Which sub-layout currently fills chatContent. Each handler compares it so that rebinding
     * this view to a message of the same type reuses the existing views instead of inflating
     * again.
     */
    private int currentMessageType = MESSAGE_TYPE_NONE;
    /**
     * Length of the bound audio in milliseconds. handleAudio resets it to 1 and replaces it with
     * the attachment duration when that is positive; percentage progress is turned into elapsed
     * time from it.
     */
    private long messageDurationMillis = 1;
    private String messageId;
    /**
     * True after this view's play button started playback and false after it paused it. The seek
     * listener pauses and resumes around a drag only when it is true.
     */
    private boolean playingByUserCommand = false;
    /**
     * Remaining seconds of a private message; recomputed on each countdown tick and cleared on
     * detach.
     */
    private Seconds seconds;
    /**
     * Carries the private-message countdown runnable. Pending posts are cleared on every bind and
     * on detach, so a tick from a previous message never writes into this view.
     */
    private Handler countdownHandler;

    public ChatMessageView(Context context) {
        super(context);
    }

    public ChatMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ChatMessageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    /**
     * Inflates the bubble layout for messageType 0 (own message), 1 (someone else's) or 2 (service
     * row) and binds the ButterKnife fields from it. It must run before setup, because bind uses
     * the handler created here. For a usable width of 1080 px, widthPerc becomes 864 and
     * heightPerc 720.
     */
    @Override
    public void init(Context context, int messageType) {
        int messageTypeView = -1;
        switch (messageType) {
            case 0:
                messageTypeView = R.layout.view_blabel_mine_message_new;
                break;
            case 1:
                messageTypeView = R.layout.view_blabel_other_message_new;
                break;
            case 2:
                messageTypeView = R.layout.view_blabel_service_message_new;
                break;
            default:
                break;
        }

        // Inflating with this view as root attaches the bubble directly to it, so
        // ButterKnife.bind(this) finds the ids in the view's own hierarchy.
        inflate(context, messageTypeView, this);
        ButterKnife.bind(this);

        thumbPx = new AppUtils(getContext()).convertDpToPx(30);
        int screenSize = ViewUtil.getAppUsableScreenSize(context).x;

        widthPerc = screenSize * 80 / 100;
        heightPerc = (int)(screenSize * 0.666666666666666666666666);

        countdownHandler = new Handler();
    }

    /**
     * Computes the shared side paddings the first time any instance is set up, then binds the
     * message. It can be called again on the same view with another message.
     */
    @Override
    public void setup(Message message) {
        AppUtils appUtils = new AppUtils(getContext());

        if (paddingLeftRightMine == -1) {
            paddingLeftRightMine = appUtils.convertDpToPx(27);
        }

        if (paddingLeftRightOther == -1) {
            paddingLeftRightOther = appUtils.convertDpToPx(28);
        }

        bind(message);
    }

    private void bind(Message message) {
        // Stored first, because handlers and click lambdas read this field for retries, audio
        // commands and seeking.
        messageId = message.getId();
        // Cancels any countdown still posted for the message this view showed before.
        countdownHandler.removeCallbacksAndMessages(null);

        // Service rows use only the service container and skip content, status circles, time and
        // private handling.
        if (message.getIsService()) {
            handleService(message);
            return;
        }

        // Everything starts hidden, and each handler below reveals only the container it fills. A
        // view reused from another message therefore shows no stale content.
        metaContainer.setVisibility(GONE);
        messageRootContainer.setVisibility(GONE);
        pokeContainer.setVisibility(GONE);
        superpokeContainer.setVisibility(GONE);
        serviceContainer.setVisibility(GONE);
        // Own messages use the outgoing bubble tinted with the accent colour through SRC_ATOP,
        // which keeps the drawable's shape and alpha. Incoming bubbles keep the drawable's own
        // colours.
        int background = message.getIsMine() ? R.drawable.blabel_msg_out : R.drawable.blabel_msg_in;
        messageRootContainer.setBackgroundResource(background);
        if (message.getIsMine()) {
            int colorAccent = ArsenalConfiguration.getInstance(getContext()).getColorAccentRes();
            messageRootContainer.getBackground().setColorFilter(getResources().getColor(colorAccent), PorterDuff.Mode.SRC_ATOP);
        }

        // With no attachment the message is plain text. Poke and superpoke attachments get their
        // own containers and no long-press menu; every other type goes through handleAttachment.
        if (message.getAttachment() == null) {
            handleOptions(message);
            handleTextMessage(message);
        }
        else {
            switch (message.getAttachment().getType()) {
                case "poke":
                    handlePokeMessage(message);
                    break;
                case "superpoke":
                    handleSuperpokeMessage(message);
                    break;
                default:
                    handleOptions(message);
                    handleAttachment(message);
            }
        }

        // Runs after the content handlers so that its text colour reaches tvMessage whenever a
        // text layout exists.
        handleMetas(message);

        // Private styling comes last because it replaces the bubble background and the colours set
        // by handleMetas and the audio handler.
        if (message.getIsPrivate()) {
            handlePrivate(message);
        }
    }

    /**
     * Tints the whole row with the configured accent at alpha 75 out of 255 when selected, and
     * makes it transparent otherwise.
     */
    @Override
    public void setMessageSelected(boolean select) {
        int backgroundColor = select ?
                ColorUtils.setAlphaComponent(ChatConfiguration.getInstance().getColorAccent(), 75)
                : Color.TRANSPARENT;
        chatContainer.setBackgroundColor(backgroundColor);
    }

    /**
     * Stops the countdown when the view leaves the window, so the posted runnable no longer
     * repeats every second.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        countdownHandler.removeCallbacksAndMessages(null);
        seconds = null;
    }

    /**
     * Called back for the message registered in handleAudio. The pause icon appears only while
     * PLAYING; any other status shows play, and both are tinted white.
     */
    @Override
    public void onPlayStatusChanged(IChatMessageOperations.AudioReproductionStatus status) {
        Drawable d;
        switch (status) {
            case PLAYING:
                d = DrawableUtils.getTintedDrawable(getContext(), R.drawable.ic_pause, whiteColor);
                break;
            default:
                d = DrawableUtils.getTintedDrawable(getContext(), R.drawable.ic_play, whiteColor);
                break;
        }
        audioPlayIV.setImageDrawable(d);
    }

    /**
     * Si occuppa di cambiare il testo sotto la SeekBar quando l'audio è in riproduzione
     * @param currentSeek Seek corrente
     */
    @Override
    public void onPlaySeekStatusChanged(int currentSeek) {
        long duration = messageDurationMillis;

        // currentSeek is a percentage of the message length: for a 90000 ms message and a seek of
        // 50, the label gets 45000 ms and shows 00:45. A seek of 0 or less keeps the full duration
        // on the label.
        if (currentSeek > 0) {
            duration = Math.round((messageDurationMillis * currentSeek) / 100);
        }

        String formattedDuration = getFormattedDuration(duration);

        if (!formattedDuration.equals(audioTV.getText().toString())) {// così allleggerisco la UI
            audioTV.setText(formattedDuration);
        }

        // The animated setProgress overload is used above API 23; older releases only have the
        // plain one.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            audioSeek.setProgress(currentSeek, true);
        }
        else {
            audioSeek.setProgress(currentSeek);
        }
    }

    /**
     * Formats milliseconds as two-digit minutes and seconds: 75000 ms normalizes to 1 minute 15
     * seconds and prints 01:15. Normalizing to only minutes and seconds folds hours into minutes,
     * so 3725000 ms prints 62:05.
     */
    private String getFormattedDuration(long durationInMillis) {
        Duration duration = new Duration(durationInMillis);
        PeriodFormatter formatter = new PeriodFormatterBuilder()
                .printZeroAlways()
                .minimumPrintedDigits(2)
                .appendMinutes()
                .appendLiteral(":")
                .printZeroAlways()
                .minimumPrintedDigits(2)
                .appendSeconds()
                .toFormatter();
        Period period = duration.toPeriod().normalizedStandard(PeriodType.forFields(new DurationFieldType[]{
                DurationFieldType.minutes(),
                DurationFieldType.seconds()
        }));
        return formatter.print(period);
    }




    /**
     * Only reveals the superpoke container; nothing from the message is read here.
     */
    private void handleSuperpokeMessage(Message message) {
        superpokeContainer.setVisibility(VISIBLE);
    }

    /**
     * Shows the poke text in the configured primary colour and font. Messages from others get a
     * leading space before the text.
     */
    private void handlePokeMessage(Message message) {
        int textColorPrimary = ArsenalConfiguration.getInstance(getContext()).getColorPrimaryRes();
        pokeContainer.setVisibility(VISIBLE);
        String poke = message.getAttachment().getPoke();
        if (!message.getIsMine()) {
            poke = " " + poke;
        }
        pokeTV.setText(poke);
        pokeTV.setTextColor(ContextCompat.getColor(getContext(), textColorPrimary));
        Typeface typeface = ResourcesCompat.getFont(getContext(), ArsenalConfiguration.getInstance(getContext()).getFontFamily());
        pokeTV.setTypeface(typeface);
    }

    /**
     * Uses the body as the label, or an empty string when the body is empty. A date service row
     * with a positive timestamp shows "Oggi" for today; other days show the day number, short
     * month name and year separated by spaces.
     */
    private void handleService(Message message) {
        String label = TextUtils.isEmpty(message.getBody()) ? "" : message.getBody();
        if (message.getServiceType() == Message.SERVICE_TYPE_DATE && message.getServiceTimestamp() > 0) {
            if (!DateUtils.isToday(message.getServiceTimestamp())) {
                DateTime serviceDate = new DateTime(message.getServiceTimestamp());
                label = serviceDate.dayOfMonth().get() + " " + serviceDate.monthOfYear().getAsShortText() + " " + serviceDate.year().get();
            } else {
                label = "Oggi";
            }
        }
        serviceContainer.setVisibility(VISIBLE);
        serviceTV.setText(label);
    }

    /**
     * Long-pressing the bubble opens a bottom sheet, whose items are set only when the message has
     * no attachment. The item index picks the action: 0 calls Message.setStarred for this message
     * (its label depends on getStarred), 1 copies the body to the clipboard with the message id as
     * clip label, 2 marks the message DELETED, and 3 closes the sheet.
     */
    private void handleOptions(Message message) {
        messageRootContainer.setVisibility(VISIBLE);
        messageRootContainer.setOnLongClickListener(v -> {
            String labelStar = message.getStarred() ? "Rimuovi dai preferiti" : "Aggiungi ai preferiti";
            BottomSheet.Builder builder = new BottomSheet.Builder(getContext());
            builder.setTitle("Scegli");
            builder.setContentType(1);
            if (message.getAttachment() == null) {
                builder.setItems(new String[] {labelStar, "Copia", "Cancella", "Chiudi"}, (dialog, which) -> {
                    switch (which) {
                        case 0:
                            Message.setStarred(getContext(), message.getId(), null, null);
                            break;
                        case 1:
                            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText(message.getId(), message.getBody());
                            clipboard.setPrimaryClip(clip);
                            Toast.makeText(getContext(), "Messaggio copiato", Toast.LENGTH_SHORT).show();
                            break;
                        case 2:
                            Message.setMessageStatus(getContext(), message.getId(), Message.DELETED);
                            break;
                        case 3:
                            dialog.dismiss();
                            break;
                    }
                });
            }
            builder.create().show();
            return true;
        });
    }

    /**
     * Private messages expire 30 seconds after their timestamp, computed in UTC. The long-press
     * menu is removed, and the bubble gets the private background with white text and seek bar. A
     * live message shows its poke, superpoke or content container; an expired one hides the
     * bubble.
     */
    private void handlePrivate(Message message) {
        messageRootContainer.setOnLongClickListener(null);

        DateTime now = DateTime.now(DateTimeZone.UTC);

        // Expiry moment: the message timestamp plus 30 seconds, so a message sent 10 seconds ago
        // has 20 seconds left.
        DateTime finalMessage = new DateTime(
                Long.valueOf(message.getTimestamp()),
                DateTimeZone.UTC
        ).plusSeconds(30);

        metaContainer.setVisibility(VISIBLE);
        messageRootContainer.setVisibility(VISIBLE);
        // Before the expiry check, poke and superpoke messages hide the bubble, since their text
        // lives in separate containers.
        if (message.getAttachment() != null) {
            if (message.getAttachment().getType().equals("poke") || message.getAttachment().getType().equals("superpoke")) {
                messageRootContainer.setVisibility(GONE);
            }
        }

        int background = message.getIsMine() ? R.drawable.blabel_msg_private_out : R.drawable.blabel_msg_private_in;
        messageRootContainer.setBackgroundResource(background);

        tvTime.setTextColor(whiteColor);
        if (tvMessage != null) tvMessage.setTextColor(whiteColor);
        audioTV.setTextColor(whiteColor);

        int color = whiteColor;
        // Alpha 125 out of 255 gives a half-transparent white for the unplayed part of the seek
        // bar.
        int color75perc = Color.argb(125, Color.red(color), Color.green(color), Color.blue(color));
        audioSeek.setThumbColor(color);
        audioSeek.setProgressColor(color);
        audioSeek.setProgressBackgroundColor(color75perc);

        seconds = Seconds.secondsBetween(now, finalMessage);
        // Both checks are needed because secondsBetween truncates: a message less than one second
        // from expiry reports 0 and is treated as expired.
        if (now.isBefore(finalMessage) && seconds.getSeconds() > 0) {
            pokeContainer.setVisibility(GONE);
            superpokeContainer.setVisibility(GONE);
            messageRootContainer.setVisibility(VISIBLE);
            if (message.getAttachment() != null) {
                if (message.getAttachment().getType().equals("poke")) {
                    pokeContainer.setVisibility(VISIBLE);
                    superpokeContainer.setVisibility(GONE);
                    messageRootContainer.setVisibility(GONE);
                } else if (message.getAttachment().getType().equals("superpoke")) {
                    pokeContainer.setVisibility(GONE);
                    superpokeContainer.setVisibility(VISIBLE);
                    messageRootContainer.setVisibility(GONE);
                }
            }
            // With status 1 the time label is kept INVISIBLE rather than GONE, so its space stays
            // reserved until the first tick writes the remaining seconds into it.
            tvTime.setVisibility(message.getStatus() == Message.SYNCED ? INVISIBLE : VISIBLE);
            seconds = Seconds.secondsBetween(now, finalMessage);
            // Only SYNCED messages run the live countdown; other statuses keep the clock time
            // written by handleMetas.
            if (message.getStatus() == Message.SYNCED) {
                if (seconds == null || seconds.getSeconds() <= 0) {
                    if (countdownHandler != null) {
                        countdownHandler.removeCallbacksAndMessages(null);
                    }
                } else {
                    // The first tick runs at once and then reposts itself every 1000 ms while
                    // seconds remain. Each tick writes the remaining seconds into tvTime; when
                    // they reach 0 or less it hides the bubble and stops reposting. With 20
                    // seconds left, the label counts 20, 19 and so on down to 0.
                    countdownHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DateTime now = DateTime.now(DateTimeZone.UTC);
                            seconds = Seconds.secondsBetween(now, finalMessage);
                            if (seconds.getSeconds() <= 0) {
                                messageRootContainer.setVisibility(GONE);
                            }
                            tvTime.setVisibility(VISIBLE);
                            tvTime.setText(seconds.getSeconds() + "");
                            if (seconds != null && seconds.getSeconds() > 0) {
                                countdownHandler.postDelayed(this, 1000);
                            }
                        }
                    }, 0);
                }
            }
        } else {
            // Messages that have already expired show no bubble, while metaContainer stays
            // visible.
            messageRootContainer.setVisibility(GONE);
        }
    }

    /**
     * Inflates the text sub-layout only when the view last showed another type, then sets the
     * body. The layout is inflated with attachToRoot false and added to chatContent explicitly.
     */
    private void handleTextMessage(Message message) {
        if (currentMessageType != MESSAGE_TYPE_TEXT) {
            chatContent.removeAllViews();
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            messageContainer = layoutInflater.inflate(R.layout.view_message_text, this, false);
            chatContent.addView(messageContainer);
            tvMessage = messageContainer.findViewById(R.id.tv_message);
            currentMessageType = MESSAGE_TYPE_TEXT;
        }
        messageContainer.setVisibility(VISIBLE);
        tvMessage.setText(message.getBody());
    }

    /**
     * A click sends the name, address and coordinates to the callback when one is set. The
     * thumbnail is a Google Static Maps image centred on the coordinates at zoom 15, thumbPx
     * pixels square, with a blue marker, and uses the key from ChatConfiguration. %7C is the
     * URL-encoded pipe that separates marker style from position, and Picasso loads the result
     * into locationIV.
     */
    private void handleLocation(Message message) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        if (currentMessageType != MESSAGE_TYPE_LOCATION) {
            chatContent.removeAllViews();
            locationContainer = layoutInflater.inflate(R.layout.view_message_location, this, false);
            chatContent.addView(locationContainer);
            locationIV = locationContainer.findViewById(R.id.location_iv);
            locationNameTV = locationContainer.findViewById(R.id.location_name_tv);
            locationAddressTV = locationContainer.findViewById(R.id.location_address_tv);
            currentMessageType = MESSAGE_TYPE_LOCATION;
        }

        locationContainer.setOnClickListener(v -> {
            if (callback != null) {
                callback.onLocationClicked(
                        message.getAttachment().getLocationName(),
                        message.getAttachment().getLocationAddress(),
                        message.getAttachment().getLocationLatitude(),
                        message.getAttachment().getLocationLongitude()
                );
            }
        });
        locationContainer.setVisibility(VISIBLE);

        locationNameTV.setText(message.getAttachment().getLocationName());
        locationAddressTV.setText(message.getAttachment().getLocationAddress());

        String latitude = String.valueOf(message.getAttachment().getLocationLatitude());
        String longitude = String.valueOf(message.getAttachment().getLocationLongitude());
        String latLong = "center="+latitude+","+longitude+"&zoom=15&size="+thumbPx+"x"+thumbPx+"&maptype=roadmap&markers=color:blue%7C"+latitude+","+longitude;
        String apiKey = ChatConfiguration.getInstance().getMapsApiKey();
        String url = "https://maps.googleapis.com/maps/api/staticmap?"+latLong+"&key="+apiKey;

        Picasso.with(getContext())
                .load(url)
                .into(locationIV);
    }

    /**
     * An empty name or phone becomes an empty string, so the text views and the initial are always
     * defined. When the attachment carries non-empty image bytes, Glide loads them. Otherwise it
     * loads a round 80 dp avatar with the upper-cased first letter of the name on red, with no
     * letter for an empty name.
     */
    private void handleContact(Message message, byte[] attachmentImage) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        if (currentMessageType != MESSAGE_TYPE_CONTACT) {
            chatContent.removeAllViews();
            contactContainer = layoutInflater.inflate(R.layout.view_message_contact, this, false);
            chatContent.addView(contactContainer);
            contactNameTV = contactContainer.findViewById(R.id.contact_name_tv);
            contactPhoneTV = contactContainer.findViewById(R.id.contact_phone_tv);
            contactCIV = contactContainer.findViewById(R.id.contact_avatar_civ);
            currentMessageType = MESSAGE_TYPE_CONTACT;
        }
        contactContainer.setOnClickListener(v -> {
            if (callback != null) {
                callback.onContactClicked(
                        message.getAttachment().getContactName(),
                        message.getAttachment().getContactPhone()
                );
            }
        });

        String name = TextUtils.isEmpty(message.getAttachment().getContactName()) ? "" : message.getAttachment().getContactName();
        String phone = TextUtils.isEmpty(message.getAttachment().getContactPhone()) ? "" : message.getAttachment().getContactPhone();

        contactNameTV.setText(name);
        contactPhoneTV.setText(phone);

        int avatarSize = new AppUtils(getContext()).convertDpToPx(80);
        Bitmap otherAvatar = BitmapUtils.drawableToBitmap(TextDrawable.builder()
                .beginConfig()
                .width(avatarSize)
                .height(avatarSize)
                .endConfig()
                .buildRound((name.isEmpty() ? "" : name.substring(0, 1)).toUpperCase(), ContextCompat.getColor(getContext(), R.color.red_700)));

        Object resource =  attachmentImage != null && attachmentImage.length > 0 ? attachmentImage : otherAvatar;

        Glide.with(getContext())
                .load(resource)
                .into(contactCIV);
    }

    /**
     * A missing track, artist or album becomes an empty string, and a click passes artist and
     * title to the callback. Glide shows the attachment image bytes when present and non-empty, or
     * the placeholder drawable otherwise.
     */
    private void handleMusic(Message message, byte[] imageBytes) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        if (currentMessageType != MESSAGE_TYPE_MUSIC) {
            chatContent.removeAllViews();
            musicContainer = layoutInflater.inflate(R.layout.view_message_music, this, false);
            chatContent.addView(musicContainer);
            musicIV = musicContainer.findViewById(R.id.music_iv);
            musicTitleTV = musicContainer.findViewById(R.id.music_title_tv);
            musicArtistTV = musicContainer.findViewById(R.id.music_artist_tv);
            musicAlbumTV = musicContainer.findViewById(R.id.music_album_tv);
            currentMessageType = MESSAGE_TYPE_MUSIC;
        }

        String title = TextUtils.isEmpty(message.getAttachment().getMusicTrack()) ? "" : message.getAttachment().getMusicTrack();
        String artist = TextUtils.isEmpty(message.getAttachment().getMusicArtist()) ? "" : message.getAttachment().getMusicArtist();
        String album = TextUtils.isEmpty(message.getAttachment().getMusicAlbum()) ? "" : message.getAttachment().getMusicAlbum();
        musicContainer.setVisibility(VISIBLE);
        musicContainer.setOnClickListener(v -> {
            if (callback != null) {
                callback.onMusicClicked(artist, title);
            }
        });
        musicTitleTV.setText(title);
        musicArtistTV.setText(artist);
        musicAlbumTV.setText(album);

        Object resource =  imageBytes != null && imageBytes.length > 0 ? imageBytes : R.drawable.music_placeholder;

        Glide.with(getContext())
                .load(resource)
                .into(musicIV);
    }

    /**
     * Resets play, spinner and retry state on every bind, then picks a state in order: a failed
     * upload row for messageId first, then attachmentStatus. Only COMPLETED with an existing local
     * file shows the play button. Its click rechecks the file through
     * AttachmentData.setErrorIfFileNotExists and either plays or retries. The preview source
     * chosen along the way decides how the thumbnail is drawn.
     */
    private void handleVideo(int attachmentStatus, int downloadPercentage, String localVideoPath, File video, byte[] previewImage) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        if (currentMessageType != MESSAGE_TYPE_VIDEO) {
            videoContainer = layoutInflater.inflate(R.layout.view_message_video, this, false);
            videoPB = videoContainer.findViewById(R.id.video_progress);
            videoRetryTV = videoContainer.findViewById(R.id.tv_retry);
            videoRetryRL = videoContainer.findViewById(R.id.rl_retry);
            videoPreviewIV = videoContainer.findViewById(R.id.video_preview_iv);
            videoPlayIV = videoContainer.findViewById(R.id.video_play_iv);
            currentMessageType = MESSAGE_TYPE_VIDEO;
            chatContent.removeAllViews();
            chatContent.addView(videoContainer);
        }

        videoContainer.setVisibility(VISIBLE);
        videoPlayIV.setVisibility(GONE);
        videoPlayIV.setClickable(false);
        videoPlayIV.setOnClickListener(v -> callback.onPlayVideo(video));

        videoPB.setVisibility(VISIBLE);
        videoRetryTV.setVisibility(GONE);
        videoRetryRL.setVisibility(GONE);
        videoRetryRL.setOnClickListener(v -> callback.onRetry(messageId));

        // Starts as the preview bytes; only an existing local video replaces it with the file.
        Object videoPlaceholder = previewImage;

        // an upload status of -1 means the upload failed
        UploadItem uploadItem = new Select().from(UploadItem.class).where("job_tag = ?", messageId).executeSingle();
        if (uploadItem != null && uploadItem.status == -1) {
            videoRetryRL.setVisibility(VISIBLE);
            videoRetryTV.setText("");
            videoPB.setVisibility(GONE);
        } else {
            switch (attachmentStatus) {
                case AttachmentData.COMPLETED:
                    // COMPLETED with an empty local path leaves the spinner visible over the
                    // preview.
                    if (!TextUtils.isEmpty(localVideoPath)) {
                        videoRetryTV.setVisibility(GONE);
                        videoRetryRL.setVisibility(GONE);
                        videoPB.setVisibility(GONE);
                        if (video == null || !video.exists()) {
                            videoPlaceholder = previewImage;
                            videoRetryTV.setText("");
                            videoRetryRL.setVisibility(VISIBLE);
                            videoPB.setVisibility(GONE);
                            videoPlayIV.setOnClickListener(view -> callback.onRetry(messageId));
                        } else {
                            videoPlaceholder = video;
                            videoPlayIV.setVisibility(VISIBLE);
                            videoPlayIV.setClickable(true);
                            videoPlayIV.setOnClickListener(view -> {
                                AttachmentData.setErrorIfFileNotExists(getContext(), messageId).addOnSuccessListener(exists -> {
                                    if (exists) {
                                        callback.onPlayVideo(video);
                                    } else {
                                        callback.onRetry(messageId);
                                    }
                                });
                            });
                        }
                    }
                    break;
                case AttachmentData.D_PROGRESS:
                    videoRetryTV.setVisibility(GONE);
                    videoRetryRL.setVisibility(GONE);
                    videoPB.setVisibility(VISIBLE);
                    // The circular progress switches to indeterminate and starts animating only
                    // once, so later binds during a transfer leave the running animation alone.
                    // Downloads and uploads show the same spinner.
                    if (!videoPB.isIndeterminate()) {
                        videoPB.setIndeterminate(true);
                        videoPB.startAnimation();
                    }
                    break;
                case AttachmentData.U_PROGRESS:
                    videoRetryTV.setVisibility(GONE);
                    videoRetryRL.setVisibility(GONE);
                    videoPB.setVisibility(VISIBLE);
                    if (!videoPB.isIndeterminate()) {
                        videoPB.setIndeterminate(true);
                        videoPB.startAnimation();
                    }
                    break;
                case AttachmentData.ERROR:
                case AttachmentData.QUEUE_ERROR:
                    videoRetryRL.setVisibility(VISIBLE);
                    videoRetryTV.setText("");
                    videoPB.setVisibility(GONE);
                    videoPlayIV.setOnClickListener(v -> callback.onRetry(messageId));
                    break;
            }
        }

        videoPreviewIV.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);

        // Bytes are decoded to a bitmap on the calling thread. A File goes through a Fresco
        // request resized to widthPerc by heightPerc, reusing the previous controller. When the
        // placeholder is null, neither branch sets an image.
        if (videoPlaceholder instanceof byte[]) {
            byte[] bytes = (byte[]) videoPlaceholder;
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            videoPreviewIV.setImageBitmap(bitmap);
            videoPreviewIV.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else if (videoPlaceholder instanceof File) {
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile((File) videoPlaceholder))
                    .setResizeOptions(new ResizeOptions(widthPerc, heightPerc))
                    .build();

            PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                    .setOldController(videoPreviewIV.getController())
                    .setImageRequest(imageRequest)
                    .build();

            videoPreviewIV.setController(controller);
        }
    }

    /**
     * Follows the same state flow as handleVideo, but the File is rebuilt from localImagePath and
     * the image itself is the tap target. An existing file opens through the callback once
     * setErrorIfFileNotExists confirms it; a missing file turns the tap into a retry.
     */
    private void handleImage(int attachmentStatus, int downloadPercentage, String localImagePath, File image, byte[] previewImage) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        if (currentMessageType != MESSAGE_TYPE_IMAGE) {
            imageContent = layoutInflater.inflate(R.layout.view_message_image, this, false);
            photoRetryTV = imageContent.findViewById(R.id.tv_retry);
            photoRetryRL = imageContent.findViewById(R.id.rl_retry);
            imagePB = imageContent.findViewById(R.id.image_progress);
            ivImage = imageContent.findViewById(R.id.iv_image);
            currentMessageType = MESSAGE_TYPE_IMAGE;
            chatContent.removeAllViews();
            chatContent.addView(imageContent);
        }

        imagePB.setVisibility(VISIBLE);
        photoRetryTV.setVisibility(GONE);
        photoRetryRL.setVisibility(GONE);
        // A click on the retry overlay always retries. The image click is cleared here and set
        // again only by the branches below.
        photoRetryRL.setOnClickListener(v -> callback.onRetry(messageId));
        ivImage.setOnClickListener(null);
        ivImage.setClickable(false);

        Object imagePlaceholder = previewImage;

        // an upload status of -1 means the upload failed
        UploadItem uploadItem = new Select().from(UploadItem.class).where("job_tag = ?", messageId).executeSingle();
        if (uploadItem != null && uploadItem.status == -1) {
            photoRetryRL.setVisibility(VISIBLE);
            photoRetryTV.setText("");
            imagePB.setVisibility(GONE);
        } else {
            switch (attachmentStatus) {
                case AttachmentData.COMPLETED:
                    if (!TextUtils.isEmpty(localImagePath)) {
                        photoRetryTV.setVisibility(GONE);
                        photoRetryRL.setVisibility(GONE);
                        imagePB.setVisibility(GONE);
                        image = new File(localImagePath);
                        imagePlaceholder = image;
                        if (image.exists()) {
                            ivImage.setClickable(true);
                            File finalImage = image;
                            ivImage.setOnClickListener(v -> {
                                AttachmentData.setErrorIfFileNotExists(getContext(), messageId).addOnSuccessListener(exists -> {
                                    if (exists) callback.onImageClicked(finalImage);
                                });
                            });
                        } else {
                            imagePlaceholder = previewImage;
                            photoRetryRL.setVisibility(VISIBLE);
                            photoRetryTV.setText("");
                            imagePB.setVisibility(GONE);
                            ivImage.setOnClickListener(v -> callback.onRetry(messageId));
                        }
                    }
                    break;
                case AttachmentData.D_PROGRESS:
                    photoRetryTV.setVisibility(GONE);
                    photoRetryRL.setVisibility(GONE);
                    imagePB.setVisibility(VISIBLE);
                    if (!imagePB.isIndeterminate()) {
                        imagePB.setIndeterminate(true);
                        imagePB.startAnimation();
                    }
                    break;
                case AttachmentData.U_PROGRESS:
                    photoRetryTV.setVisibility(GONE);
                    photoRetryRL.setVisibility(GONE);
                    imagePB.setVisibility(VISIBLE);
                    if (!imagePB.isIndeterminate()) {
                        imagePB.setIndeterminate(true);
                        imagePB.startAnimation();
                    }
                    break;
                case AttachmentData.ERROR:
                case AttachmentData.QUEUE_ERROR:
                    photoRetryRL.setVisibility(VISIBLE);
                    photoRetryTV.setText("");
                    imagePB.setVisibility(GONE);
                    ivImage.setOnClickListener(v -> callback.onRetry(messageId));
                    break;
            }
        }

        ivImage.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);

        if (imagePlaceholder instanceof byte[]) {
            byte[] bytes = (byte[]) imagePlaceholder;
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            ivImage.setImageBitmap(bitmap);
            ivImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else if (imagePlaceholder instanceof File) {
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile((File) imagePlaceholder))
                    .setResizeOptions(new ResizeOptions(widthPerc, heightPerc))
                    .build();

            PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                    .setOldController(ivImage.getController())
                    .setImageRequest(imageRequest)
                    .build();

            ivImage.setController(controller);
        }
    }

    /**
     * The seek bar uses the accent colour for others' messages and the primary colour for own
     * ones, with a translucent variant for the track. State is picked in order: a completed
     * download whose file is missing, then a failed upload, then attachmentStatus. The play button
     * checks setErrorIfFileNotExists first, then pauses when PLAYING or starts otherwise,
     * recording playingByUserCommand.
     */
    private void handleAudio(Message message, int attachmentStatus, String localMp3Path, File mp3) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        int textColorPrimary = ArsenalConfiguration.getInstance(getContext()).getTextColorPrimaryRes();

        int color = ArsenalConfiguration.getInstance(getContext()).getColorAccent();
        if (message.getIsMine()) {
            color = ArsenalConfiguration.getInstance(getContext()).getColorPrimary();
        }

        int color75perc = Color.argb(125, Color.red(color), Color.green(color), Color.blue(color));

        if (currentMessageType != MESSAGE_TYPE_AUDIO) {
            chatContent.removeAllViews();
            audioContainer = layoutInflater.inflate(R.layout.view_message_audio, this, false);
            chatContent.addView(audioContainer);
            audioPB = audioContainer.findViewById(R.id.audio_progress);
            // The spinner is tinted white only once, when the sub-layout is created.
            audioPB.getIndeterminateDrawable().setColorFilter(whiteColor, PorterDuff.Mode.SRC_IN);
            audioPlayIV = audioContainer.findViewById(R.id.audio_play_iv);
            audioRetryIV = audioContainer.findViewById(R.id.audio_retry_iv);
            audioTV = audioContainer.findViewById(R.id.tv_audio);
            audioSeek = audioContainer.findViewById(R.id.sb_audio);
            currentMessageType = MESSAGE_TYPE_AUDIO;
        }

        audioSeek.setThumbColor(color);
        audioSeek.setProgressColor(color);
        audioSeek.setProgressBackgroundColor(color75perc);
        audioTV.setTextColor(ContextCompat.getColor(getContext(), textColorPrimary));

        audioContainer.setVisibility(VISIBLE);
        audioPB.setVisibility(VISIBLE);
        audioPlayIV.setVisibility(GONE);
        audioPlayIV.setOnClickListener(null);
        audioRetryIV.setVisibility(GONE);
        audioRetryIV.setOnClickListener(v -> callback.onRetry(message.getId()));

        // Holds the same value as the field set in bind; the click lambdas below capture this
        // local.
        String messageId = message.getId();

        UploadItem uploadItem = new Select().from(UploadItem.class).where("job_tag = ?", message.getId()).executeSingle();
        if (!TextUtils.isEmpty(localMp3Path) && mp3 != null && !mp3.exists() && attachmentStatus == AttachmentData.COMPLETED) {
            audioRetryIV.setVisibility(VISIBLE);
            audioPlayIV.setVisibility(GONE);
            audioPB.setVisibility(GONE);
        } else if (uploadItem != null && uploadItem.status == -1) {
            audioRetryIV.setVisibility(VISIBLE);
            audioPlayIV.setVisibility(GONE);
            audioPB.setVisibility(GONE);
        } else {
            switch (attachmentStatus) {
                case AttachmentData.COMPLETED:
                    if (!TextUtils.isEmpty(localMp3Path)) {
                        audioRetryIV.setVisibility(GONE);
                        audioPlayIV.setVisibility(VISIBLE);
                        audioPB.setVisibility(GONE);
                        // The icon follows the callback's state at bind time, so a view rebound
                        // during playback shows pause.
                        IChatMessageOperations.AudioReproductionStatus status = callback.getCurrentAudioState(messageId);
                        Drawable d;
                        switch (status) {
                            case PLAYING:
                                d = DrawableUtils.getTintedDrawable(getContext(), R.drawable.ic_pause, whiteColor);
                                break;
                            default:
                                d = DrawableUtils.getTintedDrawable(getContext(), R.drawable.ic_play, whiteColor);
                                break;
                        }
                        audioPlayIV.setImageDrawable(d);
                        audioPlayIV.setOnClickListener(v -> {
                            AttachmentData.setErrorIfFileNotExists(getContext(), messageId).addOnSuccessListener(exists -> {
                                if (exists) {
                                    IChatMessageOperations.AudioReproductionStatus iState = callback.getCurrentAudioState(messageId);
                                    switch (iState) {
                                        case PLAYING:
                                            callback.onPauseAudioMessage(messageId);
                                            playingByUserCommand = false;
                                            break;
                                        case STOPPED:
                                            callback.onPlayAudioMessage(messageId);
                                            playingByUserCommand = true;
                                            break;
                                        default:
                                            callback.onPlayAudioMessage(messageId);
                                            playingByUserCommand = true;
                                            break;
                                    }
                                }
                            });
                        });
                    } else {
                        audioRetryIV.setVisibility(VISIBLE);
                        audioPlayIV.setVisibility(GONE);
                        audioPB.setVisibility(GONE);
                        audioPlayIV.setOnClickListener(v -> callback.onRetry(messageId));
                    }
                    break;
                case AttachmentData.D_PROGRESS:
                case AttachmentData.U_PROGRESS:
                    audioRetryIV.setVisibility(GONE);
                    audioPlayIV.setVisibility(GONE);
                    audioPB.setVisibility(VISIBLE);
                    break;
                case AttachmentData.QUEUE_ERROR:
                case AttachmentData.ERROR:
                    audioRetryIV.setVisibility(VISIBLE);
                    audioPlayIV.setVisibility(GONE);
                    audioPB.setVisibility(GONE);
                    audioPlayIV.setOnClickListener(v -> callback.onRetry(messageId));
                    break;
            }
        }

        // Registers this view for messageId, so playback updates arrive through
        // onPlayStatusChanged and onPlaySeekStatusChanged.
        callback.setAudioStateChangesListener(messageId, this);

        messageDurationMillis = 1;
        String duration = "00:00";
        // With a known duration, the seek bar is restored from the callback's current position,
        // read in the same unit as the duration: 30000 of 60000 gives 50. Without one, the label
        // reads 00:00 and no seek listener is attached here.
        if (message.getAttachment().getAudioDuration() > 0) {
            duration = getFormattedDuration(message.getAttachment().getAudioDuration());
            messageDurationMillis = message.getAttachment().getAudioDuration();
            int currSeek = callback.getCurrentSeekStatus(messageId);
            currSeek = Math.round((currSeek * 100) / messageDurationMillis);
            audioSeek.setProgress(currSeek);
            audioSeek.setOnSeekBarChangeListener(new AudioSeekBarChangedListener(this));
        }
        audioTV.setText(duration);
    }

    /**
     * Copies the attachment's status, local path, image bytes, preview bytes and download
     * percentage out of Realm inside try-with-resources, since Realm objects cannot be read after
     * their Realm is closed. A missing AttachmentData counts as a download in progress with no
     * local file. The type string then picks the handler, and "media" shares the photo path.
     */
    private void handleAttachment(Message message) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        int attachmentStatus = 0;
        String attachmentLocalUrl = "";
        byte[] attachmentImageBytes = null;
        byte[] previewImageBytes = null;
        File attachmentFile = null;
        int downloadPercentage = 0;

        try (Realm realm = RealmChatManager.getInstance(getContext()).getRealm()) {
            AttachmentData attachmentData = AttachmentData.getAttachmentData(realm, message.getAttachment().getId());
            if (attachmentData != null) {
                attachmentStatus = attachmentData.getStatus();
                attachmentLocalUrl = attachmentData.getAttachmentLocalUrl();
                if (!TextUtils.isEmpty(attachmentLocalUrl)) {
                    attachmentFile = new File(attachmentLocalUrl);
                }
                attachmentData.getAttachmentDownloadProgressBytes();
                attachmentImageBytes = attachmentData.getAttachmentImage();
                previewImageBytes = attachmentData.getPreviewImage();
                downloadPercentage = attachmentData.getAttachmentDownloadPercentProgress();
            } else {
                attachmentStatus = AttachmentData.D_PROGRESS;
                attachmentLocalUrl = "";
            }
        }

        // Base64 is decoded only when Realm gave no preview and the message's own preview string
        // is non-empty.
        if (previewImageBytes == null && !TextUtils.isEmpty(message.getAttachment().getPreview())) {
            previewImageBytes = AttachmentManager.getBytesFromBase64(message.getAttachment().getPreview());
        }

        switch (message.getAttachment().getType()) {
            case "audio":
                handleAudio(message, attachmentStatus, attachmentLocalUrl, attachmentFile);
                break;
            case "photo":
                handleImage(attachmentStatus, downloadPercentage, attachmentLocalUrl, attachmentFile, previewImageBytes);
                break;
            case "video":
                handleVideo(attachmentStatus, downloadPercentage, attachmentLocalUrl, attachmentFile, previewImageBytes);
                break;
            case "music":
                handleMusic(message, attachmentImageBytes);
                break;
            case "contact":
                handleContact(message, attachmentImageBytes);
                break;
            case "location":
                handleLocation(message);
                break;
            case "media":
                handleImage(attachmentStatus, downloadPercentage, attachmentLocalUrl, attachmentFile, previewImageBytes);
                break;
            default:
                // Unknown types reuse the text sub-layout to show an update notice, inflating it
                // only when another type is showing.
                if (currentMessageType != MESSAGE_TYPE_TEXT) {
                    chatContent.removeAllViews();
                    messageContainer = layoutInflater.inflate(R.layout.view_message_text, this, false);
                    tvMessage = messageContainer.findViewById(R.id.tv_message);
                    chatContent.addView(messageContainer);
                    currentMessageType = MESSAGE_TYPE_TEXT;
                }
                messageContainer.setVisibility(VISIBLE);
                tvMessage.setText("Impossible to read message of type: " + message.getBody() + ". Please update the app.");
        }
    }

    /**
     * Shows three status circles, for own messages only. PROGRESS fills the first circle and
     * outlines the second, SYNCED fills both, and other statuses make them transparent; the third
     * fills once the message is read. Private messages use white instead of the primary colour.
     * The star and the local clock time follow.
     */
    private void handleMetas(Message message) {
        int primaryColor = ArsenalConfiguration.getInstance(getContext()).getColorPrimaryRes();
        int textColorPrimary = ArsenalConfiguration.getInstance(getContext()).getTextColorPrimaryRes();

        metaContainer.setVisibility(VISIBLE);
        progress.setVisibility(GONE);
        sent.setVisibility(GONE);
        read.setVisibility(GONE);
        if (message.getIsMine()) {
            int progressImage;
            int progressBorder;
            int sentImage;
            int sentBorder;
            int readImage;
            int readBorder;

            switch (message.getStatus()) {
                case Message.PROGRESS:
                    if (message.getIsPrivate()) {
                        progressImage = R.color.white;
                        progressBorder = R.color.white;
                        sentBorder = R.color.white;
                    } else {
                        progressImage = primaryColor;
                        progressBorder = primaryColor;
                        sentBorder = primaryColor;
                    }
                    sentImage = android.R.color.transparent;
                    break;
                case Message.SYNCED:
                    if (message.getIsPrivate()) {
                        progressImage = R.color.white;
                        progressBorder = R.color.white;
                        sentImage = R.color.white;
                        sentBorder = R.color.white;
                    } else {
                        progressImage = primaryColor;
                        progressBorder = primaryColor;
                        sentImage = primaryColor;
                        sentBorder = primaryColor;
                    }
                    break;
                default:
                    progressImage = android.R.color.transparent;
                    progressBorder = android.R.color.transparent;
                    sentImage = android.R.color.transparent;
                    sentBorder = android.R.color.transparent;
            }

            // readBorder holds a resolved colour, while the other variables hold resource ids that
            // are resolved with ContextCompat.getColor below.
            readBorder = message.getIsPrivate() ? whiteColor : ContextCompat.getColor(getContext(), primaryColor);
            readImage = message.getRead() ? (message.getIsPrivate() ? R.color.white : primaryColor) : android.R.color.transparent;

            progress.setImageResource(progressImage);
            progress.setBorderColor(ContextCompat.getColor(getContext(), progressBorder));
            sent.setImageResource(sentImage);
            sent.setBorderColor(ContextCompat.getColor(getContext(), sentBorder));
            read.setImageResource(readImage);
            read.setBorderColor(readBorder);

            progress.setVisibility(VISIBLE);
            sent.setVisibility(VISIBLE);
            read.setVisibility(VISIBLE);
        }

        starIV.setVisibility(message.getStarred() ? VISIBLE : GONE);

        DateTime dt = new DateTime(message.getTimestamp(), DateTimeZone.getDefault());
        // Hours and minutes of the timestamp in the device time zone, each padded to two digits,
        // so 9:05 prints 09:05 and 14:30 prints 14:30.
        String time = ((dt.hourOfDay().get() <= 9) ? "0" + dt.hourOfDay().get() : dt.hourOfDay().get()) + ":" + ((dt.minuteOfHour().get() <= 9) ? "0" + dt.minuteOfHour().get() : dt.minuteOfHour().get());
        tvTime.setText(time);
        tvTime.setVisibility(VISIBLE);
        int timeTextColor = !message.getIsMine() ? ContextCompat.getColor(getContext(), textColorPrimary) : ContextCompat.getColor(getContext(), textColorPrimary);
        tvTime.setTextColor(timeTextColor);

        if (tvMessage != null) {
            int messageColor = !message.getIsMine() ? ContextCompat.getColor(getContext(), textColorPrimary) : ContextCompat.getColor(getContext(), textColorPrimary);
            tvMessage.setTextColor(messageColor);
        }
    }

    /**
     * Seek bar listener that holds the view weakly, so every event is ignored once the view has
     * been collected. Dragging pauses playback the user had started, each user move updates the
     * label and seeks through the callback, and releasing the bar resumes.
     */
    private static class AudioSeekBarChangedListener implements SeekBar.OnSeekBarChangeListener {
        private WeakReference<ChatMessageView> chatMessageViewWeakReference;

        AudioSeekBarChangedListener(ChatMessageView chatMessageView) {
            this.chatMessageViewWeakReference = new WeakReference<>(chatMessageView);
        }

        /**
         * Only user drags act; progress set from code, as in onPlaySeekStatusChanged, changes
         * nothing here. progress is a percentage: 25 on a 60000 ms clip labels 00:15 and is passed
         * to seekTo unchanged.
         */
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            ChatMessageView v = chatMessageViewWeakReference.get();
            if (v != null) {
                if (fromUser) {
                    long duration = v.messageDurationMillis;
                    if (progress > 0) {
                        duration = Math.round((v.messageDurationMillis * progress) / 100);
                    }
                    String formattedDuration = v.getFormattedDuration(duration);
                    if (!formattedDuration.equals(v.audioTV.getText().toString())) {// così alleggerisco la UI
                        v.audioTV.setText(formattedDuration);
                    }
                    v.callback.seekTo(v.messageId, progress);
                }
            }
        }

        /**
         * Pauses only playback this view started, so dragging a stopped clip sends no pause.
         */
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            ChatMessageView v = chatMessageViewWeakReference.get();
            if (v != null) {
                if (v.playingByUserCommand) {
                    v.callback.onPauseAudioMessage(v.messageId);
                }
            }
        }

        /**
         * Resumes under the same condition, so playback the user started plays again after the
         * drag.
         */
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            ChatMessageView v = chatMessageViewWeakReference.get();
            if (v != null) {
                if (v.playingByUserCommand) {
                    v.callback.onPlayAudioMessage(v.messageId);
                }
            }
        }
    }

    @interface MessageType {

    }
}
