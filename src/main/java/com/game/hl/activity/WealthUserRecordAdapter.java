/*
 * List adapter for RecordWealthUserActivity that shows each Record in its public records list as a
 * RecordGiftUserItemView. WealthUserRecordLogListener replaces or extends that list and then calls
 * notifyDataSetChanged.
 */
package com.game.hl.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.game.hl.entity.reponseBean.Record;
import com.game.hl.view.normal.RecordGiftUserItemView;

import java.util.ArrayList;
import java.util.List;

final class WealthUserRecordAdapter extends BaseAdapter {
   private RecordWealthUserActivity activity;
   /**
    * Public and reassignable so the response listener can swap in a new page. It starts as an
    * empty ArrayList, so getCount returns 0 before the first load.
    */
   public List<Record> records;

   public WealthUserRecordAdapter(RecordWealthUserActivity activity) {
      ArrayList<Record> list = new ArrayList<>();
      this.records = list;
      this.activity = activity;
   }

   public final int getCount() {
      return this.records.size();
   }

   public final Object getItem(int position) {
      return this.records.get(position);
   }

   public final long getItemId(int position) {
      return (long)position;
   }

   public final View getView(int position, View convertView, ViewGroup parent) {
      // A new item view is created only when no recycled view is offered; a recycled one is
      // rebound to the record at this position.
      RecordGiftUserItemView itemView = (RecordGiftUserItemView)convertView;
      if(itemView == null) {
         itemView = new RecordGiftUserItemView(this.activity);
      }

      Record record = (Record)this.records.get(position);
      itemView.bind(record);
      return itemView;
   }
}
