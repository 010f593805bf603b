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
import java.util.Set;
import java.util.function.Function;

/**
 * Projects: list and join, detail and its tabs, create, edit and delete (jobs 27-29).
 * Tables: "projects" (uid of the creator, title, desc, pic, photoid, lat, lng, address, isopen
 * 1 open / 2 not open, ckstatus_key as ProjectStatus: 1 under review, 2 passed, 3 failed,
 * 4 finished, ckcomments, uname, tel, department, dtime), "project_members" (project_id, uid)
 * and "project_pics" (the uploaded covers). A new or failed project is reviewed by the
 * server's staff: projectReview.php (pid, ckstatus_key, ckcomments) stands for that back office.
 * The tabs read the rows of "project_records" (ProjectRecords) and these fields only:
 * project_id, uid, speciescn, species (empty until identified), lat, lng, dtime,
 * media (array of {"id", "type": "1" picture / "2" video / "3" voice, "url", "duration"}),
 * identifications (array of {"uid"}: who identified the record).
 */
final class Projects {

    private Projects() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        // ProjectListPresenter: passed and finished projects; uid: those the user joined;
        // lat/lng: the nearest first; isrecomm: the most records first; else the newest first
        server.route("getProjectList.php", req -> {
            String uid = req.get("uid");
            String title = req.get("title");
            List<JsonObject> rows = store.where("projects", row -> {
                String status = Store.text(row, "ckstatus_key");
                return ("2".equals(status) || "4".equals(status)) && Store.text(row, "title").contains(title)
                        && (uid.isEmpty() || member(store, row, uid))
                        && (!"1".equals(req.get("isopen")) || "1".equals(Store.text(row, "isopen")));
            });
            if (!req.get("lat").isEmpty() && !req.get("lng").isEmpty()) {
                double lat = Double.parseDouble(req.get("lat"));
                double lng = Double.parseDouble(req.get("lng"));
                rows.removeIf(row -> Store.text(row, "lat").isEmpty());
                rows.sort(Comparator.comparingDouble(row -> distance(row, lat, lng)));
            } else if ("1".equals(req.get("isrecomm"))) {
                rows.sort(Comparator.comparingInt(row -> -records(store, row).size()));
            } else {
                newestFirst(rows);
            }
            return page(req, rows);
        });
        // ProjectListPresenter: the projects a user created, in every state
        server.route("getProjectListByCreator.php", req -> {
            String uid = req.need("userid");
            List<JsonObject> rows = store.where("projects", row -> uid.equals(Store.text(row, "uid"))
                    && Store.text(row, "title").contains(req.get("title")));
            newestFirst(rows);
            return page(req, rows);
        });
        // ProjectDetailActivity: join, or leave when already a member
        server.route("joinProject.php", req -> {
            String uid = store.user(req).get("id").getAsString();
            JsonObject project = store.need("projects", req.need("pid"), "项目不存在");
            if (!"2".equals(Store.text(project, "ckstatus_key"))) {
                throw new StubServer.Fail("该项目不能加入");
            }
            JsonObject result = new JsonObject();
            List<JsonObject> rows = store.where("project_members", row -> isMember(row, project, uid));
            if (rows.isEmpty()) {
                JsonObject row = store.insert("project_members", new JsonObject());
                row.addProperty("project_id", project.get("id").getAsString());
                row.addProperty("uid", uid);
                row.addProperty("dtime", Store.now());
                result.addProperty("isadd", "1");
            } else {
                store.table("project_members").removeAll(rows);
                result.addProperty("isadd", "0");
            }
            return result;
        });
        // ProjectDetailActivity: the project, whether the user joined it, and its counts
        server.route("getProjectInfo.php", req -> {
            String uid = req.need("uid");
            JsonObject project = store.need("projects", req.need("pid"), "项目不存在");
            List<JsonObject> records = records(store, project);
            JsonObject info = project.deepCopy();
            info.addProperty("isadd", member(store, project, uid) ? "1" : "0");
            info.addProperty("status", Store.text(project, "ckstatus_key"));
            JsonObject count = new JsonObject();
            count.addProperty("recordCount", records.size());
            count.addProperty("speciesCount", speciesOf(records).size());
            count.addProperty("guanchaUserCount", group(records, row -> Store.text(row, "uid")).size());
            count.addProperty("jiandingCount", identifiers(records).size());
            info.add("countInfo", count);
            return info;
        });
        // ProjectRecordPresenter: the project's records, the newest first
        server.route("getProjectRecordList.php", req -> {
            List<JsonObject> records = records(store, store.need("projects", req.need("projectid"), "项目不存在"));
            newestFirst(records);
            JsonArray list = new JsonArray();
            for (JsonObject record : page(req, records)) {
                JsonObject media = firstMedia(record, "");
                JsonObject row = new JsonObject();
                row.addProperty("id", Store.text(record, "id"));
                row.addProperty("dtime", Store.text(record, "dtime"));
                row.addProperty("mediapath", Store.text(media, "url"));
                row.addProperty("mediaUrl", Store.text(media, "url"));
                row.addProperty("type", Store.text(media, "type"));
                row.addProperty("duration", Store.text(media, "duration"));
                row.addProperty("speciescn", Store.text(record, "speciescn"));
                row.addProperty("species", Store.text(record, "species"));
                boolean identified = !species(record).isEmpty();
                row.addProperty("isidentify", identified ? "3" : "1");
                row.addProperty("isidentifycn", identified ? "已鉴定" : "鉴定中");
                list.add(row);
            }
            return list;
        });
        // ProjectBiologyPresenter: the identified species with their record counts, the most first
        server.route("getProjectSpeciesList.php", req -> {
            Map<String, List<JsonObject>> species = group(records(store, store.need("projects", req.need("projectid"), "项目不存在")), Projects::species);
            species.remove("");
            List<JsonObject> rows = new ArrayList<>();
            for (List<JsonObject> records : species.values()) {
                JsonObject first = records.get(0);
                JsonObject picture = firstPicture(records);
                JsonObject row = new JsonObject();
                row.addProperty("species_cn", Store.text(first, "speciescn"));
                row.addProperty("species", Store.text(first, "species"));
                row.addProperty("speciesCount", String.valueOf(records.size()));
                row.addProperty("mediaid", Store.text(picture, "id"));
                row.addProperty("pic", Store.text(picture, "url"));
                rows.add(row);
            }
            rows.sort(Comparator.comparingInt(row -> -row.get("speciesCount").getAsInt()));
            return page(req, rows);
        });
        // ProjectObserverPresenter: the users who recorded in the project, the most records first
        server.route("getProjectGuanchaUserList.php", req -> {
            Map<String, List<JsonObject>> users = group(records(store, store.need("projects", req.need("projectid"), "项目不存在")),
                    row -> Store.text(row, "uid"));
            List<JsonObject> rows = new ArrayList<>();
            for (Map.Entry<String, List<JsonObject>> entry : users.entrySet()) {
                JsonObject row = person(store, entry.getKey());
                row.addProperty("userid", entry.getKey());
                row.addProperty("recordCount", String.valueOf(entry.getValue().size()));
                row.addProperty("speciesCount", String.valueOf(speciesOf(entry.getValue()).size()));
                row.addProperty("mediaid", Store.text(firstPicture(entry.getValue()), "id"));
                rows.add(row);
            }
            rows.sort(Comparator.comparingInt(row -> -row.get("recordCount").getAsInt()));
            return page(req, rows);
        });
        // ProjectAppraiserPresenter: the users who identified the project's records, the most first
        server.route("getProjectJiandingUserList.php", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (Map.Entry<String, Integer> entry : identifiers(records(store, store.need("projects", req.need("projectid"), "项目不存在"))).entrySet()) {
                JsonObject row = person(store, entry.getKey());
                row.addProperty("commentsCount", String.valueOf(entry.getValue()));
                rows.add(row);
            }
            rows.sort(Comparator.comparingInt(row -> -row.get("commentsCount").getAsInt()));
            return page(req, rows);
        });
        // ProjectMapPresenter: the project's records that have a place, as map markers (FindEntity:
        // id is the record's picture, whose detail finddetail.php gives, empty without one)
        server.route("getProjectMapList.php", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject record : records(store, store.need("projects", req.need("projectid"), "项目不存在"))) {
                if (Store.text(record, "lat").isEmpty() || Store.text(record, "lng").isEmpty()) {
                    continue;
                }
                JsonObject media = firstMedia(record, "1");
                JsonObject row = new JsonObject();
                row.addProperty("id", Store.text(media, "id"));
                row.addProperty("mediapath", Store.text(media, "url"));
                row.addProperty("small_pic", Store.text(media, "url"));
                row.addProperty("species_cn", Store.text(record, "speciescn"));
                row.addProperty("species", Store.text(record, "species"));
                row.addProperty("lat", Store.text(record, "lat"));
                row.addProperty("lng", Store.text(record, "lng"));
                row.addProperty("nickname", Store.text(person(store, Store.text(record, "uid")), "nickname"));
                row.addProperty("dtime", Store.text(record, "dtime"));
                row.addProperty("count", "1");
                list.add(row);
            }
            return list;
        });
        // ProjectAddPresenter: a cover picture
        server.route("upload_project_pic.php", req -> {
            String url = req.files.get("pic");
            if (url == null) {
                throw new StubServer.Fail("请选择图片");
            }
            JsonObject row = store.insert("project_pics", new JsonObject());
            row.addProperty("uid", req.get("uid"));
            row.addProperty("url", url);
            JsonObject result = new JsonObject();
            result.addProperty("photoid", row.get("id").getAsString());
            result.addProperty("photo_abspath", url);
            return result;
        });
        // ProjectAddPresenter: a new project goes under review; an edit by its creator sends a
        // failed project back to review
        server.route("projectAdd.php", req -> {
            String uid = store.need("users", req.need("userid"), "用户不存在").get("id").getAsString();
            JsonObject project;
            if (req.get("projectid").isEmpty()) {
                project = store.insert("projects", new JsonObject());
                project.addProperty("uid", uid);
                project.addProperty("ckstatus_key", "1");
                project.addProperty("ckcomments", "");
                project.addProperty("dtime", Store.now());
            } else {
                project = own(store, req.get("projectid"), uid);
                if ("3".equals(Store.text(project, "ckstatus_key"))) {
                    project.addProperty("ckstatus_key", "1");
                    project.addProperty("ckcomments", "");
                }
            }
            JsonObject pic = JsonParser.parseString(req.need("pic")).getAsJsonObject();
            project.addProperty("pic", Store.text(pic, "photo_abspath"));
            project.addProperty("photoid", Store.text(pic, "photoid"));
            for (String key : new String[]{"title", "desc", "lat", "lng", "address", "isopen", "uname", "tel", "department"}) {
                project.addProperty(key, req.need(key));
            }
            return null;
        });
        // ProjectAddPresenter: the project as its creator edits it
        server.route("getProject.php", req -> own(store, req.need("pid"), req.need("uid")).deepCopy());
        // ProjectAddPresenter, ProjectDetailActivity: the creator deletes the project, its members
        // and its records
        server.route("projectDel.php", req -> {
            JsonObject project = own(store, req.need("projectid"), req.need("uid"));
            store.table("projects").remove(project);
            store.table("project_members").removeIf(row -> inProject(row, project));
            store.table("project_records").removeIf(row -> inProject(row, project));
            return null;
        });
        // the server's review back office: passes (2), fails (3, with ckcomments) or ends (4) a project
        server.route("projectReview.php", req -> {
            JsonObject project = store.need("projects", req.need("pid"), "项目不存在");
            project.addProperty("ckstatus_key", req.need("ckstatus_key"));
            project.addProperty("ckcomments", req.get("ckcomments"));
            if ("3".equals(req.get("ckstatus_key"))) {
                // the creator mends the failed project from this message and submits it again
                store.message(Store.text(project, "uid"), "", "review", "你的项目" + Store.text(project, "title")
                        + "审核未通过：" + req.get("ckcomments"), "review:" + Store.text(project, "id"));
            }
            return null;
        });
    }

    /** The project of that id, when the user created it. */
    private static JsonObject own(Store store, String pid, String uid) {
        JsonObject project = store.need("projects", pid, "项目不存在");
        if (!uid.equals(Store.text(project, "uid"))) {
            throw new StubServer.Fail("只有项目创建者可以操作");
        }
        return project;
    }

    /** A row of project_members or project_records that belongs to the project. */
    private static boolean inProject(JsonObject row, JsonObject project) {
        return Store.text(project, "id").equals(Store.text(row, "project_id"));
    }

    private static boolean isMember(JsonObject row, JsonObject project, String uid) {
        return inProject(row, project) && uid.equals(Store.text(row, "uid"));
    }

    private static boolean member(Store store, JsonObject project, String uid) {
        return !store.where("project_members", row -> isMember(row, project, uid)).isEmpty();
    }

    private static List<JsonObject> records(Store store, JsonObject project) {
        return store.where("project_records", row -> inProject(row, project));
    }

    /** The species a record was identified as, empty while it is not. */
    private static String species(JsonObject record) {
        String latin = Store.text(record, "species");
        return latin.isEmpty() ? Store.text(record, "speciescn") : latin;
    }

    private static Set<String> speciesOf(List<JsonObject> records) {
        Set<String> species = group(records, Projects::species).keySet();
        species.remove("");
        return species;
    }

    /** The first medium of a record of that type (any type when empty), or an empty one. */
    private static JsonObject firstMedia(JsonObject record, String type) {
        JsonElement media = record.get("media");
        if (media != null && media.isJsonArray()) {
            for (JsonElement item : media.getAsJsonArray()) {
                if (type.isEmpty() || type.equals(Store.text(item.getAsJsonObject(), "type"))) {
                    return item.getAsJsonObject();
                }
            }
        }
        return new JsonObject();
    }

    private static JsonObject firstPicture(List<JsonObject> records) {
        for (JsonObject record : records) {
            JsonObject picture = firstMedia(record, "1");
            if (picture.has("url")) {
                return picture;
            }
        }
        return new JsonObject();
    }

    /** The users who identified the records, with the number of their identifications. */
    private static Map<String, Integer> identifiers(List<JsonObject> records) {
        Map<String, Integer> users = new LinkedHashMap<>();
        for (JsonObject record : records) {
            JsonElement identifications = record.get("identifications");
            if (identifications != null && identifications.isJsonArray()) {
                for (JsonElement item : identifications.getAsJsonArray()) {
                    users.merge(Store.text(item.getAsJsonObject(), "uid"), 1, Integer::sum);
                }
            }
        }
        return users;
    }

    private static Map<String, List<JsonObject>> group(List<JsonObject> rows, Function<JsonObject, String> key) {
        Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
        for (JsonObject row : rows) {
            groups.computeIfAbsent(key.apply(row), k -> new ArrayList<>()).add(row);
        }
        return groups;
    }

    /** A user's name and picture, as the lists show them. */
    private static JsonObject person(Store store, String uid) {
        JsonObject user = store.first("users", "id", uid);
        JsonObject row = new JsonObject();
        row.addProperty("nickname", user == null ? "" : Store.text(user, "nickname"));
        row.addProperty("profile_picture", user == null ? "" : Store.text(user, "profile_picture"));
        return row;
    }

    private static double distance(JsonObject row, double lat, double lng) {
        double dLat = Double.parseDouble(Store.text(row, "lat")) - lat;
        double dLng = (Double.parseDouble(Store.text(row, "lng")) - lng) * Math.cos(Math.toRadians(lat));
        return dLat * dLat + dLng * dLng;
    }

    private static void newestFirst(List<JsonObject> rows) {
        rows.sort(Comparator.comparingInt(row -> -Integer.parseInt(Store.text(row, "id"))));
    }

    /** The page of a list that the request asks for (page from 1, pagesize rows). */
    private static List<JsonObject> page(StubServer.Req req, List<JsonObject> rows) {
        int size = Integer.parseInt(req.need("pagesize"));
        int from = Math.min(rows.size(), (Integer.parseInt(req.need("page")) - 1) * size);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }
}
