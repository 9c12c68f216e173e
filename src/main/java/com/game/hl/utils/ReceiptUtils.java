package com.game.hl.utils;

import android.content.Context;
import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.game.hl.data.MesContacts;
import com.game.hl.manager.MesMsgManager;

/**
 * Message receipts for partners who turned them on (ChatActivity.sendReceiptIfNeeded): a CMD
 * message with action "receipt" and the sender's user type goes to the partner, and the partner's
 * msg_receipt_time becomes now, which is what spaces the receipts at least 361 s apart.
 */
public final class ReceiptUtils {

    private ReceiptUtils() {
    }

    public static void sendReceipt(Context context, String uid, String userType) {
        EMMessage receipt = EMMessage.createSendMessage(EMMessage.Type.CMD);
        receipt.setReceipt(uid);
        receipt.setAttribute("user_type", userType);
        receipt.addBody(new CmdMessageBody("receipt"));
        EMChatManager.getInstance().sendMessage(receipt, new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String message) {
                Log.w("ReceiptUtils", "receipt to " + uid + " not sent: " + code + " " + message);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        MesContacts contact = MesMsgManager.getInstance().getContactByUid(uid);
        if (contact != null) {
            contact.setMsg_receipt_time(String.valueOf(System.currentTimeMillis() / 1000L));
            contact.save();
        }
    }
}
