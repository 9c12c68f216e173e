// Stand-in for the EaseMob IM SDK (com.easemob.chat.ImageMessageBody), written from the app's call sites.
package com.easemob.chat;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * An image. The relay keeps one copy, so the thumbnail url is the remote url; the receiver's
 * thumbnail file is PathUtil's image path + "/th" + the remote file name.
 */
public class ImageMessageBody extends FileMessageBody {
    String thumbnailUrl;

    ImageMessageBody() {
    }

    public ImageMessageBody(File imageFile) {
        super(imageFile);
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getSecret() {
        return secret;
    }

    @Override
    JSONObject toJson(boolean withLocal) throws JSONException {
        return fileJson(withLocal).put("thumbnailUrl", thumbnailUrl);
    }
}
