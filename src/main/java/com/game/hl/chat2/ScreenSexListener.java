/*
 * Applies a gender choice from the filter popup to FindFragment, using "1" for male and "2" for
 * female.
 */
package com.game.hl.chat2;

import com.game.hl.popup.FindRightListener;
import com.game.hl.utils.PrefUtils;

/**
 * 筛选性别监听器
 */
final class ScreenSexListener implements FindRightListener {

    private FindFragment fragment;

    ScreenSexListener(FindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMale() {
        // Only a change acts: the label is updated, the list is requested for the new gender, and
        // then the choice is stored. Picking the current gender does nothing.
        if (!PrefUtils.getString("screenSex").equals("1")) {
            fragment.screenText.setText("筛选(男)");
            fragment.loadSquare("1", "refresh");
            PrefUtils.putString("screenSex", "1");
        }
    }

    @Override
    public void onFemale() {
        if (!PrefUtils.getString("screenSex").equals("2")) {
            fragment.screenText.setText("筛选(女)");
            fragment.loadSquare("2", "refresh");
            PrefUtils.putString("screenSex", "2");
        }

    }
}
