/*
 * Fills the rows of the user's chat list, one per EMConversation in the public conversations list.
 * Each row looks up the partner's MesContacts row through MesMsgManager and shows the name, level
 * image, talk status, last message with smileys and its time, an unread marker and the avatar that
 * ImageLoader loads. Views are recycled through a holder kept in each view's tag. Binding a row
 * can also call owner.openChat for a partner whose talk time is unset or stopped, so drawing the
 * list has effects on the owning fragment. The uid "1" and the configured service id count as
 * system partners, with no level and no status.
 */
package com.game.hl.chat2;

import android.content.Context;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.game.hl.R;
import com.game.hl.data.MesContacts;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.manager.SystemConfigManager;
import com.game.hl.utils.SmileUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The owner supplies openChat, avatarOptions, its attach state, resources and context, all used
 * while binding.
 */
final class UserConversationAdapter extends BaseAdapter {

    private UserChatFragment owner;

    /**
     * getCount, getItem and getView index this list directly, so any position past its end throws.
     */
    public List<EMConversation> conversations = new ArrayList<EMConversation>();
    private LayoutInflater inflater;

    public UserConversationAdapter(UserChatFragment owner, Context ctx) {
        super();
        this.owner = owner;
        inflater = LayoutInflater.from(ctx);
    }

    @Override
    public final int getCount() {
        return conversations.size();
    }

    @Override
    public final Object getItem(int arg0) {
        return conversations.get(arg0);
    }

    @Override
    public final long getItemId(int id) {
        // The position doubles as the id, so ids do not follow an item when the list changes.
        return id;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.list_chat_contact_item, parent, false);
        }

        // A recycled view already carries its holder in the tag; a fresh one has none, so the
        // findViewById lookups run once per view.
        ConversationViewHolder holder = (ConversationViewHolder) view.getTag();
        if (holder == null) {
            holder = new ConversationViewHolder();
            holder.nameView = (TextView) view.findViewById(R.id.contact_name);
            holder.statusView = (TextView) view.findViewById(R.id.contact_stadus);
            holder.promptView = (TextView) view.findViewById(R.id.contact_system_prompts);
            holder.timeView = (TextView) view.findViewById(R.id.contact_time);
            holder.photoView = (ImageView) view.findViewById(R.id.contact_photo_img);
            holder.notifyView = (ImageView) view.findViewById(R.id.contact_imgSmallNotifi);
            holder.levelView = (ImageView) view.findViewById(R.id.contact_level_img);
            view.setTag(holder);
        }

        EMConversation conversation = conversations.get(position);
        String uid = conversation.getUserName();
        MesContacts contactItem = MesMsgManager.getInstance().getContactByUid(uid);

        if (conversation.getUnreadMsgCount() > 0) {
            // 有未读消息时显示提示图标
            holder.notifyView.setVisibility(View.VISIBLE);
        } else {
            holder.notifyView.setVisibility(View.GONE);
        }

        // Any exception is only printed. The row is reset first, so a recycled row shows blanks and the
        // layout's images rather than values from its previous item.
        holder.nameView.setText("");
        holder.statusView.setText(" ");
        holder.promptView.setText("");
        holder.timeView.setText(" ");
        holder.levelView.setImageResource(R.drawable.grading);
        // Cancels a pending avatar load for this view, so an image requested for its previous item
        // cannot land after the default is set.
        ImageLoader.getInstance().cancelDisplayTask(holder.photoView);
        holder.photoView.setImageResource(R.drawable.talk_pic_user);
        try {
            long lastChatTime = 0l;
            String lastChatMessage = null;
            // With no messages, these stay 0 and null; the same count test below then shows the
            // default prompt instead of the last message.
            if (conversation.getAllMsgCount() > 0) {
                lastChatMessage = MesMsgManager.getInstance().getLastChatMessage(conversation);
                lastChatTime = MesMsgManager.getInstance().getLastChatTime(conversation);
            }

            // getContactByUid returns null for a uid without a contact row; the read here then
            // throws into the catch and leaves the reset row.
            holder.nameView.setText(contactItem.getName());

            // Only ordinary partners get here. An endTime of 0 reopens the chat through the owner,
            // and so does a stopped talk whose end lies after the last message.
            if (!uid.equals("1") && !uid.equals(SystemConfigManager.getInstance().HL_SEVESER_ID)) {
                if (contactItem.endTime == 0) {
                    owner.openChat(uid, "1", false);
                }

                if ((contactItem.isTalkState() == false)
                        && (lastChatTime < contactItem.getEndTime())) {
                    owner.openChat(
                            owner.adapter.conversations.get(
                                    position - 0).getUserName(),
                            "1", false);
                }
            }

            if (contactItem.getUserId().equals("1")
                    || uid.equals(SystemConfigManager.getInstance().HL_SEVESER_ID)) {
                holder.levelView.setVisibility(View.GONE);
            } else {
                holder.levelView.setVisibility(View.VISIBLE);
                if (contactItem.getLevel() != null && !contactItem.getLevel().equals("")) {
                    // A level that is not a number, or is beyond level_female_img, throws into the
                    // catch, so the default grading image stays.
                    int level = Integer.parseInt(contactItem.getLevel());
                    // getResources needs an attached fragment. When detached, the layout's image
                    // stays.
                    if (owner.isAttached()) {
                        holder.levelView
                                .setImageDrawable(owner.getResources().getDrawable(
                                        SystemConfigManager.getInstance().level_female_img[level]));
                    }
                }
            }

            if ("1".equals(uid) || uid.equals(SystemConfigManager.getInstance().HL_SEVESER_ID)) {
                holder.statusView.setText(" ");
            } else {
                // endTime is in seconds and is scaled to ms: with endTime 1000, the talk shows as
                // running while now is below 1000000 ms.
                if (System.currentTimeMillis() < contactItem.endTime * 1000) {
                    holder.statusView.setText("进行中");
                } else {
                    holder.statusView.setText("已结束");
                }
            }

            if (conversation.getAllMsgCount() > 0) {
                Spannable span = SmileUtils.getSmiledText(owner.getContext(), lastChatMessage);
                holder.promptView.setText(span, TextView.BufferType.SPANNABLE);
                // lastChatTime is the last message's time in ms, as getLastChatTime returns it.
                holder.timeView.setText(android.support.v4.app.AppUtils.formatChatTime(lastChatTime));
            } else {
                holder.promptView.setText("有问题找客服。等你呦。");
                holder.timeView.setText(" ");

            }
            // The avatar loads asynchronously; the earlier cancel and the default image cover the
            // wait and a failed load.
            ImageLoader.getInstance().displayImage(contactItem.getHeader(), holder.photoView,
                    owner.avatarOptions);
        } catch (Exception e) {

            e.printStackTrace();
        }

        return view;
    }
}
