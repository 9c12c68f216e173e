/*
 * Keeps one process-wide in-memory LRU cache of bitmaps by string key, whose capacity is counted
 * in bytes through BitmapLruCache.
 */
package com.game.hl.utils;

import android.graphics.Bitmap;

public final class BitmapCache
{

    private static BitmapCache instance = null;
    private android.support.v4.util.LruCache<String, Bitmap> memoryCache;

    private BitmapCache()
    {
        memoryCache = null;
        // The byte budget is one eighth of the VM heap limit; for example, a maxMemory of 256 MB
        // gives 33,554,432 bytes.
        memoryCache = new BitmapLruCache((int)(Runtime.getRuntime().maxMemory() / 8L));
    }

    public static synchronized BitmapCache getInstance()
    {
    	if(instance == null)
        	instance = new BitmapCache();
    	return instance;
       
    }

    public final Bitmap get(String key)
    {
        return (Bitmap)memoryCache.get(key);
    }

    public final Bitmap put(String key, Bitmap bmp)
    {
        return (Bitmap)memoryCache.put(key, bmp);
    }
}
