/*
 * Caches a label cell's checkbox in the view tag so recycled cells skip findViewById.
 */
package com.game.hl.activity;

import android.widget.CheckBox;

final class LabelViewHolder
{
    CheckBox checkBox;
}
