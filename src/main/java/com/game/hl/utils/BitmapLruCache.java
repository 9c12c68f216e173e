/*
 * LRU cache that counts each entry as its bitmap's byte size, so the capacity passed to the
 * constructor is a byte budget.
 */
package com.game.hl.utils;

import android.graphics.Bitmap;

final class BitmapLruCache extends android.support.v4.util.LruCache
{

    BitmapLruCache(int i)
    {
        super(i);
    }

    protected final int sizeOf(Object key, Object obj)
    {
        Bitmap bitmap = (Bitmap)obj;
        return bitmap.getRowBytes() * bitmap.getHeight();
    }
}
