/*
 * A bound service whose DownloadBinder is its whole interface. addTask records the download in
 * TaskStore and runs a new DownloadTask on a pool of three threads. pause and cancel reach the
 * running task through a map keyed by id, and resume restarts a paused or failed download from
 * what TaskStore holds.
 */
package cn.abcpiano.download.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.SparseArray;

import download.DownloadInfo;
import download.DownloadManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import task.DownloadTask;
import task.TaskStore;

/** Runs DownloadManager's tasks, three at a time, for as long as it is bound. */
public class DownloadService extends Service {
    /**
     * Keyed by the download id narrowed to int, the same narrowing every lookup here uses.
     */
    private final SparseArray<DownloadTask> tasks = new SparseArray<>();
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final DownloadBinder binder = new DownloadBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // Interrupts running tasks and drops the ones still queued.
        executor.shutdownNow();
        super.onDestroy();
    }

    private void start(DownloadInfo info) {
        DownloadTask task = new DownloadTask(info);
        // A task already under this id, such as one being resumed, is replaced in the map.
        tasks.put((int) info.getId(), task);
        executor.execute(task);
    }

    public class DownloadBinder extends Binder {
        public SparseArray<DownloadTask> getTaskMap() {
            return tasks;
        }

        public void addTask(DownloadInfo info) {
            TaskStore.getInstance().put(info);
            start(info);
        }

        public void pause(long id) {
            DownloadTask task = tasks.get((int) id);
            if (task != null) task.pause();
        }

        public void cancel(long id) {
            DownloadTask task = tasks.get((int) id);
            if (task != null) task.cancel();
            // The entry leaves both the map and TaskStore even when no task is running for it.
            tasks.remove((int) id);
            TaskStore.getInstance().remove(id);
        }

        public void resume(long id) {
            DownloadInfo info = TaskStore.getInstance().getTaskById(id);
            // An id that TaskStore doesn't know is read as state 0.
            int state = info != null ? info.getState() : 0;
            if (state == DownloadManager.STATUS_PAUSED || state == DownloadManager.STATUS_FAILED) start(info);
        }
    }
}
