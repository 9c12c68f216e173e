/*
 * Builds the POST request for "servant/update" that carries only the profile fields actually
 * given. Each null argument is left out, so the server receives only what changed. Text values go
 * into params, and the three File arguments (head, photo, voice) go into fileParams.
 */
package com.game.hl.entity.requestBean;

import java.io.File;

public class UpdateServantReq extends BaseRequestBean {
    public UpdateServantReq(String user_nname, File user_head, String location, String online_state, String birthday,
            String label, String voice_length, File show_photo, File show_voice, String qq, String sign) {
        // For example, passing only sign, with all other arguments null, produces params holding
        // just "sign" and an empty fileParams.
        if (birthday != null) {
            params.put("birthday", birthday);
        }
        if (label != null) {
            params.put("label", label);
        }
        if (voice_length != null) {
            params.put("voice_length", voice_length);
        }
        if (show_photo != null) {
            fileParams.put("show_photo", show_photo);
        }
        if (show_voice != null) {
            fileParams.put("show_voice", show_voice);
        }
        if (qq != null) {
            params.put("qq", qq);
        }
        if (user_nname != null) {
            params.put("user_nname", user_nname);
        }
        if (user_head != null) {
            fileParams.put("user_head", user_head);
        }
        if (location != null) {
            params.put("location", location);
        }

        if (online_state != null) {
            params.put("online_state", online_state);
        }
        if (sign != null) {
            params.put("sign", sign);
        }
        this.faceId = "servant/update";
        this.requestType = "post";
    }
}
