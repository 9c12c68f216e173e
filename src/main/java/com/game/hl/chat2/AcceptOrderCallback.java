/*
 * Handles the server's reply when a servant accepts an order, keeping three things in step: the
 * local message table, the shared requestConversation list and the order adapter's items. On
 * success it saves the customer as a contact, drops the accepted request rows from all three,
 * schedules a greeting one second later and redraws the list with its empty-state views. A 409
 * reply drops just the one order row the same way. A 401 forces logout, and any other code shows
 * the server's message. ServantOrderFragment.initUtils() is called on network failure and at the
 * start of every reply, including a null one.
 */
package com.game.hl.chat2;

import android.os.Handler;
import android.view.View;

import com.game.hl.R;
import com.game.hl.activity.MainActivity;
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

/**
 * AcceptRefreshRunnable reads fragment and message from this object after the one-second delay.
 */
final class AcceptOrderCallback implements IBeanTaskListener{
	final int position;
	final MesEmMessage message;
	final ServantOrderFragment fragment;
	
	AcceptOrderCallback(ServantOrderFragment fragment, MesEmMessage message, int position) {
		this.fragment = fragment;
		this.message = message;
		this.position = position;
	}
	
	@Override
	public final void onFailure(JSONObject errorMsg) {
		CommonUtils.showToast(this.fragment.getHostActivity(), "接单失败，请检查您的网络状态!");
		ServantOrderFragment.initUtils();
	}

	@Override
	public final void onFinish(final BaseResponseBean responseBean) {
		ServantOrderFragment.initUtils();
		if (responseBean != null) {
			ServantAcceptOrderResp servantAcceptOrderResp = (ServantAcceptOrderResp) responseBean;
			if (servantAcceptOrderResp.code.equals("200")) {
				MesMsgManager
				.getInstance().saveContact(this.message.getUid(),this.message.getName(),"", 
				this.message.getHead(), false, 
				String.valueOf(this.message.getLevel()), "", "2");
				
				// A matching order ("1") removes only the row with this order_id. Otherwise every
				// row from the same uid with matching "0" goes, so accepting one of three pending
				// requests from a user clears all three.
				if(message.getMatching().equals("1")){
					CommonUtils.showToastRes(this.fragment.getHostActivity(), R.string.acceptmatchorder_success);
					// Only one row is fetched, even if several share the order_id.
					Model m = new Select().from(MesEmMessage.class).where("order_id = ?", message.getOrder_id()).executeSingle();
					m.delete();
					MesMsgManager.getInstance().requestConversation.remove(m);
					fragment.adapter.items.remove(m);
				}else{
					CommonUtils.showToastRes(this.fragment.getHostActivity(), R.string.acceptorder_success);
					List<Model> list = new Select().all().from(MesEmMessage.class).where("uid = ?",message.getUid()).and("matching = ?", "0").execute();
					MesMsgManager.getInstance().requestConversation.removeAll(list);
					for(int i=0;i<list.size();i++){
						list.get(i).delete();
					}
					fragment.adapter.items.removeAll(list);
				}
				
				// The greeting is posted on the Looper of the thread running onFinish and fires a
				// second after the list updates below have already run.
				new Handler().postDelayed(new AcceptRefreshRunnable(this), 1000);
				
				fragment.adapter.notifyDataSetChanged();
				if(fragment.adapter.items.size()>0){
					fragment.noneImage.setVisibility(View.INVISIBLE);
					fragment.noneText1.setVisibility(View.INVISIBLE);
					fragment.noneTextLayout.setVisibility(View.INVISIBLE);
				}else{
					fragment.noneImage.setVisibility(View.VISIBLE);
					fragment.noneText1.setVisibility(View.VISIBLE);
					fragment.noneTextLayout.setVisibility(View.VISIBLE);
					fragment.noneText2.setVisibility(View.VISIBLE);
					fragment.noneText1.setText(R.string.none_promt_first);
					fragment.noneText3.setText(R.string.none_promt_second);
				}
				// This is an exact class comparison, so a host that subclasses MainActivity would
				// not get its tabs refreshed.
				if(MainActivity.class == this.fragment.getHostActivity().getClass()){
					((MainActivity)this.fragment.getHostActivity()).refreshTabs(false);
				}
			} else if (servantAcceptOrderResp.code.equals("401")) {
				CommonUtils.handleForcedLogout(this.fragment.getHostActivity());
			} else if (servantAcceptOrderResp.code.equals("409")) {
				CommonUtils.showToast(this.fragment.getHostActivity(), servantAcceptOrderResp.msg);

				// A 409 saves no contact and sends no greeting. It only removes the row with this
				// order_id from both lists and the table.
				Model m = new Select().from(MesEmMessage.class).where("order_id = ?", message.getOrder_id()).executeSingle();
				MesMsgManager.getInstance().requestConversation.remove(m);
				fragment.adapter.items.remove(m);
				m.delete();
				fragment.adapter.notifyDataSetChanged();
				if(fragment.adapter.items.size()>0){
					fragment.noneImage.setVisibility(View.INVISIBLE);
					fragment.noneText1.setVisibility(View.INVISIBLE);
					fragment.noneTextLayout.setVisibility(View.INVISIBLE);
				}else{
					fragment.noneImage.setVisibility(View.VISIBLE);
					fragment.noneText1.setVisibility(View.VISIBLE);
					fragment.noneTextLayout.setVisibility(View.VISIBLE);
					fragment.noneText2.setVisibility(View.VISIBLE);
					fragment.noneText1.setText(R.string.none_promt_first);
					fragment.noneText3.setText(R.string.none_promt_second);
				}
				if(MainActivity.class == this.fragment.getHostActivity().getClass()){
					((MainActivity)this.fragment.getHostActivity()).refreshTabs(false);
				}
			} else {
				CommonUtils.showToast(this.fragment.getHostActivity(), servantAcceptOrderResp.msg);
			}
		}
	}
}
