/*
 * Runs a one-to-one chat screen over the Easemob SDK. It builds text, image, voice, gift-image and
 * game-question messages, adds them to the partner's conversation and refreshes MessageAdapter.
 * SDK events arrive through onEvent. Messages from the current partner update the stored contact's
 * talk state, times and order flags according to their integer type attribute, and messages for
 * other chats go to MesMsgManager. For partners whose chat_user_type is not "2", most actions
 * require talkState to be set and otherwise start BuyGoodManager payment. Registration follows the
 * lifecycle: onCreate registers a broadcast receiver that onDestroy removes, and onResume
 * subscribes to SDK events and pushes the activity onto MesMsgManager, which onStop undoes.
 */
package com.game.hl.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EMLog;
import com.easemob.util.PathUtil;
import com.easemob.util.VoiceRecorder;
import com.game.hl.R;
import com.game.hl.chat.AudioPlayer;
import com.game.hl.chat.ExpressionAdapter;
import com.game.hl.chat.MessageAdapter;
import com.game.hl.chat.ViewPagerAdapter;
import com.game.hl.data.MesContacts;
import com.game.hl.data.MesDataManager;
import com.game.hl.data.MesUser;
import com.game.hl.entity.reponseBean.ChatReportResp;
import com.game.hl.entity.reponseBean.Issue;
import com.game.hl.entity.reponseBean.IssueLog;
import com.game.hl.entity.reponseBean.IssueVip;
import com.game.hl.entity.reponseBean.IssueVipLog;
import com.game.hl.entity.reponseBean.Props;
import com.game.hl.entity.reponseBean.SendGiftResp;
import com.game.hl.entity.requestBean.ChatReportReq;
import com.game.hl.entity.requestBean.SendGiftReq;
import com.game.hl.chatmore.ChatMoreFragment;
import com.game.hl.manager.BuyGoodManager;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.manager.SystemConfigManager;
import com.game.hl.popup.ChatLookPopup;
import com.game.hl.popup.RedPacketPopup;
import com.game.hl.utils.CommonUtils;
import com.game.hl.utils.PrefUtils;
import com.game.hl.utils.ReceiptUtils;
import com.game.hl.utils.SensitiveWordFilter;
import com.game.hl.view.normal.ExpandGridView;
import com.game.hl.view.normal.PasteEditText;
import com.game.hl.view.normal.PromptDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.orm.query.Delete;
import com.orm.query.Select;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the click listener for the emoji icons and the chat buttons, and as the SDK event
 * listener that is subscribed in onResume and unsubscribed in onStop and onDestroy.
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener, EMEventListener {
    public String currentText;
    /** Id of the voice message AudioPlayer is playing, or null; MessageAdapter animates its row. */
    public String playingMessageId;
    /**
     * Static, so every ChatActivity instance shares it. It is set through setMessagePosition and
     * read by onActivityResult, which resets that conversation message to CREATE and scrolls to
     * it.
     */
    private static int messagePosition;
    private GridView giftGrid;
    private ImageView sendGiftIcon;
    RelativeLayout giftAnimLayout;

    TextView wealthText;

    ListView messageList;

    View moreContainer;
    View keyboardModeButton;
    private View voiceModeButton;
    LinearLayout faceContainer;
    LinearLayout buttonContainer;

    private LinearLayout bottomBar;
    private LinearLayout secondLine;
    ImageView emoticonsNormalIcon;
    ImageView emoticonsCheckedIcon;
    TextView talkText;
    private TextView bottomChatText;

    RelativeLayout editTextLayout;

    PasteEditText inputEditText;

    View buttonPressToSpeak;

    private ViewPager expressionPager;

    View sendButton;
    Button moreButton;
    ProgressBar loadMoreProgress;
    private ClipboardManager clipboardManager;
    private InputMethodManager inputMethodManager;
    private List<String> expressionNames;
    /**
     * True while a ChatMoreFragment sits in more_container. Every add or remove transaction flips
     * it at the same moment. handleIncomingMessage reads it to decide whether the shown panel's
     * countdown must restart.
     */
    boolean fragmentShowing = false;
    private ChatMoreFragment chatFragment;

    /**
     * Partner uid taken from the intent's userId extra. Partner "1" and HL_SEVESER_ID are special:
     * payment, gifts and red packets are skipped or refused for them.
     */
    String userId;
    /**
     * Starts true and is cleared only through disableFirstLoad.
     */
    boolean firstLoad = true;
    /**
     * Stored contact for userId. onCreate, the gates and the send paths dereference it without a
     * null check, so the partner must already be known to MesMsgManager.
     */
    MesContacts contact;

    EMConversation conversation;
    /**
     * onCreate sets it to 1. The send helpers switch a message to GroupChat only when it is 2.
     */
    int chatType;

    /**
     * Target file for the camera intent. onActivityResult sends it under IMAGE_CAPTURE only if the
     * file exists.
     */
    private File cameraImageFile;
    private TextView nameText;

    private FragmentManager fragmentManager;
    private RefreshAdapterReceiver chatReceiver;
    private RelativeLayout bottomRelativeLayout;
    /**
     * Eight gift-animation steps built in onCreate, each bound to the scaleListener field of the
     * same number. resetGiftAnimation cancels all eight.
     */
    Animation scaleAnim1, scaleAnim2, scaleAnim3, scaleAnim4, scaleAnim5, scaleAnim6, scaleAnim7, scaleAnim8;
    private GiftListAdapter giftAdapter;
    private RelativeLayout guideLayout;
    private RelativeLayout guideTransparentLayout;

    /**
     * Count of game questions sent from this screen. Only sendIssueText changes it here, by
     * incrementing, and it refuses further sends once the count reaches 2.
     */
    public int sendCount = 0;
    /**
     * Four handlers, one for each delayed step that showGiftAnimation posts.
     */
    private Handler handler1 = new Handler();
    private Handler handler2 = new Handler();
    private Handler handler3 = new Handler();
    private Handler handler4 = new Handler();
    /**
     * Reset to 0 by resetGiftAnimation.
     */
    int animationStep = 0;

	DisplayImageOptions imageOptions;
    /**
     * Set by showGiftAnimation and cleared only by resetGiftAnimation. The back key and back()
     * check it to cancel a running animation.
     */
    private boolean giftAnimating = false;
    /**
     * Number of gifts exchanged with this partner, loaded in onCreate from
     * MesMsgManager.getAllGiftWithHe and exposed through getGiftCount and setGiftCount.
     */
    private int giftCount = 0;
    private String talkEventName = "点击真心话大冒险按钮";
    private String miEventName = "点击私密游戏按钮";
    private ChatLookPopup chatBarController;
    ImageView giftAnimBg, giftLoveImage1, giftLoveImage2;
    public RelativeLayout giftOutLayout;
    private RelativeLayout removeContainer;
    /**
     * Time of the last payment prompt started by onClick. A click less than 1000 ms later starts
     * no second prompt.
     */
    long lastClickTime = 0L;
    /**
     * Created in onCreate with a confirm listener. onClick builds another one only if this field
     * is null.
     */
    RedPacketPopup redPacketSender = null;
    long recordStartTime;

    /**
     * Produces the 100 emoji names ee_1 to ee_100 in ascending order. createExpressionPage slices
     * this list into pages of 20 by index.
     */
    private static List<String> buildExpressionNames() {
        List list = new ArrayList();

        for (int i = 1; i <= 100; ++i) {
            list.add("ee_" + i);
        }

        return list;
    }

    /**
     * Joins the default locale language, the app's versionName, the manufacturer, the model and
     * the OS release into a single-quoted JSON-like string. If the package lookup throws,
     * clientVersion is written as the text null. onCreate attaches the result to the CMD message
     * sent to the service account.
     */
    private String buildDeviceDetails() {
        String clientLanguage = Locale.getDefault().getLanguage();
        String systemVersion = android.os.Build.VERSION.RELEASE;
        String deviceModel = android.os.Build.MODEL;
        String manufacturer = Build.MANUFACTURER;
        String clintVersion = null;
        try {
            clintVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "{'clientLanguage':'" + clientLanguage + "','clientVersion':'" + clintVersion + "','manufacturer':'" + manufacturer + "','model':'"
                + deviceModel + "','systemVersion':'" + systemVersion + "'}";
    }

    View recordingContainer;
    ImageView micImage;
    TextView recordingHint;
    Drawable[] micImages;
    VoiceRecorder voiceRecorder;
    /**
     * Handler given to the VoiceRecorder in onCreate.
     */
    private Handler voiceHandler = new GiftFrameHandler(this);

    /**
     * Records which message onActivityResult should reset after a resend-style request returns.
     * All instances share it because the field is static.
     */
    public static void setMessagePosition(int position) {
        messagePosition = position;
    }

    /** Set while ChatScrollListener loads older messages from the store. */
    boolean loadingMore;

    final void beginLoadMore() {
        loadingMore = true;
    }

    final void endLoadMore() {
        loadingMore = false;
    }

    /**
     * Clears firstLoad and always returns false.
     */
    static boolean disableFirstLoad(ChatActivity activity) {
        activity.firstLoad = false;
        return false;
    }

    /**
     * Builds an IMAGE message for the partner, tags it through addNameGiftAndHead rather than
     * addNameAndHead, and appends it to the conversation. It then runs the report check,
     * reattaches the adapter, refreshes and scrolls to the last row. RESULT_OK tells the opener
     * that something was sent.
     */
    static void sendGiftImageMessage(ChatActivity activity, String imagePath) {
        String to = activity.userId;
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
        // Only chatType 2 turns the message into a group chat. onCreate leaves chatType at 1.
        if (activity.chatType == 2) {
            message.setChatType(ChatType.GroupChat);
        }
        message.setReceipt(to);
        MesMsgManager.getInstance().addNameGiftAndHead(message);
        ImageMessageBody body = new ImageMessageBody(new File(imagePath));
        message.addBody(body);
        activity.conversation.addMessage(message);
        activity.sendReportIfNeeded();
        activity.messageList.setAdapter(activity.chatAdapter);
        activity.chatAdapter.refresh();
        activity.messageList.setSelection(activity.messageList.getCount() - 1);
        activity.setResult(RESULT_OK);
    }

    /**
     * Does nothing when filePath does not exist. length must parse as an int. If parsing or any
     * later step throws, the catch swallows the exception and no message is added or shown.
     */
    static void sendVoiceMessage(ChatActivity activity, String filePath, String length) {
        if (new File(filePath).exists()) {
            try {
                EMMessage message = EMMessage.createSendMessage(EMMessage.Type.VOICE);
                if (activity.chatType == 2) {
                    message.setChatType(ChatType.GroupChat);
                }
                message.setReceipt(activity.userId);
                int len = Integer.parseInt(length);
                message.addBody(new VoiceMessageBody(new File(filePath), len));
                MesMsgManager.getInstance().addNameAndHead(message);
                // Here the report check runs before addMessage. The text and image paths add the
                // message first.
                activity.sendReportIfNeeded();
                activity.conversation.addMessage(message);
                activity.chatAdapter.refresh();
                // Scrolling to count - 1 puts the new voice message in view.
                activity.messageList.setSelection(activity.messageList.getCount() - 1);
                activity.setResult(RESULT_OK);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * These three mode switches are fixed to false.
     */
    static boolean isDebugMode() {
        return false;
    }

    static boolean isTestMode() {
        return false;
    }

    static boolean isDemoMode() {
        return false;
    }

    /**
     * Starts payment for this partner and hands the outcome to
     * PayCallbackFailNoResetToastListener.
     */
    static void startPayForChat(ChatActivity activity) {
        BuyGoodManager.getInstance().startPay(activity.userId, new PayCallbackFailNoResetToastListener(activity));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // The analytics event fires only on the first entry ever, because the boolean pref is then
        // set and later entries skip it.
        if (!PrefUtils.getBoolean("jinruliaotian")) {
            CommonUtils.logEvent(this, "进入聊天页面 统计");
            PrefUtils.putBoolean("jinruliaotian", true);
        }

        // The userId extra is required. A null value throws at the equals calls that follow.
        userId = getIntent().getStringExtra("userId");
        // The notification id is the partner uid parsed as an int, so a uid that is not numeric
        // throws NumberFormatException here. The service account is skipped and its notification
        // is left alone.
        if (MesMsgManager.getInstance().notificationManager != null && !userId.equals(SystemConfigManager.getInstance().HL_SEVESER_ID)) {
            MesMsgManager.getInstance().notificationManager.cancel(Integer.parseInt(userId));
        }

        // Later code dereferences contact freely, so this lookup must find the partner.
        contact = MesMsgManager.getInstance().getContactByUid(userId);
        BuyGoodManager.getInstance().init(this);
        bottomRelativeLayout = (RelativeLayout) findViewById(R.id.upView);
        talkText = (TextView) findViewById(R.id.tvTalk);
        bottomChatText = (TextView) findViewById(R.id.bar_bottom_chat_tv);

        findViewById(R.id.more_container);
        fragmentManager = getSupportFragmentManager();

        recordingContainer = findViewById(R.id.recording_container);
        micImage = (ImageView) findViewById(R.id.mic_image);
        recordingHint = (TextView) findViewById(R.id.recording_hint);
        nameText = (TextView) findViewById(R.id.name);

        messageList = (ListView) findViewById(R.id.list);
        inputEditText = (PasteEditText) findViewById(R.id.et_sendmessage);
        keyboardModeButton = findViewById(R.id.btn_set_mode_keyboard);
        editTextLayout = (RelativeLayout) findViewById(R.id.edittext_layout);
        voiceModeButton = findViewById(R.id.btn_set_mode_voice);
        sendButton = findViewById(R.id.btn_send);
        buttonPressToSpeak = findViewById(R.id.btn_press_to_speak);
        expressionPager = (ViewPager) findViewById(R.id.vPager);
        faceContainer = (LinearLayout) findViewById(R.id.ll_face_container);
        buttonContainer = (LinearLayout) findViewById(R.id.ll_btn_container);
        bottomBar = (LinearLayout) findViewById(R.id.bar_bottom_chat);
        emoticonsNormalIcon = (ImageView) findViewById(R.id.iv_emoticons_normal);
        emoticonsCheckedIcon = (ImageView) findViewById(R.id.iv_emoticons_checked);
        sendGiftIcon = (ImageView) findViewById(R.id.middle_send_gift_btn);
        loadMoreProgress = (ProgressBar) findViewById(R.id.pb_load_more);
        moreButton = (Button) findViewById(R.id.btn_more);

        // The emoji toggle starts in its closed state, with the normal icon shown and the checked
        // icon gone.
        emoticonsNormalIcon.setVisibility(View.VISIBLE);
        emoticonsCheckedIcon.setVisibility(View.GONE);
        moreContainer = findViewById(R.id.more);
        removeContainer = (RelativeLayout) findViewById(R.id.container_remove);
        guideLayout = (RelativeLayout) findViewById(R.id.chat_guide_explain_layout);
        guideTransparentLayout = (RelativeLayout) findViewById(R.id.chat_guide_explain_transparent_layout);
        giftOutLayout = (RelativeLayout) findViewById(R.id.gift_out_layout);
        wealthText = (TextView) findViewById(R.id.user_wealth);
        secondLine = (LinearLayout) findViewById(R.id.second_line);
        giftGrid = (GridView) findViewById(R.id.gift_grid);
        editTextLayout.setBackgroundResource(R.drawable.input_bar_bg_normal);

        giftAnimLayout = (RelativeLayout) findViewById(R.id.gift_anim_layout);
        giftAnimBg = (ImageView) findViewById(R.id.gift_anim_img_bg);
        giftLoveImage1 = (ImageView) findViewById(R.id.gift_send_love_1);
        giftLoveImage2 = (ImageView) findViewById(R.id.gift_send_love_2);
        findViewById(R.id.gift_send_word);
        giftImage = (ImageView) findViewById(R.id.gift_send_img);

        giftImage.setScaleType(ImageView.ScaleType.CENTER);

        // Every step pivots on the view's centre (0.5 relative to itself). Steps 1, 2, 3 and 6
        // grow from nothing, steps 4 and 7 settle from 1.1 back to 1, and steps 5 and 8 swell from
        // 1 to 1.1, each with its own duration.
        scaleAnim1 = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim1.setDuration(1200);
        scaleAnim1.setAnimationListener(scaleListener1);

        scaleAnim2 = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim2.setDuration(1200);
        scaleAnim2.setAnimationListener(scaleListener2);

        scaleAnim3 = new ScaleAnimation(0, 1.1f, 0, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim3.setDuration(1200);
        scaleAnim3.setAnimationListener(scaleListener3);

        scaleAnim4 = new ScaleAnimation(1.1f, 1, 1.1f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim4.setDuration(1400);
        scaleAnim4.setAnimationListener(scaleListener4);

        scaleAnim5 = new ScaleAnimation(1, 1.1f, 1, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim5.setDuration(1650);
        scaleAnim5.setAnimationListener(scaleListener5);

        scaleAnim6 = new ScaleAnimation(0, 1.1f, 0, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim6.setDuration(1000);
        scaleAnim6.setAnimationListener(scaleListener6);

        scaleAnim7 = new ScaleAnimation(1.1f, 1, 1.1f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim7.setDuration(1100);
        scaleAnim7.setAnimationListener(scaleListener7);

        scaleAnim8 = new ScaleAnimation(1, 1.1f, 1, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim8.setDuration(1400);
        scaleAnim8.setAnimationListener(scaleListener8);

        // Popup anchored to the bottom layout. onCreate later attaches its dismiss listener and a
        // photo-menu listener, and showChatTimer uses it to show the partner's head.
        chatBarController = new ChatLookPopup(mContext, bottomRelativeLayout);

        // Universal Image Loader options. The app icon stands in while an image loads and for an
        // empty uri, images are cached in memory and on disk, EXIF orientation is applied, and
        // RGB_565 uses two bytes per pixel instead of four but drops alpha.
        imageOptions = new DisplayImageOptions.Builder()
        .showStubImage(R.drawable.icon)
        .showImageForEmptyUri(R.drawable.icon)
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .considerExifParams(true)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .imageScaleType(ImageScaleType.NONE)
        .build();

        findViewById(R.id.top_bar).setOnClickListener(new ChatInputClickListener(this));

        // Nine recording-level frames, indexed 0 to 8.
        micImages = new Drawable[] { getResources().getDrawable(R.drawable.record_animate_01),
                getResources().getDrawable(R.drawable.record_animate_02), getResources().getDrawable(R.drawable.record_animate_03),
                getResources().getDrawable(R.drawable.record_animate_04), getResources().getDrawable(R.drawable.record_animate_05),
                getResources().getDrawable(R.drawable.record_animate_06), getResources().getDrawable(R.drawable.record_animate_07),
                getResources().getDrawable(R.drawable.record_animate_08), getResources().getDrawable(R.drawable.record_animate_09) };

        expressionNames = buildExpressionNames();

        // Five grid pages. Pages 1 to 4 take 20 names each and page 5 takes the last 20.
        // createExpressionPage adds a delete key to each page.
        List<View> views = new ArrayList<View>();
        View gv1 = createExpressionPage(1);
        View gv2 = createExpressionPage(2);
        View gv3 = createExpressionPage(3);
        View gv4 = createExpressionPage(4);
        View gv5 = createExpressionPage(5);

        views.add(gv1);
        views.add(gv2);
        views.add(gv3);
        views.add(gv4);
        views.add(gv5);

        expressionPager.setAdapter(new ViewPagerAdapter(views));

        editTextLayout.requestFocus();
        // The recorder reports through voiceHandler. The press-to-speak touch listener, set on the
        // next line, drives it.
        voiceRecorder = new VoiceRecorder(voiceHandler);
        buttonPressToSpeak.setOnTouchListener(new VoiceTouchListener(this));
        inputEditText.setOnFocusChangeListener(new InputBarFocusListener(this));
        inputEditText.setOnClickListener(new ChatInputBarClickListener(this));
        inputEditText.addTextChangedListener(new ChatTextWatcher(this));
        // Partners of chat_user_type "2" get neither the wealth line nor the gift grid. For them
        // giftAdapter stays null.
        if (!contact.getChat_user_type().equals("2")) {
            wealthText.setText("余额：" + MesUser.getInstance().getWealth() + "真心");
            secondLine.setVisibility(View.VISIBLE);
            giftAdapter = new GiftListAdapter(this);
            giftGrid.setAdapter(giftAdapter);
            // The adapter's list is replaced with the stored gift props and then redrawn.
            giftAdapter.items = loadProps();
            giftAdapter.notifyDataSetChanged();
        }
        else {
            secondLine.setVisibility(View.GONE);
        }
        giftOutLayout.setOnClickListener(new ChatHideClickListener(this));
        bottomChatText.setOnClickListener(new ChatActionClickListener(this));

        emoticonsNormalIcon.setOnClickListener(this);
        emoticonsCheckedIcon.setOnClickListener(this);
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The soft keyboard stays hidden on entry. hideKeyboard compares against
        // SOFT_INPUT_STATE_HIDDEN, not against this value.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Screen-dim wake lock. This class only creates it here and releases it in onPause if it
        // is held.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "info_girl_head_animation");
        chatType = 1;

        // Any exception in the header setup, for example a null chat_user_type, is printed and
        // ignored. The conversation is still set up below.
        try {
            if (chatType == 1) {
                // Partner "1" and the service account never need paying. Their talk state is
                // forced on, and the bottom bar stays hidden as the layout has it.
                if (userId.equals("1") || userId.equals(SystemConfigManager.getInstance().HL_SEVESER_ID)) {
                    removeContainer.setVisibility(View.GONE);
                    MesMsgManager.getInstance().setContactTalkState(userId, true);
                }
                else {
                    if (!contact.getChat_user_type().equals("2")) {
                        // The first-use guide overlay shows until hideGuide records guide_chat.
                        if (!PrefUtils.getBoolean("guide_chat")) {
                            guideLayout.setVisibility(View.VISIBLE);
                            guideTransparentLayout.setVisibility(View.VISIBLE);

                        }
                        sendGiftIcon.setVisibility(View.VISIBLE);
                    }
                }
                // An alias (byname) takes precedence over the contact's name when it is non-empty.
                if (contact.byname != null && !contact.byname.equals("")) {
                    nameText.setText(contact.byname);
                }
                else {
                    nameText.setText(contact.name);
                }
                // Runs after the special-partner branch may have forced talk state on, so the bar
                // reflects that.
                updateTalkStateView();
                giftCount = MesMsgManager.getInstance().getAllGiftWithHe(userId).size();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // The conversation for this partner is fetched and its unread count is reset on entry.
        conversation = EMChatManager.getInstance().getConversation(userId);
        conversation.resetUnreadMsgCount();
        chatAdapter = new MessageAdapter(this, userId);

        messageList.setAdapter(chatAdapter);
        // ChatScrollListener toggles loadingMore through beginLoadMore and endLoadMore while it
        // pulls older messages.
        messageList.setOnScrollListener(new ChatScrollListener(this, (byte) 0));
        // Jumps to the newest message. On an empty list the call is skipped so setSelection never
        // receives -1.
        int count = messageList.getCount();
        if (count > 0) {
            messageList.setSelection(count - 1);
        }
        chatBarController.attachDismissListener();
        chatBarController.setListener(new ChatPhotoMenuListener(this));
        redPacketSender = new RedPacketPopup(mContext, new RedEnvelopeConfirmClickListener(this));

        messageList.setOnTouchListener(new ChatTouchHidePanelListener(this));

        // Receives the SDK new-message broadcast at priority 5 and the app's
        // REFRESH_ADAPTER_ACTION. onDestroy unregisters it.
        chatReceiver = new RefreshAdapterReceiver(this, (byte) 0);
        IntentFilter intentFilter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
        intentFilter.setPriority(5);
        intentFilter.addAction("REFRESH_ADAPTER_ACTION");
        registerReceiver(chatReceiver, intentFilter);

        // When the screen opens to forward a message, text is resent through sendText, so the word
        // filter applies. An image is resent from its local file, or from the thumbnail path if
        // that file is gone. Other message types are ignored.
        String forward_msg_id = getIntent().getStringExtra("forward_msg_id");
        if (forward_msg_id != null) {
            // The forwarded id must resolve. A null message would throw at getType.
            EMMessage forward_msg = EMChatManager.getInstance().getMessage(forward_msg_id);
            EMMessage.Type type = forward_msg.getType();
            switch (type) {
            case TXT:
                String content = ((TextMessageBody) forward_msg.getBody()).getMessage();
                sendText(content);
                break;
            case IMAGE:
                String filePath = ((ImageMessageBody) forward_msg.getBody()).getLocalUrl();
                if (filePath != null) {
                    File file = new File(filePath);
                    if (!file.exists()) {
                        filePath = android.support.v4.app.AppUtils.getThumbnailPath(filePath);
                    }
                    sendImageMessage(filePath);
                }
                break;
            default:
                break;
            }
        }

        // the service account receives the client's device details
        if (userId.equals(SystemConfigManager.getInstance().HL_SEVESER_ID)) {
            // A CMD message whose action is action1 carries the device details in the
            // deviceDetails attribute. It is sent directly through EMChatManager.sendMessage, and
            // EMSendLogCallback receives the outcome.
            EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
            CmdMessageBody cmdBody = new CmdMessageBody("action1");
            cmdMsg.setReceipt(userId);
            cmdMsg.setAttribute("deviceDetails", buildDeviceDetails());
            cmdMsg.addBody(cmdBody);

            Log.i("log", "进入发送方法");
            EMChatManager.getInstance().sendMessage(cmdMsg, new EMSendLogCallback());
        }

        guideTransparentLayout.setOnClickListener(new ChatListScrollTopListener(this));

        // The Handler is created on the main thread here, so ChatLoadRunnable runs on it one
        // second after creation.
        new Handler().postDelayed(new ChatLoadRunnable(this), 1000);
    }

    MessageAdapter chatAdapter;

    /**
     * Applies the control attributes of a message from the current partner to that partner's
     * stored contact. A message from anyone else only triggers notifyNewMessage. The integer type
     * attribute picks the case: 3 ends talk state and may open an appraisal dialog, 6 and 1 start
     * talk state with start and end times, and 4 sets a new end time. Each case saves its own
     * contact, UI work is posted with runOnUiThread, and the adapter is refreshed at the end
     * whatever happened.
     */
    private void handleIncomingMessage(EMMessage message) {
        String messageFrom = message.getFrom();
        if (!messageFrom.equals(userId))
        {
            notifyNewMessage(message);
            return;
        }
        try {
            // Defaults to -1, so a message without a type attribute matches none of the cases
            // below.
            int type = message.getIntAttribute("type", -1);
            if (type == 3) {
                try {
                    // This local contact shadows the field. The chat_user_type test below
                    // explicitly reads the field through this.contact.
                    MesContacts contact = MesMsgManager.getInstance().getContactByUid(message.getFrom());
                    contact.setTalkState(false);
                    contact.save();
                    if (!"1".equals(message.getFrom())) {
                        contact.setChated(true);
                        // order_id defaults to 0, and the "" prefix turns the int into text. For
                        // example, 0 gives "0" and leaves give_time alone, while 42 gives "42" and
                        // sets give_time to "1" for a type-2 partner.
                        String order_id = "" + message.getIntAttribute("order_id", 0);
                        if (this.contact.getChat_user_type().equals("2") && order_id != null && !order_id.equals("0") && !order_id.equals("")) {
                            contact.setGive_time("1");
                        }

                    }
                    contact.save();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }

                // A to_user_type of 2 skips both the appraisal dialogs and the talk-state view
                // update.
                if (message.getIntAttribute("to_user_type", -1) != 2) {
                    String value = "" + message.getIntAttribute("order_id", 0);
                    // When is_first is "0", the first appraisal dialog appears only if is_talk is
                    // not "0" and an order id exists. A missing is_talk defaults to 0 and
                    // therefore shows nothing. Any other is_first, including a missing one, shows
                    // the second dialog whenever an order id exists.
                    String is_first = message.getStringAttribute("is_first", "");
                    String is_talk = "" + message.getIntAttribute("is_talk", 0);
                    if (!is_first.equals("") && is_first != null && is_first.equals("0")) {

                        if ((is_talk.equals("") || is_talk == null || !is_talk.equals("0")) && value != null && !value.equals("0")
                                && !value.equals("")) {
                            runOnUiThread(new AppraiseDialogRunnable(this, value));
                        }

                    }
                    else {

                        if (value != null && !value.equals("0") && !value.equals("")) {
                            runOnUiThread(new AppraiseDialogSecondRunnable(this, value));
                        }
                    }
                    // The bottom bar reflects the talk state that was just saved.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateTalkStateView();
                        }
                    });

                }

            }

            if (type == 6) {

                try {
                    MesContacts contact = MesMsgManager.getInstance().getContactByUid(message.getFrom());
                    // The message time is in milliseconds. Dividing by 1000 stores seconds.
                    contact.startTime = message.getMsgTime() / 1000;
                    // getIntAttribute has no default here, so a missing end_time throws. The catch
                    // then skips the save and nothing from this case is stored.
                    contact.endTime = message.getIntAttribute("end_time");
                    contact.setTalkState(true);
                    if (!"1".equals(message.getFrom())) {
                        contact.setChated(true);
                    }
                    contact.save();
                    // Clears the matching pref whenever this case runs.
                    PrefUtils.putBoolean("matching", false);

                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (type == 1) {
                try {
                    MesContacts contact = MesMsgManager.getInstance().getContactByUid(message.getFrom());
                    // Talk state and start time are saved before end_time is read. A missing
                    // end_time therefore still leaves them stored, which differs from case 6.
                    contact.startTime = message.getMsgTime() / 1000;
                    contact.setTalkState(true);
                    if (!"1".equals(message.getFrom())) {
                        contact.setChated(true);
                    }
                    contact.save();
                    contact.endTime = message.getIntAttribute("end_time");
                    contact.save();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (type == 4) {
                try {
                    MesContacts contact = MesMsgManager.getInstance().getContactByUid(message.getFrom());
                    // Only the end time changes here. For a type-2 partner (this.contact) with a
                    // non-zero order id, give_time returns to "0".
                    contact.endTime = message.getIntAttribute("end_time");
                    if (!"1".equals(message.getFrom())) {
                        contact.setChated(true);
                        if (this.contact.getChat_user_type().equals("2")) {
                            String order_id = "" + message.getIntAttribute("order_id", 0);
                            if (order_id != null && !order_id.equals("0") && !order_id.equals("")) {
                                contact.setGive_time("0");
                            }
                        }
                    }
                    contact.setTalkState(true);
                    contact.save();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The shown panel's countdown restarts from the end time just saved.
            if (type == 4 && fragmentShowing) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        chatFragment.resetCountdown();
                    }
                });
            }
        }

        catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even after a parsing failure, so the list still picks up the new message.
        chatAdapter.refresh();
    }

    /**
     * Sends a game question as text tagged with its issue id and type through addNameGameAndHead.
     * sendCount is raised before the empty-content check, so an empty question also uses up one of
     * the two allowed sends. A third call only shows a prompt. In every case the emoji panel falls
     * back to the button grid, or else the more panel closes.
     */
    private void sendIssueText(String content, String issueid, String type) {
        // at most two game questions may be sent
        if (sendCount < 2) {
            sendCount++;
            if (content.length() > 0) {
                EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
                if (chatType == 2) {
                    message.setChatType(ChatType.GroupChat);
                }

                TextMessageBody txtBody = new TextMessageBody(content);
                message.addBody(txtBody);
                message.setReceipt(userId);
                MesMsgManager.getInstance().addNameGameAndHead(message, issueid, type);

                conversation.addMessage(message);
                sendReportIfNeeded();
                chatAdapter.refresh();
                messageList.setSelection(messageList.getCount() - 1);

                // Clearing the input resets the bottom bar to its empty state.
                inputEditText.setText("");
                setResult(RESULT_OK);
            }
        }
        else {
            PromptDialog mPromptDialog = new PromptDialog(this, "温馨提示", "你已经问了好几个真心话，等待对方回复了再问吧");
            mPromptDialog.setSureText("确定");
            mPromptDialog.setSureListener(new DialogDismissClickListener(mPromptDialog));
            mPromptDialog.show();
        }
        if (faceContainer.getVisibility() == View.VISIBLE) {
            faceContainer.setVisibility(View.GONE);
            buttonContainer.setVisibility(View.VISIBLE);
            emoticonsNormalIcon.setVisibility(View.VISIBLE);
            emoticonsCheckedIcon.setVisibility(View.GONE);
        }
        else {
            moreContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Returns an inflated grid page. Pages 1 to 4 take indexes a to b (page 2 holds ee_21 to
     * ee_40), and page 5 takes everything from index 80 to the end of the list. A
     * delete_expression key is appended last. Any other page number gives a page with only the
     * delete key.
     */
    private View createExpressionPage(int page) {
        View view = View.inflate(this, R.layout.expression_gridview, null);
        ExpandGridView gv = (ExpandGridView) view.findViewById(R.id.gridview);

        List<String> list = new ArrayList<String>();
        int a = 0;
        int b = 0;
        if (page == 1) {
            a = 0;
            b = 20;
            list.addAll(expressionNames.subList(a, b));
        }
        else if (page == 2) {
            a = 20;
            b = 40;
            list.addAll(expressionNames.subList(a, b));
        }
        else if (page == 3) {
            a = 40;
            b = 60;
            list.addAll(expressionNames.subList(a, b));
        }
        else if (page == 4) {
            a = 60;
            b = 80;
            list.addAll(expressionNames.subList(a, b));
        }
        else if (page == 5) {
            a = 80;
            b = expressionNames.size();
            list.addAll(expressionNames.subList(a, b));
        }

        list.add("delete_expression");

        ExpressionAdapter expressionAdapter = new ExpressionAdapter(this, list);
        gv.setAdapter(expressionAdapter);
        // The item listener receives this page's adapter, so a tap resolves against the page's own
        // list.
        gv.setOnItemClickListener(new ExpressionItemClickListener(this, expressionAdapter));

        return view;
    }

    /**
     * Acts only for chat_user_type "1": the bottom bar hides while talk is active and shows
     * otherwise. Other types keep whatever visibility the bar already has.
     */
    public final void updateTalkStateView() {
        if (contact.getChat_user_type().equals("1")) {
            if (contact.isTalkState()) {
                bottomBar.setVisibility(View.GONE);
            }
            else {
                bottomBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shared by the camera, gallery, clipboard and forward paths. It builds an IMAGE message from
     * the local file, appends it to the conversation, runs the report check, then reattaches the
     * adapter, refreshes and scrolls to the end.
     */
    private void sendImageMessage(String imagePath) {
        EMMessage message = null;
        String to = userId;
        message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
        if (chatType == 2) {
            message.setChatType(ChatType.GroupChat);
        }
        message.setReceipt(to);
        MesMsgManager.getInstance().addNameAndHead(message);
        ImageMessageBody body = new ImageMessageBody(new File(imagePath));
        message.addBody(body);
        conversation.addMessage(message);
        sendReportIfNeeded();
        messageList.setAdapter(chatAdapter);
        chatAdapter.refresh();
        messageList.setSelection(messageList.getCount() - 1);
        setResult(RESULT_OK);
    }

    /**
     * Decodes the file and returns a filtered copy scaled by 1.2 on each axis, so 100x80 becomes
     * 120x96. If decoding yields null, getWidth throws, the catch prints the error and the method
     * returns null.
     */
    private static Bitmap scaleBitmap(String uri) {
        Bitmap bit = BitmapFactory.decodeFile(uri);
        Bitmap resultBitmap = null;

        try {
            Matrix matrix = new Matrix();
            float scaleX, scaleY;
            scaleX = 1.2f;
            scaleY = 1.2f;
            matrix.postScale(scaleX, scaleY);
            resultBitmap = Bitmap.createBitmap(bit, 0, 0, bit.getWidth(), bit.getHeight(), matrix, true);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return resultBitmap;
    }

    public final void setGiftCount(int count) {
        giftCount = count;
    }

    public final int getGiftCount() {
        return giftCount;
    }

    /** The chat partner's uid (not Context.getUserId, which Android declares as an int). */
    public final String getChatUserId() {
        return userId;
    }

    /**
     * Marks the animation running, loads the gift image at 1.2 scale and posts four steps on
     * separate handlers, two after 100 ms and two after 200 ms. A tap on the animation layer goes
     * to ChatButtonClickListener. giftAnimating stays true until resetGiftAnimation clears it.
     */
    public final void showGiftAnimation(String giftImgUrl) {

        giftAnimating = true;
        Bitmap bmp = scaleBitmap(giftImgUrl);
        giftImage.setImageBitmap(bmp);

        handler2.postDelayed(new ChatAnimRunnable(this), 100);

        handler1.postDelayed(new ShowGiftImageRunnable(this), 100);
        handler3.postDelayed(new ChatFadeInRunnable(this), 200);

        handler4.postDelayed(new ShowBarRunnable(this), 200);
        giftAnimLayout.setOnClickListener(new ChatButtonClickListener(this));
    }

    ImageView giftImage;

    /**
     * Tapping the edit box scrolls to the newest message and closes the more panel, if it is open,
     * so the keyboard has room.
     */
    public void editClick(View view) {
        messageList.setSelection(messageList.getCount() - 1);
        if (moreContainer.getVisibility() == View.VISIBLE) {
            moreContainer.setVisibility(View.GONE);
            emoticonsNormalIcon.setVisibility(View.VISIBLE);
            emoticonsCheckedIcon.setVisibility(View.GONE);
        }

    }

    /**
     * Switching to voice input is gated. For a partner not of type "2" whose talk state is off,
     * payment starts and the method returns with the layout unchanged. Otherwise a receipt may be
     * sent first. Type-2 partners skip both steps and switch at once.
     */
    public void setModeVoice(View view) {
        hideKeyboard();
        if (!contact.getChat_user_type().equals("2")) {
            if (!contact.talkState && !contact.getChat_user_type().equals("2")) {
                BuyGoodManager.getInstance().startPay(userId, new PayCallbackNoResetListener(this));
                return;
            } else {
                sendReceiptIfNeeded();
            }
        }
        // Voice mode hides the text box, the send button and the emoji grid, and shows
        // press-to-speak and the keyboard-mode button in their place.
        editTextLayout.setVisibility(View.GONE);
        moreContainer.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
        keyboardModeButton.setVisibility(View.VISIBLE);
        sendButton.setVisibility(View.GONE);
        moreButton.setVisibility(View.VISIBLE);
        buttonPressToSpeak.setVisibility(View.VISIBLE);
        emoticonsNormalIcon.setVisibility(View.VISIBLE);
        emoticonsCheckedIcon.setVisibility(View.GONE);
        buttonContainer.setVisibility(View.VISIBLE);
        faceContainer.setVisibility(View.GONE);

    }

    /**
     * The whitespace-stripped copy only decides whether the sensitive-word filter runs. The text
     * that is sent is the original, with each matched word masked with *. Empty content sends
     * nothing and leaves the input untouched.
     */
    public final void sendText(String content) {
        String filterContent = content.replaceAll("\\s*", "");
        if (filterContent.length() > 0 && SensitiveWordFilter.getInstance().containsSensitiveWord(content)) {
            content = SensitiveWordFilter.getInstance().replaceSensitiveWords(content, "*");
        }
        if (content.length() > 0) {
            EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);

            if (chatType == 2) {
                message.setChatType(ChatType.GroupChat);
            }

            TextMessageBody txtBody = new TextMessageBody(content);

            message.addBody(txtBody);
            message.setReceipt(userId);

            // Attaches the sender's name and head to the message before it joins the conversation.
            MesMsgManager.getInstance().addNameAndHead(message);

            conversation.addMessage(message);
            sendReportIfNeeded();
            chatAdapter.refresh();
            messageList.setSelection(messageList.getCount() - 1);

            inputEditText.setText("");
            setResult(RESULT_OK);
        }
    }

    /**
     * Restores text input. The send button shows when the box already holds text, and the more
     * button shows when it is empty. The soft keyboard is then requested for the box.
     */
    public void setModeKeyboard(View view) {
        editTextLayout.setVisibility(View.VISIBLE);
        moreContainer.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
        voiceModeButton.setVisibility(View.VISIBLE);
        inputEditText.requestFocus();
        buttonPressToSpeak.setVisibility(View.GONE);
        if (TextUtils.isEmpty(inputEditText.getText())) {
            moreButton.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.GONE);
        }
        else {
            moreButton.setVisibility(View.GONE);
            sendButton.setVisibility(View.VISIBLE);
        }
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(inputEditText, 0);

    }

    /**
     * Acts only while the overlay is visible, and stores guide_chat so that onCreate never shows
     * the overlay again.
     */
    final void hideGuide() {
        if (guideTransparentLayout.getVisibility() == View.VISIBLE) {
            guideTransparentLayout.setVisibility(View.GONE);
            guideLayout.setVisibility(View.GONE);
            PrefUtils.putBoolean("guide_chat", true);
        }
    }

    /**
     * Ids of every stored truth question. onClick removes from this list the ids that
     * loadIssueLogIds returns, which are the questions already asked.
     */
    private static List<String> loadIssueIds() {
        List<String> issueids = new ArrayList<String>();
        List<Issue> list = new Select().from(Issue.class).execute();
        try {
            for (Issue issue : list) {
                issueids.add(issue.getTId());
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return issueids;
    }

    /**
     * The same as loadIssueIds for the VIP question table.
     */
    private static List<String> loadVipIssueIds() {
        List<String> issueids = new ArrayList<String>();
        List<IssueVip> list = new Select().from(IssueVip.class).execute();
        try {
            for (IssueVip issue : list) {
                issueids.add(issue.getTId());
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return issueids;
    }

    /**
     * Ids of questions the current user (mineid) has already asked this partner (uid). A query
     * error after the select yields whatever was collected so far.
     */
    private List<String> loadIssueLogIds() {
        List<String> issuelogids = new ArrayList<String>();
        List<IssueLog> list = new Select().from(IssueLog.class).where("uid = ?", userId).and("mineid = ?", MesUser.getInstance().getUid()).execute();
        try {
            for (IssueLog issuelog : list) {
                issuelogids.add(issuelog.getIssue_id());
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return issuelogids;
    }

    /**
     * VIP counterpart of loadIssueLogIds, filtered by the same uid and mineid pair.
     */
    private List<String> loadVipIssueLogIds() {
        List<String> issuelogids = new ArrayList<String>();
        List<IssueVipLog> list = new Select().from(IssueVipLog.class).where("uid = ?", userId).and("mineid = ?", MesUser.getInstance().getUid()).execute();
        try {
            for (IssueVipLog issuelog : list) {
                issuelogids.add(issuelog.getIssue_id());
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return issuelogids;
    }

    /**
     * Loads the Props rows with type "2", which fill the gift grid. On a database error it returns
     * what was collected so far, possibly an empty list.
     */
    private static ArrayList<Props> loadProps() {
        ArrayList<Props> list = new ArrayList();
        try {
            List<Props> dblist = new Select().all().from(Props.class).where("type = ?", "2").execute();
            for (Props props : dblist) {
                list.add(props);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Shows the gift panel. toggleChatFragment, handleMore, onBackPressed, onKeyDown and back()
     * hide it first before anything else.
     */
    private void showGiftPanel() {
        giftOutLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Applies to type-2 partners other than "1" when the config's is_send_report is "1". A
     * ChatReportReq goes out once more than report_time_interval seconds have passed since
     * last_send_time. The first call only records the current time. For example, with interval
     * 600, last 1000 and now 1700, the gap of 700 exceeds 600, so a request is made and
     * ChatReportListener receives now.
     */
    final void sendReportIfNeeded() {
        if (contact.getChat_user_type().equals("2")) {
            long now = System.currentTimeMillis() / 1000L;
            int interval = Integer.parseInt(SystemConfigManager.getInstance().report_time_interval);
            if (SystemConfigManager.getInstance().is_send_report.equals("1") && !userId.equals("1")) {
                String last_send_time = contact.getLast_send_time();
                if (last_send_time != null && !last_send_time.equals("")) {
                    int lastTime = Integer.parseInt(last_send_time);
                    Log.i("Maple", "time ==" + (now - lastTime));
                    if (now - lastTime > interval) {
                        Log.i("Maple", "chatReprot");
                        MesDataManager.getInstance().requestData(this, new ChatReportReq(userId), ChatReportResp.class,
                                new ChatReportListener(this, now));
                    }
                }
                else {
                    contact.setLast_send_time(String.valueOf(now));
                    contact.save();
                }
            }
        }
    }

    /**
     * Sends a receipt only for ordinary partners (not "1", not the service account, not type "2")
     * whose msg_receipt is "true", and only if more than 361 seconds have passed since
     * msg_receipt_time. For example, with a receipt time of 1000, now 1400 gives 400 and sends,
     * while now 1300 gives 300 and does nothing. msg_receipt_time must parse as an int.
     */
    final void sendReceiptIfNeeded() {
        if (!userId.equals("1") && !userId.equals(SystemConfigManager.getInstance().HL_SEVESER_ID)
                && !contact.getChat_user_type().equals("2") && contact.getMsg_receipt() != null
                && contact.getMsg_receipt().equals("true")
                && System.currentTimeMillis() / 1000L - Integer.parseInt(contact.getMsg_receipt_time()) > 361L) {
            ReceiptUtils.sendReceipt(mContext, userId, MesUser.getInstance().getUser_type());
        }
    }

    /**
     * chat_timer becomes "1" when a CMD message arrives from this partner in onEvent. The head
     * popup then shows, except for partner "1" and the service account.
     */
    public final void showChatTimer() {
        if (!userId.equals("1") && !userId.equals(SystemConfigManager.getInstance().HL_SEVESER_ID)
                && contact.getChat_timer().equals("1")) {
            chatBarController.showHead(userId);
        }
    }

    /**
     * Toggles the more panel. When closed, it hides the keyboard and opens on the button grid.
     * When open with the emoji grid shown, a press first returns to the button grid, and a second
     * press closes the panel.
     */
    public void more(View view) {
        if (moreContainer.getVisibility() == View.GONE) {
            System.out.println("more gone");
            hideKeyboard();
            moreContainer.setVisibility(View.VISIBLE);
            buttonContainer.setVisibility(View.VISIBLE);
            faceContainer.setVisibility(View.GONE);
        }
        else {
            if (faceContainer.getVisibility() == View.VISIBLE) {
                faceContainer.setVisibility(View.GONE);
                buttonContainer.setVisibility(View.VISIBLE);
                emoticonsNormalIcon.setVisibility(View.VISIBLE);
                emoticonsCheckedIcon.setVisibility(View.GONE);
            }
            else {
                moreContainer.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Works as a three-way toggle. A shown ChatMoreFragment is removed; otherwise a visible gift
     * panel is hidden; only when neither is up is a fresh fragment added into more_container.
     * fragmentShowing changes in step with each transaction.
     */
    public final void toggleChatFragment() {
        try {
            if (fragmentShowing) {
                fragmentShowing = false;
                fragmentManager.beginTransaction().remove(chatFragment).commit();
            }
            else {
                if (giftOutLayout.getVisibility() == View.VISIBLE) {
                    giftOutLayout.setVisibility(View.INVISIBLE);
                }
                else {
                    fragmentShowing = true;
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    chatFragment = ChatMoreFragment.newInstance(userId, contact.name);

                    ft.add(R.id.more_container, chatFragment);
                    ft.commit();
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Layout click handler for the more button. It behaves like toggleChatFragment but dismisses
     * the guide first. hideKeyboard passes null to close a shown fragment.
     */
    public void handleMore(View view) {
        try {
            hideGuide();

            if (fragmentShowing) {
                fragmentShowing = false;
                fragmentManager.beginTransaction().remove(chatFragment).commit();
            }
            else {
                if (giftOutLayout.getVisibility() == View.VISIBLE) {
                    giftOutLayout.setVisibility(View.INVISIBLE);
                }
                else {
                    fragmentShowing = true;
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    chatFragment = ChatMoreFragment.newInstance(userId, contact.name);

                    ft.add(R.id.more_container, chatFragment);
                    ft.commit();

                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the soft keyboard when the window's soft-input mode is not STATE_HIDDEN and some view
     * holds focus. It then also closes the ChatMoreFragment if one is shown.
     */
    final void hideKeyboard() {
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN && getCurrentFocus() != null)
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        if (fragmentShowing) {
            handleMore(null);
        }
    }

    /**
     * Every click first passes the payment gate. For a partner not of type "2" whose talk state is
     * off, payment starts at most once per second and the method returns, so no button works until
     * talk is on. Otherwise a receipt may go out, and then the view id picks the action. The emoji
     * icons are matched in a second chain after the button chain.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        long curClikTime = Calendar.getInstance().getTimeInMillis();

        if (!contact.getChat_user_type().equals("2") && !contact.talkState && !contact.getChat_user_type().equals("2")) {
            // the chat has not been paid for yet; ignore repeated clicks within a second
            if (curClikTime - lastClickTime > 1000) {
                lastClickTime = curClikTime;
                BuyGoodManager.getInstance().startPay(userId, new PayCallbackResetTalkListener(this));
            }
            return;
        }
        else {
            sendReceiptIfNeeded();
        }

        if (id == R.id.btn_send) {
            sendText(inputEditText.getText().toString());
        }
        else if (id == R.id.btn_take_picture) {
            if (!CommonUtils.isSdCardMounted()) {
                String st = getResources().getString(R.string.sd_card_does_not_exist);
                Toast.makeText(getApplicationContext(), st, Toast.LENGTH_SHORT).show();
                return;
            }
            // The file name joins the user uid and the current millis, so uid 123 at millis 5000
            // gives 1235000.jpg. The parent folder is created so the camera app can write the
            // picture there.
            cameraImageFile = new File(PathUtil.getInstance().getImagePath(), MesUser.getInstance().getUid() + System.currentTimeMillis() + ".jpg");
            cameraImageFile.getParentFile().mkdirs();
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraImageFile)),
                    IMAGE_CAPTURE);
        }
        else if (id == R.id.btn_picture) {
            Intent intent;

            // Below API 19, an image GET_CONTENT intent is used; from 19 on, ACTION_PICK on the
            // external images store. The result arrives under IMAGE_CHOICE.
            if (Build.VERSION.SDK_INT < 19) {
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
            }
            else {
                intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            }
            startActivityForResult(intent, IMAGE_CHOICE);
        }
        else if (id == R.id.btn_game_talk) {
            CommonUtils.logEvent(this, talkEventName);
            if (contact.getChat_user_type().equals("2") || contact.talkState || contact.getChat_user_type().equals("2")) {
                // This random row only proves the table has questions. The question actually sent
                // is chosen below from the ids not asked yet.
                Issue issue = (Issue) new Select().from(Issue.class).orderBy("RANDOM()").executeSingle();
                if (issue == null) {
                    Toast.makeText(this, R.string.no_get_issue, Toast.LENGTH_SHORT).show();
                } else {
                    List<String> issueids = loadIssueIds();
                    List<String> issuelogids = loadIssueLogIds();
                    String defaultText;
                    Issue tempIssue;
                    if (issuelogids != null) {
                        // pick a question not asked yet; once all were asked, clear the log and start over
                        if (issueids.size() > issuelogids.size()) {
                            issueids.removeAll(issuelogids);
                            // With 10 ids of which 3 are logged, 7 remain, and Math.random() * 7
                            // truncates to an index from 0 to 6.
                            defaultText = issueids.get((int) (Math.random() * issueids.size()));
                            tempIssue = (Issue) new Select().from(Issue.class).where("tid = ?", defaultText).executeSingle();
                            defaultText = "我们来玩真心话大冒险吧: \n" + tempIssue.question;
                            sendIssueText(defaultText, tempIssue.tid, tempIssue.type);
                        } else {
                            try {
                                // If clearing the log fails, the error is printed and a random
                                // question is still sent.
                                new Delete().from(IssueLog.class).where("uid = ?", userId).and("mineid = ?", MesUser.getInstance().getUid()).execute();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            tempIssue = (Issue) new Select().from(Issue.class).orderBy("RANDOM()").executeSingle();
                            defaultText = "我们来玩真心话大冒险吧: \n" + tempIssue.question;
                            sendIssueText(defaultText, tempIssue.tid, tempIssue.type);
                        }
                    } else {
                        tempIssue = (Issue) new Select().from(Issue.class).orderBy("RANDOM()").executeSingle();
                        defaultText = "我们来玩真心话大冒险吧: \n" + tempIssue.question;
                        sendIssueText(defaultText, tempIssue.tid, tempIssue.type);
                    }
                }

            }
            else {
                BuyGoodManager.getInstance().startPay(userId, new PayCallbackFailResetToastListener(this));
            }
        }
        else if (id == R.id.btn_game_mi) {
            CommonUtils.logEvent(this, miEventName);
            if (contact.getChat_user_type().equals("2") || contact.talkState || contact.getChat_user_type().equals("2")) {
                // For partners not of type "2", the current user must be a member (member_state
                // "1"). An empty state shows a toast, and any other value shows a toast and opens
                // RechargeActivity.
                if (!contact.getChat_user_type().equals("2")) {
                    if ("".equals(MesUser.getInstance().getMember_state()) || MesUser.getInstance().getMember_state() == null) {
                        Toast.makeText(this, R.string.no_get_vipinfo, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!MesUser.getInstance().getMember_state().equals("1")) {
                        Toast.makeText(this, R.string.is_not_vip, Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        intent.setClass(this, RechargeActivity.class);
                        startActivity(intent);
                        return;
                    }
                }
                // Mirrors the truth-question flow on the VIP tables: the same not-yet-asked
                // selection, the same reset of this pair's log once every question was asked, and
                // the same two-send limit in sendIssueText.
                IssueVip vip = (IssueVip) new Select().from(IssueVip.class).orderBy("RANDOM()").executeSingle();
                if (vip == null) {
                    Toast.makeText(this, R.string.no_get_issue, Toast.LENGTH_SHORT).show();
                }
                else{
                    List<String> issueids = loadVipIssueIds();
                    List<String> issuelogids = loadVipIssueLogIds();
                    String defaultText;
                    IssueVip tempIssue;
                    if (issuelogids != null) {
                        if (issueids.size() > issuelogids.size()) {
                            issueids.removeAll(issuelogids);
                            defaultText = issueids.get((int) (Math.random() * issueids.size()));
                            tempIssue = (IssueVip) new Select().from(IssueVip.class).where("tid = ?", defaultText).executeSingle();
                            defaultText = "我们来玩私密游戏吧: \n" + tempIssue.question;
                            sendIssueText(defaultText, tempIssue.tid, tempIssue.type);
                        } else {
                            try {
                                new Delete().from(IssueVipLog.class).where("uid = ?", userId).and("mineid = ?", MesUser.getInstance().getUid()).execute();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            tempIssue = (IssueVip) new Select().from(IssueVip.class).orderBy("RANDOM()").executeSingle();
                            defaultText = "我们来玩私密游戏吧: \n" + tempIssue.question;
                            sendIssueText(defaultText, tempIssue.tid, tempIssue.type);
                        }
                    } else {
                        tempIssue = (IssueVip) new Select().from(IssueVip.class).orderBy("RANDOM()").executeSingle();
                        defaultText = "我们来玩私密游戏吧: \n" + tempIssue.question;
                        sendIssueText(defaultText, tempIssue.tid, tempIssue.type);
                    }
                }
            }
            else {
                BuyGoodManager.getInstance().startPay(userId, new PayCallbackFailResetSuccessToastListener(this));
            }
        }
        else if (id == R.id.btn_send_gift) {
            showGiftPanel();
        }
        else if (id == R.id.btn_send_red_package) {
            CommonUtils.logEvent(mContext, "点击红包按钮");
            if (userId.equals("1")) {
                CommonUtils.showToastRes(ChatActivity.this, R.string.can_no_send_to_hl);
            } else if (userId.equals(SystemConfigManager.getInstance().HL_SEVESER_ID)) {
                CommonUtils.showToastRes(ChatActivity.this, R.string.can_no_send_to_hlkf);
            } else {
                if (redPacketSender == null) {
                    redPacketSender = new RedPacketPopup(mContext, new RedEnvelopeDialogConfirmListener(this));
                }
                // The red-packet popup opens 500 ms later through RedPacketSenderRunnable.
                new Handler().postDelayed(new RedPacketSenderRunnable(this), 500);
            }
        }
        else if (id == R.id.middle_send_gift_btn) {
            CommonUtils.logEvent(mContext, "点击送礼物图标按钮");
            hideKeyboard();
            showGiftPanel();
        }

        // Opening the emoji grid forces text mode. The edit box and voice button show,
        // press-to-speak and keyboard-mode hide, and the keyboard is dismissed so the grid takes
        // its place. This is reached only after the payment gate above.
        if (id == R.id.iv_emoticons_normal) {
            moreContainer.setVisibility(View.VISIBLE);
            emoticonsNormalIcon.setVisibility(View.GONE);
            emoticonsCheckedIcon.setVisibility(View.VISIBLE);
            buttonContainer.setVisibility(View.GONE);
            faceContainer.setVisibility(View.VISIBLE);
            editTextLayout.setVisibility(View.VISIBLE);
            inputEditText.requestFocus();
            voiceModeButton.setVisibility(View.VISIBLE);
            buttonPressToSpeak.setVisibility(View.GONE);
            keyboardModeButton.setVisibility(View.GONE);
            hideKeyboard();
        }
        else if (id == R.id.iv_emoticons_checked) {
            emoticonsNormalIcon.setVisibility(View.VISIBLE);
            emoticonsCheckedIcon.setVisibility(View.GONE);
            buttonContainer.setVisibility(View.VISIBLE);
            faceContainer.setVisibility(View.GONE);
            moreContainer.setVisibility(View.GONE);

        }

    }

    /**
     * Request code for the camera intent.
     */
    private static final int IMAGE_CAPTURE = 18;

    public final ListView getMessageList() {
        return messageList;
    }

    /**
     * A visible more panel absorbs back. The gift panel hides if it is up, otherwise the emoji
     * icons reset, and then the panel closes. Only with the panel already closed does back leave
     * the screen.
     */
    @Override
    public void onBackPressed() {
        if (moreContainer.getVisibility() == View.VISIBLE) {
            if (giftOutLayout.getVisibility() == View.VISIBLE) {
                giftOutLayout.setVisibility(View.INVISIBLE);
            }
            else {
                emoticonsNormalIcon.setVisibility(View.VISIBLE);
                emoticonsCheckedIcon.setVisibility(View.INVISIBLE);
            }
            moreContainer.setVisibility(View.GONE);
        }
        else {
            super.onBackPressed();
        }
    }

    /**
     * Replays a result as RESULT_OK through onActivityResult, so callers get the same request-code
     * handling.
     */
    public final void forwardActivityResult(int requestCode, Intent data) {
        onActivityResult(requestCode, RESULT_OK, data);
    }

    /**
     * A resultCode of 7 from any child closes the chat with RESULT_OK. Request 100 with result 1
     * updates the shown alias and toggles the more fragment. With RESULT_OK the request code picks
     * the action, and unmatched codes refresh the list when the conversation has messages.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 7) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        if (requestCode == 100 && resultCode == 1) {
            // A non-empty byname replaces the title at once, without reloading contact.
            String byname = data.getStringExtra("byname");
            if (byname != null && !byname.equals("")) {
                nameText.setText(byname);
            }
            if (fragmentShowing) {
                fragmentShowing = false;
                fragmentManager.beginTransaction().remove(chatFragment).commit();
            }
            else {
                fragmentShowing = true;
                FragmentTransaction ft = fragmentManager.beginTransaction();
                chatFragment = ChatMoreFragment.newInstance(userId, contact.name);

                ft.add(R.id.more_container, chatFragment);
                ft.commit();
            }
        }

        if (resultCode == RESULT_OK) {
            if (requestCode == CONTEXT_MENU_CHANGE_CHATTYPE) {
                // This request code clears the whole conversation for the partner before the list
                // refreshes.
                EMChatManager.getInstance().clearConversation(userId);
                chatAdapter.refresh();
            }
            else if (requestCode == IMAGE_CAPTURE) {
                if (cameraImageFile != null && cameraImageFile.exists())
                    sendImageMessage(cameraImageFile.getAbsolutePath());
            }
            else if (requestCode == 5 || requestCode == 6 || requestCode == RESEND_VOICE || requestCode == RESEND_VIDEO_CALL
                    || requestCode == PICK_CONTAINT || requestCode == CONTEXT_MENU_DELETE_MESSAGE) {
                // Applies to request codes 5, 6, 7, 8, 10 and 14. The message at the shared
                // messagePosition goes back to CREATE status, and the list refreshes and scrolls
                // to it.
                conversation.getMessage(messagePosition).status = EMMessage.Status.CREATE;
                chatAdapter.refresh();
                messageList.setSelection(messagePosition);

            }
            else if (requestCode == CONTEXT_MENU_COPY_MESSAGE) {
                if (!TextUtils.isEmpty(clipboardManager.getText())) {
                    String message = clipboardManager.getText().toString();
                    // Only clipboard text that starts with EASEMOBIMG is acted on. The prefix is
                    // removed and the rest is sent as an image path, while ordinary copied text is
                    // ignored.
                    if (message.startsWith("EASEMOBIMG")) {
                        sendImageMessage(message.replace("EASEMOBIMG", ""));
                    }
                }
            }
            else if (requestCode == GO_REPORT_USER) {
                // The position extra defaults to -1. The sender of the message at that position is
                // added to the blacklist, and the toast reports success or failure.
                int position = data.getIntExtra("position", -1);
                String toHxId = chatAdapter.getMessage2(position).getFrom();

                String st1 = getResources().getString(R.string.Move_into_blacklist_success);
                String st2 = getResources().getString(R.string.Move_into_blacklist_failure);
                try {
                    EMContactManager.getInstance().addUserToBlackList(toHxId, false);
                    Toast.makeText(getApplicationContext(), st1, Toast.LENGTH_SHORT).show();
                }
                catch (EaseMobException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), st2, Toast.LENGTH_SHORT).show();
                }

            }
            else if (requestCode == IMAGE_CHOICE) {
                if (data != null) {
                    Uri selectedImage = data.getData();
                    if (selectedImage != null) {
                        Cursor cursor = getContentResolver().query(selectedImage, null, null, null, null);
                        String st8 = getResources().getString(R.string.cant_find_pictures);
                        if (cursor != null) {
                            // The path comes from the DATA column of the first row. No row, no such
                            // column, a null path or the literal text "null" counts as not found.
                            boolean hasRow = cursor.moveToFirst();
                            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                            String imagePath = hasRow && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                            cursor.close();
                            if (imagePath != null && !imagePath.equals("null")) {
                                sendImageMessage(imagePath);
                            }
                            else {
                                Toast toast = Toast.makeText(this, st8, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        }
                        else {
                            // Without a cursor, the Uri path is taken as a file path and sent only
                            // if that file exists.
                            File file = new File(selectedImage.getPath());
                            if (!file.exists()) {
                                Toast toast = Toast.makeText(this, st8, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();

                            }
                            else {
                                sendImageMessage(file.getAbsolutePath());
                            }

                        }
                    }
                }
            }
            else if (conversation.getMsgCount() > 0) {
                chatAdapter.refresh();
                setResult(RESULT_OK);
            }
            else if (requestCode == PAY_BY_HE) {
                chatAdapter.refresh();
            }
        }
    }

    /**
     * Request codes matched in onActivityResult. Codes 5 and 6 appear there as literals.
     */
    static final int PAY_BY_HE = 21;
    static final int CONTEXT_MENU_CHANGE_CHATTYPE = 2;
    static final int IMAGE_CHOICE = 19;
    static final int RESEND_VOICE = 7;
    static final int RESEND_VIDEO_CALL = 8;
    static final int CONTEXT_MENU_COPY_MESSAGE = 11;
    static final int PICK_CONTAINT = 14;
    static final int CONTEXT_MENU_DELETE_MESSAGE = 10;
    static final int GO_REPORT_USER = 25;

    PowerManager.WakeLock wakeLock;

    /**
     * Refreshes the list for messages that arrived while paused, makes this the current context
     * and top activity in MesMsgManager, and subscribes to five event kinds. onEvent acts on three
     * of them, and the two ack events fall to default.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MesMsgManager.getInstance().setContext(this);
        if (chatAdapter != null) {
            chatAdapter.refresh();
        }
        MesMsgManager.getInstance().pushActivity(this);
        EMChatManager.getInstance().registerEventListener(this,
        new EMNotifierEvent.Event[] { EMNotifierEvent.Event.EventNewMessage, EMNotifierEvent.Event.EventOfflineMessage,
                EMNotifierEvent.Event.EventDeliveryAck, EMNotifierEvent.Event.EventReadAck,
                EMNotifierEvent.Event.EventNewCMDMessage });

    }

    /**
     * Releases the wake lock if it is held and stops the shared AudioPlayer if it is playing. A
     * recording in progress is discarded and its overlay hidden. Recorder errors are ignored.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (wakeLock.isHeld())
            wakeLock.release();
        if (AudioPlayer.isPlaying && AudioPlayer.player != null)
            AudioPlayer.player.stop();
        try {
            if (voiceRecorder.isRecording()) {
                voiceRecorder.discardRecording();
                recordingContainer.setVisibility(View.INVISIBLE);
            }
        }
        catch (Exception e) {}

    }

    /**
     * Partner "1" and the service account get a toast and nothing else. For any other partner a
     * progress HUD shows and SendGiftReq goes out with the prop id, and SendGiftTaskListener
     * receives the props for the response.
     */
    public final void sendGift(Props props) {
        if (userId.equals("1")) {
            CommonUtils.showToastRes(ChatActivity.this, R.string.can_no_send_to_hl);
        }
        else if (userId.equals(SystemConfigManager.getInstance().HL_SEVESER_ID)) {
            CommonUtils.showToastRes(ChatActivity.this, R.string.can_no_send_to_hlkf);
        }
        else {
            showProgressHUD("");
            MesDataManager.getInstance().requestData(ChatActivity.this, new SendGiftReq(userId, props.id), SendGiftResp.class, new SendGiftTaskListener(ChatActivity.this, props));
        }
    }

    /**
     * Unregisters the receiver from onCreate and the event listener. Exceptions, such as one for a
     * receiver no longer registered, are swallowed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            unregisterReceiver(chatReceiver);
            EMChatManager.getInstance().unregisterEventListener(this);
            chatReceiver = null;
        }
        catch (Exception e) {
        }

    }

    /**
     * For a new message, the chat key is the target for group and room chats and the sender
     * otherwise. A message for this chat with type 50 only triggers a notification; other ones
     * refresh the panel, notify and go through handleIncomingMessage, while messages for other
     * chats go to onNewMesg. In an offline batch, type-50 messages are deleted and the rest
     * handled. A CMD message sets its sender's chat_timer to "1".
     */
    @Override
    public void onEvent(EMNotifierEvent event) {
        switch (event.getEvent()) {
        case EventNewMessage:
            EMMessage message = (EMMessage) event.getData();
            String username = null;
            if (message.getChatType() == ChatType.GroupChat || message.getChatType() == ChatType.ChatRoom) {
                username = message.getTo();
            }
            else {
                username = message.getFrom();
            }
            if (username.equals(userId)) {
                // Type defaults to 0 here, so a missing attribute is never treated as 50.
                String consumerType = message.getIntAttribute("type", 0) + "";
                if (consumerType != null && consumerType.equals("50")) {
                    MesMsgManager.getInstance().notif();
                }
                else {
                    if (chatAdapter != null) {
                        runOnUiThread(new ChatPanelRefreshRunnable(this));
                    }
                    MesMsgManager.getInstance().notif();
                    handleIncomingMessage(message);
                }

            }
            else {
                MesMsgManager.getInstance().onNewMesg(message);
            }
            break;
        case EventOfflineMessage: {
            List<EMMessage> data = (List<EMMessage>) event.getData();
            for (int i = 0; i < data.size(); i++) {
                // Each offline message's conversation is looked up by its sender, so a type-50
                // message is removed from the chat it came from.
                EMConversation conversation = EMChatManager.getInstance().getConversation(data.get(i).getFrom());
                String consumerType = data.get(i).getIntAttribute("type", 0) + "";
                if (consumerType != null && consumerType.equals("50")) {
                    conversation.removeMessage(data.get(i).getMsgId());
                }
                else {
                    // Messages from other partners reach notifyNewMessage inside
                    // handleIncomingMessage.
                    handleIncomingMessage((EMMessage) data.get(i));
                }
            }
            MesMsgManager.getInstance().notif();
            if (chatAdapter != null) {
                runOnUiThread(new ChatPanelLoadRunnable(this));
            }
            break;

        }
        case EventNewCMDMessage: {
            EMLog.d("MesMsgManager", "收到透传消息Chat");
            EMMessage cmdMessage = (EMMessage) event.getData();
            cmdMessage.getBody();
            // The timer flag is saved for whichever partner sent the command. The view refreshes
            // only when that partner is the current one.
            MesContacts chatContact = MesMsgManager.getInstance().getContactByUid(cmdMessage.getFrom());
            chatContact.setChat_timer("1");
            chatContact.save();
            if (cmdMessage.getFrom().equals(userId)) {
                runOnUiThread(new ChatRefreshRunnable(this));
            }

            break;
        }

        default:
            break;
        }
    }

    /**
     * Back is always consumed here. It hides the gift panel, or else cancels a running gift
     * animation, or else finishes the activity. Other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (giftOutLayout.getVisibility() == View.VISIBLE) {
                giftOutLayout.setVisibility(View.INVISIBLE);
            }
            else if (giftAnimating) {
                resetGiftAnimation();
            }
            else {
                finish();
            }
        }
        else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * A new intent for the same partner keeps this instance. A different partner finishes this
     * screen and starts a fresh one with the new intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        String newUserId = intent.getStringExtra("userId");
        if (userId.equals(newUserId)) {
            super.onNewIntent(intent);
        }
        else {
            finish();
            startActivity(intent);
        }
    }

    /**
     * Undoes the onResume registration: events stop reaching onEvent and MesMsgManager drops this
     * activity.
     */
    @Override
    protected void onStop() {
        EMChatManager.getInstance().unregisterEventListener(this);
        MesMsgManager.getInstance().popActivity(this);
        super.onStop();
    }

    /**
     * Hides every gift view, cancels all eight scale animations and puts animationStep and
     * giftAnimating back at idle, so the next showGiftAnimation starts clean.
     */
    public final void resetGiftAnimation() {
        giftAnimLayout.setVisibility(View.GONE);
        giftImage.setVisibility(View.INVISIBLE);
        giftAnimBg.setVisibility(View.INVISIBLE);
        giftLoveImage1.setVisibility(View.INVISIBLE);
        giftLoveImage2.setVisibility(View.INVISIBLE);

        scaleAnim1.cancel();
        scaleAnim2.cancel();
        scaleAnim3.cancel();
        scaleAnim4.cancel();
        scaleAnim5.cancel();
        scaleAnim6.cancel();
        scaleAnim7.cancel();
        scaleAnim8.cancel();

        animationStep = 0;
        giftAnimating = false;
    }

    /**
     * These listeners are field initialisers, so they exist before onCreate binds them to
     * scaleAnim1 to scaleAnim8.
     */
    private AnimationListenerAdapter scaleListener1 = new BlankEndAnimationListener();
    private AnimationListenerAdapter scaleListener2 = new SilentEndAnimationListener();
    private AnimationListenerAdapter scaleListener3 = new GiftAnimationListener(this);
    private AnimationListenerAdapter scaleListener4 = new ChatSendAnimEndListener(this);
    private AnimationListenerAdapter scaleListener5 = new ChatRepeatAnimEndListener(this);
    private AnimationListenerAdapter scaleListener6 = new ChatBarShowAnimEndListener(this);
    private AnimationListenerAdapter scaleListener7 = new ChatBarHideAnimEndListener(this);
    private AnimationListenerAdapter scaleListener8 = new ChatBarReshowAnimEndListener(this);

    /**
     * Back control from the layout. finish runs first, so the screen always closes. The branches
     * below still hide the gift panel or reset a running animation before it goes.
     */
    @Override
    public void back(View v) {
        finish();
        if (giftOutLayout.getVisibility() == View.VISIBLE) {
            giftOutLayout.setVisibility(View.INVISIBLE);
            finish();
        }
        else if (giftAnimating) {
            resetGiftAnimation();
        }
        else {
            finish();
        }

    }
}
