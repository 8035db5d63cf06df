/*
 * Process-wide entry point for downloads. init stores the Application and DownloadConfig, starts
 * binding to DownloadService and builds one shared OkHttpClient with 10-second timeouts and the
 * platform's default certificate and hostname checks. addTask turns a DownloadRequestBuilder into
 * a DownloadInfo with a fresh id and hands it to the service's binder, and pause, cancel, resume
 * and getTaskMap forward to that same binder. The binder arrives asynchronously through
 * DownloadServiceConnection and is cleared on disconnect, so each forwarding call checks it for
 * null first. Lookups by id or url go to TaskStore instead of the service.
 */
package download;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;
import android.util.SparseArray;

import cn.abcpiano.download.service.DownloadService;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import task.DownloadTask;
import task.TaskStore;
import listener.OnDownloadListener;

public class DownloadManager {
    private static final String TAG = "DownloadManager";
    /**
     * Static, so one client is shared by all callers; it stays null until initClient succeeds, and
     * addTask refuses tasks while it is null.
     */
    private static OkHttpClient client;
    /**
     * 待开始
     */
    public final static int STATUS_IDLE = 0;
    /**
     * 准备中
     */
    public final static int STATUS_WAITING = 1;
    /**
     * 下载中
     */
    public final static int STATUS_DOWNLOADING = 2;
    /**
     * 已暂停
     */
    public final static int STATUS_PAUSED = 3;
    /**
     * 下载完成
     */
    public final static int STATUS_COMPLETED = 4;
    /**
     * 下载失败
     */
    public final static int STATUS_FAILED = 5;
    /**
     * 下载取消
     */
    public final static int STATUS_CANCELED = 6;
    /**
     * 下载删除
     */
    public final static int STATUS_DELETED = 7;
    /**
     * 重试中
     */
    public final static int STATUS_RETRYING = 8;

    /**
     * Source of task ids: raised once per addTask call that passes the null checks, so the first
     * id is 1. It lives only in memory and starts again from 0 in a new process.
     */
    private int taskCounter;
    private Application context;
    private DownloadConfig config; // 配置信息
    /**
     * Set only through setBinder from DownloadServiceConnection; it is null until the service
     * connects and again after it disconnects.
     */
    private DownloadService.DownloadBinder binder;
    /**
     * Non-null while a bind request is pending or active; together with binder it keeps
     * bindService from binding twice.
     */
    private ServiceConnection connection;

    /**
     * Static so the inner connection class can set the private binder field; it returns the binder
     * it was given.
     */
    public static DownloadService.DownloadBinder setBinder(DownloadManager downloadManager, DownloadService.DownloadBinder binder) {
        downloadManager.binder = binder;
        return binder;
    }

    /**
     * Holder idiom: the JVM creates INSTANCE when SingletonHolder is first used, on the first
     * getInstance call, and class initialization guarantees it is created once.
     */
    private static class SingletonHolder {
        private static final DownloadManager INSTANCE = new DownloadManager();

        public static DownloadManager getInstance() {
            return INSTANCE;
        }
    }

    private DownloadManager() {
    }

    public static class DownloadConfig {

        /**
         * Default cache size is 100 * 0x100000 (1,048,576) = 104,857,600. cacheDir has no default
         * and stays null unless set.
         */
        private long cacheSize = 100 * 0x100000L;
        private String cacheDir;// 缓存目录
        private long threshold = 100;

        public DownloadConfig() {
        }

        public String getCacheDir() {
            return cacheDir;
        }

        public long getCacheSize() {
            return cacheSize;
        }

        public long getThreshold() {
            return threshold;
        }

        /**
         * Setters return this so calls chain, e.g. new
         * DownloadConfig().setCacheDir(dir).setCacheSize(size).
         */
        public DownloadConfig setCacheDir(String cacheDir) {
            this.cacheDir = cacheDir;
            return this;
        }

        public DownloadConfig setCacheSize(long cacheSize) {
            this.cacheSize = cacheSize;
            return this;
        }

        public DownloadConfig setThreshold(long threshold) {
            this.threshold = threshold;
            return this;
        }
    }


    public DownloadConfig getConfig() {
        return config;
    }

    /**
     * 根据任务的编号来获得对应的任务
     * @param id 任务的任务号
     * @return 任务信息
     */
    public DownloadInfo getTaskById(long id) {
        return TaskStore.getInstance().getTaskById(id);
    }

    /**
     * 根据任务的url来获得对应的任务
     * @param url 任务的url
     * @return 任务信息
     */
    public DownloadInfo getTaskByUrl(String url) {
        return TaskStore.getInstance().getTaskByUrl(url);
    }

    /**
     * Returns null, not an empty map, while no binder is connected, so callers must null-check the
     * result.
     */
    public SparseArray<DownloadTask> getTaskMap() {
        if (binder != null) {
            return binder.getTaskMap();
        }
        return null;
    }

    public OkHttpClient getClient() {
        return client;
    }


    /**
     * 获取使用系统默认证书校验的TrustManager
     * @return 系统默认的X509TrustManager
     */
    public static X509TrustManager createDefaultTrustManager() {
        // Passing a null KeyStore makes the factory load the platform's default trusted CA
        // certificates; the first X509TrustManager it yields is returned.
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            throw new IllegalStateException(e);
        }
        // Reached only when the factory produced no X509TrustManager; failures while creating or
        // initializing the factory are wrapped in IllegalStateException above.
        throw new IllegalStateException("No default X509TrustManager");
    }

    /**
     * 创建使用系统默认证书校验的SSLSocketFactory
     * @return SSLSocketFactory
     */
    private SSLSocketFactory createSslSocketFactory() throws NoSuchAlgorithmException,
            KeyManagementException {
        // The context gets no key managers and only the default trust manager, so server
        // certificates are checked against the system CA store and no client certificate is
        // offered.
        SSLContext sslContext = SSLContext.getInstance("SSL");
        sslContext.init(null, new X509TrustManager[]{createDefaultTrustManager()}, new SecureRandom());
        return sslContext.getSocketFactory();
    }

    public static DownloadManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Binding starts before the client is built. A KeyManagementException or
     * NoSuchAlgorithmException is only printed, leaving client as it was, so addTask keeps
     * returning -1 while it is null.
     */
    public void init(Application context, DownloadConfig config) {
        this.context = context;
        this.config = config;
        bindService();
        try {
            initClient();
        } catch (KeyManagementException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the static client on every call. The socket factory and the trust manager it was
     * built from are passed together as the pair OkHttp's two-argument sslSocketFactory expects.
     */
    private void initClient() throws KeyManagementException, NoSuchAlgorithmException {
        // 10秒超时，主机名和证书使用系统默认的校验
        client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
                .sslSocketFactory(createSslSocketFactory(), createDefaultTrustManager())
                .build();
    }

    /**
     * pause, cancel and resume do nothing while binder is null; the id is the value addTask
     * returned.
     */
    public void pause(long id) {
        if (binder != null) {
            binder.pause(id);
        }
    }

    public void cancel(long id) {
        if (binder != null) {
            binder.cancel(id);
        }
    }

    public void resume(long id) {
        if (binder != null) {
            binder.resume(id);
        }
    }
    /**
     * Only url is set at construction; every other field stays null unless its setter is called.
     * Values are read back only through the private static getters below, which addTask uses to
     * copy them into a DownloadInfo.
     */
    public static class DownloadRequestBuilder {
        private String url;
        private String mimeType;
        private String title;
        private String md5;
        private String filePath;
        private String tag;
        private String dir;
        private OnDownloadListener listener;
        private String referer;

        public DownloadRequestBuilder(String url) {
            this.url = url;
        }

        private static OnDownloadListener getListener(DownloadRequestBuilder downloadRequestBuilder) {
            return downloadRequestBuilder.listener;
        }

        private static String getUrl(DownloadRequestBuilder downloadRequestBuilder) {
            return downloadRequestBuilder.url;
        }

        private static String getMimeType(DownloadRequestBuilder downloadRequestBuilder) {
            return downloadRequestBuilder.mimeType;
        }

        private static String getTitle(DownloadRequestBuilder downloadRequestBuilder) {
            return downloadRequestBuilder.title;
        }

        private static String getMd5(DownloadRequestBuilder downloadRequestBuilder) {
            return downloadRequestBuilder.md5;
        }

        private static String getFilePath(DownloadRequestBuilder downloadRequestBuilder) {
            return downloadRequestBuilder.filePath;
        }

        private static String getTag(DownloadRequestBuilder downloadRequestBuilder) {
            return downloadRequestBuilder.tag;
        }

        private static String getDir(DownloadRequestBuilder downloadRequestBuilder) {
            return downloadRequestBuilder.dir;
        }

        private static String getReferer(DownloadRequestBuilder downloadRequestBuilder) {
            return downloadRequestBuilder.referer;
        }

        public DownloadRequestBuilder setDir(String dir) {
            this.dir = dir;
            return this;
        }

        public DownloadRequestBuilder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public DownloadRequestBuilder setMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public DownloadRequestBuilder setMd5(String md5) {
            this.md5 = md5;
            return this;
        }

        public DownloadRequestBuilder setListener(OnDownloadListener listener) {
            this.listener = listener;
            return this;
        }

        public DownloadRequestBuilder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public DownloadRequestBuilder setReferer(String referer) {
            this.referer = referer;
            return this;
        }

        public DownloadRequestBuilder setTitle(String title) {
            this.title = title;
            return this;
        }
    }


    /**
     * Returns the new task id, or -1 when the builder is null, init has not run, the client is
     * missing or the service is not yet bound.
     */
    public long addTask(DownloadRequestBuilder downloadRequestBuilder) {
        if (downloadRequestBuilder != null && context != null) {
            if (getClient() == null) {
                Log.d(TAG, "net client init error");
                return -1L;
            }
            // Starts a bind if none is pending. The binding completes later in onServiceConnected,
            // so a call right after a fresh bind still finds binder null and returns -1.
            bindService();
            // The counter is raised before the binder check, so a rejected call still uses up an
            // id: with counter 0 and no binder this call returns -1, and the next accepted one
            // gets id 2.
            taskCounter++;
            DownloadInfo downloadInfo = new DownloadInfo();
            downloadInfo.setUrl(DownloadRequestBuilder.getUrl(downloadRequestBuilder));
            downloadInfo.setMimeType(DownloadRequestBuilder.getMimeType(downloadRequestBuilder));
            downloadInfo.setTitle(DownloadRequestBuilder.getTitle(downloadRequestBuilder));
            downloadInfo.setMd5(DownloadRequestBuilder.getMd5(downloadRequestBuilder));
            downloadInfo.setId(taskCounter);
            downloadInfo.setState(STATUS_IDLE);
            downloadInfo.setFilePath(DownloadRequestBuilder.getFilePath(downloadRequestBuilder));
            downloadInfo.setTag(DownloadRequestBuilder.getTag(downloadRequestBuilder));
            downloadInfo.setDir(DownloadRequestBuilder.getDir(downloadRequestBuilder));
            downloadInfo.setReferer(DownloadRequestBuilder.getReferer(downloadRequestBuilder));
            // Every task receives the manager's current config object itself, not a copy.
            downloadInfo.setConfig(config);
            downloadInfo.setOnDownloadListener(DownloadRequestBuilder.getListener(downloadRequestBuilder));
            if (binder != null) {
                binder.addTask(downloadInfo);
                return taskCounter;
            } else {
                return -1;
            }
        } else {
            Log.d(TAG, "DownloadManager init error");
            return -1;
        }
    }

    private void bindService() {
        // Both must be null: a non-null connection with a null binder means a bind request is
        // still pending, so binding again is skipped.
        if (binder == null && connection == null) {
            connection = new DownloadServiceConnection();
            Intent downloadService = new Intent(context,
                    DownloadService.class);
            // If the system refuses the bind, connection is reset so a later init or addTask can
            // try again.
            if (!context.bindService(downloadService, connection, Context.BIND_AUTO_CREATE)) {
                connection = null;
            }
        }
    }


    /**
     * Wrapper class that monitors the lifecycle of the DownloadService.
     */
    private class DownloadServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // A binder of any other type is ignored, leaving binder null.
            if (service instanceof DownloadService.DownloadBinder) {
                DownloadManager.setBinder(DownloadManager.this, (DownloadService.DownloadBinder) service);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // Clearing the binder makes calls wait until the existing binding reconnects.
            DownloadManager.setBinder(DownloadManager.this, null);
        }
    }

}
