package com.melveren.androidstorage.interfaces;

/**
 * Callbacks for one transfer. Callers here pass bytes transferred so far as totalBytes.
 */
public interface IStorageProgressListener
{
	void onStart();
	void onFinish(String link);
	void onFail(int code, String cause);
	void onProgress(double percentage, long totalBytes);
}
