/*
 * Handles the server reply to an accept-order request for AcceptOrderActivity and reads that
 * activity's uid, name, head, level, matching and orderId fields. Both callbacks hide the progress
 * HUD before anything else. On code "200" it saves the requester as a contact, removes the pending
 * request messages from the local table and from MesMsgManager's requestConversation list, and
 * then calls sendReply. On "409" it shows the server message and does a similar removal, "401"
 * forces a logout, and any other code only shows the message.
 */
package com.game.hl.activity;

import com.game.hl.R;
import com.game.hl.data.IBeanTaskListener;
import com.game.hl.data.MesEmMessage;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.ServantAcceptOrderResp;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.utils.CommonUtils;
import com.orm.Model;
import com.orm.query.Select;

import java.util.List;

import org.json.JSONObject;

final class AcceptOrderListener implements IBeanTaskListener {
   private AcceptOrderActivity activity;

   AcceptOrderListener(AcceptOrderActivity activity) {
      this.activity = activity;
   }

   public final void onFailure(JSONObject object) {
      CommonUtils.showToastRes(this.activity, R.string.acceptorder_fail);
      this.activity.dissmisProgressHUD();
   }

   public final void onFinish(BaseResponseBean bean) {
      this.activity.dissmisProgressHUD();
      if(bean != null) {
         // The cast assumes the request that owns this listener parses its reply into a
         // ServantAcceptOrderResp.
         ServantAcceptOrderResp resp = (ServantAcceptOrderResp)bean;
         if(resp.code.equals("200")) {
            MesMsgManager.getInstance().saveContact(this.activity.uid, this.activity.name, "", this.activity.head, false, this.activity.level, "", "2");
            int index;
            // With matching "1", only the single row stored for this order id is removed.
            // Otherwise every row for this uid whose matching column is "0" is removed.
            if(this.activity.matching.equals("1")) {
               Model message = (Model)(new Select()).from(MesEmMessage.class).where("order_id = ?", new String[]{this.activity.orderId}).executeSingle();
               message.delete();
               MesMsgManager.getInstance().requestConversation.remove(message);
            } else {
               List messages = (new Select()).all().from(MesEmMessage.class).where("uid = ?", new String[]{this.activity.uid}).and("matching = ?", new String[]{"0"}).execute();
               // The same rows are dropped from the in-memory request list and deleted from the
               // database, so both copies stay in step.
               MesMsgManager.getInstance().requestConversation.removeAll(messages);

               for(index = 0; index < messages.size(); ++index) {
                  ((Model)messages.get(index)).delete();
               }
            }

            // sendReply runs only on the "200" path, after the stored requests have been cleared.
            this.activity.sendReply();
         } else if(resp.code.equals("401")) {
            CommonUtils.handleForcedLogout(this.activity);
         } else if(resp.code.equals("409")) {
            CommonUtils.showToast(this.activity, resp.msg);
            int index;
            if(this.activity.matching.equals("1")) {
               MesEmMessage message = (MesEmMessage)(new Select()).from(MesEmMessage.class).where("order_id = ?", new String[]{this.activity.orderId}).executeSingle();
               message.delete();
               MesMsgManager.getInstance().requestConversation.remove(message);
            } else {
               // This query has no matching filter, so every stored row for the uid is removed,
               // whatever its matching value.
               List messages = (new Select()).all().from(MesEmMessage.class).where("uid = ?", new String[]{this.activity.uid}).execute();
               MesMsgManager.getInstance().requestConversation.removeAll(messages);

               for(index = 0; index < messages.size(); ++index) {
                  ((Model)messages.get(index)).delete();
               }
            }
         } else {
            CommonUtils.showToast(this.activity, resp.msg);
         }
      }

   }
}
