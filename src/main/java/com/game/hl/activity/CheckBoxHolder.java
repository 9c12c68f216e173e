/*
 * Holds a single CheckBox reference and has no other state or behavior.
 */
package com.game.hl.activity;

import android.widget.CheckBox;

final class CheckBoxHolder {
    CheckBox checkBox;
}
