package com.renverix.mate.video.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.renverix.mate.video.App;

/**
 * 图片加载
 *
 */
public class ImageLoader {

    /**
     * 加载圆角图片
     * @param mRadius 圆角弧度
     * @param user_head 用户头像
     * @param userHeadUrl 头像地址
     * @param errorDrawable 加载失败图
     * @param defaultDrawable 占位图
     */
    public static void loadRoundedImage(int mRadius, ImageView user_head, String userHeadUrl,int errorDrawable,int defaultDrawable) {
        // bitmapTransform replaces the transform Glide would derive from the ImageView's
        // scaleType, so only the rounded corners are applied. mRadius is in pixels.
        RequestOptions options = RequestOptions
                .bitmapTransform(new RoundedCorners(mRadius))
                .error(errorDrawable)
                .placeholder(defaultDrawable);
        // Bound to the application context, so the request is not cancelled along with the screen
        // that owns user_head. A null userHeadUrl shows errorDrawable, since no fallback is set.
        Glide.with(App.getInstance()).load(userHeadUrl)
                .apply(options).into(user_head);
    }


    /***
     * 默认图占位
     * @param user_head
     * @param userHeadUrl
     * @param errorDrawable
     * @param defaultDrawable
     */
    public static void loadImage(ImageView user_head, String userHeadUrl,int errorDrawable,int defaultDrawable) {
        RequestOptions options = new RequestOptions()
                .error(errorDrawable)
                .placeholder(defaultDrawable);
        Glide.with(App.getInstance()).load(userHeadUrl).apply(options).into(user_head);
    }


}
