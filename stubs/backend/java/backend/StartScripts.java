/*
 * Declares the users, otp, activity_track and advertise tables, then binds each script name to a
 * handler that reads request fields through Req, reads or changes rows of the shared Store, and
 * answers with a map built by Res or with an HTML string. Login and the password reminder look
 * users up by usrContact. The OTP check accepts only the newest code sent to a number and then
 * deletes every code for that number. The sunrise service computes its times locally, with no
 * network call.
 */
package backend;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Scripts of the start through to the main menu: the splash (calendar, thought, FCM token), login,
 * registration, OTP, forgotten password, the second splash (flags, current contest) and what the
 * main menu loads as it opens (version, profile, advert banner, activity tracking), and the
 * sunrise/sunset service.
 */
final class StartScripts {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private StartScripts() {
    }

    static void register(Backend b) {
        Store s = b.store();
        // users: every profile column, usrId is the id the app keeps and sends as device_id
        s.table("users", "usrId");
        s.table("otp", "otpId");
        s.table("activity_track", "trackId");
        s.table("advertise", "advrId");

        b.on("ws_calender_detail.php", r -> {
            Map<String, Object> res = Res.list("CalDetail", byDay(r, "calendar"));
            String users = String.valueOf(r.store().table("users").count(u -> true));
            for (Object row : (List<?>) res.get("CalDetail")) {
                @SuppressWarnings("unchecked") Map<String, String> m = (Map<String, String>) row;
                m.put("lastusr", users);
            }
            return res;
        });
        b.on("ws_thought_detail.php", r -> Res.list("ThoughtDetail", byDay(r, "thoughts")));

        b.on("ws_user_token_update.php", r -> token(r, r.get("P_DIVID"), r.get("P_TOKEN")));
        b.on("ws_update_notification_tokan.php", r -> token(r, r.get("device_id"), r.get("reg_id")));

        b.on("ws_user_login_1_1.php", r -> {
            Map<String, String> u = r.store().table("users").find("usrContact", r.get("mobile_no"));
            if (u == null || r.get("mobile_no").isEmpty()) {
                return Res.fail("Invalid Mobile Number.");
            }
            if (!u.get("usrPassword").equals(r.get("password"))) {
                return Res.fail("Invalid Password.");
            }
            Map<String, Object> res = Res.ok("Login Successfully.");
            res.put("uid", u.get("usrId"));
            res.put("usrName", u.get("usrName"));
            return res;
        });
        b.on("ws_new_register_2_1.php", StartScripts::registerUser);

        b.on("ws_register_otp.php", r -> {
            if (r.get("usrContact").isEmpty()) {
                return Res.fail("Please enter your mobile number.");
            }
            String code = String.format("%04d", RANDOM.nextInt(10000));
            Map<String, String> row = r.pick("usrContact", "usrEmail");
            row.put("code", code);
            row.put("date", LocalDateTime.now().format(STAMP));
            r.store().table("otp").insert(row);
            System.out.println("SMS to " + r.get("usrContact") + ": " + code
                    + " is your verification code.");
            return Res.ok("Verification code sent to " + r.get("usrContact") + ".");
        });
        b.on("ws_register_otp_check.php", r -> {
            Store.Table otp = r.store().table("otp");
            String contact = r.get("usrContact");
            List<Map<String, String>> sent = otp.where("usrContact", contact);
            if (sent.isEmpty() || !sent.get(sent.size() - 1).get("code").equals(r.get("verifycode").trim())) {
                return Res.fail("Invalid verification code.");
            }
            for (Map<String, String> o : sent) {
                otp.delete(o.get("otpId"));
            }
            Store.Table users = r.store().table("users");
            Map<String, String> u = users.find("usrContact", contact);
            if (u != null) {
                users.update(u.get("usrId"), Map.of("verified", "1"));
            }
            return Res.ok("Mobile number verified.");
        });

        b.on("ws_forgot_password_2_1.php", r -> {
            Map<String, String> u = r.store().table("users").find("usrContact", r.get("mobile_no"));
            if (u == null || r.get("mobile_no").isEmpty()) {
                Map<String, Object> res = Res.fail("Invalid Mobile Number.");
                res.put("emailid", "");
                return res;
            }
            String text = "your password is " + u.get("usrPassword");
            System.out.println("SMS to " + u.get("usrContact") + ": " + text);
            if (!u.get("usrEmail").isEmpty()) {
                System.out.println("Mail to " + u.get("usrEmail") + ": " + text);
            }
            Map<String, Object> res = Res.ok("Password sent.");
            res.put("emailid", u.get("usrEmail"));
            return res;
        });

        b.on("sanmatishowhide.php", r -> first(r, "flags"));
        b.on("versioncheck.php", r -> first(r, "app_version"));
        // the Sanmati contest's server (Swayambhu's, exam-portal.example, has its own script)
        b.on("sanmati_current_pratiyogita.php", r -> {
            List<Map<String, String>> current = r.store().table("contests")
                    .filter(c -> c.get("kind").equals("sanmati") && c.get("current").equals("y"));
            if (current.isEmpty()) {
                return Res.of("X_STS", "0", "X_MSG", "No current pratiyogita.");
            }
            Map<String, Object> res = Res.of("X_STS", "1", "X_MSG", "Success");
            res.putAll(Res.without(current.get(0), "kind", "current"));
            return res;
        });

        b.on("ws_profile_detail.php", r -> {
            Map<String, String> u = r.user();
            return Res.list("ProfileDetail", u == null ? List.of() : List.of(profile(u)));
        });
        b.on("ws_activity_track.php", r -> {
            Map<String, String> row = r.pick("device_id", "activity_name");
            row.put("date", LocalDateTime.now().format(STAMP));
            r.store().table("activity_track").insert(row);
            return Res.ok("Activity saved.");
        });

        b.on("ws_get_advertise.php", r -> Res.list("List", adverts(r)));
        b.on("ws_advertise.php", r -> {
            List<Map<String, String>> ads = adverts(r);
            if (ads.isEmpty()) {
                return "<html><body></body></html>";
            }
            Map<String, String> a = ads.get(0);
            return "<html><body style=\"margin:0;text-align:center\"><img src=\"" + html(a.get("thumb"))
                    + "\" style=\"max-width:100%;max-height:80px\"/><div>" + html(a.get("title"))
                    + "</div></body></html>";
        });

        b.on("/json", StartScripts::sunTimes);
    }

    /** ws_new_register_2_1.php: a new user, unless the mobile number is taken. */
    private static Object registerUser(Req r) {
        Store.Table users = r.store().table("users");
        String contact = r.get("usrContact").trim();
        Map<String, Object> res;
        if (contact.isEmpty() || r.get("usrPassword").isEmpty()) {
            res = Res.fail("Please enter mobile number and password.");
        } else if (users.find("usrContact", contact) != null) {
            res = Res.fail("Mobile No. Already Registered.");
        } else {
            Map<String, String> u = r.pick("usrName", "usrEmail", "usrPanth", "usrGender",
                    "usrProfession", "mobno", "usrContact", "usrCity", "usrPassword", "reg_id", "regfor",
                    "usrAddress", "usrState", "usrBlood", "usrPhone", "usrBirthday", "usrAnniversary",
                    "usrImage");
            u.put("usrContact", contact);
            u.put("verified", "0");
            u.put("date", LocalDate.now().toString());
            u = users.insert(u);
            res = Res.ok("Registered Successfully.");
            res.put("uid", u.get("usrId"));
            return res;
        }
        res.put("uid", "");
        return res;
    }

    /** The user's profile as ws_profile_detail.php lists it (its id is also the app's device_id). */
    static Map<String, String> profile(Map<String, String> user) {
        Map<String, String> p = Res.without(user, "usrPassword");
        p.put("device_id", user.get("usrId"));
        return p;
    }

    private static Object token(Req r, String userId, String token) {
        Store.Table users = r.store().table("users");
        if (userId.isEmpty() || users.get(userId) == null) {
            return Res.fail("User not found.");
        }
        users.update(userId, Map.of("reg_id", token));
        return Res.ok("Token updated.");
    }

    /** The rows of an administrator's day table (calendar, thoughts) for the posted date. */
    private static List<Map<String, String>> byDay(Req r, String table) {
        LocalDate day = r.date("date");
        return day == null ? List.of() : r.store().table(table).where("day", day.toString());
    }

    /** A settings table's single row (feature flags, the server's app version). */
    private static Object first(Req r, String table) {
        List<Map<String, String>> rows = r.store().table(table).all();
        return rows.isEmpty() ? Res.fail("No Record Found") : Res.without(rows.get(0),
                r.store().table(table).id);
    }

    /** Advertisements running today, newest first, with the name of the user who placed each. */
    private static List<Map<String, String>> adverts(Req r) {
        LocalDate today = LocalDate.now();
        List<Map<String, String>> ads = r.store().table("advertise").filter(a -> {
            LocalDate from = Req.parseDate(a.getOrDefault("fromDate", ""));
            LocalDate to = Req.parseDate(a.getOrDefault("toDate", ""));
            return (from == null || !from.isAfter(today)) && (to == null || !to.isBefore(today));
        });
        Collections.reverse(ads);
        for (Map<String, String> a : ads) {
            Map<String, String> u = r.store().table("users").get(a.getOrDefault("device_id", ""));
            a.put("usrName", u == null ? "" : u.get("usrName"));
        }
        return ads;
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    /**
     * /json?lat=..&lng=..&date=yyyy-MM-dd: sunrise and sunset in UTC, as the public
     * sunrise-sunset service answers ({"results":{"sunrise":"12:58:31 AM",...},"status":"OK"}),
     * computed with the sunrise equation of the Almanac for Computers.
     */
    private static Object sunTimes(Req r) {
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(r.get("lat"));
            lng = Double.parseDouble(r.get("lng"));
        } catch (NumberFormatException e) {
            return Res.of("results", "", "status", "INVALID_REQUEST");
        }
        LocalDate day = r.get("date").isEmpty() || r.get("date").equals("today")
                ? LocalDate.now() : r.date("date");
        if (day == null || Math.abs(lat) > 90 || Math.abs(lng) > 180) {
            return Res.of("results", "", "status", day == null ? "INVALID_DATE" : "INVALID_REQUEST");
        }
        double rise = sunHour(day.getDayOfYear(), lat, lng, true);
        double set = sunHour(day.getDayOfYear(), lat, lng, false);
        double length = ((set - rise) % 24 + 24) % 24;
        // The public sunrise-sunset service also returns civil, nautical and astronomical twilight
        // begin and end times under results, and this stub gives only sunrise, sunset, solar_noon
        // and day_length. LocalTime.toString also drops zero seconds, so an exact length prints as
        // 10:00 where the service writes 10:00:00.
        return Res.of("results", Res.of("sunrise", clock(rise), "sunset", clock(set),
                "solar_noon", clock(rise + length / 2), "day_length", LocalTime.ofSecondOfDay(
                        Math.round(length * 3600) % 86400).toString()), "status", "OK");
    }

    /** Hour (UTC) of sunrise or sunset on the given day of the year at the given place. */
    static double sunHour(int dayOfYear, double lat, double lng, boolean rising) {
        double lngHour = lng / 15;
        double t = dayOfYear + ((rising ? 6 : 18) - lngHour) / 24;
        double m = 0.9856 * t - 3.289;
        double l = norm(m + 1.916 * sin(m) + 0.020 * sin(2 * m) + 282.634, 360);
        double ra = norm(Math.toDegrees(Math.atan(0.91764 * Math.tan(Math.toRadians(l)))), 360);
        ra = (ra + Math.floor(l / 90) * 90 - Math.floor(ra / 90) * 90) / 15;
        double sinDec = 0.39782 * sin(l);
        double cosDec = Math.cos(Math.asin(sinDec));
        double cosH = (Math.cos(Math.toRadians(90.833)) - sinDec * sin(lat)) / (cosDec * Math.cos(Math.toRadians(lat)));
        double h = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cosH))));
        h = (rising ? 360 - h : h) / 15;
        return norm(h + ra - 0.06571 * t - 6.622 - lngHour, 24);
    }

    private static double sin(double degrees) {
        return Math.sin(Math.toRadians(degrees));
    }

    private static double norm(double v, double range) {
        return ((v % range) + range) % range;
    }

    private static String clock(double hours) {
        return LocalTime.ofSecondOfDay(Math.round(norm(hours, 24) * 3600) % 86400)
                .format(DateTimeFormatter.ofPattern("h:mm:ss a", Locale.ENGLISH));
    }
}
