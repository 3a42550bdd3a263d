/*
 * Base class for storage providers, plus static helpers that choose a provider, build and dispatch
 * upload intents, and post upload events. Subclasses read the shared baseConfiguration, so it must
 * be set before authorize or link methods run. A StorageObject moves through the flow: pickIntent
 * marks it sync or async and wraps it into an intent for UploadService or UploadJobService.
 * sendIntent then starts a service directly or, for a job service, stores an UploadItem row and
 * schedules UploadJobService with only the object key. postTask replays a follow-up intent held by
 * the StorageObject, and the event helpers publish StorageEvent objects on the default EventBus.
 */
package com.melveren.androidstorage.manager;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.activeandroid.query.Select;
import com.firebase.jobdispatcher.Constraint;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.JobService;
import com.firebase.jobdispatcher.Lifetime;
import com.firebase.jobdispatcher.RetryStrategy;
import com.firebase.jobdispatcher.Trigger;
import com.melveren.androidarsenal.android.intent.BundleJSONConverter;
import com.melveren.androidarsenal.android.intent.IntentBuilder;
import com.melveren.androidarsenal.core.DateTimeUtils;
import com.melveren.androidstorage.bean.StorageObject;
import com.melveren.androidstorage.configurations.StorageBaseConfiguration;
import com.melveren.androidstorage.core.UploadJobService;
import com.melveren.androidstorage.core.UploadService;
import com.melveren.androidstorage.event.StorageEvent;
import com.melveren.androidstorage.interfaces.IStorageProgressListener;
import com.melveren.androidstorage.persistence.UploadItem;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Method;
import java.util.UUID;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.parceler.Parcels;

import timber.log.Timber;

public abstract class StorageManager
{
	/**
	 * Providers read credentials, endpoints and buckets from this shared value.
	 */
	protected StorageBaseConfiguration baseConfiguration;
	
	public void setBaseConfiguration(StorageBaseConfiguration baseConfiguration)
	{
		this.baseConfiguration = baseConfiguration;
	}
	
	/**
	 * Loads providerClass by name and calls its static getInstance(Context) reflectively; an
	 * unknown class, a missing method or a failed cast is printed, and the method returns null.
	 */
	public static StorageManager pickProvider(Context context, StorageObject storageObject)
	{
		StorageManager storageManager = null;
		
		try
		{
			Class<?> provider = Class.forName(storageObject.providerClass);
			Method method = provider.getMethod("getInstance", Context.class);
			storageManager = (StorageManager) method.invoke(null, context);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return storageManager;
	}
	
	/**
	 * pickIntent routes SYNC to UploadService and ASYNC to UploadJobService.
	 */
	public enum UploadMode
	{
		SYNC,
		ASYNC
	}
	
	public static Intent pickIntent(Context context, UploadMode uploadMode, StorageObject storageObject)
	{
		IntentBuilder builder = new IntentBuilder();
		builder.context(context);
		
		// The caller's StorageObject is changed here, recording the mode before it is wrapped.
		switch (uploadMode)
		{
			case SYNC:
				storageObject.setIsSync(true);
				builder.service(UploadService.class);
				break;
			case ASYNC:
				storageObject.setIsSync(false);
				builder.jobservice(UploadJobService.class);
				break;
		}
		
		// Stored under EXTRA_STORAGE_OBJECT, the same key that sendIntent unwraps for job
		// services.
		builder.extra("EXTRA_STORAGE_OBJECT", Parcels.wrap(storageObject));
		
		return builder.build();
	}
	
	/**
	 * A ready PendingIntent is sent at once; otherwise a job-backed intent is scheduled through
	 * the job dispatcher; a null wrapper does nothing.
	 */
	public static void postTask(Context context, StorageObject storageObject)
	{
		BundleJSONConverter.PendingIntentWrapper pendingIntentWrapper = BundleJSONConverter.getPendingIntentWrapper(context, storageObject.getIntent(), 101);
		
		if (pendingIntentWrapper == null)
		{
			return;
		}
		
		if (pendingIntentWrapper.getPendingIntent() != null)
		{
			PendingIntent pendingIntent = pendingIntentWrapper.getPendingIntent();

			if (pendingIntent != null)
			{
				try
				{
					pendingIntent.send();
				}
				catch (PendingIntent.CanceledException e)
				{
					e.printStackTrace();
				}
			}
			
			// Returning here stops a PendingIntent case from also scheduling a job.
			return;
		}
		
		if (pendingIntentWrapper.hasJob())
		{
			Bundle extras = storageObject.getIntent().getExtras();
			extras.putString("EXTRA_STORAGE_OBJECT_ID", storageObject.objectKey);
			
			FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(context));
			
			Class clz = null;
			
			try
			{
				// The job runs the service class named by the intent's component.
				clz = Class.forName(storageObject.getIntent().getComponent().getClassName());
			} catch (ClassNotFoundException e)
			{
				e.printStackTrace();
			}
			
			// A random UUID in the tag means every call schedules a separate job rather than
			// replacing an earlier one.
			Job myJob = dispatcher.newJobBuilder()
					// the JobService that will be called
					.setService(clz)

					// uniquely identifies the job
					.setTag("PT_" + UUID.randomUUID().toString())
					// one-off job
					.setRecurring(false)

					// persist across reboots
					.setLifetime(Lifetime.FOREVER)
					// start between 0 and 15 seconds from now
					.setTrigger(Trigger.executionWindow(0, 15))

					// retry with exponential backoff
					.setRetryStrategy(RetryStrategy.DEFAULT_EXPONENTIAL)

					// constraints that need to be satisfied for the job to run
					.setConstraints(
							// run on any network
							Constraint.ON_ANY_NETWORK
					)

					.setExtras(extras)

					.build();

			dispatcher.mustSchedule(myJob);
		}
	}
	
	/**
	 * Uses the default, so on Android O and later the service is started in the foreground.
	 */
	public static void sendIntent(Context context, Intent intent)
	{
		sendIntent(context, intent, false);
	}
	
	/**
	 * Dispatch checks only the direct superclass of the component class, so a class that extends
	 * Service or JobService through another class is ignored.
	 */
	public static void sendIntent(Context context, Intent intent, boolean forceStartService)
	{
		Class<?> clz = null;
		
		try
		{
			clz = Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e)
		{
			e.printStackTrace();
		}
		
		if (clz == null) return;
		
		Class<?> superClz = clz.getSuperclass();
		
		if (superClz == null) return;
		
		if (superClz.equals(Service.class))
		{
			// From API 26 a service started this way must call startForeground promptly;
			// forceStartService chooses a plain startService instead.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !forceStartService)
				context.startForegroundService(intent);
			else context.startService(intent);
		}
		else if (superClz.equals(JobService.class))
		{
			// Job path: the upload is saved as an UploadItem row keyed by object_key, and the
			// job's extras carry only that key.
			StorageObject storageObject = Parcels.unwrap(intent.getExtras().getParcelable("EXTRA_STORAGE_OBJECT"));
			
			StorageManager storageManager = pickProvider(context, storageObject);
			
			// An existing row for the key is left unchanged, so resending the same object key
			// neither updates nor duplicates it.
			UploadItem uploadItem = new Select().from(UploadItem.class).where("object_key =?", storageObject.objectKey).executeSingle();
			
			if (uploadItem == null)
			{
				uploadItem = new UploadItem();
				uploadItem.created = DateTimeUtils.getStringFromDateTime(new DateTime());
				uploadItem.modified = DateTimeUtils.getStringFromDateTime(new DateTime());
				uploadItem.provider = storageObject.providerClass;
				uploadItem.path = storageObject.path;
				uploadItem.withNotification = storageObject.withNotification;
				uploadItem.notificationId = storageObject.notificationId;
				uploadItem.objectKey = storageObject.objectKey;
				uploadItem.status = 0;
				uploadItem.jobTag = storageObject.jobTag;
				uploadItem.type = storageObject.type;
				uploadItem.bucket = storageObject.bucket;
				
				if (storageObject.getIntent() != null)
				{
					Bundle extras = storageObject.getIntent().getExtras();
					if (extras == null)
						extras = new Bundle();
					// The provider's link for the key is put both in the extras stored in the row
					// and on the follow-up intent itself.
					extras.putString("EXTRA_IMAGE_PATH", storageManager.createLink(uploadItem.objectKey));
					storageObject.getIntent().putExtra("EXTRA_IMAGE_PATH", storageManager.createLink(uploadItem.objectKey));
					
					try
					{
						// If JSON conversion throws, action, extras and the two class fields stay
						// unset, but the row is still saved.
						String extraString = BundleJSONConverter.convertToJSON(extras).toString();
						String clz_name = storageObject.getIntent().getComponent().getClassName();
						String clz_type_str = BundleJSONConverter.getClassTypeFromClassName(storageObject.getIntent().getComponent().getClassName());
						
						uploadItem.action = storageObject.getIntent().getAction();
						uploadItem.extras = extraString;
						uploadItem.intentClass = clz_name;
						uploadItem.intentClassType = clz_type_str;
					} catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
				
				uploadItem.save();
			}

			FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(context));

			Bundle bundle = new Bundle();
			bundle.putString("EXTRA_STORAGE_OBJECT_ID", storageObject.objectKey);

			// Unlike postTask, this job always targets UploadJobService and its extras hold only
			// the object key.
			Job myJob = dispatcher.newJobBuilder()
					// the JobService that will be called
					.setService(UploadJobService.class)
					// uniquely identifies the job
					.setTag("SM_" + UUID.randomUUID().toString())
					// one-off job
					.setRecurring(false)
					// persist across reboots
					.setLifetime(Lifetime.FOREVER)
					// start between 0 and 15 seconds from now
					.setTrigger(Trigger.executionWindow(0, 15))
					// overwrite an existing job with the same tag
					.setReplaceCurrent(true)
					// retry with exponential backoff
					.setRetryStrategy(RetryStrategy.DEFAULT_EXPONENTIAL)
					// constraints that need to be satisfied for the job to run
					.setConstraints(
							// run on any network
							Constraint.ON_ANY_NETWORK
					)
					.setExtras(bundle).build();

			dispatcher.mustSchedule(myJob);
		}
	}
	
	/**
	 * Each event helper tags with jobTag and copies type only when it is set; finish and fail also
	 * carry notificationId as the identifier.
	 */
	public static void sendStartEvent(StorageObject storageObject)
	{
		Timber.i("Start upload %s", storageObject.getObjectKey());
		
		StorageEvent uploadStartEvent = new StorageEvent(StorageEvent.CATEGORY.UPLOAD_START);
		uploadStartEvent.setTag(storageObject.jobTag);
		
		if (storageObject.type != null)
		{
			uploadStartEvent.setType(storageObject.type);
		}
		
		EventBus.getDefault().post(uploadStartEvent);
	}
	
	public static void sendProgressEvent(StorageObject storageObject, int progress)
	{
		StorageEvent uploadProgressEvent = new StorageEvent(StorageEvent.CATEGORY.UPLOAD_PROGRESS);
		uploadProgressEvent.setTag(storageObject.jobTag);
		uploadProgressEvent.setProgress(progress);
		if (storageObject.type != null)
		{
			uploadProgressEvent.setType(storageObject.type);
		}
		
		EventBus.getDefault().post(uploadProgressEvent);
	}
	
	public static void sendFinishEvent(StorageObject storageObject, String link)
	{
		StorageEvent uploadFinishEvent = new StorageEvent(StorageEvent.CATEGORY.UPLOAD_SUCCESS);
		uploadFinishEvent.setIdentifier(storageObject.notificationId);
		uploadFinishEvent.setTag(storageObject.jobTag);
		uploadFinishEvent.setLink(link);
		if (storageObject.type != null)
		{
			uploadFinishEvent.setType(storageObject.type);
		}
		
		EventBus.getDefault().post(uploadFinishEvent);
	}
	
	public static void sendFailEvent(StorageObject storageObject, int code, String cause)
	{
		StorageEvent uploadFailEvent = new StorageEvent(StorageEvent.CATEGORY.UPLOAD_FAIL);
		uploadFailEvent.setIdentifier(storageObject.notificationId);
		uploadFailEvent.setTag(storageObject.jobTag);
		uploadFailEvent.setCode(code);
		uploadFailEvent.setCause(cause);
		if (storageObject.type != null)
		{
			uploadFailEvent.setType(storageObject.type);
		}
		
		EventBus.getDefault().post(uploadFailEvent);
	}
	
	public abstract void authorize() throws Exception;
	
	/**
	 * The meaning of bucket depends on the provider: S3 takes a bucket name, Firebase a storage
	 * URL.
	 */
	public abstract void upload(String path, String bucket, String objectKey, IStorageProgressListener progressListener) throws Exception;
	
	public abstract String createLink(String objectKey);
	
	public abstract String getBucket();
	
	public abstract void download(String objectKey, String path) throws Exception;
}
