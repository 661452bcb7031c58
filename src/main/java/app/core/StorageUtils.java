/*
 * Static helpers choose the app's data and cache folders, prune stale files, measure storage space
 * and track external storage state. appContext and folderName are shared static state that must be
 * set before the folder methods run. The two external flags start false and change only in
 * refreshStorageState, which also notifies every listener, so getDataDir reflects the state at the
 * last refresh.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;

import app.di4.PressReaderApp;
import logging.Logger;

public final class StorageUtils {
    /**
     * Device models compared with Build.MODEL; on these models getInternalDir returns a media
     * folder under the system root instead of the app's files directory.
     */
    public static final String[] blockedDeviceModels = {"NookColor", "NOOKColor", "LogicPD Zoom2"};
    public static Context appContext;
    public static String folderName;
    public static Settings settings;
    public static boolean externalWritable = false;
    public static boolean externalReadable = false;
    public static final LinkedList stateListeners = new LinkedList();

    // Deletes files older than seven days, descending into subdirectories.
    public static void clearOldFiles(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (!file.isFile()) {
            File[] children = file.listFiles();
            if (children != null && children.length > 0) {
                for (File child : children) {
                    if (child.isDirectory()) {
                        clearOldFiles(child);
                    } else if (child.isFile() && Math.abs(System.currentTimeMillis() - child.lastModified()) > 604800000) {
                        child.delete();
                    }
                }
            }
            return;
        }
        if (file.isFile() && Math.abs(System.currentTimeMillis() - file.lastModified()) > 604800000) {
            file.delete();
        }
    }

    public static File getCacheSubdir(String name) {
        // A null or empty name returns the cache root itself and creates nothing. Otherwise the
        // subfolder is made on demand, and the path is returned even if mkdirs fails.
        if (name == null || name.length() == 0) {
            return getPreferredCacheDir();
        }
        File file = new File(getPreferredCacheDir(), name);
        file.mkdirs();
        return file;
    }

    public static File getDataDir(boolean create) {
        File internalDir = null;
        boolean checkOldDataDir = PressReaderApp.getInstance().getUserSettings().preferences.getBoolean("check_old_data_dir", true);
        // Internal memory is used only when external storage is unavailable for this access mode and the user opted in.
        if ((!create || !externalWritable) && (create || !externalReadable)) {
            if (PressReaderApp.getInstance().getUserSettings().preferences.getBoolean("PressReader.UseInternalMemory", false)) {
                internalDir = getInternalDir(appContext);
            }
        }
        // Otherwise external storage is used. With check_old_data_dir on (its default), the
        // storage root is kept only if folderName already exists there; if not, the app-specific
        // external files directory is used, and a null falls back to the root.
        if (internalDir == null) {
            if (checkOldDataDir) {
                internalDir = Environment.getExternalStorageDirectory();
                if (!new File(internalDir, folderName).exists()) {
                    internalDir = appContext.getExternalFilesDir(null);
                }
            } else {
                internalDir = appContext.getExternalFilesDir(null);
            }
            if (internalDir == null) {
                internalDir = Environment.getExternalStorageDirectory();
            }
        }
        // Example: with create true, storage mounted read-only and UseInternalMemory on, this is
        // folderName inside the internal directory.
        File file = new File(internalDir, folderName);
        // Only a write request creates the folder, so a read request can return a path that does
        // not exist yet.
        if (create && !file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getInternalDir(Context context) {
        return !Arrays.asList(blockedDeviceModels).contains(Build.MODEL) ? context.getFilesDir() : new File(Environment.getRootDirectory(), "media");
    }

    public static File getPreferredCacheDir() {
        try {
            File externalCacheDir = appContext.getExternalCacheDir();
            // The external cache is used only when it exists; any exception is logged and falls
            // back to the internal cache.
            return (externalCacheDir == null || !externalCacheDir.exists()) ? appContext.getCacheDir() : externalCacheDir;
        } catch (Throwable th) {
            Logger.logError(th);
            return appContext.getCacheDir();
        }
    }

    /**
     * Returns total capacity when total is true, otherwise the space available to the app, as
     * blocks times block size; for example, 1000 blocks of 4096 bytes give 4,096,000. A missing
     * path or an IllegalArgumentException from StatFs gives 0.
     */
    public static long getStorageBytes(File file, boolean total) {
        long availableBlocksLong;
        long blockSizeLong;
        long bytes = 0;
        if (file.exists()) {
            try {
                StatFs statFs = new StatFs(file.getPath());
                if (total) {
                    availableBlocksLong = statFs.getBlockCountLong();
                    blockSizeLong = statFs.getBlockSizeLong();
                } else {
                    availableBlocksLong = statFs.getAvailableBlocksLong();
                    blockSizeLong = statFs.getBlockSizeLong();
                }
                bytes = availableBlocksLong * blockSizeLong;
            } catch (IllegalArgumentException e) {
                Logger.logError(e);
            }
        }
        return bytes;
    }

    public static void refreshStorageState() {
        String externalStorageState = Environment.getExternalStorageState();
        // A mounted state allows both reading and writing, mounted_ro allows reading only, and any
        // other state disables both.
        if ("mounted".equals(externalStorageState)) {
            externalWritable = true;
            externalReadable = true;
        } else if ("mounted_ro".equals(externalStorageState)) {
            externalWritable = false;
            externalReadable = true;
        } else {
            externalWritable = false;
            externalReadable = false;
        }
        Iterator it = stateListeners.iterator();
        while (it.hasNext()) {
            ((StorageStateListener) it.next()).onStorageStateChanged();
        }
    }

    public interface StorageStateListener {
        void onStorageStateChanged();
    }
}
