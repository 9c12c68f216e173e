// Stand-in for the EaseMob IM SDK (com.easemob.chat.EMConversation), written from the app's call sites.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages exchanged with one user, oldest first, as kept on the device. Only the newest
 * PAGE messages are loaded at first; getMsgCount/getMessage/getAllMessages see the loaded ones,
 * loadMoreMsgFromDB loads older ones, getAllMsgCount counts all.
 */
public class EMConversation {
    static final int PAGE = 20;

    private final String userName;
    private final List<EMMessage> messages = new ArrayList<EMMessage>();
    /** Index in messages of the oldest loaded message. */
    private int loadedFrom;

    EMConversation(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    /** Appends a message (normally one the app is about to send) and stores the conversation. */
    public void addMessage(EMMessage message) {
        synchronized (this) {
            if (indexOf(message.getMsgId()) >= 0) {
                return;
            }
            messages.add(message);
        }
        EMChatManager.getInstance().conversationChanged(this);
    }

    /** The index-th loaded message. */
    public synchronized EMMessage getMessage(int index) {
        return messages.get(loadedFrom + index);
    }

    /** How many messages are loaded. */
    public synchronized int getMsgCount() {
        return messages.size() - loadedFrom;
    }

    /** How many messages are stored. */
    public synchronized int getAllMsgCount() {
        return messages.size();
    }

    /** The loaded messages, oldest first (a copy). */
    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<EMMessage>(messages.subList(loadedFrom, messages.size()));
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /** Received messages not yet read. */
    public synchronized int getUnreadMsgCount() {
        int n = 0;
        for (EMMessage m : messages) {
            if (m.unread) {
                n++;
            }
        }
        return n;
    }

    /** Marks every message read. */
    public void resetUnreadMsgCount() {
        boolean changed = false;
        synchronized (this) {
            for (EMMessage m : messages) {
                changed |= m.unread;
                m.unread = false;
            }
        }
        if (changed) {
            EMChatManager.getInstance().conversationChanged(this);
        }
    }

    public void removeMessage(String msgId) {
        synchronized (this) {
            int i = indexOf(msgId);
            if (i < 0) {
                return;
            }
            messages.remove(i);
            if (i < loadedFrom) {
                loadedFrom--;
            }
        }
        EMChatManager.getInstance().conversationChanged(this);
    }

    /** Loads up to pageSize messages older than startMsgId and returns them, oldest first. */
    public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        int start = indexOf(startMsgId);
        if (start < 0) {
            start = loadedFrom;
        }
        int from = Math.max(0, start - pageSize);
        List<EMMessage> older = new ArrayList<EMMessage>(messages.subList(from, start));
        loadedFrom = Math.min(loadedFrom, from);
        return older;
    }

    /** Group chats are kept like one-to-one chats here. */
    public List<EMMessage> loadMoreGroupMsgFromDB(String startMsgId, int pageSize) {
        return loadMoreMsgFromDB(startMsgId, pageSize);
    }

    // ---- SDK side ----

    synchronized EMMessage findMessage(String msgId) {
        int i = indexOf(msgId);
        return i < 0 ? null : messages.get(i);
    }

    /** A received message: appended and counted unread. */
    synchronized boolean addReceived(EMMessage message) {
        if (indexOf(message.getMsgId()) >= 0) {
            return false;
        }
        message.unread = true;
        messages.add(message);
        return true;
    }

    synchronized void clear() {
        messages.clear();
        loadedFrom = 0;
    }

    synchronized List<EMMessage> snapshot() {
        return new ArrayList<EMMessage>(messages);
    }

    /** Restores the stored state: all messages, only the newest page loaded. */
    synchronized void restore(List<EMMessage> stored) {
        messages.clear();
        messages.addAll(stored);
        loadedFrom = Math.max(0, messages.size() - PAGE);
    }

    private int indexOf(String msgId) {
        if (msgId == null) {
            return -1;
        }
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (msgId.equals(messages.get(i).getMsgId())) {
                return i;
            }
        }
        return -1;
    }
}
