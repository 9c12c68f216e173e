/*
 * Confirm and cancel listener for the bottom zoom purchase prompt on LookServantInfoActivity. Both
 * answers clear bottomZoomOpen. Confirm buys the pending photo or video for the shown user.
 */
package com.game.hl.activity;

import com.game.hl.popup.BuyInfoListener;

final class ServantInfoDialogListener implements BuyInfoListener {
    private LookServantInfoActivity activity;

    ServantInfoDialogListener(LookServantInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSure() {
        this.activity.bottomZoomOpen = false;
        // Type "2" buys the pending video, any other type (including null) the pending photo.
        if (this.activity.bottomZoomHelper.mediaType == null || !this.activity.bottomZoomHelper.mediaType.equals("2")) {
            this.activity.buyPhoto(this.activity.userId, this.activity.pendingPhotoId);
        } else {
            this.activity.buyVideo(this.activity.userId, this.activity.pendingVideoId);
        }
    }

    @Override
    public final void onCancel() {
        this.activity.bottomZoomOpen = false;
    }
}
