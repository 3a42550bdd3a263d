/*
 * Runs an image pick flow on a BaseActivity: pickMedia shows a camera/gallery/cancel dialog and
 * launches the chosen source with startActivityForResult. The host activity must route its result
 * codes through isStorageIntent into handleIntent. With cropping on, the first handleIntent call
 * starts UCrop, and a second call with UCrop's request code brings back the cropped uri. If an
 * upload provider class is configured, handleIntent then builds a storage object with a
 * timestamped key and hands it to StorageManager. The Builder fixes all settings, pickTask links
 * pickMedia to handleIntent for camera results, and dispose releases the RxGallery subscriptions.
 */
package com.melveren.androidstorage.utils;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.marchinram.rxgallery.RxGallery;
import com.melveren.androidarsenal.ArsenalConfiguration;
import com.melveren.androidarsenal.android.base.BaseActivity;
import com.melveren.androidarsenal.android.intent.IntentBuilder;
import com.melveren.androidarsenal.android.widgets.TextUtils;
import com.melveren.androidarsenal.core.DateTimeUtils;
import com.melveren.androidarsenal.core.StoreUtils;
import com.melveren.androidstorage.R;
import com.melveren.androidstorage.bean.StorageObjectBuilder;
import com.melveren.androidstorage.bean.StorageUri;
import com.melveren.androidstorage.manager.StorageManager;
import com.yalantis.ucrop.UCrop;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

/**
 * Configured through Builder. One instance runs one pick, crop and upload flow at a time, because
 * pickTask holds only the latest pickMedia task and handleIntent reads the camera uri from it.
 */
public class StorageUtils
{
    /**
     * Set only by pickFromCamera and pickFromGallery, and cancelled in dispose.
     */
    private Disposable cameraDisposable;
    private Disposable galleryDisposable;
    /**
     * For a camera pick this task resolves to the output uri as soon as the camera is launched,
     * and extractUri reads it back; gallery results are read from the result intent instead.
     */
    private Task<Uri> pickTask;

    private String mimeType;
    private String folder;
    private String prefix;
    private String extension;
    private File localFolderPath;
    private String uploadTypeName;
    private Class uploadProviderClass;
    private Class uploadServiceClass;
    private StorageManager.UploadMode uploadMode;
    private boolean isAppInForeground;
    private boolean withCrop;
    private int cropX, cropY;

    /**
     * Copies every Builder field, so setter calls made on the builder after build() do not change
     * this instance.
     */
    private StorageUtils(Builder builder)
    {
        mimeType = builder.mimeType;
        folder = builder.folder;
        prefix = builder.prefix;
        extension = builder.extension;
        localFolderPath = builder.localFolderPath;
        uploadServiceClass = builder.uploadServiceClass;
        uploadTypeName = builder.uploadTypeName;
        uploadProviderClass = builder.uploadProviderClass;
        uploadMode = builder.uploadMode;
        isAppInForeground = builder.isAppInForeground;
        withCrop = builder.withCrop;
        cropX = builder.cropX;
        cropY = builder.cropY;
    }

    public enum PickType
    {
        CAMERA, GALLERY
    }

    /**
     * isPickIntent matches exactly these two codes, so the host activity's own request codes must
     * differ from them.
     */
    public static final int DEFAULT_CAMERA_REQUEST_CODE = 11016;
    public static final int DEFAULT_GALLERY_REQUEST_CODE = 11017;

    /**
     * Request a picture to camera or gallery
     */
    private Task<Uri> pickMediaSource(BaseActivity activity, PickType type)
    {
        // A null type throws NullPointerException here; default shares the GALLERY branch, so any
        // other value opens the gallery.
        switch (Objects.requireNonNull(type))
        {
            default:
            case GALLERY:
                return openGalleryForResult(activity);
            case CAMERA:
                return openCameraForResult(activity);
        }
    }

    /**
     * Handles media pick (camera/gallery)
     * Asks the user for the source and then opens it
     */
    public Task<Uri> pickMedia(BaseActivity activity)
    {
        // A cancelled dialog fails the chained task with that dialog's exception and opens no
        // source. Each call replaces pickTask, so a second pickMedia before the first result
        // arrives makes handleIntent read the newer task.
        pickTask = requestPickType(activity)
                .continueWithTask(result -> result.getException() != null ?
                        Tasks.forException(result.getException())
                        : pickMediaSource(activity, result.getResult()));
        return pickTask;
    }

    /**
     * Handles intent results
     * 1. If is crop intent get the result uri
     * 2. If is pick intent and image should be crop trigger intent crop
     * 3. If an upload provider is set, send the upload intent with a generated object key
     */
    public StorageUri handleIntent(BaseActivity activity, int requestCode, Intent data)
    {
        @Nullable Uri uriResult = null;
        // Built fresh on every call, so the crop-result call gets a new timestamp; with the
        // defaults the key is "OBJ", the timestamp, ".png", and with folder "avatars" it becomes
        // "avatars/" followed by that.
        String objectKey = prefix + DateTimeUtils.getStringFromDateTime() + "." + extension;
        if (!TextUtils.isEmpty(folder))
        {
            objectKey = folder + "/" + objectKey;
        }
        // Camera and gallery codes take the uri from the pick; without cropping the flow continues
        // straight to the upload below.
        if (isPickIntent(requestCode))
        {
            uriResult = extractUri(pickTask, requestCode, data);
            if (uriResult != null && withCrop)
            {
                // Nothing is uploaded yet; UCrop reports back under UCrop.REQUEST_CROP, and that
                // later handleIntent call does the upload. The true flag marks this
                // cropping-in-progress return.
                openUCropForResult(activity, uriResult);
                return new StorageUri(uriResult, true);
            }
        }
        if (isCropIntent(requestCode))
        {
            uriResult = UCrop.getOutput(data);
        }
        // Covers no configured provider, a null pick or crop result, and any request code that is
        // neither pick nor crop; each returns without uploading.
        if (uploadProviderClass == null || uriResult == null)
        {
            return new StorageUri(uriResult, false);
        }
        // The file path comes from StoreUtils with localFolderPath as the target folder, and only
        // this path, not the uri, goes into the storage object.
        String path = StoreUtils.convertUriToFile(uriResult, localFolderPath).getAbsolutePath();
        @Nullable Intent uploadServiceIntent = null;
        // The optional service intent carries the result uri as a string in the "resulturi" extra
        // and is attached to the storage object only when a service class is set.
        if (uploadServiceClass != null)
        {
            uploadServiceIntent = new IntentBuilder()
                    .context(activity)
                    .extra("resulturi", uriResult.toString())
                    .service(uploadServiceClass)
                    .build();
        }
        StorageObjectBuilder storageObjectBuilder = StorageObjectBuilder.aStorageObject()
                .withType(uploadTypeName)
                .withProviderClass(uploadProviderClass.getName())
                .withPath(path)
                .withObjectKey(objectKey);

        if (uploadServiceClass != null)
        {
            storageObjectBuilder.withIntent(uploadServiceIntent);
        }
        // Upload mode and foreground flag come straight from the Builder, with defaults SYNC and
        // true.
        StorageManager.sendIntent(activity,
                StorageManager.pickIntent(activity, uploadMode, storageObjectBuilder.build()),
                isAppInForeground);

        return new StorageUri(uriResult, false);
    }

    /**
     * Extract the bitmap from a URI
     */
    public Bitmap extractBitmapFromUri(BaseActivity activity, Uri resultUri)
    {
        // A null uri returns null without calling StoreUtils.
        if (resultUri == null)
        {
            return null;
        }
        return StoreUtils.getBitmapFromUri(activity, resultUri);
    }

    /**
     * Extract uri from
     * 1. The result from inner camera intent
     * 2. If it's a intent result from native gallery intent
     */
    private Uri extractUri(Task<Uri> pickTask, int requestCode, @Nullable Intent data)
    {
        // The camera branch needs pickTask already resolved, which openCameraForResult does right
        // after launching the camera; Task.getResult throws if the task failed or is still
        // pending.
        switch (requestCode)
        {
            case DEFAULT_CAMERA_REQUEST_CODE:
                return pickTask.getResult();
            case DEFAULT_GALLERY_REQUEST_CODE:
                // The gallery uri travels in the result intent's data, and a missing intent yields
                // null.
                return data == null ? null : data.getData();
        }
        return null;
    }

    /**
     * Lets the host activity check a result code before passing it to handleIntent.
     */
    public boolean isStorageIntent(int requestCode)
    {
        return isPickIntent(requestCode) || isCropIntent(requestCode);
    }

    /**
     * Open the image cropper
     */
    private void openUCropForResult(BaseActivity activity, Uri sourceUri)
    {
        // The cropped file goes to localFolderPath as prefix, millis and extension, without the
        // underscore the camera file name uses. It is saved as PNG with both grid line counts at 0
        // and colours from ArsenalConfiguration. UCrop.start(activity) replies under
        // UCrop.REQUEST_CROP, which isCropIntent matches.
        Uri destinyUri = StoreUtils.getUriForFile(activity, localFolderPath, prefix + System.currentTimeMillis() + "." + extension);
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setCompressionQuality(60);
        options.setCropGridColumnCount(0);
        options.setCropGridRowCount(0);
        options.setToolbarColor(ArsenalConfiguration.getInstance(activity).getColorPrimary());
        options.setStatusBarColor(ArsenalConfiguration.getInstance(activity).getColorPrimaryDark());
        options.setActiveWidgetColor(ArsenalConfiguration.getInstance(activity).getColorAccent());
        // The default 1:1 ratio gives a square crop; withAspectRation(16, 9) would give 16:9.
        UCrop.of(sourceUri, destinyUri)
                .withAspectRatio(cropX, cropY)
                .withOptions(options)
                .start(activity);
    }

    /**
     * Opens the gallery chooser; the picked uri arrives through handleIntent
     */
    private Task<Uri> openGalleryForResult(BaseActivity activity)
    {
        return openGalleryForResult(activity, DEFAULT_GALLERY_REQUEST_CODE);
    }

    private Task<Uri> openGalleryForResult(BaseActivity activity, int requestCode)
    {
        // This source is never completed, so the returned task stays pending; handleIntent reads
        // the chosen uri from the result intent instead.
        final TaskCompletionSource<Uri> taskSource = new TaskCompletionSource<>();
        Intent intent = new Intent();
        intent.setType(mimeType);
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(Intent.createChooser(intent, "Choose"), requestCode);
        return taskSource.getTask();
    }

    /**
     * Opens camera and stores the photo in the cache directory
     * returns the pic uri as Task
     */
    private Task<Uri> openCameraForResult(BaseActivity activity)
    {
        return openCameraForResult(activity, DEFAULT_CAMERA_REQUEST_CODE);
    }

    private Task<Uri> openCameraForResult(BaseActivity activity, int requestCode)
    {
        TaskCompletionSource<Uri> taskSource = new TaskCompletionSource<>();
        // A refused permission fails the returned task with that exception, and the camera is not
        // opened.
        activity.requestPermission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .addOnSuccessListener(activity, success ->
                {
                    // The target is a cache file such as "OBJ_" followed by the millis and ".png",
                    // and the camera app writes the photo into it.
                    Uri mTakePhotoUri = StoreUtils.getUriForFile(activity, StoreUtils.Path.CACHE_PATH, prefix + "_" + System.currentTimeMillis() + "." + extension);
                    if (mTakePhotoUri == null)
                    {
                        // No uri means no place for the photo, so the task fails with an
                        // IOException and no camera opens.
                        taskSource.setException(new IOException());
                        return;
                    }
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, mTakePhotoUri);
                    List<ResolveInfo> resInfoList = activity.getPackageManager()
                            .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    // Each activity able to handle the capture intent gets read and write access
                    // to the uri, because any of them may be the one that writes the photo.
                    for (ResolveInfo resolveInfo : resInfoList)
                    {
                        String packageName = resolveInfo.activityInfo.packageName;
                        activity.grantUriPermission(packageName, mTakePhotoUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    activity.startActivityForResult(intent, requestCode);
                    // Resolving here, before the photo exists, gives extractUri the uri to read
                    // when the camera result arrives.
                    taskSource.setResult(mTakePhotoUri);
                })
                .addOnFailureListener(activity, e -> taskSource.setException(e));
        return taskSource.getTask();
    }

    /**
     * Let's the user select the origin of the picture (camera/gallery)
     */
    private Task<PickType> requestPickType(BaseActivity activity)
    {
        TaskCompletionSource<PickType> resultTaskSource = new TaskCompletionSource<>();
        // Item order is tied to the positions in the callback: 0 camera, 1 gallery, 2 cancel.
        CharSequence[] items = {
                activity.getResources().getString(R.string.pickimage_photo),
                activity.getResources().getString(R.string.pickimage_gallery),
                activity.getResources().getString(android.R.string.cancel),
        };
        new MaterialDialog.Builder(activity)
                .items(items)
                .itemsCallback((dialog, itemView, position, text) ->
                {
                    switch (position)
                    {
                        case 0:
                            resultTaskSource.setResult(PickType.CAMERA);
                            break;
                        case 1:
                            resultTaskSource.setResult(PickType.GALLERY);
                            break;
                        case 2:
                            // User has clicked cancel
                            resultTaskSource.setException(new Exception());
                            break;
                    }
                    dialog.dismiss();
                }).show();
        return resultTaskSource.getTask();
    }

    /**
     * TODO: See if still using
     */
    private Task<Uri> pickFromGallery(BaseActivity activity, RxGallery.MimeType mimeType)
    {
        TaskCompletionSource<Uri> resultTaskSource = new TaskCompletionSource<>();
        // Asks for storage permission, then completes with the first uri RxGallery returns; the
        // subscription is kept so dispose can cancel it.
        activity.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .addOnSuccessListener(activity, success ->
                        galleryDisposable = RxGallery.gallery(activity, false, mimeType)
                                .doOnSuccess(uris -> resultTaskSource.setResult(uris.get(0)))
                                .doOnError(error -> resultTaskSource.setException(new Exception(error)))
                                .subscribe()
                )
                .addOnFailureListener(activity, e -> resultTaskSource.setException(e));
        return resultTaskSource.getTask();
    }

    /**
     * TODO: See if still using
     */
    private Task<Uri> pickFromCamera(BaseActivity activity)
    {
        TaskCompletionSource<Uri> resultTaskSource = new TaskCompletionSource<>();
        // Asks for camera and storage permission, then completes with the first uri that photo
        // capture emits; cameraDisposable keeps the subscription for dispose.
        activity.requestPermission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .addOnSuccessListener(activity, succes ->
                        cameraDisposable = RxGallery.photoCapture(activity)
                                .toObservable()
                                .doOnNext(resultUri -> resultTaskSource.setResult(resultUri))
                                .doOnError(error -> resultTaskSource.setException(new Exception(error)))
                                .subscribe()
                )
                .addOnFailureListener(activity, e -> resultTaskSource.setException(e));
        return resultTaskSource.getTask();
    }

    /**
     * Cancels only the RxGallery subscriptions; pickTask and the tasks from the dialog, camera and
     * gallery launches are left as they are.
     */
    public void dispose()
    {
        if (cameraDisposable != null && !cameraDisposable.isDisposed())
        {
            cameraDisposable.dispose();
        }
        if (galleryDisposable != null && !galleryDisposable.isDisposed())
        {
            galleryDisposable.dispose();
        }
    }

    private boolean isCropIntent(int requestCode)
    {
        // UCrop.REQUEST_CROP is the code UCrop.start(activity) uses.
        return requestCode == UCrop.REQUEST_CROP;
    }

    private boolean isPickIntent(int requestCode)
    {
        return requestCode == DEFAULT_CAMERA_REQUEST_CODE
                || requestCode == DEFAULT_GALLERY_REQUEST_CODE;
    }

    /**
     * Defaults: any image type, no folder, the cache path, prefix "OBJ", extension "png", 1:1
     * cropping on, SYNC mode and foreground true. No upload provider is set, so handleIntent
     * uploads only after setUploadProviderClass.
     */
    public static final class Builder
    {
        private String mimeType = "image/*";
        private String folder = "";
        private File localFolderPath = StoreUtils.Path.CACHE_PATH;
        private String prefix = "OBJ";
        private String extension = "png";
        private String uploadTypeName;
        private boolean withCrop = true;
        private int cropX = 1;
        private int cropY = 1;
        private Class uploadProviderClass = null;
        private Class uploadServiceClass;
        private StorageManager.UploadMode uploadMode = StorageManager.UploadMode.SYNC;
        private boolean isAppInForeground = true;

        public Builder setMimeType(final String mimeType)
        {
            this.mimeType = mimeType;
            return this;
        }

        public Builder setFolder(final String folder)
        {
            this.folder = folder;
            return this;
        }

        public Builder setPrefix(final String prefix)
        {
            this.prefix = prefix;
            return this;
        }

        public Builder setExtension(final String extension)
        {
            this.extension = extension;
            return this;
        }

        public Builder setUploadServiceClass(final Class uploadServiceClass)
        {
            this.uploadServiceClass = uploadServiceClass;
            return this;
        }

        public Builder setLocalFolderPath(final File localFolderPath)
        {
            this.localFolderPath = localFolderPath;
            return this;
        }

        public Builder setUploadTypeName(final String uploadTypeName)
        {
            this.uploadTypeName = uploadTypeName;
            return this;
        }

        public Builder setUploadProviderClass(final Class uploadProviderClass)
        {
            this.uploadProviderClass = uploadProviderClass;
            return this;
        }

        public Builder setUploadMode(final StorageManager.UploadMode uploadMode)
        {
            this.uploadMode = uploadMode;
            return this;
        }

        public Builder setIsAppInForeground(final boolean isAppInForeground)
        {
            this.isAppInForeground = isAppInForeground;
            return this;
        }

        public Builder withCrop(boolean withCrop)
        {
            this.withCrop = withCrop;
            return this;
        }

        /**
         * Both values go to UCrop as the crop aspect ratio, for example 4 and 3 for 4:3.
         */
        public Builder withAspectRation(int cropX, int cropY)
        {
            this.cropX = cropX;
            this.cropY = cropY;
            return this;
        }

        public StorageUtils build()
        {
            return new StorageUtils(this);
        }
    }


}
