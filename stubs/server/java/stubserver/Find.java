/*
 * Registers route handlers that answer from the shared Store. findpic.php and findtest.php share
 * one handler, which keeps published pictures whose record lies inside the corner box; the corners
 * may come in either order because min and max are taken. finddetail.php looks up a picture unless
 * the id begins with "m", and otherwise scans the media of project_records. published() feeds
 * every route: it keeps pictures whose record has status PUBLISHED, sorted by numeric id, highest
 * first. find() shapes each result and turns dtime from seconds into milliseconds.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Find map, encyclopedia, search and hot names (jobs 15-17).
 * The finds are the pictures of published records (Records' "recordpics"), at their record's place.
 * find.json holds "find_species": the encyclopedia of the species of records.json's "record_species" and
 * identify.json's "identify_species", keyed by the Chinese name: authorship, commonnames, descriptions
 * ({destype, descontent}, "分布" the distribution).
 */
final class Find {

    private Find() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        // FindPresenter: the finds inside the visible area (corners lat1/lng1 and lat2/lng2), of the species name
        // when one is given, the user's own when uid is given; the map test (FindTestActivity) searches alike
        StubServer.Route findpic = req -> {
            double lat1 = Double.parseDouble(req.need("lat1"));
            double lat2 = Double.parseDouble(req.need("lat2"));
            double lng1 = Double.parseDouble(req.need("lng1"));
            double lng2 = Double.parseDouble(req.need("lng2"));
            String name = req.get("name");
            String uid = req.get("uid");
            JsonArray list = new JsonArray();
            for (JsonObject pic : published(store)) {
                JsonObject record = store.first("records", "id", Store.text(pic, "recordid"));
                double lat = record.get("lat").getAsDouble();
                double lng = record.get("lng").getAsDouble();
                if ((name.isEmpty() || named(pic, name, name)) && (uid.isEmpty() || uid.equals(Store.text(record, "uid")))
                        && lat >= Math.min(lat1, lat2) && lat <= Math.max(lat1, lat2)
                        && lng >= Math.min(lng1, lng2) && lng <= Math.max(lng1, lng2)) {
                    list.add(find(store, pic, record));
                }
            }
            return list;
        };
        server.route("findpic.php", findpic);
        server.route("findtest.php", findpic);
        // FindPresenter, ProjectMapPresenter: a find by its picture, or a project record by one of its media
        server.route("finddetail.php", req -> {
            String id = req.need("mediaid");
            JsonObject pic = id.startsWith("m") ? null : store.first("recordpics", "id", id);
            if (pic != null) {
                return find(store, pic, store.first("records", "id", Store.text(pic, "recordid")));
            }
            for (JsonObject record : store.table("project_records")) {
                for (JsonElement media : record.getAsJsonArray("media")) {
                    if (id.equals(Store.text(media.getAsJsonObject(), "id"))) {
                        JsonObject detail = new JsonObject();
                        detail.addProperty("id", id);
                        detail.addProperty("mediapath", Store.text(media.getAsJsonObject(), "url"));
                        detail.addProperty("species_cn", Store.text(record, "speciescn"));
                        detail.addProperty("species", Store.text(record, "species"));
                        detail.addProperty("nickname", nickname(store, Store.text(record, "uid")));
                        detail.addProperty("dtime", time(record));
                        detail.addProperty("groupName_C", Store.text(Records.byId(store, "taxa", Store.text(record, "model")), "name_c"));
                        return detail;
                    }
                }
            }
            throw new StubServer.Fail("发现不存在");
        });
        // BaikePresenter: a species of the data files (records' and the identification's) by its Chinese or Latin
        // name, with the pictures recorded of it
        server.route("bike.php", req -> {
            String[] species = null;
            for (String[] names : species(store)) {
                if (names[0].equals(req.get("cnName")) || species == null && names[1].equalsIgnoreCase(req.get("scientificName"))) {
                    species = names;
                }
            }
            JsonObject entry = species == null ? null : store.data.getAsJsonObject("find_species").getAsJsonObject(species[0]);
            if (entry == null) {
                throw new StubServer.Fail("暂无该生物的百科");
            }
            String cn = species[0];
            JsonObject baike = new JsonObject();
            baike.addProperty("chinesename", cn);
            baike.addProperty("scientificName", species[1]);
            baike.addProperty("authorship", Store.text(entry, "authorship"));
            JsonArray names = new JsonArray();
            for (JsonElement name : entry.getAsJsonArray("commonnames")) {
                JsonObject item = new JsonObject();
                item.add("commonname", name);
                names.add(item);
            }
            baike.add("CommonnameInfo", names);
            baike.add("DescriptionInfo", entry.getAsJsonArray("descriptions").deepCopy());
            JsonArray pictures = new JsonArray();
            for (JsonObject pic : published(store)) {
                if (named(pic, cn, species[1])) {
                    pictures.add(Store.text(pic, "pic"));
                }
            }
            for (JsonObject record : store.table("project_records")) {
                for (JsonElement media : cn.equals(Store.text(record, "speciescn")) ? record.getAsJsonArray("media") : new JsonArray()) {
                    if ("1".equals(Store.text(media.getAsJsonObject(), "type"))) {
                        pictures.add(Store.text(media.getAsJsonObject(), "url"));
                    }
                }
            }
            baike.add("MultimediaInfo", pictures);
            return baike;
        });
        // HotPresenter: the species, the most recorded first
        server.route("getTopBiology.php", req -> {
            List<JsonObject> names = new ArrayList<>();
            for (JsonElement row : store.data.getAsJsonArray("record_species")) {
                JsonObject species = row.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("id", String.valueOf(names.size() + 1));
                item.addProperty("name", Store.text(species, "name_c"));
                item.addProperty("totalcount", published(store).stream()
                        .filter(pic -> named(pic, Store.text(species, "name_c"), Store.text(species, "name"))).count());
                names.add(item);
            }
            names.sort(Comparator.comparingInt(item -> -item.get("totalcount").getAsInt()));
            JsonArray list = new JsonArray();
            names.forEach(list::add);
            return list;
        });
    }

    /** The Chinese and Latin names of the species that records and identifications name. */
    private static List<String[]> species(Store store) {
        List<String[]> names = new ArrayList<>();
        for (JsonElement row : store.data.getAsJsonArray("record_species")) {
            names.add(new String[]{Store.text(row.getAsJsonObject(), "name_c"), Store.text(row.getAsJsonObject(), "name")});
        }
        for (JsonElement row : store.data.getAsJsonArray("identify_species")) {
            names.add(new String[]{Store.text(row.getAsJsonObject(), "speciesCn"), Store.text(row.getAsJsonObject(), "species")});
        }
        return names;
    }

    /** The pictures of published records, the newest first. */
    private static List<JsonObject> published(Store store) {
        List<JsonObject> pics = store.where("recordpics", pic -> Records.PUBLISHED.equals(
                Store.text(store.first("records", "id", Store.text(pic, "recordid")), "status")));
        pics.sort(Comparator.comparingInt(pic -> -Integer.parseInt(Store.text(pic, "id"))));
        return pics;
    }

    /** Whether the picture shows the species of that Chinese or Latin name. */
    private static boolean named(JsonObject pic, String cn, String latin) {
        return cn.equals(Store.text(pic, "name")) || !latin.isEmpty() && latin.equalsIgnoreCase(Store.text(pic, "species"));
    }

    /** A picture of a record as FindEntity and FindDetailEntity read it. */
    private static JsonObject find(Store store, JsonObject pic, JsonObject record) {
        JsonObject find = new JsonObject();
        find.addProperty("id", Store.text(pic, "id"));
        find.addProperty("mediapath", Store.text(pic, "pic"));
        find.addProperty("small_pic", Store.text(pic, "pic"));
        find.addProperty("species_cn", Store.text(pic, "name"));
        find.addProperty("species", Store.text(pic, "species"));
        find.addProperty("lat", Store.text(record, "lat"));
        find.addProperty("lng", Store.text(record, "lng"));
        find.addProperty("province", Store.text(record, "province"));
        find.addProperty("nickname", nickname(store, Store.text(record, "uid")));
        find.addProperty("dtime", time(pic));
        find.addProperty("groupName_C", Store.text(Records.byId(store, "record_groups", Store.text(pic, "groupsid")), "name_c"));
        return find;
    }

    private static String nickname(Store store, String uid) {
        JsonObject user = store.first("users", "id", uid);
        return user == null ? "" : Store.text(user, "nickname");
    }

    private static String time(JsonObject row) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(Store.text(row, "dtime")) * 1000));
    }
}
