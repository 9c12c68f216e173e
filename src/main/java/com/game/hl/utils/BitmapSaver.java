/*
 * Saves bitmaps as JPEG files in the app's image directory and returns their absolute paths.
 * saveBitmapPair calls saveBitmap once for each image. Each image is first cropped to a centered
 * 600x600 thumbnail and then compressed at quality 65 into a file named IMG_ plus a millisecond
 * stamp. The static lastTimestamp is shared by all calls and keeps two saves in the same
 * millisecond from choosing the same name.
 */
package com.game.hl.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.util.Log;

import com.game.hl.AppConstants;
import com.game.hl.data.PathInfo;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class BitmapSaver
{

    private static long lastTimestamp = 0L;

    /**
     * Either path can be an empty string if that save could not open its file.
     */
    public static PathInfo saveBitmapPair(Bitmap big_bitmap, Bitmap small_bitmap, Context context)
    {
        PathInfo result_info = new PathInfo();
        result_info.bigPath = saveBitmap(big_bitmap, context);
        result_info.smallPath = saveBitmap(small_bitmap, context);
        return result_info;
    }

	private static String saveBitmap(Bitmap bitmap, Context context)
    {
    	BufferedOutputStream buffereoutputstream;
    	 File file;
    	 String s;
    	 s="";
         file = null;
         
        buffereoutputstream = null;

        Log.i("dsasfsfsfsf", (new StringBuilder(" f bitmap.getWidth()")).append(bitmap.getWidth()).toString());
        Log.i("dsasfsfsfsf", (new StringBuilder(" f bitmap.getHeight()")).append(bitmap.getHeight()).toString());
       

        try
        {
            String s1 = AppConstants.getDirPath(context, AppConstants.imageDir);
            File file1 = new File(s1);
            // If the directory is missing and cannot be created, file stays null and the method
            // returns an empty string.
            if(file1.exists() || file1.mkdirs())
            {
                // If two saves fall in the same millisecond, say at 1000, the first gets 1000 and
                // the second sees the match and takes 1002.
                if(lastTimestamp == System.currentTimeMillis())
                {
                    lastTimestamp = 2L + System.currentTimeMillis();
                } else
                {
                    lastTimestamp = System.currentTimeMillis();
                }
                String s2 = String.valueOf(lastTimestamp);
                File file2 = new File((new StringBuilder(String.valueOf(file1.getPath()))).append(File.separator).append("IMG_").append(s2).append(".jpg").toString());
                file = file2;
            } else
            {
                Log.d("MesCache", "failed to create directory");
            }
            
        	
            if(file != null)
            {
            	s=file.getAbsolutePath();
            	
                // extractThumbnail scales and center-crops the image to exactly 600x600, whatever
                // size the source has.
                Bitmap bitmap1 = ThumbnailUtils.extractThumbnail(bitmap, 600, 600);
                buffereoutputstream = new BufferedOutputStream(new FileOutputStream(file.getAbsolutePath()));
                // The stream is flushed and closed in the finally block, so the bytes reach the
                // file only there.
                bitmap1.compress(android.graphics.Bitmap.CompressFormat.JPEG, 65, buffereoutputstream);
                
            }else
            {
            	s = "";
            	buffereoutputstream = null;
            	
            }
        }
        catch(FileNotFoundException e)
        {
            s = "";
            e.printStackTrace();
        }
        catch(OutOfMemoryError e)
        {
            // s was set before the thumbnail was made, so after an OutOfMemoryError the path is
            // still returned.
            e.printStackTrace();
        }
        finally{
        	if(buffereoutputstream != null)
                try
                {
                	buffereoutputstream.flush();
                	buffereoutputstream.close();
                }
                catch(IOException ioexception)
                {
                    ioexception.printStackTrace();
                }
        	
        }
		return s;
    }


}
