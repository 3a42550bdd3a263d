/*
 * Robolectric tests of the chat screen's extra message kinds: poke and superpoke, a picked place,
 * a device contact, the now-playing track, camera photos and recorded audio, plus the retry work
 * that resends a message whose push failed. Each test opens the chat through
 * ChatTest.openChatWithBob() and checks what reached messages/<conversationId> in the Firebase
 * database, found by sentAttachment() polling through BackEnd.await. The test starts the upload
 * chain by hand: runService() builds the next started UploadService, then the next
 * AttachmentUploadService, and sentAndCompleted() waits for the message and then for the
 * attachment data's completed status. bobSends() writes incoming messages from u2 so that
 * downloads and received covers can be checked.
 */
package com.melveren.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;
import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.google.android.gms.tasks.Task;
import com.melveren.androidarsenal.core.StoreUtils;
import com.melveren.androidstorage.core.UploadService;
import com.melveren.chat.core.AttachmentUploadService;
import com.melveren.chat.core.AudioReceiver;
import com.melveren.chat.manager.AttachmentManager;
import com.melveren.chat.persistence.Attachment;
import com.melveren.chat.persistence.AttachmentData;
import com.melveren.chat.persistence.Message;
import com.melveren.chat.util.ChatPreferenceUtils;
import java.util.UUID;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.melveren.R;
import com.melveren.chat.configurations.ChatConfiguration;
import com.melveren.chat.ui.ChatActivity;
import com.melveren.testing.BackEnd;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ChatExtrasTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        // Runs once for the whole class, before any test.
        BackEnd.start();
    }

    @Before
    public void sounds() {
        // The poke sounds play on Robolectric's media player, which forgets this after each test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    @After
    public void closeChat() {
        // @After runs after every test, failed ones included, so the chat a test opened is always
        // closed before the next test.
        ChatTest.closeChatWithBob();
    }

    /** The device's contacts: one contact with a mobile number. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Map.of has no fixed order, so with no projection the column order follows the map's
            // iteration. With a projection, any column the row lacks gets null.
            Map<String, Object> row = Map.of(ContactsContract.Contacts.DISPLAY_NAME, "Carla",
                    ContactsContract.CommonDataKinds.Phone.NUMBER, "3331234567",
                    ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
            String[] columns = projection != null ? projection : row.keySet().toArray(new String[0]);
            MatrixCursor cursor = new MatrixCursor(columns);
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) values[i] = row.get(columns[i]);
            cursor.addRow(values);
            return cursor;
        }

        /**
         * Only query serves data; the other calls return null or 0 and store nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
    }

    static Map<String, Object> sentAttachment(String conversationId, String type) throws Exception {
        // Matches on the attachment's type field alone, for example "poke".
        return sentAttachment(conversationId, attachment -> type.equals(attachment.get("type")));
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> sentAttachment(String conversationId, java.util.function.Predicate<Map<String, Object>> wanted) throws Exception {
        // A one-element array lets the lambda, which may capture only effectively final locals,
        // hand the match back out.
        Map<String, Object>[] found = new Map[1];
        BackEnd.await(() -> {
            try {
                // Each poll reads the whole conversation node, which is null while nothing is
                // there. When several attachments match, the last one iterated wins, so callers
                // that send the same type twice need a narrower predicate, as photoOf() gives.
                Map<String, Object> messages = (Map<String, Object>) ChatTest.read(FirebaseDatabase.getInstance().getReference().child("messages").child(conversationId));
                if (messages != null) for (Object m : messages.values()) {
                    Map<String, Object> attachment = (Map<String, Object>) ((Map<String, Object>) m).get("attachment");
                    if (attachment != null && wanted.test(attachment)) found[0] = attachment;
                }
                return found[0] != null;
            } catch (Exception e) {
                // Checked exceptions from the read are rethrown unchecked, because the polled
                // lambda cannot declare them.
                throw new RuntimeException(e);
            }
        });
        return found[0];
    }

    static void tap(View view) {
        // A down at (10,10) and an up stamped 50 ms later are sent at once; the looper then moves
        // 100 ms so the click and any tap timers due by then run.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void pokeSuperpokeLocationAndContactReachTheDatabaseWithTheirAttachments() throws Exception {
        ChatActivity chat = ChatTest.openChatWithBob();
        String conversationId = chat.getIntent().getStringExtra(ChatActivity.EXTRA_CONVERSATION_ID);

        // One tap on the sphere pokes, a double tap superpokes.
        View sphere = chat.findViewById(R.id.view_chat_actions_bar_sphere_iv);
        tap(sphere);
        // A single tap is only known once no second tap follows, so the clock moves a full second
        // before the poke is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The poke field holds the chat_poke string with one space on each side.
        assertEquals(" " + chat.getString(R.string.chat_poke) + " ", sentAttachment(conversationId, "poke").get("poke"));
        tap(sphere);
        // Each tap() moves the clock only 100 ms, so these two taps are close enough to count as
        // one double tap.
        tap(sphere);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        sentAttachment(conversationId, "superpoke");

        // A place found with the picker.
        chat.findViewById(R.id.view_chat_actions_bar_location_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putExtra(PlacePicker.EXTRA_NAME, "Colosseo").putExtra(PlacePicker.EXTRA_ADDRESS, "Piazza del Colosseo, Roma")
                .putExtra(PlacePicker.EXTRA_LATITUDE, 41.89).putExtra(PlacePicker.EXTRA_LONGITUDE, 12.49));
        Map<String, Object> location = sentAttachment(conversationId, "location");
        assertEquals("Colosseo", location.get("locationName"));
        // The delta is 0, so the latitude must come back exactly as it was put in the result.
        assertEquals(41.89, ((Number) location.get("locationLatitude")).doubleValue(), 0);

        // A contact from the device's contacts, picked in the host's contacts screen.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new Contacts());
        shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        ChatConfiguration.getInstance().setContactsActivity(Activity.class);
        chat.findViewById(R.id.view_chat_actions_bar_contact_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent contacts = shadowOf(chat).getNextStartedActivityForResult().intent;
        // The data URI "7" only has to be present, because the provider's query ignores the URI it
        // is given.
        shadowOf(chat).receiveResult(contacts, Activity.RESULT_OK, new Intent().setData(Uri.parse("7")));
        Map<String, Object> contact = sentAttachment(conversationId, "contact");
        assertEquals("Carla", contact.get("contactName"));
        assertEquals("3331234567", contact.get("contactPhone"));
    }

    @Test
    public void theRetryWorkAfterASendResendsAMessageWhosePushFailed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // With the synchronous executor, enqueued work runs on the calling thread, so the retry
        // runs as soon as the test driver releases it.
        WorkManagerTestInitHelper.initializeTestWorkManager(context,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        ChatActivity chat = ChatTest.openChatWithBob();
        String conversationId = chat.getIntent().getStringExtra(ChatActivity.EXTRA_CONVERSATION_ID);
        // Stored on the device while the push failed.
        Task<Boolean> stored = Message.add(context, "m-lost", conversationId, "u1", "Anna", "Ci sei?", true, false, Message.PROGRESS, System.currentTimeMillis(), false, null);
        BackEnd.await(stored::isComplete);

        EditText field = chat.findViewById(R.id.view_chat_actions_bar_textfield_et);
        field.setText("Ciao Bob");
        // Sending a new message is what enqueues the unique periodic work named "Periodic retry
        // work", which the next wait polls for.
        chat.findViewById(R.id.view_chat_actions_bar_send_tv).performClick();
        WorkManager workManager = WorkManager.getInstance(context);
        BackEnd.await(() -> {
            try {
                return !workManager.getWorkInfosForUniqueWork("Periodic retry work").get().isEmpty();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        UUID retry = workManager.getWorkInfosForUniqueWork("Periodic retry work").get().get(0).getId();
        // The test driver marks the work's constraints as met so it runs now; the retry then
        // pushes m-lost and sets it to SYNCED.
        WorkManagerTestInitHelper.getTestDriver(context).setAllConstraintsMet(retry);
        BackEnd.await(() -> Message.getMessage(context, "m-lost").getStatus() == Message.SYNCED);
        // The resend writes the stored body under the message's own id.
        assertEquals("Ci sei?", ((Map<?, ?>) ChatTest.read(FirebaseDatabase.getInstance().getReference()
                .child("messages").child(conversationId).child("m-lost"))).get("body"));
    }

    @Test
    public void theNowPlayingBroadcastIsSentAsAMusicMessage() throws Exception {
        // No outside server: the cover lookup goes to the back-end stand-in, which knows no album.
        System.setProperty(AudioReceiver.LASTFM_PROPERTY, BackEnd.start().endpoint() + "/2.0/");
        ChatActivity chat = ChatTest.openChatWithBob();
        String conversationId = chat.getIntent().getStringExtra(ChatActivity.EXTRA_CONVERSATION_ID);
        chat.sendBroadcast(new Intent("com.android.music.metachanged")
                .putExtra("artist", "Lucio Dalla").putExtra("album", "Dalla").putExtra("track", "Futura"));
        shadowOf(Looper.getMainLooper()).idle();
        // The audio button is tapped only after the cover lookup has ended, with or without a
        // cover.
        BackEnd.await(() -> !ChatPreferenceUtils.getInstance(chat).isDownloadingCover());

        // The audio button sends the stored now-playing track as a music attachment.
        chat.findViewById(R.id.view_chat_actions_bar_audio_iv).performClick();
        Map<String, Object> music = sentAttachment(conversationId, "music");
        assertEquals("Futura", music.get("musicTrack"));
        assertEquals("Lucio Dalla", music.get("musicArtist"));
        assertEquals("Dalla", music.get("musicAlbum"));
    }

    /** Takes a picture with the camera app from the chat's camera button; the picture's file. */
    static File takePhoto(ChatActivity chat) throws Exception {
        // The upload row's spinner never ends: frames come only as the clock moves (BackEnd.await
        // moves it), not on every idle.
        ShadowChoreographer.setPaused(true);
        // Both permissions are granted up front, so the camera flow is not stopped at a permission
        // request.
        shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        chat.findViewById(R.id.view_chat_actions_bar_camera_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // The camera app writes its picture where it was asked to.
        Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
        // EXTRA_OUTPUT is the file URI the app asked the camera to fill. It is turned into a File
        // in the image directory, and a 40x30 JPEG is written there before the result comes back.
        File picture = StoreUtils.convertUriToFile(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), AttachmentManager.FILES_IMAGE_DIR);
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        // A null result intent is enough, because the picture is already at the requested path.
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);
        return picture;
    }

    /** Runs the next started service of the given class, as the system would start it. */
    public static <T extends Service> T runService(Activity activity, Class<T> service) throws Exception {
        Intent[] found = new Intent[1];
        BackEnd.await(() -> {
            Intent next = shadowOf(activity.getApplication()).getNextStartedService();
            // getNextStartedService removes each intent it returns, so started services of other
            // classes are dropped while polling. The wanted service must therefore be looked for
            // before any skipped one is needed.
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(service.getName())) found[0] = next;
            return found[0] != null;
        });
        // create() and then startCommand(0, 1) give the service its first start, with startId 1,
        // as the system would. The built instance is returned so tests can check it later, for
        // example with isStoppedBySelf.
        return Robolectric.buildService(service, found[0]).create().startCommand(0, 1).get();
    }

    /** The next started service's intent reaches this service as start 2, before the system destroys it. */
    private static void startAgain(Activity activity, Service service) throws Exception {
        Intent[] next = new Intent[1];
        // Takes whatever service was started next, without checking its class.
        BackEnd.await(() -> (next[0] = shadowOf(activity.getApplication()).getNextStartedService()) != null);
        // startId 2 follows the 1 that runService gave, as a second start of the same instance
        // would be numbered.
        service.onStartCommand(next[0], 0, 2);
    }

    /**
     * Runs the file's UploadService, then its AttachmentUploadService, and waits (failing after
     * thirty seconds) for the wanted attachment's message and then for the upload chain's last step,
     * the attachment data's status 200, so that none of the chain runs on after the test; gives
     * that attachment.
     */
    private static Map<String, Object> sentUpload(ChatActivity chat, String conversationId, java.util.function.Predicate<Map<String, Object>> wanted) throws Exception {
        // UploadService must run first; AttachmentUploadService is started only after it has
        // uploaded the file.
        runService(chat, UploadService.class);
        return sentAfterUpload(chat, conversationId, wanted);
    }

    /** The part of sentUpload that follows the file's upload: from its AttachmentUploadService on. */
    private static Map<String, Object> sentAfterUpload(ChatActivity chat, String conversationId, java.util.function.Predicate<Map<String, Object>> wanted) throws Exception {
        runService(chat, AttachmentUploadService.class);
        return sentAndCompleted(chat, conversationId, wanted);
    }

    /** The part of sentAfterUpload that follows the start of its AttachmentUploadService. */
    private static Map<String, Object> sentAndCompleted(ChatActivity chat, String conversationId, java.util.function.Predicate<Map<String, Object>> wanted) throws Exception {
        Map<String, Object> sent = sentAttachment(conversationId, wanted);
        // The id comes from the sent attachment, so the wait follows that very upload and not an
        // earlier one.
        BackEnd.await(() -> AttachmentData.getAttachmentData(chat, (String) sent.get("id")).getStatus() == AttachmentData.COMPLETED);
        return sent;
    }

    /** Matches the photo message of that picture. */
    private static java.util.function.Predicate<Map<String, Object>> photoOf(File picture) {
        // Matching on the file name tells two photos in one conversation apart. String.valueOf
        // turns a missing imageUrl into "null", which fails the suffix test instead of throwing.
        return attachment -> "photo".equals(attachment.get("type"))
                && String.valueOf(attachment.get("imageUrl")).endsWith(picture.getName());
    }

    /** Sends the picture through sentUpload; gives the URL of its photo message. */
    private static String sentPhoto(ChatActivity chat, String conversationId, File picture) throws Exception {
        return (String) sentUpload(chat, conversationId, photoOf(picture)).get("imageUrl");
    }

    /** Bob's device writes a message of his carrying the attachment. */
    static void bobSends(String conversationId, String messageId, Map<String, Object> attachment) {
        // u2 as the participantId makes the message come from the other side of the conversation.
        Map<String, Object> message = new HashMap<>();
        message.put("id", messageId);
        message.put("conversationId", conversationId);
        message.put("participantId", "u2");
        message.put("participant", "Bob");
        message.put("timestamp", System.currentTimeMillis());
        message.put("attachment", attachment);
        // The write is asynchronous, so callers wait on its effect and not on this call.
        FirebaseDatabase.getInstance().getReference().child("messages").child(conversationId).child(messageId).setValue(message);
    }

    @Test
    public void aCameraPhotoIsUploadedAndItsMessageGetsTheFileUrl() throws Exception {
        ChatActivity chat = ChatTest.openChatWithBob();
        String conversationId = chat.getIntent().getStringExtra(ChatActivity.EXTRA_CONVERSATION_ID);
        File picture = takePhoto(chat);

        sentPhoto(chat, conversationId, picture);
    }

    @Test
    public void twoPhotosTakenOneAfterTheOtherInOneChatAreBothSent() throws Exception {
        ChatActivity chat = ChatTest.openChatWithBob();
        String conversationId = chat.getIntent().getStringExtra(ChatActivity.EXTRA_CONVERSATION_ID);
        // A set: if both loops gave the same URL, its size would be 1 and the assertion would
        // fail.
        Set<String> sent = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            sent.add(sentPhoto(chat, conversationId, takePhoto(chat)));
        }
        assertEquals(2, sent.size());
    }

    @Test
    public void aPhotoStartedJustAfterTheUploadQueueEmptiedIsStillSent() throws Exception {
        ChatActivity chat = ChatTest.openChatWithBob();
        String conversationId = chat.getIntent().getStringExtra(ChatActivity.EXTRA_CONVERSATION_ID);
        File first = takePhoto(chat);
        // The instance is kept so the second photo's start can reach it after it has stopped
        // itself, which is the case this test names.
        UploadService service = runService(chat, UploadService.class);
        sentAfterUpload(chat, conversationId, photoOf(first));
        // Waits until the first upload has emptied the queue and the service has stopped itself.
        BackEnd.await(() -> shadowOf(service).isStoppedBySelf());

        File picture = takePhoto(chat);
        // The second photo's start is handed to the stopped instance rather than to a new one.
        startAgain(chat, service);
        sentAfterUpload(chat, conversationId, photoOf(picture));
    }

    @Test
    public void aPhotoWhoseSendingStartsJustAfterTheSendQueueEmptiedIsStillSent() throws Exception {
        ChatActivity chat = ChatTest.openChatWithBob();
        String conversationId = chat.getIntent().getStringExtra(ChatActivity.EXTRA_CONVERSATION_ID);
        File first = takePhoto(chat);
        runService(chat, UploadService.class);
        // The send service is kept so the second photo's start can reach it after it has stopped
        // itself.
        AttachmentUploadService service = runService(chat, AttachmentUploadService.class);
        sentAndCompleted(chat, conversationId, photoOf(first));
        BackEnd.await(() -> shadowOf(service).isStoppedBySelf());

        File picture = takePhoto(chat);
        runService(chat, UploadService.class);
        // UploadService runs fresh, while the send service gets the new start on the instance that
        // already stopped.
        startAgain(chat, service);
        sentAndCompleted(chat, conversationId, photoOf(picture));
    }

    @Test
    public void aPhotoWhoseUploadFailedIsSentFromItsRetry() throws Exception {
        ChatActivity chat = ChatTest.openChatWithBob();
        String conversationId = chat.getIntent().getStringExtra(ChatActivity.EXTRA_CONVERSATION_ID);
        File picture = takePhoto(chat);

        // The picture can't be read while the upload runs: the upload fails and its row offers a retry.
        File aside = new File(picture.getPath() + ".aside");
        assertTrue(picture.renameTo(aside));
        runService(chat, UploadService.class);
        View[] retry = new View[1];
        // findViewById runs on every poll, because the retry row may not exist until the failure
        // is shown.
        BackEnd.await(() -> (retry[0] = chat.findViewById(R.id.rl_retry)) != null && retry[0].getVisibility() == View.VISIBLE);
        assertTrue(aside.renameTo(picture));

        retry[0].performClick();
        // The retry starts the upload chain again, and sentPhoto() drives it from UploadService
        // on.
        sentPhoto(chat, conversationId, picture);
    }

    @Test
    public void aPhotoBobSentIsDownloadedOnAnnasSide() throws Exception {
        ChatActivity chat = ChatTest.openChatWithBob();
        String conversationId = chat.getIntent().getStringExtra(ChatActivity.EXTRA_CONVERSATION_ID);
        ShadowChoreographer.setPaused(true); // the download row's spinner runs until the file is in

        // Bob's device uploads his picture and writes its message.
        File picture = new File(chat.getCacheDir(), "bob-photo.jpg");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        StorageReference stored = FirebaseStorage.getInstance().getReferenceFromUrl("gs://wirz/chat/bob-photo.jpg");
        UploadTask upload = stored.putFile(Uri.fromFile(picture), null);
        BackEnd.await(upload::isComplete);
        Map<String, Object> attachment = new HashMap<>();
        attachment.put("id", "a-bob");
        attachment.put("type", "photo");
        attachment.put("imageUrl", stored.getDownloadUrl().getResult().toString());
        // A 4x3 blank bitmap as base64 fills the preview field.
        attachment.put("preview", Attachment.convertBitmapToBase64(Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888)));
        bobSends(conversationId, "m-bob-photo", attachment);

        BackEnd.await(() -> {
            AttachmentData data = AttachmentData.getAttachmentData(chat, "a-bob");
            return data != null && data.getStatus() == AttachmentData.COMPLETED;
        });
        // Equal length shows that the file saved under the same name in the image directory is the
        // whole picture.
        assertEquals(picture.length(), new File(AttachmentManager.FILES_IMAGE_DIR, picture.getName()).length());
    }

    @Test
    public void theCoverOfAMusicMessageBobSentIsStoredOnAnnasSide() throws Exception {
        ChatActivity chat = ChatTest.openChatWithBob();
        String conversationId = chat.getIntent().getStringExtra(ChatActivity.EXTRA_CONVERSATION_ID);
        Map<String, Object> attachment = new HashMap<>();
        attachment.put("id", "a-bob-music");
        attachment.put("type", "music");
        attachment.put("musicTrack", "Futura");
        // The cover travels inline as base64, with no file to download.
        attachment.put("musicCover", Attachment.convertBitmapToBase64(Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888)));
        bobSends(conversationId, "m-bob-music", attachment);

        BackEnd.await(() -> {
            AttachmentData data = AttachmentData.getAttachmentData(chat, "a-bob-music");
            // Success is the attachment data gaining an image, taken from the inline cover.
            return data != null && data.getAttachmentImage() != null;
        });
    }

    @Test
    public void aRecordedAudioIsUploadedWithItsLengthInWholeSeconds() throws Exception {
        ChatActivity chat = ChatTest.openChatWithBob();
        String conversationId = chat.getIntent().getStringExtra(ChatActivity.EXTRA_CONVERSATION_ID);
        ShadowChoreographer.setPaused(true);
        shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // The two permissions granted above are what let recording start.
        assertTrue(chat.canRegister());

        // The long press on the sphere records; the microphone's 1.5 s end up in the file.
        chat.onStartAudioRecord();
        // mAudioFile is private, so it is read by reflection to find the path the recording is
        // saved to.
        Field recording = ChatActivity.class.getDeclaredField("mAudioFile");
        recording.setAccessible(true);
        File audio = (File) recording.get(chat);
        audio.getParentFile().mkdirs();
        // Four bytes make the file exist; its length comes only from the duration metadata
        // registered for its URI below.
        Files.write(audio.toPath(), new byte[] {0, 0, 0, 24});
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(chat, Uri.fromFile(audio)),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "1500");
        chat.onEndAudioRecord();

        Map<String, Object> sent = sentUpload(chat, conversationId, attachment -> "audio".equals(attachment.get("type")));
        // 1500 ms becomes 2000: the length is a whole number of seconds, still given in
        // milliseconds.
        assertEquals(2000, ((Number) sent.get("audioDuration")).intValue());
        // The URL is the assertion's message, so a failure shows the path that was actually sent.
        assertTrue((String) sent.get("audioUrl"), ((String) sent.get("audioUrl")).endsWith(audio.getName()));
    }
}
