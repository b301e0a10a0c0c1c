package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Scripts of the matrimony: the family members a user searches for, the candidates, a candidate's
 * profile, liking and removing a like, and the three like lists. Candidates are family members
 * (table "family", filled by My family: ws_family_add_new.php) who look for a partner (looking
 * "Yes"), of type "f" and id familyid. USRID/TYPE name the member searching, usrId/usrType the
 * candidate. Removing a like leaves it as a dislike ("D"), which the candidate sees as received.
 */
final class MatrimonyScripts {

    private MatrimonyScripts() {
    }

    static void register(Backend b) {
        Store s = b.store();
        s.table("family", "familyid");
        // matrimony_likes: member (fromId, fromType) likes ("L") or no longer likes ("D") (toId, toType)
        s.table("matrimony_likes", "likeId");

        b.on("ws_mefamily_list.php", r -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> f : r.store().table("family").where("device_id", r.get("device_id"))) {
                if ("Yes".equals(f.get("looking"))) {
                    out.add(JobScripts.row("USRID", f.get("familyid"), "USRTYPE", "f", "USRGENDER", f.get("gender"),
                            "USRNAME", f.get("fname"), "USRRELATION", f.get("relation")));
                }
            }
            return Res.list("List", out);
        });

        b.on("ws_matrimonial.php", r -> {
            String city = r.get("usrCity").trim().toLowerCase(Locale.ROOT);
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> f : r.store().table("family").filter(f -> "Yes".equals(f.get("looking"))
                    && r.get("Gender").equals(f.get("gender")) && !r.get("device_id").equals(f.get("device_id"))
                    && f.getOrDefault("city", "").toLowerCase(Locale.ROOT).contains(city)
                    && (!r.has("usrPanth") || r.get("usrPanth").equals(owner(r, f).get("usrPanth"))))) {
                out.add(JobScripts.row("usrId", f.get("familyid"), "name", f.get("fname"), "usrType", "f",
                        "mobno", f.get("mobno"), "email", f.get("email"), "city", f.get("city"),
                        "birthdate", f.get("dob"), "usrImage", image(r, f)));
            }
            return Res.list("UserList", out);
        });

        b.on("ws_get_matrimony_detail.php", r -> {
            Map<String, String> f = r.store().table("family").get(r.get("usrId"));
            if (f == null) {
                return Res.list("CandidateDetail", List.of());
            }
            Map<String, String> o = owner(r, f);
            return Res.list("CandidateDetail", List.of(JobScripts.row("usrId", f.get("familyid"),
                    "usrName", f.get("fname"), "usrCast", o.get("usrCast"), "usrEmail", f.get("email"),
                    "usrAddress", o.get("usrAddress"), "usrContact", f.get("mobno"), "usrCity", f.get("city"),
                    "usrBirthday", f.get("dob"), "usrPhone", o.get("usrContact"), "usrState", f.get("state"),
                    "usrBlood", f.get("bloodgroup"), "usrQulification", f.get("qualification"),
                    "usrExpectation", f.get("expactation"), "usrBiodata", f.get("family_biodata"),
                    "usrImage", image(r, f), "usrMarital", f.get("maritalstatus"),
                    "usrProfession", f.get("occupation"), "usrPanth", o.get("usrPanth"), "usrPhysical", "",
                    "like_chk", status(r, r.get("USRID"), r.get("TYPE"), r.get("usrId"), r.get("usrType")),
                    "like_cnt", status(r, r.get("usrId"), r.get("usrType"), r.get("USRID"), r.get("TYPE")))));
        });
        b.on("ws_like_user_member.php", r -> like(r, "L"));
        b.on("ws_like_remove_user.php", r -> like(r, "D"));

        b.on("ws_liking_list.php", r -> likes(r, "fromId", "fromType", "toId", "toType", "L", false));
        b.on("ws_recive_like.php", r -> likes(r, "toId", "toType", "fromId", "fromType", "L", true));
        b.on("ws_my_recive_dislike.php", r -> likes(r, "toId", "toType", "fromId", "fromType", "D", true));
    }

    /**
     * The member's photo URL; without a photo, the URL of a file the stand-in does not have (the
     * app's image loader takes no empty path and shows its placeholder when a load fails).
     */
    private static String image(Req r, Map<String, String> member) {
        String image = member.getOrDefault("family_image", "");
        return image.isEmpty() ? "http://" + r.host + "/backend-files/family/none.png" : image;
    }

    /** The user who added the family member (empty columns when unknown). */
    private static Map<String, String> owner(Req r, Map<String, String> member) {
        Map<String, String> u = r.store().table("users").get(member.getOrDefault("device_id", ""));
        return u == null ? Map.of() : u;
    }

    private static List<Map<String, String>> between(Req r, String fromId, String fromType, String toId, String toType) {
        return r.store().table("matrimony_likes").filter(l -> l.get("fromId").equals(fromId)
                && l.get("fromType").equals(fromType) && l.get("toId").equals(toId) && l.get("toType").equals(toType));
    }

    /** "L", "D", or "0" when the one member never liked the other. */
    private static String status(Req r, String fromId, String fromType, String toId, String toType) {
        List<Map<String, String>> l = between(r, fromId, fromType, toId, toType);
        return l.isEmpty() ? "0" : l.get(0).get("status");
    }

    /** Sets the like of member USRID/TYPE for candidate usrId/usrType to "L" or "D". */
    private static Object like(Req r, String status) {
        if (r.store().table("family").get(r.get("usrId")) == null || r.get("USRID").isEmpty()) {
            return Res.fail("Candidate not found.");
        }
        List<Map<String, String>> l = between(r, r.get("USRID"), r.get("TYPE"), r.get("usrId"), r.get("usrType"));
        Store.Table likes = r.store().table("matrimony_likes");
        Map<String, String> row = JobScripts.row("fromId", r.get("USRID"), "fromType", r.get("TYPE"),
                "toId", r.get("usrId"), "toType", r.get("usrType"), "status", status,
                "likeDate", LocalDate.now().toString());
        if (l.isEmpty()) {
            if (status.equals("D")) {
                return Res.fail("Like not found.");
            }
            likes.insert(row);
        } else {
            likes.update(l.get(0).get("likeId"), row);
        }
        return Res.ok(status.equals("L") ? "Like Successfully" : "Like remove successfully");
    }

    /**
     * The likes with the given status in which the member USRID/TYPE is on the "me" side; each row
     * names the other member (usrId, usrType, contact, city), the liker (LIKEName) and the one
     * liked (GETName).
     */
    private static Object likes(Req r, String meId, String meType, String otherId, String otherType,
                                String status, boolean otherLikes) {
        List<Map<String, String>> rows = r.store().table("matrimony_likes").filter(l -> l.get(meId).equals(r.get("USRID"))
                && l.get(meType).equals(r.get("TYPE")) && l.get("status").equals(status));
        Map<String, String> me = r.store().table("family").get(r.get("USRID"));
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> l : rows) {
            Map<String, String> other = r.store().table("family").get(l.get(otherId));
            if (other == null) {
                continue;
            }
            String meName = me == null ? "" : me.get("fname");
            out.add(JobScripts.row("usrId", other.get("familyid"),
                    "LIKEName", otherLikes ? other.get("fname") : meName,
                    "GETName", otherLikes ? meName : other.get("fname"), "usrType", l.get(otherType),
                    "usrContact", other.get("mobno"), "usrCity", other.get("city"), "likeDate", l.get("likeDate")));
        }
        for (Map<String, String> m : out) {
            m.put("count", String.valueOf(out.size()));
        }
        return Res.list("List", out);
    }
}
