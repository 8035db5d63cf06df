/*
 * Holds one process-wide, thread-safe map from task id to its DownloadInfo; a put with an id that
 * is already there replaces the earlier entry.
 */
package task;

import download.DownloadInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The tasks the download service has been given, by id. */
public final class TaskStore {
    private static final TaskStore INSTANCE = new TaskStore();
    private final Map<Long, DownloadInfo> tasks = new ConcurrentHashMap<>();

    public static TaskStore getInstance() {
        return INSTANCE;
    }

    public void put(DownloadInfo info) {
        tasks.put(info.getId(), info);
    }

    public void remove(long id) {
        tasks.remove(id);
    }

    public DownloadInfo getTaskById(long id) {
        return tasks.get(id);
    }

    /**
     * Scans every task; when several share a url, the one returned depends on the map's iteration
     * order, and no match gives null.
     */
    public DownloadInfo getTaskByUrl(String url) {
        for (DownloadInfo info : tasks.values()) {
            if (info.getUrl() != null && info.getUrl().equals(url)) return info;
        }
        return null;
    }
}
