/*
 * Handles the response to a question list request by writing each listed item into the Issue
 * table. It upserts by tid inside one ActiveAndroid transaction. On success it also sets the
 * first_issue flag once and stores the server's uptime. A response whose code is not "200" shows
 * its msg as a toast, a null response is ignored, and onFailure does nothing.
 */
package com.game.hl.utils;

import android.content.Context;

import com.game.hl.data.IBeanTaskListener;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.Issue;
import com.game.hl.entity.reponseBean.QuestionsResp;
import com.google.gson.Gson;
import com.orm.ActiveAndroid;
import com.orm.query.Select;

import org.json.JSONObject;

final class QuestionsTaskListener
	implements IBeanTaskListener
{
    private Context context;

	
	QuestionsTaskListener(Context context)
	{
		this.context = context;
	}
    public final void onFailure(JSONObject jsonobject)
    {
    }

    public final void onFinish(BaseResponseBean baseresponsebean)
    {
        int i = 0;
        if(baseresponsebean == null)
        {
            return;
        }
        // The cast assumes the request was made with QuestionsResp as the response class.
        QuestionsResp questionsresp = (QuestionsResp)baseresponsebean;
        if(questionsresp.code.equals("200"))
        {
            if(questionsresp.data != null && !"".equals(questionsresp.data))
            {
                // If any row throws, setTransactionSuccessful is skipped and endTransaction in
                // finally rolls back every row written in this batch.
                ActiveAndroid.beginTransaction();
                try
                {
                    for(; i < questionsresp.data.list.size(); i++)
                    {
                        // A stored row with the same tid is updated; otherwise a new row is made,
                        // so repeated responses do not duplicate questions.
                        Issue issue = (Issue)(new Select()).from(Issue.class).where("tid = ?", questionsresp.data.list.get(i).id).executeSingle();
                        if(issue == null)
                        {
                            issue = new Issue();
                            issue.setTid(questionsresp.data.list.get(i).id);
                            issue.setType(questionsresp.data.list.get(i).type);
                            issue.setCategory(questionsresp.data.list.get(i).category);
                            issue.setQuestion(questionsresp.data.list.get(i).question);
                            // Only new rows start with flag "false"; updates keep whatever flag a
                            // row already has.
                            issue.setFlag("false");
                            Gson gson = new Gson();
                            // option is kept as Gson JSON text in one column.
                            issue.setOption(gson.toJson(questionsresp.data.list.get(i).option));
                        } else
                        {
                            issue.setTid(questionsresp.data.list.get(i).id);
                            issue.setType(questionsresp.data.list.get(i).type);
                            issue.setCategory(questionsresp.data.list.get(i).category);
                            issue.setQuestion(questionsresp.data.list.get(i).question);
                            Gson gson1 = new Gson();
                            issue.setOption(gson1.toJson(questionsresp.data.list.get(i).option));
                        }
                        issue.save();
                    }

                    ActiveAndroid.setTransactionSuccessful();
                }
                finally
                {
                    ActiveAndroid.endTransaction();
                }
                // first_issue is written only when missing, so later responses leave it unchanged.
                if(!PrefUtils.contains("first_issue"))
                {
                    PrefUtils.putBoolean("first_issue", true);
                }
                // uptime is overwritten on every successful response, after the transaction has
                // ended.
                PrefUtils.put("uptime", questionsresp.data.uptime);
                try
                {
                    (new Select()).all().from(Issue.class).execute();
                }
                catch(Exception e)
                {
                    // Any exception from this final query is printed and not passed on to the
                    // caller.
                    e.printStackTrace();
                }
            }
        } else
        {
            CommonUtils.showToast(context, questionsresp.msg);
        }
    }
}
