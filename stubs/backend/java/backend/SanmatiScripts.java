package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The Sanmati contest (SanmatiNew and the screens it opens): accounts, participants, papers and
 * their answers, fees, pledges, donors, media. Answers are keyed X_STS ("1" success) and X_MSG.
 * Reads the seed's contests (kind "sanmati"; the current one is sanmati_current_pratiyogita.php's,
 * a StartScripts script), states, districts and questions (exam_id = contest, ptype b/m/g, cans the
 * right option); its own seeded tables: sanm_questions (more papers, same columns), sanm_donors
 * (kind "dandata" prize donors, "swarakh" patrons), sanm_videos, sanm_books, sanm_gadget_cats,
 * sanm_gadgets, sanm_pages (the rules, and each contest's schemes).
 */
final class SanmatiScripts {

    private SanmatiScripts() {
    }

    static void register(Backend b) {
        Store s = b.store();
        s.table("sanm_users", "X_PAYID");
        s.table("sanm_participants", "X_REGID");
        s.table("sanm_answers", "X_ANSID");
        s.table("sanm_pledges", "X_ANSID");
        s.table("sanm_messages", "id");

        b.on("sanmati_login.php", SanmatiScripts::login);
        b.on("sanmati_forgot_password.php", SanmatiScripts::forgotPassword);
        b.on("sanmati_user_create.php", SanmatiScripts::createUser);
        b.on("sanmati_get_user_profile.php", SanmatiScripts::profile);
        b.on("sanmati_update_profile.php", SanmatiScripts::updateProfile);
        b.on("sanmati_all_pratiyogita.php", SanmatiScripts::allContests);
        b.on("sanmati_state_list.php", SanmatiScripts::states);
        b.on("sanmati_district_list.php", SanmatiScripts::districts);
        b.on("sanmati_create_participant_2_1.php", SanmatiScripts::createParticipant);
        b.on("sanmati_update_pratiyogi.php", SanmatiScripts::updateParticipant);
        b.on("sanmati_delete_participant.php", SanmatiScripts::deleteParticipant);
        b.on("sanmati_participant_list.php", r -> participants(r, true));
        b.on("sanmati_participant_list_old.php", r -> participants(r, false));
        b.on("sanmati_update_multiple_payment.php", SanmatiScripts::payment);
        b.on("sanmati_get_three_format_question_list_2_1.php", SanmatiScripts::questions);
        b.on("sanmati_get_selected_question_list_2_1.php", r -> selected(r, true));
        b.on("sanmati_get_three_format_question_list.php", SanmatiScripts::questionsOld);
        b.on("sanmati_get_selected_question_list.php", r -> selected(r, false));
        b.on("sanmati_update_pratiyogi_answer_2_1.php", SanmatiScripts::answers);
        b.on("sanmati_daily_donation_create.php", SanmatiScripts::pledge);
        b.on("sanmati_get_daily_payment.php", SanmatiScripts::donors);
        b.on("sanmati_video_list.php", SanmatiScripts::videos);
        b.on("dj_book_list.php", SanmatiScripts::books);
        b.on("sanmati_get_jain_gedget.php", SanmatiScripts::gadgets);
        // the web pages of the rules and of a contest's schemes (also opened by the older screens)
        b.on("14_mobile.php", r -> page(t(r, "sanm_pages").where("page", "niyamavali")));
        b.on("mobile_events.php", r -> page(t(r, "sanm_pages").filter(
                pg -> pg.get("page").equals("yojana") && pg.get("exam_id").equals(r.get("P_EXAMID")))));
    }

    // ---- answers in the X_STS / X_MSG shape

    static Map<String, Object> ok(String msg) {
        return Res.of("X_STS", "1", "X_MSG", msg);
    }

    static Map<String, Object> fail(String msg) {
        return Res.of("X_STS", "0", "X_MSG", msg);
    }

    /** The rows under key, status "1"; with no rows status "0" (the screens then show "no data"). */
    static Map<String, Object> list(String key, List<?> rows) {
        Map<String, Object> m = rows.isEmpty() ? fail("No Record Found") : ok("Success");
        m.put(key, rows);
        return m;
    }

    static Store.Table t(Req r, String name) {
        return r.store().table(name);
    }

    static List<Map<String, String>> contests(Req r) {
        return t(r, "contests").where("kind", "sanmati");
    }

    static Map<String, String> contest(Req r, String id) {
        for (Map<String, String> c : contests(r)) {
            if (c.get("X_PID").equals(id)) {
                return c;
            }
        }
        return null;
    }

    static Map<String, String> current(Req r) {
        for (Map<String, String> c : contests(r)) {
            if (c.get("current").equals("y")) {
                return c;
            }
        }
        return null;
    }

    static String currentId(Req r) {
        Map<String, String> c = current(r);
        return c == null ? "" : c.get("X_PID");
    }

    // ---- accounts

    /** Login by mobile number (the app sends it as both user name and password). */
    static Object login(Req r) {
        Map<String, String> u = t(r, "sanm_users").find("X_MOBILE", r.get("P_UNM").trim());
        if (u == null || !u.get("X_MOBILE").equals(r.get("P_UPW").trim())) {
            return fail("Mobile number is not registered");
        }
        return userAnswer(ok("Login successfully"), u);
    }

    static Map<String, Object> userAnswer(Map<String, Object> m, Map<String, String> u) {
        m.put("X_PAYID", u.get("X_PAYID"));
        m.put("X_NAME", (u.get("X_FNAME") + " " + u.get("X_LNAME")).trim());
        m.put("X_MOBILE", u.get("X_MOBILE"));
        m.put("X_EMAIL", u.get("X_EMAIL"));
        return m;
    }

    /** Keeps the reminder it would send by SMS: the login is the mobile number itself. */
    static Object forgotPassword(Req r) {
        String mobile = r.get("P_MOBNO").trim();
        if (t(r, "sanm_users").find("X_MOBILE", mobile) == null) {
            return fail("Mobile number is not registered");
        }
        Map<String, String> sms = new LinkedHashMap<>();
        sms.put("to", mobile);
        sms.put("text", "Your login is your mobile number " + mobile);
        t(r, "sanm_messages").insert(sms);
        return ok("Login details have been sent to " + mobile);
    }

    /** Sign up: the account, and its first participant in the chosen paper of the running contest. */
    static Object createUser(Req r) {
        String mobile = r.get("P_MOBNO").trim();
        if (mobile.isEmpty()) {
            return fail("Please enter mobile number");
        }
        if (t(r, "sanm_users").find("X_MOBILE", mobile) != null) {
            return fail("Mobile number already registered");
        }
        Map<String, String> u = t(r, "sanm_users").insert(userRow(r));
        Map<String, Object> m = userAnswer(ok("Registration successfully"), u);
        String contest = r.get("P_CPRATIYOGITA").isEmpty() ? currentId(r) : r.get("P_CPRATIYOGITA");
        String regId = "";
        if (!r.get("P_TYPE").isEmpty() && !contest.isEmpty()) {
            regId = t(r, "sanm_participants").insert(participantRow(r, u.get("X_PAYID"), contest)).get("X_REGID");
        }
        m.put("X_REGID", regId);
        return m;
    }

    static Map<String, String> userRow(Req r) {
        Map<String, String> u = new LinkedHashMap<>();
        u.put("X_FNAME", r.get("P_FNAME"));
        u.put("X_MNAME", r.get("P_MNAME"));
        u.put("X_LNAME", r.get("P_LNAME"));
        u.put("X_ENGFNAME", r.get("PFULLNAME"));
        u.put("X_ADDR", r.get("P_ADDR"));
        u.put("X_STATEID", r.get("P_STATEID"));
        u.put("X_DISTID", r.get("P_DISTID"));
        u.put("X_CITY", r.get("P_CITYNM"));
        u.put("X_PINCD", r.get("P_PINCD"));
        u.put("X_MOBILE", r.get("P_MOBNO").trim());
        u.put("X_EMAIL", r.get("P_EMAIL"));
        u.put("X_BIRTHDATE", r.get("P_BDATE"));
        return u;
    }

    static Object profile(Req r) throws IOException {
        Map<String, String> u = t(r, "sanm_users").get(r.get("P_UID"));
        if (u == null) {
            return fail("No Record Found");
        }
        Map<String, Object> m = ok("Success");
        m.put("X_REGID", u.get("X_PAYID"));
        m.putAll(Res.without(u, "X_PAYID", "X_PHOTO"));
        m.put("X_PTYPE", "");
        m.put("X_PIMG", photo(r, u));
        return m;
    }

    /**
     * The photo the app uploaded after the update (ws_uploadfile.php, folder "profile", file named
     * by the user's id), newest first; "" when there is none.
     */
    static String photo(Req r, Map<String, String> u) throws IOException {
        Path dir = Backend.FILES.resolve("profile");
        String suffix = "_" + u.get("X_PAYID") + "." + u.getOrDefault("X_PHOTO", "");
        if (u.getOrDefault("X_PHOTO", "").isEmpty() || !Files.isDirectory(dir)) {
            return "";
        }
        String latest = "";
        int newest = -1;
        try (DirectoryStream<Path> files = Files.newDirectoryStream(dir)) {
            for (Path f : files) {
                String name = f.getFileName().toString();
                if (name.endsWith(suffix)) {
                    int n = Integer.parseInt(name.substring(0, name.indexOf('_')));
                    if (n > newest) {
                        newest = n;
                        latest = name;
                    }
                }
            }
        }
        return latest.isEmpty() ? "" : "http://" + r.host + "/backend-files/profile/" + latest;
    }

    static Object updateProfile(Req r) {
        String id = r.get("P_REGID");
        Map<String, String> u = t(r, "sanm_users").get(id);
        if (u == null) {
            return fail("User not found");
        }
        Map<String, String> row = userRow(r);
        if (!r.get("P_PHOTO").isEmpty()) {
            row.put("X_PHOTO", r.get("P_PHOTO"));
        }
        t(r, "sanm_users").update(id, row);
        return ok("Profile updated successfully");
    }

    // ---- contests, places

    static final String[] CONTEST = {"X_PID", "X_PNAME", "X_PSDATE", "X_PEDATE", "X_REDATE", "X_PBDATE", "X_ABDATE",
        "X_PAMT", "X_PEAMT", "X_PJAMT", "X_PWJAMT", "X_SEBUTTION", "X_RESSHOW"};

    static Map<String, String> contest(Map<String, String> c) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String k : CONTEST) {
            m.put(k, c.getOrDefault(k, ""));
        }
        return m;
    }

    static Object allContests(Req r) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> c : contests(r)) {
            rows.add(contest(c));
        }
        return list("X_ALL_PARTIYOGITA_LIST", rows);
    }

    /** The states of India (country "1"). */
    static Object states(Req r) {
        List<Map<String, String>> rows = new ArrayList<>();
        if (r.get("P_CID").equals("1")) {
            for (Map<String, String> st : t(r, "states").all()) {
                rows.add(state(st));
            }
        }
        return list("X_STATE_LIST", rows);
    }

    static Map<String, String> state(Map<String, String> st) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("X_SID", st.get("statesrno"));
        m.put("X_SNMENG", st.get("state"));
        m.put("X_SNMHIN", st.get("state_hi"));
        return m;
    }

    static Object districts(Req r) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> d : t(r, "districts").where("statesrno", r.get("P_STATEID"))) {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("X_DID", d.get("did"));
            m.put("X_STATEID", d.get("statesrno"));
            m.put("X_DNAME", d.get("district"));
            rows.add(m);
        }
        return list("X_DIST_LIST", rows);
    }

    // ---- participants

    static Map<String, String> participantRow(Req r, String user, String contest) {
        Map<String, String> p = new LinkedHashMap<>();
        p.put("X_PAYID", user);
        p.put("X_PRATIID", contest);
        p.put("X_PTYPE", r.get("P_TYPE"));
        p.putAll(personRow(r));
        p.put("X_PAYSTS", "n");
        p.put("X_PAYDATE", "");
        p.put("X_TXNID", "");
        p.put("X_EASEPAYID", "");
        p.put("X_LOCKSTS", "n");
        p.put("X_JID", "");
        p.put("X_ACTIVE", "y");
        return p;
    }

    static Map<String, String> personRow(Req r) {
        Map<String, String> p = new LinkedHashMap<>();
        p.put("X_FNAME", r.get("P_FNAME"));
        p.put("X_MNAME", r.get("P_MNAME"));
        p.put("X_LNAME", r.get("P_LNAME"));
        p.put("X_ENGFNM", r.get("PFULLNAME"));
        p.put("X_ADDR", r.get("P_ADDR"));
        p.put("X_CITY", r.get("P_CITYNM"));
        p.put("X_DISTID", r.get("P_DISTID"));
        p.put("X_STATEID", r.get("P_STATEID"));
        p.put("X_PINCD", r.get("P_PINCD"));
        p.put("X_DBIRTH", r.get("P_BDATE"));
        p.put("X_MOBILENO", r.get("P_MOBNO"));
        p.put("X_EMAILID", r.get("P_EMAIL"));
        return p;
    }

    /** Registers a participant for one paper of the running contest; one per paper and account. */
    static Object createParticipant(Req r) {
        String user = r.get("P_PAYID");
        if (t(r, "sanm_users").get(user) == null) {
            return fail("Please login again");
        }
        Map<String, String> c = current(r);
        String contest = r.get("P_CPRATIYOGITA").isEmpty() && c != null ? c.get("X_PID") : r.get("P_CPRATIYOGITA");
        Map<String, String> running = contest(r, contest);
        if (running == null || !"y".equals(running.get("X_SEBUTTION"))) {
            return fail("Registration is closed");
        }
        String type = r.get("P_TYPE");
        if (!List.of("b", "m", "g").contains(type)) {
            return fail("Please select pratiyogita");
        }
        if (r.get("P_FNAME").isEmpty() || r.get("P_LNAME").isEmpty()) {
            return fail("Please enter name");
        }
        if (t(r, "sanm_participants").count(p -> p.get("X_PAYID").equals(user) && p.get("X_PRATIID").equals(contest)
                && p.get("X_PTYPE").equals(type)) > 0) {
            return fail("Participant already registered for this pratiyogita");
        }
        Map<String, String> p = t(r, "sanm_participants").insert(participantRow(r, user, contest));
        Map<String, Object> m = ok("Participant registered successfully");
        m.put("X_REGID", p.get("X_REGID"));
        return m;
    }

    static Object updateParticipant(Req r) {
        Map<String, String> p = t(r, "sanm_participants").get(r.get("P_REGID"));
        if (p == null) {
            return fail("Participant not found");
        }
        t(r, "sanm_participants").update(p.get("X_REGID"), personRow(r));
        return ok("Participant updated successfully");
    }

    /** Deletes an unpaid participant of the given contest, with its answers. */
    static Object deleteParticipant(Req r) {
        Map<String, String> p = t(r, "sanm_participants").get(r.get("P_PUID"));
        if (p == null || !p.get("X_PRATIID").equals(r.get("P_EID"))) {
            return fail("Participant not found");
        }
        if ("y".equals(p.get("X_PAYSTS"))) {
            return fail("A paid entry cannot be deleted");
        }
        t(r, "sanm_participants").delete(p.get("X_REGID"));
        for (Map<String, String> a : t(r, "sanm_answers").where("X_REGID", p.get("X_REGID"))) {
            t(r, "sanm_answers").delete(a.get("X_ANSID"));
        }
        return ok("Participant deleted successfully");
    }

    /** The account's participants: of the running contest, or (old) of every contest. */
    static Object participants(Req r, boolean currentOnly) {
        String user = r.get("P_LUID");
        String contest = currentId(r);
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> p : t(r, "sanm_participants").where("X_PAYID", user)) {
            if (currentOnly && !p.get("X_PRATIID").equals(contest)) {
                continue;
            }
            rows.add(participantAnswer(r, p));
        }
        return list("X_PARTICIPANT_LIST", rows);
    }

    static Map<String, String> participantAnswer(Req r, Map<String, String> p) {
        Map<String, String> m = Res.without(p, "X_TXNID", "X_EASEPAYID");
        Map<String, String> state = t(r, "states").get(p.get("X_STATEID"));
        Map<String, String> dist = t(r, "districts").get(p.get("X_DISTID"));
        m.put("X_STATENM", state == null ? "" : state.get("state_hi"));
        m.put("X_STATENMENG", state == null ? "" : state.get("state"));
        m.put("X_DISTNM", dist == null ? "" : dist.get("district"));
        int marks = marks(r, p);
        m.put("X_MARKS", String.valueOf(marks));
        m.put("X_XRESULT", String.valueOf(marks));
        // The past-competitions list labels a row with the marks after the dot of X_ACTIVE.
        m.put("X_ACTIVE", p.get("X_ACTIVE") + "." + marks);
        m.put("X_SUSRNO", p.get("X_REGID"));
        m.put("X_ABDATE", "");
        return m;
    }

    /** Correct answers: chosen options that equal the question's correct option. */
    static int marks(Req r, Map<String, String> p) {
        int n = 0;
        for (Map<String, String> a : t(r, "sanm_answers").where("X_REGID", p.get("X_REGID"))) {
            Map<String, String> q = question(r, a.get("X_QUEID"));
            if (q != null && q.get("cans").equals(a.get("X_PANSOPT"))) {
                n++;
            }
        }
        return n;
    }

    /** Marks the listed participants (comma separated) paid with the gateway's transaction. */
    static Object payment(Req r) {
        if (!"y".equals(r.get("P_PAYSTS")) || r.get("P_TXNID").isEmpty()) {
            return fail("Payment failed");
        }
        List<Map<String, String>> paid = new ArrayList<>();
        for (String id : r.get("P_REGID").split(",")) {
            Map<String, String> p = t(r, "sanm_participants").get(id.trim());
            if (p == null || !p.get("X_PAYID").equals(r.get("P_PAYID"))) {
                return fail("Participant not found");
            }
            paid.add(p);
        }
        for (Map<String, String> p : paid) {
            Map<String, String> v = new LinkedHashMap<>();
            v.put("X_PAYSTS", "y");
            v.put("X_PAYDATE", r.get("P_PAYDATE"));
            v.put("X_TXNID", r.get("P_TXNID"));
            v.put("X_EASEPAYID", r.get("P_EASEPAYID"));
            t(r, "sanm_participants").update(p.get("X_REGID"), v);
        }
        return ok("Payment successfully");
    }

    // ---- papers and answers

    /** A contest's paper of one type, from the seed's questions and this area's own. */
    static List<Map<String, String>> paper(Req r, String exam, String type) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (String table : List.of("questions", "sanm_questions")) {
            rows.addAll(t(r, table).filter(q -> q.get("exam_id").equals(exam) && q.get("ptype").equals(type)));
        }
        return rows;
    }

    static Map<String, String> question(Req r, String qid) {
        Map<String, String> q = t(r, "questions").get(qid);
        return q != null ? q : t(r, "sanm_questions").get(qid);
    }

    /** The paper in six-option form; options a question lacks are empty. */
    static Object questions(Req r) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> q : paper(r, r.get("P_EXAMID"), r.get("P_PTYPE"))) {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("X_QUEID", q.get("qid"));
            m.put("X_EXAMID", q.get("exam_id"));
            m.put("X_QUEID_SEQ", q.get("seq"));
            m.put("X_SORTQID", "1");
            m.put("X_OPTQID", "1");
            m.put("X_OPTNM", "");
            m.put("X_QUENM", q.get("question"));
            for (int i = 1; i <= 6; i++) {
                m.put("X_QOANS" + i, q.getOrDefault("opt" + i, ""));
                m.put("X_OPT_POS" + i, String.valueOf(i));
            }
            m.put("X_QCANS", q.get("cans"));
            m.put("X_ACTIVE", "y");
            rows.add(m);
        }
        return list("X_QUESTION_ANSWER_LIST", rows);
    }

    /** The older three-option form of the paper, read by the review of a past paper. */
    static Object questionsOld(Req r) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> q : paper(r, r.get("P_EXAMID"), r.get("P_PTYPE"))) {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("X_QID", q.get("qid"));
            m.put("X_EXMID", q.get("exam_id"));
            m.put("X_SEQ", q.get("seq"));
            m.put("X_QUE", q.get("question"));
            for (int i = 1; i <= 3; i++) {
                m.put("X_OPT" + i, q.get("opt" + i));
                m.put("X_OPT_POS" + i, String.valueOf(i));
            }
            m.put("X_CANS", q.get("cans"));
            m.put("X_ACTIVE", "y");
            rows.add(m);
        }
        return list("X_QUESTION_ANSWER_LIST", rows);
    }

    /**
     * The participant and, once it has answered, every question of its paper with its choice
     * (X_PANSOPT, "0" for none), whether it is right (X_PCORRECTANS) and the right option (X_ANS5).
     */
    static Object selected(Req r, boolean six) {
        Map<String, String> p = t(r, "sanm_participants").get(r.get("P_REGID").trim());
        if (p == null) {
            return fail("Participant not found");
        }
        Map<String, Object> m = ok("Success");
        m.put("X_REGID", p.get("X_REGID"));
        m.put("X_PRATIID", p.get("X_PRATIID"));
        m.put("X_PTYPE", p.get("X_PTYPE"));
        m.put("X_FNAME", p.get("X_FNAME"));
        m.put("X_MNAME", p.get("X_MNAME"));
        m.put("X_LNAME", p.get("X_LNAME"));
        m.put("X_ENGFNAME", p.get("X_ENGFNM"));
        m.put("X_ADDR", p.get("X_ADDR"));
        m.put("X_CITY", p.get("X_CITY"));
        m.put("X_DISTID", p.get("X_DISTID"));
        m.put("X_STATEID", p.get("X_STATEID"));
        m.put("X_PINCD", p.get("X_PINCD"));
        m.put("X_BIRTHDATE", p.get("X_DBIRTH"));
        m.put("X_MOBILE", p.get("X_MOBILENO"));
        m.put("X_EMAIL", p.get("X_EMAILID"));
        List<Map<String, String>> answers = t(r, "sanm_answers").where("X_REGID", p.get("X_REGID"));
        List<Map<String, String>> rows = new ArrayList<>();
        if (!answers.isEmpty()) {
            for (Map<String, String> q : paper(r, p.get("X_PRATIID"), p.get("X_PTYPE"))) {
                String chosen = "0";
                String id = "";
                for (Map<String, String> a : answers) {
                    if (a.get("X_QUEID").equals(q.get("qid"))) {
                        chosen = a.get("X_PANSOPT");
                        id = a.get("X_ANSID");
                    }
                }
                Map<String, String> row = new LinkedHashMap<>();
                row.put("X_ANSID", id);
                row.put("X_REGID", p.get("X_REGID"));
                row.put("X_EXAMID", q.get("exam_id"));
                row.put("X_QUEID", q.get("qid"));
                row.put("X_QUEID_SEQ", q.get("seq"));
                row.put("X_SORTQID", "1");
                row.put("X_OPTNM", "");
                row.put("X_OPTID", "1");
                row.put("X_QUE", q.get("question"));
                for (int i = 1; i <= (six ? 6 : 3); i++) {
                    row.put("X_OPT" + i, q.getOrDefault("opt" + i, ""));
                    row.put("X_OPT_POS" + i, String.valueOf(i));
                }
                row.put("X_PANSOPT", chosen);
                row.put("X_PCORRECTANS", chosen.equals(q.get("cans")) ? "1" : "0");
                row.put("X_ANS5", q.get("cans"));
                row.put("X_LOCKANS", p.get("X_LOCKSTS"));
                row.put("X_ACTIVE", "y");
                rows.add(row);
            }
        }
        m.put("X_QUESTION_ANSWER_LIST", rows);
        return m;
    }

    /**
     * Stores a paid participant's choices from P_PRODUCT_DECODE ([{'P_QUEID':..,'P_ANS':..},..]),
     * while its contest takes answers; questions outside its paper are skipped.
     */
    static Object answers(Req r) {
        Map<String, String> p = t(r, "sanm_participants").get(r.get("P_REGID").trim());
        if (p == null) {
            return fail("Participant not found");
        }
        if (!"y".equals(p.get("X_PAYSTS"))) {
            return fail("Please pay the entry fee first");
        }
        Map<String, String> c = contest(r, p.get("X_PRATIID"));
        if ("y".equals(p.get("X_LOCKSTS")) || c == null || !"y".equals(c.get("X_SEBUTTION"))) {
            return fail("Answers can no longer be changed");
        }
        JsonArray items = JsonParser.parseString(r.get("P_PRODUCT_DECODE")).getAsJsonArray();
        Store.Table table = t(r, "sanm_answers");
        int saved = 0;
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject();
            String queId = o.get("P_QUEID").getAsString().trim();
            String ans = o.get("P_ANS").getAsString().trim();
            Map<String, String> q = question(r, queId);
            if (q == null || !q.get("exam_id").equals(p.get("X_PRATIID")) || !q.get("ptype").equals(p.get("X_PTYPE"))) {
                continue;
            }
            Map<String, String> row = new LinkedHashMap<>();
            row.put("X_REGID", p.get("X_REGID"));
            row.put("X_QUEID", queId);
            row.put("X_PANSOPT", ans);
            Map<String, String> old = null;
            for (Map<String, String> a : table.where("X_REGID", p.get("X_REGID"))) {
                if (a.get("X_QUEID").equals(queId)) {
                    old = a;
                }
            }
            if (old == null) {
                table.insert(row);
            } else {
                table.update(old.get("X_ANSID"), row);
            }
            saved++;
        }
        return ok(saved + " answers saved, " + marks(r, p) + " correct");
    }

    // ---- pledges, donors, media

    /** The daily donation pledge of the pop-up, for the running contest. */
    static Object pledge(Req r) {
        Map<String, String> u = t(r, "sanm_users").get(r.get("P_UID"));
        if (u == null) {
            return fail("Please login again");
        }
        int amount;
        try {
            amount = Integer.parseInt(r.get("P_YAMT").trim());
        } catch (NumberFormatException e) {
            return fail("Please select amount");
        }
        Map<String, String> row = new LinkedHashMap<>();
        row.put("X_PAYID", u.get("X_PAYID"));
        row.put("X_PRATIID", currentId(r));
        row.put("X_YAMT", String.valueOf(amount));
        row.put("X_DATE", LocalDate.now().toString());
        t(r, "sanm_pledges").insert(row);
        return ok("Thank you for your pledge of Rs. " + amount);
    }

    /** Sliders of the dashboard: the contest's pledgers, prize donors and patrons. */
    static Object donors(Req r) {
        String exam = r.get("P_EXAMID");
        List<Map<String, String>> daily = new ArrayList<>();
        for (Map<String, String> pl : t(r, "sanm_pledges").where("X_PRATIID", exam)) {
            Map<String, String> u = t(r, "sanm_users").get(pl.get("X_PAYID"));
            Map<String, String> state = u == null ? null : t(r, "states").get(u.get("X_STATEID"));
            Map<String, String> d = new LinkedHashMap<>();
            d.put("X_ANSID", pl.get("X_ANSID"));
            d.put("X_NAME", u == null ? "" : (u.get("X_FNAME") + " " + u.get("X_LNAME")).trim());
            d.put("X_GAV", u == null ? "" : u.get("X_CITY"));
            d.put("X_STATE", state == null ? "" : state.get("state_hi"));
            d.put("X_PHOTO", "");
            daily.add(d);
        }
        Map<String, Object> m = ok("Success");
        m.put("X_DAILY_PAYMENT_LIST", daily);
        m.put("X_DANDATA_LIST", donorsOf(r, exam, "dandata"));
        m.put("X_SWARAKH_LIST", donorsOf(r, exam, "swarakh"));
        m.put("X_DAILYSWARAKH_LIST", donorsOf(r, exam, "dailyswarakh"));
        return m;
    }

    static List<Map<String, String>> donorsOf(Req r, String exam, String kind) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> d : t(r, "sanm_donors").filter(d -> d.get("X_PRATIID").equals(exam) && d.get("kind").equals(kind))) {
            rows.add(Res.without(d, "kind", "X_PRATIID"));
        }
        return rows;
    }

    static Object videos(Req r) {
        return list("X_VIDEO_LIST", t(r, "sanm_videos").where("X_ACTIVE", "y"));
    }

    /** Books of a category, {"status":1,"bookList":[...]} with the reader's like flag. */
    static Object books(Req r) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> bk : t(r, "sanm_books").where("catId", r.get("P_CATID"))) {
            Map<String, String> m = Res.without(bk, "catId");
            m.put("all_like", "0");
            m.put("self_like", "0");
            rows.add(m);
        }
        return Res.of("status", rows.isEmpty() ? 0 : 1, "bookList", rows);
    }

    /** An HTML page of the rows' titles and texts. */
    static String page(List<Map<String, String>> rows) {
        StringBuilder html = new StringBuilder("<html><body>");
        for (Map<String, String> row : rows) {
            html.append("<h3>").append(escape(row.get("title"))).append("</h3><p>")
                    .append(escape(row.get("text"))).append("</p>");
        }
        return html.append("</body></html>").toString();
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static Object gadgets(Req r) {
        List<Map<String, Object>> cats = new ArrayList<>();
        for (Map<String, String> c : t(r, "sanm_gadget_cats").all()) {
            Map<String, Object> m = new LinkedHashMap<>(c);
            m.put("X_MONT_GADGET_LIST", t(r, "sanm_gadgets").where("X_CATID", c.get("X_CATID")));
            cats.add(m);
        }
        return list("X_MONTH_LIST", cats);
    }
}
