// Stand-in for the EaseMob IM SDK (com.easemob.chat.EMChatManager), written from the app's call sites.
// Messages travel through the IM relay of the backend stand-in (stubs/server/.../ImRelay.java).
package com.easemob.chat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EMLog;
import com.easemob.util.EasyUtils;
import com.easemob.util.ImageUtils;
import com.easemob.util.PathUtil;

import android.graphics.Bitmap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The chat: login to the relay, sending, receiving (a poller thread that fetches the account's
 * queue while logged in, from the end of the login callback on, and hands each message to the
 * event listeners on the main thread), the logged-in user's conversations (kept on the device,
 * one JSON file per account under the app's files dir, easemob/chat_USER.json), read acks and
 * file downloads.
 */
public class EMChatManager {
    private static final String TAG = "EMChatManager";
    private static final EMChatManager INSTANCE = new EMChatManager();
    private static final int NOTIFY_ID = 0x3E3;

    private final Object lock = new Object();
    private volatile String currentUser;
    private volatile String password;
    /** The current user's conversations, by the other user's name; guarded by lock. */
    private final Map<String, EMConversation> conversations = new LinkedHashMap<String, EMConversation>();
    private Poller poller;
    private final CopyOnWriteArrayList<Registration> listeners = new CopyOnWriteArrayList<Registration>();
    private final ExecutorService sender = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "im-send");
            t.setDaemon(true);
            return t;
        }
    });
    private final Object saveLock = new Object();
    private final EMChatOptions options = new EMChatOptions();
    private int unseenNotified;
    private long lastAlertTime;

    private EMChatManager() {
    }

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    // ---------------------------------------------------------------- login

    /**
     * Logs in through the relay (user = the backend's uid, password = its current token). On
     * success the user's stored conversations are loaded and receiving starts; the callback runs
     * on a background thread.
     */
    public void login(final String user, final String pwd, final EMCallBack callback) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    RelayClient.postForm("/im/login", RelayClient.params("user", user, "password", pwd));
                } catch (EaseMobException e) {
                    if (callback != null) {
                        callback.onError(e.getErrorCode(), e.getMessage());
                    }
                    return;
                }
                Poller started;
                synchronized (lock) {
                    stopPoller();
                    currentUser = user;
                    password = pwd;
                    conversations.clear();
                    loadConversations(user);
                    poller = new Poller(user, pwd);
                    started = poller;
                }
                try {
                    EMContactManager.getInstance().refresh(user, pwd);
                } catch (EaseMobException e) {
                    EMLog.e(TAG, "black list: " + e.getMessage());
                }
                if (callback != null) {
                    callback.onSuccess();
                }
                // Receiving starts after the login callback, where the app registers its
                // listeners, so the messages waiting for the user reach them.
                synchronized (lock) {
                    if (poller == started) {
                        started.start();
                    }
                }
            }
        }, "im-login");
        t.start();
    }

    /** Stops receiving and forgets the user; the conversations stay stored on the device. */
    public void logout() {
        synchronized (lock) {
            stopPoller();
            currentUser = null;
            password = null;
            conversations.clear();
        }
        EMContactManager.getInstance().forget();
    }

    /** The logged-in user's name, or null. */
    public String getCurrentUser() {
        return currentUser;
    }

    String getPassword() {
        return password;
    }

    // ---------------------------------------------------------------- conversations

    /** The conversation with user (a new, empty one when there is none). */
    public EMConversation getConversation(String user) {
        synchronized (lock) {
            EMConversation conversation = conversations.get(user);
            if (conversation == null) {
                conversation = new EMConversation(user);
                conversations.put(user, conversation);
            }
            return conversation;
        }
    }

    /** All conversations of the logged-in user, by user name. */
    public Hashtable<String, EMConversation> getAllConversations() {
        synchronized (lock) {
            return new Hashtable<String, EMConversation>(conversations);
        }
    }

    /** Makes sure the logged-in user's stored conversations are in memory. */
    public void loadAllConversations() {
        synchronized (lock) {
            String user = currentUser;
            if (user != null && conversations.isEmpty()) {
                loadConversations(user);
            }
        }
    }

    /** Empties the conversation with user; it stays in the list. */
    public boolean clearConversation(String user) {
        EMConversation conversation;
        synchronized (lock) {
            conversation = conversations.get(user);
        }
        if (conversation == null) {
            return false;
        }
        conversation.clear();
        save();
        return true;
    }

    /** Removes the conversation with user and its messages. */
    public boolean deleteConversation(String user) {
        synchronized (lock) {
            if (conversations.remove(user) == null) {
                return false;
            }
        }
        save();
        return true;
    }

    /** The message with this id in any conversation, or null. */
    public EMMessage getMessage(String msgId) {
        for (EMConversation conversation : getAllConversations().values()) {
            EMMessage message = conversation.findMessage(msgId);
            if (message != null) {
                return message;
            }
        }
        return null;
    }

    /** Unread messages in all conversations. */
    public int getUnreadMsgsCount() {
        int n = 0;
        for (EMConversation conversation : getAllConversations().values()) {
            n += conversation.getUnreadMsgCount();
        }
        return n;
    }

    /** Marks a received voice message played and stores it. */
    public void setMessageListened(EMMessage message) {
        message.setListened(true);
        save();
    }

    void conversationChanged(EMConversation conversation) {
        synchronized (lock) {
            if (conversations.get(conversation.getUserName()) != conversation) {
                return;
            }
        }
        save();
    }

    // ---------------------------------------------------------------- sending

    /**
     * Sends through the relay on a background thread: status INPROGRESS, then SUCCESS (remote
     * url of the file set) or FAIL. A message not yet in its conversation is added (not CMD ones).
     */
    public void sendMessage(final EMMessage message, final EMCallBack callback) {
        final String user = currentUser;
        final String pwd = password;
        if (message.from == null) {
            message.from = user;
        }
        message.direct = EMMessage.Direct.SEND;
        if (message.type != EMMessage.Type.CMD && message.to != null) {
            getConversation(message.to).addMessage(message);
        }
        message.status = EMMessage.Status.INPROGRESS;
        message.progress = 0;
        sender.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (user == null) {
                        throw new EaseMobException(401, "not logged in");
                    }
                    if (message.to == null) {
                        throw new EaseMobException(400, "no receiver");
                    }
                    File file = null;
                    if (message.body instanceof FileMessageBody) {
                        FileMessageBody body = (FileMessageBody) message.body;
                        if (body.localUrl == null || !new File(body.localUrl).isFile()) {
                            throw new EaseMobException(400, "file not found: " + body.localUrl);
                        }
                        file = new File(body.localUrl);
                        if (body.secret == null) {
                            body.secret = java.util.UUID.randomUUID().toString();
                        }
                    }
                    Map<String, String> fields = RelayClient.params("user", user, "password", pwd,
                            "to", message.to, "message", message.toJson(false).toString());
                    JSONObject answer = RelayClient.postMultipart("/im/send", fields, file, new RelayClient.Progress() {
                        @Override
                        public void onProgress(int percent) {
                            message.progress = percent;
                            if (callback != null) {
                                callback.onProgress(percent, null);
                            }
                        }
                    });
                    String url = answer.optString("url", "");
                    if (message.body instanceof FileMessageBody && url.length() > 0) {
                        ((FileMessageBody) message.body).remoteUrl = url;
                        if (message.body instanceof ImageMessageBody) {
                            ((ImageMessageBody) message.body).thumbnailUrl = url;
                        }
                    }
                    message.progress = 100;
                    message.status = EMMessage.Status.SUCCESS;
                    save();
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } catch (EaseMobException e) {
                    fail(e.getErrorCode(), e.getMessage());
                } catch (JSONException e) {
                    fail(-1, e.toString());
                }
            }

            private void fail(int code, String why) {
                EMLog.e(TAG, "send " + message.msgId + " failed: " + code + " " + why);
                message.status = EMMessage.Status.FAIL;
                save();
                if (callback != null) {
                    callback.onError(code, why);
                }
            }
        });
    }

    /** Tells from that I read the message msgId (its sender gets EventReadAck). */
    public void ackMessageRead(final String from, final String msgId) throws EaseMobException {
        final String user = currentUser;
        final String pwd = password;
        if (user == null) {
            throw new EaseMobException(401, "not logged in");
        }
        EMConversation conversation;
        synchronized (lock) {
            conversation = conversations.get(from);
        }
        EMMessage message = conversation == null ? null : conversation.findMessage(msgId);
        if (message != null) {
            message.isAcked = true;
            message.unread = false;
            save();
        }
        sender.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject ack = new JSONObject().put("kind", "ack").put("msgId", msgId);
                    RelayClient.postMultipart("/im/send", RelayClient.params("user", user, "password", pwd,
                            "to", from, "message", ack.toString()), null, null);
                } catch (Exception e) {
                    EMLog.e(TAG, "read ack failed: " + e);
                }
            }
        });
    }

    // ---------------------------------------------------------------- files

    /**
     * Downloads the file of a received image or voice message to its local url (made under
     * PathUtil's paths when unset) and tells the body's download callback. Blocks when called off
     * the main thread; on the main thread it runs on a new thread.
     */
    public void asyncFetchMessage(final EMMessage message) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    asyncFetchMessage(message);
                }
            }, "im-fetch").start();
            return;
        }
        if (!(message.body instanceof FileMessageBody)) {
            return;
        }
        final FileMessageBody body = (FileMessageBody) message.body;
        message.status = EMMessage.Status.INPROGRESS;
        try {
            download(message);
            message.status = EMMessage.Status.SUCCESS;
            save();
            EMCallBack cb = body.downloadCallback;
            if (cb != null) {
                cb.onSuccess();
            }
        } catch (EaseMobException e) {
            message.status = EMMessage.Status.FAIL;
            save();
            EMCallBack cb = body.downloadCallback;
            if (cb != null) {
                cb.onError(e.getErrorCode(), e.getMessage());
            }
        }
    }

    private void download(EMMessage message) throws EaseMobException {
        final FileMessageBody body = (FileMessageBody) message.body;
        if (body.remoteUrl == null || body.remoteUrl.length() == 0) {
            throw new EaseMobException(404, "no remote url");
        }
        String name = body.remoteUrl.substring(body.remoteUrl.lastIndexOf('/') + 1);
        File dir = message.type == EMMessage.Type.VOICE ? PathUtil.getInstance().getVoicePath()
                : PathUtil.getInstance().getImagePath();
        if (body.localUrl == null) {
            body.localUrl = new File(dir, name).getAbsolutePath();
        }
        File local = new File(body.localUrl);
        RelayClient.download(body.remoteUrl, local, new RelayClient.Progress() {
            @Override
            public void onProgress(int percent) {
                EMCallBack cb = body.downloadCallback;
                if (cb != null) {
                    cb.onProgress(percent, null);
                }
            }
        });
        if (body instanceof ImageMessageBody) {
            writeThumbnail(local, new File(PathUtil.getInstance().getImagePath(), "th" + name));
        }
    }

    /** The thumbnail of a received image: scaled down to about 200 px, or a copy if not decodable. */
    private static void writeThumbnail(File image, File thumb) {
        try {
            Bitmap bitmap = ImageUtils.decodeScaleImage(image.getAbsolutePath(), 200, 200);
            OutputStream out = new FileOutputStream(thumb);
            try {
                if (bitmap == null || !bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)) {
                    InputStream in = new FileInputStream(image);
                    try {
                        byte[] buf = new byte[16 * 1024];
                        int n;
                        while ((n = in.read(buf)) > 0) {
                            out.write(buf, 0, n);
                        }
                    } finally {
                        in.close();
                    }
                }
            } finally {
                out.close();
            }
        } catch (IOException e) {
            EMLog.e(TAG, "thumbnail: " + e);
        }
    }

    // ---------------------------------------------------------------- events

    /** Listens for the given events (all when events is empty), on the main thread. */
    public void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
        unregisterEventListener(listener);
        Set<EMNotifierEvent.Event> set = events == null || events.length == 0
                ? EnumSet.allOf(EMNotifierEvent.Event.class)
                : EnumSet.copyOf(Arrays.asList(events));
        listeners.add(new Registration(listener, set));
    }

    public void registerEventListener(EMEventListener listener) {
        registerEventListener(listener, null);
    }

    public void unregisterEventListener(EMEventListener listener) {
        for (Registration r : listeners) {
            if (r.listener == listener) {
                listeners.remove(r);
            }
        }
    }

    /** Action of the ordered broadcast sent for each new message (extras msgid, from, type). */
    public String getNewMessageBroadcastAction() {
        return "easemob.newmsg." + EMChat.getInstance().getAppContext().getPackageName();
    }

    public EMChatOptions getChatOptions() {
        return options;
    }

    /** An activity of the app came to the front: the new-message notification is withdrawn. */
    public void activityResumed() {
        synchronized (lock) {
            unseenNotified = 0;
        }
        try {
            NotificationManager nm = (NotificationManager) EMChat.getInstance().getAppContext()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null) {
                nm.cancel(NOTIFY_ID);
            }
        } catch (RuntimeException e) {
            EMLog.e(TAG, "notification: " + e);
        }
    }

    private void dispatch(EMNotifierEvent.Event event, Object data) {
        for (Registration r : listeners) {
            if (r.events.contains(event)) {
                r.listener.onEvent(new EMNotifierEvent(event, data));
            }
        }
    }

    /** On the main thread: the messages fetched for user. */
    private void deliver(String user, List<Fetched> fetched) {
        if (!user.equals(currentUser)) {
            return;
        }
        boolean changed = false;
        for (Fetched item : fetched) {
            JSONObject json = item.json;
            if (item.message == null) {
                EMConversation conversation;
                synchronized (lock) {
                    conversation = conversations.get(json.optString("from"));
                }
                EMMessage sent = conversation == null ? null : conversation.findMessage(json.optString("msgId"));
                if (sent != null) {
                    sent.isAcked = true;
                    changed = true;
                    dispatch(EMNotifierEvent.Event.EventReadAck, sent);
                }
                continue;
            }
            EMMessage message = item.message;
            if (message.type == EMMessage.Type.CMD) {
                dispatch(EMNotifierEvent.Event.EventNewCMDMessage, message);
                continue;
            }
            String key = message.chatType == EMMessage.ChatType.Chat ? message.from : message.to;
            if (!getConversation(key).addReceived(message)) {
                continue;
            }
            changed = true;
            dispatch(EMNotifierEvent.Event.EventNewMessage, message);
            broadcast(message);
            alert(message);
        }
        if (changed) {
            save();
        }
    }

    private void broadcast(EMMessage message) {
        Context context = EMChat.getInstance().getAppContext();
        Intent intent = new Intent(getNewMessageBroadcastAction());
        intent.setPackage(context.getPackageName());
        intent.putExtra("msgid", message.msgId);
        intent.putExtra("from", message.from);
        intent.putExtra("type", message.type.ordinal());
        context.sendOrderedBroadcast(intent, null);
    }

    /**
     * Per the chat options: vibrate and sound at most once a second, and while no activity of the
     * app is in front, a notification counting the new messages (withdrawn by activityResumed).
     */
    private void alert(EMMessage message) {
        if (!options.getNotificationEnable()) {
            return;
        }
        Context context = EMChat.getInstance().getAppContext();
        try {
            long now = System.currentTimeMillis();
            if (now - lastAlertTime > 1000) {
                lastAlertTime = now;
                if (options.getNoticedByVibrate()) {
                    Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                    if (vibrator != null) {
                        vibrator.vibrate(new long[] {0, 180, 80, 120}, -1);
                    }
                }
                if (options.getNoticedBySound()) {
                    Ringtone ringtone = RingtoneManager.getRingtone(context,
                            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                    if (ringtone != null) {
                        ringtone.play();
                    }
                }
            }
            if (!EasyUtils.isAppRunningForeground(context)) {
                int count;
                synchronized (lock) {
                    count = ++unseenNotified;
                }
                NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                Notification.Builder builder;
                if (Build.VERSION.SDK_INT >= 26) {
                    nm.createNotificationChannel(new NotificationChannel("easemob", "Chat",
                            NotificationManager.IMPORTANCE_DEFAULT));
                    builder = new Notification.Builder(context, "easemob");
                } else {
                    builder = new Notification.Builder(context);
                }
                int icon = context.getApplicationInfo().icon;
                builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                        .setWhen(message.msgTime)
                        .setAutoCancel(true)
                        .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                        .setContentText(count + " new message" + (count > 1 ? "s" : ""));
                Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                if (launch != null) {
                    builder.setContentIntent(PendingIntent.getActivity(context, NOTIFY_ID, launch,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                }
                nm.notify(NOTIFY_ID, builder.build());
            }
        } catch (RuntimeException e) {
            EMLog.e(TAG, "alert: " + e);
        }
    }

    // ---------------------------------------------------------------- receiving

    private void stopPoller() {
        if (poller != null) {
            poller.running = false;
            poller.interrupt();
            poller = null;
        }
    }

    /** Fetches the user's queue every hl.im.poll ms (default 1000) while the user is logged in. */
    private final class Poller extends Thread {
        final String user;
        final String pwd;
        volatile boolean running = true;

        Poller(String user, String pwd) {
            super("im-poll-" + user);
            this.user = user;
            this.pwd = pwd;
            setDaemon(true);
        }

        @Override
        public void run() {
            // Messages arrive only by fetching the relay queue at this interval, so a new message
            // can wait about a second to show up. The SDK instead receives messages pushed over a
            // connection that it keeps open while the user is logged in.
            long interval = Long.getLong("hl.im.poll", 1000L);
            while (running && user.equals(currentUser)) {
                try {
                    JSONObject answer = RelayClient.get("/im/fetch", RelayClient.params("user", user, "password", pwd));
                    JSONArray array = answer.optJSONArray("messages");
                    final List<Fetched> fetched = new ArrayList<Fetched>();
                    for (int i = 0; array != null && i < array.length(); i++) {
                        JSONObject json = array.optJSONObject(i);
                        if (json != null) {
                            boolean ack = "ack".equals(json.optString("kind"));
                            fetched.add(new Fetched(json, ack ? null : receive(json)));
                        }
                    }
                    if (!fetched.isEmpty()) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                deliver(user, fetched);
                            }
                        });
                    }
                } catch (EaseMobException e) {
                    EMLog.e(TAG, "fetch: " + e.getErrorCode() + " " + e.getMessage());
                } catch (RuntimeException e) {
                    EMLog.e(TAG, "fetch: " + e);
                }
                try {
                    Thread.sleep(interval);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }

        /** A fetched message; its file (image, voice) is downloaded first, FAIL if that fails. */
        private EMMessage receive(JSONObject json) {
            EMMessage message = EMMessage.fromJson(json, EMMessage.Direct.RECEIVE);
            message.direct = EMMessage.Direct.RECEIVE;
            message.status = EMMessage.Status.SUCCESS;
            if (message.body instanceof FileMessageBody) {
                ((FileMessageBody) message.body).localUrl = null;
                try {
                    download(message);
                } catch (EaseMobException e) {
                    EMLog.e(TAG, "download " + message.msgId + ": " + e.getMessage());
                    message.status = EMMessage.Status.FAIL;
                }
            }
            return message;
        }
    }

    /** A fetched item: a message, or a read ack (message null). */
    private static final class Fetched {
        final JSONObject json;
        final EMMessage message;

        Fetched(JSONObject json, EMMessage message) {
            this.json = json;
            this.message = message;
        }
    }

    private static final class Registration {
        final EMEventListener listener;
        final Set<EMNotifierEvent.Event> events;

        Registration(EMEventListener listener, Set<EMNotifierEvent.Event> events) {
            this.listener = listener;
            this.events = events;
        }
    }

    // ---------------------------------------------------------------- storage

    private static File storeFile(String user) {
        try {
            // In this stub, all of an account's conversations live in one JSON file, and save
            // rewrites that file whole each time. The SDK keeps its messages in a local SQLite
            // database instead.
            return new File(PathUtil.baseDir(), "chat_" + URLEncoder.encode(user, "UTF-8") + ".json");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reads user's stored conversations into the map; caller holds lock. */
    private void loadConversations(String user) {
        File file = storeFile(user);
        if (!file.isFile()) {
            return;
        }
        try {
            byte[] bytes;
            synchronized (saveLock) {
                InputStream in = new FileInputStream(file);
                try {
                    bytes = new byte[(int) file.length()];
                    int off = 0;
                    int n;
                    while (off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) > 0) {
                        off += n;
                    }
                } finally {
                    in.close();
                }
            }
            JSONObject root = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
            JSONArray array = root.optJSONArray("conversations");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject c = array.getJSONObject(i);
                EMConversation conversation = new EMConversation(c.getString("user"));
                List<EMMessage> messages = new ArrayList<EMMessage>();
                JSONArray ms = c.optJSONArray("messages");
                for (int j = 0; ms != null && j < ms.length(); j++) {
                    EMMessage m = EMMessage.fromJson(ms.getJSONObject(j), EMMessage.Direct.RECEIVE);
                    if (m.status == EMMessage.Status.INPROGRESS) {
                        m.status = EMMessage.Status.FAIL;
                    }
                    messages.add(m);
                }
                conversation.restore(messages);
                conversations.put(conversation.getUserName(), conversation);
            }
        } catch (IOException e) {
            EMLog.e(TAG, "load " + file + ": " + e);
        } catch (JSONException e) {
            EMLog.e(TAG, "load " + file + ": " + e);
        }
    }

    /** Writes the current user's conversations to the device. */
    void save() {
        String user;
        List<EMConversation> list;
        synchronized (lock) {
            user = currentUser;
            list = new ArrayList<EMConversation>(conversations.values());
        }
        if (user == null) {
            return;
        }
        try {
            JSONArray array = new JSONArray();
            for (EMConversation conversation : list) {
                List<EMMessage> messages = conversation.snapshot();
                if (messages.isEmpty()) {
                    continue;
                }
                JSONArray ms = new JSONArray();
                for (EMMessage m : messages) {
                    ms.put(m.toJson(true));
                }
                array.put(new JSONObject().put("user", conversation.getUserName()).put("messages", ms));
            }
            byte[] bytes = new JSONObject().put("user", user).put("conversations", array).toString()
                    .getBytes(StandardCharsets.UTF_8);
            File file = storeFile(user);
            synchronized (saveLock) {
                File tmp = new File(file.getPath() + ".tmp");
                OutputStream out = new FileOutputStream(tmp);
                try {
                    out.write(bytes);
                } finally {
                    out.close();
                }
                if (!tmp.renameTo(file)) {
                    throw new IOException("cannot write " + file);
                }
            }
        } catch (IOException e) {
            EMLog.e(TAG, "save: " + e);
        } catch (JSONException e) {
            EMLog.e(TAG, "save: " + e);
        }
    }
}
