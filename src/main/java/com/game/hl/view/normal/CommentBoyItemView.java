/*
 * Row view for a rating entry about another user. bind shows the user's nickname in parentheses, a
 * title, the creation time and one of two states. State "1" shows the star rating and the comment
 * text. Any other state shows the default-praise text and a button that opens the appraise screen
 * through CommentClickListener.
 */
package com.game.hl.view.normal;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.entity.reponseBean.ChatAssess;
import com.game.hl.entity.reponseBean.UserBaseInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class CommentBoyItemView extends RelativeLayout {
    private TextView nameView;
    private TextView promptView;
    private TextView evaluateView;
    private TextView timeView;
    private RatingBar ratingBar;
    private Button stateButton;
    /**
     * CommentClickListener casts this to CommentUserListActivity, so the row must be created with
     * that activity as its context.
     */
    Context context;

    public CommentBoyItemView(Context context) {
        super(context);
        this.context = context;
        View.inflate(context, R.layout.list_comment_boy_item, this);
        nameView = (TextView) this.findViewById(R.id.contact_name);
        promptView = (TextView) this.findViewById(R.id.contact_system_prompts);
        evaluateView = (TextView) this.findViewById(R.id.contact_system_evaluate);
        timeView = (TextView) this.findViewById(R.id.contact_raise_time);
        ratingBar = (RatingBar) this.findViewById(R.id.ratingbar);
        stateButton = (Button) this.findViewById(R.id.comment_user_state);
        // Sets the progress range to 0..5, matching the level values set in bind.
        ratingBar.setMax(5);
    }

    /**
     * pos is the entry's list index; it is passed to the click listener so the activity knows
     * which entry to appraise.
     */
    public void bind(ChatAssess chatAssess, UserBaseInfo otherUser, int pos) {
        nameView.setText("(" + otherUser.user_nname + ")");
        String eva = chatAssess.title;
        String[] content = eva.split("");
        // If the split gives more than one part, the second part without its last character is
        // shown; otherwise the whole title is shown.
        if (content.length > 1) {
            eva = content[1].substring(0, content[1].length() - 1);
            promptView.setText(eva);
        } else {
            promptView.setText(chatAssess.title);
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
        // Only state "1" shows the stored rating, and an empty or null level falls back to 5. Any
        // other state, including null, shows the default text and the button.
        if ("1".equals(chatAssess.state)) {
            if (!"".equals(chatAssess.level) && chatAssess.level != null) {
                ratingBar.setProgress(Integer.parseInt(chatAssess.level));
            } else {
                ratingBar.setProgress(5);
            }
            ratingBar.setVisibility(View.VISIBLE);
            stateButton.setVisibility(View.GONE);
            evaluateView.setText(chatAssess.content);
        } else {
            evaluateView.setText("系统默认好评！");
            ratingBar.setVisibility(View.GONE);
            stateButton.setVisibility(View.VISIBLE);
            // A new listener is set on each bind and replaces the previous one, so a reused row
            // opens the position of its current entry.
            stateButton.setOnClickListener(new CommentClickListener(this, chatAssess, pos));
        }

    }
}
