/*
 * Keeps a process-wide map from a URL's hashCode to its download progress, so two URLs with the
 * same hash share one entry. Null or empty URLs are ignored on write and read back as 0.
 */
package app.util;

import android.text.TextUtils;

import java.util.LinkedHashMap;

/**
 * 下载进度缓存
 */
public class DownloadProgressCache {
    public static LinkedHashMap<Integer, Long> progressMap = new LinkedHashMap<Integer, Long>();

    public static void clear() {
        progressMap.clear();
    }

    public static void remove(String url) {
        progressMap.remove(url.hashCode());
    }

    public static long getProgress(String url) {
        if (TextUtils.isEmpty(url) || !progressMap.containsKey(url.hashCode()))
            return 0;
        // Unknown URLs already returned 0 above, so the stored Long here is never null when
        // unboxed.
        return progressMap.get(url.hashCode());
    }

    public static void setProgress(String url, long progress) {
        if (TextUtils.isEmpty(url))
            return;
        progressMap.put(url.hashCode(), progress);
    }
}
