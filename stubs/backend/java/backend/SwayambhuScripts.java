/*
 * Declares the Swayambhu tables, copies last year's paper into questions and registers each
 * handler under its host prefix. Accounts are found by mobile number, and login accepts only a
 * password equal to that number. Participants point to their account through X_PAYID and to their
 * contest through X_PRATIID. New registrations pass only while open() finds the running contest
 * with X_SEBUTTION "y". Each saved answer is scored against the question's cans when it is stored,
 * and marks count the rows scored "1". The answer script refuses an unpaid or locked participant.
 * Results and rankings appear only when the contest has X_RESSHOW "y", and only for participants
 * who have paid.
 */
package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The Swayambhu contest's server: the sanmati_*.php scripts as ApiSWPHelperSClass reaches them on
 * exam-portal.example (the Sanmati module calls the same names on its own host), the JID check of
 * ApiVJSHelperClass (profile-service.example) and the pages the Swayambhu WebViews load.
 * Seed data: the contests of kind "swayambhu" and their questions (tables contests, questions;
 * last year's paper in swayambhu_questions), the JIDs, pages and donors (swayambhu_*). Accounts,
 * participants and their answers are kept here, and a paper is scored against its questions.
 */
final class SwayambhuScripts {

    private SwayambhuScripts() {
    }

    static final String HOST = "exam-portal.example/";

    static void register(Backend b) {
        Store s = b.store();
        Store.Table contests = s.table("contests", "X_PID");
        Store.Table questions = s.table("questions", "qid");
        Store.Table jids = s.table("swayambhu_jids", "X_UID");
        Store.Table pages = s.table("swayambhu_pages", "name");
        Store.Table donors = s.table("swayambhu_donors", "id");
        // The paper of last year's contest joins the seed's questions.
        for (Map<String, String> q : s.table("swayambhu_questions", "qid").all()) {
            questions.insert(q);
        }
        Store.Table accounts = s.table("swayambhu_accounts", "X_PAYID");
        Store.Table parts = s.table("swayambhu_participants", "X_REGID");
        Store.Table answers = s.table("swayambhu_answers", "X_ANSID");

        b.on(HOST + "sanmati_current_pratiyogita.php", r -> {
            Map<String, String> c = current(contests);
            if (c == null) {
                return msg("0", "No competition is running");
            }
            Map<String, Object> m = msg("1", "Success");
            m.putAll(Res.without(c, "kind", "current"));
            return m;
        });
        b.on(HOST + "sanmati_old_pratiyogita_list.php", r -> {
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, String> c : contests.filter(c -> SWAYAMBHU.equals(c.get("kind")) && !"y".equals(c.get("current")))) {
                rows.add(row("X_EXMID", c.get("X_PID"), "X_EXMNM", c.get("X_PNAME"),
                        "X_STRDATE", c.get("X_PSDATE"), "X_ENDDATE", c.get("X_PEDATE"), "X_ACTIVE", "n"));
            }
            return list("X_EXAM_LIST", rows);
        });

        b.on(HOST + "sanmati_login.php", r -> {
            Map<String, String> a = accounts.find("X_MOBILE", r.get("P_UNM"));
            if (a == null || !a.get("X_MOBILE").equals(r.get("P_UPW"))) {
                return msg("0", "Mobile number is not registered");
            }
            Map<String, Object> m = msg("1", "Login successfully");
            m.putAll(a);
            return m;
        });
        b.on(HOST + "sanmati_forgot_password.php", r -> {
            Map<String, String> a = accounts.find("X_MOBILE", r.get("P_MOBNO"));
            if (a == null) {
                return msg("0", "Mobile number is not registered");
            }
            // As an SMS gateway would deliver it: the password is the registered mobile number.
            System.out.println("backend: SMS to " + a.get("X_MOBILE") + ": your Swayambhu password is " + a.get("X_MOBILE"));
            return msg("1", "Password has been sent to your mobile number");
        });
        b.on(HOST + "sanmati_user_create.php", r -> {
            if (r.get("P_MOBNO").isEmpty() || accounts.find("X_MOBILE", r.get("P_MOBNO")) != null) {
                return msg("0", "Mobile number is already registered");
            }
            Map<String, String> c = open(contests, r.get("P_CPRATIYOGITA"));
            if (c == null) {
                return msg("0", "Registration is closed");
            }
            Map<String, String> a = accounts.insert(row("X_NAME", (r.get("P_FNAME") + " " + r.get("P_LNAME")).trim(),
                    "X_MOBILE", r.get("P_MOBNO"), "X_EMAIL", r.get("P_EMAIL")));
            Map<String, String> p = parts.insert(participant(r, a.get("X_PAYID"), c.get("X_PID"), ""));
            Map<String, Object> m = msg("1", "Registered successfully");
            m.putAll(a);
            m.put("X_REGID", p.get("X_REGID"));
            return m;
        });

        b.on(HOST + "sanmati_state_list.php", r -> {
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, String> st : s.table("states").all()) {
                rows.add(row("X_SID", st.get("statesrno"), "X_SNMENG", st.get("state"), "X_SNMHIN", st.get("state_hi")));
            }
            return list("X_STATE_LIST", rows);
        });
        b.on(HOST + "sanmati_district_list.php", r -> {
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, String> d : s.table("districts").where("statesrno", r.get("P_STATEID"))) {
                rows.add(row("X_DID", d.get("did"), "X_DNAME", d.get("district"), "X_STATEID", d.get("statesrno")));
            }
            return list("X_DIST_LIST", rows);
        });

        b.on(HOST + "sanmati_participant_list.php", r -> list("X_PARTICIPANT_LIST",
                participants(parts, answers, questions, contests, r, true)));
        b.on(HOST + "sanmati_participant_list_old.php", r -> list("X_PARTICIPANT_LIST",
                participants(parts, answers, questions, contests, r, false)));
        b.on(HOST + "sanmati_create_participant.php", r -> {
            Map<String, String> c = open(contests, r.get("P_CPRATIYOGITA"));
            if (c == null) {
                return msg("0", "Registration is closed");
            }
            if (!r.get("P_VJID").isEmpty() && jidUsed(parts, c.get("X_PID"), r.get("P_VJID"), "")) {
                return msg("0", "This JID is already registered in this competition");
            }
            parts.insert(participant(r, r.get("P_PAYID"), c.get("X_PID"), r.get("P_VJID")));
            return msg("1", "Participant registered successfully");
        });
        b.on(HOST + "sanmati_update_pratiyogi.php", r -> {
            Map<String, String> p = parts.get(r.get("P_REGID"));
            if (p == null) {
                return msg("0", "No such participant");
            }
            if (!r.get("P_VJID").isEmpty() && jidUsed(parts, p.get("X_PRATIID"), r.get("P_VJID"), p.get("X_REGID"))) {
                return msg("0", "This JID is already registered in this competition");
            }
            Map<String, String> v = participant(r, p.get("X_PAYID"), p.get("X_PRATIID"), r.get("P_VJID"));
            v.remove("X_PAYSTS");
            parts.update(p.get("X_REGID"), v);
            return msg("1", "Participant updated successfully");
        });
        b.on("profile-service.example/ws_validate_jid.php", r -> {
            Map<String, String> j = jids.get(r.get("P_VALIDATE").trim().toUpperCase());
            if (j == null) {
                return msg("0", "Invalid JID");
            }
            Map<String, Object> m = msg("1", "JID is valid");
            m.put("X_UID", j.get("X_UID"));
            return m;
        });

        Backend.Script pay = r -> {
            if (!"y".equals(r.get("P_PAYSTS")) || r.get("P_TXNID").isEmpty()) {
                return msg("0", "Payment is not complete");
            }
            int n = 0;
            for (String id : r.get("P_REGID").split(",")) {
                if (parts.update(id.trim(), row("X_PAYSTS", "y", "X_PAYDATE", r.get("P_PAYDATE"),
                        "X_TXNID", r.get("P_TXNID"), "X_EASEPAYID", r.get("P_EASEPAYID"))) != null) {
                    n++;
                }
            }
            return n == 0 ? msg("0", "No such participant") : msg("1", "Payment updated successfully");
        };
        b.on(HOST + "sanmati_update_payment.php", pay);
        b.on(HOST + "sanmati_update_multiple_payment.php", pay);

        b.on(HOST + "sanmati_get_three_format_question_list.php", r -> {
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, String> q : paper(questions, r.get("P_EXAMID"), r.get("P_PTYPE"))) {
                rows.add(question(q));
            }
            return list("X_QUESTION_ANSWER_LIST", rows);
        });
        b.on(HOST + "sanmati_get_selected_question_list.php", r -> {
            Map<String, String> p = parts.get(r.get("P_REGID").trim());
            if (p == null) {
                return msg("0", "No such participant");
            }
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, String> a : answers.where("X_REGID", p.get("X_REGID"))) {
                Map<String, String> q = questions.get(a.get("X_QUEID"));
                rows.add(row("X_ANSID", a.get("X_ANSID"), "X_QUEID", q.get("qid"), "X_QUE", q.get("question"),
                        "X_EXAMID", q.get("exam_id"), "X_OPT1", q.get("opt1"), "X_OPT_POS1", "1",
                        "X_OPT2", q.get("opt2"), "X_OPT_POS2", "2", "X_OPT3", q.get("opt3"), "X_OPT_POS3", "3",
                        "X_REGID", p.get("X_REGID"), "X_PCORRECTANS", a.get("X_PCORRECTANS"),
                        "X_PANSOPT", a.get("X_PANSOPT"), "X_LOCKANS", p.get("X_LOCKSTS"), "X_ANS5", q.get("cans"),
                        "X_ACTIVE", "y"));
            }
            // Status "1" with no rows tells the screen to show the fresh paper.
            Map<String, Object> m = msg("1", "Success");
            m.putAll(person(p));
            m.put("X_QUESTION_ANSWER_LIST", rows);
            return m;
        });
        b.on(HOST + "sanmati_update_pratiyogi_answer.php", r -> {
            Map<String, String> p = parts.get(r.get("P_REGID").trim());
            if (p == null) {
                return msg("0", "No such participant");
            }
            if ("y".equals(p.get("X_LOCKSTS"))) {
                return msg("0", "The question paper is locked");
            }
            if (!"y".equals(p.get("X_PAYSTS"))) {
                return msg("0", "Please pay the entry fee first");
            }
            saveAnswers(answers, questions, p.get("X_REGID"), r.get("P_PRODUCT_DECODE"));
            boolean lock = "y".equals(r.get("P_LOCK"));
            parts.update(p.get("X_REGID"), row("X_LOCKSTS", lock ? "y" : "n"));
            return msg("1", lock ? "Question paper locked successfully" : "Answers saved successfully");
        });

        b.on(HOST + "sanmati_direct_question_list.php", r -> {
            Map<String, String> c = current(contests);
            Map<String, String> p = null;
            for (Map<String, String> x : parts.where("X_PAYID", r.get("P_LUID"))) {
                if (c != null && c.get("X_PID").equals(x.get("X_PRATIID"))) {
                    p = x;
                }
            }
            if (p == null || r.get("P_LUID").isEmpty()) {
                return msg("0", "No registration found");
            }
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, String> q : paper(questions, p.get("X_PRATIID"), p.get("X_PTYPE"))) {
                rows.add(question(q));
            }
            Map<String, Object> m = msg("1", "Success");
            m.putAll(person(p));
            m.put("X_QUESTION_ANSWER_LIST", rows);
            return m;
        });
        b.on(HOST + "sanmati_update_direct_question.php", r -> {
            Map<String, String> p = parts.get(r.get("P_REGID").trim());
            if (p == null) {
                return msg("0", "No such participant");
            }
            saveAnswers(answers, questions, p.get("X_REGID"), r.get("P_PRODUCT_ARRAY"));
            return msg("1", "Test submitted successfully");
        });

        // The pages the Swayambhu WebViews load.
        b.on(HOST + "14_mobile.php", r -> page(pages.get("niyamavali")));
        b.on(HOST + "mobile_sanstha_parichay.php", r -> page(pages.get("sanstha_parichay")));
        b.on(HOST + "mobile_sampadakiya.php", r -> page(pages.get("sampadakiya")));
        b.on(HOST + "mobile_events.php", r -> {
            Map<String, String> c = contests.get(r.get("P_EXAMID"));
            Map<String, String> flags = s.table("flags").all().get(0);
            return html(c == null ? "" : c.get("X_PNAME"), "<p>" + esc(flags.get("yojna")) + "</p>");
        });
        b.on("quiz.example/mobile_project2.php", r -> {
            Map<String, String> c = r.get("P_EXAMID").isEmpty() ? current(contests) : contests.get(r.get("P_EXAMID"));
            StringBuilder body = new StringBuilder();
            if (c != null && "y".equals(c.get("X_RESSHOW"))) {
                List<Map<String, String>> ranked = parts.filter(p -> c.get("X_PID").equals(p.get("X_PRATIID"))
                        && "y".equals(p.get("X_PAYSTS")));
                for (Map<String, String> p : ranked) {
                    p.put("X_MARKS", String.valueOf(marks(answers, p.get("X_REGID"))));
                }
                ranked.sort((x, y) -> Integer.parseInt(y.get("X_MARKS")) - Integer.parseInt(x.get("X_MARKS")));
                for (int i = 0; i < ranked.size() && i < 3; i++) {
                    Map<String, String> p = ranked.get(i);
                    body.append("<p>").append(i + 1).append(". ").append(esc(p.get("X_FNAME") + " " + p.get("X_LNAME")))
                            .append(", ").append(esc(p.get("X_CITY"))).append(" - ").append(p.get("X_MARKS")).append("</p>");
                }
            }
            return html(c == null ? "" : c.get("X_PNAME"), body.toString());
        });
        b.on("portal.example/mobile_members.php", r -> members(donors, "d"));
        b.on("portal.example/mobile_members1.php", r -> members(donors, "s"));
    }

    static final String SWAYAMBHU = "swayambhu";

    /** The running Swayambhu contest, or null. */
    static Map<String, String> current(Store.Table contests) {
        List<Map<String, String>> c = contests.filter(x -> SWAYAMBHU.equals(x.get("kind")) && "y".equals(x.get("current")));
        return c.isEmpty() ? null : c.get(0);
    }

    /** The running contest with this id while it takes registrations (X_SEBUTTION "y"), or null. */
    static Map<String, String> open(Store.Table contests, String id) {
        Map<String, String> c = current(contests);
        return c != null && c.get("X_PID").equals(id) && "y".equals(c.get("X_SEBUTTION")) ? c : null;
    }

    static boolean jidUsed(Store.Table parts, String contest, String jid, String exceptRegId) {
        return parts.count(p -> contest.equals(p.get("X_PRATIID")) && jid.equals(p.get("X_JID"))
                && !exceptRegId.equals(p.get("X_REGID"))) > 0;
    }

    /** A participant row from the form the app posts (a type other than b, m, g is the bal paper). */
    static Map<String, String> participant(Req r, String luid, String contest, String jid) {
        return row("X_PAYID", luid, "X_FNAME", r.get("P_FNAME"), "X_MNAME", r.get("P_MNAME"),
                "X_LNAME", r.get("P_LNAME"), "X_ENGFNM", r.get("PFULLNAME"), "X_ADDR", r.get("P_ADDR"),
                "X_CITY", r.get("P_CITYNM"), "X_DISTID", r.get("P_DISTID"), "X_STATEID", r.get("P_STATEID"),
                "X_PINCD", r.get("P_PINCD"), "X_DBIRTH", r.get("P_BDATE"), "X_MOBILENO", r.get("P_MOBNO"),
                "X_EMAILID", r.get("P_EMAIL"), "X_PTYPE", r.get("P_TYPE").matches("[bmg]") ? r.get("P_TYPE") : "b",
                "X_PRATIID", contest, "X_JID", jid, "X_PAYSTS", "n");
    }

    /**
     * The user's participants (P_LUID is the app user's id; P_MOB its mobile also finds those
     * registered by mobile), of the running contest or of the others, with the fee still due
     * (X_ABDATE), the marks and the result.
     */
    static List<Map<String, String>> participants(Store.Table parts, Store.Table answers, Store.Table questions,
                                                  Store.Table contests, Req r, boolean running) {
        Map<String, String> cur = current(contests);
        String curId = cur == null ? "" : cur.get("X_PID");
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> p : parts.filter(p -> (!r.get("P_LUID").isEmpty() && r.get("P_LUID").equals(p.get("X_PAYID")))
                || (!r.get("P_MOB").isEmpty() && r.get("P_MOB").equals(p.get("X_MOBILENO"))))) {
            if (running != curId.equals(p.get("X_PRATIID"))) {
                continue;
            }
            Map<String, String> c = contests.get(p.get("X_PRATIID"));
            int total = paper(questions, c.get("X_PID"), p.get("X_PTYPE")).size();
            int marks = marks(answers, p.get("X_REGID"));
            boolean shown = "y".equals(c.get("X_RESSHOW")) && "y".equals(p.get("X_PAYSTS"));
            Map<String, String> row = new LinkedHashMap<>();
            row.put("X_MARKS", String.valueOf(marks));
            row.putAll(p);
            row.put("X_ACTIVE", c.get("X_PNAME"));
            Map<String, String> st = r.store().table("states").get(p.get("X_STATEID"));
            Map<String, String> d = r.store().table("districts").get(p.get("X_DISTID"));
            row.put("X_STATENM", st == null ? "" : st.get("state_hi"));
            row.put("X_STATENMENG", st == null ? "" : st.get("state"));
            row.put("X_DISTNM", d == null ? "" : d.get("district"));
            row.put("X_XRESULT", shown ? marks + "/" + total : "परिणाम घोषित नहीं");
            row.put("X_ABDATE", "y".equals(p.get("X_PAYSTS")) ? "0" : fee(c, p.get("X_JID")));
            row.put("X_LOCKSTS", p.getOrDefault("X_LOCKSTS", "n"));
            rows.add(row);
        }
        return rows;
    }

    /**
     * The entry fee: up to the bonus date X_PAMT with a JID and X_PEAMT without; after it X_PJAMT
     * with a JID and X_PWJAMT without.
     */
    static String fee(Map<String, String> c, String jid) {
        LocalDate bonus = Req.parseDate(c.get("X_PBDATE"));
        boolean late = bonus != null && LocalDate.now().isAfter(bonus);
        boolean hasJid = jid != null && !jid.isEmpty();
        return c.get(late ? (hasJid ? "X_PJAMT" : "X_PWJAMT") : (hasJid ? "X_PAMT" : "X_PEAMT"));
    }

    /** The questions of a contest and type, in their order. */
    static List<Map<String, String>> paper(Store.Table questions, String contest, String type) {
        List<Map<String, String>> p = questions.filter(q -> q.get("exam_id").equals(contest) && q.get("ptype").equals(type));
        p.sort((x, y) -> Integer.parseInt(x.get("seq")) - Integer.parseInt(y.get("seq")));
        return p;
    }

    /** A question as the question lists give it (options at positions 1, 2, 3). */
    static Map<String, String> question(Map<String, String> q) {
        return row("X_QID", q.get("qid"), "X_EXMID", q.get("exam_id"), "X_QUE", q.get("question"),
                "X_OPT1", q.get("opt1"), "X_OPT_POS1", "1", "X_OPT2", q.get("opt2"), "X_OPT_POS2", "2",
                "X_OPT3", q.get("opt3"), "X_OPT_POS3", "3", "X_CANS", q.get("cans"), "X_SEQ", q.get("seq"),
                "X_ACTIVE", "y");
    }

    static int marks(Store.Table answers, String regId) {
        return answers.count(a -> regId.equals(a.get("X_REGID")) && "1".equals(a.get("X_PCORRECTANS")));
    }

    /**
     * Keeps the answers of the app's list ([{'P_QUEID':'5','P_ANS':'2',...},...]), each marked
     * right or wrong against the question's answer, in place of the participant's earlier ones.
     */
    static void saveAnswers(Store.Table answers, Store.Table questions, String regId, String array) {
        JsonArray list = JsonParser.parseString(array).getAsJsonArray();
        for (Map<String, String> a : answers.where("X_REGID", regId)) {
            answers.delete(a.get("X_ANSID"));
        }
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            Map<String, String> q = questions.get(o.get("P_QUEID").getAsString().trim());
            if (q == null) {
                continue;
            }
            String ans = o.get("P_ANS").getAsString().trim();
            answers.insert(row("X_REGID", regId, "X_QUEID", q.get("qid"), "X_PANSOPT", ans,
                    "X_PCORRECTANS", ans.equals(q.get("cans")) ? "1" : "0"));
        }
    }

    /** The participant's own fields as the question lists give them. */
    static Map<String, String> person(Map<String, String> p) {
        return row("X_REGID", p.get("X_REGID"), "X_PRATIID", p.get("X_PRATIID"), "X_PTYPE", p.get("X_PTYPE"),
                "X_FNAME", p.get("X_FNAME"), "X_MNAME", p.get("X_MNAME"), "X_LNAME", p.get("X_LNAME"),
                "X_ENGFNAME", p.get("X_ENGFNM"), "X_ADDR", p.get("X_ADDR"), "X_CITY", p.get("X_CITY"),
                "X_STATEID", p.get("X_STATEID"), "X_DISTID", p.get("X_DISTID"), "X_PINCD", p.get("X_PINCD"),
                "X_BIRTHDATE", p.get("X_DBIRTH"), "X_MOBILE", p.get("X_MOBILENO"), "X_EMAIL", p.get("X_EMAILID"));
    }

    static String members(Store.Table donors, String type) {
        StringBuilder body = new StringBuilder();
        for (Map<String, String> d : donors.where("type", type)) {
            body.append("<p>").append(esc(d.get("name"))).append(", ").append(esc(d.get("city"))).append("</p>");
        }
        return html("", body.toString());
    }

    static String page(Map<String, String> p) {
        return p == null ? html("", "") : html(p.get("title"), "<p>" + esc(p.get("body")) + "</p>");
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h3>"
                + esc(title) + "</h3>" + body + "</body></html>";
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static Map<String, Object> msg(String sts, String text) {
        return Res.of("X_STS", sts, "X_MSG", text);
    }

    static Map<String, Object> list(String key, List<? extends Map<String, String>> rows) {
        Map<String, Object> m = rows.isEmpty() ? msg("0", "No Record Found") : msg("1", "Success");
        m.put(key, rows);
        return m;
    }

    static Map<String, String> row(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        }
        return m;
    }
}
