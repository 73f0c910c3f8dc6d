/*
 * Glide bitmap transformation that center-crops to the target size and then rounds the chosen
 * corners with a single radius; corners turned off through setNeedCorner get radius 0.
 */
package com.ixsalix.huixinxuan.utils;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class RoundRadiusTransform extends BitmapTransformation {
    private final int radius;
    /**
     * All four corners start out rounded.
     */
    private boolean leftTop = true, rightTop = true, leftBottom = true, rightBottom = true;

    public RoundRadiusTransform(int radius) {
        this.radius = radius;
    }

    public void setNeedCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        this.leftTop = leftTop;
        this.rightTop = rightTop;
        this.leftBottom = leftBottom;
        this.rightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // roundedCorners takes its radii clockwise from the top left, so the bottom-right flag
        // comes before the bottom-left one here.
        return TransformationUtils.roundedCorners(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight),
                leftTop ? radius : 0, rightTop ? radius : 0, rightBottom ? radius : 0, leftBottom ? radius : 0);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key holds the radius and all four flags, so results with different corner settings
        // are cached apart; radius 20 with only the top corners gives
        // RoundRadiusTransform20truetruefalsefalse.
        messageDigest.update(("RoundRadiusTransform" + radius + leftTop + rightTop + leftBottom + rightBottom).getBytes(StandardCharsets.UTF_8));
    }
}
