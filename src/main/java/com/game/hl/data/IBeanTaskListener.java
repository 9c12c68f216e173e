package com.game.hl.data;

import com.game.hl.entity.reponseBean.BaseResponseBean;

import org.json.JSONObject;

/**封装了类的返回值的监听器 函数
 * 
 *
 */
public interface IBeanTaskListener {
	/** 请求数据成功并结束时回调 */
	public void onFinish(BaseResponseBean obj);
	
	/** 请求数据失败时回调 */
	public void onFailure(JSONObject obj) ;
}
