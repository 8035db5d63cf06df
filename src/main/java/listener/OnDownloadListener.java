package listener;

import download.DownloadInfo;

/** Told on the download thread whenever a task's state or received size changes. */
public interface OnDownloadListener {
    void onUpdate(DownloadInfo info);
}
