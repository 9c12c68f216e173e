/*
 * Receives the Alipay outcome for AliPayTaskListener. A confirmed payment is reported through
 * StatsReporter before the recharge screen closes, while a cancel just closes it.
 */
package com.game.hl.activity;

import com.game.hl.app.stats.StatsReporter;
import com.game.hl.utils.PayResultListener;

final class PayResultCallback implements PayResultListener {

    private AliPayTaskListener task;

    PayResultCallback(AliPayTaskListener task) {
        this.task = task;
    }

    @Override
    public void onConfirm() {
        StatsReporter stats = new StatsReporter(task.activity);
        stats.reportActive();
        task.activity.finish();
    }

    @Override
    public void onCancel() {
        task.activity.finish();
    }

}
