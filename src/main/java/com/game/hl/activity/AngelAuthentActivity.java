/*
 * Hub screen for an authentication flow with two sections, each opened as its own activity
 * (AngelAuthInfoActivity and AngelBaseInfoActivity), plus a button that opens UserInfoActivity.
 * Both sections keep their draft in PrefUtils string keys. clearAuthPrefs resets these to empty on
 * create and again on destroy, so each visit starts from a blank draft. onResume reads the keys
 * back after a sub-screen returns. When getIsUserUi() is "1", it marks a section complete only if
 * every key of that section is non-empty; in other modes the status labels are hidden. Back always
 * goes through a confirmation dialog.
 */
package com.game.hl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.data.MesUser;
import com.game.hl.entity.Photo;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.utils.PrefUtils;
import com.game.hl.view.normal.PromptDialog;
import com.orm.query.Select;

import java.util.List;

public class AngelAuthentActivity extends BaseActivity implements View.OnClickListener {
    private Button backBtn;
    private Button authBtn;

    private RelativeLayout authInfoLayout;
    private RelativeLayout baseInfoLayout;

    private TextView authInfoText;
    private TextView baseInfoText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_angel_authent);
        // Clearing has to run before the photo query below, so that a "11" written there survives
        // the reset; in the reverse order the sign key would always end up empty.
        clearAuthPrefs();

        backBtn = (Button) findViewById(R.id.back_btn);
        authBtn = (Button) findViewById(R.id.angel_authent_btn);

        authInfoLayout = (RelativeLayout) findViewById(R.id.angel_authent_auinfo);
        baseInfoLayout = (RelativeLayout) findViewById(R.id.angel_authent_baseinfo);

        authInfoText = (TextView) findViewById(R.id.angel_authent_auinfo_text);
        baseInfoText = (TextView) findViewById(R.id.angel_authent_baseinfo_text);

        authInfoLayout.setOnClickListener(this);
        baseInfoLayout.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        authBtn.setOnClickListener(this);

        // Photo rows whose sid equals the current uid are looked up. If any exist,
        // "baseInfo_auth_sign" gets "11", a non-empty value that passes the signature part of the
        // base-info check in onResume. A query failure is only printed, leaving the key empty.
        List<Photo> photo = null;
        String uid = MesUser.getInstance().getUid();
        try {
            photo = new Select().all().from(Photo.class).where("sid = ?", uid)
                    .execute();
            if (photo.size() > 0) {
                PrefUtils.putString("baseInfo_auth_sign", "11");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.back_btn:
                confirmExit();
                break;
            case R.id.angel_authent_auinfo:
                intent = new Intent();
                intent.setClass(mContext, AngelAuthInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.angel_authent_baseinfo:
                intent = new Intent();
                intent.setClass(mContext, AngelBaseInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.angel_authent_btn:
                intent = new Intent();
                // The main button opens UserInfoActivity without checking either section's status.
                intent.setClass(mContext, UserInfoActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    /**
     * Every key that onResume reads is reset to "", which is exactly the value its checks treat as
     * not filled in; "auth_pathInfo_bigPath" is reset as well, though onResume does not read it.
     */
    private static void clearAuthPrefs() {

        /**
         * 认证个人信息
         */
        // 头像
        PrefUtils.putString("auth_pathInfo_smallPath", ""); // 上传头像小图片地址
        PrefUtils.putString("auth_pathInfo_bigPath", ""); // 上传头像大图片地址
        // 语音
        PrefUtils.putString("auth_voice_length","");
        PrefUtils.putString("auth_voice_path","");
        PrefUtils.putString("auth_qq","");

        /**
         * 基本信息
         */
        // 头像信息
        PrefUtils.putString("baseInfo_head_smallPath", ""); // 头像名
        // 基本信息
        PrefUtils.putString("baseInfo_name", ""); // 名字
        PrefUtils.putString("baseInfo_bith", ""); // 生日
        PrefUtils.putString("baseInfo_city", ""); // 城市
        PrefUtils.putString("baseInfo_label", ""); // 个人标签
        // 个性签名
        PrefUtils.putString("baseInfo_auth_sign", ""); // 个性签名
        // 相册
        PrefUtils.putString("baseInfo_auth_albumsize", ""); // 相册
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Resetting again on destroy means draft values written by the sub-screens are dropped
        // however this hub is destroyed.
        clearAuthPrefs();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, and confirmExit here always shows the dialog, unlike
        // AngelAuthInfoActivity, which closes without asking when nothing changed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void confirmExit() {
        PromptDialog dialog = new PromptDialog(this, "放弃认证?", "如果放弃,此次编辑的内容将不会保存,是否确定?");
        dialog.setSureText("确定");
        dialog.setCancelText("取消");
        dialog.setSureListener(new AuthentCancelListener(this, dialog));
        dialog.show();

    }

    @Override
    protected void onResume() {
        super.onResume();
        MesMsgManager.getInstance().setContext(this);
        if (MesUser.getInstance().getIsUserUi().equals("1")) {
            // 个人资料部分
            if (!"".equals(PrefUtils.getString("auth_pathInfo_smallPath")) && !"".equals(PrefUtils.getString("auth_voice_path"))
                && !"".equals(PrefUtils.getString("auth_qq"))) {
                // This branch runs only when the head small path, voice path and "auth_qq" are all
                // non-empty; the voice length is not checked here, unlike the voice label in
                // AngelAuthInfoActivity.
                authInfoText.setText("已完成");
                authInfoText.setBackgroundDrawable(getResources().getDrawable(R.drawable.authent_btn_speak_click));
                authInfoText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.select_right),
                        null, null, null);

            } else {
                authInfoText.setText("未完成");
                authInfoText.setBackgroundDrawable(getResources().getDrawable(R.drawable.authent_btn_speak_normal));
                authInfoText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.select_right_normal), null,
                        null, null);
            }

            // 基本资料部分

            if (!"".equals(PrefUtils.getString("baseInfo_head_smallPath")) && !"".equals(PrefUtils.getString("baseInfo_name"))
                    && !"".equals(PrefUtils.getString("baseInfo_bith")) && !"".equals(PrefUtils.getString("baseInfo_city"))
                    && !"".equals(PrefUtils.getString("baseInfo_label")) && !"".equals(PrefUtils.getString("baseInfo_auth_sign"))
                    && !"".equals(PrefUtils.getString("baseInfo_auth_albumsize"))) {
                // 判断认证提交状态
                baseInfoText.setText("已完成");
                // This branch runs only when all seven base-info keys are non-empty; for example,
                // with just the photo query's "11" in the sign key and the rest empty, the section
                // still shows 未完成.
                baseInfoText.setBackgroundDrawable(getResources().getDrawable(R.drawable.authent_btn_speak_click));
                baseInfoText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.select_right),
                        null, null, null);

            } else {
                baseInfoText.setText("未完成");
                baseInfoText.setBackgroundDrawable(getResources().getDrawable(R.drawable.authent_btn_speak_normal));
                baseInfoText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.select_right_normal), null,
                        null, null);
            }
        } else {
            // Outside mode "1" the labels are hidden rather than computed, so none of the draft
            // keys are consulted.
            authInfoText.setVisibility(View.GONE);
            baseInfoText.setVisibility(View.GONE);
        }

    }
}
