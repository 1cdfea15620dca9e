/*
 * Wraps the Universal Image Loader's global ImageLoader behind an eagerly created singleton.
 * Callers can display an image in an ImageView with one of five option sets, each built lazily and
 * differing mainly in the placeholder drawable. init must configure that global loader before
 * display or cache calls use it. Several display paths rewrite the URL through
 * insertBeforeExtension to ask for a sized variant of the image. displayProgress drives a
 * ProgressBar from a counter field shared by all its calls, and clearCache removes one URL from
 * both the disk and memory caches.
 */
package com.garsano.beenest.general.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.garsano.beenest.R;

public class ImageLoaderMgr {
    /**
     * Created when the class loads; every caller shares this one instance and the option sets it
     * caches.
     */
    private static ImageLoaderMgr sInstance = new ImageLoaderMgr();
    /**
     * Holds the library's process-wide loader, so configuring it through init also configures this
     * reference.
     */
    private ImageLoader imageLoader;

    private DisplayImageOptions options_normal;
    private DisplayImageOptions options_qyVideo;
    private DisplayImageOptions options_avatar;
    private DisplayImageOptions options_feedback_avatar;
    private DisplayImageOptions options_avatar_rounded;
    /**
     * Simulated progress percentage for displayProgress, shared by every ProgressBar that method
     * is driving.
     */
    private int progress = 0;
    
    public static ImageLoaderMgr getInstance() {
        return sInstance;
    }

    private ImageLoaderMgr() {
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * 不使用显示配置直接加载图片
     */
    public void displayWithNoOption(String uri, ImageView imageView) {
        // Uses the global configuration's default display options, so none of the placeholders
        // defined below apply.
        imageLoader.displayImage(uri, imageView);
    }

    /**
     * 使用默认配置显示图片
     */
    public void display(String uri, ImageView imageView) {
        imageLoader.displayImage(uri, imageView, getOptions());
    }

    public void displayFeedBackReceiveAvatar(String uri, ImageView imageView) {
        imageLoader.displayImage(uri, imageView, getOptionsFeedBackReceiveAvatar());
    }

    /**
     * size 插入到图片地址的扩展名之前，如 "_450_300"
     */

    public void display(String uri, ImageView imageView, String size) {
        // A null or empty uri is passed on unchanged, and the loader then shows the options'
        // empty-URI placeholder.
        String imgurl = uri;
        if (!StringUtils.isEmpty(uri)) {
            // Inserts size before the extension of the last path segment, so "a/b.jpg" with
            // "_450_300" becomes "a/b_450_300.jpg"; a last segment with no '.' is left as it is.
            imgurl = insertBeforeExtension(uri, size);
        }
        imageLoader.displayImage(imgurl, imageView, getOptions());
    }

    public void display(String uri, ImageView imageView, String size, boolean isScrolling) {
        String imgurl = uri;
        if (!StringUtils.isEmpty(uri)) {
            imgurl = insertBeforeExtension(uri, size);
        }
        // isScrolling is not used by the loader; the size rule is the same as the three-argument
        // overload.
        imageLoader.displayImage(imgurl, imageView, getOptions());
    }

    /**
     * 使用视频占位图配置显示图片
     */

    public void displayQy(String uri, ImageView imageView, String size, boolean isScrolling) {
        String imgurl = uri;
        if (!StringUtils.isEmpty(uri)) {
            imgurl = insertBeforeExtension(uri, size);
        }
        // Same resizing as display(uri, imageView, size), but the video placeholder is shown while
        // loading, for an empty URI and on failure.
        imageLoader.displayImage(imgurl, imageView, getOptionsQy());
    }

    /**
     * isScrolling is ignored and the URL is not resized, so this behaves exactly like display(uri,
     * imageView).
     */
    public void display(String uri, ImageView imageView, boolean isScrolling) {
        imageLoader.displayImage(uri, imageView, getOptions());
    }

    public void displayAvatar(String uri, ImageView imageView) {
        // Defaults to the rounded-corner avatar options.
        displayAvatar(uri, imageView, true);
    }

    public void displayAvatar(String uri, ImageView imageView, boolean rounded) {
        DisplayImageOptions options;
        if (rounded) {
            options = getOptionsAvatarRounded();
        } else {
            options = getOptionsAvatar();
        }
        // Starts as "" so a null uri reaches the loader as an empty URI and the avatar placeholder
        // is shown.
        String imgurl = "";
        if (!StringUtils.isEmpty(uri)) {
            // For example, "u/p.png" becomes "u/p_150_150.png".
            imgurl = insertBeforeExtension(uri, "_150_150");
        }
        imageLoader.displayImage(imgurl, imageView, options);
    }

    private static String insertBeforeExtension(String uri, String suffix) {
        int index = uri.lastIndexOf('.');
        if (index <= uri.lastIndexOf('/')) {
            return uri;
        }
        return uri.substring(0, index) + suffix + uri.substring(index);
    }

    /**
     * Same avatar options as displayAvatar, but the URL is used as given with no "_150_150" size
     * suffix.
     */
    public void displayAvatarHttpUrl(String uri, ImageView imageView, boolean rounded) {
        DisplayImageOptions options;
        if (rounded) {
            options = getOptionsAvatarRounded();
        } else {
            options = getOptionsAvatar();
        }
        String imgurl = "";
        if (!StringUtils.isEmpty(uri)) {
        	imgurl = uri;
        }
        imageLoader.displayImage(imgurl, imageView, options);
    }

    public void displayAvatarAddListener(String uri, ImageView imageView, boolean rounded, final ImageLoadingListener listener) {
        DisplayImageOptions options;
        if (rounded) {
            options = getOptionsAvatarRounded();
        } else {
            options = getOptionsAvatar();
        }
        // The uri is passed straight through, with no resizing and no conversion of null to "".
        // The listener receives the loader's start, complete, fail and cancel callbacks.
        imageLoader.displayImage(uri, imageView, options, listener);
    }

    /**
     * Built on first use and then reused for every call. RGB_565 stores 2 bytes per pixel instead
     * of 4 for ARGB_8888, trading away alpha to halve bitmap memory.
     */
    private DisplayImageOptions getOptions() {
        if (options_normal == null) {
            options_normal = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.mipmap.bg_other) // 设置图片在下载期间显示的图片
                    .showImageForEmptyUri(R.mipmap.bg_other) // 设置图片Uri为空或是错误的时候显示的图片
                    .showImageOnFail(R.mipmap.bg_other) // 设置图片加载或解码过程中发生错误显示的图片
                    .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                    .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                    .considerExifParams(true) // 设置图片可以EXIF参数  EXIF信息是隐藏在JPEG/TIFF图片文件中的元数据
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        return options_normal;
    }
    /**
     * Identical to getOptions except that it uses the video placeholder drawable.
     */
    private DisplayImageOptions getOptionsQy() {
        if (options_qyVideo == null) {
            options_qyVideo = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.mipmap.play_bg) // 设置图片在下载期间显示的图片
                    .showImageForEmptyUri(R.mipmap.play_bg) // 设置图片Uri为空或是错误的时候显示的图片
                    .showImageOnFail(R.mipmap.play_bg) // 设置图片加载或解码过程中发生错误显示的图片
                    .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                    .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                    .considerExifParams(true) // 设置图片可以EXIF参数  EXIF信息是隐藏在JPEG/TIFF图片文件中的元数据
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        return options_qyVideo;
    }
    /**
     * Square avatar placeholder with no corner rounding; used when callers pass rounded = false.
     */
    private DisplayImageOptions getOptionsAvatar() {
        if (options_avatar == null) {
            options_avatar = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.mipmap.ic_square_touxiang) // 设置图片在下载期间显示的图片
                    .showImageForEmptyUri(R.mipmap.ic_square_touxiang) // 设置图片Uri为空或是错误的时候显示的图片
                    .showImageOnFail(R.mipmap.ic_square_touxiang) // 设置图片加载或解码过程中发生错误显示的图片
                    .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                    .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                    .considerExifParams(true) // 设置图片可以EXIF参数  EXIF信息是隐藏在JPEG/TIFF图片文件中的元数据
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        return options_avatar;
    }

    /**
     * Avatar options used only by displayFeedBackReceiveAvatar, with its own placeholder drawable.
     */
    private DisplayImageOptions getOptionsFeedBackReceiveAvatar() {
        if (options_feedback_avatar == null) {
            options_feedback_avatar = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.mipmap.ic_chatmrtx) // 设置图片在下载期间显示的图片
                    .showImageForEmptyUri(R.mipmap.ic_chatmrtx) // 设置图片Uri为空或是错误的时候显示的图片
                    .showImageOnFail(R.mipmap.ic_chatmrtx) // 设置图片加载或解码过程中发生错误显示的图片
                    .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                    .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                    .considerExifParams(true) // 设置图片可以EXIF参数  EXIF信息是隐藏在JPEG/TIFF图片文件中的元数据
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        return options_feedback_avatar;
    }

    /**
     * Same as getOptionsAvatar apart from its own placeholder and a RoundedBitmapDisplayer, which
     * draws the bitmap with 14-pixel corner radii.
     */
    private DisplayImageOptions getOptionsAvatarRounded() {
        if (options_avatar_rounded == null) {
            options_avatar_rounded = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.mipmap.ic_touxiang) // 设置图片在下载期间显示的图片
                    .showImageForEmptyUri(R.mipmap.ic_touxiang) // 设置图片Uri为空或是错误的时候显示的图片
                    .showImageOnFail(R.mipmap.ic_touxiang) // 设置图片加载或解码过程中发生错误显示的图片
                    .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                    .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                    .considerExifParams(true) // 设置图片可以EXIF参数  EXIF信息是隐藏在JPEG/TIFF图片文件中的元数据
                    .displayer(new RoundedBitmapDisplayer(14)) // 设置成圆角图片
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        return options_avatar_rounded;
    }

    /**
     * 图片加载配置
     */
    public void init(Context context) {
        // Loader threads run at priority 5 - 2 = 3. The disk cache is capped at 50 * 1024 * 1024 =
        // 52,428,800 bytes, and cache files are named by the MD5 hash of the URI. LIFO means the
        // most recently requested images are loaded first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)//线程优先级
                .denyCacheImageMultipleSizesInMemory()//拒绝缓存多个图片
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024) // 磁盘缓存的最大值(字节)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config); // 全局初始化此配置
    }

    /**
     * The bar shows simulated progress rather than real bytes. Each progress callback schedules a
     * +10 step 100 ms later, capped at 80 (0, 10, … 80). On completion the bar jumps to 100, then
     * is hidden and reset 100 ms later.
     */
    public void displayProgress(String uri, final ImageView imageView, final ProgressBar progressBar) {
        ImageLoadingListener listener = new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                // Resets the shared counter, so starting another displayProgress load restarts the
                // count for every bar in use.
                progress = 0;
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view,
                                        FailReason failReason) {
                progressBar.setVisibility(View.GONE);
                progress = 0;
                // Also clears the bar's value so a reused bar starts from 0 the next time it is
                // shown.
                progressBar.setProgress(progress);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view,
                                          Bitmap loadedImage) {
                progressBar.setProgress(100);
                progressBar.postDelayed(new Runnable() {
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        progress = 0;
                        progressBar.setProgress(progress);
                    }
                }, 100);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                // Only hides the bar; progress and the bar's value are left as they were until the
                // next onLoadingStarted.
                progressBar.setVisibility(View.GONE);
            }
        };
        ImageLoadingProgressListener progressListener = new ImageLoadingProgressListener() {

            @Override
            public void onProgressUpdate(String imageUri, View view,
                                         final int current, final int total) {
                // current and total are ignored; each update just schedules one fixed +10 step.
                progressBar.postDelayed(new Runnable() {
                    public void run() {
                        // Steps stop once the counter reaches 80, so only onLoadingComplete can
                        // take the bar to 100.
                        if (progress >= 80)
                            return;
                        progress += 10;
                        progressBar.setProgress(progress);
                    }
                }, 100);
            }
        };
        imageLoader.displayImage(uri, imageView, getOptions(), listener,
                progressListener);
    }

    /**
     * 清除指定图片在 DiskCache 及 MemoryCache 的缓存
     * @param url 图片url
     */
    public void clearCache(String url) {
        // Both caches come from the global loader, so init must already have run.
        DiskCacheUtils.removeFromCache(url, imageLoader.getDiskCache());
        MemoryCacheUtils.removeFromCache(url, imageLoader.getMemoryCache());
    }
}
