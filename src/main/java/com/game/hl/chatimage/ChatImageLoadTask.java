/*
 * Loads a chat image thumbnail off the UI thread, then shows it in the given ImageView on the UI
 * thread. On success the bitmap is cached under the thumbnail path and the view gets an
 * ImageClickListener that opens the full image. When no bitmap results and the message status is
 * FAIL, a FetchMessageRunnable on a new thread asks the chat manager to fetch the message, but
 * only while the network is available. Both helper classes read this task's package-private
 * fields, so those fields must already be filled by doInBackground when the helpers run.
 */
package com.game.hl.chatimage;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.easemob.chat.EMMessage;
import com.easemob.util.ImageUtils;
import com.game.hl.utils.BitmapCache;
import com.game.hl.utils.CommonUtils;

import java.io.File;

public final class ChatImageLoadTask extends AsyncTask {

    private ImageView imageView = null;
    String filePath = null;
    String thumbPath = null;
    String remotePath = null;
    Activity activity;
    EMMessage message = null;

    @Override
    protected final Object doInBackground(final Object[] args) {
        thumbPath = (String) args[0];
        filePath = (String) args[1];
        remotePath = (String) args[2];
        imageView = (ImageView) args[4];
        this.activity = (Activity) (args[5]);
        message = (EMMessage) args[6];
        Bitmap bitmap = null;
        // The thumbnail is preferred; only sent messages fall back to the local full file, so a
        // received image without a thumbnail yields null. Either way the decoded bitmap is scaled
        // within 256 by 256.
        if (new File(thumbPath).exists()) {
            bitmap = ImageUtils.decodeScaleImage(thumbPath, 256, 256);
        } else if (message.direct == EMMessage.Direct.SEND) {
            bitmap = ImageUtils.decodeScaleImage(filePath, 256, 256);
        }
        return bitmap;
    }

    @Override
    protected final void onPostExecute(final Object result) {
        Bitmap bitmap = (Bitmap) result;
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            BitmapCache.getInstance().put(thumbPath, bitmap);
            imageView.setClickable(true);
            // The tag holds the cache key, so other code can match the view with its cached
            // bitmap.
            imageView.setTag(thumbPath);
            imageView.setOnClickListener(new ImageClickListener(this));
        } else {
            if (message.status == EMMessage.Status.FAIL) {
                if (CommonUtils.isNetworkAvailable(activity)) {
                    new Thread(new FetchMessageRunnable(this)).start();
                }
            }

        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
