package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Home tab counts, news and messages (jobs 7-9).
 * Table "news": home.json's news, copied at start: pid ("" an article, else the project whose notice it is), title,
 * desc, pic, url, publisher, profile_picture, addtime (seconds), isrecomm (1 headline of the home tab, 2 not).
 * Messages are the rows of "messages" (Store.message), read by the app as NotifyEntity.
 */
final class Home {

    /**
     * NotifyEntity.type by the table of a message's target: the page that the message opens
     * ("review": a project whose review failed, opened to be mended).
     */
    private static final Map<String, String> TYPES = Map.of("projects", "1", "project_records", "2", "records", "3",
            "users", "4", "identifies", "5", "idrecords", "6", "review", "7");
    /** NotifyEntity.type of a message about the user itself (credits, level): opens the mine tab. */
    private static final String TYPE_MINE = "8";

    private Home() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        for (JsonElement news : store.data.getAsJsonArray("news")) {
            store.insert("news", news.getAsJsonObject().deepCopy());
        }
        // HomePresenter: the species named in published records, and the identifications made (by the
        // identification service and by users)
        server.route("getSeriesCount.php", req -> {
            Set<String> species = new HashSet<>();
            for (JsonObject record : store.where("records", record -> Records.PUBLISHED.equals(Store.text(record, "status")))) {
                species.add(Store.text(record, "species_cn"));
            }
            species.remove("");
            JsonObject answer = new JsonObject();
            answer.addProperty("sepciesCount", String.valueOf(species.size()));
            answer.addProperty("directoryCount", String.valueOf(store.table("identifies").size() + store.table("idrecords").size()));
            return answer;
        });
        // NewsPresenter: type 0 the headlines (isrecomm 1) of all news, 1 the articles, 2 the notices of project pid;
        // newest first
        server.route("getNews.php", req -> {
            String type = req.get("type");
            String isrecomm = req.get("isrecomm");
            List<JsonObject> rows = store.where("news", news -> (isrecomm.isEmpty() || isrecomm.equals(Store.text(news, "isrecomm")))
                    && ("1".equals(type) ? Store.text(news, "pid").isEmpty()
                    : !"2".equals(type) || req.need("pid").equals(Store.text(news, "pid"))));
            rows.sort(Comparator.comparingLong((JsonObject news) -> Long.parseLong(Store.text(news, "addtime"))).reversed());
            JsonArray list = new JsonArray();
            page(rows, req).forEach(news -> list.add(news.deepCopy()));
            return list;
        });
        // NewsSettingPresenter: the creator of a project shows its notice among the home tab's headlines, or hides it
        server.route("set_news_recomm.php", req -> {
            JsonObject news = store.need("news", req.need("newsid"), "资讯不存在");
            JsonObject project = store.first("projects", "id", Store.text(news, "pid"));
            if (project == null || !Store.text(project, "uid").equals(req.need("userid"))) {
                throw new StubServer.Fail("只有项目创建者可以设置");
            }
            news.addProperty("isrecomm", "1".equals(req.get("isrecomm")) ? "1" : "2");
            return null;
        });
        // NotifyListPresenter: a user's messages, newest first; status 1 the unread ones only
        server.route("get_message_list.php", req -> {
            String uid = req.need("userid");
            boolean unread = "1".equals(req.get("status"));
            List<JsonObject> rows = store.where("messages", message -> uid.equals(Store.text(message, "uid"))
                    && (!unread || "0".equals(Store.text(message, "status"))));
            rows.sort(Comparator.comparingInt((JsonObject message) -> Integer.parseInt(Store.text(message, "id"))).reversed());
            JsonArray list = new JsonArray();
            for (JsonObject message : page(rows, req)) {
                String[] target = Store.text(message, "target").split("[:/]", 2);
                String relativeid = target.length > 1 ? target[1] : "";
                // a praised identification opens the post that it identifies
                JsonObject idrecord = "idrecords".equals(target[0]) ? store.first("idrecords", "id", relativeid) : null;
                JsonObject item = new JsonObject();
                item.addProperty("id", Store.text(message, "id"));
                item.addProperty("type", TYPES.getOrDefault(target[0], TYPE_MINE));
                item.addProperty("relativeid", idrecord == null ? relativeid : Store.text(idrecord, "mediaid"));
                item.addProperty("content", Store.text(message, "content"));
                item.addProperty("status", Store.text(message, "status"));
                item.addProperty("addtime", Store.text(message, "dtime"));
                list.add(item);
            }
            return list;
        });
        // NotifyListPresenter: the user has read a message
        server.route("update_message_status.php", req -> {
            JsonObject message = store.need("messages", req.need("id"), "消息不存在");
            if (!Store.text(message, "uid").equals(req.need("userid"))) {
                throw new StubServer.Fail("消息不存在");
            }
            message.addProperty("status", "1");
            return null;
        });
    }

    /** The page (from 1) of pagesize rows that a request asks for. */
    private static List<JsonObject> page(List<JsonObject> rows, StubServer.Req req) {
        int size = Integer.parseInt(req.need("pagesize"));
        int from = (Integer.parseInt(req.need("page")) - 1) * size;
        return from >= rows.size() ? new ArrayList<>() : rows.subList(from, Math.min(rows.size(), from + size));
    }
}
