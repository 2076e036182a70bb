/*
 * Static helpers that load a remote image into an ImageView with Universal Image Loader or Glide.
 * The scaled variants size the image from the screen width and request a resized URL from
 * ImageUtils.getScaleUrl. The Glide variants that size the image also fix the view's layout size
 * to the computed width and height.
 */
package cn.velrenia.weijing.helper.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.utils.ImageLoaderUtil;
import cn.velrenia.weijing.utils.ImageUtils;
import cn.velrenia.weijing.utils.ScreenUtil;
import cn.velrenia.weijing.utils.SizeUtil;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageLoaderAdapter {

    /**
     * 用UIL加载按屏宽缩放后的图片
     */
    public static void bindImage(ImageView imageView,String imgUrl){

        Context context = imageView.getContext();
        float screenW = ScreenUtil.getScreenWidth(context);//屏宽
        float imgW = screenW;//宽度即为屏宽
        float imgH = imgW / 2.2f;//高度为图片宽度的2.2分之一
        // For a 1080 px screen the height is 1080 / 2.2 ≈ 490.9, and both values are cast to int
        // (1080 × 490) when building the scaled URL.
        imgUrl = ImageUtils.getScaleUrl(imgUrl, (int) imgW, (int) imgH);
        ImageLoader.getInstance().displayImage(imgUrl, imageView, ImageLoaderUtil.getImageOptionBigImg());
    }

    public static void bindGlide(ImageView imageView,String imgUrl){

        Context context = imageView.getContext();
        float screenW = ScreenUtil.getScreenWidth(context);//屏宽
        float imgW = screenW;//宽度即为屏宽
        float imgH = imgW / 2.2f;//高度为图片宽度的2.2分之一
        imgUrl = ImageUtils.getScaleUrl(imgUrl, (int) imgW, (int) imgH);

        Glide.with(context).load(imgUrl).placeholder(R.drawable.loading_b).into(imageView);
        // New RelativeLayout params replace the view's existing ones, so margins or rules set in
        // XML are dropped.
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams((int) imgW,(int) imgH);
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * 直接加载图片，按给定宽高比设置布局大小
     */
    public static void bindGlide(ImageView imageView,String imgUrl,float scale){
        Context context = imageView.getContext();
        int screenW = ScreenUtil.getScreenWidth(context);//屏宽
        // Division binds first, so only half of 30 dp is subtracted. With 30 dp = 90 px on a 1080
        // px screen, the width is 1080 − 45 = 1035, and a scale of 1.5 gives a height of 690.
        float imgW = screenW - SizeUtil.dp2Px(context, 30f) / 2;//屏宽减去30dp的一半
        float imgH = imgW / scale;//高度按宽高比计算
        // Unlike the two-argument version, this loads the URL as given, without requesting a
        // scaled copy.
        Glide.with(context).load(imgUrl).placeholder(R.drawable.loading_b)
                .into(imageView);
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams((int) imgW,(int) imgH);
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * 加载原图片
     */
    public static void bindGlideNotScale(ImageView imageView,String imgUrl){
        Context context = imageView.getContext();
        // No placeholder and no layout change, so the view keeps the size set elsewhere.
        Glide.with(context).load(imgUrl).into(imageView);
    }
}
