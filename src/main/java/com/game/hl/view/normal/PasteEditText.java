package com.game.hl.view.normal;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The chat input. A copied image is put on the clipboard as "EASEMOBIMG" followed by its path;
 * pasting such a clip inserts nothing, so the marker never ends up in a text message.
 */
public final class PasteEditText extends EditText {

    static final String IMAGE_MARKER = "EASEMOBIMG";

    public PasteEditText(Context context) {
        super(context);
    }

    public PasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PasteEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = clipboard == null ? null : clipboard.getPrimaryClip();
            if (clip != null && clip.getItemCount() > 0) {
                CharSequence text = clip.getItemAt(0).coerceToText(getContext());
                if (text != null && text.toString().startsWith(IMAGE_MARKER)) {
                    return true;
                }
            }
        }
        return super.onTextContextMenuItem(id);
    }
}
