package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Scripts of the community directory that users fill: sadhu profiles (by panth), chaturmas stays,
 * pandits and musicians (sTitle "Pandit" / "Sangitkar"), tirths and temples (with their gallery,
 * events, schemes and dharamshala rooms, listed by Indian state or by other country), and social
 * groups with their committee members. Every entry keeps the user who added it (device_id) and the
 * day it was added; "createdby" is that user's name.
 */
final class DirectoryScripts {

    private DirectoryScripts() {
    }

    static void register(Backend b) {
        Store s = b.store();
        s.table("sadhus", "sadhuid");
        s.table("chaturmas", "cId");
        s.table("sangitkars", "sid");
        // temples: one tirth; state is a statesrno for India, a typed name elsewhere; the
        // dharamshala rooms are columns of the temple
        s.table("temples", "tempId");
        s.table("temple_gallery", "gid");
        s.table("temple_events", "eid");
        s.table("temple_schemes", "sid");
        s.table("social_groups", "groupid");
        s.table("social_members", "memberid");

        sadhus(b);
        chaturmas(b);
        sangitkars(b);
        temples(b);
        socialGroups(b);
    }

    private static void sadhus(Backend b) {
        String[] cols = {"sadhutitle", "panth", "city", "sthumb", "sadhuinfo"};
        b.on("ws_sadhu_parichay_add.php", r -> add(r, "sadhus", "Sadhu Parichay Added Successfully.", cols));
        b.on("ws_sadhu_update.php", r -> update(r, "sadhus", "sadhuid", "Sadhu Parichay Updated Successfully.", cols));
        b.on("ws_delete_sadhu.php", r -> delete(r, "sadhus", "sadhuid"));
        b.on("ws_edit_sadhu_data.php", r -> Res.list("Edit", one(r, "sadhus", "sadhuid")));
        b.on("ws_sadhu_detail.php", r -> Res.list("SadhuDetail", one(r, "sadhus", "sadhuid")));
        b.on("ws_sadhu_parichay_list.php", r -> Res.list("SadhuTitleList", named(r, newest(r.store().table("sadhus")
                .filter(x -> x.get("panth").equals(r.get("panth"))
                        && matches(r.get("strsearch"), x, "sadhutitle", "city", "sadhuinfo"))))));
        b.on("ws_sadhu_title_list.php", r -> Res.list("SadhuTitleList",
                r.store().table("sadhus").where("panth", r.get("panth"))));
        b.on("ws_upload_sadhu_list.php", r -> Res.list("List", newest(r.store().table("sadhus")
                .filter(x -> x.get("device_id").equals(r.get("device_id"))
                        && (r.get("panth").isEmpty() || x.get("panth").equals(r.get("panth")))))));
    }

    private static void chaturmas(Backend b) {
        String[] cols = {"sadhuTitle", "address", "city", "contactpname", "mobno", "sthumb"};
        b.on("ws_chaturmaas_add.php", r -> add(r, "chaturmas", "Chaturmas Added Successfully.", cols));
        b.on("ws_chaturmaas_update.php", r -> update(r, "chaturmas", "cId", "Chaturmas Updated Successfully.", cols));
        b.on("ws_delete_chaturmaas.php", r -> delete(r, "chaturmas", "cId"));
        b.on("ws_edit_chaturmaas_data.php", r -> Res.list("Edit", one(r, "chaturmas", "cId")));
        b.on("ws_chaturmaas_detail.php", r -> Res.list("ChaturmaasDetail", liked(one(r, "chaturmas", "cId"))));
        b.on("ws_chaturmaas_list.php", r -> Res.list("ChaturmaasList", newest(r.store().table("chaturmas")
                .filter(x -> matches(r.get("search"), x, "sadhuTitle", "city", "contactpname", "address")))));
        b.on("ws_upload_chaturmaas_list.php", r -> Res.list("List", mine(r, "chaturmas")));
    }

    private static void sangitkars(Backend b) {
        String[] cols = {"sTitle", "sName", "sAddres", "mobno", "city", "state", "email", "web"};
        b.on("ws_sangitkar_add.php", r -> add(r, "sangitkars", "Added Successfully.", cols));
        b.on("ws_pandit_update.php", r -> update(r, "sangitkars", "sid", "Updated Successfully.", cols));
        b.on("ws_delete_pandit.php", r -> delete(r, "sangitkars", "sid"));
        b.on("ws_edit_pandit_data.php", r -> Res.list("Edit", one(r, "sangitkars", "sid")));
        b.on("ws_sangeetkar_detail.php", r -> Res.list("SangitkarDetail", liked(one(r, "sangitkars", "sid"))));
        b.on("ws_pandit_list.php", r -> Res.list("PanditList", sangitkars(r)));
        b.on("ws_sangeetkar_list.php", r -> Res.list("SangitkarList", named(r, sangitkars(r))));
        b.on("ws_upload_pandit_list.php", r -> Res.list("List", mine(r, "sangitkars")));
    }

    private static List<Map<String, String>> sangitkars(Req r) {
        return newest(r.store().table("sangitkars").filter(x -> x.get("sTitle").equals(r.get("sTitle"))
                && matches(r.get("search"), x, "sName", "sAddres", "city", "state")));
    }

    private static final String[] TEMPLE = {"tempTitle", "Mulnayak", "tempDesc", "tempThumb", "tempAddres",
            "country", "city", "howtoreach", "contact", "tourestattraction", "near_bus", "near_airport",
            "near_station", "jirnodhar_description", "sadhu_room", "email", "website", "nearest_city",
            "nearby_tirths", "trusty_name_phone", "chemist_name_phone", "state", "panth", "tirth"};
    private static final String[] ROOMS = {"rooms_ac", "rooms_ac_rent", "rooms_nonac", "rooms_nonac_rent",
            "rooms_nonattached", "rooms_nonattached_rent", "rooms_hall", "rooms_hall_rent", "bhojnalay",
            "bhojnalay_timing"};

    private static void temples(Backend b) {
        b.on("ws_temple_add.php", r -> {
            if (r.user() == null) {
                return Res.fail("User not found.");
            }
            Map<String, String> t = photo(r, r.pick(TEMPLE));
            t.putAll(r.pick(ROOMS));
            t.put("device_id", r.get("device_id"));
            t.put("date", LocalDate.now().toString());
            r.store().table("temples").insert(t);
            return Res.ok("Tirth Added Successfully.");
        });
        // EditTirthActivity sends the profile without the rooms and the contact extras: only what is sent changes
        b.on("ws_tirth_update.php", r -> {
            Map<String, String> t = new LinkedHashMap<>();
            for (String c : TEMPLE) {
                if (r.has(c)) {
                    t.put(c, r.get(c));
                }
            }
            return r.store().table("temples").update(r.get("tempId"), t, PHOTOS) == null
                    ? Res.fail("Tirth not found.") : Res.ok("Tirth Updated Successfully.");
        });
        b.on("ws_delete_tirth.php", r -> {
            if (!r.store().table("temples").delete(r.get("tempId"))) {
                return Res.fail("Tirth not found.");
            }
            for (String table : new String[] {"temple_gallery", "temple_events", "temple_schemes"}) {
                Store.Table items = r.store().table(table);
                for (Map<String, String> i : items.where("tempId", r.get("tempId"))) {
                    items.delete(i.get(items.id));
                }
            }
            return Res.ok("Tirth Deleted Successfully.");
        });
        b.on("ws_edit_tirth_data.php", r -> Res.list("Edit", one(r, "temples", "tempId")));
        b.on("ws_upload_tirth_list.php", r -> Res.list("List", mine(r, "temples")));

        b.on("ws_state_spinner_list.php", r -> Res.list("List", r.store().table("states").all()));
        b.on("ws_country_spinner_list.php", r -> Res.list("List", r.store().table("countries").all()));
        b.on("ws_state_detail.php", r -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> st : r.store().table("states").all()) {
                out.add(row("statesrno", st.get("statesrno"), "state", st.get("state"),
                        "count", String.valueOf(r.store().table("temples").count(t -> inState(t, st))),
                        "state_image", st.getOrDefault("state_image", "")));
            }
            return Res.list("StateList", out);
        });
        b.on("ws_country_detail.php", r -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> c : r.store().table("countries").filter(c -> !"India".equals(c.get("country_name")))) {
                out.add(row("id", c.get("country_id"), "country_name", c.get("country_name"), "count",
                        String.valueOf(r.store().table("temples").count(t -> c.get("country_name").equals(t.get("country"))))));
            }
            return Res.list("List", out);
        });
        b.on("ws_temple_search_list.php", r -> {
            Map<String, String> st = r.store().table("states").get(r.get("stateId"));
            List<Map<String, String>> found = r.store().table("temples").filter(t -> (r.has("country_name")
                    ? r.get("country_name").equals(t.get("country")) : st != null && inState(t, st))
                    && matches(r.get("search"), t, "tempTitle", "city", "Mulnayak", "tempDesc"));
            return Res.list("TempleList", named(r, newest(found)));
        });
        b.on("ws_temple_state_detail.php", r -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> t : one(r, "temples", "tempId")) {
                out.add(row("statesrno", t.get("state"), "state", stateName(r, t)));
            }
            return Res.list("Detail", out);
        });
        // medical and library are no fields of the add forms: shown empty
        b.on("ws_temple_info_detail.php", r -> {
            List<Map<String, String>> out = one(r, "temples", "tempId");
            for (Map<String, String> t : out) {
                t.putIfAbsent("medical", "");
                t.putIfAbsent("library", "");
            }
            return Res.list("Detail", out);
        });
        b.on("ws_temple_contact_detail.php", r -> {
            List<Map<String, String>> out = one(r, "temples", "tempId");
            for (Map<String, String> t : out) {
                t.put("state", stateName(r, t));
            }
            return Res.list("Detail", out);
        });
        b.on("ws_temple_dharamtirth_detail.php", r -> Res.list("Detail", one(r, "temples", "tempId")));
        b.on("ws_temple_detail.php", r -> Res.list("TempleDetail",
                InfoScripts.liked(r, "temple", "tempId", one(r, "temples", "tempId"))));

        // a temple's gallery, events, schemes; the dharamshala rooms go on the temple itself
        b.on("ws_temple_gallery_add.php", r -> addItem(r, "temple_gallery", "Image Added Successfully.", "gallaryimage"));
        b.on("ws_temple_event_add.php", r -> addItem(r, "temple_events", "Event Added Successfully.", "name", "date"));
        b.on("ws_temple_scheme_add.php", r -> addItem(r, "temple_schemes", "Scheme Added Successfully.", "name", "amt", "descr"));
        b.on("ws_temple_dharamtirth_add.php", r -> r.store().table("temples").update(r.get("tempId"), r.pick(ROOMS)) == null
                ? Res.fail("Tirth not found.") : Res.ok("Dharamshala Saved Successfully."));
        b.on("ws_tirth_gallery_update.php", r -> update(r, "temple_gallery", "gid", "Image Updated Successfully.", "gallaryimage"));
        b.on("ws_tirth_event_update.php", r -> update(r, "temple_events", "eid", "Event Updated Successfully.", "name", "date"));
        b.on("ws_tirth_scheme_update.php", r -> update(r, "temple_schemes", "sid", "Scheme Updated Successfully.", "name", "amt", "descr"));
        b.on("ws_delete_gallery_tirth.php", r -> delete(r, "temple_gallery", "gid"));
        b.on("ws_delete_event_tirth.php", r -> delete(r, "temple_events", "eid"));
        b.on("ws_delete_scheme_tirth.php", r -> delete(r, "temple_schemes", "sid"));
        b.on("ws_edit_tirth_gallery_data.php", r -> Res.list("Edit", one(r, "temple_gallery", "gid")));
        b.on("ws_edit_tirth_event_data.php", r -> Res.list("Edit", one(r, "temple_events", "eid")));
        b.on("ws_edit_tirth_scheme_data.php", r -> Res.list("Edit", one(r, "temple_schemes", "sid")));
        b.on("ws_upload_tirth_gallery_list.php", r -> Res.list("List", items(r, "temple_gallery")));
        b.on("ws_upload_tirth_event_list.php", r -> Res.list("List", items(r, "temple_events")));
        b.on("ws_upload_tirth_scheme_list.php", r -> Res.list("List", items(r, "temple_schemes")));
        b.on("ws_upload_tirth_dharamtirth_list.php", r -> Res.list("List", one(r, "temples", "tempId")));
        b.on("ws_gallary_image.php", r -> Res.list("GallaryList", items(r, "temple_gallery")));
        b.on("ws_event_list.php", r -> Res.list("EventList", items(r, "temple_events")));
        b.on("ws_scheam_list.php", r -> Res.list("ScheamList", items(r, "temple_schemes")));
    }

    /** An Indian temple whose state column holds this state's number (or its name). */
    private static boolean inState(Map<String, String> t, Map<String, String> st) {
        return "India".equals(t.get("country"))
                && (st.get("statesrno").equals(t.get("state")) || st.get("state").equals(t.get("state")));
    }

    private static String stateName(Req r, Map<String, String> t) {
        Map<String, String> st = "India".equals(t.get("country")) ? r.store().table("states").get(t.get("state")) : null;
        return st == null ? t.getOrDefault("state", "") : st.get("state");
    }

    private static Object addItem(Req r, String table, String message, String... cols) {
        if (r.store().table("temples").get(r.get("tempId")) == null) {
            return Res.fail("Tirth not found.");
        }
        Map<String, String> i = photo(r, r.pick(cols));
        i.put("tempId", r.get("tempId"));
        i.put("device_id", r.get("device_id"));
        r.store().table(table).insert(i);
        return Res.ok(message);
    }

    private static List<Map<String, String>> items(Req r, String table) {
        return r.store().table(table).where("tempId", r.get("tempId"));
    }

    private static void socialGroups(Backend b) {
        b.on("ws_social_group_add.php", r -> add(r, "social_groups", "Social Group Added Successfully.", "groupname", "city"));
        b.on("ws_socials_update.php", r -> update(r, "social_groups", "groupid", "Social Group Updated Successfully.", "groupname", "city"));
        b.on("ws_delete_social.php", r -> {
            if (!r.store().table("social_groups").delete(r.get("groupid"))) {
                return Res.fail("Social Group not found.");
            }
            Store.Table members = r.store().table("social_members");
            for (Map<String, String> m : members.where("groupid", r.get("groupid"))) {
                members.delete(m.get("memberid"));
            }
            return Res.ok("Social Group Deleted Successfully.");
        });
        b.on("ws_edit_social_data.php", r -> Res.list("Edit", one(r, "social_groups", "groupid")));
        b.on("ws_upload_social_list.php", r -> Res.list("List", mine(r, "social_groups")));
        b.on("ws_socialgroup.php", r -> Res.list("SocialGroupList", named(r, newest(r.store().table("social_groups")
                .filter(g -> matches(r.get("search"), g, "groupname", "city"))))));
        // the group's contact is the user who added it
        b.on("ws_socialgroup_detail.php", r -> {
            List<Map<String, String>> out = one(r, "social_groups", "groupid");
            for (Map<String, String> g : out) {
                Map<String, String> u = r.store().table("users").get(g.get("device_id"));
                g.put("mobno", u == null ? "" : u.getOrDefault("usrContact", ""));
                g.put("address", u == null ? "" : u.getOrDefault("usrAddress", ""));
            }
            return Res.list("SocialGroupDetail", out);
        });

        String[] cols = {"groupid", "membername", "memberdesig", "memberfee", "membercity", "contact"};
        b.on("ws_social_member_add.php", r -> r.store().table("social_groups").get(r.get("groupid")) == null
                ? Res.fail("Social Group not found.") : add(r, "social_members", "Member Added Successfully.", cols));
        b.on("ws_social_member_update.php", r -> update(r, "social_members", "memberid", "Member Updated Successfully.", cols));
        b.on("ws_delete_social_member.php", r -> delete(r, "social_members", "memberid"));
        b.on("ws_edit_social_member_data.php", r -> Res.list("Edit", one(r, "social_members", "memberid")));
        b.on("ws_commettee_list.php", r -> Res.list("CommetteeList",
                named(r, r.store().table("social_members").where("groupid", r.get("groupid")))));
    }

    // ---- shared by the kinds of entry

    /** Stores the named parameters with the adding user and today's date. */
    private static Object add(Req r, String table, String message, String... cols) {
        if (r.user() == null) {
            return Res.fail("User not found.");
        }
        Map<String, String> row = photo(r, r.pick(cols));
        row.put("device_id", r.get("device_id"));
        row.put("date", LocalDate.now().toString());
        r.store().table(table).insert(row);
        return Res.ok(message);
    }

    private static Object update(Req r, String table, String id, String message, String... cols) {
        return r.store().table(table).update(r.get(id), r.pick(cols), PHOTOS) == null
                ? Res.fail("Record not found.") : Res.ok(message);
    }

    private static final String[] PHOTOS = {"sthumb", "tempThumb", "gallaryimage"};

    /**
     * An entry saved without a photo gets the address of a missing file: the app's image loader
     * takes no empty path, and shows its placeholder when a load fails.
     */
    private static Map<String, String> photo(Req r, Map<String, String> row) {
        for (String c : PHOTOS) {
            if (row.containsKey(c) && row.get(c).isEmpty()) {
                row.put(c, "http://" + r.host + "/backend-files/directory/none.png");
            }
        }
        return row;
    }

    private static Object delete(Req r, String table, String id) {
        return r.store().table(table).delete(r.get(id))
                ? Res.ok("Deleted Successfully.") : Res.fail("Record not found.");
    }

    /** The row whose id the request names (its id parameter), as a list of none or one. */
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

    /** No script of these entries records likes, so each shows none. */
    private static List<Map<String, String>> liked(List<Map<String, String>> rows) {
        for (Map<String, String> row : rows) {
            row.put("like_cnt", "0");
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

    private static Map<String, String> row(String... columnsAndValues) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            m.put(columnsAndValues[i], columnsAndValues[i + 1] == null ? "" : columnsAndValues[i + 1]);
        }
        return m;
    }
}
