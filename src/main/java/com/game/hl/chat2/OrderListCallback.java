/*
 * Handles the reply to an order-list request and rebuilds the list the order fragment shows. When
 * orderType is "1", the stored type-50 rows are deleted first. When data comes back, each entry is
 * passed to setMesEmMessageFromB, and requestConversation is then re-read from the table and
 * shared with the adapter. The same pass sets the next page index and the empty-state views, whose
 * texts depend on the user's auth_state. A 401 forces logout; other codes and network failure end
 * in a toast.
 */
package com.game.hl.chat2;

import android.view.View;

import com.game.hl.R;
import com.game.hl.activity.MainActivity;
import com.game.hl.data.IBeanTaskListener;
import com.game.hl.data.MesEmMessage;
import com.game.hl.data.MesUser;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.ServantOrderListResp;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.utils.CommonUtils;
import com.orm.Model;
import com.orm.query.Select;

import java.util.List;

import org.json.JSONObject;

final class OrderListCallback implements IBeanTaskListener {
	private String orderType;
	private ServantOrderFragment fragment;
	/**
	 * Consulted only when orderType is "1" and the reply has no data. It gates the toast and the
	 * tab refresh, not the empty-state views.
	 */
	private boolean showToast;
	
	OrderListCallback(ServantOrderFragment fragment, String orderType, boolean showToast) {
		this.fragment = fragment;
		this.orderType = orderType;
		this.showToast = showToast;
	}
	
	@Override
	public final void onFailure(JSONObject errorMsg) {
		// Unlike onFinish, a failure does not call ServantOrderFragment.initUtils().
		CommonUtils.showToast(this.fragment.getHostActivity(), "您的网络状态不好，请稍后再次尝试!");
	}

	@Override
	public final void onFinish(BaseResponseBean responseBean) {
		ServantOrderFragment.initUtils();
		if (responseBean != null) {
			ServantOrderListResp servantOrderListResp = (ServantOrderListResp) responseBean;
			if (servantOrderListResp.code.equals("200")) {
				ServantOrderFragment.initUtils();
				// orderType "1" replaces the stored requests with this reply. Any other value
				// keeps the stored rows, so the re-read below still holds the earlier pages.
				if(orderType.equals("1")){
					List<Model> list = new Select().all().from(MesEmMessage.class).where("type = ?", 50).execute();
					if(list != null && list.size() >0){
						for(int i=0; i<list.size(); i++){
							list.get(i).delete();
							MesMsgManager.getInstance().requestConversation.remove(list.get(i));
						}
					}
					if (servantOrderListResp.data == null) {
						if(showToast){
							CommonUtils.showToast(this.fragment.getHostActivity(), "暂时没有更多订单信息！");
							if(MainActivity.class == this.fragment.getHostActivity().getClass()){
								((MainActivity)this.fragment.getHostActivity()).refreshTabs(false);
							}
						}
						// The rows removed above were the adapter's too.
						fragment.adapter.notifyDataSetChanged();
						fragment.noneImage.setVisibility(View.VISIBLE);
						fragment.noneText1.setVisibility(View.VISIBLE);
						fragment.noneTextLayout.setVisibility(View.VISIBLE);
						// auth_state "1" and "2" pick different texts, and any other value leaves
						// the texts as they were. Only "1" hides noneText2.
						if (MesUser.getInstance().getAuth_state().equals("1")) {
							fragment.noneText1.setText(R.string.servant_auth_order);
							fragment.noneText2.setVisibility(View.GONE);
							fragment.noneText3.setText(R.string.servant_auth_order_secend);
						} else if (MesUser.getInstance().getAuth_state().equals("2")) {
							fragment.noneText1.setText(R.string.none_promt_first);
							fragment.noneText3.setText(R.string.none_promt_second);
						}
						return;
					}
				}else{
					// Returns before the list and pageIndex are touched, so asking past the end
					// leaves the current rows as they are.
					if (servantOrderListResp.data == null) {
						CommonUtils.showToast(this.fragment.getHostActivity(), "无更多数据！");
						return;
					}
				}
				
				for (int i = 0; i < servantOrderListResp.data.size(); i++) {
					MesMsgManager.getInstance().setMesEmMessageFromB(servantOrderListResp.data.get(i));
				}
				
				// The list is re-read rather than appended to, newest send_time first. The adapter
				// then holds this same list object, so later removals from requestConversation
				// also change the adapter.
				MesMsgManager.getInstance().requestConversation = new Select().all().from(MesEmMessage.class).where("type = ?", 50).orderBy("send_time DESC").execute();
				fragment.adapter.items = MesMsgManager.getInstance().requestConversation;
				// Pages hold 20 rows: the next page to load follows the full ones, so 20 stored rows
				// give pageIndex 2 and 45 give 3.
				fragment.pageIndex = MesMsgManager.getInstance().requestConversation.size()/20 + 1;
				if(fragment.adapter.items.size()>0){
					fragment.noneImage.setVisibility(View.INVISIBLE);
					fragment.noneText1.setVisibility(View.INVISIBLE);
					fragment.noneTextLayout.setVisibility(View.INVISIBLE);
				}else{
					fragment.noneImage.setVisibility(View.VISIBLE);
					fragment.noneText1.setVisibility(View.VISIBLE);
					fragment.noneTextLayout.setVisibility(View.VISIBLE);
					if (MesUser.getInstance().getAuth_state().equals("1")) {
						fragment.noneText1.setText(R.string.servant_auth_order);
						fragment.noneText2.setVisibility(View.GONE);
						fragment.noneText3.setText(R.string.servant_auth_order_secend);
					} else if (MesUser.getInstance().getAuth_state().equals("2")) {
						fragment.noneText1.setText(R.string.none_promt_first);
						fragment.noneText3.setText(R.string.none_promt_second);
					}
				}
				if(MainActivity.class == this.fragment.getHostActivity().getClass()){
					((MainActivity)this.fragment.getHostActivity()).refreshTabs(false);
				}
				fragment.adapter.notifyDataSetChanged();
			} else if (servantOrderListResp.code.equals("401")) {
				CommonUtils.handleForcedLogout(this.fragment.getHostActivity());
			} else {
				CommonUtils.showToast(this.fragment.getHostActivity(), servantOrderListResp.msg);
			}
		}
	}
}
