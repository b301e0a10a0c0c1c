package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Scripts of the media that users share: audio, videos, books, magazines, gallery photos and
 * advertisements (add, lists, detail, like, my list, edit, delete), the category lists of the
 * menu's category screens, and the useful links (seed table "links"). Every entry keeps the user
 * who added it (device_id), its category (type = a cat_id) and the day it was added; "addedby" is
 * that user's name. A like is kept once per user and entry; like_cnt counts them. An update leaves
 * a file column alone when the app sends it empty (no new file picked).
 */
final class MediaScripts {

    private MediaScripts() {
    }

    /** One kind of media: its table, id column, columns and the file columns among them. */
    private static final class Kind {
        final String table;
        final String id;
        final String[] cols;
        final String[] files;

        Kind(String table, String id, String[] cols, String... files) {
            this.table = table;
            this.id = id;
            this.cols = cols;
            this.files = files;
        }
    }

    private static final Kind AUDIO = new Kind("audios", "audioid",
            new String[]{"audio_title", "descr", "audioPath", "audioThumb", "type"}, "audioPath", "audioThumb");
    private static final Kind VIDEO = new Kind("videos", "VideoId",
            new String[]{"Video_title", "descr", "type", "videoPath", "utube_flag", "utube_url", "videoThumb"},
            "videoPath", "videoThumb");
    private static final Kind BOOK = new Kind("books", "bookId",
            new String[]{"BookTitle", "descr", "bookFile", "BookThumb", "type"}, "bookFile", "BookThumb");
    private static final Kind MAGAZINE = new Kind("magazines", "magazineId",
            new String[]{"magTitle", "descr", "magFile", "magThumb", "type"}, "magFile", "magThumb");
    private static final Kind GALLERY = new Kind("gallery", "t_imgId",
            new String[]{"image_title", "type", "image_thumb", "image_big"}, "image_thumb", "image_big");
    private static final Kind ADVERT = new Kind("advertise", "advrId",
            new String[]{"title", "descr", "thumb"}, "thumb");

    static void register(Backend b) {
        Store s = b.store();
        for (Kind k : new Kind[]{AUDIO, VIDEO, BOOK, MAGAZINE, GALLERY}) {
            s.table(k.table, k.id);
        }
        s.table("media_likes", "likeId");

        b.on("ws_categire_list.php", r -> Res.list("List", r.store().table("categories").where("type", r.get("type"))));

        media(b, AUDIO, "audio", "Audio");
        b.on("ws_audio_list.php", r -> Res.list("AudioList", ofType(r, AUDIO)));
        b.on("ws_edit_audio_data2.php", r -> Res.list("Edit", one(r, AUDIO)));
        b.on("ws_audio_add2.php", r -> add(r, AUDIO, "Audio Added Successfully."));
        b.on("ws_audio_update2.php", r -> update(r, AUDIO, "Audio Updated Successfully."));
        b.on("ws_upload_audio_list.php", r -> Res.list("List", mine(r, AUDIO)));
        b.on("ws_delete_audio.php", r -> delete(r, AUDIO));

        media(b, VIDEO, "video", "Video");
        b.on("ws_tarunsagarji_video.php", r -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> v : ofType(r, VIDEO)) {
                Map<String, String> m = new LinkedHashMap<>();
                m.put("id", v.get("VideoId"));
                m.put("title", v.get("Video_title"));
                m.put("description", v.get("descr"));
                m.put("utube_url", v.get("utube_url"));
                m.put("like_cnt", likes(r, VIDEO, v.get("VideoId")));
                m.put("descr", v.get("descr"));
                m.put("utube_flag", v.get("utube_flag"));
                m.put("image_name", v.get("videoThumb"));
                out.add(m);
            }
            return Res.list("videoList", out);
        });
        b.on("ws_edit_video_data2.php", r -> Res.list("Edit", one(r, VIDEO)));
        b.on("ws_video_add2.php", r -> add(r, VIDEO, "Video Added Successfully."));
        b.on("ws_video_update2.php", r -> update(r, VIDEO, "Video Updated Successfully."));
        b.on("ws_upload_vedio_list.php", r -> Res.list("List", mine(r, VIDEO)));
        b.on("ws_delete_video.php", r -> delete(r, VIDEO));

        media(b, BOOK, "book", "Book");
        b.on("ws_new_like_book.php", r -> like(r, BOOK));
        b.on("ws_book_list.php", r -> Res.list("bookList", ofType(r, BOOK)));
        b.on("ws_edit_book_data2.php", r -> Res.list("Edit", one(r, BOOK)));
        b.on("ws_book_add2.php", r -> add(r, BOOK, "Book Added Successfully."));
        b.on("ws_book_update2.php", r -> update(r, BOOK, "Book Updated Successfully."));
        b.on("ws_upload_book_list.php", r -> Res.list("List", mine(r, BOOK)));
        b.on("ws_delete_book.php", r -> delete(r, BOOK));

        media(b, MAGAZINE, "magazine", "Magazine");
        b.on("ws_magazine_list.php", r -> Res.list("List", newest(r.store().table(MAGAZINE.table).all())));
        b.on("ws_edit_magazine_data.php", r -> Res.list("Edit", one(r, MAGAZINE)));
        b.on("ws_magzine_add.php", r -> add(r, MAGAZINE, "Magazine Added Successfully."));
        b.on("ws_magazine_update.php", r -> update(r, MAGAZINE, "Magazine Updated Successfully."));
        b.on("ws_upload_megazine_list.php", r -> Res.list("List", mine(r, MAGAZINE)));
        b.on("ws_delete_megazine.php", r -> delete(r, MAGAZINE));

        b.on("ws_tarunsagarji_image.php", r -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> g : ofType(r, GALLERY)) {
                Map<String, String> m = new LinkedHashMap<>();
                m.put("id", g.get("t_imgId"));
                m.put("title", g.get("image_title"));
                m.put("image_name", g.get("image_thumb"));
                m.put("description", g.get("image_big"));
                out.add(m);
            }
            return Res.list("imageList", out);
        });
        b.on("ws_get_gallery_data.php", r -> Res.list("Edit", one(r, GALLERY)));
        b.on("ws_gallery_add.php", r -> add(r, GALLERY, "Image Added Successfully."));
        b.on("ws_gallery_update.php", r -> update(r, GALLERY, "Image Updated Successfully."));
        b.on("ws_upload_gallery_list.php", r -> Res.list("List", mine(r, GALLERY)));
        b.on("ws_delete_gallery.php", r -> delete(r, GALLERY));

        b.on("ws_advertise_add.php", r -> add(r, ADVERT, "Advertise Added Successfully."));
        b.on("ws_advertise_list.php", r -> Res.list("List", named(r, newest(r.store().table(ADVERT.table)
                .filter(a -> matches(r.get("search"), a, "title", "descr"))))));
        b.on("ws_advertise_detail.php", r -> Res.list("Detail", detail(r, ADVERT)));
        b.on("ws_like_advertise.php", r -> like(r, ADVERT));
        b.on("ws_edit_advertise_data.php", r -> Res.list("Edit", one(r, ADVERT)));
        b.on("ws_advertise_update.php", r -> update(r, ADVERT, "Advertise Updated Successfully."));
        b.on("ws_upload_advertise_list.php", r -> {
            List<Map<String, String>> rows = mine(r, ADVERT);
            for (Map<String, String> a : rows) {
                a.put("adverDate", a.get("date"));
            }
            return Res.list("List", rows);
        });
        b.on("ws_delete_advertise.php", r -> delete(r, ADVERT));

        b.on("ws_jc_usefull_link.php", r -> Res.list("List", r.store().table("links").all()));
    }

    /** The detail ("Get") and like scripts that audio, video, book and magazine share. */
    private static void media(Backend b, Kind k, String name, String detail) {
        b.on("ws_" + name + "_detail.php", r -> Res.list("Get", detail(r, k)));
        if (!name.equals("book")) {
            b.on("ws_like_" + name + ".php", r -> like(r, k));
        }
    }

    private static Object add(Req r, Kind k, String message) {
        if (r.user() == null) {
            return Res.fail("User not found.");
        }
        Map<String, String> row = r.pick(k.cols);
        row.put("device_id", r.get("device_id"));
        row.put("date", LocalDate.now().toString());
        if (k == ADVERT) {
            // an advert runs for 30 days from the day it is added (the menu's banner shows running ones)
            row.put("fromDate", LocalDate.now().toString());
            row.put("toDate", LocalDate.now().plusDays(30).toString());
        }
        r.store().table(k.table).insert(row);
        return Res.ok(message);
    }

    private static Object update(Req r, Kind k, String message) {
        return r.store().table(k.table).update(r.get(k.id), r.pick(k.cols), k.files) == null
                ? Res.fail("Record not found.") : Res.ok(message);
    }

    private static Object delete(Req r, Kind k) {
        return r.store().table(k.table).delete(r.get(k.id))
                ? Res.ok("Deleted Successfully.") : Res.fail("Record not found.");
    }

    private static Object like(Req r, Kind k) {
        String item = r.get(k.id);
        if (r.user() == null || r.store().table(k.table).get(item) == null) {
            return Res.fail("Record not found.");
        }
        Store.Table likes = r.store().table("media_likes");
        if (likes.count(l -> l.get("kind").equals(k.table) && l.get("item").equals(item)
                && l.get("device_id").equals(r.get("device_id"))) > 0) {
            return Res.fail("Already Liked.");
        }
        Map<String, String> l = new LinkedHashMap<>();
        l.put("kind", k.table);
        l.put("item", item);
        l.put("device_id", r.get("device_id"));
        likes.insert(l);
        return Res.ok("Liked Successfully.");
    }

    private static String likes(Req r, Kind k, String item) {
        return String.valueOf(r.store().table("media_likes").count(l -> l.get("kind").equals(k.table)
                && l.get("item").equals(item)));
    }

    /** The entry the request names, with its like count and who added it. */
    private static List<Map<String, String>> detail(Req r, Kind k) {
        List<Map<String, String>> rows = named(r, one(r, k));
        for (Map<String, String> row : rows) {
            row.put("like_cnt", likes(r, k, row.get(k.id)));
        }
        return rows;
    }

    private static List<Map<String, String>> one(Req r, Kind k) {
        Map<String, String> row = r.store().table(k.table).get(r.get(k.id));
        return row == null ? new ArrayList<>() : new ArrayList<>(List.of(row));
    }

    private static List<Map<String, String>> ofType(Req r, Kind k) {
        return newest(r.store().table(k.table).where("type", r.get("type")));
    }

    private static List<Map<String, String>> mine(Req r, Kind k) {
        return newest(r.store().table(k.table).where("device_id", r.get("device_id")));
    }

    private static List<Map<String, String>> newest(List<Map<String, String>> rows) {
        Collections.reverse(rows);
        return rows;
    }

    private static List<Map<String, String>> named(Req r, List<Map<String, String>> rows) {
        for (Map<String, String> row : rows) {
            Map<String, String> u = r.store().table("users").get(row.getOrDefault("device_id", ""));
            String name = u == null ? "" : u.getOrDefault("usrName", "");
            row.put("addedby", name);
            row.put("usrName", name);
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
