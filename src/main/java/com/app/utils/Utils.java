/*
 * Returns the process-wide ImageLoader singleton, configuring it on first use to cache images in
 * memory and in an unlimited disk cache under Constant.CACHE_DIR.
 */
package com.app.utils;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;

public class Utils {
	public static ImageLoader initImageLoader(Context context) {
		ImageLoader imageLoader=ImageLoader.getInstance();
		// Later calls skip init, so the first caller's context and options stay in effect for
		// every caller.
		if(!imageLoader.isInited()){
			DisplayImageOptions options=new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
			imageLoader.init(new ImageLoaderConfiguration.Builder(context.getApplicationContext())
					.diskCache(new UnlimitedDiskCache(StorageUtils.getOwnCacheDirectory(context, Constant.CACHE_DIR)))
					.defaultDisplayImageOptions(options).build());
		}
		return imageLoader;
	}
}
