/*
 * Runs one download on a worker thread: run resumes from the existing file's length with a Range
 * header, streams the body to disk and reports each state change through update to the info's
 * listener. pause and cancel may come from another thread and share stopState and call with run. A
 * stop before the request exists is seen at the start of run or right after the call is built. A
 * stop during the transfer cancels the call, which makes execute or read throw into the catch. A
 * canceled download deletes its file; a paused one keeps it for the next run.
 */
package task;

import download.DownloadInfo;
import download.DownloadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads one task's url with DownloadManager's client to its file (filePath, or dir or the cache dir
 * plus the url's last segment). A paused task keeps its partial file and resumes with a Range request.
 */
public final class DownloadTask implements Runnable {
    private final DownloadInfo info;
    private volatile Call call;
    /**
     * 0 until pause or cancel stores the status that run reports when it ends.
     */
    private volatile int stopState;

    public DownloadTask(DownloadInfo info) {
        this.info = info;
    }

    public DownloadInfo getInfo() {
        return info;
    }

    public void pause() {
        stop(DownloadManager.STATUS_PAUSED);
    }

    public void cancel() {
        stop(DownloadManager.STATUS_CANCELED);
    }

    /**
     * With a call in flight this only cancels it, and run's catch does the deleting and reporting;
     * with none, the state is reported here unless the download has already completed, so a
     * finished file is left alone.
     */
    private void stop(int state) {
        stopState = state;
        Call c = call;
        if (c != null) c.cancel();
        else if (info.getState() != DownloadManager.STATUS_COMPLETED) {
            if (state == DownloadManager.STATUS_CANCELED) file().delete();
            update(state);
        }
    }

    private File file() {
        if (info.getFilePath() != null) return new File(info.getFilePath());
        String dir = info.getDir() != null ? info.getDir() : info.getConfig().getCacheDir();
        return new File(dir, info.getUrl().substring(info.getUrl().lastIndexOf('/') + 1));
    }

    @Override
    public void run() {
        if (stopState != 0) return;
        File file = file();
        // Bytes already on disk become the resume point; with no file, 0 asks for the whole
        // resource as "bytes=0-".
        long from = file.exists() ? file.length() : 0;
        Request.Builder request = new Request.Builder().url(info.getUrl()).header("Range", "bytes=" + from + "-");
        if (info.getReferer() != null) request.header("Referer", info.getReferer());
        call = DownloadManager.getInstance().getClient().newCall(request.build());
        // A stop that lands after the check above but before call is set finds call null, so it is
        // applied here; execute then fails and the catch reports stopState.
        if (stopState != 0) call.cancel();
        update(DownloadManager.STATUS_DOWNLOADING);
        try (Response response = call.execute()) {
            if (response.code() == 416 && ("bytes */" + from).equals(response.header("Content-Range"))) {
                info.setTotalSize(from);
                info.setDownloadedSize(from);
                info.setFilePath(file.getPath());
                update(DownloadManager.STATUS_COMPLETED);
                return;
            }
            if (!response.isSuccessful() || response.body() == null) throw new IllegalStateException("HTTP " + response.code());
            // Only 206 means the Range was honoured; a 200 carries the whole body, so the file is
            // overwritten and counting restarts at 0.
            boolean append = response.code() == 206;
            long received = append ? from : 0;
            long length = response.body().contentLength();
            // An unknown length (-1) is kept as is; otherwise 400 bytes on disk plus 600 remaining
            // gives 1000.
            info.setTotalSize(length < 0 ? length : received + length);
            file.getParentFile().mkdirs();
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file, append)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    info.setDownloadedSize(received += n);
                    update(DownloadManager.STATUS_DOWNLOADING);
                }
            }
            info.setFilePath(file.getPath());
            update(DownloadManager.STATUS_COMPLETED);
        } catch (Exception e) {
            // An error caused by a stop carries that stop's status; any other error, including a
            // non-2xx reply, reports FAILED and keeps the partial file.
            if (stopState == DownloadManager.STATUS_CANCELED) file.delete();
            update(stopState != 0 ? stopState : DownloadManager.STATUS_FAILED);
        } finally {
            // Cleared so that a later pause or cancel, finding no call, reports its state
            // directly.
            call = null;
        }
    }

    private void update(int state) {
        info.setState(state);
        if (info.getListener() != null) info.getListener().onUpdate(info);
    }
}
