/*
 * Handles paged wealth-record replies for RecordWealthServantActivity. The caller's loadType
 * decides whether the data replaces or extends the adapter's list. On "200" with non-empty data it
 * updates the list and redraws it; "401" forces a logout; any other code shows the server message.
 * onFailure shows the generic failure toast, and a null bean is ignored.
 */
package com.game.hl.activity;

import com.game.hl.R;
import com.game.hl.data.IBeanTaskListener;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.WealthRecordLogResp;
import com.game.hl.utils.CommonUtils;

import org.json.JSONObject;

final class WealthRecordLogListener implements IBeanTaskListener {
   private RecordWealthServantActivity activity;
   private String loadType;

   WealthRecordLogListener(RecordWealthServantActivity activity, String loadType) {
      this.activity = activity;
      this.loadType = loadType;
   }

   public final void onFailure(JSONObject object) {
      CommonUtils.showToastRes(this.activity, R.string.onfailure);
   }

   public final void onFinish(BaseResponseBean bean) {
      if(bean != null) {
         WealthRecordLogResp resp = (WealthRecordLogResp)bean;
         if(resp.code.equals("200")) {
            if(resp.data != null && !resp.data.isEmpty()) {
               // "1" replaces the list, anything else appends the next page.
               if(this.loadType.equals("1")) {
                  this.activity.adapter.records = resp.data;
               } else {
                  this.activity.adapter.records.addAll(resp.data);
                  // pageIndex advances only when a page is appended, so a replacing "1" load
                  // leaves it where the caller set it. For example, starting at 2, one append
                  // makes it 3.
                  this.activity.pageIndex = this.activity.pageIndex + 1;
               }

               this.activity.adapter.notifyDataSetChanged();
            } else {
               // No or empty data leaves both the list and pageIndex unchanged.
               CommonUtils.showToast(this.activity, "无更多数据！");
            }
         } else if(resp.code.equals("401")) {
            CommonUtils.handleForcedLogout(this.activity);
         } else {
            CommonUtils.showToast(this.activity, resp.msg);
         }
      }

   }
}
