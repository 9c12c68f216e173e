/*
 * Shares one asynchronous HTTP client and turns parameter maps into signed, encoded request data.
 * The keys are sorted and joined two ways: as a query string, and as concatenated key-value pairs
 * that form the signing base. The base gets the HTTP method and a key appended and is hashed with
 * md5Hex. The hash is cut to the parameter count plus one and added as sign. The result is then
 * run through StringEncoder and EncodeUtils. signPostData returns the string for a POST body, and
 * buildSignedUrl builds a GET address from it.
 */
package com.game.hl.app.net;

import android.support.v4.app.AppUtils;
import android.util.Log;

import com.game.hl.AppConstants;
import com.game.hl.app.codec.EncodeUtils;
import com.game.hl.app.codec.StringEncoder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class SignedHttpClient {

    private static AsyncHttpClient client = new AsyncHttpClient();

    static {
        // The timeout, 20000 ms or 20 seconds, applies to every request made through the shared
        // client.
        client.setTimeout(20000);
    }

    /**
     * A null URL is skipped without a request, so the handler is never called.
     */
    public static void get(String url, AsyncHttpResponseHandler responseHandler) {
        if (null != url) {
            client.get(url, null, responseHandler);
        }
    }

    public static void post(String url, RequestParams params,
                            AsyncHttpResponseHandler responseHandler) {
        if (null != url) {
            client.post(url, params, responseHandler);
            Log.i("hl_debug", "post");
        }
    }

    /**
     * Returns the encoded string of "query&sign=..."; any exception is printed and leaves the
     * result empty.
     */
    public static String signPostData(HashMap<String, String> params) {
        String queryString = buildQueryString(params);
        String result = "";
        String singBase ="";
        String privateKey = "PRIVATE_KEY";
        try {
            singBase = buildSignBase(params);
            // The method name and the key are appended after the sorted pairs, so a GET and a POST
            // with the same fields get different signatures.
            singBase = singBase + "POST" + privateKey;
            String sign = AppUtils.md5Hex(singBase);
            // The signature is as long as the map plus one. For example, the nine fields of an
            // init report give a 10-character sign.
            int signlength = params.size()+1 ;
            sign = sign.substring(0, signlength);
            Log.i("hl_debug",sign);
            // The query string and sign are encoded in two stages, StringEncoder first and then
            // EncodeUtils.
            String querystr = new StringEncoder().encode(queryString + "&sign="
                    + sign);
            Log.i("hl_debug",querystr);
            result = EncodeUtils.encode(querystr);
            Log.i("hl_debug",result);
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return result;
    }

    /**
     * Same signing as signPostData, but with GET in the base. The encoded text is placed as a path
     * segment under /phone/index.php/ on the server base.
     */
    public static String buildSignedUrl(HashMap<String, String> params) {
        String path = null;
        String singBase ="";
        String privateKey = "PRIVATE_KEY";
        try {
            String queryString = buildQueryString(params);
            singBase = buildSignBase(params);
			singBase = singBase + "GET" + privateKey;
			String sign = AppUtils.md5Hex(singBase);
			Log.i("getStringGenarator", sign);
			int signlength = params.size()+1 ;
            sign = sign.substring(0, signlength);
            Log.i("getStringGenarator", sign);
            String querystr = new StringEncoder().encode(queryString + "&sign="
                    + sign);
            Log.i("getStringGenarator", queryString + "&sign="
                    + sign);
            Log.i("getStringGenarator", querystr);
            String enquerystr = EncodeUtils.encode(querystr);
            Log.i("getStringGenarator", enquerystr);
            path = "/index.php/" + enquerystr;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return AppConstants.serverBase() + "/phone" + path;
    }

    /**
     * Sorts the keys and joins them as key=value pairs with ampersands, so {b=2, a=1} gives
     * "a=1&b=2" whatever the map's order.
     */
    private static String buildQueryString(HashMap<String, String> params) {
        List<String> keys = new ArrayList<String>(params.keySet());
        Collections.sort(keys);
        String appendQuery = "";
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i).toString();
            System.out.println(key);
            if (i > 0) {
                appendQuery += "&";
            }
            appendQuery += key + "=" + params.get(key);
        }
        return appendQuery;
    }

    /**
     * Sorts the keys and concatenates each key directly followed by its value, so {b=2, a=1} gives
     * "a1b2".
     */
    private static String buildSignBase(
            HashMap<String, String> params) {
        List<String> keys = new ArrayList<String>(params.keySet());
        Collections.sort(keys);
        String singBase = "";
        String appendQuery = "";
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i).toString();
            System.out.println(key);
            appendQuery += key ;
            appendQuery += params.get(key);
        }
        singBase = singBase + appendQuery;
        return singBase;
    }
}
