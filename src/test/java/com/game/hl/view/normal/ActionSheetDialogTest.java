package com.game.hl.view.normal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.game.hl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActionSheetDialogTest {

    /** The avatar sheet: camera, album, cancel; each choice closes the sheet and does its job. */
    @Test
    public void choosingAlbumRunsTheAlbumChoice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final ActionSheetDialog dialog = new ActionSheetDialog(activity);
        final List<String> chosen = new ArrayList<String>();
        dialog.setFirstText("拍照上传");
        dialog.setFirstListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                chosen.add("camera");
            }
        });
        dialog.setSecondText("从相册上传");
        dialog.setSecondListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                chosen.add("album");
            }
        });
        dialog.setCancelText("取消");
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        TextView album = (TextView) dialog.findViewById(R.id.action_sheet_second);
        assertEquals("从相册上传", album.getText().toString());
        assertTrue(album.performClick());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[album]", chosen.toString());
        assertFalse(dialog.isShowing());

        // the cancel row without a listener of its own just closes the sheet
        dialog.show();
        dialog.findViewById(R.id.action_sheet_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals("[album]", chosen.toString());
    }
}
