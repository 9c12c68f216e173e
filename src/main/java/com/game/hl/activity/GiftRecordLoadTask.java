/*
 * Background refresh for RecordGiftUserActivity's list. doInBackground sleeps about two seconds
 * and returns MesUser's chatAssessList. onPostExecute then runs on the UI thread: it reloads the
 * activity's current pageIndex page, redraws the adapter, stamps the last-updated label with the
 * current month, day and time, and ends the pull-to-refresh animation. The returned list is only
 * passed on to super.
 */
package com.game.hl.activity;

import android.os.AsyncTask;

import com.game.hl.data.MesUser;
import com.game.hl.entity.reponseBean.ChatAssess;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

final class GiftRecordLoadTask extends AsyncTask {
   private RecordGiftUserActivity activity;

   private GiftRecordLoadTask(RecordGiftUserActivity activity) {
      this.activity = activity;
   }

   /**
    * The byte argument is ignored; this constructor only forwards to the private one.
    */
   GiftRecordLoadTask(RecordGiftUserActivity activity, byte unused) {
      this(activity);
   }

   // Waits briefly so the refresh indicator stays visible.
   private static List<ChatAssess> loadChatAssessList() {
      try {
         Thread.sleep(2000L);
      } catch (InterruptedException e) {
         ;
      }

      return MesUser.getInstance().chatAssessList;
   }

   protected final Object doInBackground(Object ... params) {
      return loadChatAssessList();
   }

   protected final void onPostExecute(Object value) {
      List result = (List)value;
      this.activity.loadPage(this.activity.pageIndex);
      this.activity.adapter.notifyDataSetChanged();
      String time = (new SimpleDateFormat("MM月dd日 HH:mm:ss")).format(new Date());
      this.activity.refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel("上次更新：" + time);
      this.activity.refreshListView.onRefreshComplete();
      super.onPostExecute(result);
   }
}
