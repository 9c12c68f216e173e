// Stand-in for the EaseMob IM SDK (com.easemob.chat.VoiceMessageBody), written from the app's call sites.
package com.easemob.chat;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/** A voice clip and its length in seconds. */
public class VoiceMessageBody extends FileMessageBody {
    int length;

    VoiceMessageBody() {
    }

    public VoiceMessageBody(File voiceFile, int length) {
        super(voiceFile);
        this.length = length;
    }

    public int getLength() {
        return length;
    }

    @Override
    JSONObject toJson(boolean withLocal) throws JSONException {
        return fileJson(withLocal).put("length", length);
    }
}
