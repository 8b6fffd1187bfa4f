// Part of the backend stand-in (see BackendServer): the clean tab's banners, its three coin
// bubbles and the exchange bubble, and the daily check-in of the cash tasks. A coin bubble pays
// when its countdown has run out and then counts down again; the exchange bubble and the check-in
// pay once a day.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

class CleanHomeApi {
    private final JsonObject home;
    private final Map<String, Long> availableAt = new HashMap<>();
    private final Map<String, Integer> progress = new HashMap<>();
    private LocalDate exchanged;
    private LocalDate checkedIn;
    private int checkInDays;

    private CleanHomeApi(BackendServer server) {
        home = server.data().getAsJsonObject("cleanHome");
        long now = System.currentTimeMillis();
        for (int i = 0; i < bubbles().size(); i++) {
            JsonObject bubble = bubbles().get(i).getAsJsonObject();
            availableAt.put(bubble.get("taskId").getAsString(), now + bubble.get("countdown").getAsLong() * 1000);
        }
    }

    static void register(BackendServer server, UserApi users) {
        CleanHomeApi api = new CleanHomeApi(server);
        server.route("/v1/clean/homeTasks", q -> api.tasks());
        server.route("/v1/clean/bubbleReward", q -> {
            users.signedIn(q);
            return users.addCoins(api.take(q.get("task_id")));
        });
        server.route("/v1/cash/tasks", q -> {
            users.signedIn(q);
            JsonObject checkIn = new JsonObject();
            checkIn.add("coin", api.home.get("checkInCoin"));
            checkIn.addProperty("days", api.checkInDays);
            checkIn.addProperty("done", LocalDate.now().equals(api.checkedIn));
            JsonObject tasks = new JsonObject();
            tasks.add("checkin", checkIn);
            return tasks;
        });
        server.route("/v1/cash/checkIn", q -> {
            users.signedIn(q);
            if (LocalDate.now().equals(api.checkedIn)) {
                throw new BackendServer.ApiError(-1, "今天已经签到过了");
            }
            api.checkedIn = LocalDate.now();
            api.checkInDays++;
            return users.addCoins(api.home.get("checkInCoin").getAsInt());
        });
    }

    private JsonArray bubbles() {
        return home.getAsJsonArray("coinBubbles");
    }

    private JsonObject tasks() {
        long now = System.currentTimeMillis();
        JsonArray bubbles = new JsonArray();
        for (int i = 0; i < bubbles().size(); i++) {
            JsonObject bubble = bubbles().get(i).getAsJsonObject().deepCopy();
            String id = bubble.get("taskId").getAsString();
            bubble.addProperty("countdown", Math.max(0, (availableAt.get(id) - now + 999) / 1000));
            bubble.addProperty("progress", progress.getOrDefault(id, 0));
            bubbles.add(bubble);
        }
        JsonObject tasks = new JsonObject();
        tasks.add("banners", home.get("banners"));
        tasks.add("coinBubbles", bubbles);
        if (!LocalDate.now().equals(exchanged)) {
            tasks.add("exgBubbles", home.get("exchangeBubble"));
        }
        return tasks;
    }

    /**
     * The coins of the bubble with this task id, which is then taken.
     */
    private int take(String taskId) throws BackendServer.ApiError {
        JsonObject exchange = home.getAsJsonObject("exchangeBubble");
        if (exchange.get("taskId").getAsString().equals(taskId)) {
            if (LocalDate.now().equals(exchanged)) {
                throw new BackendServer.ApiError(-1, "今天已经兑换过了");
            }
            exchanged = LocalDate.now();
            return exchange.get("coin").getAsInt();
        }
        for (int i = 0; i < bubbles().size(); i++) {
            JsonObject bubble = bubbles().get(i).getAsJsonObject();
            if (bubble.get("taskId").getAsString().equals(taskId)) {
                long now = System.currentTimeMillis();
                if (availableAt.get(taskId) > now) {
                    throw new BackendServer.ApiError(-1, "未到领取时间");
                }
                availableAt.put(taskId, now + bubble.get("interval").getAsLong() * 1000);
                progress.merge(taskId, 1, Integer::sum);
                return bubble.get("coin").getAsInt();
            }
        }
        throw new BackendServer.ApiError(-1, "没有这个红包");
    }
}
