package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Project records: add by photo, video, voice or text, my project records, detail (jobs 30-31).
 * Tables:
 * "project_media": the uploaded pictures, videos and voices (id "m1", "m2"… so that they never
 * clash with the pictures of Identify's "identifies", which a record may hold too), uid, type
 * "1" picture / "2" video / "3" voice, url, duration (ms), lat, lng, dtime.
 * "project_records": id, project_id, uid, speciescn (Chinese name) and species (Latin name) that
 * the record goes by now: the species most identifications name, else the name its recorder gave
 * (given_speciescn, given_species), empty while unnamed; speciesnum, rdate (as typed,
 * yyyy-MM-dd HH:mm), province, county, locality, lat, lng, model (taxon group id of "taxa" in
 * projectrecords.json), phenologyid (a stage of that group), tagid (getTag.php of Records,
 * "record_tags"), behavior, isbreed "1"/"2", comments (the recorder's remark), dtime (seconds),
 * media (array of {"id", "type", "url", "duration"}), identifications (array of {"uid",
 * "species", "speciescn", "dtime"}: one a user, the latest replacing the earlier).
 * projectrecords.json, beside data.json, holds "taxa": the groups of taxalist.php.
 */
final class ProjectRecords {

    private ProjectRecords() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        // ProjectRecordAddImgPresenter: a picture of a record, named by its recorder ("我知道")
        server.route("upload_media_pic.php", req -> {
            JsonObject media = media(store, req, "pic", "1");
            JsonObject result = new JsonObject();
            result.addProperty("mediaid", Store.text(media, "id"));
            result.addProperty("photo_abspath", Store.text(media, "url"));
            return result;
        });
        // ProjectRecordFileUploadPresenter: a picture, video or voice of a record
        server.route("upload_project_pic_video.php", req -> {
            String type = req.need("type");
            if (!"1".equals(type) && !"2".equals(type) && !"3".equals(type)) {
                throw new StubServer.Fail("不支持的文件类型");
            }
            JsonObject media = media(store, req, "upfile", type);
            JsonObject result = new JsonObject();
            result.addProperty("mediaid", Store.text(media, "id"));
            result.addProperty("photo_abspath", Store.text(media, "url"));
            result.addProperty("type", type);
            result.addProperty("duration", Store.text(media, "duration"));
            return result;
        });
        // ProjectRecordAddPresenter: the taxon groups with their stages
        server.route("taxalist.php", req -> store.read("taxa"));
        // ProjectRecordAddPresenter: a member adds a record, or its recorder edits it (recordId)
        server.route("addProjRecord_new.php", req -> {
            String uid = Store.text(store.user(req), "id");
            JsonObject project = store.need("projects", req.need("projectid"), "项目不存在");
            JsonObject record;
            if (req.get("recordId").isEmpty()) {
                if (store.where("project_members", row -> Store.text(project, "id").equals(Store.text(row, "project_id"))
                        && uid.equals(Store.text(row, "uid"))).isEmpty()) {
                    throw new StubServer.Fail("请先加入该项目");
                }
                record = new JsonObject();
                record.addProperty("project_id", Store.text(project, "id"));
                record.addProperty("uid", uid);
                record.addProperty("dtime", Store.now());
                record.add("identifications", new JsonArray());
            } else {
                record = own(store, req.get("recordId"), uid);
            }
            JsonArray media = new JsonArray();
            if (!req.get("mediaIdStr").isEmpty()) {
                for (JsonElement item : JsonParser.parseString(req.get("mediaIdStr")).getAsJsonArray()) {
                    media.add(findMedia(store, record, Store.text(item.getAsJsonObject(), "mediaid")));
                }
            }
            if (media.size() == 0 && req.get("speciescn").isEmpty()) {
                throw new StubServer.Fail("生物名称和文件至少添加一项");
            }
            record.add("media", media);
            record.addProperty("given_speciescn", req.get("speciescn"));
            record.addProperty("given_species", req.get("species"));
            record.addProperty("speciesnum", req.get("speciesnum"));
            record.addProperty("rdate", req.need("rdate"));
            record.addProperty("locality", req.get("location"));
            for (String key : new String[]{"province", "county", "lat", "lng", "model", "phenologyid", "tagid", "behavior",
                    "isbreed", "comments"}) {
                record.addProperty(key, req.get(key));
            }
            name(record);
            if (!record.has("id")) {
                store.insert("project_records", record);
            }
            return null;
        });
        // MyProjectRecordPresenter: the user's records of a project, the newest first
        server.route("getMyProjectRecordList.php", req -> {
            String uid = req.need("userid");
            String projectId = req.need("projectid");
            List<JsonObject> records = store.where("project_records", row -> uid.equals(Store.text(row, "uid"))
                    && projectId.equals(Store.text(row, "project_id")));
            records.sort(Comparator.comparingInt(row -> -Integer.parseInt(Store.text(row, "id"))));
            JsonArray list = new JsonArray();
            for (JsonObject record : page(req, records)) {
                JsonArray media = record.getAsJsonArray("media");
                JsonObject first = media.size() == 0 ? new JsonObject() : media.get(0).getAsJsonObject();
                JsonObject row = new JsonObject();
                row.addProperty("id", Store.text(record, "id"));
                row.addProperty("dtime", Store.text(record, "dtime"));
                row.addProperty("mediapath", Store.text(first, "url"));
                row.addProperty("mediaUrl", Store.text(first, "url"));
                row.addProperty("type", Store.text(first, "type"));
                row.addProperty("duration", Store.text(first, "duration"));
                row.addProperty("speciescn", Store.text(record, "speciescn"));
                row.addProperty("species", Store.text(record, "species"));
                boolean named = !Store.text(record, "speciescn").isEmpty();
                row.addProperty("isidentify", named ? "3" : "1");
                row.addProperty("isidentifycn", named ? "已鉴定" : "鉴定中");
                list.add(row);
            }
            return list;
        });
        // MyProjectRecordPresenter: the recorder deletes a record
        server.route("delProjectRecord.php", req -> {
            store.table("project_records").remove(own(store, req.need("recordid"), req.need("userid")));
            return null;
        });
        // ProjectRecordDetailPresenter, ProjectRecordAddPresenter: a record as its detail and edit show it
        server.route("getProjectRecordInfo.php", req -> {
            JsonObject record = store.need("project_records", req.need("recordid"), "记录不存在");
            JsonObject user = store.first("users", "id", Store.text(record, "uid"));
            JsonObject data = new JsonObject();
            data.addProperty("nickname", user == null ? "" : Store.text(user, "nickname"));
            data.addProperty("profile_picture", user == null ? "" : Store.text(user, "profile_picture"));
            for (String key : new String[]{"speciescn", "species", "speciesnum", "rdate", "province", "county", "locality",
                    "lat", "lng", "model", "tagid", "phenologyid", "behavior", "comments"}) {
                data.addProperty(key, Store.text(record, key));
            }
            JsonObject taxon = find(store.data.getAsJsonArray("taxa"), Store.text(record, "model"));
            data.addProperty("modelStr", Store.text(taxon, "name_c"));
            data.addProperty("phenologyName", Store.text(find(taxon.getAsJsonArray("phenology"), Store.text(record, "phenologyid")), "name"));
            data.addProperty("tagname", Store.text(find(store.data.getAsJsonArray("record_tags"), Store.text(record, "tagid")), "name"));
            data.addProperty("isidentity", Store.text(record, "speciescn").isEmpty() ? "鉴定中" : "已鉴定");
            data.addProperty("isbreed_key", Store.text(record, "isbreed"));
            data.addProperty("isbreed", "1".equals(Store.text(record, "isbreed")) ? "是" : "否");
            JsonArray files = new JsonArray();
            for (JsonElement item : record.getAsJsonArray("media")) {
                JsonObject media = item.getAsJsonObject();
                JsonObject file = new JsonObject();
                file.addProperty("picid", Store.text(media, "id"));
                file.addProperty("pic", Store.text(media, "url"));
                file.addProperty("type", Store.text(media, "type"));
                file.addProperty("duration", Store.text(media, "duration"));
                files.add(file);
            }
            JsonObject detail = new JsonObject();
            detail.add("recordData", data);
            detail.add("recordmedia", files);
            return detail;
        });
        // ProjectRecordDetailPresenter: a user names the record's species, or backs a named one
        server.route("projectRecordIdentify.php", req -> {
            JsonObject user = store.user(req);
            String uid = Store.text(user, "id");
            String speciesCn = req.need("speciesCn");
            JsonObject record = store.need("project_records", req.need("recordid"), "记录不存在");
            boolean first = !withdraw(record, uid);
            JsonObject identification = new JsonObject();
            identification.addProperty("uid", uid);
            identification.addProperty("species", req.get("species"));
            identification.addProperty("speciescn", speciesCn);
            identification.addProperty("dtime", Store.now());
            record.getAsJsonArray("identifications").add(identification);
            name(record);
            if (first && !uid.equals(Store.text(record, "uid"))) {
                store.credit(uid, 2, "鉴定");
            }
            store.message(Store.text(record, "uid"), uid, "identify",
                    Store.text(user, "nickname") + "鉴定你的记录为" + speciesCn, "project_records/" + Store.text(record, "id"));
            return null;
        });
        // ProjectRecordDetailPresenter: the user withdraws its identification
        server.route("projectRecordIdentifyCancel.php", req -> {
            JsonObject record = store.need("project_records", req.need("recordid"), "记录不存在");
            if (!withdraw(record, Store.text(store.user(req), "id"))) {
                throw new StubServer.Fail("你还没有鉴定该记录");
            }
            name(record);
            return null;
        });
        // ProjectRecordDetailPresenter: the identifications, one row a species, the most backed first
        server.route("projectRecordIdentifyList.php", req -> {
            String uid = req.get("uid");
            JsonObject record = store.need("project_records", req.need("recordid"), "记录不存在");
            String pic = "";
            String mediaid = "";
            for (JsonElement item : record.getAsJsonArray("media")) {
                if (mediaid.isEmpty() && "1".equals(Store.text(item.getAsJsonObject(), "type"))) {
                    pic = Store.text(item.getAsJsonObject(), "url");
                    mediaid = Store.text(item.getAsJsonObject(), "id");
                }
            }
            List<JsonObject> rows = new ArrayList<>();
            for (List<JsonObject> backers : bySpecies(record).values()) {
                StringBuilder names = new StringBuilder();
                String role = "1";
                boolean mine = false;
                for (JsonObject identification : backers) {
                    JsonObject user = store.first("users", "id", Store.text(identification, "uid"));
                    names.append(user == null ? "" : Store.text(user, "nickname")).append(',');
                    role = user != null && "2".equals(Store.text(user, "role")) ? "2" : role;
                    mine |= uid.equals(Store.text(identification, "uid"));
                }
                String speciesCn = Store.text(backers.get(0), "speciescn");
                JsonObject row = new JsonObject();
                row.addProperty("idrecordid", Store.text(record, "id"));
                row.addProperty("mediaid", mediaid);
                row.addProperty("pic", pic);
                row.addProperty("identfyCount", String.valueOf(backers.size()));
                row.addProperty("species_cn", speciesCn);
                row.addProperty("species", Store.text(backers.get(0), "species"));
                row.addProperty("desc", names + "认为是" + speciesCn);
                row.addProperty("mychoice", mine ? "1" : "0");
                row.addProperty("userrole", role);
                rows.add(row);
            }
            return page(req, rows);
        });
    }

    /** Keeps an uploaded file of the user as a medium of type, under an id of its own. */
    private static JsonObject media(Store store, StubServer.Req req, String field, String type) {
        String uid = Store.text(store.user(req), "id");
        String url = req.files.get(field);
        if (url == null) {
            throw new StubServer.Fail("请选择文件");
        }
        JsonObject media = new JsonObject();
        media.addProperty("id", "m" + store.nextId("project_media"));
        media.addProperty("uid", uid);
        media.addProperty("type", type);
        media.addProperty("url", url);
        media.addProperty("duration", req.get("duration").isEmpty() ? "0" : req.get("duration"));
        media.addProperty("lat", req.get("lat"));
        media.addProperty("lng", req.get("lng"));
        media.addProperty("dtime", Store.now());
        store.table("project_media").add(media);
        return media;
    }

    /**
     * A medium that a record names by its id: one it holds already, an upload, or a picture
     * identified through Identify ("identifies").
     */
    private static JsonObject findMedia(Store store, JsonObject record, String id) {
        if (record.has("media")) {
            for (JsonElement item : record.getAsJsonArray("media")) {
                if (id.equals(Store.text(item.getAsJsonObject(), "id"))) {
                    return item.getAsJsonObject();
                }
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        JsonObject upload = store.first("project_media", "id", id);
        if (upload != null) {
            row.addProperty("type", Store.text(upload, "type"));
            row.addProperty("url", Store.text(upload, "url"));
            row.addProperty("duration", Store.text(upload, "duration"));
        } else {
            row.addProperty("type", "1");
            row.addProperty("url", Store.text(store.need("identifies", id, "文件不存在"), "mediapath"));
            row.addProperty("duration", "0");
        }
        return row;
    }

    /** The record of that id, when the user recorded it. */
    private static JsonObject own(Store store, String recordId, String uid) {
        JsonObject record = store.need("project_records", recordId, "记录不存在");
        if (!uid.equals(Store.text(record, "uid"))) {
            throw new StubServer.Fail("只能操作自己的记录");
        }
        return record;
    }

    /** Takes back the user's identification of the record; whether it had one. */
    private static boolean withdraw(JsonObject record, String uid) {
        JsonArray identifications = record.getAsJsonArray("identifications");
        for (int i = 0; i < identifications.size(); i++) {
            if (uid.equals(Store.text(identifications.get(i).getAsJsonObject(), "uid"))) {
                identifications.remove(i);
                return true;
            }
        }
        return false;
    }

    /** The identifications grouped by species, the most backed first. */
    private static Map<String, List<JsonObject>> bySpecies(JsonObject record) {
        Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
        for (JsonElement item : record.getAsJsonArray("identifications")) {
            groups.computeIfAbsent(Store.text(item.getAsJsonObject(), "speciescn"), key -> new ArrayList<>()).add(item.getAsJsonObject());
        }
        Map<String, List<JsonObject>> sorted = new LinkedHashMap<>();
        groups.entrySet().stream().sorted(Comparator.comparingInt(entry -> -entry.getValue().size()))
                .forEach(entry -> sorted.put(entry.getKey(), entry.getValue()));
        return sorted;
    }

    /** Names the record by its most backed identification, else by what its recorder gave. */
    private static void name(JsonObject record) {
        List<List<JsonObject>> species = new ArrayList<>(bySpecies(record).values());
        JsonObject lead = species.isEmpty() ? null : species.get(0).get(0);
        record.addProperty("speciescn", lead == null ? Store.text(record, "given_speciescn") : Store.text(lead, "speciescn"));
        record.addProperty("species", lead == null ? Store.text(record, "given_species") : Store.text(lead, "species"));
    }

    /** The item of that id in a list of {"id", "name"…, "children"}, or an empty one. */
    private static JsonObject find(JsonArray items, String id) {
        if (items != null && !id.isEmpty()) {
            for (JsonElement item : items) {
                JsonObject row = item.getAsJsonObject();
                if (id.equals(Store.text(row, "id"))) {
                    return row;
                }
                JsonObject child = find(row.has("children") ? row.getAsJsonArray("children") : null, id);
                if (child.size() > 0) {
                    return child;
                }
            }
        }
        return new JsonObject();
    }

    /** The page of a list that the request asks for (page from 1, pagesize rows). */
    private static List<JsonObject> page(StubServer.Req req, List<JsonObject> rows) {
        int size = Integer.parseInt(req.need("pagesize"));
        int from = Math.min(rows.size(), (Integer.parseInt(req.need("page")) - 1) * size);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }
}
