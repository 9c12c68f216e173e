package com.game.hl.utils;

import android.content.Context;
import android.widget.Toast;

import com.game.hl.R;
import com.pay.standin.BillingStandIn;

/**
 * Payment set-up and WeChat checkout. The payment provider is com.pay.standin.BillingStandIn (no
 * real SDK is present).
 */
public class InitUtils {
    private static Context appContext;

    /** Readies the WeChat channel; the stand-in provider needs no app registration. */
    public static void init() {
    }

    /** Keeps the application context for later payments. */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Pays a WeChat prepay order. Returns true when paid; otherwise the user is told the payment
     * failed.
     */
    public static boolean wxPay(Context context, String prepayId, String packageValue, String nonceStr, String timestamp) {
        boolean paid = BillingStandIn.pay(BillingStandIn.Channel.WECHAT, prepayId);
        if (!paid) {
            Context c = context != null ? context.getApplicationContext() : appContext;
            if (c != null) {
                Toast.makeText(c, R.string.pay_fail, Toast.LENGTH_SHORT).show();
            }
        }
        return paid;
    }
}
