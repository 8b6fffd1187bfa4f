// Part of the backend stand-in (see BackendServer): sign-in, the user's coins, withdrawing and
// tomorrow's profit. One user; coins are taken off the balance as they are withdrawn.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class UserApi {
    private final BackendServer server;
    private final JsonObject user;
    private final JsonObject withdraw;
    private final List<String> tokens = new ArrayList<>();
    private final List<String> withdrawals = new ArrayList<>();

    private UserApi(BackendServer server) {
        this.server = server;
        user = server.data().getAsJsonObject("user").deepCopy();
        withdraw = server.data().getAsJsonObject("withdraw");
    }

    static UserApi register(BackendServer server) {
        UserApi api = new UserApi(server);
        server.route("/v1/user/login", q -> {
            String token = "tk-" + api.user.get("memberId").getAsString() + "-" + (api.tokens.size() + 1);
            api.tokens.add(token);
            JsonObject answer = api.user.deepCopy();
            answer.addProperty("token", token);
            return answer;
        });
        server.route("/v1/withdraw/page", q -> {
            api.signedIn(q);
            return api.page();
        });
        server.route("/v1/withdraw/commit", q -> {
            api.signedIn(q);
            return api.withdraw(q);
        });
        server.route("/v1/user/tomorrowProfit", q -> {
            api.signedIn(q);
            JsonArray list = server.data().getAsJsonArray("tomorrowProfit");
            int coin = 0;
            for (JsonElement task : list) {
                coin += task.getAsJsonObject().get("coin").getAsInt();
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("coin", coin);
            answer.add("list", list);
            return answer;
        });
        return api;
    }

    void signedIn(Map<String, String> query) throws BackendServer.ApiError {
        if (!tokens.contains(query.get("token"))) {
            throw new BackendServer.ApiError(-100, "请先登录");
        }
    }

    /**
     * The coins added, with the balance after.
     */
    JsonObject addCoins(int coin) {
        addCoin(coin);
        JsonObject added = new JsonObject();
        added.addProperty("coinAdd", coin);
        added.addProperty("totalCoin", coin());
        return added;
    }

    int coin() {
        return user.get("coin").getAsInt();
    }

    void addCoin(int coin) {
        user.addProperty("coin", coin() + coin);
    }

    private String yuan(int coin) {
        return String.format("%.2f", coin / withdraw.get("coinPerYuan").getAsDouble());
    }

    private JsonObject page() {
        JsonObject page = new JsonObject();
        int freezeCoin = user.get("freezeCoin").getAsInt();
        page.addProperty("coin", coin());
        page.addProperty("amount", yuan(coin()));
        page.add("taskCoin", user.get("taskCoin"));
        page.addProperty("coinPercent", withdraw.get("coinPerYuan").getAsInt() + "金币=1元");
        page.addProperty("freezeCoin", freezeCoin);
        page.addProperty("freezeAmount", yuan(freezeCoin));
        for (String key : new String[]{"coinPercentTips", "freezeTips", "freezeAmountQa", "weixinName", "slogan", "rulesTitle",
                "rulesContent", "actTitle", "actDesc", "actFlag", "bottomAd", "goods", "actGoods"}) {
            page.add(key, withdraw.get(key));
        }
        JsonArray notices = new JsonArray();
        for (String done : withdrawals) {
            notices.add("您已申请提现" + done);
        }
        notices.add("提现秒到账，已有" + (1280 + withdrawals.size()) + "人提现成功");
        page.add("notices", notices);
        return page;
    }

    private JsonObject withdraw(Map<String, String> query) throws BackendServer.ApiError {
        JsonObject sku = null;
        for (String list : new String[]{"goods", "actGoods"}) {
            for (JsonElement element : withdraw.getAsJsonArray(list)) {
                if (element.getAsJsonObject().get("actId").getAsString().equals(query.get("act_id"))) {
                    sku = element.getAsJsonObject();
                }
            }
        }
        if (sku == null) {
            throw new BackendServer.ApiError(-1, "提现商品不存在");
        }
        if (sku.has("ka") && sku.get("ka").getAsInt() == 1 && query.getOrDefault("exchange_ad_id", "").isEmpty()) {
            throw new BackendServer.ApiError(-3, "请先完成任务");
        }
        int cost = sku.get("coin").getAsInt();
        if (cost > coin()) {
            throw new BackendServer.ApiError(-2, "金币不足，还差" + (cost - coin()) + "金币");
        }
        addCoin(-cost);
        withdrawals.add(sku.get("name").getAsString());
        return page();
    }
}
