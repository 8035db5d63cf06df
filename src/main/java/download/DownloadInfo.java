/*
 * Carries one download task from DownloadManager.addTask into the bound service. It holds the
 * request fields copied from the builder, the shared DownloadConfig and the caller's listener,
 * plus the progress values and state that change while the task runs. It is a plain mutable bean
 * with one getter and setter per field and no checks, so every value, including null, is stored as
 * given.
 */
package download;

import java.io.Serializable;

import download.DownloadManager.DownloadConfig;
import listener.OnDownloadListener;

/**
 * 下载服务中所需数据结合
 *
 */

public class DownloadInfo implements Serializable {
    /**
     * 任务配置，参数
     */
    private DownloadConfig config;
    private String name;
    /**
     * 文件下载后的本地目录
     */
    private String dir;
    /**
     * 文件的本地路径
     */
    private String filePath;
    private String url;
    private String tag;
    private String title;
    /**
     * 文件的MD5数据摘要
     */
    private String md5;
    private String mimeType;
    /**
     * 文件的request header referer字段
     */
    private String referer;
    /**
     * Both sizes start at 0 and are stored without any unit or range check, so a progress ratio
     * computed from them is undefined while totalSize is still 0.
     */
    private long downloadedSize;
    private long totalSize;
    /**
     * 任务的编号，整数
     */
    private long id;
    private int priority;
    /**
     * Holds one of the DownloadManager STATUS_ codes, 0 to 8. addTask sets STATUS_IDLE (0), which
     * is also the default for a new object, and the setter accepts any int.
     */
    private int state;
    /**
     * Callback supplied through DownloadRequestBuilder.setListener; it is null when the caller set
     * none.
     */
    private OnDownloadListener listener;

    public void setState(int state) {
        this.state = state;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getDir() {
        return dir;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getMd5() {
        return md5;
    }

    public DownloadConfig getConfig() {
        return config;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public String getMimeType() {
        return mimeType;
    }

    public long getId() {
        return id;
    }

    public int getState() {
        return state;
    }

    public OnDownloadListener getListener() {
        return listener;
    }

    public String getTag() {
        return tag;
    }

    public String getReferer() {
        return referer;
    }

    public int getPriority() {
        return priority;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * The setter is named setOnDownloadListener while the getter is getListener; both use the same
     * listener field.
     */
    public void setOnDownloadListener(OnDownloadListener listener) {
        this.listener = listener;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setConfig(DownloadConfig config) {
        this.config = config;
    }

    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    /**
     * addTask fills this from its int counter, so ids start at 1 and rise by one per accepted
     * call, including calls that then return -1 because the service is not yet bound.
     */
    public void setId(long id) {
        this.id = id;
    }
}
