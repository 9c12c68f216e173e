/*
 * Singleton that starts a payment through PayMoneyActivity and reports its outcome to a listener.
 * startPay registers a broadcast receiver for PAYACTION and then launches the activity with the
 * user id. The receiver reads the boolean "rs" extra, calls onSuccess or onFail, and then
 * unregisters itself, so each registration handles one broadcast. init must be called with a
 * Context before startPay, because both registration and activity launch use mContext.
 */
package com.game.hl.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.game.hl.activity.PayMoneyActivity;

public class BuyGoodManager {
    static BuyGoodManager bugMgr = null;

    public static final String PAYACTION = "PAYACTION";

    public static BuyGoodManager getInstance() {
        if (bugMgr == null) {
            bugMgr = new BuyGoodManager();
        }
        return bugMgr;
    }

    /**
     * Only the listener from the most recent startPay call is kept; a null listener is allowed and
     * simply gets no callback.
     */
    BuyGoodManager.OnPayCallBackListener mListener;
    Context mContext;

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing "rs" extra counts as false and leads to onFail. Both callbacks currently
            // receive an empty string.
            if (intent.getBooleanExtra("rs", false)) {
                if (mListener != null) {
                    mListener.onSuccess("");
                }
            } else {
                if (mListener != null) {
                    mListener.onFail("");
                }
            }
            // Unregistering here means a new startPay call is needed before another result can be
            // received.
            mContext.unregisterReceiver(receiver);

        }
    };

    public void startPay(final String uId, BuyGoodManager.OnPayCallBackListener mListener) {
        this.mListener = mListener;
        IntentFilter filter = new IntentFilter(PAYACTION);
        mContext.registerReceiver(receiver, filter);

        Intent intent = new Intent();
        intent.setClass(mContext, PayMoneyActivity.class);
        intent.putExtra("u_id", uId);
        // The "assess" extra is always true on this path.
        intent.putExtra("assess", true);
        mContext.startActivity(intent);

    }

    public void init(Context ac) {
        mContext = ac;
    }

    // 付款结果回调
    public interface OnPayCallBackListener {
        void onFail(String info);

        void onSuccess(String info);
    }
}
