/*
 * Renders one row of a chat contact list from an EMConversation. bindConversation looks up the
 * MesContacts for the conversation's user name, resets every child view, then fills in the name,
 * level badge, last message with smileys, time and avatar. For any contact other than uid "1" or
 * HL_SEVESER_ID whose chat info looks stale, it asks the server through MesDataManager.
 * ChatInfoListener then updates and saves the contact that was bound when the request was sent.
 * Avatars load through the shared ImageLoader with rounded corners, and each URI fades in only the
 * first time it loads.
 */
package com.game.hl.view.normal;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.AppUtils;
import android.text.Spannable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.game.hl.R;
import com.game.hl.data.MesContacts;
import com.game.hl.data.MesDataManager;
import com.game.hl.entity.reponseBean.GetChatInfoResp;
import com.game.hl.entity.requestBean.GetChatInfoReq;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.manager.SystemConfigManager;
import com.game.hl.utils.SmileUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public final class ChatContactItemView extends LinearLayout {
    private TextView nameView;
    private TextView statusView;
    private TextView promptView;
    private TextView timeView;
    private ImageView photoView;
    private ImageView notifyImage;
    private ImageView levelImage;
    /**
     * Contact set by the latest bindConversation; ChatInfoListener copies this reference when a
     * request is made, so a later rebind does not redirect that reply.
     */
    MesContacts contact;
    /**
     * Used for server requests and read by ChatInfoListener for its error toast.
     */
    Context context;

    private DisplayImageOptions displayOptions;
    /**
     * Each row has its own listener, but the record of shown URIs is static, so the fade runs once
     * per URI across all rows.
     */
    private ImageLoadingListener imageLoadingListener = new FadeInImageListener();

    public ChatContactItemView(final Context context) {
        super(context);
        this.context = context;
        View.inflate(context, R.layout.list_chat_contact_item, this);
        nameView = (TextView) this.findViewById(R.id.contact_name);
        displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.talk_pic_user)
                .displayer(new RoundedBitmapDisplayer(200)).cacheInMemory(false).cacheOnDisk(true)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();
        statusView = (TextView) this.findViewById(R.id.contact_stadus);
        promptView = (TextView) this.findViewById(R.id.contact_system_prompts);
        timeView = (TextView) this.findViewById(R.id.contact_time);
        photoView = (ImageView) this.findViewById(R.id.contact_photo_img);
        notifyImage = (ImageView) this.findViewById(R.id.contact_imgSmallNotifi);
        levelImage = (ImageView) this.findViewById(R.id.contact_level_img);
    }

    /**
     * userId must be non-null because equals is called on it. Uid "1" and HL_SEVESER_ID are
     * skipped; any other id posts a GetChatInfoReq whose reply goes to a new ChatInfoListener tied
     * to this row.
     */
    private void requestChatInfo(final String userId, String trade_id) {    // 请求聊天状态
        if (!userId.equals("1")&&!userId.equals(SystemConfigManager.getInstance().HL_SEVESER_ID)) {
            GetChatInfoReq chatInfoReq = new GetChatInfoReq(userId, trade_id);
            MesDataManager.getInstance().requestData(context, chatInfoReq, GetChatInfoResp.class,
                    new ChatInfoListener(this, userId));
        }
    }

    public void bindConversation(EMConversation conversation) {    // 设置会话信息

        String uid = conversation.getUserName();
        // If this returns null, the first field access inside the try throws, and the catch leaves
        // the row in its reset state.
        contact = MesMsgManager.getInstance().getContactByUid(uid);
        // The unread marker depends only on the unread count and is set before the try, so it
        // stays correct even if a later step throws.
        if (conversation.getUnreadMsgCount() > 0) {
            notifyImage.setVisibility(View.VISIBLE);
        } else {
            notifyImage.setVisibility(View.GONE);
        }

        // Reset first, so a row that throws below shows blanks and the layout's images rather
        // than values from its previous conversation.
        nameView.setText("");
        statusView.setText("");
        promptView.setText("");
        timeView.setText(" ");
        levelImage.setImageResource(R.drawable.grading);
        // Cancelling the pending load stops an older avatar request for a reused row from landing
        // after the placeholder is set.
        ImageLoader.getInstance().cancelDisplayTask(photoView);
        photoView.setImageResource(R.drawable.talk_pic_user);
        try {
            long time = 0;
            String lastChatMessage = null;
            // An empty conversation keeps time 0 and a null message; the later branch then shows
            // the fixed prompt instead of the message.
            if (conversation.getAllMsgCount() > 0) {
                lastChatMessage = MesMsgManager.getInstance().getLastChatMessage(conversation);
                time = MesMsgManager.getInstance().getLastChatTime(conversation);

            }

            // A non-empty byname takes precedence over name.
            if (contact.byname != null && !contact.byname.equals("")) {
                nameView.setText(contact.byname);
            } else {
                nameView.setText(contact.name);
            }

            // Both checks can fire in one bind and send two requests: one when endTime is zero,
            // and one when the contact is not in talk state and the last message time is below
            // getEndTime().
            if (!uid.equals("1")&&!uid.equals(SystemConfigManager.getInstance().HL_SEVESER_ID)) {
                if (contact.endTime == 0) {
                    requestChatInfo(uid, "");
                }
                if (!contact.isTalkState() && time < contact.getEndTime()) {
                    requestChatInfo(uid, "");
                }
            }
            if (!contact.getUserId().equals("1")&&!uid.equals(SystemConfigManager.getInstance().HL_SEVESER_ID)) {
                levelImage.setVisibility(View.VISIBLE);
                if (contact.getLevel() != null && !contact.getLevel().equals("")) {
                    // level must parse as an int and index level_male_img. A bad or out-of-range
                    // value throws, is caught, and leaves the grading image that was reset above.
                    int level = Integer.parseInt(contact.getLevel());
                    levelImage.setImageDrawable(getResources().getDrawable(SystemConfigManager.getInstance().level_male_img[level]));
                } else {
                    levelImage.setImageDrawable(getResources().getDrawable(SystemConfigManager.getInstance().level_male_img[0]));
                }

            } else {
                levelImage.setVisibility(View.GONE);
            }
            if ("1".equals(uid)||uid.equals(SystemConfigManager.getInstance().HL_SEVESER_ID)) {
                statusView.setText("");
            } else {
                if (System.currentTimeMillis() < contact.endTime * 1000) {
                    statusView.setText("");
                } else {
                    statusView.setText("");
                }
            }
            if (conversation.getAllMsgCount() > 0) {
                // The Spannable from SmileUtils is set as SPANNABLE so its image spans are kept.
                Spannable span = SmileUtils.getSmiledText(context, lastChatMessage);
                // 设置内容
                promptView.setText(span, TextView.BufferType.SPANNABLE);
                timeView.setText(AppUtils.formatChatTime(time));
            } else {
                    promptView.setText("有问题找客服。等你呦。");
                    timeView.setText(" ");
            }
            // This runs last, so an exception earlier in the try skips the avatar and leaves the
            // placeholder. A null or empty header shows talk_pic_user through
            // showImageForEmptyUri.
            ImageLoader.getInstance().displayImage(contact.getHeader(), photoView, displayOptions,
                    imageLoadingListener);
        } catch (Exception e) {
            // Errors only print a stack trace; fields set before the failure stay on screen.
            e.printStackTrace();
        }
    }
}
