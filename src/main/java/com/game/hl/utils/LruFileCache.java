/*
 * Keeps a directory of cache files, one per key hash, and evicts the least recently used files
 * once the total size would pass 50,000,000 bytes. The sizeByFile map holds each file's last-use
 * time in milliseconds, while totalBytes and fileCount hold the running totals. A background
 * thread started by the constructor fills these from the files already on disk. CacheStore drives
 * the file methods: fileFor names files, touchFile marks reads, deleteFile drops an entry, and
 * trackFile registers a new file and evicts by oldest time through evictOldest. The same class
 * also holds static helpers that open chats, request user or servant info, add the
 * customer-service contact and show prompts or toasts.
 */
package com.game.hl.utils;

import android.content.Context;

import com.game.hl.activity.BaseActivity;
import com.game.hl.data.MesContacts;
import com.game.hl.data.MesDataManager;
import com.game.hl.entity.reponseBean.GetChatInfoResp;
import com.game.hl.entity.reponseBean.GetUserInfoResp;
import com.game.hl.entity.reponseBean.ServantInfoResp;
import com.game.hl.entity.requestBean.GetChatInfoReq;
import com.game.hl.entity.requestBean.GetUserInfoReq;
import com.game.hl.entity.requestBean.ServantInfoReq;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.manager.SystemConfigManager;
import com.game.hl.view.normal.PromptDialog;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class LruFileCache
{
    // loads the sizes and timestamps of the files already in the cache directory
    class CacheInitTask
        implements Runnable
    {
        private LruFileCache cache;
        public final void run()
        {
            File afile[];
            afile = cache.directory.listFiles();
            
            // listFiles returns null if the directory is missing or cannot be read, and then the
            // totals stay at zero.
            if (afile == null)
            	return;
            int count = 0;
            int i = 0;
            for (int index = 0, j = afile.length; index < j ; index ++) {
            	File f = afile[index];
            	i += f.length();
            	count ++;
                // The saved value is the file's modified time, which evictOldest compares to pick
                // the least recently used file.
                cache.sizeByFile.put(f, Long.valueOf(f.lastModified()));
            }
            
            // The totals are set only after the scan, and the constructor returns before then, so
            // writes made earlier start from zero totals.
            cache.totalBytes.set(i);
            cache.fileCount.set(count);
        }

        CacheInitTask(LruFileCache lrufilecache)
        {
        	super();
        	cache = lrufilecache;
        } 
    }



    private final long maxBytes;
    private final int maxCount;
    protected File directory;
    final Map<File, Long> sizeByFile = Collections.synchronizedMap(new HashMap<File, Long>());
    final AtomicLong totalBytes;
    final AtomicInteger fileCount;
    
    private LruFileCache(File file)
    {
        directory = file;
        maxBytes = 50000000L;
        // The count limit is Integer.MAX_VALUE, so in practice only the byte limit evicts files.
        maxCount = 0x7fffffff;
        totalBytes = new AtomicLong();
        fileCount = new AtomicInteger();
        (new Thread(new CacheInitTask(this))).start();
    }
    
    /**
     * Package-private entry point used by CacheStore; the byte argument is ignored.
     */
    LruFileCache(File file, byte byte0)
    {
        this(file);
    }

    public static void openChat(Context context, String user_id, String nickname)
    {
    	// User id "1" and the configured service id never start a chat request.
    	if(!user_id.equals("1") && !user_id.equals(SystemConfigManager.getInstance().HL_SEVESER_ID))
    	{
    		MesContacts mes_contacts = MesMsgManager.getInstance().getContactByUid(user_id);
    		// The reply is handled by ChatInfoCallback, which gets the id and the local contact;
    		// the contact can be null if none is stored.
    		MesDataManager.getInstance().requestData(
    				context,
    				new GetChatInfoReq(user_id, nickname),
    				GetChatInfoResp.class,
    				new ChatInfoCallback(user_id, mes_contacts));
    	}
    }
    
    /**
     * context must be a BaseActivity, because the cast fails otherwise; the work is posted to its
     * UI thread.
     */
    public static void showLoginRequired(Context context)
    {
        ((BaseActivity)context).runOnUiThread(new LoginRequiredRunnable(context));
    }

    public static void showNetworkError(Context context)
    {
        // Unlike showTip and showToast, this builds and shows the dialog on the calling thread.
        PromptDialog promptdialog = new PromptDialog(context, "\u63D0\u793A", "\u76EE\u524D\u7F51\u7EDC\u72B6\u51B5\u4E0D\u7A33\uFF0C\u8BF7\u7A0D\u540E\u518D\u8BD5\uFF01");
        promptdialog.setSureText("\u786E\u5B9A");
        promptdialog.setSureListener(new DismissClickListener(promptdialog));
        promptdialog.show();
    }

    public static void showTip(Context context, String s)
    {
        ((BaseActivity)context).runOnUiThread(new TipRunnable(context, s));
    }

    public static void showToast(Context context, String s)
    {
        ((BaseActivity)context).runOnUiThread(new ToastRunnable(context, s));
    }

    public static void requestServantInfo(String user_id, Context context)
    {
        ((BaseActivity)context).showProgressHUD("");
        MesDataManager altasdatamanager = MesDataManager.getInstance();
        ServantInfoReq req = new ServantInfoReq(user_id);
        ServantInfoCallback callback = new ServantInfoCallback(context);
        altasdatamanager.requestData(context, req, ServantInfoResp.class, callback);
    }

    public static void requestUserInfo(String user_id, Context context)
    {
        MesDataManager altasdatamanager = MesDataManager.getInstance();
        GetUserInfoReq req = new GetUserInfoReq(user_id);
        UserInfoCallback callback = new UserInfoCallback(context);
        altasdatamanager.requestData(context, req, GetUserInfoResp.class, callback);
    }


    public static void sendCustomerService()
    {
        MesMsgManager mes_mgr = MesMsgManager.getInstance();
        // The avatar URL is the server base plus a fixed upload path.
        mes_mgr.saveContactByService(SystemConfigManager.getInstance().HL_SEVESER_ID, "\u5BA2\u670D", com.game.hl.AppConstants.serverBase() + "/upload/head/kf.png", "", false, null, null, null);
    }

	final File fileFor(String s)
    {
        // The file name is the decimal String.hashCode of the key, e.g. "a" becomes file "97";
        // keys with equal hash codes share one file.
        return new File(directory, (new StringBuilder()).append(s.hashCode()).toString());
    }
    
    final File touchFile(String s)
    {
        File file = fileFor(s);
        Long long1 = Long.valueOf(System.currentTimeMillis());
        // Only the time changes; the byte and file totals stay the same.
        file.setLastModified(long1.longValue());
        sizeByFile.put(file, long1);
        return file;
    }
    
	static boolean deleteFile(LruFileCache lrufilecache, String s)
    {
        // The map entry and the totals are dropped along with the file.
        File file = lrufilecache.fileFor(s);
        // The length is read before the delete, because a deleted file reports length 0.
        long length = file.length();
        boolean deleted = file.delete();
        // The totals drop only when the map had the file, so files never tracked do not lower
        // them.
        if(deleted && lrufilecache.sizeByFile.remove(file) != null)
        {
            lrufilecache.totalBytes.addAndGet(-length);
            lrufilecache.fileCount.addAndGet(-1);
        }
        return deleted;
    }

	// evicts the oldest files until the new file fits the count and size limits, then records it
	static void trackFile(LruFileCache lrufilecache, File file)
    {
        // With maxCount at Integer.MAX_VALUE, this loop only runs if the count is already at that
        // value.
        for(int count = lrufilecache.fileCount.get(); count + 1 > lrufilecache.maxCount; count = lrufilecache.fileCount.addAndGet(-1))
        {
            long freed = lrufilecache.evictOldest();
            lrufilecache.totalBytes.addAndGet(-freed);
        }
        lrufilecache.fileCount.addAndGet(1);
        long length = file.length();
        long freed;
        // Example: with a total of 49,990,000 and a new file of 20,000, the sum 50,010,000 is over
        // the limit, so the oldest file is evicted; if it freed 15,000, the new sum is 49,995,000
        // and fits.
        for(long total = lrufilecache.totalBytes.get(); total + length > lrufilecache.maxBytes; total = lrufilecache.totalBytes.addAndGet(-freed))
        {
            freed = lrufilecache.evictOldest();
        }
        lrufilecache.totalBytes.addAndGet(length);
        // The new file gets the newest time, so it is the last one chosen by evictOldest.
        Long long1 = Long.valueOf(System.currentTimeMillis());
        file.setLastModified(long1.longValue());
        lrufilecache.sizeByFile.put(file, long1);
    }

	final long evictOldest()
    {
        long l = 0L;
        // An empty map yields 0 bytes freed and deletes nothing.
        if(sizeByFile.isEmpty())
        {
            l = 0L;
        } else
        {
            Set<Map.Entry<File,Long>> set = sizeByFile.entrySet();
            File file = null;
            Long long1 = null;
            // Iterating a synchronizedMap needs a lock on the map itself so that other threads
            // cannot change it during the scan.
            synchronized(sizeByFile)
            {
                for(Iterator<Map.Entry<File,Long>> iterator = set.iterator(); iterator.hasNext();)
                {
                	Map.Entry<File,Long> entry=iterator.next();
                    if(file == null)
                    {
                        File file2 = (File)entry.getKey();
                        Long long3 = (Long)entry.getValue();
                        file = file2;
                        long1 = long3;
                    } else
                    {
                        Long long2 = (Long)entry.getValue();
                        File file1;
                        // The comparison is strict, so if two files share the oldest time the one
                        // met first in iteration is chosen.
                        if(long2 < long1)
                        {
                            file1 = (File)entry.getKey();
                        } else
                        {
                            file1 = file;
                            long2 = long1;
                        }
                        file = file1;
                        long1 = long2;
                    }
                }

            }
            long l1 = file.length();
            
            // The map entry is removed if the file was deleted or no longer exists. The length is
            // still returned either way.
            if(file.delete() || !file.exists())
                sizeByFile.remove(file);
            l = l1;
        }
        return l;
    }

	// the header is a 13-digit save time, '-', a lifetime in seconds and a space
	static boolean isExpired(String s)
    {
        byte abyte0[] = s.getBytes();
        String as[];
        if(isTimestampedHeader(abyte0))
        {
            as = new String[] {
                new String(copyRange(abyte0, 0, 13)),
                new String(copyRange(abyte0, 14, findSpaceIndex(abyte0)))
            };
        } else
        {
            as = null;
        }
                
        // Without a valid header, as is null and the content counts as not expired.
        if(as != null && as.length == 2)
        {
            String s1;
            // Leading zeros of the 13-digit field are removed before parsing, e.g.
            // "0000000005000-30 abc" gives a save time of 5000 and a lifetime of 30.
            for(s1 = as[0]; s1.startsWith("0"); s1 = s1.substring(1, s1.length()))
            {
            }
            long saveTime = Long.valueOf(s1).longValue();
            long lifetime = Long.valueOf(as[1]).longValue();
            // In that example the entry expires once now passes 5000 + 30 * 1000 = 35000 ms.
            if(System.currentTimeMillis() > saveTime + lifetime * 1000L)
                return true;
        } 
        return false;
    }
    
	static String stripHeader(String s)
    {
        String s1 = s;
        // A null input is returned as null.
        if(s != null)
        {
            boolean flag = isTimestampedHeader(s.getBytes());
            s1 = s;
            if(flag)
            {
                // The cut is at the first space, so the value may itself contain spaces;
                // "0000000005000-30 a b" yields "a b".
                int i = s.indexOf(' ');
                int j = s.length();
                s1 = s.substring(i + 1, j);
            }
        }
        return s1;
    }

    private static boolean isTimestampedHeader(byte abyte0[])
    {
        boolean flag = false;
        // A header needs more than 15 bytes, a '-' (45) at index 13, and a first space after index
        // 14, so the lifetime has at least one digit.
        if(abyte0 != null && abyte0.length > 15 && abyte0[13] == 45)
        {
            int i = findSpaceIndex(abyte0);
            if(i > 14)
                flag = true;
        }
        return flag;
    }

    private static int findSpaceIndex(byte abyte0[])
    {
        int i = 0;
        do
            if(i < abyte0.length)
            {
                // 32 is the space byte; the first one found ends the lifetime field, and -1 means
                // none was found.
                if(abyte0[i] == 32)
                    break;
                i++;
            } else
            {
                i = -1;
                break;
            }
        while(true);
        return i;
    }

    private static byte[] copyRange(byte[] abyte0, int from, int to)
    {
        // to is exclusive, so copyRange(b, 14, 16) returns the two bytes at indexes 14 and 15.
        int i = to - from;
        if(i < 0)
        {
            throw new IllegalArgumentException((new StringBuilder()).append(from).append(" > ").append(to).toString());
        } else
        {
            byte[] abyte1 = new byte[i];
            // If to runs past the array, the copy stops at its end and the remaining result bytes
            // stay zero.
            System.arraycopy(abyte0, from, abyte1, 0, Math.min(abyte0.length - from, i));
            return abyte1;
        }
    }
}
