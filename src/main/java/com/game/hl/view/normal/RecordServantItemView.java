/*
 * Row view for one money record: bind shows the title, the creation time formatted as yyyy-MM-dd
 * HH:mm:ss in the device time zone, and the amount.
 */
package com.game.hl.view.normal;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.entity.reponseBean.Record;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class RecordServantItemView extends RelativeLayout {
    
    private TextView titleView;
    private TextView timeView;
    private TextView moneyView;

    public RecordServantItemView(Context context) {
        super(context);
        View.inflate(context, R.layout.list_record_servant_item, this);
        titleView = (TextView) this.findViewById(R.id.record_item_title);
        timeView = (TextView) this.findViewById(R.id.record_item_time);
        moneyView = (TextView) this.findViewById(R.id.record_item_money);
    }

    public void bind(Record record) {
        titleView.setText(record.title);
        // When create_time is null or empty, the time view is left unchanged, so a reused row
        // keeps its previous text.
        if(record.create_time!= null && !record.create_time.equals("")){
            // create_time is in seconds, so 1 becomes 1000 ms; non-numeric text makes Long.valueOf
            // throw NumberFormatException.
            Long time = Long.valueOf(record.create_time) * 1000;
            String d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
            timeView.setText(d);
        }
        String state = record.state;
        // state must be non-null. Only "0", "1" and "2" set the amount; any other value leaves the
        // money view unchanged.
        if (state.equals("1")) {
            moneyView.setText(record.money + "");
        } else if (state.equals("2")) {
            moneyView.setText(record.money + "");
        } else if (state.equals("0")) {
            moneyView.setText(record.money + "");
        }
    }
}
