/*
 * Application singleton that sets up process-wide services once at startup. onCreate stores the
 * instance in a static field, opens the ACache store, sets the HTTP base address, configures the
 * global Universal Image Loader, runs the login check when no login is recorded, and installs
 * crash handlers. Other classes reach these through static accessors, so getInstance and getAcache
 * return null until onCreate has run. getDisplayOptions builds the per-request image options that
 * the adapters pass to ImageLoader, and the same builder supplies the loader's defaults.
 */
package com.lanneno.ecard;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.pgyersdk.crash.PgyCrashManager;
import com.lanneno.ecard.utils.IsFirstComeInUtils;
import com.lanneno.fk.comlib.base.db.ACache;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.LibApplication;
import com.lanneno.fk.uikitlib.base.multiresolution.Resolution;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ECardApplication extends LibApplication {
    private static ECardApplication context;
    public static ACache mAcache;
    public static ACache getAcache() {
        return mAcache;
    }
    private static List<Activity> activityList;
    /**
     * Creates the list on first call; synchronized so two threads cannot each create a list. The
     * field itself is returned, so every caller shares and mutates the same list.
     */
    public static synchronized List<Activity> getActivityList() {
        if (activityList == null) {
            activityList = new ArrayList<>();
        }
        return activityList;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before ACache.get, which reads this static field, and before any static
        // accessor is used by later code.
        context = this;
        mAcache = ACache.get(context);
        HttpClient.setBaseUrl("http://zwfw.example/lc/");
        // The loader has to be initialised here, before any adapter calls
        // ImageLoader.getInstance().displayImage.
        initImageLoader();

        // 未登录过时进行登录处理
        if (!IsFirstComeInUtils.getLoginStatus(context)) {
            IsFirstComeInUtils.isLogin(ECardApplication.this);
        }
        // crash
        CrashHandler.getInstance().init(this);
        // Registered after the local CrashHandler is initialised, so both are installed for the
        // rest of the process.
        PgyCrashManager.register(this); // 接收相关异常信息和应用通信
    }

    public static ECardApplication getInstance() {
        return context;
    }

    @Override
    public Resolution designResolutionForApp() {
        // Reports a 750 by 1334 design size with the default density to the LibApplication base
        // class.
        return new Resolution(750, 1334, 1, DisplayMetrics.DENSITY_DEFAULT, 1);
    }

    /*
     * 全局的ImageLoader加载
     */
    public static DisplayImageOptions getDisplayOptions(int imgid) {
        // The one placeholder id is shown while loading, for an empty URI and on failure. RGB_565
        // uses 2 bytes per pixel instead of 4 for ARGB_8888, which halves bitmap memory at the
        // cost of alpha. EXACTLY_STRETCHED scales the decoded bitmap to the exact target size.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(imgid)
                .showImageForEmptyUri(imgid)
                .showImageOnFail(imgid)
                .cacheInMemory(true).cacheOnDisc(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(false)
                .build();
    }

    public void initImageLoader() {
        // In-memory images are capped at 480 by 800, decoded on 3 threads at reduced priority,
        // held in a 2 MB frequency-limited cache, and kept at one size per URI. LIFO makes the
        // most recently requested image load first. The disk cache lives under cacheDir/image with
        // MD5-hashed file names. Downloads use a 5 s connect timeout and a 30 s read timeout.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                this)
                .memoryCacheExtraOptions(480, 800).threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024).discCacheSize(50 * 1024 * 1024)
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .discCacheFileCount(100)
                .discCache(new UnlimitedDiscCache(new File(this.getCacheDir() + "/image")))
                // 此行是给磁盘添加自定义的缓存目录
                .defaultDisplayImageOptions(getDisplayOptions(R.mipmap.image_loading))
                .imageDownloader(new BaseImageDownloader(this, 5 * 1000, 30 * 1000))
                .writeDebugLogs().build();
        ImageLoader.getInstance().init(config);
    }
}
