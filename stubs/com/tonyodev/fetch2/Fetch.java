// Stand-in for Fetch2 (JitPack only); downloads requests into their files over OkHttp (file: URLs,
// which the Firebase Storage stand-in hands out, are copied), at most the concurrency limit at once
// (highest priority first), and tells its listeners on the main thread; any failure is an onError.
// Downloads are kept in memory for the process's life.
package com.tonyodev.fetch2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.tonyodev.fetch2downloaders.OkHttpDownloader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class Fetch {
    public interface Func<T> {
        void call(T result);
    }

    private static final AtomicLong SEQUENCE = new AtomicLong();

    private final String namespace;
    private final OkHttpDownloader downloader;
    private final boolean logging;
    private final ThreadPoolExecutor executor;
    private final Map<Integer, Download> downloads = new LinkedHashMap<>();
    private final List<FetchListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    private Fetch(Builder builder) {
        namespace = builder.namespace;
        downloader = builder.downloader;
        logging = builder.logging;
        executor = new ThreadPoolExecutor(builder.concurrentLimit, builder.concurrentLimit, 30, TimeUnit.SECONDS, new PriorityBlockingQueue<>());
        executor.allowCoreThreadTimeOut(true);
        if (builder.retryOnNetworkGain) {
            ConnectivityManager cm = (ConnectivityManager) builder.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkRequest internet = new NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build();
            cm.registerNetworkCallback(internet, new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    main.post(Fetch.this::retryNetworkFailures);
                }
            });
        }
    }

    public void addListener(FetchListener listener) {
        listeners.add(listener);
    }

    /**
     * Queues the request. A download with the same id that is still queued or running is handed
     * back as it is; a finished one that is still kept makes REQUEST_WITH_ID_ALREADY_EXIST.
     */
    public void enqueue(Request request, Func<Download> onEnqueued, Func<Error> onError) {
        Download download;
        synchronized (downloads) {
            Download existing = downloads.get(request.getId());
            if (existing != null) {
                if (existing.status == Status.QUEUED || existing.status == Status.DOWNLOADING) {
                    main.post(() -> onEnqueued.call(existing));
                } else {
                    main.post(() -> onError.call(Error.REQUEST_WITH_ID_ALREADY_EXIST));
                }
                return;
            }
            download = new Download(request);
            downloads.put(request.getId(), download);
        }
        main.post(() -> onEnqueued.call(download));
        start(download);
    }

    /** Hands back the download with that id, or null. */
    public void getDownload(int id, Func<Download> callback) {
        Download download;
        synchronized (downloads) {
            download = downloads.get(id);
        }
        main.post(() -> callback.call(download));
    }

    /** Forgets the downloads with that status; their files stay. */
    public void removeAllWithStatus(Status status) {
        for (Download download : take(status)) {
            download.status = Status.REMOVED;
            notify(l -> l.onRemoved(download));
        }
    }

    /** Forgets the download with that id; its file stays. */
    public void remove(int id) {
        Download download;
        synchronized (downloads) {
            download = downloads.remove(id);
        }
        if (download == null) return;
        download.status = Status.REMOVED;
        notify(l -> l.onRemoved(download));
    }

    /** Forgets the downloads with that status and deletes their files. */
    public void deleteAllWithStatus(Status status) {
        for (Download download : take(status)) {
            download.status = Status.DELETED;
            new File(download.request.file).delete();
            notify(l -> l.onDeleted(download));
        }
    }

    private List<Download> take(Status status) {
        List<Download> taken = new ArrayList<>();
        synchronized (downloads) {
            for (Download download : new ArrayList<>(downloads.values())) {
                if (download.status == status) {
                    taken.add(download);
                    downloads.remove(download.getId());
                }
            }
        }
        return taken;
    }

    private void retryNetworkFailures() {
        List<Download> retry = new ArrayList<>();
        synchronized (downloads) {
            for (Download download : downloads.values()) {
                if (download.status == Status.FAILED && download.networkFailure) retry.add(download);
            }
        }
        for (Download download : retry) start(download);
    }

    private void start(Download download) {
        download.status = Status.QUEUED;
        download.error = Error.NONE;
        download.networkFailure = false;
        // Each start, including a retry after network gain, begins again at byte zero and rewrites
        // the file from its start; Fetch2 can instead resume a partial download when the server
        // supports range requests.
        download.downloaded = 0;
        notify(l -> l.onQueued(download));
        executor.execute(new Task(download));
    }

    private void run(Download download) {
        if (download.status != Status.QUEUED) return;
        download.status = Status.DOWNLOADING;
        log("start " + download.request.url);
        boolean local = download.request.url.startsWith("file:");
        try (Response response = local ? null : downloader.execute(download.request.url)) {
            if (!local && !response.isSuccessful()) {
                fail(download, new IOException("HTTP " + response.code() + " for " + download.request.url), false);
                return;
            }
            InputStream source;
            if (local) {
                File stored = new File(URI.create(download.request.url));
                download.total = stored.length();
                source = new FileInputStream(stored);
            } else {
                ResponseBody body = response.body();
                download.total = body.contentLength();
                source = body.byteStream();
            }
            File file = new File(download.request.file);
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            long startTime = SystemClock.elapsedRealtime();
            long lastReport = startTime;
            try (InputStream in = source; OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    if (download.status != Status.DOWNLOADING) return;
                    out.write(buffer, 0, n);
                    download.downloaded += n;
                    long now = SystemClock.elapsedRealtime();
                    if (now - lastReport >= 500) {
                        lastReport = now;
                        long speed = download.downloaded * 1000 / Math.max(1, now - startTime);
                        long eta = download.total > 0 && speed > 0 ? (download.total - download.downloaded) * 1000 / speed : -1;
                        notify(l -> l.onProgress(download, eta, speed));
                    }
                }
            }
            if (download.status != Status.DOWNLOADING) return;
            if (download.total < 0) download.total = download.downloaded;
            download.status = Status.COMPLETED;
            log("completed " + download.request.url);
            notify(l -> l.onCompleted(download));
        } catch (IOException e) {
            // Every IOException on a non-file URL, even one from writing the local file, marks the
            // download for retry on network gain; Fetch2 ties that retry to downloads it failed
            // for lack of a network connection.
            fail(download, e, !local);
        } catch (RuntimeException e) {
            fail(download, e, false);
        }
    }

    private void fail(Download download, Exception e, boolean networkFailure) {
        if (download.status != Status.DOWNLOADING) return;
        download.networkFailure = networkFailure;
        // All failures, HTTP status errors included, become UNKNOWN with the cause attached,
        // whereas Fetch2 reports specific Error values such as HTTP_NOT_FOUND or
        // NO_NETWORK_CONNECTION.
        download.error = Error.UNKNOWN.withThrowable(e);
        download.status = Status.FAILED;
        log("failed " + download.request.url + ": " + e);
        notify(l -> l.onError(download));
    }

    private void notify(Func<FetchListener> event) {
        main.post(() -> {
            for (FetchListener listener : listeners) event.call(listener);
        });
    }

    private void log(String message) {
        if (logging) Log.d("Fetch/" + namespace, message);
    }

    /** Orders the queue: higher priority first, then first come first served. */
    private final class Task implements Runnable, Comparable<Task> {
        final Download download;
        final long sequence = SEQUENCE.incrementAndGet();

        Task(Download download) {
            this.download = download;
        }

        @Override
        public void run() {
            Fetch.this.run(download);
        }

        @Override
        public int compareTo(Task other) {
            int byPriority = other.download.request.priority.compareTo(download.request.priority);
            return byPriority != 0 ? byPriority : Long.compare(sequence, other.sequence);
        }
    }

    public static class Builder {
        private final Context context;
        private final String namespace;
        private int concurrentLimit = 1;
        private boolean logging;
        private boolean retryOnNetworkGain;
        private OkHttpDownloader downloader;

        public Builder(Context context, String namespace) {
            this.context = context.getApplicationContext();
            this.namespace = namespace;
        }

        public Builder setDownloadConcurrentLimit(int limit) {
            concurrentLimit = limit;
            return this;
        }

        public Builder enableLogging(boolean enabled) {
            logging = enabled;
            return this;
        }

        public Builder enableRetryOnNetworkGain(boolean enabled) {
            retryOnNetworkGain = enabled;
            return this;
        }

        public Builder setDownloader(OkHttpDownloader downloader) {
            this.downloader = downloader;
            return this;
        }

        public Fetch build() {
            return new Fetch(this);
        }
    }
}
