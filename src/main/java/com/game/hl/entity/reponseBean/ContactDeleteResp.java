/*
 * Nothing but the inherited code and msg fields.
 */
package com.game.hl.entity.reponseBean;

public class ContactDeleteResp extends BaseResponseBean {
}
