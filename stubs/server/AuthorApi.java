// Part of the backend stand-in (see BackendServer): authors, their videos and the user's follows.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class AuthorApi {

    static void register(BackendServer server) {
        JsonArray authors = server.data().getAsJsonArray("authors");
        server.route("/v1/author/recommend", q -> list(authors, a -> !server.follows().contains(id(a))));
        server.route("/v1/author/follow/list", q -> {
            JsonObject answer = new JsonObject();
            answer.add("list", list(authors, a -> server.follows().contains(id(a))));
            if (Boolean.parseBoolean(q.get("has_recommend"))) {
                JsonArray recommend = list(authors, a -> !server.follows().contains(id(a)));
                int count = Integer.parseInt(q.getOrDefault("recommend_count", "0"));
                while (recommend.size() > count) {
                    recommend.remove(recommend.size() - 1);
                }
                answer.add("recommend", recommend);
            }
            return answer;
        });
        server.route("/v1/author/detail", q -> find(authors, "id", q.get("id"), server));
        server.route("/v1/author/info", q -> find(authors, "accountId", q.get("account_id"), server));
        server.route("/v1/author/attention", q -> {
            JsonObject author = find(authors, "id", q.get("id"), server);
            boolean cancel = Boolean.parseBoolean(q.get("is_cancel"));
            if (cancel ? server.follows().remove(id(author)) : server.follows().add(id(author))) {
                JsonObject stored = find(authors, "id", q.get("id"), null);
                stored.addProperty("followers", stored.get("followers").getAsInt() + (cancel ? -1 : 1));
            }
            return find(authors, "id", q.get("id"), server);
        });
        server.route("/v1/author/videos", q -> {
            String lastDate = q.getOrDefault("last_date", "");
            List<JsonElement> videos = new ArrayList<>();
            for (JsonElement video : find(authors, "id", q.get("id"), null).getAsJsonArray("videos")) {
                String date = video.getAsJsonObject().get("date").getAsString();
                if (lastDate.isEmpty() || date.compareTo(lastDate) < 0) {
                    videos.add(video);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("list", BackendServer.array(videos));
            return answer;
        });
    }

    interface Filter {
        boolean accept(JsonObject author);
    }

    private static String id(JsonObject author) {
        return author.get("id").getAsString();
    }

    private static JsonArray list(JsonArray authors, Filter filter) {
        JsonArray list = new JsonArray();
        for (JsonElement author : authors) {
            if (filter.accept(author.getAsJsonObject())) {
                list.add(author);
            }
        }
        return list;
    }

    /**
     * The author whose field has the value; with a server, a copy that says whether the user
     * follows it.
     */
    private static JsonObject find(JsonArray authors, String field, String value, BackendServer server) throws BackendServer.ApiError {
        for (JsonElement element : authors) {
            JsonObject author = element.getAsJsonObject();
            if (author.get(field).getAsString().equals(value)) {
                if (server == null) {
                    return author;
                }
                JsonObject copy = author.deepCopy();
                copy.addProperty("followed", server.follows().contains(id(author)));
                return copy;
            }
        }
        throw new BackendServer.ApiError(-1, "作者不存在");
    }
}
