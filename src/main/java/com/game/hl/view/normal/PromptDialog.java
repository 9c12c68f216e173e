/*
 * Prompt dialog with a title, content and up to two buttons. The constructor inflates
 * dialog_prompt and sets its width to 80 percent of the screen width. The setters only store texts
 * and listeners, which show() reads when it wires the views, so they must be called before show().
 * A button without its own listener falls back to onClick, which cancels the dialog.
 */
package com.game.hl.view.normal;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.utils.CommonUtils;

public final class PromptDialog extends Dialog implements android.view.View.OnClickListener {

    private TextView titleView;
    private TextView contentView;
    private Button sureButton;
    private Button cancelButton;
    private View divider;

    private Context context;
    private View layout;

    private String title;
    private String content;
    private String sureText;
    private String cancelText;
    private View.OnClickListener sureListener;
    private View.OnClickListener cancelListener;
    private boolean showSure = true;
    private boolean showCancel = true;

    public PromptDialog(Context context, String title, String content) {
        super(context, R.style.dialog_prompt);
        this.context = context;
        this.title = title;
        this.content = content;
        layout = LayoutInflater.from(this.context).inflate(R.layout.dialog_prompt, null);
        this.addContentView(layout, CommonUtils.createFullWidthParams(this.context));
        ViewGroup.LayoutParams lp = layout.getLayoutParams();
        // For example, a 1080 px wide screen gives (int) 864.0 = 864 px.
        lp.width = (int) (CommonUtils.getScreenWidth(this.context) * 0.8);
        layout.setLayoutParams(lp);
    }

    public void enableCancel() {
        showCancel = true;
    }

    /**
     * A null listener is ignored, so any listener set earlier is kept.
     */
    public void setSureListener(android.view.View.OnClickListener listener) {
        if (listener != null) {
            this.sureListener = listener;
        }
    }

    public void setSureText(String text) {
        this.sureText = text;
    }

    /**
     * A null listener is ignored, so any listener set earlier is kept.
     */
    public void setCancelListener(android.view.View.OnClickListener listener) {
        if (listener != null) {
            this.cancelListener = listener;
        }
    }

    public void setCancelText(String text) {
        this.cancelText = text;
    }

    @Override
    public void onClick(View v) {

        // Either default button only cancels, and Dialog.cancel also notifies any OnCancelListener
        // set on the dialog.
        if (v.getId() == sureButton.getId()) {
            this.cancel();
        } else if (v.getId() == cancelButton.getId()) {
            this.cancel();
        }
    }

    @Override
    public void show() {

        // 标题
        titleView = (TextView) layout.findViewById(R.id.title_tv);
        // 内容
        contentView = (TextView)layout.findViewById(R.id.content_tv);
        contentView.setText(content);
       
        // 确定
        sureButton = (Button) layout.findViewById(R.id.sure_btn);
        divider = layout.findViewById(R.id.dialog_null);
        // 取消
        cancelButton = (Button) layout.findViewById(R.id.cancel_btn);
        
        // A null or empty cancelText hides the cancel button and its divider even when showCancel
        // is true; the later branch then only attaches a listener to the hidden button.
        if(cancelText == null || cancelText.equals("")) {
        	cancelButton.setVisibility(View.GONE);
        	divider.setVisibility(View.GONE);
        } 
        
        titleView.setText(title);

        if (showSure) {
            if (sureListener == null) {
                sureButton.setOnClickListener(this);
            } else {
                sureButton.setOnClickListener(sureListener);
            }
            // A null sureText keeps the label from the layout.
            if (sureText != null) {
                sureButton.setText(sureText);
            }
        } else {
            sureButton.setVisibility(View.GONE);
        }

        if (showCancel) {
            if (cancelListener == null) {
            	cancelButton.setOnClickListener(this);
            } else {
            	cancelButton.setOnClickListener(cancelListener);
            }
            if (cancelText != null) {
            	cancelButton.setText(cancelText);
            }
        } else {
        	cancelButton.setVisibility(View.GONE);
        	divider.setVisibility(View.GONE);
        }

        // super.show runs after all wiring, so the dialog first appears with its final texts and
        // visibility.
        super.show();
    }
}
