/*
 * Helpers for files on disk: directory creation, recursive deletion, Java-serialized object and
 * raw byte reads and writes, and saving a share image. Share paths start from the app's external
 * pictures directory when external storage is mounted, otherwise from the context's cache
 * directory, and ensureDirectory creates the folder before the path is returned. Many methods
 * catch exceptions, print the stack trace and report failure through null or false instead of
 * throwing.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import com.solsanix.hsinghaipiano.base.App;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class FileUtils {
    public static final String TAG = "uc.e";


    public static final String  APP_DIR_NAME              = "POPPiano";
    public static final int     BUFFER_SIZE               = 8 * 1024; // 8 kb
    public static final String  SHARE_DIR                 = "share";

    public static Bitmap compressBitmap(Bitmap src, int maxKB) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        src.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Re-encodes as JPEG, dropping quality by 10 from 100 until the size is at most maxKB
        // kilobytes or quality reaches 30; integer division counts 1535 bytes as 1 KB. For maxKB
        // 50 and a 200 KB first pass, it tries 90, 80 and so on, stopping at 30 even if still too
        // large.
        while (baos.toByteArray().length / 1024 > maxKB && options > 30) {
            baos.reset();
            options -= 10;
            src.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        // Decodes the last encoding into a new Bitmap; src itself is left unchanged.
        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
        return BitmapFactory.decodeStream(bais, null, null);
    }

    /**
     * An existing directory returns true; otherwise mkdirs decides, and it returns false when a
     * plain file already holds that path.
     */
    public static boolean ensureDirectory(String dirPath) {
        final File dirFile = new File(dirPath);

        if (dirFile.exists()) {
            if (dirFile.isDirectory()) {
                return true;
            }
        }

        return dirFile.mkdirs();
    }

    /**
     * Unlike ensureDirectory, any existing path counts as success, even a plain file; mkdirs runs
     * only when nothing is there.
     */
    public static boolean createFolder(String dirPath){
        boolean created = true;
           if (!fileExists(dirPath)){
            final File dirFile = new File(dirPath);
            created = dirFile.mkdirs();
        }
        return created;
    }

    /**
     * Depth-first: children are deleted before their directory, and the first child that fails
     * stops the walk and returns false, with earlier siblings already gone. Plain files go
     * straight to the final delete.
     */
    public static boolean deleteRecursively(File f) {
        if (f != null && f.isDirectory()) {
            String[] subFiles = f.list();
            if (subFiles != null) {
                for (String child : subFiles) {
                    if (!deleteRecursively(new File(f, child))) {
                        return false;
                    }
                }
            }
        }
        return f.delete();
    }

    /**
     * Walks a tree depth-first, deleting every file except those whose name contains "uuid"; a
     * directory is removed only when it ends up empty, so a kept file also keeps its parents. With
     * deletePath false, the contents of root are cleared but root itself stays. Exceptions are
     * printed and swallowed.
     */
    public static void deletePath(String path, boolean deletePath) {
        if (!TextUtils.isEmpty(path)) {
            try {
                File root = new File(path);
                if (root.isDirectory()) {
                    File[] files = root.listFiles();
                    for (File f : files) {
                        deletePath(f.getAbsolutePath(), true);
                    }
                }
                if (deletePath) {
                    if (!root.isDirectory()) {
                        if(root.getName().contains("uuid")){
                            return;
                        }else {
                            root.delete();
                        }
                    } else if (root.listFiles().length == 0) {
                        root.delete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads one object with Java serialization; any failure, such as a missing file or an unknown
     * class, is printed and gives null.
     */
    public static Object readObjectFromFile(String path) {
        ObjectInputStream is = null;
        try {
            is = new ObjectInputStream(new FileInputStream(path));
            return is.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if(is!=null)
                    is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Null and empty paths give false; otherwise this is File.exists, which is true for files and
     * directories alike.
     */
    public static boolean fileExists(String filePath) {
        if(filePath == null || filePath.length() < 1){
            return false;
        }

        boolean exist = true;

        final File file = new File(filePath);
        if (!file.exists()) {
            exist = false;
        }

        return exist;
    }

    public static String getShareImagePath(Context context) {
        // The file name is fixed, so each save overwrites the previous share image.
        return getShareDirPath(context, SHARE_DIR) + "share.jpg";
    }

    /**
     * Builds base + dir + separator, for example the pictures path, then the APP_DIR_NAME folder,
     * then "share/". It returns null when the directory cannot be created.
     */
    public static String getShareDirPath(Context context, String dir) {
        StringBuilder sbDir = new StringBuilder();
        if (isExternalStorageMounted()) {
            sbDir.append(getExternalPicturesPath());
        } else {
            sbDir.append(getCacheDirPath(context));
        }
        // Both bases end in a separator, so dir is appended directly.
        sbDir.append(dir).append(File.separator);
        String path = sbDir.toString();

        boolean success = ensureDirectory(path);
        if (success) {
            return path;
        } else {
            return null;
        }
    }
    /**
     * Uses App.application, not the caller's context.
     */
    public static String getExternalPicturesPath() {
        return App.application.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + APP_DIR_NAME + File.separator;
    }
    public static String getCacheDirPath(Context context) {
        File dir = context.getCacheDir();
        if (dir == null) {
            return null;
        }
        return dir.getAbsolutePath() + "/";
    }
    /**
     * Only the MEDIA_MOUNTED state counts; a read-only mount gives false.
     */
    public static boolean isExternalStorageMounted() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return true;
        }
        return false;
    }

    /**
     * Writes the bitmap as PNG, where the quality value 100 has no effect, into the share path. It
     * returns null only when the stream cannot be opened; failures in createNewFile, flush or
     * close are printed, and the file is still returned.
     */
    public static File saveShareBitmap(Context context, Bitmap bitmap) {
        File file = new File(getShareImagePath(context));
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        try {
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return file;
    }

    /**
     * Drains the stream in BUFFER_SIZE chunks into memory and closes it in every case, including
     * the caller's own stream. A null input or an IOException gives null.
     */
    public static byte[] readStreamBytes(InputStream is) {
        if (is == null) {
            return null;
        }
        BufferedInputStream bufferedIn = new BufferedInputStream(is);
        ByteArrayOutputStream bufferedOut = new ByteArrayOutputStream();

        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            int count;
            while ((count = bufferedIn.read(buffer)) != -1) {
                bufferedOut.write(buffer, 0, count);
            }
            return bufferedOut.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                bufferedIn.close();
            } catch (IOException e) {
            }
            try {
                bufferedOut.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Same copy loop as readStreamBytes, over a stream from openFileInputStream. A missing file,
     * empty path or read error gives null, while an existing empty file gives a zero-length array.
     */
    public static byte[] readFileBytes(String path) {
        InputStream is = openFileInputStream(path);
        if (is == null) {
            return null;
        }
        BufferedInputStream bufferedIn = new BufferedInputStream(is);
        ByteArrayOutputStream bufferedOut = new ByteArrayOutputStream();

        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            int count;
            while ((count = bufferedIn.read(buffer)) != -1) {
                bufferedOut.write(buffer, 0, count);
            }
            return bufferedOut.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                bufferedIn.close();
            } catch (IOException e) {
            }
            try {
                bufferedOut.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Gives null instead of throwing when the path is empty, missing or cannot be opened; the
     * caller must close the stream it gets back.
     */
    public static InputStream openFileInputStream(String path) {
        InputStream inputStream = null;
        if (fileExists(path)) {
            File file = new File(path);
            try {
                inputStream = new FileInputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return inputStream;
    }

    /**
     * Creates missing parent directories, then serializes obj. On any failure, such as obj not
     * being Serializable, the partly written file is deleted, so a later readObjectFromFile finds
     * no file and returns null.
     */
    public static void writeObjectToFile(String path, Object obj) {
        File file = new File(path);
        if(!file.getParentFile().exists()){
            try {
                file.getParentFile().mkdirs();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        ObjectOutputStream os = null;
        try {
            os = new ObjectOutputStream(new FileOutputStream(path));
            os.writeObject(obj);
        } catch (Exception e) {
            e.printStackTrace();
            if (file.exists())
                try {
                    file.delete();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Creates missing parent directories and writes data through a BUFFER_SIZE buffer. It returns
     * false on any exception while opening or writing, for example null data.
     */
    public static boolean writeBytesToFile(String path, byte[] data) {
        File file = new File(path);
        if(!file.getParentFile().exists()){
            try {
                file.getParentFile().mkdirs();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        OutputStream outputStream = null;

        try {
            outputStream = new BufferedOutputStream(new FileOutputStream(path), BUFFER_SIZE);
            outputStream.write(data);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return false;
    }
}
