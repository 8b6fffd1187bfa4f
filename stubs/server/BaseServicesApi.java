// Part of the backend stand-in (see BackendServer): the heartbeat, the share server and the
// switches of the base services. The cold-start answer carries the push config and the A/B
// answer the base services' switches, both from the data file.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

class BaseServicesApi {

    static void register(BackendServer server) {
        JsonObject data = server.data();
        data.getAsJsonObject("coldStart").add("pushConfig", data.get("pushConfig"));
        for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("abServices").entrySet()) {
            data.getAsJsonObject("abConfig").add(entry.getKey(), entry.getValue());
        }
        JsonObject heart = data.getAsJsonObject("heart");
        Map<String, Integer> beats = new HashMap<>();
        // Each signed-in user's beats: the first brings the unread messages, and the minutes
        // online listed in the data file bring a reward with its toast and notification.
        server.route("/v1/app/heart", q -> {
            String token = q.get("token");
            if (token == null) {
                throw new BackendServer.ApiError(-100, "请先登录");
            }
            int beat = beats.merge(token, 1, Integer::sum);
            JsonObject answer = new JsonObject();
            JsonObject redSpot = new JsonObject();
            redSpot.addProperty("message", beat == 1 ? heart.getAsJsonArray("messages").size() : 0);
            answer.add("redSpot", redSpot);
            JsonObject reward = heart.getAsJsonObject("reward");
            for (JsonElement minute : reward.getAsJsonArray("minutes")) {
                if (minute.getAsInt() == beat) {
                    String text = String.format(reward.get("text").getAsString(), beat, reward.get("coin").getAsInt());
                    JsonObject notify = heart.getAsJsonObject("notify").deepCopy();
                    notify.addProperty("content", text);
                    answer.addProperty("toastText", text);
                    answer.add("notifyModel", notify);
                }
            }
            return answer;
        });
        // The share content of an asset, its link carrying the target and, signed in, the
        // user's invite code.
        server.route("/api/group/v1/native_active_share", q -> {
            JsonObject request = new JsonParser().parse(q.getOrDefault("extend_data", "{}")).getAsJsonObject();
            JsonElement asset = request.has("assetKey") ? data.getAsJsonObject("share").get(request.get("assetKey").getAsString()) : null;
            if (asset == null) {
                throw new BackendServer.ApiError(-1, "没有这个分享内容");
            }
            JsonObject option = asset.getAsJsonObject().deepCopy();
            String link = option.get("link").getAsString() + "?target=" + request.get("target").getAsInt();
            if (request.has("token")) {
                link += "&inviter=" + data.getAsJsonObject("user").get("inviteCode").getAsString();
            }
            option.addProperty("link", link);
            JsonObject answer = new JsonObject();
            answer.add("option", option);
            return answer;
        });
    }
}
