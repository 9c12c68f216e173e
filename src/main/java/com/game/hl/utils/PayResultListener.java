package com.game.hl.utils;

/**
 * Outcome of an Alipay payment started with AliPayUtil.pay, called on the main thread.
 */
public interface PayResultListener {

    /** The order was paid. */
    void onConfirm();

    /** The order was not paid (cancelled or refused). */
    void onCancel();
}
