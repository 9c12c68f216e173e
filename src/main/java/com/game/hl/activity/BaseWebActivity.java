/*
 * Base activity for web screens; adds nothing to BaseActivity.
 */
package com.game.hl.activity;

import android.annotation.SuppressLint;

@SuppressLint("SetJavaScriptEnabled")
public class BaseWebActivity extends BaseActivity
{
}
