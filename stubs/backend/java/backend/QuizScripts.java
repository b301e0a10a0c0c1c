package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Scripts of the daily quiz (the demoservice controllers registration, notice_c, prize_donor_c,
 * question_c and participate_c, which answer JSON arrays or, for posted forms, XML), of the quiz
 * categories (ws_quize_*.php) and of the older Sanmati contest: its pages, the account's own
 * paper ("direct" test) and the older forms of SanmatiScripts' participant and answer scripts, on
 * SanmatiScripts' tables (sanm_users, sanm_participants, sanm_answers).
 * Seed tables: quiz_notices, daily_questions (one a day, answer A-D), prize_donors, quizzes,
 * quiz_questions (admin_ans = the right opt_id), quiz_options, sanmati_pages, sanmati_winners.
 */
final class QuizScripts {

    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    private QuizScripts() {
    }

    static void register(Backend b) {
        Store s = b.store();
        s.table("quiz_participants", "id");
        s.table("daily_answers", "ansId");
        s.table("quiz_polls", "pollId");

        b.on("index.php/registration", QuizScripts::registration);
        b.on("index.php/notice_c", r -> {
            String kind = r.get("method").equals("get_niymavali") ? "niyamavali" : "notice1";
            List<Map<String, String>> rows = r.store().table("quiz_notices").where("kind", kind);
            return rows.isEmpty() ? List.of() : List.of(Res.without(rows.get(rows.size() - 1), "kind"));
        });
        b.on("index.php/prize_donor_c", r -> {
            // the prize of the latest day up to today
            String today = LocalDate.now().toString();
            List<Map<String, String>> rows = r.store().table("prize_donors")
                    .filter(p -> p.get("date").compareTo(today) <= 0);
            rows.sort(Comparator.comparing(p -> p.get("date")));
            return rows.isEmpty() ? List.of() : List.of(rows.get(rows.size() - 1));
        });
        b.on("index.php/question_c", QuizScripts::question);
        b.on("index.php/participate_c", r -> {
            // the winner of every past day, the latest first; get_last_day_winner: the latest one
            List<Map<String, String>> winners = new ArrayList<>();
            for (Map<String, String> q : pastQuestions(r)) {
                Map<String, String> w = winner(r, q);
                if (w != null) {
                    winners.add(w);
                }
            }
            if (r.get("method").equals("get_last_day_winner")) {
                return winners.isEmpty() ? List.of() : List.of(winners.get(0));
            }
            return winners;
        });
        b.on("ws_chamge_sanmati_regi.php", r -> {
            Store.Table users = r.store().table("users");
            if (users.get(r.get("device_id")) == null) {
                return Res.fail("User not found.");
            }
            users.update(r.get("device_id"), Map.of("isSanmatiRegi", r.get("isSanmatiRegi")));
            return Res.ok("Sanmati registration saved.");
        });

        b.on("ws_quize_list.php", r -> {
            // quizzes that have started, the latest first
            LocalDate today = LocalDate.now();
            List<Map<String, String>> rows = r.store().table("quizzes")
                    .filter(q -> !day(q.get("x_quizsd")).isAfter(today));
            Collections.reverse(rows);
            return Res.list("XQUE_LI", rows);
        });
        b.on("ws_quize_que_ans.php", r -> Res.of("qaList", questions(r, r.get("P_QZID"), null)));
        b.on("ws_quize_que_ans_archive.php", r -> Res.of("qaList",
                questions(r, r.get("P_QZID"), r.get("P_DEVID"))));
        b.on("ws_quize_poll.php", QuizScripts::poll);
        b.on("ws_quize_winners.php", QuizScripts::quizWinners);

        // the older Sanmati contest screens: the account's own paper ("direct" test) and the
        // older forms of SanmatiScripts' participant and answer scripts
        b.on("sanmati_direct_question_list.php", QuizScripts::directPaper);
        b.on("sanmati_update_direct_question.php", QuizScripts::directAnswers);
        b.on("sanmati_update_payment.php", QuizScripts::payment);
        b.on("sanmati_create_participant.php", SanmatiScripts::createParticipant);
        b.on("sanmati_update_pratiyogi_answer.php", SanmatiScripts::answers);

        // the prize donors' and patrons' pages of the running contest (SanmatiPuraskarDataFragment,
        // SanmatiSarakshakFragment)
        b.on("community.example/mobile_members.php", r -> donorPage(r, "dandata"));
        b.on("community.example/mobile_members1.php", r -> donorPage(r, "swarakh"));
        b.on("mobile_sanstha_parichay.php", r -> page(r, "sanstha_parichay"));
        b.on("mobile_sampadakiya.php", r -> page(r, "sampadakiya"));
        b.on("mobile_winners.php", r -> {
            StringBuilder html = new StringBuilder("<html><body><ol>");
            for (Map<String, String> w : r.store().table("sanmati_winners").where("P_EXAMID", r.get("P_EXAMID"))) {
                html.append("<li>").append(html(w.get("name"))).append(", ").append(html(w.get("city")))
                        .append(" - ").append(html(w.get("prize"))).append("</li>");
            }
            return html.append("</ol></body></html>").toString();
        });
    }

    /** index.php/registration: the daily quiz's participants, by method. */
    private static Object registration(Req r) {
        Store.Table people = r.store().table("quiz_participants");
        String method = r.get("method");
        if (method.equals("get_login_frm_contact")) {
            Map<String, String> p = r.get("mobile").isEmpty() ? null : people.find("mobile", r.get("mobile"));
            return p == null ? List.of() : List.of(Map.of("pid", p.get("id")));
        }
        if (method.equals("get_reg_deails")) {
            Map<String, String> p = people.get(r.get("id"));
            return p == null ? List.of() : List.of(p);
        }
        Map<String, String> row = r.pick("fnm", "lnm", "mobile", "dob", "village", "city", "state",
                "address", "pin");
        if (method.equals("postRegistration")) {
            if (row.get("mobile").isEmpty() || people.find("mobile", row.get("mobile")) != null) {
                return xml(0, "0", "Mobile number already registered.");
            }
            row.put("isActive", "1");
            row.put("date", LocalDate.now().toString());
            return xml(Integer.parseInt(people.insert(row).get("id")), "1", "Registered Successfully.");
        }
        if (method.equals("update_profile")) {
            row.remove("lnm");
            Map<String, String> other = people.find("mobile", row.get("mobile"));
            if (people.get(r.get("id")) == null || (other != null && !other.get("id").equals(r.get("id")))) {
                return xml(0, "0", "Could not update the profile.");
            }
            people.update(r.get("id"), row);
            return xml(Integer.parseInt(r.get("id")), "1", "Profile updated.");
        }
        return List.of();
    }

    /** index.php/question_c: today's question, yesterday's with its answer, and a day's answer. */
    private static Object question(Req r) {
        String method = r.get("method");
        if (method.equals("get_que_frm_cur_dt")) {
            Map<String, String> q = question(r, LocalDate.now());
            return q == null ? List.of() : List.of(Res.without(q, "answer"));
        }
        if (method.equals("get_second_last_que")) {
            // the question before today's, with its answer
            List<Map<String, String>> past = pastQuestions(r);
            if (past.isEmpty()) {
                return List.of();
            }
            Map<String, String> q = past.get(0);
            q.put("qid", q.get("id"));
            return List.of(q);
        }
        // update_user_ans: one answer per participant, to today's question only
        Map<String, String> today = question(r, LocalDate.now());
        Store.Table answers = r.store().table("daily_answers");
        if (today == null || !today.get("id").equals(r.get("qid"))
                || r.store().table("quiz_participants").get(r.get("pid")) == null) {
            return xml(0, "0", "This question is closed.");
        }
        if (answers.count(a -> a.get("qid").equals(r.get("qid")) && a.get("pid").equals(r.get("pid"))) > 0) {
            return xml(0, "0", "Already Submitted");
        }
        Map<String, String> row = r.pick("qid", "pid", "user_ans");
        row.put("date", LocalDateTime.now().format(STAMP));
        answers.insert(row);
        return xml(1, "1", "Answer Submitted");
    }

    /** The questions of the days before today, the latest first. */
    private static List<Map<String, String>> pastQuestions(Req r) {
        List<Map<String, String>> days = r.store().table("daily_questions")
                .filter(q -> q.get("date").compareTo(LocalDate.now().toString()) < 0);
        days.sort(Comparator.comparing((Map<String, String> q) -> q.get("date")).reversed());
        return days;
    }

    private static Map<String, String> question(Req r, LocalDate day) {
        return r.store().table("daily_questions").find("date", day.toString());
    }

    /** The first participant who answered the day's question right, with the day, or null. */
    private static Map<String, String> winner(Req r, Map<String, String> q) {
        if (q == null) {
            return null;
        }
        for (Map<String, String> a : r.store().table("daily_answers").where("qid", q.get("id"))) {
            if (a.get("user_ans").equalsIgnoreCase(q.get("answer"))) {
                Map<String, String> p = r.store().table("quiz_participants").get(a.get("pid"));
                if (p != null) {
                    p.put("date", q.get("date"));
                    return p;
                }
            }
        }
        return null;
    }

    /**
     * A quiz's questions with their options; for the archive also the user's answer ("0" when
     * none) and the right one, which shows only once the quiz has ended ("0" before).
     */
    private static List<Map<String, Object>> questions(Req r, String quizId, String userId) {
        Map<String, String> quiz = r.store().table("quizzes").get(quizId);
        boolean ended = quiz != null && day(quiz.get("x_quized")).isBefore(LocalDate.now());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, String> q : r.store().table("quiz_questions").where("x_quizid", quizId)) {
            List<Map<String, String>> options = new ArrayList<>();
            for (Map<String, String> o : r.store().table("quiz_options").where("q_id", q.get("q_id"))) {
                options.add(Res.without(o, "q_id"));
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("qopt_cnt", String.valueOf(options.size()));
            row.put("q_id", q.get("q_id"));
            row.put("q_name", q.get("q_name"));
            if (userId != null) {
                Map<String, String> poll = poll(r, q.get("q_id"), userId);
                row.put("admin_ans", ended ? q.get("admin_ans") : "0");
                row.put("user_ans", poll == null ? "0" : poll.get("P_POLL"));
            }
            row.put("XQUE_OPT", options);
            out.add(row);
        }
        return out;
    }

    private static Map<String, String> poll(Req r, String questionId, String userId) {
        List<Map<String, String>> rows = r.store().table("quiz_polls")
                .filter(p -> p.get("PQ_ID").equals(questionId) && p.get("P_UID").equals(userId));
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** ws_quize_poll.php: P_REQUEST_ARRAY [{PQ_ID, P_UID, P_POLL}], a user's answers while the quiz runs. */
    private static Object poll(Req r) {
        JsonArray answers;
        try {
            answers = JsonParser.parseString(r.get("P_REQUEST_ARRAY")).getAsJsonArray();
        } catch (RuntimeException e) {
            answers = new JsonArray();
        }
        Store.Table polls = r.store().table("quiz_polls");
        int saved = 0;
        for (JsonElement e : answers) {
            JsonObject a = e.getAsJsonObject();
            String qid = a.get("PQ_ID").getAsString();
            String uid = a.get("P_UID").getAsString();
            Map<String, String> q = r.store().table("quiz_questions").get(qid);
            Map<String, String> quiz = q == null ? null : r.store().table("quizzes").get(q.get("x_quizid"));
            if (quiz == null || day(quiz.get("x_quized")).isBefore(LocalDate.now())
                    || r.store().table("users").get(uid) == null) {
                continue;
            }
            Map<String, String> old = poll(r, qid, uid);
            if (old != null) {
                polls.delete(old.get("pollId"));
            }
            Map<String, String> row = new LinkedHashMap<>();
            row.put("PQ_ID", qid);
            row.put("P_UID", uid);
            row.put("P_POLL", a.get("P_POLL").getAsString());
            row.put("date", LocalDateTime.now().format(STAMP));
            polls.insert(row);
            saved++;
        }
        return saved == 0 ? Res.of("X_STS", "0", "X_MSG", "No answer could be saved.")
                : Res.of("X_STS", "1", "X_MSG", "Your " + saved + " answers are submitted.");
    }

    /**
     * ws_quize_winners.php: the users ranked by right answers (ties: who answered first); the top
     * three by name and city, and in XQUE_OPT everyone who answered all x_totquecnt right.
     */
    private static Object quizWinners(Req r) {
        List<Map<String, String>> questions = r.store().table("quiz_questions").where("x_quizid", r.get("P_QZID"));
        Map<String, int[]> score = new LinkedHashMap<>();
        Map<String, String> last = new LinkedHashMap<>();
        for (Map<String, String> q : questions) {
            for (Map<String, String> p : r.store().table("quiz_polls").where("PQ_ID", q.get("q_id"))) {
                int[] n = score.computeIfAbsent(p.get("P_UID"), k -> new int[1]);
                if (p.get("P_POLL").equals(q.get("admin_ans"))) {
                    n[0]++;
                }
                last.merge(p.get("P_UID"), p.get("date"), (a, c) -> a.compareTo(c) >= 0 ? a : c);
            }
        }
        List<String> ranked = new ArrayList<>(score.keySet());
        ranked.removeIf(u -> score.get(u)[0] == 0);
        ranked.sort(Comparator.comparing((String u) -> -score.get(u)[0]).thenComparing(last::get));
        Map<String, Object> res = new LinkedHashMap<>();
        String[] keys = {"x_wone", "x_wtwo", "x_wthree"};
        for (int i = 0; i < 3; i++) {
            Map<String, String> u = i < ranked.size() ? r.store().table("users").get(ranked.get(i)) : null;
            res.put(keys[i], u == null ? "" : u.get("usrName"));
            res.put(keys[i] + "city", u == null ? "" : u.get("usrCity"));
        }
        res.put("x_totquecnt", String.valueOf(questions.size()));
        List<Map<String, String>> full = new ArrayList<>();
        for (String id : ranked) {
            Map<String, String> u = r.store().table("users").get(id);
            if (u != null && score.get(id)[0] == questions.size()) {
                full.add(Map.of("x_winers", u.get("usrName"), "x_wcity", u.get("usrCity")));
            }
        }
        res.put("XQUE_OPT", full);
        return res;
    }

    /** The account's first participant of the running contest, or null. */
    private static Map<String, String> ownParticipant(Req r, String user) {
        String contest = SanmatiScripts.currentId(r);
        List<Map<String, String>> rows = r.store().table("sanm_participants")
                .filter(p -> p.get("X_PAYID").equals(user) && p.get("X_PRATIID").equals(contest));
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** sanmati_direct_question_list.php: the account's participant with its paper in three-option form. */
    private static Object directPaper(Req r) {
        Map<String, String> p = ownParticipant(r, r.get("P_LUID"));
        if (p == null) {
            return SanmatiScripts.fail("No participant registered");
        }
        Map<String, Object> m = SanmatiScripts.ok("Success");
        String[][] keys = {{"X_REGID", "X_REGID"}, {"X_PRATIID", "X_PRATIID"}, {"X_PTYPE", "X_PTYPE"},
            {"X_FNAME", "X_FNAME"}, {"X_MNAME", "X_MNAME"}, {"X_LNAME", "X_LNAME"}, {"X_ENGFNAME", "X_ENGFNM"},
            {"X_ADDR", "X_ADDR"}, {"X_CITY", "X_CITY"}, {"X_DISTID", "X_DISTID"}, {"X_STATEID", "X_STATEID"},
            {"X_PINCD", "X_PINCD"}, {"X_BIRTHDATE", "X_DBIRTH"}, {"X_MOBILE", "X_MOBILENO"}, {"X_EMAIL", "X_EMAILID"}};
        for (String[] k : keys) {
            m.put(k[0], p.get(k[1]));
        }
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> q : SanmatiScripts.paper(r, p.get("X_PRATIID"), p.get("X_PTYPE"))) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("X_QID", q.get("qid"));
            row.put("X_EXMID", q.get("exam_id"));
            row.put("X_SEQ", q.get("seq"));
            row.put("X_QUE", q.get("question"));
            for (int i = 1; i <= 3; i++) {
                row.put("X_OPT" + i, q.get("opt" + i));
                row.put("X_OPT_POS" + i, String.valueOf(i));
            }
            row.put("X_CANS", q.get("cans"));
            row.put("X_ACTIVE", "y");
            rows.add(row);
        }
        m.put("X_QUESTION_ANSWER_LIST", rows);
        return m;
    }

    /**
     * sanmati_update_direct_question.php: the participant's details as sent and its choices from
     * P_PRODUCT_ARRAY ([{'P_REGID':..,'P_QUEID':..,'P_ANS':..},..]); the fee is paid afterwards.
     */
    private static Object directAnswers(Req r) {
        Store.Table participants = r.store().table("sanm_participants");
        Map<String, String> p = participants.get(r.get("P_REGID").trim());
        if (p == null || !p.get("X_PAYID").equals(r.get("P_PAYID"))) {
            return SanmatiScripts.fail("Participant not found");
        }
        if ("y".equals(p.get("X_LOCKSTS"))) {
            return SanmatiScripts.fail("Answers can no longer be changed");
        }
        participants.update(p.get("X_REGID"), SanmatiScripts.personRow(r));
        Store.Table answers = r.store().table("sanm_answers");
        int saved = 0;
        for (JsonElement e : JsonParser.parseString(r.get("P_PRODUCT_ARRAY")).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            String queId = o.get("P_QUEID").getAsString().trim();
            Map<String, String> q = SanmatiScripts.question(r, queId);
            if (q == null || !q.get("exam_id").equals(p.get("X_PRATIID")) || !q.get("ptype").equals(p.get("X_PTYPE"))) {
                continue;
            }
            for (Map<String, String> a : answers.where("X_REGID", p.get("X_REGID"))) {
                if (a.get("X_QUEID").equals(queId)) {
                    answers.delete(a.get("X_ANSID"));
                }
            }
            Map<String, String> row = new LinkedHashMap<>();
            row.put("X_REGID", p.get("X_REGID"));
            row.put("X_QUEID", queId);
            row.put("X_PANSOPT", o.get("P_ANS").getAsString().trim());
            answers.insert(row);
            saved++;
        }
        return SanmatiScripts.ok(saved + " answers saved");
    }

    /** sanmati_update_payment.php: one participant paid with the gateway's transaction. */
    private static Object payment(Req r) {
        Map<String, String> p = r.store().table("sanm_participants").get(r.get("P_REGID").trim());
        if (p == null || !"y".equals(r.get("P_PAYSTS")) || r.get("P_TXNID").isEmpty()) {
            return SanmatiScripts.fail("Payment failed");
        }
        Map<String, String> v = new LinkedHashMap<>();
        v.put("X_PAYSTS", "y");
        v.put("X_PAYDATE", r.get("P_PAYDATE"));
        v.put("X_TXNID", r.get("P_TXNID"));
        v.put("X_EASEPAYID", r.get("P_EASEPAYID"));
        r.store().table("sanm_participants").update(p.get("X_REGID"), v);
        return SanmatiScripts.ok("Payment successfully");
    }

    private static Object donorPage(Req r, String kind) {
        StringBuilder html = new StringBuilder("<html><body><ol>");
        for (Map<String, String> d : SanmatiScripts.donorsOf(r, SanmatiScripts.currentId(r), kind)) {
            html.append("<li>").append(html(d.get("X_NAME"))).append(", ").append(html(d.get("X_GAV")))
                    .append(" (").append(html(d.get("X_STATE"))).append(")</li>");
        }
        return html.append("</ol></body></html>").toString();
    }

    /** An administrator's page of the Sanmati contest as HTML. */
    private static Object page(Req r, String name) {
        Map<String, String> p = r.store().table("sanmati_pages").find("page", name);
        return "<html><body><h3>" + (p == null ? "" : html(p.get("title"))) + "</h3><p>"
                + (p == null ? "" : html(p.get("text"))) + "</p></body></html>";
    }

    /** The XML answer of the demoservice's posted forms: <xml><item>...</item></xml>. */
    private static String xml(int id, String status, String message) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><xml><item><id>" + id + "</id><result_status>"
                + status + "</result_status><message>" + html(message) + "</message></item></xml>";
    }

    /** A dd-MM-yyyy date of the quiz tables. */
    private static LocalDate day(String s) {
        LocalDate d = Req.parseDate(s);
        return d == null ? LocalDate.MAX : d;
    }

    private static String html(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }
}
