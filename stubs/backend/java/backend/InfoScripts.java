package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Scripts of the entries users share with the community: businesses (by business category),
 * education institutes, hospitals and their doctors, health tips, recipes (by recipe category),
 * Jain knowledge articles and minority-cell posts. Every entry keeps the user who added it
 * (device_id) and the day; "createdby" is that user's name. A like counts once per user.
 */
final class InfoScripts {

    private InfoScripts() {
    }

    /** The picture column of each table: an entry saved without a picture keeps the old one. */
    private static final String[] PHOTOS = {"educThumb", "hthumb", "rthumb", "image"};

    static void register(Backend b) {
        Store s = b.store();
        s.table("businesses", "bid");
        s.table("institutes", "educId");
        s.table("hospitals", "hid");
        s.table("doctors", "docid");
        s.table("health_tips", "healthid");
        s.table("recipes", "rid");
        s.table("jain_articles", "jainid");
        s.table("minority_posts", "min_Id");
        // likes: one row per (kind, item, user)
        s.table("info_likes", "likeid");

        String[] biz = {"name", "type", "products", "address", "city", "url", "contactperson", "mobno", "email"};
        b.on("ws_business_add.php", r -> add(r, "businesses", "Added successfully!!", biz));
        b.on("ws_business_update.php", r -> update(r, "businesses", "bid", "Update successfully!!", biz));
        b.on("ws_edit_business_data.php", r -> Res.list("Edit", one(r, "businesses", "bid")));
        b.on("ws_business_list.php", r -> Res.list("BusinessList", named(r, newest(r.store().table("businesses")
                .filter(x -> x.get("type").equals(r.has("cat_id") ? r.get("cat_id") : r.get("type"))
                        && matches(r.get("search"), x, "name", "products", "city", "contactperson"))))));
        // the detail shows the category's name as the industry
        b.on("ws_business_detail.php", r -> {
            List<Map<String, String>> out = liked(r, "business", "bid", one(r, "businesses", "bid"));
            for (Map<String, String> x : out) {
                Map<String, String> c = r.store().table("categories").get(x.get("type"));
                x.put("type", c == null ? "" : c.get("name"));
            }
            return Res.list("BusinessDetail", out);
        });
        b.on("ws_like_business.php", r -> like(r, "business", "businesses", "bid"));
        b.on("ws_upload_business_list.php", r -> Res.list("List", mine(r, "businesses")));
        b.on("ws_delete_business.php", r -> delete(r, "businesses", "bid"));

        String[] edu = {"educTitle", "educAddress", "abDisc", "mobno", "educThumb", "city", "state", "email", "web"};
        b.on("ws_education_add.php", r -> add(r, "institutes", "Institute Added Successfully.", edu));
        b.on("ws_education_update.php", r -> update(r, "institutes", "educId", "Institute Updated Successfully.", edu));
        b.on("ws_edit_education_data.php", r -> Res.list("Edit", one(r, "institutes", "educId")));
        b.on("ws_education_list.php", r -> Res.list("EducationList", named(r, newest(r.store().table("institutes")
                .filter(x -> matches(r.get("search"), x, "educTitle", "city", "state", "abDisc"))))));
        b.on("ws_education_detail.php", r -> Res.list("EducationDetail",
                liked(r, "education", "educId", one(r, "institutes", "educId"))));
        b.on("ws_like_education.php", r -> like(r, "education", "institutes", "educId"));
        b.on("ws_upload_education_list.php", r -> Res.list("List", mine(r, "institutes")));
        b.on("ws_delete_education.php", r -> delete(r, "institutes", "educId"));

        String[] hosp = {"hname", "city", "speciality", "phone", "state", "address", "email", "website"};
        b.on("ws_hospital_add.php", r -> add(r, "hospitals", "Hospital Added Successfully.", hosp));
        b.on("ws_hospital_update.php", r -> update(r, "hospitals", "hid", "Hospital Updated Successfully.", hosp));
        b.on("ws_edit_hospital_data.php", r -> Res.list("Edit", one(r, "hospitals", "hid")));
        b.on("ws_tarunsagarji_hospital_list.php", r -> Res.list("hospitalList", named(r, newest(r.store()
                .table("hospitals").filter(x -> matches(r.get("search"), x, "hname", "speciality", "city", "state"))))));
        b.on("ws_tarunsagarji_hospital_detail.php", r -> Res.list("hospitalDetail", one(r, "hospitals", "hid")));
        b.on("ws_upload_hospital_list.php", r -> Res.list("List", mine(r, "hospitals")));
        b.on("ws_delete_hospital.php", r -> {
            Store.Table doctors = r.store().table("doctors");
            for (Map<String, String> d : doctors.where("hid", r.get("hid"))) {
                doctors.delete(d.get("docid"));
            }
            return delete(r, "hospitals", "hid");
        });

        String[] doc = {"hid", "docname", "dsig", "specility", "phone", "phone2", "address", "email"};
        b.on("ws_doctor_add.php", r -> r.store().table("hospitals").get(r.get("hid")) == null
                ? Res.fail("Hospital not found.") : add(r, "doctors", "Doctor Added Successfully.", doc));
        b.on("ws_doctor_update.php", r -> update(r, "doctors", "docid", "Doctor Updated Successfully.", doc));
        b.on("ws_edit_doctor_data.php", r -> Res.list("Edit", one(r, "doctors", "docid")));
        b.on("ws_tarunsagarji_doctor_list.php", r -> Res.list("DoctorList",
                named(r, r.store().table("doctors").where("hid", r.get("hid")))));
        b.on("ws_tarunsagarji_doctor_detail.php", r -> Res.list("DoctorDetail", one(r, "doctors", "docid")));
        b.on("ws_upload_hospital_doctor_list.php", r -> Res.list("List",
                newest(r.store().table("doctors").where("hid", r.get("hid")))));
        b.on("ws_delete_doctor.php", r -> delete(r, "doctors", "docid"));

        String[] tip = {"heading", "tips", "hthumb"};
        b.on("ws_health_add.php", r -> add(r, "health_tips", "Health Tip Added Successfully.", tip));
        b.on("ws_health_update.php", r -> update(r, "health_tips", "healthid", "Health Tip Updated Successfully.", tip));
        b.on("ws_edit_health_data.php", r -> Res.list("Edit", one(r, "health_tips", "healthid")));
        b.on("ws_health_list.php", r -> Res.list("TipsList", named(r, newest(r.store().table("health_tips").all()))));
        b.on("ws_healthtips_detail.php", r -> Res.list("TipsDetail",
                named(r, liked(r, "health", "healthid", one(r, "health_tips", "healthid")))));
        b.on("ws_like_health.php", r -> like(r, "health", "health_tips", "healthid"));
        b.on("ws_upload_health_list.php", r -> Res.list("List", mine(r, "health_tips")));
        b.on("ws_delete_health.php", r -> delete(r, "health_tips", "healthid"));

        String[] rec = {"rtitle", "type", "ringrid", "abDisc", "addedby", "rthumb"};
        b.on("ws_recipe_add.php", r -> add(r, "recipes", "Recipe Added Successfully.", rec));
        b.on("ws_recipe_update.php", r -> update(r, "recipes", "rid", "Recipe Updated Successfully.", rec));
        b.on("ws_edit_recipe_data.php", r -> Res.list("Edit", one(r, "recipes", "rid")));
        b.on("ws_recipy_list.php", r -> Res.list("RecipeList", named(r, newest(r.store().table("recipes")
                .filter(x -> x.get("type").equals(r.has("cat_id") ? r.get("cat_id") : r.get("type"))
                        && matches(r.get("search"), x, "rtitle", "ringrid", "abDisc"))))));
        b.on("ws_recipy_detail.php", r -> Res.list("RecipeDetail",
                liked(r, "recipe", "rid", one(r, "recipes", "rid"))));
        // DispTempleActivity posts a temple's like here too (tempId); ws_temple_detail.php counts it
        b.on("ws_like_recipe.php", r -> r.has("tempId") ? like(r, "temple", "temples", "tempId")
                : like(r, "recipe", "recipes", "rid"));
        b.on("ws_upload_recipe_list.php", r -> Res.list("List", mine(r, "recipes")));
        b.on("ws_delete_recipe.php", r -> delete(r, "recipes", "rid"));

        String[] jain = {"jaintitle", "jaininfo"};
        b.on("ws_jain_add.php", r -> add(r, "jain_articles", "Jain Knowledge Added Successfully.", jain));
        b.on("ws_jain_update.php", r -> update(r, "jain_articles", "jainid", "Jain Knowledge Updated Successfully.", jain));
        b.on("ws_edit_jain_data.php", r -> Res.list("Edit", one(r, "jain_articles", "jainid")));
        b.on("ws_jain_title_list.php", r -> Res.list("JainTitleList", named(r, newest(r.store().table("jain_articles")
                .filter(x -> matches(r.get("search"), x, "jaintitle", "jaininfo"))))));
        b.on("ws_jain_detail.php", r -> Res.list("JainDetail",
                liked(r, "jain", "jainid", one(r, "jain_articles", "jainid"))));
        b.on("ws_like_jain.php", r -> like(r, "jain", "jain_articles", "jainid"));
        b.on("ws_upload_jainknowledge_list.php", r -> Res.list("List", mine(r, "jain_articles")));
        b.on("ws_delete_jainknow.php", r -> delete(r, "jain_articles", "jainid"));

        String[] min = {"title", "discription", "image"};
        b.on("ws_minority_add.php", r -> add(r, "minority_posts", "Minority Added Successfully.", min));
        b.on("ws_minority_update.php", r -> update(r, "minority_posts", "min_Id", "Minority Updated Successfully.", min));
        b.on("ws_edit_minority_data.php", r -> Res.list("Edit", one(r, "minority_posts", "min_Id")));
        // the list names the poster (usrName) and the day (createdon)
        b.on("ws_minority_list.php", r -> {
            List<Map<String, String>> out = named(r, newest(r.store().table("minority_posts")
                    .filter(x -> matches(r.get("search"), x, "title", "discription"))));
            for (Map<String, String> x : out) {
                x.put("usrName", x.get("createdby"));
                x.put("createdon", x.get("date"));
            }
            return Res.list("List", out);
        });
        b.on("ws_minority_detail.php", r -> Res.list("Detail",
                liked(r, "minority", "min_Id", one(r, "minority_posts", "min_Id"))));
        b.on("ws_minority_like.php", r -> like(r, "minority", "minority_posts", "min_Id"));
        b.on("ws_upload_minority_list.php", r -> Res.list("List", mine(r, "minority_posts")));
        b.on("ws_delete_minority.php", r -> delete(r, "minority_posts", "min_Id"));
    }

    /** Stores the named parameters with the adding user and today's date. */
    private static Object add(Req r, String table, String message, String... cols) {
        if (r.user() == null) {
            return Res.fail("User not found.");
        }
        Map<String, String> row = r.pick(cols);
        for (String c : PHOTOS) {
            // the app's image loader takes no empty path; a missing file shows its placeholder
            if (row.containsKey(c) && row.get(c).isEmpty()) {
                row.put(c, "http://" + r.host + "/backend-files/info/none.png");
            }
        }
        row.put("device_id", r.get("device_id"));
        row.put("date", LocalDate.now().toString());
        r.store().table(table).insert(row);
        return Res.ok(message);
    }

    private static Object update(Req r, String table, String id, String message, String... cols) {
        Map<String, String> row = r.pick(cols);
        for (String c : PHOTOS) {
            if (row.containsKey(c) && row.get(c).isEmpty()) {
                row.remove(c);
            }
        }
        return r.store().table(table).update(r.get(id), row) == null
                ? Res.fail("Record not found.") : Res.ok(message);
    }

    private static Object delete(Req r, String table, String id) {
        return r.store().table(table).delete(r.get(id))
                ? Res.ok("Deleted Successfully.") : Res.fail("Record not found.");
    }

    /** The user's like of the item; a second like of the same item is refused. */
    private static Object like(Req r, String kind, String table, String id) {
        if (r.user() == null) {
            return Res.fail("User not found.");
        }
        if (r.store().table(table).get(r.get(id)) == null) {
            return Res.fail("Record not found.");
        }
        Store.Table likes = r.store().table("info_likes");
        if (likes.count(l -> l.get("kind").equals(kind) && l.get("item").equals(r.get(id))
                && l.get("device_id").equals(r.get("device_id"))) > 0) {
            return Res.fail("You already liked this.");
        }
        likes.insert(Map.of("kind", kind, "item", r.get(id), "device_id", r.get("device_id")));
        return Res.ok("Liked.");
    }

    /** The rows with their like count (like_cnt). */
    static List<Map<String, String>> liked(Req r, String kind, String id, List<Map<String, String>> rows) {
        for (Map<String, String> row : rows) {
            row.put("like_cnt", String.valueOf(r.store().table("info_likes")
                    .count(l -> l.get("kind").equals(kind) && l.get("item").equals(row.get(id)))));
        }
        return rows;
    }

    /** The row whose id the request names, as a list of none or one. */
    private static List<Map<String, String>> one(Req r, String table, String id) {
        Map<String, String> row = r.store().table(table).get(r.get(id));
        return row == null ? new ArrayList<>() : new ArrayList<>(List.of(row));
    }

    /** The user's own entries, newest first. */
    private static List<Map<String, String>> mine(Req r, String table) {
        return newest(r.store().table(table).where("device_id", r.get("device_id")));
    }

    private static List<Map<String, String>> newest(List<Map<String, String>> rows) {
        Collections.reverse(rows);
        return rows;
    }

    /** The rows with "createdby", the name of the user who added each. */
    private static List<Map<String, String>> named(Req r, List<Map<String, String>> rows) {
        for (Map<String, String> row : rows) {
            Map<String, String> u = r.store().table("users").get(row.getOrDefault("device_id", ""));
            row.put("createdby", u == null ? "" : u.getOrDefault("usrName", ""));
        }
        return rows;
    }

    private static boolean matches(String search, Map<String, String> row, String... columns) {
        String q = search.trim().toLowerCase(Locale.ROOT);
        if (q.isEmpty()) {
            return true;
        }
        for (String c : columns) {
            if (row.getOrDefault(c, "").toLowerCase(Locale.ROOT).contains(q)) {
                return true;
            }
        }
        return false;
    }
}
