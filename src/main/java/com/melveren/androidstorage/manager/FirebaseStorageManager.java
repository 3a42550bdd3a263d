/*
 * Singleton provider that uploads a local file to Firebase Storage and downloads an object into a
 * local file, relaying task callbacks to an optional listener. An upload chains a download-URL
 * request after the file is stored, so onFinish receives that URL. Downloads resolve keys against
 * the configured bucket. Every retry window is set to one millisecond when the instance is built,
 * so failures surface almost at once.
 */
package com.melveren.androidstorage.manager;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.melveren.androidstorage.interfaces.IStorageProgressListener;

import java.io.File;
import java.io.IOException;

import timber.log.Timber;

public class FirebaseStorageManager extends StorageManager
{
	private static FirebaseStorageManager instance;
	/**
	 * The context parameter is unused here; it exists because StorageManager.pickProvider looks up
	 * getInstance(Context) by reflection.
	 */
	public static FirebaseStorageManager getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new FirebaseStorageManager();
		}
		
		return instance;
	}
	
	public void init()
	{
		try
		{
			authorize();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private FirebaseStorage firebaseStorage;
	
	private FirebaseStorageManager()
	{
		firebaseStorage = FirebaseStorage.getInstance();
		
		// One-millisecond maximum retry times for downloads, general operations and uploads
		// effectively turn off the SDK's retrying.
		firebaseStorage.setMaxDownloadRetryTimeMillis(1);
		firebaseStorage.setMaxOperationRetryTimeMillis(1);
		firebaseStorage.setMaxUploadRetryTimeMillis(1);
	}
	
	@Override
	public void authorize() throws Exception
	{
	
	}
	
	@Override
	public void upload(String path, String bucket, String objectKey, IStorageProgressListener progressListener)
	{
		// The MIME type comes from the URI's extension, e.g. /sdcard/a.jpg gives jpg and
		// image/jpeg; an unknown extension leaves mime null.
		Uri file = Uri.fromFile(new File(path));
		String extension = MimeTypeMap.getFileExtensionFromUrl(file.toString());
		String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
		
		StorageReference storageRef = firebaseStorage.getReferenceFromUrl(bucket);
		final StorageReference fileRef = storageRef.child(objectKey);
		
		UploadTask uploadTask = fileRef.putFile(file, new StorageMetadata.Builder().setContentType(mime).build());
		
		uploadTask.addOnProgressListener(taskSnapshot -> {
			Timber.d("InProgress state");
			
			long progress = taskSnapshot.getBytesTransferred();
			long total = taskSnapshot.getTotalByteCount();
			
			// Reports wait until the total is known, avoiding division by zero; integer division
			// truncates, e.g. 511 of 2048 bytes gives 24.
			if (progressListener != null && total != 0)
				progressListener.onProgress((progress * 100) / total, progress);
		}).addOnPausedListener(taskSnapshot -> Timber.d("Paused state"))
		  .continueWithTask(task -> {
			  // Rethrowing skips the URL request and hands the upload's exception to the failure
			  // listener.
			  if (!task.isSuccessful())
			  {
				  throw task.getException();
			  }
			  
			  // Continue with the task to get the download URL
			  Timber.d("uploadFromUri: upload success");
			  
			  return fileRef.getDownloadUrl();
		  }).addOnSuccessListener(uri -> {
			  if (progressListener != null) progressListener.onFinish(uri.toString());
			  Timber.d("Success state");
		  }).addOnFailureListener(e -> 
		  {
			  Timber.d("Failed state");
			  
			  // Both upload and URL-lookup failures are reported as code -2, whatever the
			  // exception was.
			  if (progressListener != null) progressListener.onFail(-2, "Network issue");
		  });

		if (progressListener != null) progressListener.onStart();
	}
	
	@Override
	public String createLink(String objectKey)
	{
		return null;
	}
	
	@Override
	public String getBucket()
	{
		return baseConfiguration.getFirebaseBaseConfiguration().getBucket();
	}
	
	@Override
	public void download(String objectKey, String path) throws IOException
	{
		download(objectKey, path, null);
	}

	public void download(String objectKey, String path, IStorageProgressListener progressListener) throws IOException
	{
		StorageReference storageRef = firebaseStorage.getReferenceFromUrl(getBucket());
		StorageReference fileRef = storageRef.child(objectKey);
		
		File file = new File(path);
		
		// An Error, not an IOException, so callers catching Exception will not intercept it.
		if (file.isDirectory())
		{
			throw new Error("FirebaseStorageManager: specified destination path can't be a directory");
		}
		
		File parent = file.getParentFile();
		
		// If the folder or the file cannot be created, the method returns without downloading or
		// notifying the listener.
		if (!parent.exists()) if (!parent.mkdirs()) return;
		if (!file.exists()) if (!file.createNewFile()) return;
		
		FileDownloadTask task = fileRef.getFile(file);
		
		task.addOnSuccessListener(taskSnapshot ->
		{
			Timber.d("Success state");
			
			// The listener gets the fixed text Link, not a URL.
			if (progressListener != null) progressListener.onFinish("Link");
		});
		
		task.addOnPausedListener(taskSnapshot -> Timber.d("Paused state"));
		
		task.addOnFailureListener(e ->
		{
			Timber.e("Failed state");
			
			if (progressListener != null) progressListener.onFail(0, "");
		});
		
		task.addOnProgressListener(taskSnapshot ->
		{
			long progress = taskSnapshot.getBytesTransferred();
			long total = taskSnapshot.getTotalByteCount();
			
			if (total != 0)
			{
				// The division happens in long before widening, so 1 of 3 bytes gives 33.0 rather
				// than 33.33.
				double pro = (progress * 100) / total;
				Timber.e("Progress: " + pro);
				if (progressListener != null) progressListener.onProgress(pro, progress);
			}
		});
	}
}
