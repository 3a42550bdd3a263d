/*
 * Callback contract through which a storage provider reports one transfer's start, progress, final
 * link or failure.
 */
package com.melveren.androidstorage.interfaces;

/**
 * Callbacks for one transfer.
 */
public interface IStorageProgressListener
{
	void onStart();
	void onFinish(String link);
	void onFail(int code, String cause);
	void onProgress(double percentage, long bytesTransferred);
}
