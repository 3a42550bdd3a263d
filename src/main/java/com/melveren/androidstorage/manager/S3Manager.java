/*
 * Singleton provider that uploads local files to an S3-compatible endpoint through the AWS
 * transfer utility and turns transfer states into listener calls. authorize reads keys and
 * endpoint from the shared configuration to build the client that upload uses, so
 * setBaseConfiguration, then init, must precede any upload. Uploads set the content type from the
 * file extension and mark the object as an attachment. A transfer that starts waiting for network
 * is cancelled instead of waiting. Links join endpoint, bucket and key with slashes, and download
 * does nothing.
 */
package com.melveren.androidstorage.manager;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.OreoTransferUtility;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.melveren.androidstorage.interfaces.IStorageProgressListener;

import java.io.File;
import java.io.IOException;

public class S3Manager extends StorageManager
{
	private static S3Manager instance;
	/**
	 * The context from the first call is kept for the singleton's lifetime; contexts passed later
	 * are ignored.
	 */
	public static S3Manager getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new S3Manager(context);
		}
		
		return instance;
	}

	private Context context;
	private S3Manager(Context context)
	{
		this.context = context;
	}
	
	/**
	 * An IOException from authorize is printed and swallowed; unchecked exceptions still reach the
	 * caller.
	 */
	public void init()
	{
		try
		{
			authorize();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Set by authorize and passed to each transfer utility that upload builds.
	 */
	private AmazonS3Client s3Client;
	@Override
	public void authorize() throws IOException
	{
		ClientConfiguration clientConfig = new ClientConfiguration();
		// Connection and socket timeouts are 60000 ms, one minute each.
		clientConfig.setConnectionTimeout(60000);
		clientConfig.setSocketTimeout(60000);

		AWSCredentials credentials = new BasicAWSCredentials(baseConfiguration.getS3Configuration().getAwsAppAccessKey(), baseConfiguration.getS3Configuration().getAwsAppSecretKey());

		s3Client = new AmazonS3Client(credentials, clientConfig);
		// Requests go to the configured endpoint instead of the SDK's default host.
		s3Client.setEndpoint(baseConfiguration.getS3Configuration().getEndpoint());
	}
	
	@Override
	public void upload(String path, String bucket, String s3ObjectKey, IStorageProgressListener progressListener)
	{
		File imageFile = new File(path);

		Uri file = Uri.fromFile(imageFile);
		String extension = MimeTypeMap.getFileExtensionFromUrl(file.toString());
		String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

		ObjectMetadata objectMetadata = new ObjectMetadata();
		objectMetadata.setContentType(mime);
		// Content-Disposition attachment tells browsers that fetch the object to save it rather
		// than display it.
		objectMetadata.setContentDisposition("attachment");

		// A fresh transfer utility is built for every upload around the shared client and stored
		// context.
		OreoTransferUtility transferUtility = OreoTransferUtility.builder().s3Client(s3Client).context(context).build();
		final TransferObserver uploadObserver = transferUtility.upload(bucket, s3ObjectKey, imageFile, objectMetadata);

		uploadObserver.setTransferListener(new TransferListener()
		{
			// Shared by onStateChanged and onError so a failure seen by both reaches the listener
			// once.
			private boolean failReported;

			@Override
			public void onStateChanged(int id, TransferState state)
			{
				switch (state)
				{
					case WAITING:
						Log.e("S3Manager", "Waiting state");
						break;
					case IN_PROGRESS:
						Log.e("S3Manager", "InProgress state");
						break;
					case PAUSED:
						Log.e("S3Manager", "Paused state");
						break;
					case RESUMED_WAITING:
						Log.e("S3Manager", "Resumed state");
						break;
					case COMPLETED:
						// The reported link is built from the bucket the object was uploaded to.
						if (progressListener != null) progressListener.onFinish(baseConfiguration.getS3Configuration().getEndpoint() + "/" + bucket + "/" + s3ObjectKey);
						Log.e("S3Manager", "Completed state");
						break;
					case CANCELED:
						Log.e("S3Manager", "Canceled state");
						// Cancels, including the one issued for WAITING_FOR_NETWORK, are reported
						// as network failures without checking failReported.
						if (progressListener != null) progressListener.onFail(-2, "Network issue");
						break;
					case FAILED:
						Log.e("S3Manager", "Failed state");
						if (progressListener != null && !failReported) progressListener.onFail(-2, "Network issue");
						failReported = true;
						break;
					case WAITING_FOR_NETWORK:
						Log.e("S3Manager", "Waiting for network");
						// Cancelling keeps the upload from waiting for connectivity; the listener
						// learns of it through the CANCELED case.
						transferUtility.cancel(uploadObserver.getId());
						break;
					case PENDING_CANCEL:
						Log.e("S3Manager", "Pending Cancel state");
						break;
					case PENDING_PAUSE:
						Log.e("S3Manager", "Pending Pause state");
						break;
					case PENDING_NETWORK_DISCONNECT:
						Log.e("S3Manager", "Pending Network disconnect state");
						break;
					case UNKNOWN:
						Log.e("S3Manager", "Unknown state");
						break;
					default:
						break;
				}
			}

			@Override
			public void onProgressChanged(int id, long bytesCurrent, long bytesTotal)
			{
				// Whole percentage by integer division, e.g. 300 of 1200 bytes gives 25; a zero
				// total is skipped.
				if (progressListener != null && bytesTotal != 0)
					progressListener.onProgress((bytesCurrent * 100) / bytesTotal, bytesCurrent);
			}

			@Override
			public void onError(int id, Exception ex)
			{
				// The exception message becomes the cause and may be null.
				if (progressListener != null && !failReported) progressListener.onFail(-2, ex.getMessage());
				failReported = true;
			}
		});
	}
	
	@Override
	public String createLink(String objectKey)
	{
		// The key is appended as given, e.g. photos/1.jpg gives endpoint/bucket/photos/1.jpg,
		// using the configured bucket rather than any upload bucket.
		return baseConfiguration.getS3Configuration().getEndpoint() + "/" + baseConfiguration.getS3Configuration().getBucket() + "/" + objectKey;
	}
	
	@Override
	public String getBucket()
	{
		return baseConfiguration.getS3Configuration().getBucket();
	}
	
	/**
	 * Downloads are a no-op for this provider.
	 */
	@Override
	public void download(String objectKey, String path) throws IOException
	{
	
	}
}
