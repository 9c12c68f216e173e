/*
 * Gives a string store on disk, with one instance per app-private directory and process, that
 * reads and writes whole values by key. File naming, last-use times and the size limit all live in
 * LruFileCache. A read marks the entry as newest, reads all of its text, and checks for a leading
 * save-time and lifetime header that LruFileCache parses. Expired entries are deleted and read as
 * null. A write replaces any previous file and then registers the new one, which can evict the
 * oldest files.
 */
package com.game.hl.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class CacheStore
{
    /**
     * Keys are the directory path plus an underscore and the process id, e.g. a path ending in
     * app_ACache followed by _1234.
     */
    private static Map<String, CacheStore> instances = new HashMap<String, CacheStore>();
    private LruFileCache fileCache;
    
    private CacheStore(File file)
    {
        super();
        // The constructor throws if the directory neither exists nor can be made, so getInstance
        // fails instead of returning a store with no folder.
        if(!file.exists() && !file.mkdirs())
        {
            throw new RuntimeException((new StringBuilder("can't make dirs in ")).append(file.getAbsolutePath()).toString());
        } else
        {
            fileCache = new LruFileCache(file, (byte)0);
            return;
        }
    }
    
    public static CacheStore getInstance(Context context)
    {
        // getDir with mode 0 gives the app-private directory and creates it if needed.
        File file = context.getDir("ACache", 0);
        CacheStore cacheStore = (CacheStore)instances.get((new StringBuilder()).append(file.getAbsoluteFile()).append(pidSuffix()).toString());
        if(cacheStore == null)
        {
            cacheStore = new CacheStore(file);
            instances.put((new StringBuilder()).append(file.getAbsolutePath()).append(pidSuffix()).toString(), cacheStore);
        }
        return cacheStore;
    }
    
    private static String pidSuffix()
    {
        return (new StringBuilder("_")).append(android.os.Process.myPid()).toString();
    }
    
    public final String readString(String s)
    {
        File file = fileCache.fileFor(s);
        // A key with no file returns null right away, without touching the cache totals.
        if(file.exists()) 
        {
            // Touching first sets the file's time and its map value to now, so a value that was
            // just read is the last one evicted.
            file = fileCache.touchFile(s);
            BufferedReader bufferedreader = null;
            String s1 = null;

            try {
                bufferedreader = new BufferedReader(new FileReader(file));
                String obj = "";
                // The content is read as raw characters, so newlines inside a stored value
                // survive a round trip.
                char[] buf = new char[1024];
                while (true) {
                    int n = bufferedreader.read(buf);
                    if (n != -1) {
                        obj = (new StringBuilder(obj)).append(buf, 0, n).toString();
                    } else {
                        break;
                    }
                }
                // Content without the header is never treated as expired and passes through
                // stripHeader unchanged.
                if (!LruFileCache.isExpired(obj)) {
                    s1 = LruFileCache.stripHeader(obj);
                } else {
                    // an expired entry is closed first, then removed from the cache
                    try
                    {
                        bufferedreader.close();
                    }
                    catch(IOException ioexception)
                    {
                        ioexception.printStackTrace();
                    }
                    bufferedreader = null;
                    LruFileCache.deleteFile(fileCache, s);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if(bufferedreader != null)
                    try
                    {
                        bufferedreader.close();
                    }
                    catch(IOException ioexception1)
                    {
                        ioexception1.printStackTrace();
                    }
            }

            // The result is null for an expired entry or after an IOException, and otherwise the
            // text after any header.
            return s1;
        } else
        {
            return null;
        }

    }
    
    public final void writeString(String s, String s1)
    {
        BufferedWriter bufferedwriter = null;
        File file = fileCache.fileFor(s);
        // A value written before under the key leaves the totals, as the new one is counted below.
        LruFileCache.deleteFile(fileCache, s);
        try
        {
            bufferedwriter = new BufferedWriter(new FileWriter(file), 1024);
            // The value is stored as given, so an expiry header has to be part of s1 already for
            // readString to check it.
            bufferedwriter.write(s1);
        }
        catch(IOException e)
        {
            e.printStackTrace();
        } finally {
       
        if(bufferedwriter != null)
            try
            {
                bufferedwriter.flush();
                bufferedwriter.close();
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }
        // This runs in finally, so even after a failed write the file is tracked at whatever
        // length it has on disk.
        LruFileCache.trackFile(fileCache, file);
        }
    }
}
