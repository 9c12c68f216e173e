package com.game.hl.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.game.hl.AppConstants;
import com.game.hl.app.view.ProgressHUD;
import com.game.hl.activity.SplashActivity;
import com.game.hl.data.MesDataManager;
import com.game.hl.data.MesUser;
import com.game.hl.entity.reponseBean.QuestionsResp;
import com.game.hl.entity.requestBean.QuestionsReq;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.view.normal.PromptDialog;
import com.google.gson.Gson;
import com.orm.Model;
import com.orm.query.Delete;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.regex.Pattern;

/**
 * The app's common helpers: toasts, the loading dialog, the forced logout on an invalid session,
 * the question lists of the chat games, screen sizes, input checks and message texts.
 */
public final class CommonUtils {

    /** The loading dialog on screen, if any (one at a time). */
    public static Dialog progressDialog;

    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    /** Passwords: 6 to 16 characters without blanks. */
    private static final Pattern PASSWORD = Pattern.compile("^\\S{6,16}$");

    private CommonUtils() {
    }

    private static void onMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    // ---- toasts and events

    public static void showToast(final Context context, final String text) {
        if (context == null || text == null) {
            return;
        }
        onMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showToastRes(Context context, int resId) {
        if (context != null) {
            showToast(context, context.getString(resId));
        }
    }

    /** Records a user action (analytics event {@code name}) in the log. */
    public static void logEvent(Context context, String name) {
        Log.i("event", name);
    }

    /** Records a purchase-related user action, as logEvent. */
    public static void recordEvent(Context context, String name) {
        logEvent(context, name);
    }

    // ---- loading dialog

    public static void showLoadingDialog(Context context) {
        showProgress(context, true);
    }

    /** Shows the loading dialog (ProgressHUD, a spinner without text) in place of any shown one. */
    public static void showProgress(Context context, boolean cancelable) {
        dismissProgress();
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        progressDialog = ProgressHUD.show(context, null, cancelable);
    }

    public static void dismissProgress() {
        final Dialog dialog = progressDialog;
        progressDialog = null;
        if (dialog == null) {
            return;
        }
        onMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (IllegalArgumentException e) {
                    // its window is already gone
                }
            }
        });
    }

    // ---- session

    /**
     * A forced logout's prompt that had no screen to show on: each screen past the splash that
     * comes up shows it until it is answered (RestartClickListener), since a screen started before
     * the splash's restart is dropped by that restart.
     */
    static boolean logoutPromptPending;

    /**
     * The server refused the session (code 401): the stored session ends, the chat connection
     * closes, and a prompt sends the user back to the start screen. A screen that is closing (the
     * splash, once its chat login has answered) cannot show it: the splash starts again on the
     * emptied session and the screen it leads to shows the prompt.
     */
    public static void handleForcedLogout(final Context context) {
        dismissProgress();
        clearUserSession();
        MesMsgManager.getInstance().logOut();
        if (context == null) {
            return;
        }
        onMainThread(new Runnable() {
            @Override
            public void run() {
                if (context instanceof Activity && !((Activity) context).isFinishing()) {
                    showLogoutPrompt(context);
                } else {
                    logoutPromptPending = true;
                    Intent intent = new Intent(context, SplashActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                }
            }
        });
    }

    /** The screens that show the waiting prompt: one that comes back shows no second one. */
    private static final Set<Activity> promptedScreens = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());

    /** BaseActivity.onResume: a screen that is not closing shows a forced logout's waiting prompt once. */
    public static void showPendingLogoutPrompt(Activity screen) {
        if (logoutPromptPending && !(screen instanceof SplashActivity) && !screen.isFinishing()
                && promptedScreens.add(screen)) {
            showLogoutPrompt(screen);
        }
    }

    private static void showLogoutPrompt(Context context) {
        PromptDialog dialog = new PromptDialog(context, "提示", "登录已失效，请重新登录");
        dialog.setSureText("确定");
        dialog.setSureListener(new RestartClickListener(dialog, context));
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void handleUnauthorized(Activity activity) {
        handleForcedLogout(activity);
    }

    /** Forgets the stored login (user id, token, password); settings and caches stay. */
    public static void clearUserSession() {
        PrefUtils.put("user_id", null);
        PrefUtils.put("token", null);
        PrefUtils.put("password", null);
        AppConstants.token = "";
    }

    /** After a failed chat login: the "cannot reach the chat server, log in again" prompt. */
    public static void runOnMainThread(Context context) {
        if (context != null) {
            new Handler(Looper.getMainLooper()).post(new ChatErrorDialogTask(context));
        }
    }

    public static void showLoginFailed(Context context) {
        runOnMainThread(context);
    }

    /** First install: new-message alerts by vibration and sound, voice through the speaker. */
    public static void enableMessageAlerts() {
        MesUser user = MesUser.getInstance();
        user.setShake(true);
        user.setWaring(true);
        user.setSpeaker(true);
        EMChatOptions options = EMChatManager.getInstance().getChatOptions();
        options.setNoticedByVibrate(true);
        options.setNoticeBySound(true);
        options.setUseSpeaker(true);
    }

    // ---- data

    /** Deletes every row of a model's table. */
    public static void clearTable(Class<? extends Model> type) {
        new Delete().from(type).execute();
    }

    /** Fetches the "truth or dare" questions changed since {@code uptime} ("0": all) into Issue. */
    public static void requestFirstQuestions(String uptime, Context context) {
        MesDataManager.getInstance().requestData(context, new QuestionsReq(uptime, "1"), QuestionsResp.class,
                new QuestionsTaskListener(context));
    }

    /** Fetches the private (VIP) game questions changed since {@code uptime} ("0": all) into IssueVip. */
    public static void requestSecondQuestions(String uptime, Context context) {
        MesDataManager.getInstance().requestData(context, new QuestionsReq(uptime, "2"), QuestionsResp.class,
                new IssueVipTaskListener(context));
    }

    /** A JSON array of texts (a question's stored options) as a list. */
    @SuppressWarnings("unchecked")
    public static List<String> fromJsonList(Gson gson, String json) {
        return (List<String>) gson.fromJson(json, new ListTypeToken().getType());
    }

    // ---- screen

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int dpToPxRounded(Context context, float dp) {
        return (int) (dpToPx(context, dp) + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPxRounded(context, dp);
    }

    /** Layout of a dialog's content: the full width, the content's height. */
    public static ViewGroup.LayoutParams createFullWidthParams(Context context) {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    // ---- checks

    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isPhoneNumber(String text) {
        return text != null && PHONE.matcher(text).matches();
    }

    public static boolean isPasswordValid(String text) {
        return text != null && PASSWORD.matcher(text).matches();
    }

    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // ---- messages

    /** A message as one line of text, for notifications: the text itself, or its kind in brackets. */
    public static String getMessageText(EMMessage message, Context context) {
        EMMessage.Type type = message.getType();
        if (type == EMMessage.Type.TXT) {
            return ((TextMessageBody) message.getBody()).getMessage();
        } else if (type == EMMessage.Type.IMAGE) {
            return "[图片]";
        } else if (type == EMMessage.Type.VOICE) {
            return "[语音]";
        } else if (type == EMMessage.Type.VIDEO) {
            return "[视频]";
        } else if (type == EMMessage.Type.LOCATION) {
            return "[位置]";
        }
        return "";
    }

    /**
     * Time shown above a chat message: the time of day today, "昨天" and the time yesterday, else
     * the date and the time.
     */
    public static String formatMessageTime(Date date) {
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar day = Calendar.getInstance();
        String pattern;
        if (sameDay(then, day)) {
            pattern = "HH:mm";
        } else {
            day.add(Calendar.DAY_OF_YEAR, -1);
            pattern = sameDay(then, day) ? "'昨天' HH:mm" : "yyyy-MM-dd HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
