package com.game.hl.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.pay.standin.BillingStandIn;

/**
 * Alipay checkout. The payment provider is com.pay.standin.BillingStandIn (no real SDK is
 * present); its answer comes back to the listener on the main thread.
 */
public class AliPayUtil {
    private static AliPayUtil instance;

    public static synchronized AliPayUtil getInstance() {
        if (instance == null) {
            instance = new AliPayUtil();
        }
        return instance;
    }

    private AliPayUtil() {
    }

    /** Pays the order: onConfirm when paid, onCancel otherwise. */
    public void pay(Activity activity, String orderId, String subject, String body, double price,
                    final PayResultListener listener) {
        final boolean paid = BillingStandIn.pay(BillingStandIn.Channel.ALIPAY, orderId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (paid) {
                    listener.onConfirm();
                } else {
                    listener.onCancel();
                }
            }
        });
    }
}
