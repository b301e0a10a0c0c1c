package com.raldetor.brandcommunity.jaijinendra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.raldetor.brandcommunity.jaijinendra.Activity.Global;
import com.raldetor.brandcommunity.jaijinendra.Retrofit.ApiDayHelperClass;
import com.raldetor.brandcommunity.jaijinendra.Retrofit.ApiJJHelperClass;
import com.raldetor.brandcommunity.jaijinendra.Retrofit.ApiSPHelperClass;
import com.raldetor.brandcommunity.jaijinendra.Retrofit.ApiVJSHelperClass;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Retrofit.ApiSWPHelperSClass;
import com.raldetor.brandcommunity.jaijinendra.Utils.AppSharedPreference;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import retrofit2.Retrofit;

/** Drives the app's screens as Android would: starts activities, lets their work finish, reads them. */
public final class AppDriver {
    private AppDriver() {
    }

    /** Starts the backend stand-in in this JVM (once). */
    public static void backend() {
        try {
            // Retrofit answers on the main thread on Android ("Dalvik"), as the screens expect; it
            // picks its platform once, so it is made to see Android before its first use.
            String vm = System.getProperty("java.vm.name");
            System.setProperty("java.vm.name", "Dalvik");
            new Retrofit.Builder();
            System.setProperty("java.vm.name", vm);
            backend.Backend.startOnce();
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
    }

    /** Lets background work (AsyncTask, Retrofit, async-http) and the main looper run until quiet. */
    public static void settle() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long quietSince = System.currentTimeMillis();
        long deadline = quietSince + 20000;
        while (System.currentTimeMillis() < deadline) {
            boolean busy = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty() || retrofitCalling()
                    || !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idle();
            if (busy) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 400) {
                return;
            }
            sleep(20);
        }
    }

    /**
     * A Retrofit call is on the wire. Each Retrofit helper's OkHttp dispatcher counts a call from
     * enqueue until its callback has been handed to the main looper; OkHttp also names its thread
     * "OkHttp <url>" while it runs one.
     */
    private static boolean retrofitCalling() {
        for (Class<?> helper : new Class<?>[] {ApiDayHelperClass.class, ApiJJHelperClass.class, ApiSPHelperClass.class,
                ApiVJSHelperClass.class, ApiSWPHelperSClass.class}) {
            Retrofit retrofit = ReflectionHelpers.getStaticField(helper, "retrofit");
            if (retrofit != null && ((OkHttpClient) retrofit.callFactory()).dispatcher().runningCallsCount() > 0) {
                return true;
            }
        }
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("OkHttp http")) {
                return true;
            }
        }
        return false;
    }

    /** Moves the main looper's clock on, as time passing would (delayed posts run), then settles. */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    public static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), screen));
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** The activity that {@code from} started last, created and resumed; null when it started none. */
    @SuppressWarnings("unchecked")
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        try {
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return start(screen, intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    /** The texts a person sees on the screen (and the hints of empty fields), one a line. */
    public static String text(Activity activity) {
        return text(activity.getWindow().getDecorView());
    }

    public static String text(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence shown = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (shown != null && shown.length() > 0) {
                out.append(shown).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the window into a PNG (needs @GraphicsMode(NATIVE)). */
    public static void screenshot(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    // ---- the stand-in's users, as the app makes and keeps them

    private static int mobiles;

    /** A 10-digit mobile number that no one has registered yet. */
    public static String mobile() {
        return "9" + String.format("%09d", (System.nanoTime() / 1000 + (++mobiles)) % 1_000_000_000L);
    }

    /**
     * The stand-in, and a user registered through ws_new_register_2_1.php with a fresh mobile (the
     * given form fields replace the defaults); returns the id that the app keeps at login.
     */
    public static String user(String name, String... fields) {
        backend();
        Map<String, String> form = new LinkedHashMap<>();
        form.put("usrName", name);
        form.put("usrContact", mobile());
        form.put("usrPassword", "pw");
        form.put("usrProfession", "Service");
        form.put("usrCity", "Indore");
        form.put("usrGender", "Male");
        for (int i = 0; i < fields.length; i += 2) {
            form.put(fields[i], fields[i + 1]);
        }
        String[] keysAndValues = new String[form.size() * 2];
        int i = 0;
        for (Map.Entry<String, String> e : form.entrySet()) {
            keysAndValues[i++] = e.getKey();
            keysAndValues[i++] = e.getValue();
        }
        return field(post("ws_new_register_2_1.php", keysAndValues), "uid");
    }

    /** Logged in as LoginActivity stores it (the menu copies it to Global.DEVICE_ID); returns the id. */
    public static String logIn(String id) {
        new AppSharedPreference(RuntimeEnvironment.getApplication()).save(Global.USER_ID, id);
        Global.DEVICE_ID = id;
        return id;
    }

    /** Posts a form to a script of the stand-in, as the app does; a bare script name is community.example's. */
    public static String post(String script, String... keysAndValues) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < keysAndValues.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(keysAndValues[i]).append('=')
                        .append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
            }
            String url = script.startsWith("http") ? script : "http://community.example/" + script;
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new AssertionError(script, e);
        }
    }

    /** A string field of a JSON answer. */
    public static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\":\"([^\"]*)\"").matcher(json);
        if (!m.find()) {
            throw new AssertionError(name + " not in " + json);
        }
        return m.group(1);
    }

    // ---- lists, tabs, spinners and dialogs

    /** Row {@code position} of the list (or grid), as its adapter draws it. */
    public static View row(View root, int listId, int position) {
        AdapterView<?> list = root.findViewById(listId);
        return list.getAdapter().getView(position, null, list);
    }

    public static View row(Activity screen, int listId, int position) {
        return row(screen.getWindow().getDecorView(), listId, position);
    }

    public static void tap(View root, int listId, int position) {
        AdapterView<?> list = root.findViewById(listId);
        list.performItemClick(row(root, listId, position), position, position);
        settle();
    }

    public static void tap(Activity screen, int listId, int position) {
        tap(screen.getWindow().getDecorView(), listId, position);
    }

    public static void longTap(View root, int listId, int position) {
        AdapterView<?> list = root.findViewById(listId);
        list.getOnItemLongClickListener().onItemLongClick(list, row(root, listId, position), position, position);
        settle();
    }

    public static void longTap(Activity screen, int listId, int position) {
        longTap(screen.getWindow().getDecorView(), listId, position);
    }

    /** The view of the host's tab that holds the given fragment. */
    public static View tab(Activity host, Class<? extends Fragment> page) {
        for (Fragment f : ((AppCompatActivity) host).getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab " + page.getSimpleName());
    }

    /** Chooses the item at that position of a spinner. */
    public static void pick(Activity screen, int spinner, int position) {
        ((Spinner) screen.findViewById(spinner)).setSelection(position);
        settle();
    }

    /** Clicks a view of the dialog on screen. */
    public static void inDialog(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(id).performClick();
        settle();
    }

    // ---- the phone's gallery

    /** The phone's MediaStore: the picked picture's path. */
    public static class Gallery extends ContentProvider {
        public static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(columns);
            c.addRow(new Object[]{path});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String where, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String where, String[] args) {
            return 0;
        }
    }

    /** Taps the chooser button and picks a picture in the gallery the screen opens. */
    public static void pickPicture(Activity screen, int button) {
        Robolectric.setupContentProvider(Gallery.class, "media");
        try {
            File photo = File.createTempFile("photo", ".jpg");
            Files.write(photo.toPath(), new byte[]{1, 2, 3});
            Gallery.path = photo.getPath();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        screen.findViewById(button).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
