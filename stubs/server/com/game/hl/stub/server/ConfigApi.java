// Stand-in for the app's backend server (test/start-host side): the app's configuration (props,
// labels, goods, guide pages and switches) and the chat-game questions, from the seed.
package com.game.hl.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class ConfigApi {

    private ConfigApi() {
    }

    static void register(Api api) {
        api.open("config/init", ConfigApi::init);
        api.open("config/questions", ConfigApi::questions);
    }

    private static JsonElement init(Api.Call c) {
        JsonObject data = new JsonObject();
        data.add("label", Store.array(c.s.labels));
        JsonArray good = new JsonArray();
        for (JsonObject g : c.s.goods) {
            good.add(Api.pick(g, "id", "name", "money", "wares_id", "balance", "scene", "type", "description"));
        }
        data.add("good", good);
        data.add("prop", Store.array(c.s.props));
        for (Map.Entry<String, JsonElement> e : c.s.config.entrySet()) {
            data.add(e.getKey(), e.getValue());
        }
        return data;
    }

    /**
     * The questions of one game (type "1" truth or dare, "2" VIP) changed after uptime; data.uptime
     * is the latest change of both games, as the app keeps one uptime for the two.
     */
    private static JsonElement questions(Api.Call c) {
        String type = AccountApi.oneOf(c.p("type"), "类型", "1", "2");
        long since = Store.toInt(c.p("uptime"));
        long latest = since;
        JsonArray list = new JsonArray();
        for (JsonObject q : c.s.questions) {
            long up = Store.num(q, "uptime");
            latest = Math.max(latest, up);
            if (Store.str(q, "game").equals(type) && up > since) {
                JsonObject item = Api.pick(q, "id", "category", "question");
                // the app keeps a question's type as its game and sends it as the message's
                // issue_type, by which the partner's app looks the question up (1 free, 2 VIP)
                item.addProperty("type", type);
                item.add("option", q.get("option"));
                list.add(item);
            }
        }
        return Http.obj("list", list, "uptime", latest);
    }
}
