/*
 * Supplies ready-made display options for Universal Image Loader, with each method building a new
 * DisplayImageOptions from scratch. All presets decode to RGB_565, which uses two bytes per pixel
 * and drops alpha, and all honor EXIF orientation. They differ in caching, placeholder images and
 * scaling.
 */
package cn.velrenia.weijing.utils;

import android.graphics.Bitmap;

import cn.velrenia.weijing.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

/**
 * @描述：使用第三方图片框架的工具类
 */
public class ImageLoaderUtil {
    /**
     * 无加载图、无缓存
     *
     * @return
     */
    public static DisplayImageOptions getOptionNoLoadingImageNoCache() {
        // Uses no memory or disk caching, so each display loads the image anew. The view is reset
        // before loading, and nothing is shown meanwhile.
        return new DisplayImageOptions.Builder()
                .considerExifParams(true)
                .resetViewBeforeLoading(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }
    /**
     * 内存及磁盘缓存
     *
     * @return
     */
    public static DisplayImageOptions getOption() {
        // Same as the uncached preset, but keeps loaded images in both the memory and disk caches.
        return new DisplayImageOptions.Builder()
                .considerExifParams(true)
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * 加载期间显示默认颜色
     *
     * @return
     */
    public static DisplayImageOptions getDefaultOption() {
        // Fills the view with a color resource while the image loads.
        return new DisplayImageOptions.Builder()
                .considerExifParams(true)
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(R.color.tab_text_down)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }


    /**
     * 加载期间显示默认头像
     *
     * @return
     */
    public static DisplayImageOptions getOptionWithFaceLoadding() {
        // Shows a default face drawable as the placeholder during loading.
        return new DisplayImageOptions.Builder()
                .considerExifParams(true)
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(R.drawable.default_user_face)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * 获取列表小图片
     *
     * @return
     */
    public static DisplayImageOptions getImageOptionSmallImg() {
        // Uses the small loading drawable as the placeholder.
        return new DisplayImageOptions.Builder()
                .considerExifParams(true)
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(R.drawable.loading_s)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * 获取列表大图片 有压缩功能
     * @return
     */
    public static DisplayImageOptions getImageOptionBigImg() {
        // IN_SAMPLE_INT lets the loader decode with an integer sample size, shrinking large images
        // toward the view size to save memory. The same drawable serves as both the loading image
        // and the failure image.
        return new DisplayImageOptions.Builder()
                .considerExifParams(true)
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .showImageOnLoading(R.drawable.loading_b)
                .showImageOnFail(R.drawable.loading_b)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * 列表图片，淡入显示
     * @return
     */
    public static DisplayImageOptions getListOptions() {
        // Differs from the other presets in three ways: it stretches to exactly the target size,
        // it skips resetting the view before loading, and it fades the result in over 100 ms
        // through FadeInBitmapDisplayer.
        return new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.loading_bg) // 设置图片下载期间显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)// 设置图片以如何的编码方式显示
                .bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型//
                .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .resetViewBeforeLoading(false).displayer(new FadeInBitmapDisplayer(100))// 是否图片加载前重置ImageView
                .build();
    }


}
