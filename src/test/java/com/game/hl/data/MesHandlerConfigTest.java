/*
 * Feeds a hand-written config JSON straight into `MesHandler.onSuccess`, with no network, and
 * checks that the listener gets exactly one `ConfigResp`. The answer must carry its props, goods
 * and labels filled from the JSON.
 */
package com.game.hl.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.ConfigResp;

import org.apache.http.Header;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MesHandlerConfigTest {

    /** The config answer (faceId config/init) reaches the listener with its props, goods and labels, which are ORM models. */
    @Test
    public void configAnswerReachesTheListenerAsConfigResp() throws Exception {
        // All values are JSON strings except `report_time_interval`, which is the number 30.
        String json = "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{"
                + "\"prop\":[{\"id\":\"4\",\"name\":\"rose\",\"duration\":\"0\",\"balance\":\"20\",\"time_bucket\":\"1\","
                + "\"type\":\"2\",\"icon\":\"http://127.0.0.1/i.png\",\"title\":\"rose\",\"is_show\":\"1\",\"timeStr\":\"\"}],"
                + "\"good\":[{\"id\":\"9\",\"name\":\"60\",\"money\":\"6\",\"wares_id\":\"1\",\"balance\":\"60\","
                + "\"scene\":\"1\",\"type\":\"1\",\"description\":\"d\"}],"
                + "\"label\":[{\"id\":\"1\",\"name\":\"sweet\"},{\"id\":\"2\",\"name\":\"funny\"}],"
                + "\"hlgl_user\":\"http://127.0.0.1/u.html\",\"report_time_interval\":30}}";
        // Every callback is recorded, so a duplicate call or a failure shows up in the size check.
        final List<Object> got = new ArrayList<Object>();
        MesHandler handler = MesHandler.getDefaultHandler(RuntimeEnvironment.getApplication(), ConfigResp.class,
                new IBeanTaskListener() {
                    @Override
                    public void onFinish(BaseResponseBean obj) {
                        got.add(obj);
                    }

                    @Override
                    public void onFailure(JSONObject obj) {
                        got.add("failure");
                    }
                });

        // Called as the HTTP client would be after a 200 with no headers.
        handler.onSuccess(200, new Header[0], new JSONObject(json));

        assertEquals(1, got.size());
        assertTrue(got.get(0) instanceof ConfigResp);
        ConfigResp resp = (ConfigResp) got.get(0);
        assertEquals("200", resp.code);
        assertEquals("4", resp.data.prop.get(0).id);
        assertEquals("20", resp.data.prop.get(0).balance);
        // The JSON "id" fills the `id` field, while the ORM's `getId()` stays null because the
        // model was never saved.
        assertNull(resp.data.prop.get(0).getId());
        assertEquals("9", resp.data.good.get(0).id);
        assertEquals("6", resp.data.good.get(0).money);
        assertEquals("funny", resp.data.label.get(1).name);
        // The numeric 30 reads back as the string "30".
        assertEquals("30", resp.data.report_time_interval);
        assertEquals("http://127.0.0.1/u.html", resp.data.hlgl_user);
    }
}
