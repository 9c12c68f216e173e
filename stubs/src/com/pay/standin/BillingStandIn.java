// Stand-in for the payment SDKs (Alipay's and WeChat Pay's) that the app reaches through
// com.game.hl.utils.AliPayUtil and com.game.hl.utils.InitUtils. No payment provider is present,
// so every payment answers "not paid". Only test code may switch the answer to "paid".
package com.pay.standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The billing provider: takes a payment request and answers whether the order was paid. */
public final class BillingStandIn {
    /** The provider a payment went to. */
    public enum Channel {
        ALIPAY, WECHAT
    }

    private static volatile boolean answerPaid;
    private static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    private BillingStandIn() {
    }

    /** Test hook: makes later payments answer "paid". Main code never calls it. */
    public static void setAnswerPaidForTests(boolean paid) {
        answerPaid = paid;
    }

    /** Asks the provider to pay an order; returns true only when it was paid. */
    public static boolean pay(Channel channel, String orderId) {
        requests.add(channel + ":" + orderId);
        return answerPaid;
    }

    /** The payment requests seen so far, as "CHANNEL:orderId". */
    public static List<String> requests() {
        synchronized (requests) {
            return new ArrayList<String>(requests);
        }
    }
}
