/*
 * Route handlers for identification, comments, praise, reports, shares and history, registered on
 * the stub server and reading and changing rows of its shared Store. A picture is first stored
 * through upload_indentify_pic.php, which keeps its mean colour, and autoIndentify.php then needs
 * its photoid. identify scores every species of the picture's group in identify_species by colour
 * similarity, also against other pictures already named that species, and keeps the best five.
 * post names a picture by its most backed identification, and the page helper cuts lists into
 * pages of ten rows when pagesize is empty.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

/**
 * Identification: identify a photo, ask others, appraisals, history (jobs 18-21), and the praise,
 * comment and report paths that records and project records share with it.
 * Tables: identify_pics (uploaded pictures with their mean colour), identifies (one identified
 * picture: uid, mediapath, groupsid, lat, lng, color, candidates, the confirmed species/species_cn,
 * isid "1" while others are asked, history "0" once dropped from the history), idrecords (one
 * user's identification of a post: uid, mediaid, species, species_cn), identify_comments,
 * praises (uid with recordid or idrecordid), comments (project records: uid, picid, comment),
 * reports, shares.
 * Identifying compares the picture's mean colour with the colour of each species of the chosen
 * group in identify.json and with the pictures already confirmed as that species.
 */
final class Identify {

    private Identify() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        // UploadImgPresenter: the picture to identify, with its mean colour
        server.route("upload_indentify_pic.php", req -> {
            String uid = Store.text(store.user(req), "id");
            String url = req.files.get("pic");
            if (url == null) {
                throw new StubServer.Fail("缺少图片");
            }
            JsonObject pic = store.insert("identify_pics", new JsonObject());
            pic.addProperty("uid", uid);
            pic.addProperty("url", url);
            pic.addProperty("color", meanColor(url));
            JsonObject answer = new JsonObject();
            answer.addProperty("photoid", Store.text(pic, "id"));
            answer.addProperty("photo_abspath", url);
            return answer;
        });
        // AppraisalPresenter: a new identified picture and its candidates
        server.route("autoIndentify.php", req -> {
            String uid = Store.text(store.user(req), "id");
            String photoid = Store.text(JsonParser.parseString(req.need("pic")).getAsJsonObject(), "photoid");
            JsonObject pic = store.need("identify_pics", photoid, "图片不存在");
            JsonObject media = new JsonObject();
            for (String key : new String[]{"groupsid", "lat", "lng", "projectid"}) {
                media.addProperty(key, req.get(key));
            }
            media.addProperty("uid", uid);
            media.addProperty("province", province(store, req.get("lat"), req.get("lng")));
            media.addProperty("mediapath", Store.text(pic, "url"));
            media.addProperty("color", Store.text(pic, "color"));
            media.addProperty("species", "");
            media.addProperty("species_cn", "");
            media.addProperty("isid", "0");
            media.addProperty("history", "1");
            media.addProperty("dtime", Store.now());
            store.insert("identifies", media).add("candidates", identify(store, media));
            JsonObject answer = result(media);
            if (media.getAsJsonArray("candidates").size() == 0) {
                // 类群没有可比的物种（如高手鉴定）：不自动识别，直接请别人鉴定，不给结果页
                media.addProperty("isid", "1");
                answer.addProperty("mediaid", "");
            }
            return answer;
        });
        // PubPresenter: identifies the owner's picture again
        server.route("reautoIndentify.php", req -> {
            JsonObject media = own(store, req, req.need("mediaid"));
            media.add("candidates", identify(store, media));
            return result(media);
        });
        // ConfirmResultActivity: the owner takes one candidate as the species
        server.route("autoIndentifyConfirm.php", req -> {
            JsonObject media = own(store, req, req.need("mediaid"));
            media.addProperty("species", req.get("latinname"));
            media.addProperty("species_cn", req.need("chinesename"));
            return null;
        });
        // ConfirmResultActivity: asks others to identify the owner's picture
        server.route("askIdentify.php", req -> {
            own(store, req, req.need("mediaid")).addProperty("isid", "1");
            return null;
        });
        // RequestAppraisalFragment: withdraws the owner's request
        server.route("delMyPub.php", req -> {
            own(store, req, req.need("picid")).addProperty("isid", "0");
            return null;
        });
        // IdentifyListPresenter, UserAppraisalFragment: the asked posts, or one user's (isid 4)
        server.route("getIdentifyList.php", req -> {
            String uid = "4".equals(req.get("isid")) ? req.need("uid") : null;
            return page(req, newest(store.where("identifies", media -> "1".equals(Store.text(media, "isid"))
                    && (uid == null || uid.equals(Store.text(media, "uid"))))), media -> post(store, media));
        });
        // AppraisalDetailPresenter: one post
        server.route("getIdentifyInfo.php", req -> post(store, store.need("identifies", req.need("identifyId"), "鉴定不存在")));
        // AppraisalDetailPresenter: the identifications of a post, one row a species, most backed first
        server.route("indentifyDetail.php", req -> {
            JsonObject media = store.need("identifies", req.need("mediaid"), "鉴定不存在");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject record : store.where("idrecords", idrecord(media, null))) {
                if (rows.stream().noneMatch(row -> Store.text(row, "species_cn").equals(Store.text(record, "species_cn")))) {
                    rows.add(species(store, media, Store.text(record, "species_cn"), req.get("uid")));
                }
            }
            rows.sort(Comparator.comparingInt((JsonObject row) -> row.get("count").getAsInt()).reversed());
            JsonObject answer = new JsonObject();
            int users = store.where("idrecords", idrecord(media, null)).size();
            answer.addProperty("commentdesc", users == 0 ? "还没有人鉴定，等你来鉴定" : "已有" + users + "人参与鉴定，结果仅供参考");
            answer.add("idrecorddata", page(req, rows, row -> row));
            return answer;
        });
        // AppraisalDetailPresenter: a user's identification (type 2) or backing one (type 1);
        // one a user and post, the latest replacing the earlier
        server.route("addIdentify.php", req -> {
            JsonObject user = store.user(req);
            String uid = Store.text(user, "id");
            JsonObject media = store.need("identifies", req.need("mediaid"), "鉴定不存在");
            String speciesCn = req.need("speciesCn");
            boolean first = !store.table("idrecords").removeIf(idrecord(media, uid));
            JsonObject record = store.insert("idrecords", new JsonObject());
            record.addProperty("uid", uid);
            record.addProperty("mediaid", Store.text(media, "id"));
            record.addProperty("species", req.get("species"));
            record.addProperty("species_cn", speciesCn);
            record.addProperty("dtime", Store.now());
            if (first && "2".equals(req.get("type"))) {
                store.credit(uid, 2, "鉴定");
            }
            store.message(Store.text(media, "uid"), uid, "identify",
                    Store.text(user, "nickname") + "鉴定你的图片为" + speciesCn, "identifies:" + Store.text(media, "id"));
            return species(store, media, speciesCn, uid);
        });
        // AppraisalDetailPresenter: withdraws the user's identification of a post
        server.route("delIdrecord.php", req -> {
            JsonObject media = store.need("identifies", req.need("mediaid"), "鉴定不存在");
            store.table("idrecords").removeIf(idrecord(media, Store.text(store.user(req), "id")));
            return null;
        });
        // AppraisalDetailPresenter: comments of a post, newest first
        server.route("getComments.php", req -> page(req, newest(store.where("identify_comments",
                comment -> req.need("picid").equals(Store.text(comment, "picid")))), comment -> {
            JsonObject user = Account.userInfo(store, store.need("users", Store.text(comment, "uid"), "用户不存在"));
            JsonObject row = new JsonObject();
            row.addProperty("commentId", Store.text(comment, "id"));
            row.addProperty("userId", Store.text(user, "id"));
            row.addProperty("userName", Store.text(user, "nickname"));
            row.addProperty("userAvatar", Store.text(user, "profile_picture"));
            row.addProperty("levelIndex", Store.text(user, "levelIndex"));
            row.addProperty("comment", Store.text(comment, "comment"));
            row.addProperty("time", Store.text(comment, "dtime"));
            return row;
        }));
        // AppraisalDetailPresenter (a post), ProjectRecordDetailPresenter (a project record)
        server.route("addComments.php", req -> {
            JsonObject user = store.user(req);
            String picid = req.need("picid");
            String comment = req.get("comment").trim();
            if (comment.isEmpty()) {
                throw new StubServer.Fail("请填写评论内容");
            }
            JsonObject media = store.first("identifies", "id", picid);
            String table = media != null ? "identify_comments" : "comments";
            JsonObject target = media != null ? media : store.need("project_records", picid, "评论的内容不存在");
            JsonObject row = store.insert(table, new JsonObject());
            row.addProperty("uid", Store.text(user, "id"));
            row.addProperty("picid", picid);
            row.addProperty("comment", comment);
            row.addProperty("dtime", Store.now());
            store.message(Store.text(target, "uid"), Store.text(user, "id"), "comment",
                    Store.text(user, "nickname") + "评论了你：" + comment, (media != null ? "identifies:" : "project_records:") + picid);
            return null;
        });
        // AppraisalDetailPresenter: the author deletes a comment
        server.route("delComment.php", req -> {
            JsonObject comment = store.need("identify_comments", req.need("commentid"), "评论不存在");
            if (!Store.text(comment, "uid").equals(Store.text(store.user(req), "id"))) {
                throw new StubServer.Fail("只能删除自己的评论");
            }
            store.table("identify_comments").remove(comment);
            return null;
        });
        // RecordPresenter (recordid), AppraisalDetailPresenter (idrecordid): praise, again to take it back
        server.route("dianzan.php", req -> {
            JsonObject user = store.user(req);
            String key = req.params.containsKey("recordid") ? "recordid" : "idrecordid";
            String id = req.need(key);
            JsonObject target = store.need(key.equals("recordid") ? "records" : "idrecords", id, "点赞的内容不存在");
            Predicate<JsonObject> praise = row -> id.equals(Store.text(row, key));
            boolean like = !store.table("praises").removeIf(praise.and(row -> Store.text(user, "id").equals(Store.text(row, "uid"))));
            if (like) {
                JsonObject row = store.insert("praises", new JsonObject());
                row.addProperty("uid", Store.text(user, "id"));
                row.addProperty(key, id);
                row.addProperty("dtime", Store.now());
                store.message(Store.text(target, "uid"), Store.text(user, "id"), "praise", key.equals("recordid")
                        ? "赞了你的记录：" + Store.text(target, "title") : "赞了你的鉴定", (key.equals("recordid") ? "records:" : "idrecords:") + id);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("count", String.valueOf(store.where("praises", praise).size()));
            answer.addProperty("islike", like);
            return answer;
        });
        // ReportPresenter: a user reports a picture
        server.route("report.php", req -> {
            String uid = Store.text(store.user(req), "id");
            String mediaid = req.need("mediaid");
            JsonObject row = store.insert("reports", new JsonObject());
            row.addProperty("uid", uid);
            row.addProperty("mediaid", mediaid);
            row.addProperty("dtime", Store.now());
            return null;
        });
        // ShareUtils: a finished share
        server.route("share.php", req -> {
            JsonObject row = store.insert("shares", new JsonObject());
            for (String key : new String[]{"uid", "mediaid", "platform"}) {
                row.addProperty(key, req.get(key));
            }
            row.addProperty("dtime", Store.now());
            return null;
        });
        // MyAppraisalHistoryPresenter: a user's identified pictures, newest first
        server.route("identifyHistory.php", req -> page(req, newest(store.where("identifies",
                media -> req.need("uid").equals(Store.text(media, "uid")) && "1".equals(Store.text(media, "history")))), media -> {
            JsonObject row = result(media);
            JsonArray candidates = media.getAsJsonArray("candidates");
            JsonObject best = Store.text(media, "species_cn").isEmpty() && candidates.size() > 0 ? candidates.get(0).getAsJsonObject() : null;
            row.addProperty("species", best == null ? Store.text(media, "species") : Store.text(best, "species"));
            row.addProperty("species_cn", best == null ? Store.text(media, "species_cn") : Store.text(best, "speciesCn"));
            row.addProperty("id", Store.text(media, "id"));
            row.addProperty("mediapath", Store.text(media, "mediapath"));
            row.addProperty("groupsname_c", groupName(store, Store.text(media, "groupsid")));
            row.addProperty("location", "");
            row.addProperty("dtime", Store.text(media, "dtime"));
            row.add("idrecorddata", row.remove("autodata"));
            return row;
        }));
        // MyAppraisalHistoryPresenter: the owner drops a picture from the history
        server.route("delIdentifyHistory.php", req -> {
            own(store, req, req.need("id")).addProperty("history", "0");
            return null;
        });
        // MyAppraisalPresenter: the posts a user identified, latest identification first
        server.route("myIndentify.php", req -> {
            List<JsonObject> posts = new ArrayList<>();
            for (JsonObject record : newest(store.where("idrecords", row -> req.need("uid").equals(Store.text(row, "uid"))))) {
                JsonObject media = store.first("identifies", "id", Store.text(record, "mediaid"));
                if (media != null && !posts.contains(media)) {
                    posts.add(media);
                }
            }
            return page(req, posts, media -> post(store, media));
        });
        // CityRecordPresenter (MyRecordCityListActivity): a user's identified pictures grouped by province
        server.route("getIdentifypicByCity.php", req -> {
            Map<String, JsonArray> byProvince = new TreeMap<>();
            for (JsonObject media : newest(store.where("identifies", media -> req.need("uid").equals(Store.text(media, "uid"))))) {
                byProvince.computeIfAbsent(Store.text(media, "province"), key -> new JsonArray()).add(cityPic(store, media));
            }
            byProvince.remove("");
            JsonArray list = new JsonArray();
            byProvince.forEach((province, pics) -> {
                JsonObject group = new JsonObject();
                group.addProperty("province", province);
                group.add("piclist", pics);
                list.add(group);
            });
            return list;
        });
        // CityRecordPresenter (MyRecordCityDetailActivity): those of one province, in pages
        server.route("getMediaByProvinceUid.php", req -> page(req, newest(store.where("identifies",
                media -> req.need("uid").equals(Store.text(media, "uid")) && req.get("province").equals(Store.text(media, "province")))),
                media -> cityPic(store, media)));
    }

    /** The province (of record_cities in records.json) whose centre is nearest, "" without a location. */
    private static String province(Store store, String lat, String lng) {
        if (lat.isEmpty() || lng.isEmpty()) {
            return "";
        }
        double y = Double.parseDouble(lat);
        double x = Double.parseDouble(lng);
        String nearest = "";
        double best = Double.MAX_VALUE;
        for (JsonElement element : store.data.getAsJsonArray("record_cities")) {
            JsonObject province = element.getAsJsonObject();
            double distance = Math.pow(y - province.get("lat").getAsDouble(), 2) + Math.pow(x - province.get("lng").getAsDouble(), 2);
            if (distance < best) {
                best = distance;
                nearest = Store.text(province, "name");
            }
        }
        return nearest;
    }

    /** A user's own identified picture as a post, named by the owner's confirmed species until others identify it. */
    private static JsonObject cityPic(Store store, JsonObject media) {
        JsonObject row = post(store, media);
        if (Store.text(row, "identfyName").isEmpty() && !Store.text(media, "species_cn").isEmpty()) {
            row.addProperty("isid", "3");
            row.addProperty("species", Store.text(media, "species"));
            row.addProperty("species_cn", Store.text(media, "species_cn"));
            row.addProperty("identfyName", Store.text(media, "species_cn"));
            row.addProperty("identfyNameEn", Store.text(media, "species"));
        }
        return row;
    }

    /** The post that the request names, when the requesting user owns it. */
    private static JsonObject own(Store store, StubServer.Req req, String id) {
        JsonObject media = store.need("identifies", id, "鉴定不存在");
        if (!Store.text(media, "uid").equals(Store.text(store.user(req), "id"))) {
            throw new StubServer.Fail("不是你发布的图片");
        }
        return media;
    }

    /** AutoIndentifyResp: the picture's id and its candidates. */
    private static JsonObject result(JsonObject media) {
        JsonObject answer = new JsonObject();
        answer.addProperty("mediaid", Store.text(media, "id"));
        JsonArray candidates = media.getAsJsonArray("candidates").deepCopy();
        for (JsonElement candidate : candidates) {
            candidate.getAsJsonObject().addProperty("mediaid", Store.text(media, "id"));
        }
        answer.add("autodata", candidates);
        return answer;
    }

    /** The species of the picture's group, the closest in colour first (at most five). */
    private static JsonArray identify(Store store, JsonObject media) {
        int[] color = rgb(Store.text(media, "color"));
        List<JsonObject> candidates = new ArrayList<>();
        for (JsonElement element : store.data.getAsJsonArray("identify_species")) {
            JsonObject species = element.getAsJsonObject();
            if (!Store.text(species, "groupsid").equals(Store.text(media, "groupsid"))) {
                continue;
            }
            double score = similarity(color, rgb(Store.text(species, "color")));
            String pic = "";
            for (JsonObject other : store.where("identifies", row -> row != media
                    && Store.text(row, "species_cn").equals(Store.text(species, "speciesCn")))) {
                score = Math.max(score, similarity(color, rgb(Store.text(other, "color"))));
                pic = Store.text(other, "mediapath");
            }
            JsonObject candidate = new JsonObject();
            candidate.addProperty("recordid", "");
            candidate.addProperty("species", Store.text(species, "species"));
            candidate.addProperty("speciesCn", Store.text(species, "speciesCn"));
            candidate.addProperty("score", String.format(Locale.ROOT, "%.4f", score));
            candidate.addProperty("pic_big", pic);
            candidates.add(candidate);
        }
        candidates.sort(Comparator.comparing((JsonObject candidate) -> Store.text(candidate, "score")).reversed());
        JsonArray answer = new JsonArray();
        candidates.stream().limit(5).forEach(answer::add);
        return answer;
    }

    /** 1 for the same colour, 0 for black against white. */
    private static double similarity(int[] a, int[] b) {
        double distance = Math.sqrt(Math.pow(a[0] - b[0], 2) + Math.pow(a[1] - b[1], 2) + Math.pow(a[2] - b[2], 2));
        return 1 - distance / Math.sqrt(3 * 255 * 255);
    }

    private static int[] rgb(String hex) {
        int value = Integer.parseInt(hex.substring(1), 16);
        return new int[]{value >> 16 & 0xFF, value >> 8 & 0xFF, value & 0xFF};
    }

    /** The mean colour (#rrggbb) of a picture that this server keeps. */
    private static String meanColor(String url) {
        BufferedImage image;
        try (InputStream in = new URL(url).openStream()) {
            image = ImageIO.read(in);
        } catch (Exception e) {
            image = null;
        }
        if (image == null) {
            throw new StubServer.Fail("无法识别该照片");
        }
        long[] sum = new long[3];
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int pixel = image.getRGB(x, y);
                sum[0] += pixel >> 16 & 0xFF;
                sum[1] += pixel >> 8 & 0xFF;
                sum[2] += pixel & 0xFF;
            }
        }
        long count = (long) image.getWidth() * image.getHeight();
        return String.format("#%02x%02x%02x", sum[0] / count, sum[1] / count, sum[2] / count);
    }

    /** The identifications of a post, or one user's. */
    private static Predicate<JsonObject> idrecord(JsonObject media, String uid) {
        return row -> Store.text(row, "mediaid").equals(Store.text(media, "id"))
                && (uid == null || uid.equals(Store.text(row, "uid")));
    }

    /** One species row of a post's identifications (IdentifyDetailResult) as user uid sees it. */
    private static JsonObject species(Store store, JsonObject media, String speciesCn, String uid) {
        List<JsonObject> records = store.where("idrecords", idrecord(media, null).and(row -> speciesCn.equals(Store.text(row, "species_cn"))));
        JsonObject row = new JsonObject();
        row.addProperty("idrecordid", records.isEmpty() ? "" : Store.text(records.get(0), "id"));
        row.addProperty("mediaid", Store.text(media, "id"));
        row.addProperty("species_cn", speciesCn);
        row.addProperty("species", records.isEmpty() ? "" : Store.text(records.get(0), "species"));
        row.addProperty("count", records.size());
        row.addProperty("pic", "");
        StringBuilder names = new StringBuilder();
        String role = "1";
        boolean select = false;
        for (JsonObject record : records) {
            JsonObject user = store.need("users", Store.text(record, "uid"), "用户不存在");
            names.append(Store.text(user, "nickname")).append(',');
            role = "2".equals(Store.text(user, "role")) ? "2" : role;
            select |= Store.text(user, "id").equals(uid);
        }
        for (JsonObject other : store.where("identifies", other -> speciesCn.equals(Store.text(other, "species_cn")))) {
            row.addProperty("pic", Store.text(other, "mediapath"));
        }
        row.addProperty("desc", records.isEmpty() ? "" : names + "认为是" + speciesCn);
        row.addProperty("isSelect", select ? "1" : "0");
        row.addProperty("userrole", role);
        return row;
    }

    /** A post as the lists show it (IdentifyResult), named by its most backed identification. */
    private static JsonObject post(Store store, JsonObject media) {
        JsonObject owner = Account.userInfo(store, store.need("users", Store.text(media, "uid"), "用户不存在"));
        List<JsonObject> records = store.where("idrecords", idrecord(media, null));
        JsonObject top = null;
        int topCount = 0;
        for (JsonObject record : records) {
            int count = (int) records.stream().filter(row -> Store.text(row, "species_cn").equals(Store.text(record, "species_cn"))).count();
            if (count > topCount) {
                top = record;
                topCount = count;
            }
        }
        JsonObject row = new JsonObject();
        for (String key : new String[]{"id", "mediapath", "lat", "lng", "dtime"}) {
            row.addProperty(key, Store.text(media, key));
        }
        for (String key : new String[]{"nickname", "profile_picture", "level", "levelname", "leveldesc", "levelIndex"}) {
            row.add(key, owner.get(key));
        }
        row.addProperty("photographer", Store.text(owner, "nickname"));
        row.addProperty("mediatype", "1");
        row.addProperty("status", "1");
        row.addProperty("location", "");
        row.addProperty("groups", Store.text(media, "groupsid"));
        row.addProperty("groupsname_c", groupName(store, Store.text(media, "groupsid")));
        row.addProperty("isid", top == null ? Store.text(media, "isid") : "3");
        row.addProperty("species", top == null ? "" : Store.text(top, "species"));
        row.addProperty("species_cn", top == null ? "" : Store.text(top, "species_cn"));
        row.addProperty("identfyName", top == null ? "" : Store.text(top, "species_cn"));
        row.addProperty("identfyNameEn", top == null ? "" : Store.text(top, "species"));
        row.addProperty("identfyCount", String.valueOf(records.size()));
        row.addProperty("percent", records.isEmpty() ? "" : topCount * 100 / records.size() + "%");
        return row;
    }

    /** The group's Chinese name in the groups of groups.php (records.json). */
    private static String groupName(Store store, String groupsid) {
        for (JsonElement group : store.data.getAsJsonArray("record_groups")) {
            if (groupsid.equals(Store.text(group.getAsJsonObject(), "id"))) {
                return Store.text(group.getAsJsonObject(), "name_c");
            }
        }
        return "";
    }

    /** Newest rows first (their ids grow with time). */
    private static List<JsonObject> newest(List<JsonObject> rows) {
        rows.sort(Comparator.comparingInt((JsonObject row) -> Integer.parseInt(Store.text(row, "id"))).reversed());
        return rows;
    }

    /** The request's page (page from 1, pagesize rows), each row as shown. */
    private static JsonArray page(StubServer.Req req, List<JsonObject> rows, Function<JsonObject, JsonObject> show) {
        int size = req.get("pagesize").isEmpty() ? 10 : Integer.parseInt(req.get("pagesize"));
        int from = (Math.max(1, req.get("page").isEmpty() ? 1 : Integer.parseInt(req.get("page"))) - 1) * size;
        JsonArray answer = new JsonArray();
        rows.stream().skip(from).limit(size).map(show).forEach(answer::add);
        return answer;
    }
}
