package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Mine: profile counts, settings, other users and follows, biosafety events, credits, find test (jobs 22-26).
 * Tables: userphotos (uploaded avatars: uid, url), attentions (uid follows attention_uid, dtime),
 * securitypics (uploaded event pictures: uid, url), securityincidents (uid, name, phone, address, remark,
 * picArr [{pic}], status "1" to handle, "2" verified, "3" done, addtime).
 */
final class Mine {

    /** A biosafety event holds one to six pictures. */
    private static final int MAX_PICS = 6;

    private Mine() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        // MineFragment, MainActivity, UserCenterActivity: what the user added, and its unread messages
        server.route("getStatisticalData.php", req -> {
            String uid = Store.text(store.user(req), "id");
            List<JsonObject> pictures = store.where("identifies", media -> uid.equals(Store.text(media, "uid")));
            // the provinces of the user's identified pictures, as MyRecordCityListActivity lists them
            Set<String> provinces = new TreeSet<>();
            pictures.forEach(media -> provinces.add(Store.text(media, "province")));
            provinces.remove("");
            long asked = pictures.stream().filter(media -> "1".equals(Store.text(media, "isid"))).count();
            int identified = store.where("idrecords", row -> uid.equals(Store.text(row, "uid"))).size();
            JsonObject answer = new JsonObject();
            answer.addProperty("cityCount", String.valueOf(provinces.size()));
            answer.addProperty("recordCount", String.valueOf(store.where("records", record -> published(record, uid)).size()));
            answer.addProperty("identifyCount", String.valueOf(asked + identified));
            answer.addProperty("msgCount", String.valueOf(store.where("messages", message -> uid.equals(Store.text(message, "uid"))
                    && "0".equals(Store.text(message, "status"))).size()));
            return answer;
        });
        // UploadImgPresenter: a new avatar picture
        server.route("upload_userphoto.php", req -> upload(store, req, "userphotos"));
        // AccountPresenter: the uploaded picture becomes the user's avatar
        server.route("updatePhoto.php", req -> {
            JsonObject user = store.user(req);
            String photoid = Store.text(JsonParser.parseString(req.need("pic")).getAsJsonObject(), "photoid");
            String url = Store.text(store.need("userphotos", photoid, "图片未上传"), "url");
            user.addProperty("profile_picture", url);
            user.addProperty("avatar", url);
            JsonObject answer = new JsonObject();
            answer.addProperty("photo", url);
            return answer;
        });
        // AlertNamePresenter
        server.route("updateNickName.php", req -> {
            store.user(req).addProperty("nickname", req.need("nickname"));
            return null;
        });
        // AlertNameActivity (UpdateMobileBean): the phone number that the user logs in with
        server.route("updateMobile.php", req -> {
            JsonObject user = store.user(req);
            String mobile = req.need("mobile");
            JsonObject owner = store.first("users", "mobile", mobile);
            if (owner != null && owner != user) {
                throw new StubServer.Fail("该手机号已被使用");
            }
            user.addProperty("mobile", mobile);
            return null;
        });
        // UserCenterActivity: follows the user of attentionuid, or stops following
        server.route("addAttention.php", req -> {
            String uid = Store.text(store.need("users", req.need("userid"), "用户不存在"), "id");
            String other = Store.text(store.need("users", req.need("attentionuid"), "用户不存在"), "id");
            if (uid.equals(other)) {
                throw new StubServer.Fail("不能关注自己");
            }
            if (!store.table("attentions").removeIf(row -> follows(row, uid, other))) {
                JsonObject row = store.insert("attentions", new JsonObject());
                row.addProperty("uid", uid);
                row.addProperty("attention_uid", other);
                row.addProperty("dtime", Store.now());
            }
            return null;
        });
        // AttentionPresenter: type 1 the users the user follows, type 2 the users who follow it; newest first
        server.route("myAttention.php", req -> {
            String uid = Store.text(store.user(req), "id");
            boolean fans = "2".equals(req.get("type"));
            List<JsonObject> rows = store.where("attentions", row -> uid.equals(Store.text(row, fans ? "attention_uid" : "uid")));
            rows.sort(Comparator.comparingInt((JsonObject row) -> Integer.parseInt(Store.text(row, "id"))).reversed());
            return page(req, rows, row -> {
                JsonObject user = Account.userInfo(store, store.first("users", "id", Store.text(row, fans ? "uid" : "attention_uid")));
                JsonObject item = new JsonObject();
                item.addProperty("attentionuid", Store.text(user, "id"));
                Records.copy(user, item, "nickname", "profile_picture", "levelIndex");
                return item;
            });
        });
        // SafeRecordPresenter: a picture of a biosafety event
        server.route("upload_securityincidents_pic.php", req -> upload(store, req, "securitypics"));
        // SafeRecordPresenter: a new biosafety event with the uploaded pictures of picarr
        server.route("add_securityincidents.php", req -> {
            String uid = Store.text(store.user(req), "id");
            JsonArray pics = JsonParser.parseString(req.need("picarr")).getAsJsonArray();
            if (pics.size() == 0 || pics.size() > MAX_PICS) {
                throw new StubServer.Fail("请添加1到" + MAX_PICS + "张图片");
            }
            JsonObject row = new JsonObject();
            row.addProperty("uid", uid);
            for (String key : new String[]{"name", "phone", "address", "remark"}) {
                row.addProperty(key, req.need(key));
            }
            JsonArray picArr = new JsonArray();
            for (JsonElement item : pics) {
                JsonObject pic = new JsonObject();
                pic.addProperty("pic", Store.text(store.need("securitypics",
                        Store.text(item.getAsJsonObject(), "photoid"), "图片未上传"), "url"));
                picArr.add(pic);
            }
            row.add("picArr", picArr);
            row.addProperty("status", "1");
            row.addProperty("addtime", Store.now());
            store.insert("securityincidents", row);
            return null;
        });
        // SafeRecordListPresenter: the user's events, newest first
        server.route("getSecurityincidents.php", req -> {
            String uid = Store.text(store.user(req), "id");
            List<JsonObject> rows = store.where("securityincidents", row -> uid.equals(Store.text(row, "uid")));
            rows.sort(Comparator.comparingInt((JsonObject row) -> Integer.parseInt(Store.text(row, "id"))).reversed());
            return page(req, rows, row -> {
                JsonObject item = new JsonObject();
                Records.copy(row, item, "id", "name", "address", "addtime", "status");
                item.add("picArr", row.get("picArr").deepCopy());
                return item;
            });
        });
        // SafeRecordPresenter: one event
        server.route("getSecurityincidentsInfo.php", req -> {
            JsonObject info = store.need("securityincidents", req.need("id"), "事件不存在").deepCopy();
            info.remove("uid");
            return info;
        });
        // ScorePresenter: the users ranked by their credits, with their published records and species
        server.route("get_credits_list.php", req -> {
            List<JsonObject> users = new ArrayList<>(store.table("users"));
            users.sort(Comparator.comparingInt((JsonObject user) -> user.get("score").getAsInt()).reversed());
            return page(req, users, user -> {
                String uid = Store.text(user, "id");
                JsonObject info = Account.userInfo(store, user);
                JsonObject item = new JsonObject();
                item.addProperty("index", String.valueOf(users.indexOf(user) + 1));
                Records.copy(info, item, "nickname", "levelIndex", "leveldesc");
                item.addProperty("avatar", Store.text(info, "profile_picture"));
                item.addProperty("recordcount", String.valueOf(store.where("records", record -> published(record, uid)).size()));
                item.addProperty("wzcount", String.valueOf(publishedPics(store, uid).stream()
                        .map(pic -> Store.text(pic, "name")).filter(name -> !name.isEmpty()).distinct().count()));
                return item;
            });
        });
    }

    /** UserCenterActivity (getUserInfo.php with attentionuid): the viewed user, and whether uid follows it. */
    static JsonObject viewedUser(Store store, String uid, String attentionuid) {
        JsonObject info = Account.userInfo(store, store.need("users", attentionuid, "用户不存在"));
        boolean follows = store.table("attentions").stream().anyMatch(row -> follows(row, uid, attentionuid));
        info.addProperty("isattention", follows ? "1" : "0");
        return info;
    }

    private static boolean follows(JsonObject row, String uid, String other) {
        return uid.equals(Store.text(row, "uid")) && other.equals(Store.text(row, "attention_uid"));
    }

    /** An uploaded picture of field "pic", kept in the table as UploadImgEntity gives it back. */
    private static JsonObject upload(Store store, StubServer.Req req, String table) {
        String uid = Store.text(store.user(req), "id");
        String url = req.files.get("pic");
        if (url == null) {
            throw new StubServer.Fail("请选择图片");
        }
        JsonObject row = store.insert(table, new JsonObject());
        row.addProperty("uid", uid);
        row.addProperty("url", url);
        JsonObject answer = new JsonObject();
        answer.addProperty("photoid", Store.text(row, "id"));
        answer.addProperty("photo_abspath", url);
        return answer;
    }

    private static boolean published(JsonObject record, String uid) {
        return uid.equals(Store.text(record, "uid")) && Records.PUBLISHED.equals(Store.text(record, "status"));
    }

    /** The user's pictures in its published records. */
    private static List<JsonObject> publishedPics(Store store, String uid) {
        return store.where("recordpics", pic -> {
            JsonObject record = store.first("records", "id", Store.text(pic, "recordid"));
            return record != null && published(record, uid);
        });
    }

    /** The page (from 1) of pagesize rows that a request asks for, each as the app reads it. */
    private static <T> List<T> page(StubServer.Req req, List<JsonObject> rows, Function<JsonObject, T> item) {
        return Records.page(rows, req).stream().map(item).collect(Collectors.toList());
    }
}
