/*
 * Adds no fields, leaving only the inherited code and msg.
 */
package com.game.hl.entity.reponseBean;

public class ImpressAssessResp extends BaseResponseBean {
}
