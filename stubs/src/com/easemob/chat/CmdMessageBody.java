// Stand-in for the EaseMob IM SDK (com.easemob.chat.CmdMessageBody), written from the app's call sites.
package com.easemob.chat;

import org.json.JSONException;
import org.json.JSONObject;

/** A command message (not shown, not stored); the receiver gets it as EventNewCMDMessage. */
public class CmdMessageBody extends MessageBody {
    private final String action;

    public CmdMessageBody(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    @Override
    JSONObject toJson(boolean withLocal) throws JSONException {
        return new JSONObject().put("action", action);
    }
}
