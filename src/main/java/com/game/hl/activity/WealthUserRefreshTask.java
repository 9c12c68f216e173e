/*
 * Pull-down refresh step for RecordWealthUserActivity, started by WealthUserRefreshListener.
 * doInBackground sleeps about two seconds and returns MesUser's chatAssessList. onPostExecute then
 * runs on the UI thread: it reloads page 1, redraws the adapter, stamps the last-updated label
 * with the current time, scrolls the list to the top, and ends the refresh animation.
 */
package com.game.hl.activity;

import android.os.AsyncTask;
import android.widget.ListView;

import com.game.hl.data.MesUser;
import com.game.hl.entity.reponseBean.ChatAssess;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

final class WealthUserRefreshTask extends AsyncTask {
   private RecordWealthUserActivity activity;

   private WealthUserRefreshTask(RecordWealthUserActivity activity) {
      this.activity = activity;
   }

   /**
    * The byte argument is ignored; this constructor only forwards to the private one.
    */
   WealthUserRefreshTask(RecordWealthUserActivity activity, byte unused) {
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
      // This is always page 1, whatever pageIndex holds. The pull-down listener has already set
      // pageIndex to 2 for the next pull-up.
      this.activity.loadPage(1);
      this.activity.adapter.notifyDataSetChanged();
      String time = (new SimpleDateFormat("MM月dd日 HH:mm:ss")).format(new Date());
      this.activity.refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel("上次更新：" + time);
      ((ListView)this.activity.refreshListView.getRefreshableView()).setSelection(0);
      this.activity.refreshListView.onRefreshComplete();
      super.onPostExecute(result);
   }
}
