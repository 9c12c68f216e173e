/*
 * Base AsyncTask that reports progress as Exception and, after the normal post-execute step, calls
 * the abstract onResult without passing the result.
 */
package com.game.hl.chatimage;

import android.os.AsyncTask;

public abstract class CallbackAsyncTask<Params, Result> extends AsyncTask<Params, Exception, Result> {
    public CallbackAsyncTask() {
        super();
        
    }

    @Override
    public void onPostExecute(Result result) {
        super.onPostExecute(result);
        onResult();
    }
    
    public abstract void onResult();
}
