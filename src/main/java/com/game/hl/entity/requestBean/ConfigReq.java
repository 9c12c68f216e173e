/*
 * Builds a POST to config/init with type, version and uptime as form fields, each put even if
 * null.
 */
package com.game.hl.entity.requestBean;

public class ConfigReq extends BaseRequestBean {
    public ConfigReq(String type, String version, String uptime) {
        params.put("type", type);
        params.put("version", version);
        params.put("uptime", uptime);
        this.faceId = "config/init";
        this.requestType = "post";
    }
}
