// Stand-in for the EaseMob IM SDK (com.easemob.chat.EMContactManager), written from the app's call sites.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The logged-in user's black list, kept by the relay: the relay does not deliver messages from a
 * blocked user (nor, when added with both, to them).
 */
public class EMContactManager {
    private static final EMContactManager INSTANCE = new EMContactManager();
    private volatile List<String> blackList = Collections.emptyList();

    private EMContactManager() {
    }

    public static EMContactManager getInstance() {
        return INSTANCE;
    }

    /** Blocks user's messages to me; with both, also mine to them. */
    public void addUserToBlackList(String user, boolean both) throws EaseMobException {
        change(user, "add", both);
    }

    public void deleteUserFromBlackList(String user) throws EaseMobException {
        change(user, "remove", false);
    }

    /** The black list as last read from the relay (at login and after each change). */
    public List<String> getBlackListUsernames() {
        return new ArrayList<String>(blackList);
    }

    private void change(final String target, final String op, final boolean both) throws EaseMobException {
        final EMChatManager manager = EMChatManager.getInstance();
        final String user = manager.getCurrentUser();
        final String password = manager.getPassword();
        if (user == null) {
            throw new EaseMobException(401, "not logged in");
        }
        JSONObject answer = RelayClient.offMain(new Callable<JSONObject>() {
            @Override
            public JSONObject call() throws Exception {
                return RelayClient.postForm("/im/blacklist", RelayClient.params("user", user, "password", password,
                        "target", target, "op", op, "both", String.valueOf(both)));
            }
        });
        blackList = read(answer);
    }

    /** Reads the list from the relay (called by the manager at login). */
    void refresh(String user, String password) throws EaseMobException {
        blackList = read(RelayClient.get("/im/blacklist", RelayClient.params("user", user, "password", password)));
    }

    void forget() {
        blackList = Collections.emptyList();
    }

    private static List<String> read(JSONObject answer) {
        List<String> users = new ArrayList<String>();
        JSONArray array = answer.optJSONArray("users");
        for (int i = 0; array != null && i < array.length(); i++) {
            users.add(array.optString(i));
        }
        return users;
    }
}
