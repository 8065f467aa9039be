/*
 * Builds two image-loader option sets that differ only in the placeholder shown while loading and
 * on failure. Both cache in memory and on disk, so showing the same image again can be served from
 * the cache. Each call returns a newly built object.
 */
package com.elnevo.syyq.tool;

import com.elnevo.syyq.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Display options of the image loader: the customer's logo and the user's avatar.
 */
public class ImageUtils {

    public static DisplayImageOptions initOptions() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.app_logo)
                .showImageOnFail(R.mipmap.app_logo)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    public static DisplayImageOptions initOptions_me() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_launcher)
                .showImageOnFail(R.mipmap.ic_launcher)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }
}
