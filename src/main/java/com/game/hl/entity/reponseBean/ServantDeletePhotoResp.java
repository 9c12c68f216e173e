/*
 * Adds nothing, so callers check code and msg.
 */
package com.game.hl.entity.reponseBean;

public class ServantDeletePhotoResp extends BaseResponseBean {
}
