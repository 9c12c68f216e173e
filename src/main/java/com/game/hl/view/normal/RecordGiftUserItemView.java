package com.game.hl.view.normal;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.entity.reponseBean.Record;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One line of the user's gift or wealth record: its title, its time and its amount.
 */
public final class RecordGiftUserItemView extends RelativeLayout {

    private final TextView titleView;
    private final TextView timeView;
    private final TextView moneyView;

    public RecordGiftUserItemView(Context context) {
        super(context);
        View.inflate(context, R.layout.list_record_user_item, this);
        titleView = (TextView) findViewById(R.id.record_user_item_title);
        timeView = (TextView) findViewById(R.id.record_user_item_time);
        moneyView = (TextView) findViewById(R.id.record_user_item_money);
    }

    /** create_time is in epoch seconds; an empty one leaves the time blank. */
    public void bind(Record record) {
        titleView.setText(record.title);
        if (record.create_time != null && !record.create_time.equals("")) {
            long time = Long.parseLong(record.create_time) * 1000;
            timeView.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time)));
        } else {
            timeView.setText("");
        }
        moneyView.setText(record.money == null ? "" : record.money);
    }
}
