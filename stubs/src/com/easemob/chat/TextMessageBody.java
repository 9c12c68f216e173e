// Stand-in for the EaseMob IM SDK (com.easemob.chat.TextMessageBody), written from the app's call sites.
package com.easemob.chat;

import org.json.JSONException;
import org.json.JSONObject;

public class TextMessageBody extends MessageBody {
    private final String message;

    public TextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    JSONObject toJson(boolean withLocal) throws JSONException {
        return new JSONObject().put("message", message);
    }
}
