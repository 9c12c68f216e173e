package com.game.hl.manager;

// 付款结果回调
public interface BuyGoodManager$OnPayCallBackListener {
    void onFail(String info);

    void onSuccess(String info);
}
