/*
 * Registers handlers for the account scripts on a Backend, each turning a Req into a Res answer,
 * and declares the family, complaints and messages tables in the shared Store; register must run
 * before these scripts are requested. Most handlers look up the user named by device_id and fail
 * with a message when there is none, then read or change rows of the users table or these tables.
 * update and values write only the columns the request actually sent, and values also drops an
 * empty image, biodata or CV field so the stored file stays. The received and sent message lists
 * add each row at index 0, so they come out in reverse table order.
 */
package backend;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Scripts of the account area: change password, settings (notifications, hide phone number), the
 * profile's personal and professional parts, the older registration form (ws_register.php), family
 * members, find people, feedback, and the message box (contact requests and replies between users).
 * A posted file field left "" (no new file picked) keeps the stored file.
 */
final class AccountScripts {

    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private AccountScripts() {
    }

    static void register(Backend b) {
        Store s = b.store();
        // family: one member per row, device_id is the user who added it (read by the matrimony too)
        s.table("family", "familyid");
        // complaints: feedback of a user (device_id) and the administrator's answer
        s.table("complaints", "t_comId");
        // messages: fromId wrote request_msg to toId; click "1" once the receiver opened it
        s.table("messages", "msg_id");

        b.on("ws_change_password.php", r -> {
            Map<String, String> u = r.user("usr_id");
            if (u == null) {
                return Res.fail("User not found.");
            }
            if (r.get("password").isEmpty()) {
                return Res.fail("Please enter password.");
            }
            r.store().table("users").update(u.get("usrId"), Map.of("usrPassword", r.get("password")));
            return Res.ok("Password changed successfully. Please login again.");
        });

        b.on("ws_notification_new.php", r -> {
            Map<String, String> u = r.user();
            return Res.list("Notification", u == null ? List.of() : List.of(Map.of(
                    "usrNotification", u.getOrDefault("usrNotification", "y"),
                    "usrShowPhone", u.getOrDefault("usrShowPhone", "y"))));
        });
        b.on("ws_notification_update.php", r -> update(r, "Notification setting updated.",
                "usrNotification", "usrToken"));
        b.on("ws_phoneno_update.php", r -> update(r, "Phone number setting updated.", "usrShowPhone"));

        b.on("ws_profile_update_2_1.php", r -> {
            if (r.get("usrName").trim().isEmpty()) {
                return Res.fail("Please enter name.");
            }
            return update(r, "Profile updated successfully.", "usrImage", "usrName", "usrAddress",
                    "usrCity", "usrBlood", "usrContact", "usrEmail", "usrGender", "usrBirthday",
                    "usrAnniversary", "usrPhone", "usrState");
        });
        b.on("ws_professional_detail.php", r -> {
            Map<String, String> u = r.user();
            return Res.list("ProfessionalDetail", u == null ? List.of() : List.of(row(u, "usrId",
                    "usrQulification", "usrCompanyName", "usrCompanyAddress", "usrWebAddress",
                    "usrWorkSummary", "usrProfession", "usrIndustry", "usrExperience", "usrCV",
                    "usrLookingJob")));
        });
        b.on("ws_professional_update.php", r -> update(r, "Professional detail updated successfully.",
                "usrQulification", "usrCompanyName", "usrCompanyAddress", "usrWebAddress", "usrWorkSummary",
                "usrProfession", "usrIndustry", "usrExperience", "usrLookingJob", "usrCV"));

        b.on("ws_register.php", AccountScripts::registerProfile);
        // the seed's categories of one type (b business, a audio, book, g gallery, m magazine, r
        // recipe, v video): the profile's industries, and the category spinners of the add/edit forms
        b.on("ws_categoires_spinner_list.php", r -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> c : r.store().table("categories").where("type", r.get("type"))) {
                out.add(row(c, "cat_id", "name"));
            }
            return Res.list("List", out);
        });

        b.on("ws_family_add_new.php", r -> {
            if (r.user() == null) {
                return Res.fail("User not found.");
            }
            Map<String, String> f = r.pick(FAMILY);
            f.put("device_id", r.get("device_id"));
            r.store().table("family").insert(f);
            return Res.ok("Family member added.");
        });
        b.on("ws_family_list.php", r -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> f : r.store().table("family").where("device_id", r.get("device_id"))) {
                out.add(Map.of("USRID", f.get("familyid"), "USRTYPE", "f", "USRGENDER", f.get("gender"),
                        "USRNAME", f.get("fname"), "USRRELATION", f.get("relation")));
            }
            return Res.list("List", out);
        });
        b.on("ws_family_detail_new.php", r -> {
            Map<String, String> f = r.store().table("family").get(r.get("familyid"));
            return Res.list("FamilyDetail", f == null ? List.of() : List.of(f));
        });
        b.on("ws_family_update_new.php", r -> {
            Store.Table family = r.store().table("family");
            Map<String, String> f = family.get(r.get("familyid"));
            if (f == null || !f.get("device_id").equals(r.get("device_id"))) {
                return Res.fail("Family member not found.");
            }
            family.update(f.get("familyid"), values(r, FAMILY));
            return Res.ok("Family member updated.");
        });

        b.on("ws_user_searching.php", r -> {
            String name = r.get("usrName").trim().toLowerCase(Locale.ROOT);
            String city = r.get("usrCity").trim().toLowerCase(Locale.ROOT);
            String mobile = r.get("usrContact").trim();
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> u : r.store().table("users").filter(u -> !u.get("usrId").equals(r.get("device_id"))
                    && (lower(u, "usrName").contains(name) || lower(u, "usrProfession").contains(name))
                    && lower(u, "usrCity").contains(city)
                    && (mobile.isEmpty() || mobile.equals(u.get("usrContact"))))) {
                boolean hidden = "n".equals(u.get("usrShowPhone"));
                Map<String, String> p = row(u, "usrId", "usrName", "usrCity", "usrEmail", "usrContact");
                if (hidden) {
                    p.put("usrContact", "Hidden");
                }
                out.add(p);
            }
            return Res.list("searchList", out);
        });

        b.on("ws_complent.php", r -> {
            if (r.user() == null || r.get("t_complent").trim().isEmpty()) {
                return Res.fail("Please enter your feedback.");
            }
            Map<String, String> c = r.pick("device_id", "t_complent");
            c.put("answer", "");
            c.put("t_compDate", LocalDate.now().toString());
            r.store().table("complaints").insert(c);
            return Res.ok("Feedback sent successfully.");
        });
        b.on("ws_complaints_lists.php", r -> Res.list("List",
                r.store().table("complaints").where("device_id", r.get("device_id"))));
        b.on("ws_get_complaints.php", r -> {
            Map<String, String> c = r.store().table("complaints").get(r.get("t_comId"));
            return Res.list("Edit", c == null ? List.of() : List.of(c));
        });
        b.on("ws_update_complaint.php", r -> r.store().table("complaints").update(r.get("t_comId"),
                Map.of("t_complent", r.get("t_complent"))) == null
                ? Res.fail("Feedback not found.") : Res.ok("Feedback updated successfully."));
        b.on("ws_delete_complaints.php", r -> r.store().table("complaints").delete(r.get("t_comId"))
                ? Res.ok("Feedback deleted successfully.") : Res.fail("Feedback not found."));

        b.on("ws_request_box.php", r -> send(r, r.user("usrId")));
        b.on("ws_email_request_box.php", r -> send(r, r.get("usrEmail").isEmpty() ? null
                : r.store().table("users").find("usrEmail", r.get("usrEmail"))));
        b.on("ws_received_message_list.php", r -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> m : r.store().table("messages").where("toId", r.get("device_id"))) {
                Map<String, String> from = user(r, m.get("fromId"));
                out.add(0, Map.of("msg_id", m.get("msg_id"), "usr_id", m.get("fromId"),
                        "request_email", from.getOrDefault("usrEmail", ""), "request_name", from.getOrDefault("usrName", ""),
                        "request_msg", m.get("request_msg"), "date", m.get("date"), "click", m.get("click")));
            }
            return Res.list("List", out);
        });
        b.on("ws_sent_message_list.php", r -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> m : r.store().table("messages").where("fromId", r.get("device_id"))) {
                Map<String, String> to = user(r, m.get("toId"));
                out.add(0, Map.of("msg_id", m.get("msg_id"), "sent_usr_email", to.getOrDefault("usrEmail", ""),
                        "sent_usr_name", to.getOrDefault("usrName", ""), "request_msg", m.get("request_msg"),
                        "date", m.get("date")));
            }
            return Res.list("List", out);
        });
        b.on("ws_click_request.php", r -> {
            Map<String, String> m = r.store().table("messages").get(r.get("msg_id"));
            if (m == null || !m.get("toId").equals(r.get("device_id"))) {
                return Res.fail("Message not found.");
            }
            r.store().table("messages").update(m.get("msg_id"), Map.of("click", "1"));
            return Res.ok("Message read.");
        });
        b.on("ws_message_delete.php", r -> {
            Map<String, String> m = r.store().table("messages").get(r.get("msg_id"));
            if (m == null || !(m.get("toId").equals(r.get("device_id")) || m.get("fromId").equals(r.get("device_id")))) {
                return Res.fail("Message not found.");
            }
            r.store().table("messages").delete(m.get("msg_id"));
            return Res.ok("Message deleted successfully.");
        });
        b.on("ws_disp_chat_list.php", r -> {
            Map<String, String> other = r.get("usrEmail").isEmpty() ? null
                    : r.store().table("users").find("usrEmail", r.get("usrEmail"));
            String me = r.get("device_id");
            String you = other == null ? "" : other.get("usrId");
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> m : r.store().table("messages").filter(m ->
                    (m.get("fromId").equals(me) && m.get("toId").equals(you))
                            || (m.get("fromId").equals(you) && m.get("toId").equals(me)))) {
                out.add(Map.of("msg_id", m.get("msg_id"), "device_id", m.get("fromId"),
                        "request_msg", m.get("request_msg"), "date", m.get("date")));
            }
            return Res.list("List", out);
        });
    }

    private static final String[] FAMILY = {"fname", "dob", "anniversary", "state", "city", "gender",
            "relation", "occupation", "qualification", "bloodgroup", "maritalstatus", "mobno", "email",
            "expactation", "looking", "family_image", "family_biodata"};

    /** Sets the sent columns of the user named by device_id. */
    private static Object update(Req r, String done, String... columns) {
        Map<String, String> u = r.user();
        if (u == null) {
            return Res.fail("User not found.");
        }
        r.store().table("users").update(u.get("usrId"), values(r, columns));
        return Res.ok(done);
    }

    /** The sent columns among these; an empty file field (an image, biodata or CV) is left out. */
    private static Map<String, String> values(Req r, String... columns) {
        Map<String, String> v = r.pick(columns);
        v.keySet().removeIf(c -> !r.has(c) || (r.get(c).isEmpty()
                && (c.endsWith("Image") || c.endsWith("_image") || c.endsWith("biodata") || c.endsWith("CV"))));
        return v;
    }

    /** ws_register.php: the older form; saves the profile of the user named by device_id, or adds one. */
    private static Object registerProfile(Req r) {
        if (r.get("usrName").trim().isEmpty() || r.get("usrContact").trim().isEmpty()) {
            return Res.fail("Please enter name and mobile number.");
        }
        Map<String, String> v = r.pick("usrName", "usrEmail", "usrPanth", "usrProfession", "mobno",
                "usrContact", "usrCity", "reg_id");
        Store.Table users = r.store().table("users");
        Map<String, String> u = r.user();
        Map<String, String> other = users.find("usrContact", r.get("usrContact").trim());
        if (other != null && (u == null || !other.get("usrId").equals(u.get("usrId")))) {
            return Res.fail("Mobile No. Already Registered.");
        }
        if (u == null) {
            v.put("usrPassword", "");
            v.put("date", LocalDate.now().toString());
            u = users.insert(v);
        } else {
            users.update(u.get("usrId"), v);
        }
        Map<String, Object> res = Res.ok("Registered Successfully.");
        res.put("uid", u.get("usrId"));
        return res;
    }

    /** A message from device_id to the given user. */
    private static Object send(Req r, Map<String, String> to) {
        if (r.user() == null || to == null) {
            return Res.fail("User not found.");
        }
        if (r.get("usrMsg").trim().isEmpty()) {
            return Res.fail("Please enter message.");
        }
        r.store().table("messages").insert(Map.of("fromId", r.get("device_id"), "toId", to.get("usrId"),
                "request_msg", r.get("usrMsg"), "date", LocalDateTime.now().format(STAMP), "click", "0"));
        return Res.ok("Message sent successfully.");
    }

    private static Map<String, String> row(Map<String, String> u, String... columns) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String c : columns) {
            m.put(c, u.getOrDefault(c, ""));
        }
        return m;
    }

    private static Map<String, String> user(Req r, String id) {
        Map<String, String> u = r.store().table("users").get(id);
        return u == null ? Map.of() : u;
    }

    private static String lower(Map<String, String> u, String column) {
        return u.getOrDefault(column, "").toLowerCase(Locale.ROOT);
    }
}
