package backend;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Scripts of what members post for all to read: news, events, good thoughts (the admin's from the
 * seed's "thoughts", the members' own), the common wall, Shanka Samadhan questions (an answer is
 * the admin's, so it stays empty here), likes (one per user and item), the panchang of a picked
 * day, and the users' lists: today's birthdays and anniversaries, blood donors by city and group.
 * Every post keeps the user who added it (device_id) and the day it was added.
 */
final class NewsScripts {

    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    private static final String[] PHOTOS = {"NewsThumb", "ethumb", "commonImage"};

    private NewsScripts() {
    }

    static void register(Backend b) {
        Store s = b.store();
        s.table("news", "NewsId");
        s.table("events", "event_id");
        s.table("member_thoughts", "thoughid");
        s.table("common_wall", "commonid");
        s.table("shanka", "shankaid");
        // likes: one row per user (device_id) and item (kind + item id)
        s.table("likes", "likeId");

        news(b);
        events(b);
        thoughts(b);
        commonWall(b);
        shanka(b);
        people(b);
    }

    private static void news(Backend b) {
        String[] cols = {"NewsTitle", "newsDesc", "NewsThumb"};
        b.on("ws_news_add.php", r -> add(r, "news", "News Added Successfully.", cols));
        b.on("ws_news_update.php", r -> update(r, "news", "NewsId", "News Updated Successfully.", cols));
        b.on("ws_delete_news.php", r -> delete(r, "news", "NewsId"));
        b.on("ws_edit_news_data.php", r -> Res.list("Edit", one(r, "news", "NewsId")));
        b.on("ws_upload_news_list.php", r -> Res.list("List", mine(r, "news")));
        b.on("ws_news_list.php", r -> {
            List<Map<String, String>> rows = newest(r.store().table("news")
                    .filter(x -> matches(r.get("search"), x, "NewsTitle", "newsDesc")));
            for (Map<String, String> x : rows) {
                x.put("usrName", name(r, x));
                x.put("newsDate", x.get("date"));
            }
            return Res.list("imageList", rows);
        });
        b.on("ws_news_detail.php", r -> Res.list("NewsDetail", liked(r, "news", one(r, "news", "NewsId"))));
        b.on("ws_send_like.php", r -> like(r, "news", r.get("news_id")));
        b.on("ws_activity_track_news.php", r -> {
            Map<String, String> row = r.pick("device_id", "activity_name", "NewsId");
            row.put("date", LocalDateTime.now().toString());
            r.store().table("activity_track").insert(row);
            return Res.ok("Activity saved.");
        });
    }

    private static void events(Backend b) {
        String[] cols = {"heading", "description", "city", "state", "ethumb"};
        b.on("ws_event_add.php", r -> add(r, "events", "Event Added Successfully.", cols));
        b.on("ws_event_update.php", r -> update(r, "events", "event_id", "Event Updated Successfully.", cols));
        b.on("ws_delete_events.php", r -> delete(r, "events", "event_id"));
        b.on("ws_edit_event_data.php", r -> Res.list("Edit", one(r, "events", "event_id")));
        b.on("ws_upload_events_list.php", r -> Res.list("List", mine(r, "events")));
        b.on("ws_events_list.php", r -> Res.list("List", dated(named(r, newest(r.store().table("events")
                .filter(x -> matches(r.get("search"), x, "heading", "description", "city", "state")))))));
        b.on("ws_events_detail.php", r -> Res.list("Detail", dated(liked(r, "events", one(r, "events", "event_id")))));
        b.on("ws_like_event.php", r -> like(r, "events", r.get("event_id")));
    }

    private static void thoughts(Backend b) {
        String[] cols = {"thoughts"};
        b.on("ws_thought_add.php", r -> add(r, "member_thoughts", "Thought Added Successfully.", cols));
        b.on("ws_thought_update.php", r -> update(r, "member_thoughts", "thoughid", "Thought Updated Successfully.", cols));
        b.on("ws_delete_good.php", r -> delete(r, "member_thoughts", "thoughid"));
        b.on("ws_edit_thought_data.php", r -> Res.list("Edit", one(r, "member_thoughts", "thoughid")));
        b.on("ws_upload_good_list.php", r -> Res.list("List", mine(r, "member_thoughts")));
        b.on("ws_member_thought_list.php", r -> Res.list("ThoughtList",
                named(r, newest(r.store().table("member_thoughts").all()))));
        // the admin's thoughts are the seed's thoughts of the day, up to today
        b.on("ws_thought_list.php", r -> {
            String today = LocalDate.now().toString();
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> t : r.store().table("thoughts").filter(t -> t.get("day").compareTo(today) <= 0)) {
                out.add(0, Map.of("thoughid", t.get("thoughtId"), "thoughts", t.get("thoughts"),
                        "date", t.get("day"), "createdby", "Admin"));
            }
            return Res.list("ThoughtList", out);
        });
        // the panchang and thought of a picked day (the day's own scripts are StartScripts')
        b.on("ws_date_pachange.php", r -> Res.list("CalDetail", byDay(r, "calendar")));
        b.on("ws_thought_date_detail.php", r -> Res.list("ThoughtDetail", byDay(r, "thoughts")));
    }

    private static void commonWall(Backend b) {
        String[] cols = {"commontext", "commonImage"};
        b.on("ws_add_common_wall.php", r -> add(r, "common_wall", "Post Added Successfully.", cols));
        b.on("ws_update_common_wall.php", r -> update(r, "common_wall", "commonid", "Post Updated Successfully.", cols));
        b.on("ws_delete_commonwall.php", r -> delete(r, "common_wall", "commonid"));
        b.on("ws_get_commonwall.php", r -> Res.list("Edit", one(r, "common_wall", "commonid")));
        b.on("ws_upload_commonwall_list.php", r -> Res.list("List", mine(r, "common_wall")));
        // read last to first by the feed, so oldest first here
        b.on("ws_commonwell_list.php", r -> {
            List<Map<String, String>> rows = r.store().table("common_wall").all();
            for (Map<String, String> x : rows) {
                x.put("name", name(r, x));
            }
            return Res.list("List", rows);
        });
    }

    private static void shanka(Backend b) {
        b.on("ws_sankasamadhan_add.php", r -> {
            if (r.user() == null) {
                return Res.fail("User not found.");
            }
            if (r.get("question").trim().isEmpty()) {
                return Res.fail("Please enter your question.");
            }
            Map<String, String> row = r.pick("question", "device_id");
            row.put("answer", "");
            row.put("date", LocalDate.now().format(SHOWN));
            r.store().table("shanka").insert(row);
            return Res.ok("Question added successfully.");
        });
        b.on("ws_sankasamadhan_update.php", r -> update(r, "shanka", "shankaid", "Question updated successfully.", "question"));
        b.on("ws_delete_sankasamadhan.php", r -> delete(r, "shanka", "shankaid"));
        b.on("ws_get_sanka_question.php", r -> Res.list("Edit", one(r, "shanka", "shankaid")));
        // all questions (a GET), or the user's own when device_id is sent
        b.on("ws_sankasamadhan_list.php", r -> Res.list("ShankaSamadhanList", newest(r.store().table("shanka")
                .filter(x -> r.get("device_id").isEmpty() || x.get("device_id").equals(r.get("device_id"))))));
    }

    private static void people(Backend b) {
        b.on("ws_birth_list.php", r -> Res.list("List", today(r, "usrBirthday")));
        b.on("ws_anniversary_list.php", r -> Res.list("List", today(r, "usrAnniversary")));
        b.on("ws_blood_list.php", r -> {
            String city = r.get("usrCity").trim().toLowerCase(Locale.ROOT);
            return Res.list("searchList", users(r, u -> u.getOrDefault("usrBlood", "").equalsIgnoreCase(r.get("usrBlood"))
                    && u.getOrDefault("usrCity", "").toLowerCase(Locale.ROOT).contains(city)));
        });
    }

    /** Users whose birthday (or anniversary) falls on today's day and month, found by search. */
    private static List<Map<String, String>> today(Req r, String column) {
        LocalDate now = LocalDate.now();
        return users(r, u -> {
            LocalDate d = Req.parseDate(u.getOrDefault(column, ""));
            return d != null && d.getMonthValue() == now.getMonthValue() && d.getDayOfMonth() == now.getDayOfMonth()
                    && matches(r.get("search"), u, "usrName", "usrCity");
        });
    }

    private static List<Map<String, String>> users(Req r, Predicate<Map<String, String>> test) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> u : r.store().table("users").filter(test)) {
            out.add(Map.of("usrId", u.get("usrId"), "usrName", u.getOrDefault("usrName", ""),
                    "usrCity", u.getOrDefault("usrCity", ""), "usrEmail", u.getOrDefault("usrEmail", ""),
                    "usrContact", "n".equals(u.get("usrShowPhone")) ? "Hidden" : u.getOrDefault("usrContact", "")));
        }
        return out;
    }

    private static Object add(Req r, String table, String message, String... cols) {
        if (r.user() == null) {
            return Res.fail("User not found.");
        }
        Map<String, String> row = photo(r, r.pick(cols));
        row.put("device_id", r.get("device_id"));
        row.put("date", LocalDate.now().format(SHOWN));
        r.store().table(table).insert(row);
        return Res.ok(message);
    }

    private static Object update(Req r, String table, String id, String message, String... cols) {
        return r.store().table(table).update(r.get(id), r.pick(cols), PHOTOS) == null
                ? Res.fail("Record not found.") : Res.ok(message);
    }

    private static Object delete(Req r, String table, String id) {
        return r.store().table(table).delete(r.get(id)) ? Res.ok("Deleted Successfully.") : Res.fail("Record not found.");
    }

    /** Picasso refuses an empty path: a post sent without an image gets the placeholder's URL. */
    private static Map<String, String> photo(Req r, Map<String, String> row) {
        for (String c : PHOTOS) {
            if (row.containsKey(c) && row.get(c).isEmpty()) {
                row.put(c, "http://" + r.host + "/backend-files/news/none.png");
            }
        }
        return row;
    }

    private static Object like(Req r, String kind, String item) {
        if (r.user() == null || r.store().table(kind).get(item) == null) {
            return Res.fail("Record not found.");
        }
        Store.Table likes = r.store().table("likes");
        if (likes.count(l -> l.get("kind").equals(kind) && l.get("item").equals(item)
                && l.get("device_id").equals(r.get("device_id"))) > 0) {
            return Res.fail("You already like this.");
        }
        likes.insert(new LinkedHashMap<>(Map.of("kind", kind, "item", item, "device_id", r.get("device_id"))));
        return Res.ok("Liked.");
    }

    private static List<Map<String, String>> liked(Req r, String kind, List<Map<String, String>> rows) {
        Store.Table t = r.store().table(kind);
        for (Map<String, String> x : rows) {
            String id = x.get(t.id);
            x.put("like_cnt", String.valueOf(r.store().table("likes")
                    .count(l -> l.get("kind").equals(kind) && l.get("item").equals(id))));
        }
        return rows;
    }

    /** An event's date (edate) is the day it was added. */
    private static List<Map<String, String>> dated(List<Map<String, String>> rows) {
        for (Map<String, String> x : rows) {
            x.put("edate", x.get("date"));
        }
        return rows;
    }

    private static List<Map<String, String>> byDay(Req r, String table) {
        LocalDate day = r.date("date");
        return day == null ? List.of() : r.store().table(table).where("day", day.toString());
    }

    private static List<Map<String, String>> one(Req r, String table, String id) {
        Map<String, String> row = r.store().table(table).get(r.get(id));
        return row == null ? List.of() : List.of(row);
    }

    private static List<Map<String, String>> mine(Req r, String table) {
        return newest(r.store().table(table).where("device_id", r.get("device_id")));
    }

    private static List<Map<String, String>> newest(List<Map<String, String>> rows) {
        Collections.reverse(rows);
        return rows;
    }

    private static List<Map<String, String>> named(Req r, List<Map<String, String>> rows) {
        for (Map<String, String> row : rows) {
            row.put("createdby", name(r, row));
        }
        return rows;
    }

    private static String name(Req r, Map<String, String> row) {
        Map<String, String> u = r.store().table("users").get(row.getOrDefault("device_id", ""));
        return u == null ? "" : u.getOrDefault("usrName", "");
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
