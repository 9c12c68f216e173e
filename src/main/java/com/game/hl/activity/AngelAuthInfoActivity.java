/*
 * Lets the user edit part of an authentication draft: a head image and a voice recording, each
 * edited on its own screen, plus a text value typed into qqEdit. The draft values live in
 * PrefUtils string keys shared with the screen that opens this one and with AuthHeadActivity and
 * AuthVoiceActivity. onResume re-reads those keys each time the screen comes back to the front, so
 * the status labels show edits made on those screens. Behaviour splits on whether MesUser's
 * getIsUserUi() is "1": in that mode the stored draft drives both labels and the text box,
 * otherwise both labels read as uploaded and the text falls back to the profile value from
 * getQQ(). Both the back button and the back key go through confirmExit, which decides whether to
 * ask before closing.
 */
package com.game.hl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.data.MesUser;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.utils.PrefUtils;
import com.game.hl.view.normal.PromptDialog;

public class AngelAuthInfoActivity extends BaseActivity implements View.OnClickListener {

    private Button backBtn;
    private Button sureBtn;
    /**
     * qqEdit is package-visible, unlike the other views; its text is compared against both the
     * saved "auth_qq" draft and getQQ().
     */
    EditText qqEdit;

    private RelativeLayout headLayout; // 头像
    private RelativeLayout voiceLayout;// 语音

    private TextView headText;
    private TextView voiceText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_angel_authinfo);
        backBtn = (Button) findViewById(R.id.back_btn);
        sureBtn = (Button) findViewById(R.id.sure_btn);
        headLayout = (RelativeLayout) findViewById(R.id.angel_authinfo_head);
        voiceLayout = (RelativeLayout) findViewById(R.id.angel_authinfo_voice);
        qqEdit = (EditText) findViewById(R.id.angel_authinfo_qq_edit);
        headText = (TextView) findViewById(R.id.angel_authinfo_head_text);
        voiceText = (TextView) findViewById(R.id.angel_authinfo_voice_text);

        headLayout.setOnClickListener(this);
        voiceLayout.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        sureBtn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.back_btn:
                confirmExit();
                break;
            case R.id.sure_btn:
                // In mode "1" the trimmed QQ is stored as the draft and the screen closes.
                if (MesUser.getInstance().getIsUserUi().equals("1")) {
                    PrefUtils.putString("auth_qq", qqEdit.getText().toString().trim());
                    finish();
                } else {

                    // Outside mode "1", text equal to getQQ() (compared untrimmed) closes the
                    // screen without writing, so an unchanged profile value is never copied into
                    // the draft; any other text is stored trimmed under "auth_qq".
                    if (MesUser.getInstance().getQQ().equals(qqEdit.getText().toString())) {
                        finish();
                    } else {
                        PrefUtils.putString("auth_qq", qqEdit.getText().toString().trim());
                        finish();
                    }
                }
                break;
            case R.id.angel_authinfo_head:
                // 跳头像
                intent = new Intent();
                intent.setClass(mContext, AuthHeadActivity.class);
                startActivity(intent);
                break;
            case R.id.angel_authinfo_voice:
                // 跳语音
                intent = new Intent();
                intent.setClass(mContext, AuthVoiceActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            // Returning true consumes the back key, so the default finish does not run and
            // confirmExit alone decides whether the screen closes.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void confirmExit() {
        if (MesUser.getInstance().getIsUserUi().equals("1")) {
            // In mode "1" the prompt appears when a head or voice path is already in the draft, or
            // when the trimmed text differs from "auth_qq"; for example, with both paths empty and
            // "auth_qq" equal to the typed text, the screen just finishes.
            if (!"".equals(PrefUtils.getString("auth_pathInfo_smallPath")) || !"".equals(PrefUtils.getString("auth_voice_path"))
                    || !PrefUtils.getString("auth_qq").equals(qqEdit.getText().toString().trim())) {
                PromptDialog dialog = new PromptDialog(mContext, "放弃认证?", "如果放弃,此次编辑的内容将不会保存,是否确定?");
                dialog.setSureText("确定");
                dialog.setCancelText("取消");
                dialog.setSureListener(new AngelAuthSaveClickListener(this, dialog));
                dialog.show();
            } else {
                finish();
            }
        } else {
            // Otherwise the prompt appears only if the text differs from the saved draft and, when
            // no draft is saved, also from getQQ(); for example, an empty draft and text equal to
            // getQQ() make changedFromProfile false, so the screen finishes without asking.
            boolean changedFromProfile = PrefUtils.getString("auth_qq").equals("") ? !MesUser.getInstance().getQQ().equals(qqEdit.getText().toString()) : true;
            boolean changedFromSaved = PrefUtils.getString("auth_qq").equals(qqEdit.getText().toString()) ? false : true;
            if (changedFromProfile && changedFromSaved) {
                PromptDialog dialog = new PromptDialog(mContext, "放弃认证?", "如果放弃,此次编辑的内容将不会保存,是否确定?");
                dialog.setSureText("确定");
                dialog.setCancelText("取消");
                dialog.setSureListener(new AuthInfoConfirmListener(this, dialog));
                dialog.show();
            } else {
                finish();
            }
        }

    }

    @Override
    protected void onResume() {

        super.onResume();
        MesMsgManager.getInstance().setContext(this);

        if (MesUser.getInstance().getIsUserUi().equals("1")) {
            // The head label counts as uploaded only when the small-image path is both non-empty
            // and non-null; the voice label below needs both the length and the path to be set.
            if (!"".equals(PrefUtils.getString("auth_pathInfo_smallPath"))) {
                if (PrefUtils.getString("auth_pathInfo_smallPath") != null) {
                    headText.setText("已上传，点此修改");
                }
                else {
                    headText.setText("未上传");
                }
            } else {
                headText.setText("未上传");
            }

            if (!"".equals(PrefUtils.getString("auth_voice_length")) && PrefUtils.getString("auth_voice_length") != null
                    && !"".equals(PrefUtils.getString("auth_voice_path")) && PrefUtils.getString("auth_voice_path") != null) {
                voiceText.setText("已上传，点此修改");
            } else {
                voiceText.setText("未上传");
            }


            if (!"".equals(PrefUtils.getString("auth_qq")) && PrefUtils.getString("auth_qq") != null) {
                // This overwrites whatever is in the box on every resume, but only when a draft
                // exists, so unsaved typing is replaced by the last saved value after returning
                // from the head or voice screens.
                qqEdit.setText(PrefUtils.getString("auth_qq"));
            }
        } else {
            headText.setText("已上传，点此修改");
            voiceText.setText("已上传，点此修改");
            if (!"".equals(PrefUtils.getString("auth_qq")) && PrefUtils.getString("auth_qq") != null) {
                qqEdit.setText(PrefUtils.getString("auth_qq"));
            } else {
                // With no draft saved, the box is filled from the profile value instead.
                qqEdit.setText(MesUser.getInstance().getQQ());
            }
        }

    }



}
