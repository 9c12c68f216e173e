/*
 * A reply whose data carries prepay_id, package_qv, nonce_str, timestamp and sign, all kept as
 * strings.
 */
package com.game.hl.entity.reponseBean;

public class WxPayResp extends BaseResponseBean {
    public Data data;

    public static class Data {
        public String prepay_id;
        public String package_qv;
        public String nonce_str;
        public String timestamp;
        public String sign;
    }
}
