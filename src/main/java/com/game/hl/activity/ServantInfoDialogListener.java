package com.game.hl.activity;

import com.game.hl.popup.BuyInfoListener;

/**
 * Both buttons clear bottomZoomOpen.
 */
final class ServantInfoDialogListener implements BuyInfoListener {
    private LookServantInfoActivity activity;

    ServantInfoDialogListener(LookServantInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSure() {
        this.activity.bottomZoomOpen = false;
        // Helper type "2" reloads by sid. Any other type, including null, reloads by phone.
        if (this.activity.bottomZoomHelper.type == null || !this.activity.bottomZoomHelper.type.equals("2")) {
            LookServantInfoActivity.loadServantInfoByPhone(this.activity, this.activity.userId, this.activity.phone);
        } else {
            LookServantInfoActivity.loadServantInfo(this.activity, this.activity.userId, this.activity.sid);
        }
    }

    @Override
    public final void onCancel() {
        this.activity.bottomZoomOpen = false;
    }
}
