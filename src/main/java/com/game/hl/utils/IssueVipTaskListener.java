/*
 * Handles the response to a question list request by writing each listed item into the IssueVip
 * table. It upserts by tid inside one ActiveAndroid transaction. On success it also records the
 * first_issue flag and the server's uptime. A response whose code is not "200" shows its msg as a
 * toast, and onFailure does nothing.
 */
package com.game.hl.utils;

import android.content.Context;

import com.game.hl.data.IBeanTaskListener;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.IssueVip;
import com.game.hl.entity.reponseBean.QuestionsResp;
import com.google.gson.Gson;
import com.orm.ActiveAndroid;
import com.orm.query.Select;

import org.json.JSONObject;

final class IssueVipTaskListener
	implements IBeanTaskListener
{
    private Context context;

	
	IssueVipTaskListener(Context context)
	{
		this.context = context;
	}

    public final void onFailure(JSONObject jsonobject)
    {
    }

    public final void onFinish(BaseResponseBean baseresponsebean)
    {
        int i = 0;
        // A null response is ignored, so no rows or preferences change.
        if(baseresponsebean == null)
        {
            return;
        }
        QuestionsResp questionsresp = (QuestionsResp)baseresponsebean;
        // The code is compared as the string "200", not as a number.
        if(questionsresp.code.equals("200"))
        {
            if(questionsresp.data != null && !"".equals(questionsresp.data))
            {
                // If any row throws, setTransactionSuccessful is skipped and endTransaction in
                // finally rolls back every row of this batch.
                ActiveAndroid.beginTransaction();
                try
                {
                    for(; i < questionsresp.data.list.size(); i++)
                    {
                        // The lookup by tid decides between a new row and an update of the stored
                        // row with the same tid.
                        IssueVip issuevip = (IssueVip)(new Select()).from(IssueVip.class).where("tid = ?", questionsresp.data.list.get(i).id).executeSingle();
                        if(issuevip == null)
                        {
                            issuevip = new IssueVip();
                            issuevip.setTid(questionsresp.data.list.get(i).id);
                            issuevip.setType(questionsresp.data.list.get(i).type);
                            issuevip.setCategory(questionsresp.data.list.get(i).category);
                            issuevip.setQuestion(questionsresp.data.list.get(i).question);
                            // Only new rows get flag "false"; the update branch leaves a stored
                            // flag as it was.
                            issuevip.setFlag("false");
                            Gson gson = new Gson();
                            // The option field is stored as Gson JSON text, so readers must parse
                            // it back.
                            issuevip.setOption(gson.toJson(questionsresp.data.list.get(i).option));
                        } else
                        {
                            issuevip.setTid(questionsresp.data.list.get(i).id);
                            issuevip.setType(questionsresp.data.list.get(i).type);
                            issuevip.setCategory(questionsresp.data.list.get(i).category);
                            issuevip.setQuestion(questionsresp.data.list.get(i).question);
                            Gson gson1 = new Gson();
                            issuevip.setOption(gson1.toJson(questionsresp.data.list.get(i).option));
                        }
                        issuevip.save();
                        issuevip.save();
                    }

                    ActiveAndroid.setTransactionSuccessful();
                }
                finally
                {
                    ActiveAndroid.endTransaction();
                }
                // first_issue is written once and then kept on later responses.
                if(!PrefUtils.contains("first_issue"))
                {
                    PrefUtils.putBoolean("first_issue", true);
                }
                // uptime is overwritten on every successful response, after the transaction has
                // ended.
                PrefUtils.put("uptime", questionsresp.data.uptime);
                (new Select()).all().from(IssueVip.class).execute();
            }
        } else
        {
            CommonUtils.showToast(context, questionsresp.msg);
        }
    }
}
