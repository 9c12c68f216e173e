// Stand-in for the EaseMob IM SDK (com.easemob.chat.FileMessageBody), written from the app's call sites.
package com.easemob.chat;

import com.easemob.EMCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * A body that carries a file: the sender uploads it with the message (remote url from the relay),
 * the receiver downloads it to its local url.
 */
public abstract class FileMessageBody extends MessageBody {
    String fileName;
    String localUrl;
    String remoteUrl;
    String secret;
    volatile EMCallBack downloadCallback;

    FileMessageBody() {
    }

    FileMessageBody(File file) {
        fileName = file.getName();
        localUrl = file.getAbsolutePath();
    }

    public String getFileName() {
        return fileName;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    /** Told of the progress and the end of a download (EMChatManager.asyncFetchMessage). */
    public void setDownloadCallback(EMCallBack callback) {
        downloadCallback = callback;
    }

    void readFile(JSONObject json) {
        fileName = opt(json, "filename");
        remoteUrl = opt(json, "remoteUrl");
        secret = opt(json, "secret");
        localUrl = opt(json, "localUrl");
    }

    JSONObject fileJson(boolean withLocal) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("filename", fileName);
        json.put("remoteUrl", remoteUrl);
        json.put("secret", secret);
        if (withLocal) {
            json.put("localUrl", localUrl);
        }
        return json;
    }
}
