/*
 * Shows the server's activity rules page in a WebView, with JavaScript on and this activity
 * reachable from page scripts under the name "wst". A java.util.Timer and a countdown of 5 support
 * a wait between sends: stopCountdown clears the static flag waiting, and onCountdownFinished
 * resets both the count and the Timer. Leaving the screen, either with the back key or on
 * destruction, deletes the WebView databases.
 */
package com.game.hl.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.manager.SystemConfigManager;

import java.util.Timer;

public class ActiveRuleActivity extends BaseActivity
 {
       

        private WebView webView;
        /**
         * Seconds left in the current wait; onCountdownFinished sets it back to 5.
         */
        int countdown = 5;
        Timer timer = new Timer();

        public ActiveRuleActivity()
        {
                new ActiveRuleTimerTask(this);
        }

        /** Set while the five seconds between two sends run. */
        static boolean waiting;

        static void stopCountdown()
        {
                waiting = false;
        }

        /** The wait is over: the next one counts five seconds again on a new Timer. */
        static void onCountdownFinished(ActiveRuleActivity activity)
        {
                activity.countdown = 5;
                // A cancelled java.util.Timer cannot schedule new tasks, so it is replaced rather
                // than reused.
                activity.timer.cancel();
                activity.timer = new Timer();
        }

        @Override
        protected void onCreate(Bundle savedInstanceState)
        {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_strategy);
                webView = (WebView) findViewById(R.id.webview);
                MesMsgManager.getInstance().setContext(this);
                
                SystemConfigManager.getInstance();
        		// The page address is the server base followed by a fixed path.
        		String url = com.game.hl.AppConstants.serverBase() + "/upload/html5/html/Activity.html";

                WebSettings webSettings = webView.getSettings();
                webSettings.setAllowFileAccess(true);
                webSettings.setJavaScriptEnabled(true);
                webSettings.setBuiltInZoomControls(true);
                ((TextView) findViewById(R.id.title_text)).setText("活动细则");
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.loadUrl(url);
                // Makes this activity reachable from the page's JavaScript under the name wst.
                webView.addJavascriptInterface(this, "wst");
                ((Button) findViewById(R.id.back_btn)).setOnClickListener(new ActiveRuleClickListener(this));

        }

        @Override
        public void onDestroy()
        {
                // The Timer is stopped first so its thread no longer runs tasks for a destroyed
                // activity.
                timer.cancel();
                super.onDestroy();
                deleteDatabase("webview.db");
                deleteDatabase("webviewCache.db");
        }

        @Override
        public boolean onKeyDown(int keyCode, android.view.KeyEvent event)
        {
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                        // Deleting these databases clears what the WebView stored before
                        // finishing; onDestroy repeats this for other ways of leaving.
                        deleteDatabase("webview.db");
                        deleteDatabase("webviewCache.db");

                        finish();

                        return true;

                }
                return super.onKeyDown(keyCode, event);
        }

 }
