// Stand-in for the EaseMob IM SDK (com.easemob.chat.MessageBody), written from the app's call sites.
package com.easemob.chat;

import org.json.JSONException;
import org.json.JSONObject;

/** The content of an EMMessage: text, image, voice or a command. */
public abstract class MessageBody {

    /** The body as JSON; local (device-only) fields only when withLocal. */
    abstract JSONObject toJson(boolean withLocal) throws JSONException;

    static MessageBody fromJson(EMMessage.Type type, JSONObject json) {
        if (json == null) {
            return null;
        }
        switch (type) {
        case TXT:
            return new TextMessageBody(json.optString("message", ""));
        case CMD:
            return new CmdMessageBody(json.optString("action", ""));
        case IMAGE: {
            ImageMessageBody body = new ImageMessageBody();
            body.readFile(json);
            body.thumbnailUrl = opt(json, "thumbnailUrl");
            return body;
        }
        case VOICE: {
            VoiceMessageBody body = new VoiceMessageBody();
            body.readFile(json);
            body.length = json.optInt("length", 0);
            return body;
        }
        default:
            return null;
        }
    }

    static String opt(JSONObject json, String key) {
        return json.isNull(key) ? null : json.optString(key, null);
    }
}
