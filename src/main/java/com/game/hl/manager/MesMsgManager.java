package com.game.hl.manager;

import android.app.Activity;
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
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.game.hl.activity.AcceptOrderActivity;
import com.game.hl.activity.ChatActivity;
import com.game.hl.activity.OrderInvalidActivity;
import com.game.hl.chat2.ServantChatFragment;
import com.game.hl.chat2.ServantOrderFragment;
import com.game.hl.chat2.UserChatFragment;
import com.game.hl.data.MesContacts;
import com.game.hl.data.MesEmMessage;
import com.game.hl.data.MesUser;
import com.game.hl.entity.Gift;
import com.game.hl.entity.reponseBean.ExchangeGood;
import com.game.hl.entity.reponseBean.Good;
import com.game.hl.entity.reponseBean.Label;
import com.game.hl.entity.reponseBean.Props;
import com.game.hl.entity.reponseBean.ServantOrder;
import com.game.hl.utils.CommonUtils;
import com.game.hl.utils.PrefUtils;
import com.orm.Model;
import com.orm.query.Select;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The app's side of the IM: logging in (user = the MesUser uid, password = its token), opening a
 * chat, the local contacts (MesContacts rows of the current account), the notice and order lists
 * kept as MesEmMessage rows, the config tables, and what happens when a message arrives.
 *
 * Received messages carry an int attribute "type". Types 1 and 6 start the talk time with a
 * contact (attribute end_time, epoch seconds), 4 extends it, 3 ends it; 10 (authentication
 * passed), 11 (cash back), 12 (recharge) and 13 (cash out) are notices and 50 a new order for a
 * servant: these are stored as MesEmMessage rows, read from attributes of the same names as its
 * columns (uid defaults to the sender, send_time to the message time). An image with is_gift "1"
 * is a gift. Attributes name and head give the sender's nickname and head.
 */
public class MesMsgManager {

    public static final int TYPE_CHAT = 0;
    public static final int TYPE_TALK_START = 1;
    public static final int TYPE_TALK_END = 3;
    public static final int TYPE_TALK_EXTEND = 4;
    public static final int TYPE_MATCH_START = 6;
    public static final int TYPE_VERIFY_SUC = 10;
    public static final int TYPE_CASH_BACK_SUC = 11;
    public static final int TYPE_CHARGE = 12;
    public static final int TYPE_GET_CASH = 13;
    public static final int TYPE_ORDER = 50;

    private static final String CHANNEL_ID = "hl_chat";
    private static MesMsgManager instance;

    /** The servant's new orders (type 50), newest first. */
    public List<Model> requestConversation = new ArrayList<Model>();
    /** Unread recharge notices (type 12). */
    public List<MesEmMessage> chargeConversation = new ArrayList<MesEmMessage>();
    /** Unread cash-back notices (type 11). */
    public List<MesEmMessage> cashBackSucConversation = new ArrayList<MesEmMessage>();
    /** Unread authentication notices (type 10). */
    public List<MesEmMessage> verifySucConversation = new ArrayList<MesEmMessage>();
    /** Unread cash-out notices (type 13). */
    public List<MesEmMessage> getCashConversation = new ArrayList<MesEmMessage>();

    /** Seconds left of the quick-match wait; the matching screen counts it down from 300. */
    public int recLen = 300;

    /** Set with the context; ChatActivity withdraws the notification of the chat it opens. */
    public NotificationManager notificationManager;

    private Context mContext;
    /** Chat screens in front; while there is one it hands over the messages of other chats. */
    private final List<Activity> activityList = new ArrayList<Activity>();
    private final EMEventListener eventListener = new MessageListener();
    private long lastAlertTime;

    private MesMsgManager() {
    }

    public static synchronized MesMsgManager getInstance() {
        if (instance == null) {
            instance = new MesMsgManager();
        }
        return instance;
    }

    /** The context chats and notices are started from: the activity in front. */
    public void setContext(Context context) {
        mContext = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private Context context() {
        return mContext != null ? mContext : EMChat.getInstance().getAppContext();
    }

    private static String mineId() {
        return MesUser.getInstance().getUid();
    }

    // ---------------------------------------------------------------- IM session

    /**
     * Logs into the IM as the current account (user = uid, password = token). On success the
     * stored conversations are loaded and incoming messages are handled here before the callback
     * runs; onSuccess runs on the main thread, the others on a background thread. A session that
     * ends while the login runs (a forced logout) gets no callback: the logout leads on.
     */
    public void logintoHuanxin(final EMCallBack callback) {
        String uid = MesUser.getInstance().getUid();
        String token = MesUser.getInstance().getToken();
        if (isEmpty(uid) || isEmpty(token)) {
            callback.onError(-1, "no account");
            return;
        }
        EMChatManager.getInstance().login(uid, token, new EMCallBack() {
            @Override
            public void onSuccess() {
                EMChatManager.getInstance().loadAllConversations();
                EMChatManager.getInstance().registerEventListener(eventListener,
                        new EMNotifierEvent.Event[] { EMNotifierEvent.Event.EventNewMessage,
                                EMNotifierEvent.Event.EventNewCMDMessage });
                // On the main thread, where a refused session is emptied: either it is already
                // empty, or the next screen opens before the refusal is handled.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (isEmpty(MesUser.getInstance().getToken())) {
                            logOut();
                        } else {
                            callback.onSuccess();
                        }
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                if (!isEmpty(MesUser.getInstance().getToken())) {
                    callback.onError(code, message);
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                callback.onProgress(progress, status);
            }
        });
    }

    /** Leaves the IM and forgets the account's lists and notifications. */
    public void logOut() {
        EMChatManager.getInstance().unregisterEventListener(eventListener);
        EMChatManager.getInstance().logout();
        requestConversation = new ArrayList<Model>();
        chargeConversation = new ArrayList<MesEmMessage>();
        cashBackSucConversation = new ArrayList<MesEmMessage>();
        verifySucConversation = new ArrayList<MesEmMessage>();
        getCashConversation = new ArrayList<MesEmMessage>();
        recLen = 300;
        synchronized (activityList) {
            activityList.clear();
        }
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }

    /** Servant screens ("2") for a servant account that is not in state "1", user screens otherwise. */
    public void judgeUserUi() {
        MesUser user = MesUser.getInstance();
        if ("2".equals(user.getUser_type()) && !"1".equals(user.getState())) {
            user.setIsUserUi("2");
        } else {
            user.setIsUserUi("1");
        }
    }

    /** Loads the order and notice lists of the account from the database. */
    public void initHaiLiaoConversation() {
        requestConversation = new Select().all().from(MesEmMessage.class).where("type = ?", TYPE_ORDER)
                .orderBy("send_time DESC").execute();
        chargeConversation = new Select().all().from(MesEmMessage.class).where("type = ?", TYPE_CHARGE).execute();
        cashBackSucConversation = new Select().all().from(MesEmMessage.class).where("type = ?", TYPE_CASH_BACK_SUC)
                .execute();
        verifySucConversation = new Select().all().from(MesEmMessage.class).where("type = ?", TYPE_VERIFY_SUC)
                .execute();
        getCashConversation = new Select().all().from(MesEmMessage.class).where("type = ?", TYPE_GET_CASH).execute();
    }

    /** Unread wallet notices: recharges and cash backs. */
    public int getRightUnReadNum() {
        return chargeConversation.size() + cashBackSucConversation.size();
    }

    // ---------------------------------------------------------------- chats

    /** Opens the chat with uid; a contact row is made for a partner not yet known. */
    public void startChat(String uid) {
        if (getContactByUid(uid) == null) {
            saveContact(uid, "", "", "", false, "", "", "");
        }
        Context context = context();
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("userId", uid);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Removes the conversation with uid and its messages. */
    public void deleteConversation(String uid) {
        EMChatManager.getInstance().deleteConversation(uid);
    }

    /** The conversations that have messages, the most recent first. */
    public List<EMConversation> loadConversationsWithRecentChat() {
        List<EMConversation> list = new ArrayList<EMConversation>();
        for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
            if (conversation.getAllMsgCount() > 0) {
                list.add(conversation);
            }
        }
        Collections.sort(list, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                long ta = getLastChatTime(a);
                long tb = getLastChatTime(b);
                return ta == tb ? 0 : (ta > tb ? -1 : 1);
            }
        });
        return list;
    }

    /** The text of the conversation's last message, as the chat list shows it. */
    public String getLastChatMessage(EMConversation conversation) {
        EMMessage last = conversation.getLastMessage();
        return last == null ? "" : CommonUtils.getMessageText(last, context());
    }

    /** When the conversation's last message was sent, in ms (0 for none). */
    public long getLastChatTime(EMConversation conversation) {
        EMMessage last = conversation.getLastMessage();
        return last == null ? 0 : last.getMsgTime();
    }

    /** Signs an outgoing message with my nickname and head, as an ordinary chat message. */
    public void addNameAndHead(EMMessage message) {
        message.setAttribute("name", MesUser.getInstance().getUser_nname());
        message.setAttribute("head", MesUser.getInstance().getUserHead());
        message.setAttribute("type", TYPE_CHAT);
    }

    /** As addNameAndHead, for the image of a gift. */
    public void addNameGiftAndHead(EMMessage message) {
        addNameAndHead(message);
        message.setAttribute("is_gift", "1");
    }

    /** As addNameAndHead, for a game question: its id and its type ("1" free, "2" VIP). */
    public void addNameGameAndHead(EMMessage message, String issueId, String issueType) {
        addNameAndHead(message);
        message.setAttribute("issue_id", issueId);
        message.setAttribute("issue_type", issueType);
    }

    public void pushActivity(Activity activity) {
        synchronized (activityList) {
            if (!activityList.contains(activity)) {
                activityList.add(0, activity);
            }
        }
    }

    public void popActivity(Activity activity) {
        synchronized (activityList) {
            activityList.remove(activity);
        }
    }

    /** The matching wait ran out: the "order expired" screen. */
    public void showFail() {
        Context context = context();
        Intent intent = new Intent(context, OrderInvalidActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // ---------------------------------------------------------------- contacts

    /** My contact row for uid, or null. */
    public MesContacts getContactByUid(String uid) {
        return new Select().from(MesContacts.class).where("userId = ?", uid).and("mineId = ?", mineId())
                .executeSingle();
    }

    /** All my contacts. */
    public List<MesContacts> getAllontactByMan() {
        return new Select().all().from(MesContacts.class).where("mineId = ?", mineId()).execute();
    }

    /**
     * Saves (creates or updates) my contact uid. Empty texts leave the stored ones; chatUserType
     * "1" means I pay for the talk, "2" that the partner does.
     */
    public void saveContact(String uid, String name, String byname, String head, boolean isStar, String level,
            String remark, String chatUserType) {
        MesContacts contact = contactFor(uid);
        if (!isEmpty(name)) {
            contact.name = name;
        }
        if (!isEmpty(byname)) {
            contact.byname = byname;
        }
        if (!isEmpty(head)) {
            contact.header = head;
        }
        contact.isStar = isStar;
        if (!isEmpty(level)) {
            contact.level = level;
        }
        if (!isEmpty(remark)) {
            contact.remark = remark;
        }
        if (!isEmpty(chatUserType)) {
            contact.chat_user_type = chatUserType;
        }
        contact.save();
    }

    /** Saves a contact of my contact list on the server (service_save "1"); empty texts leave the stored ones. */
    public void saveContactByService(String uid, String name, String head, String level, boolean isStar, String label,
            String byname, String remark) {
        MesContacts contact = contactFor(uid);
        if (!isEmpty(name)) {
            contact.name = name;
        }
        if (!isEmpty(head)) {
            contact.header = head;
        }
        if (!isEmpty(level)) {
            contact.level = level;
        }
        contact.isStar = isStar;
        if (!isEmpty(label)) {
            contact.label = label;
        }
        if (!isEmpty(byname)) {
            contact.byname = byname;
        }
        if (!isEmpty(remark)) {
            contact.remark = remark;
        }
        contact.service_save = "1";
        contact.save();
    }

    private MesContacts contactFor(String uid) {
        MesContacts contact = getContactByUid(uid);
        if (contact == null) {
            contact = new MesContacts();
            contact.userId = uid;
            contact.mineId = mineId();
        }
        return contact;
    }

    /** Whether the talk time with uid is running (paid for). */
    public void setContactTalkState(String uid, boolean talking) {
        MesContacts contact = getContactByUid(uid);
        if (contact != null) {
            contact.talkState = talking;
            contact.save();
        }
    }

    /** Whether I blocked uid. */
    public boolean getBlackPeople(String uid) {
        MesContacts contact = getContactByUid(uid);
        return contact != null && "1".equals(contact.balck_list_flag);
    }

    public void saveBlackPeople(String uid, boolean blocked) {
        MesContacts contact = contactFor(uid);
        contact.balck_list_flag = blocked ? "1" : "0";
        contact.save();
    }

    // ---------------------------------------------------------------- orders and gifts

    /** Stores an order of the server's order list as a type-50 row (updating the row of the same order). */
    public void setMesEmMessageFromB(ServantOrder order) {
        MesEmMessage row = orderRow(order.order_id);
        row.order_id = order.order_id;
        row.uid = order.uid;
        row.name = order.name;
        row.head = order.head;
        row.level = toInt(order.level);
        row.label = order.label;
        row.money = toFloat(order.money);
        row.send_time = toLong(order.send_time);
        row.end_time = toLong(order.end_time);
        row.matching = order.matching;
        row.auth_state = toInt(order.auth_state);
        row.wealth = toFloat(order.wealth);
        row.type = TYPE_ORDER;
        row.save();
    }

    private static MesEmMessage orderRow(String orderId) {
        MesEmMessage row = null;
        if (!isEmpty(orderId)) {
            row = new Select().from(MesEmMessage.class).where("type = ?", TYPE_ORDER).and("order_id = ?", orderId)
                    .executeSingle();
        }
        return row != null ? row : new MesEmMessage();
    }

    /** The gifts uid sent me whose notice was not shown yet. */
    public List<Gift> getAllGiftWithHe(String uid) {
        return new Select().all().from(Gift.class).where("uid = ?", uid).and("mineid = ?", mineId())
                .and("is_show = ?", "0").execute();
    }

    // ---------------------------------------------------------------- config tables

    public ArrayList<Props> getAllProps() {
        return new ArrayList<Props>(new Select().all().from(Props.class).<Props>execute());
    }

    public ArrayList<Label> getAllLabels() {
        return new ArrayList<Label>(new Select().all().from(Label.class).<Label>execute());
    }

    /** The goods of one type in one scene (type "1" scene "1": the 真心 packages of the wallet). */
    public ArrayList<Good> getAllGoods(String type, String scene) {
        return new ArrayList<Good>(new Select().all().from(Good.class).where("type = ?", type)
                .and("scene = ?", scene).<Good>execute());
    }

    public ArrayList<ExchangeGood> getAllExchangeGoods() {
        return new ArrayList<ExchangeGood>(new Select().all().from(ExchangeGood.class).<ExchangeGood>execute());
    }

    // ---------------------------------------------------------------- incoming messages

    /**
     * A message of a chat that is not on screen: a notification that opens that chat (id: the
     * sender's uid), with sound and vibration.
     */
    public void onNewMesg(EMMessage message) {
        int type = message.getIntAttribute("type", TYPE_CHAT);
        if (type == TYPE_ORDER) {
            notif();
            return;
        }
        Context context = context();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            String from = message.getFrom();
            MesContacts contact = getContactByUid(from);
            String title = contact != null && !isEmpty(contact.byname) ? contact.byname
                    : contact != null && !isEmpty(contact.name) ? contact.name
                    : message.getStringAttribute("name", from);
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= 26) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Chat",
                        NotificationManager.IMPORTANCE_DEFAULT));
                builder = new Notification.Builder(context, CHANNEL_ID);
            } else {
                builder = new Notification.Builder(context);
            }
            Intent intent = new Intent(context, ChatActivity.class);
            intent.putExtra("userId", from);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            int id = notificationId(from);
            builder.setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon
                    : android.R.drawable.stat_notify_chat)
                    .setWhen(message.getMsgTime())
                    .setAutoCancel(true)
                    .setContentTitle(title)
                    .setContentText(CommonUtils.getMessageText(message, context))
                    .setContentIntent(PendingIntent.getActivity(context, id, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            manager.notify(id, builder.build());
        }
        notif();
    }

    /** Sound and vibration for a new message, as the settings say, at most once a second. */
    public void notif() {
        long now = System.currentTimeMillis();
        if (now - lastAlertTime < 1000) {
            return;
        }
        lastAlertTime = now;
        Context context = context();
        try {
            if (MesUser.getInstance().getShake()) {
                Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator != null) {
                    vibrator.vibrate(new long[] { 0, 180, 80, 120 }, -1);
                }
            }
            if (MesUser.getInstance().getWaring()) {
                Ringtone ringtone = RingtoneManager.getRingtone(context,
                        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                if (ringtone != null) {
                    ringtone.play();
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** The notification id of a chat: the partner's numeric uid (ChatActivity cancels it by that). */
    private static int notificationId(String uid) {
        try {
            return Integer.parseInt(uid);
        } catch (NumberFormatException e) {
            return uid.hashCode();
        }
    }

    /** The chat partner on screen, or null. */
    private String openChatUser() {
        synchronized (activityList) {
            for (Activity activity : activityList) {
                if (activity instanceof ChatActivity) {
                    return ((ChatActivity) activity).getChatUserId();
                }
            }
        }
        return null;
    }

    /** Every message the IM receives while logged in (on the main thread). */
    private final class MessageListener implements EMEventListener {
        @Override
        public void onEvent(EMNotifierEvent event) {
            EMMessage message = (EMMessage) event.getData();
            boolean chatInFront;
            synchronized (activityList) {
                chatInFront = !activityList.isEmpty();
            }
            if (event.getEvent() == EMNotifierEvent.Event.EventNewCMDMessage) {
                // Any CMD message tells that the sender's talk timer is running (ChatActivity does
                // the same while it is in front).
                MesContacts contact = getContactByUid(message.getFrom());
                if (contact != null) {
                    contact.chat_timer = "1";
                    contact.save();
                }
                return;
            }
            record(message);
            if (!chatInFront) {
                onNewMesg(message);
            }
            refreshLists(message.getIntAttribute("type", TYPE_CHAT) == TYPE_ORDER);
        }
    }

    /** Stores what a received message tells (see the class comment). */
    void record(EMMessage message) {
        String from = message.getFrom();
        int type = message.getIntAttribute("type", TYPE_CHAT);
        if (type == TYPE_ORDER) {
            // An order goes to the order list, not to the chat.
            EMChatManager.getInstance().getConversation(from).removeMessage(message.getMsgId());
            MesEmMessage row = emMessage(message, orderRow(message.getStringAttribute("order_id", null)), type);
            row.save();
            requestConversation = new Select().all().from(MesEmMessage.class).where("type = ?", TYPE_ORDER)
                    .orderBy("send_time DESC").execute();
            if ("2".equals(MesUser.getInstance().getIsUserUi())) {
                Context context = context();
                Intent intent = new Intent(context, AcceptOrderActivity.class);
                intent.putExtra("uid", row.uid);
                intent.putExtra("order_id", row.order_id);
                intent.putExtra("name", row.name);
                intent.putExtra("head", row.head);
                intent.putExtra("matching", row.matching);
                intent.putExtra("level", String.valueOf(row.level));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            return;
        }
        MesContacts contact = getContactByUid(from);
        String name = message.getStringAttribute("name", "");
        String head = message.getStringAttribute("head", "");
        if (contact == null) {
            saveContact(from, name, "", head, false, "", "", "");
            contact = getContactByUid(from);
        } else if ((isEmpty(contact.name) && !isEmpty(name)) || (isEmpty(contact.header) && !isEmpty(head))) {
            saveContact(from, isEmpty(contact.name) ? name : "", "", isEmpty(contact.header) ? head : "",
                    contact.isStar, "", "", "");
            contact = getContactByUid(from);
        }
        switch (type) {
        case TYPE_VERIFY_SUC:
        case TYPE_CASH_BACK_SUC:
        case TYPE_CHARGE:
        case TYPE_GET_CASH:
            emMessage(message, new MesEmMessage(), type).save();
            initHaiLiaoConversation();
            return;
        default:
            break;
        }
        if (from.equals(openChatUser())) {
            // The open chat screen keeps its partner's talk state and gift notices itself.
            return;
        }
        boolean chated = !"1".equals(from);
        if (type == TYPE_TALK_START || type == TYPE_MATCH_START) {
            contact.startTime = message.getMsgTime() / 1000;
            contact.endTime = message.getIntAttribute("end_time", (int) contact.endTime);
            contact.talkState = true;
            contact.chated = contact.chated || chated;
            contact.save();
            if (type == TYPE_MATCH_START) {
                PrefUtils.putBoolean("matching", false);
            }
        } else if (type == TYPE_TALK_EXTEND) {
            contact.endTime = message.getIntAttribute("end_time", (int) contact.endTime);
            contact.talkState = true;
            contact.chated = contact.chated || chated;
            contact.save();
        } else if (type == TYPE_TALK_END) {
            contact.talkState = false;
            contact.chated = contact.chated || chated;
            contact.save();
        }
        if (message.getType() == EMMessage.Type.IMAGE && "1".equals(message.getStringAttribute("is_gift", ""))) {
            Gift gift = new Gift();
            gift.uid = from;
            gift.mineid = mineId();
            gift.is_show = "0";
            gift.send_time = String.valueOf(message.getMsgTime() / 1000);
            gift.save();
        }
    }

    /** A MesEmMessage row from the attributes of a notice or order message. */
    private static MesEmMessage emMessage(EMMessage message, MesEmMessage row, int type) {
        row.type = type;
        row.uid = message.getStringAttribute("uid", message.getFrom());
        row.order_id = message.getStringAttribute("order_id", row.order_id);
        row.name = message.getStringAttribute("name", row.name);
        row.head = message.getStringAttribute("head", row.head);
        row.level = message.getIntAttribute("level", row.level);
        row.label = message.getStringAttribute("label", row.label);
        row.money = toFloat(message.getStringAttribute("money", String.valueOf(row.money)));
        row.send_time = toLong(message.getStringAttribute("send_time", String.valueOf(message.getMsgTime() / 1000)));
        row.end_time = toLong(message.getStringAttribute("end_time", String.valueOf(row.end_time)));
        row.matching = message.getStringAttribute("matching", row.matching);
        row.auth_state = message.getIntAttribute("auth_state", row.auth_state);
        row.wealth = toFloat(message.getStringAttribute("wealth", String.valueOf(row.wealth)));
        row.notify_img = message.getStringAttribute("notify_img", row.notify_img);
        row.to_user_type = message.getIntAttribute("to_user_type", row.to_user_type);
        row.isread = false;
        return row;
    }

    /** Reloads the chat lists (and the order list) of the main screen, if they are built. */
    private void refreshLists(final boolean orders) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                UserChatFragment userChat = MainTabManager.getInstance().getMeChatFragment();
                if (userChat != null && userChat.isAttached()) {
                    userChat.refreshList();
                }
                ServantChatFragment servantChat = MainTabManager.getInstance().getServantChatFragment();
                if (servantChat != null && servantChat.isAttached()) {
                    servantChat.refreshList();
                }
                ServantOrderFragment orderList = MainTabManager.getInstance().getRequestFragment();
                if (orders && orderList != null && orderList.isAttached()) {
                    orderList.updateEmptyView();
                }
            }
        });
    }

    // ---------------------------------------------------------------- helpers

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static long toLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static float toFloat(String s) {
        try {
            return Float.parseFloat(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
