/*
 * Inflates list_order_item into itself and fills it from one MesEmMessage on each bind call, so
 * one instance can be rebound as a list row. bind stores the message and its position, and the
 * accept button later passes both to the fragment's acceptOrder. The head picture is loaded
 * asynchronously by Universal Image Loader with options built once per view.
 */
package com.game.hl.view.normal;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.chat2.ServantOrderFragment;
import com.game.hl.data.MesEmMessage;
import com.game.hl.manager.SystemConfigManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One new order (a type-50 MesEmMessage) in the servant's order list: the customer's head, name
 * and level, the order's label, money and time, and the button that accepts it through the
 * fragment.
 */
public final class ConversationItemView extends RelativeLayout {

    private final ServantOrderFragment fragment;
    private final ImageView headView;
    private final TextView nameView;
    private final ImageView levelView;
    private final TextView timeView;
    private final TextView labelView;
    private final TextView moneyView;
    private final Button acceptButton;
    private final DisplayImageOptions headOptions;
    MesEmMessage message;
    int position;

    public ConversationItemView(ServantOrderFragment fragment) {
        super(fragment.getActivity());
        this.fragment = fragment;
        View.inflate(getContext(), R.layout.list_order_item, this);
        headView = (ImageView) findViewById(R.id.order_item_head);
        nameView = (TextView) findViewById(R.id.order_item_name);
        levelView = (ImageView) findViewById(R.id.order_item_level);
        timeView = (TextView) findViewById(R.id.order_item_time);
        labelView = (TextView) findViewById(R.id.order_item_label);
        moneyView = (TextView) findViewById(R.id.order_item_money);
        acceptButton = (Button) findViewById(R.id.order_item_accept);
        acceptButton.setOnClickListener(new AcceptListener());
        // The options round the head with radius 200 and cache it on disk but not in memory.
        // RGB_565 uses half the memory per pixel of ARGB_8888, and power-of-two sampling shrinks
        // large images while decoding.
        headOptions = new DisplayImageOptions.Builder().displayer(new RoundedBitmapDisplayer(200))
                .cacheInMemory(false).cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();
    }

    /** Shows message, the order at position in the list; send_time is in epoch seconds. */
    public void bind(MesEmMessage message, int position) {
        this.message = message;
        this.position = position;
        nameView.setText(message.getName());
        labelView.setText(message.getLabel());
        moneyView.setText(formatMoney(message.getMoney()));
        // Seconds are multiplied by 1000 to get the milliseconds Date expects; a time of zero or
        // less leaves the field blank. A new formatter is made on each bind and uses the default
        // locale and time zone.
        timeView.setText(message.getSend_time() > 0
                ? new SimpleDateFormat("MM-dd HH:mm").format(new Date(message.getSend_time() * 1000)) : "");
        int[] levels = SystemConfigManager.level_male_img;
        int level = message.getLevel();
        // The level indexes level_male_img, so a level outside the array hides the icon instead of
        // throwing. Level 3 with five entries shows levels[3].
        if (level >= 0 && level < levels.length) {
            levelView.setImageResource(levels[level]);
            levelView.setVisibility(View.VISIBLE);
        } else {
            levelView.setVisibility(View.GONE);
        }
        // Clearing first keeps a rebound row from showing the previous message's head while
        // loading or when this message has none.
        headView.setImageDrawable(null);
        // The head is loaded only for a non-empty URL once the loader is initialised; otherwise
        // the head stays empty.
        if (message.getHead() != null && !message.getHead().equals("") && ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().displayImage(message.getHead(), headView, headOptions);
        }
    }

    /** 12.0 shows as "12", 12.5 as "12.5". */
    private static String formatMoney(float money) {
        // Fractional values go through String.valueOf(float), which can switch to exponent form,
        // as 0.0001 shows as "1.0E-4".
        return money == (long) money ? String.valueOf((long) money) : String.valueOf(money);
    }

    private final class AcceptListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // This guards against a click that comes before the first bind.
            if (message != null) {
                fragment.acceptOrder(message, position);
            }
        }
    }
}
