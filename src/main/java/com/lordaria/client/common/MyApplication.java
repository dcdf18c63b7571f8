/*
 * Runs once per process: onCreate stores the instance, installs CrashHandler on the current
 * thread, fills the GlobalState device fields, sets up the ImageLoader singleton, and registers
 * callbacks that drop destroyed activities from the list. Activities join that list only through
 * addActivity, and finishAllActivities finishes every listed activity and empties the list.
 * ImageLoader runs its tasks on the shared ThreadPoolManager pool and caches to a directory chosen
 * by how much external storage is free. The remaining helpers create or clear files and folders
 * under the external storage root.
 */
package com.lordaria.client.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a static reference to itself and a list of open activities for finishing them all
 * together; an activity leaves the list when it is destroyed.
 */
public class MyApplication extends Application {
    /**
     * Assigned in onCreate; getInstance returns null before that runs.
     */
    private static MyApplication instance;
    /**
     * Kept in insertion order; an activity added twice stays twice, and remove(Object) in the
     * destroy callback drops only its first occurrence.
     */
    private List<Activity> activityStack = new ArrayList<Activity>();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the steps below, so getInstance already returns this object while they run.
        instance = this;
        // 初始化异常处理机制
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(getApplicationContext());
        // The handler is attached only to the thread running onCreate, the main thread; other
        // threads keep their existing handler.
        Thread.currentThread().setUncaughtExceptionHandler(crashHandler);
        // Device fields are filled before ImageLoader setup, so they are set by the time onCreate
        // returns.
        initDeviceInfo();
        // 初始化ImageLoader
        initImageLoader(getApplicationContext());
        // A destroyed activity leaves the list that addActivity keeps.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                activityStack.remove(activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * 初始化ImageLoader
     */
    public static void initImageLoader(Context context) {
        // Normal loads and cached-image loads both run on the single pool from ThreadPoolManager.
        // LIFO starts the newest request first. The memory cache is limited to 2 * 1024 * 1024 =
        // 2,097,152 bytes and keeps only one size per image URI, and disk file names are MD5
        // hashes of the URI.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(3)
                .diskCacheExtraOptions(480, 800,
                        null)
                .taskExecutor(ThreadPoolManager
                        .getInstance()
                        .getExecutor())
                .taskExecutorForCachedImages(ThreadPoolManager
                        .getInstance()
                        .getExecutor())
                .threadPoolSize(3)
                .defaultDisplayImageOptions(
                        DisplayImageOptions.createSimple())
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())

                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .memoryCacheSize(2 * 1024 * 1024)
                .diskCacheSize(50 * 1024 * 1024)
                .memoryCache(
                        new com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache(
                                2 * 1024 * 1024))
                .diskCache(new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(
                        getDiskCacheDir(context)))

                .build()
                ;

        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }

    public static File getDiskCacheDir(Context context) {
        // The threshold is 10 * 1024 * 1024 = 10,485,760 bytes. Above it, the path is the external
        // root plus "/Android/data/<package>/cache/". Otherwise the external cache dir is used, or
        // internal storage when that is null; with 8 MB free or storage unmounted, the fallback
        // branch runs.
        if (getAvailableExternalSize() > 10 * 1024 * 1024) {
            final String cachePath = "/Android/data/"
                    + context.getPackageName() + "/cache/";
            return new File(Environment.getExternalStorageDirectory().getPath()
                    + cachePath);
        } else {
            return context.getExternalCacheDir() != null ? context
                    .getExternalCacheDir() : context.getCacheDir();
        }
    }

    public static long getAvailableExternalSize() {
        if (isExternalStorageMounted()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            // Block size and block count are multiplied as longs, so large cards do not overflow,
            // e.g. 1,000 blocks * 4,096 bytes = 4,096,000 bytes. The method returns 0 when storage
            // is not mounted.
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            return availableBlocks * blockSize;
        } else {
            return 0;
        }

    }

    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * 判断外部存储上的文件或文件夹是否存在
     */
    public boolean exists(String path) {
        // The path is taken relative to the external storage root, not the working directory.
        return new File(Environment.getExternalStorageDirectory(), path).exists();
    }

    public void initDeviceInfo() {
        // 获取手机唯一deviceid
        GlobalState.deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        GlobalState.deviceBrand = Build.BRAND;
        GlobalState.deviceModel = Build.MODEL;
        // Build.VERSION.SDK is the API level as a string, not the int SDK_INT.
        GlobalState.sdkVersion = Build.VERSION.SDK;
        GlobalState.releaseVersion = Build.VERSION.RELEASE;
    }

    /**
     * 系统内存不足的时候调用
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Intent intent = new Intent();
        intent.setAction("kill_activity_action");
        // Sends only a broadcast with the action "kill_activity_action"; what happens next depends
        // on receivers registered for that action.
        sendBroadcast(intent);
    }

    /**
     * 添加Activity到容器中
     */
    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 遍历所有Activity并finish
     */
    public void finishAllActivities() {
        for (Activity activity : activityStack) {
            activity.finish();
        }
        // Runs after finish has been called on every entry; a destroy callback that runs after
        // this calls remove on an empty list, which does nothing.
        activityStack.clear();
    }

    /**
     * 清除文件内容
     */
    public void clearFile(File file) {
        FileWriter fw;
        try {
            // A null file returns silently; otherwise FileWriter opens in overwrite mode and
            // writing "" leaves the file at zero length. An IOException is printed and not
            // rethrown.
            if (file == null) {
                return;
            }
            fw = new FileWriter(file);
            fw.write("");
            fw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false only when storage is not mounted; the mkdirs results are ignored, so true does
     * not prove the folders exist. It first creates "1A" under the root, then the parent of path,
     * e.g. "1A/img/x.jpg" leads to root/1A/img.
     */
    public boolean ensureParentDirectory(String path) {
        // 判断SDCard是否存在
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (!sdCardExist) {
            return false;
        }
        String dir = Environment.getExternalStorageDirectory() + "/1A";
        if (!new File(dir).exists()) { // 创建文件夹
            new File(dir).mkdirs();
        }
        dir = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath(), path).getParent();
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return true;
    }

    /**
     * Same mount check and "1A" folder creation as ensureParentDirectory, without the per-path
     * step.
     */
    public boolean createAppDirectory() {
        // 判断SDCard是否存在
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (!sdCardExist) {
            return false;
        }
        String dir = Environment.getExternalStorageDirectory() + "/1A";
        if (!new File(dir).exists()) { // 创建文件夹
            new File(dir).mkdirs();
        }
        return true;
    }
}
