package com.game.hl.entity.reponseBean;

/**
 * Every backend answer: code "200" on success, otherwise msg says why. Subclasses add the data
 * they carry; Gson fills fields by name.
 */
public class BaseResponseBean {
    public String code;
    public String msg;
}
