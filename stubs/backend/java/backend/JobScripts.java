package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Scripts of the jobs: the main menu's profession check, an employer's openings (post, list,
 * detail, edit, delete), the applications they receive and the candidate search with a seeker's
 * profile; a seeker's job search, a job's detail, applying and the applied jobs. A seeker is a user
 * whose professional profile (users columns usrProfession, usrLookingJob, usrIndustry, usrCV, ...)
 * says so.
 */
final class JobScripts {

    private JobScripts() {
    }

    static void register(Backend b) {
        Store s = b.store();
        // jobs: one opening, posted by the user device_id
        s.table("jobs", "job_id");
        // job_applications: the user device_id applied to job_id on applyon
        s.table("job_applications", "appId");

        b.on("ws_profession.php", r -> {
            Map<String, String> u = r.user();
            return Res.list("Profession", u == null ? List.of() : List.of(row(
                    "usrProfession", u.getOrDefault("usrProfession", ""),
                    "lookingstatus", u.getOrDefault("lookingstatus", ""),
                    "usrLookingJob", u.getOrDefault("usrLookingJob", ""))));
        });

        b.on("ws_jobopening_add.php", r -> {
            if (r.user() == null) {
                return Res.fail("User not found.");
            }
            Map<String, String> job = r.pick("device_id", "job_heading", "job_discription",
                    "job_no_position", "offer_package", "company_name", "job_location_city");
            job.put("date", LocalDate.now().toString());
            job.put("approved", "1");
            r.store().table("jobs").insert(job);
            return Res.ok("Job Opening Added Successfully.");
        });
        b.on("ws_jobopening_update.php", r -> {
            Map<String, String> job = r.pick("job_heading", "job_discription", "job_no_position",
                    "offer_package", "company_name", "job_location_city");
            return r.store().table("jobs").update(r.get("job_id"), job) == null
                    ? Res.fail("Job not found.") : Res.ok("Job Opening Updated Successfully.");
        });
        b.on("ws_delete_job.php", r -> {
            if (!r.store().table("jobs").delete(r.get("job_id"))) {
                return Res.fail("Job not found.");
            }
            Store.Table apps = r.store().table("job_applications");
            for (Map<String, String> a : apps.where("job_id", r.get("job_id"))) {
                apps.delete(a.get("appId"));
            }
            return Res.ok("Job Deleted Successfully.");
        });
        b.on("ws_job_opening_list.php", r -> {
            List<Map<String, String>> mine = r.store().table("jobs").where("device_id", r.get("device_id"));
            Collections.reverse(mine);
            return Res.list("List", mine);
        });
        b.on("ws_job_detail.php", r -> Res.list("JobDetail", job(r)));
        b.on("ws_applied_job_detail.php", r -> Res.list("Detail", job(r)));

        b.on("ws_job_apply_rec_list.php", r -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> job : r.store().table("jobs").where("device_id", r.get("device_id"))) {
                for (Map<String, String> a : r.store().table("job_applications").where("job_id", job.get("job_id"))) {
                    Map<String, String> u = r.store().table("users").get(a.get("device_id"));
                    out.add(row("usrId", a.get("device_id"), "usrName", u == null ? "" : u.get("usrName"),
                            "job_heading", job.get("job_heading"), "applyon", a.get("applyon")));
                }
            }
            return Res.list("List", out);
        });

        b.on("ws_industry_spinner_list.php", r ->
                Res.list("List", r.store().table("categories").where("type", r.get("type"))));
        b.on("ws_search_seeker_list.php", r -> {
            String industry = r.get("usrIndustry");
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> u : r.store().table("users").filter(u -> "Yes".equals(u.get("usrLookingJob"))
                    && (industry.isEmpty() || industry.equals(u.get("usrIndustry")))
                    && matches(r.get("search"), u, "usrName", "usrQulification", "usrCity", "usrWorkSummary"))) {
                out.add(row("usrId", u.get("usrId"), "usrName", u.get("usrName"),
                        "usrQulification", u.getOrDefault("usrQulification", ""), "usrCity", u.getOrDefault("usrCity", "")));
            }
            return Res.list("List", out);
        });
        b.on("ws_seeker_detail.php", r -> {
            Map<String, String> u = r.user("usrId");
            if (u == null) {
                return Res.list("CandidateDetail", List.of());
            }
            Map<String, String> d = new LinkedHashMap<>();
            for (String c : new String[] {"usrId", "usrName", "usrEmail", "usrContact", "usrCity",
                    "usrProfession", "usrAddress", "usrState", "usrQulification", "usrCV", "usrWorkSummary",
                    "usrCompanyName", "usrCompanyAddress", "usrExperience", "usrWebAddress", "usrIndustry"}) {
                d.put(c, u.getOrDefault(c, ""));
            }
            return Res.list("CandidateDetail", List.of(d));
        });

        b.on("ws_search_job_list.php", r -> {
            List<Map<String, String>> found = r.store().table("jobs").filter(j -> "1".equals(j.get("approved"))
                    && matches(r.get("search"), j, "job_heading", "company_name", "job_location_city", "job_discription"));
            Collections.reverse(found);
            return Res.list("List", found);
        });
        b.on("ws_job_application_new.php", r -> {
            Map<String, String> job = r.store().table("jobs").get(r.get("job_id"));
            if (job == null || r.user() == null) {
                return Res.fail("Job not found.");
            }
            Store.Table apps = r.store().table("job_applications");
            if (apps.filter(a -> a.get("job_id").equals(job.get("job_id"))
                    && a.get("device_id").equals(r.get("device_id"))).size() > 0) {
                return Res.fail("You have already applied for this job.");
            }
            apps.insert(Map.of("job_id", job.get("job_id"), "device_id", r.get("device_id"),
                    "applyon", LocalDate.now().toString()));
            return Res.ok("Applied Successfully.");
        });
        b.on("ws_applied_job_list.php", r -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> a : r.store().table("job_applications").where("device_id", r.get("device_id"))) {
                Map<String, String> job = r.store().table("jobs").get(a.get("job_id"));
                if (job != null) {
                    out.add(job);
                }
            }
            Collections.reverse(out);
            return Res.list("List", out);
        });
    }

    /** The job of the posted job_id, as a list of one (or none). */
    private static List<Map<String, String>> job(Req r) {
        Map<String, String> job = r.store().table("jobs").get(r.get("job_id"));
        return job == null ? List.of() : List.of(job);
    }

    /** True when the search text is empty or found (ignoring case) in one of the columns. */
    static boolean matches(String search, Map<String, String> row, String... columns) {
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

    /** A row of the given columns and values, in order; a null value is "". */
    static Map<String, String> row(String... columnsAndValues) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            m.put(columnsAndValues[i], columnsAndValues[i + 1] == null ? "" : columnsAndValues[i + 1]);
        }
        return m;
    }
}
