/*
 * Row view for a rating entry. bind shows the title part, a name for the other user, the creation
 * time, and either a rating or a default-praise status. The name uses the local MesContacts byname
 * first, then its name, and uses the nickname from UserBaseInfo when no contact is stored. Here
 * state "0" means default praise, so any other state, including null, shows the rating and the
 * comment text.
 */
package com.game.hl.view.normal;

import android.content.Context;
import android.view.View;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.data.MesContacts;
import com.game.hl.entity.reponseBean.ChatAssess;
import com.game.hl.entity.reponseBean.UserBaseInfo;
import com.game.hl.manager.MesMsgManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class CommentGirlItemView extends RelativeLayout {
    private TextView titleView;
    private TextView promptView;
    private TextView evaluateView;
    private TextView statusView;
    private TextView timeView;
    private RatingBar ratingBar;

    public CommentGirlItemView(Context context) {
        super(context);
        View.inflate(context, R.layout.list_comment_girl_item, this);
        titleView = (TextView) this.findViewById(R.id.contact_name);
        promptView = (TextView) this.findViewById(R.id.contact_system_prompts);
        evaluateView = (TextView) this.findViewById(R.id.contact_system_evaluate);
        statusView = (TextView) this.findViewById(R.id.comment_stadus);
        timeView = (TextView) this.findViewById(R.id.contact_raise_time);
        ratingBar = (RatingBar) this.findViewById(R.id.ratingbar);
        // Sets the progress range to 0..5, matching the level values set in bind.
        ratingBar.setMax(5);
    }

    public void bind(ChatAssess chatAssess, UserBaseInfo otherUser) {
        String eva = chatAssess.title;
        // If the split gives more than one part, the second part without its last character is
        // shown; otherwise the whole title is shown.
        String[] content = eva.split("");
        if (content.length > 1) {
            eva = content[1].substring(0, content[1].length() - 1);
            promptView.setText(eva);
        } else {
            promptView.setText(chatAssess.title);
        }
        // Null means no contact is stored for this uid, so the nickname from otherUser is used.
        MesContacts contact = MesMsgManager.getInstance().getContactByUid(otherUser.uid);
        if (contact != null) {
            if (contact.byname != null && !contact.byname.equals("")) {
                titleView.setText("(" + contact.byname + ")");
            } else {
                titleView.setText("(" + contact.name + ")");
            }
        } else {
            titleView.setText("(" + otherUser.user_nname + ")");
        }

        // create_time is in seconds and is multiplied by 1000 for Date, so 10 becomes 10000 ms.
        // Zero hides the time view, and null or non-numeric text makes parseLong throw.
        if (Long.valueOf(Long.parseLong(chatAssess.create_time)) != null
                && Long.parseLong(chatAssess.create_time) != 0) {
            long time = Long.parseLong(chatAssess.create_time) * 1000;
            SimpleDateFormat dataFormat = new SimpleDateFormat("");
            Date date = new Date(time);
            String dateStr = dataFormat.format(date);
            timeView.setText(dateStr);
            timeView.setVisibility(View.VISIBLE);
        } else {
            timeView.setVisibility(View.GONE);
        }
        if ("0".equals(chatAssess.state)) {
            evaluateView.setText("系统默认好评！");
            statusView.setVisibility(View.VISIBLE);
            // INVISIBLE, not GONE, keeps the rating's space, so the row layout stays the same in
            // both states.
            ratingBar.setVisibility(View.INVISIBLE);
        } else {
            statusView.setVisibility(View.INVISIBLE);
            ratingBar.setVisibility(View.VISIBLE);
            // An empty or null level shows 5; non-numeric text makes parseInt throw
            // NumberFormatException.
            if (!"".equals(chatAssess.level) && chatAssess.level != null) {
                ratingBar.setProgress(Integer.parseInt(chatAssess.level));
            } else {
                ratingBar.setProgress(5);
            }
            evaluateView.setText(chatAssess.content);
        }

    }
}
