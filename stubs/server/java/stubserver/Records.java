/*
 * Answers record requests from a Store's JSON tables: creating and updating records, listing
 * published records and a user's own ones, deleting them, and looking up species, groups,
 * licences, tags and cities. Pictures live in their own table, linked by recordid. An upload is
 * first kept apart as a recorduploads row, and addRecordPic.php turns it into a picture in a named
 * picture group. After pictures are added, edited or deleted, sync copies their URLs and the first
 * picture's names and group back onto the record, which the list answers read.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Records: add, browse and filter, detail, my records and drafts, by city (jobs 10-14).
 * Read-only data (record_species, record_groups, record_licenses, record_tags, record_cities with each province's
 * centre) is in records.json.
 */
final class Records {

    // records: id, uid, status ("1" published, "2" draft: RecordStatus), title, comments, rdate (as typed), province,
    // county (city), address, lat, lng (numbers), dtime (seconds: saved, or first published), species_cn, species,
    // groupsid (of the first picture), pics (its picture URLs in order), published ("1" once credited)
    static final String PUBLISHED = "1";
    static final String DRAFT = "2";
    /** Credits for publishing a record. */
    private static final int PUBLISH_POINTS = 5;

    private Records() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        // praises (dianzan.php, answered by Identify): uid, recordid, dtime
        // recordpics: id (picid), recordid, uid, pic, picgroup, groupsid, name, species, picnum, desc, licenseid, isid
        // ("3" identified, "1" to identify), tag, tagid, lat, lng, dtime; recorduploads: id, uid, recordid, url, lat, lng
        server.route("groups.php", req -> store.read("record_groups"));
        server.route("getCopyright.php", req -> store.read("record_licenses"));
        server.route("getTag.php", req -> store.read("record_tags"));
        server.route("getCityList.php", req -> store.read("record_cities"));
        // BiologyNamePresenter: the name search of an outside species service, answered in that service's own form
        // {code, msg, names} (StubServer sends the answer of a path without ".php" as it is, without the envelope)
        server.route("getNameByKeyword", req -> {
            String word = req.get("keyword").toLowerCase(Locale.ROOT);
            JsonArray names = new JsonArray();
            for (JsonElement species : store.data.getAsJsonArray("record_species")) {
                if (!word.isEmpty() && (text(species, "name_c").contains(word)
                        || text(species, "name").toLowerCase(Locale.ROOT).contains(word))) {
                    names.add(species.deepCopy());
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 200);
            answer.addProperty("msg", "");
            answer.add("names", names);
            return answer;
        });
        // RecordAddPresenter: a new record, or an update of the record of recordId; recordstatus 1 publishes
        server.route("addRecord.php", req -> {
            JsonObject user = store.user(req);
            String uid = Store.text(user, "id");
            JsonObject record;
            if (req.get("recordId").isEmpty()) {
                record = store.insert("records", new JsonObject());
                record.addProperty("uid", uid);
                record.addProperty("dtime", Store.now());
                sync(store, record);
            } else {
                record = own(store, req.get("recordId"), uid);
            }
            record.addProperty("status", PUBLISHED.equals(req.get("recordstatus")) ? PUBLISHED : DRAFT);
            record.addProperty("title", req.need("title"));
            record.addProperty("comments", req.get("comments"));
            record.addProperty("rdate", req.get("rdate"));
            record.addProperty("province", req.get("province"));
            record.addProperty("county", req.get("county"));
            record.addProperty("address", req.get("location"));
            record.addProperty("lat", number(req.get("lat")));
            record.addProperty("lng", number(req.get("lng")));
            if (PUBLISHED.equals(Store.text(record, "status")) && !record.has("published")) {
                record.addProperty("published", "1");
                record.addProperty("dtime", Store.now());
                store.credit(uid, PUBLISH_POINTS, "发布记录");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("id", Store.text(record, "id"));
            return answer;
        });
        // RecordPresenter (RecordBean): published records, newest first, filtered by date, province, city and place
        server.route("record.php", req -> {
            String start = req.get("starttime");
            String end = req.get("endtime");
            List<JsonObject> found = newest(store.where("records", record -> PUBLISHED.equals(Store.text(record, "status"))
                    && (start.isEmpty() || day(record).compareTo(start) >= 0)
                    && (end.isEmpty() || day(record).compareTo(end) <= 0)
                    && matches(record, "province", req.get("province"))
                    && matches(record, "county", req.get("county"))
                    && Store.text(record, "address").contains(req.get("location"))));
            JsonArray list = new JsonArray();
            for (JsonObject record : page(found, req)) {
                JsonObject item = person(store, record);
                copy(record, item, "id", "uid", "title", "comments", "province", "county");
                item.addProperty("dtime", time(record));
                JsonArray pics = new JsonArray();
                for (JsonObject pic : pics(store, record)) {
                    JsonObject entity = new JsonObject();
                    entity.addProperty("pic", Store.text(pic, "pic"));
                    entity.addProperty("small_pic", Store.text(pic, "pic"));
                    entity.addProperty("species_cn", Store.text(pic, "name"));
                    entity.addProperty("species", Store.text(pic, "species"));
                    pics.add(entity);
                }
                item.add("pic", pics);
                JsonArray likes = new JsonArray();
                boolean mine = false;
                for (JsonObject praise : store.where("praises", row -> Store.text(row, "recordid").equals(Store.text(record, "id")))) {
                    JsonObject like = new JsonObject();
                    like.addProperty("uid", Store.text(praise, "uid"));
                    like.addProperty("nickname", Store.text(store.first("users", "id", Store.text(praise, "uid")), "nickname"));
                    likes.add(like);
                    mine |= Store.text(praise, "uid").equals(req.get("uid"));
                }
                item.add("likedata", likes);
                item.addProperty("islike", mine);
                list.add(item);
            }
            return list;
        });
        // MyRecordPresenter, RecordDraftPresenter: a user's records of one status, newest first
        server.route("myrecord.php", req -> {
            String uid = req.need("uid");
            String status = req.need("recordstatus");
            JsonArray list = new JsonArray();
            for (JsonObject record : page(newest(store.where("records", record -> Store.text(record, "uid").equals(uid)
                    && Store.text(record, "status").equals(status))), req)) {
                JsonObject item = person(store, record);
                copy(record, item, "id", "uid", "title", "comments", "rdate", "province", "county", "lat", "lng",
                        "dtime", "species", "species_cn");
                item.addProperty("locality", Store.text(record, "address"));
                JsonArray pics = record.getAsJsonArray("pics");
                item.addProperty("pic", pics.size() > 0 ? pics.get(0).getAsString() : "");
                item.addProperty("small_pic", Store.text(item, "pic"));
                list.add(item);
            }
            return list;
        });
        // MyRecordPresenter, RecordDraftPresenter, CityRecordPresenter: a record goes with its pictures and praise
        server.route("delRecord.php", req -> {
            JsonObject record = store.need("records", req.need("recordid"), "记录不存在");
            String id = Store.text(record, "id");
            store.table("records").remove(record);
            store.table("recordpics").removeIf(pic -> Store.text(pic, "recordid").equals(id));
            store.table("praises").removeIf(praise -> Store.text(praise, "recordid").equals(id));
            return null;
        });
        // RecordAddPresenter: the record with its pictures in groups, to edit
        server.route("getRecordInfo.php", req -> {
            JsonObject record = store.need("records", req.need("recordid"), "记录不存在");
            JsonArray groups = new JsonArray();
            for (List<JsonObject> group : groups(store, record).values()) {
                JsonObject entity = new JsonObject();
                entity.add("groupPic", images(store, group));
                groups.add(entity);
            }
            JsonObject answer = new JsonObject();
            answer.add("recordData", info(store, record));
            answer.add("recordpic", groups);
            return answer;
        });
        // RecordAddPresenter (RecordDetailActivity): the record with a header of each picture group
        server.route("getRecordInfo_new.php", req -> {
            JsonObject record = store.need("records", req.need("recordid"), "记录不存在");
            JsonArray groups = new JsonArray();
            for (List<JsonObject> group : groups(store, record).values()) {
                JsonObject first = group.get(0);
                JsonObject entity = new JsonObject();
                entity.addProperty("name", Store.text(first, "name"));
                entity.addProperty("latinname", Store.text(first, "species"));
                entity.addProperty("picnum", Store.text(first, "picnum"));
                entity.addProperty("desc", Store.text(first, "desc"));
                entity.add("groupPic", images(store, group));
                groups.add(entity);
            }
            JsonObject answer = new JsonObject();
            answer.add("recordData", info(store, record));
            answer.add("picGroupData", groups);
            return answer;
        });
        // UploadRecordImgPresenter: one picture file of a record, kept until addRecordPic.php names it
        server.route("upload_recordpic.php", req -> {
            String url = req.files.get("pic");
            if (url == null) {
                throw new StubServer.Fail("请选择图片");
            }
            JsonObject upload = store.insert("recorduploads", new JsonObject());
            upload.addProperty("uid", Store.text(store.user(req), "id"));
            upload.addProperty("recordid", req.get("recordid"));
            upload.addProperty("url", url);
            upload.addProperty("lat", number(req.get("lat")));
            upload.addProperty("lng", number(req.get("lng")));
            JsonObject answer = new JsonObject();
            answer.addProperty("photoid", Store.text(upload, "id"));
            answer.addProperty("photo_abspath", url);
            return answer;
        });
        // RecordImgPresenter: the uploaded pictures of picarr join the record as one picture group
        server.route("addRecordPic.php", req -> {
            String uid = Store.text(store.user(req), "id");
            JsonObject record = own(store, req.need("recordid"), uid);
            List<JsonObject> added = new ArrayList<>();
            for (JsonElement item : JsonParser.parseString(req.need("picarr")).getAsJsonArray()) {
                JsonObject upload = store.need("recorduploads", text(item, "photoid"), "图片未上传");
                JsonObject pic = store.insert("recordpics", new JsonObject());
                pic.addProperty("recordid", Store.text(record, "id"));
                pic.addProperty("uid", uid);
                pic.addProperty("pic", Store.text(upload, "url"));
                pic.addProperty("picgroup", req.need("picgroup"));
                copy(upload, pic, "lat", "lng");
                pic.addProperty("tag", "");
                pic.addProperty("dtime", Store.now());
                edit(req, pic);
                added.add(pic);
            }
            sync(store, record);
            return images(store, added);
        });
        // RecordImgPresenter: one field of a picture group changed at once (name, group, licence or identification)
        server.route("editRecordPicInfo.php", req -> {
            JsonObject record = store.need("records", req.need("recordid"), "记录不存在");
            for (JsonObject pic : group(store, record, req.need("picgroup"))) {
                edit(req, pic);
            }
            sync(store, record);
            return null;
        });
        // RecordAddImgActivity "完成": the form's values for the whole picture group
        server.route("updateMediaByPicGroup.php", req -> {
            JsonObject record = store.need("records", req.need("recordid"), "记录不存在");
            if (req.params.containsKey("speciescn")) {
                req.params.put("name", req.get("speciescn"));
            }
            if (req.params.containsKey("picdesc")) {
                req.params.put("desc", req.get("picdesc"));
            }
            for (JsonObject pic : group(store, record, req.need("picgroup"))) {
                edit(req, pic);
            }
            sync(store, record);
            return null;
        });
        // RecordImgPresenter: the habitat tag of one picture
        server.route("updatePicTagId.php", req -> {
            JsonObject pic = store.need("recordpics", req.need("picid"), "图片不存在");
            JsonObject tag = tag(store.data.getAsJsonArray("record_tags"), req.need("tagid"));
            if (tag == null) {
                throw new StubServer.Fail("标签不存在");
            }
            pic.addProperty("tagid", Store.text(tag, "id"));
            pic.addProperty("tag", Store.text(tag, "name"));
            return null;
        });
        // RecordDelPicRequest: the owner deletes one picture of a record
        server.route("delRecordPic.php", req -> {
            JsonObject pic = store.need("recordpics", req.need("picid"), "图片不存在");
            JsonObject record = own(store, Store.text(pic, "recordid"), req.need("uid"));
            store.table("recordpics").remove(pic);
            sync(store, record);
            return null;
        });
        // RecordPresenter (GalleryFragment): the pictures of a record
        server.route("getRecordPics.php", req -> {
            JsonArray list = new JsonArray();
            JsonObject record = store.first("records", "id", req.need("recordid"));
            if (record != null) {
                for (JsonObject pic : pics(store, record)) {
                    JsonObject item = person(store, record);
                    item.addProperty("id", Store.text(pic, "id"));
                    item.addProperty("mediapath", Store.text(pic, "pic"));
                    String url = Store.text(pic, "pic");
                    item.addProperty("mediatype", url.contains(".") ? url.substring(url.lastIndexOf('.')) : "");
                    item.addProperty("medianame", Store.text(pic, "desc"));
                    item.addProperty("isid", Store.text(pic, "isid"));
                    item.addProperty("dtime", time(pic));
                    list.add(item);
                }
            }
            return list;
        });
        // AllBiologyPresenter (SelectCityActivity): every species, with its newest published picture
        server.route("getAllBiology.php", req -> {
            JsonArray list = new JsonArray();
            for (JsonElement species : store.data.getAsJsonArray("record_species")) {
                List<JsonObject> pics = published(store, pic -> Store.text(pic, "name").equals(text(species, "name_c")));
                JsonObject item = new JsonObject();
                item.addProperty("chinesename", text(species, "name_c"));
                item.addProperty("latinname", text(species, "name"));
                item.addProperty("mediaid", pics.isEmpty() ? "" : Store.text(pics.get(0), "id"));
                item.addProperty("pic", pics.isEmpty() ? "" : Store.text(pics.get(0), "pic"));
                list.add(item);
            }
            return list;
        });
        // SearchPresenter (SelectCityActivity): the published pictures of a species name
        server.route("search.php", req -> {
            String name = req.need("name");
            return finds(store, published(store, pic -> name.equals(Store.text(pic, "name"))
                    || name.equalsIgnoreCase(Store.text(pic, "species"))));
        });
    }

    /** A record that the user may change. */
    private static JsonObject own(Store store, String recordId, String uid) {
        JsonObject record = store.need("records", recordId, "记录不存在");
        if (!Store.text(record, "uid").equals(uid)) {
            throw new StubServer.Fail("只能修改自己的记录");
        }
        return record;
    }

    /** Keeps the record's picture URLs, and its names and group from its first picture. */
    private static void sync(Store store, JsonObject record) {
        List<JsonObject> pics = pics(store, record);
        JsonArray urls = new JsonArray();
        pics.forEach(pic -> urls.add(Store.text(pic, "pic")));
        record.add("pics", urls);
        JsonObject first = pics.isEmpty() ? new JsonObject() : pics.get(0);
        record.addProperty("species_cn", Store.text(first, "name"));
        record.addProperty("species", Store.text(first, "species"));
        record.addProperty("groupsid", Store.text(first, "groupsid"));
    }

    /** The picture fields that a request names. */
    private static void edit(StubServer.Req req, JsonObject pic) {
        for (String key : new String[]{"name", "species", "groupsid", "picnum", "desc", "licenseid", "isid"}) {
            if (req.params.containsKey(key)) {
                pic.addProperty(key, req.get(key));
            }
        }
    }

    private static List<JsonObject> pics(Store store, JsonObject record) {
        return store.where("recordpics", pic -> Store.text(pic, "recordid").equals(Store.text(record, "id")));
    }

    private static List<JsonObject> group(Store store, JsonObject record, String picgroup) {
        return pics(store, record).stream().filter(pic -> Store.text(pic, "picgroup").equals(picgroup))
                .collect(Collectors.toList());
    }

    private static Map<String, List<JsonObject>> groups(Store store, JsonObject record) {
        Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
        for (JsonObject pic : pics(store, record)) {
            groups.computeIfAbsent(Store.text(pic, "picgroup"), key -> new ArrayList<>()).add(pic);
        }
        return groups;
    }

    /** Pictures of published records, newest first. */
    private static List<JsonObject> published(Store store, Predicate<JsonObject> test) {
        List<JsonObject> pics = store.where("recordpics", pic -> test.test(pic)
                && PUBLISHED.equals(Store.text(store.first("records", "id", Store.text(pic, "recordid")), "status")));
        return newest(pics);
    }

    /** Pictures as RecordImgResult. */
    private static JsonArray images(Store store, List<JsonObject> pics) {
        JsonArray list = new JsonArray();
        for (JsonObject pic : pics) {
            JsonObject item = new JsonObject();
            item.addProperty("picid", Store.text(pic, "id"));
            copy(pic, item, "pic", "name", "groupsid", "picnum", "isid", "picgroup", "licenseid", "tag", "uid", "desc");
            item.addProperty("latinname", Store.text(pic, "species"));
            item.addProperty("idstatus", "3".equals(Store.text(pic, "isid")) ? "已鉴定" : "待鉴定");
            JsonObject group = byId(store, "record_groups", Store.text(pic, "groupsid"));
            item.addProperty("groupname", Store.text(group, "name"));
            item.addProperty("groupName_C", Store.text(group, "name_c"));
            item.addProperty("license", Store.text(byId(store, "record_licenses", Store.text(pic, "licenseid")), "title"));
            list.add(item);
        }
        return list;
    }

    /** Pictures as IdentifyResult, with their record's place. */
    private static JsonArray finds(Store store, List<JsonObject> pics) {
        JsonArray list = new JsonArray();
        for (JsonObject pic : pics) {
            JsonObject record = store.first("records", "id", Store.text(pic, "recordid"));
            JsonObject item = person(store, record);
            copy(pic, item, "id", "species", "isid", "lat", "lng", "dtime", "groupsid");
            item.addProperty("mediapath", Store.text(pic, "pic"));
            item.addProperty("species_cn", Store.text(pic, "name"));
            item.addProperty("identfyName", Store.text(pic, "name"));
            item.addProperty("identfyNameEn", Store.text(pic, "species"));
            item.addProperty("groups", Store.text(pic, "groupsid"));
            item.addProperty("location", Store.text(record, "address"));
            item.addProperty("cityName", Store.text(record, "county"));
            list.add(item);
        }
        return list;
    }

    /** RecordInfoEntity. */
    private static JsonObject info(Store store, JsonObject record) {
        JsonObject info = person(store, record);
        copy(record, info, "id", "uid", "title", "rdate", "province", "county", "lat", "lng", "comments");
        info.addProperty("locality", Store.text(record, "address"));
        return info;
    }

    /** The author of a record as lists show it: name, avatar and level. */
    private static JsonObject person(Store store, JsonObject record) {
        JsonObject user = Account.userInfo(store, store.need("users", Store.text(record, "uid"), "用户不存在"));
        JsonObject item = new JsonObject();
        copy(user, item, "nickname", "profile_picture", "levelIndex", "leveldesc");
        return item;
    }

    static JsonObject byId(Store store, String key, String id) {
        for (JsonElement row : store.data.getAsJsonArray(key)) {
            if (text(row, "id").equals(id)) {
                return row.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    private static JsonObject tag(JsonArray tags, String id) {
        for (JsonElement tag : tags) {
            if (text(tag, "id").equals(id)) {
                return tag.getAsJsonObject();
            }
            JsonArray children = tag.getAsJsonObject().getAsJsonArray("children");
            JsonObject child = children == null ? null : tag(children, id);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    private static List<JsonObject> newest(List<JsonObject> rows) {
        rows.sort(Comparator.comparing((JsonObject row) -> Long.parseLong(Store.text(row, "dtime")))
                .thenComparing(row -> Integer.parseInt(Store.text(row, "id"))).reversed());
        return rows;
    }

    /** The page (from 1) of pagesize rows that a request asks for. */
    static <T> List<T> page(List<T> rows, StubServer.Req req) {
        int size = req.get("pagesize").isEmpty() ? rows.size() : Integer.parseInt(req.get("pagesize"));
        int from = (Math.max(1, req.get("page").isEmpty() ? 1 : Integer.parseInt(req.get("page"))) - 1) * size;
        return from >= rows.size() ? new ArrayList<>() : rows.subList(from, Math.min(rows.size(), from + size));
    }

    private static boolean matches(JsonObject record, String key, String value) {
        return value.isEmpty() || value.equals(Store.text(record, key));
    }

    /** The record's date, yyyy-MM-dd, as the filter gives its dates. */
    private static String day(JsonObject record) {
        String rdate = Store.text(record, "rdate");
        return rdate.length() > 10 ? rdate.substring(0, 10) : rdate;
    }

    private static String time(JsonObject row) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(new Date(Long.parseLong(Store.text(row, "dtime")) * 1000));
    }

    private static double number(String value) {
        return value.isEmpty() ? 0 : Double.parseDouble(value);
    }

    private static String text(JsonElement row, String key) {
        return Store.text(row.getAsJsonObject(), key);
    }

    static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String key : keys) {
            to.addProperty(key, Store.text(from, key));
        }
    }
}
