// Part of the backend stand-in (see BackendServer): the clean tools' coin tasks and the coin tasks
// of the result page. A clean task pays once it is reported, a few times a day per tool.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

class CleanApi {
    private final Map<String, Integer> done = new HashMap<>();
    private final Map<String, Integer> pending = new HashMap<>();
    private final Set<String> claimed = new HashSet<>();

    static void register(BackendServer server, UserApi users) {
        CleanApi api = new CleanApi();
        JsonObject tasks = server.data().getAsJsonObject("cleanTasks");
        server.route("/v1/clean/startTask", q -> {
            users.signedIn(q);
            String from = q.get("from");
            JsonElement coin = tasks.getAsJsonObject("coins").get(from);
            if (coin == null) {
                throw new BackendServer.ApiError(-1, "没有这个清理任务");
            }
            if (api.done.getOrDefault(from, 0) >= tasks.get("dailyLimit").getAsInt()) {
                throw new BackendServer.ApiError(-1, "今日清理任务已完成");
            }
            api.pending.put(from, coin.getAsInt());
            JsonObject data = new JsonObject();
            data.add("coin", coin);
            data.addProperty("awardType", tasks.getAsJsonArray("rewardAdTools").contains(new com.google.gson.JsonPrimitive(from)) ? 1 : 0);
            data.addProperty("taskId", "clean_" + from);
            data.addProperty("subTaskId", "clean_" + from + "_" + (api.done.getOrDefault(from, 0) + 1));
            data.addProperty("awardExtraTxt", "清理越多，金币越多");
            return data;
        });
        server.route("/v1/clean/reportTask", q -> {
            users.signedIn(q);
            Integer coin = api.pending.remove(q.get("from"));
            if (coin == null) {
                throw new BackendServer.ApiError(-1, "清理任务未开始");
            }
            api.done.merge(q.get("from"), 1, Integer::sum);
            return users.addCoins(coin);
        });
        server.route("/v1/task/cleanSuccess", q -> {
            users.signedIn(q);
            JsonArray list = new JsonArray();
            for (JsonElement element : server.data().getAsJsonArray("coinTasks")) {
                JsonObject task = element.getAsJsonObject().deepCopy();
                if (api.claimed.contains(task.get("taskId").getAsString())) {
                    task.addProperty("status", 2);
                }
                list.add(task);
            }
            return list;
        });
        server.route("/v1/task/finish", q -> {
            users.signedIn(q);
            for (JsonElement element : server.data().getAsJsonArray("coinTasks")) {
                JsonObject task = element.getAsJsonObject();
                String id = task.get("taskId").getAsString();
                if (id.equals(q.get("task_id")) && task.get("status").getAsInt() == 1 && api.claimed.add(id)) {
                    return users.addCoins(task.get("coin").getAsInt());
                }
            }
            throw new BackendServer.ApiError(-1, "任务未完成");
        });
    }
}
