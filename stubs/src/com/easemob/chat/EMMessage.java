// Stand-in for the EaseMob IM SDK (com.easemob.chat.EMMessage), written from the app's call sites.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * One chat message: a body, its attributes, sender and receiver. Created with createSendMessage
 * and sent with EMChatManager.sendMessage; received ones come from EMChatManager's poller.
 */
public class EMMessage {

    public enum Type {
        TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD
    }

    public enum ChatType {
        Chat, GroupChat, ChatRoom
    }

    public enum Status {
        SUCCESS, FAIL, INPROGRESS, CREATE
    }

    public enum Direct {
        SEND, RECEIVE
    }

    public Direct direct;
    public Status status = Status.CREATE;
    /** Sent: the receiver has read it. Received: the read ack was sent. */
    public boolean isAcked;
    /** Sent: upload progress 0..100. */
    public int progress;

    Type type;
    ChatType chatType = ChatType.Chat;
    String msgId;
    String from;
    String to;
    long msgTime;
    MessageBody body;
    JSONObject attributes = new JSONObject();
    boolean listened;
    /** Received and not yet read (counted by EMConversation.getUnreadMsgCount). */
    boolean unread;

    EMMessage(Type type) {
        this.type = type;
    }

    /** A new outgoing message from the logged-in user; the receiver is set with setReceipt. */
    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type);
        message.direct = Direct.SEND;
        message.msgId = UUID.randomUUID().toString();
        message.from = EMChatManager.getInstance().getCurrentUser();
        message.msgTime = System.currentTimeMillis();
        return message;
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public MessageBody getBody() {
        return body;
    }

    /** The receiver's user name. */
    public void setReceipt(String to) {
        this.to = to;
    }

    public Type getType() {
        return type;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    /** When it was created (sender's clock), in ms. */
    public long getMsgTime() {
        return msgTime;
    }

    public void setAttribute(String key, String value) {
        putAttribute(key, value);
    }

    public void setAttribute(String key, int value) {
        putAttribute(key, value);
    }

    public void setAttribute(String key, boolean value) {
        putAttribute(key, value);
    }

    private void putAttribute(String key, Object value) {
        try {
            attributes.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The int attribute, or defaultValue when it is missing or not a number. */
    public int getIntAttribute(String key, int defaultValue) {
        try {
            return getIntAttribute(key);
        } catch (EaseMobException e) {
            return defaultValue;
        }
    }

    /** The int attribute; throws when it is missing or not a number. */
    public int getIntAttribute(String key) throws EaseMobException {
        if (!attributes.has(key)) {
            throw new EaseMobException("attribute " + key + " not found");
        }
        try {
            return attributes.getInt(key);
        } catch (JSONException e) {
            throw new EaseMobException("attribute " + key + " is not an int");
        }
    }

    /** The attribute as text, or defaultValue when it is missing. */
    public String getStringAttribute(String key, String defaultValue) {
        if (!attributes.has(key) || attributes.isNull(key)) {
            return defaultValue;
        }
        return attributes.optString(key, defaultValue);
    }

    /** Received voice: whether it was played. */
    public boolean isListened() {
        return listened;
    }

    public void setListened(boolean listened) {
        this.listened = listened;
    }

    @Override
    public String toString() {
        return "EMMessage{" + type + " " + msgId + " " + from + "->" + to + " " + status + "}";
    }

    /** The message as JSON: for the relay (withLocal false) or for the device's store. */
    JSONObject toJson(boolean withLocal) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("msgId", msgId);
        json.put("from", from);
        json.put("to", to);
        json.put("type", type.name());
        json.put("chatType", chatType.name());
        json.put("time", msgTime);
        json.put("attributes", attributes);
        if (body != null) {
            json.put("body", body.toJson(withLocal));
        }
        if (withLocal) {
            json.put("direct", direct.name());
            json.put("status", status.name());
            json.put("acked", isAcked);
            json.put("listened", listened);
            json.put("unread", unread);
        }
        return json;
    }

    /** A message read from JSON; direct is taken from the JSON when stored, else the given one. */
    static EMMessage fromJson(JSONObject json, Direct defaultDirect) {
        EMMessage message = new EMMessage(Type.valueOf(json.optString("type", "TXT")));
        message.msgId = json.optString("msgId", UUID.randomUUID().toString());
        message.from = MessageBody.opt(json, "from");
        message.to = MessageBody.opt(json, "to");
        message.chatType = ChatType.valueOf(json.optString("chatType", "Chat"));
        message.msgTime = json.optLong("time", System.currentTimeMillis());
        JSONObject attrs = json.optJSONObject("attributes");
        message.attributes = attrs != null ? attrs : new JSONObject();
        message.body = MessageBody.fromJson(message.type, json.optJSONObject("body"));
        message.direct = json.has("direct") ? Direct.valueOf(json.optString("direct")) : defaultDirect;
        message.status = json.has("status") ? Status.valueOf(json.optString("status")) : Status.SUCCESS;
        message.isAcked = json.optBoolean("acked", false);
        message.listened = json.optBoolean("listened", false);
        message.unread = json.optBoolean("unread", false);
        return message;
    }
}
