/*
 * Runs the app's launcher activity under Robolectric and drives it from commands read on standard
 * input, printing what the top screen shows whenever that changes. A daemon thread feeds input
 * lines into a queue, and the main loop polls it every 100 ms. Each pass advances the main looper
 * by 100 ms, so simulated time roughly keeps pace with real time, then draws a frame and runs any
 * command. Afterwards it takes up newly started activities and describes the top one. The activity
 * stack is shared by every method: `show` pushes onto it, `follow` pops from it, and `perform`,
 * `find`, `frame` and `describe` all act on its top.
 */
package com.raldetor.brandcommunity.jaijinendra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's host for the start command (build/start.sh): starts the backend stand-in, runs the
 * manifest's launcher activity under Robolectric with the clock moving in real time, follows every
 * activity the app starts, prints what each screen shows and saves a screenshot under target/screens.
 * Commands on standard input: type ID TEXT | click ID-or-TEXT | pick SPINNER-ID POSITION | menu ID | back | wait SECONDS | quit.
 * Not a test (surefire runs *Test classes only).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppHost {
    /**
     * Activities on screen, newest on top; `follow` never pops the last one, so `peek` always has
     * an activity to act on.
     */
    private final Deque<Activity> stack = new ArrayDeque<>();
    /**
     * Numbers the screenshots in the order taken, so the files sort that way: the 3rd shot of a
     * LoginActivity is saved as 03-LoginActivity.png.
     */
    private int shots;

    @Test
    public void run() throws Exception {
        // spinners tell their listener of a selection as a phone's do: on layout, and never of a position < 0
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        AppDriver.backend();
        // the person using the app accepts every permission it asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        BlockingQueue<String> commands = new LinkedBlockingQueue<>();
        // `readLine` blocks, so input is read off the main thread; that lets the loop keep
        // advancing the clock while nobody types.
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(FileDescriptor.in)))) {
                for (String line; (line = in.readLine()) != null; ) {
                    commands.add(line.trim());
                }
            } catch (Exception ignored) {
            }
            // End of input or a read failure becomes "quit", so the main loop ends instead of
            // polling an empty queue forever.
            commands.add("quit");
        });
        // As a daemon, a reader still blocked in `readLine` does not keep the JVM alive once `run`
        // returns.
        reader.setDaemon(true);
        reader.start();

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launch intent's component names the launcher activity, which `activityClass` loads
        // by name.
        show(AppDriver.start(activityClass(launch), launch));
        // Empty, so the first description always differs and is printed.
        String lastShown = "";
        while (true) {
            // The poll returns as soon as a line arrives, or after 100 ms with null; the looper
            // still advances 100 ms either way.
            String command = commands.poll(100, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            frame();
            if (command != null) {
                if (command.equals("quit")) {
                    break;
                }
                System.out.println("> " + command);
                // A bad command is reported with "! " and the loop goes on. This covers an unknown
                // id, a number that won't parse, a missing argument that indexes past `parts`, or
                // nothing to click.
                try {
                    perform(command);
                } catch (RuntimeException e) {
                    System.out.println("! " + e);
                }
                // Lets whatever the command set off run before the screen is checked.
                AppDriver.settle();
            }
            // New activities are taken up before describing, so the output shows the screen the
            // command led to.
            follow();
            String shown = describe();
            // Printing only on change keeps idle ticks silent.
            if (!shown.equals(lastShown)) {
                System.out.print(shown);
                System.out.flush();
                lastShown = shown;
            }
        }
    }

    private void perform(String command) {
        // A limit of 3 keeps the typed text whole: "type ETname Sunita Jain" gives {"type",
        // "ETname", "Sunita Jain"}.
        String[] parts = command.split("\\s+", 3);
        Activity top = stack.peek();
        switch (parts[0]) {
            case "type":
                // With no text given, the field is typed as empty.
                AppDriver.type(top, id(parts[1]), parts.length > 2 ? parts[2] : "");
                break;
            case "click":
                // Everything after "click " is the target, so text with spaces, such as a two-word
                // button label, still matches.
                String target = command.substring(6).trim();
                View view = find(target);
                if (view == null) {
                    throw new IllegalArgumentException("nothing to click: " + target);
                }
                // Climbs from a label to the nearest clickable ancestor, but stops below a list or
                // grid, whose rows respond through item clicks instead.
                while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AbsListView)) {
                    view = (View) view.getParent();
                }
                // A view with no clickable ancestor that is outside a list still gets
                // `performClick` on itself.
                if (view.isClickable() || !(view.getParent() instanceof AbsListView)) {
                    view.performClick();
                } else { // a row of a list or grid: its item click, as a tap gives
                    AbsListView list = (AbsListView) view.getParent();
                    // The position comes from where the row sits in the list, and the item id
                    // comes from the adapter at that position.
                    list.performItemClick(view, list.getPositionForView(view), list.getItemIdAtPosition(list.getPositionForView(view)));
                }
                break;
            case "pick":
                AppDriver.pick(top, id(parts[1]), Integer.parseInt(parts[2]));
                break;
            case "menu":
                // Triggers the options-menu item with that id resource name on the top activity.
                shadowOf(top).clickMenuItem(id(parts[1]));
                break;
            case "back":
                top.onBackPressed();
                break;
            case "wait":
                // Advances simulated time by that many seconds at once, without waiting in real
                // time.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(parts[1])));
                break;
            default:
                System.out.println("commands: type ID TEXT | click ID-or-TEXT | pick SPINNER-ID POSITION | menu ID | back | wait SECONDS | quit");
        }
    }

    /** The view to click: one on screen, else one that scrolling brings on screen; else a list's row scrolled out of view, scrolled to. */
    private View find(String target) {
        // A showing dialog is searched before the activity behind it, so its button wins over a
        // same-text view underneath.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View[] roots = dialog != null && dialog.isShowing()
                ? new View[]{dialog.getWindow().getDecorView(), stack.peek().getWindow().getDecorView()}
                : new View[]{stack.peek().getWindow().getDecorView()};
        for (View root : roots) {
            List<View> found = new ArrayList<>();
            // `id` gives 0 when no id resource has that name, and matching then goes by text
            // alone.
            matching(root, target, id(target), found);
            // A list is scrolled only when nothing at all matched; after scrolling, the whole tree
            // is searched again.
            if (found.isEmpty() && scrollTo(root, target)) {
                matching(root, target, id(target), found);
            }
            // Pass 0 takes the first match already on screen. Pass 1 asks each match's scroll
            // parents to bring it into view, then takes the first that becomes visible.
            for (int scrolled = 0; scrolled < 2; scrolled++) {
                for (View view : found) {
                    if (scrolled == 1) { // scroll its scroll view to it, as a person does
                        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
                    }
                    if (view.getGlobalVisibleRect(new Rect())) {
                        return view;
                    }
                }
            }
            // Matches exist but none could be brought on screen, so the first in tree order is
            // used anyway.
            if (!found.isEmpty()) {
                return found.get(0);
            }
        }
        return null;
    }

    /**
     * Collects, depth-first with parents before children, the visible views whose id equals `id`
     * or whose shown text equals `text`.
     */
    private static void matching(View view, String text, int id, List<View> found) {
        // GONE and INVISIBLE views are skipped along with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views that are not TextViews, such as images, match on their content description.
        CharSequence shown = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
        // The text match ignores case and surrounding spaces, so "save" matches " Save ". An id of
        // 0 never counts as a match.
        if ((id != 0 && view.getId() == id) || (shown != null && text.equalsIgnoreCase(shown.toString().trim()))) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                matching(((ViewGroup) view).getChildAt(i), text, id, found);
            }
        }
    }

    /** Scrolls a shown list to its row that reads the text, as a person does, and lays it out. */
    private static boolean scrollTo(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof AbsListView && ((AbsListView) view).getAdapter() != null) {
            AbsListView list = (AbsListView) view;
            // Each row is built fresh with no view to recycle, just to read its text; this reaches
            // rows that have no view on screen.
            for (int position = 0; position < list.getAdapter().getCount(); position++) {
                List<View> row = new ArrayList<>();
                matching(list.getAdapter().getView(position, null, list), text, 0, row);
                if (!row.isEmpty()) {
                    // Selects the first matching row, then idles 100 ms so the list lays that row
                    // out before it is searched again.
                    list.setSelection(position);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    return true;
                }
            }
        }
        // Searches child views depth-first and stops at the first list that finds a match.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (scrollTo(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Draws the top screen, as a phone's display does each frame: what moves on drawing (the drawer's slide) moves on. */
    private void frame() {
        View decor = stack.peek().getWindow().getDecorView();
        // Skips clean views, and views not yet laid out: a bitmap of zero width cannot be created.
        if (decor.isDirty() && decor.getWidth() > 0) {
            // The bitmap is thrown away; only the drawing pass and what it triggers matter.
            decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
            shadowOf(Looper.getMainLooper()).idle(); // what the frame posted (the drawer's end of a slide)
        }
    }

    /** Takes up each activity the top one starts, and drops the ones that finished. */
    private void follow() throws Exception {
        // `AppDriver.next` is asked for an activity started by the top one; null means nothing
        // new.
        Activity next = stack.isEmpty() ? null : AppDriver.next(stack.peek());
        if (next != null) {
            show(next);
        }
        // Finished activities are popped from the top down. The bottom one stays even when
        // finished, and `describe` marks it "(finished)".
        while (stack.size() > 1 && stack.peek().isFinishing()) {
            stack.pop();
        }
    }

    private void show(Activity activity) throws Exception {
        // Pushed before the screenshot, so the counter and the file name match this activity.
        stack.push(activity);
        File shot = new File(String.format("target/screens/%02d-%s.png", ++shots, activity.getClass().getSimpleName()));
        AppDriver.screenshot(activity, shot);
        System.out.println("(screenshot " + shot + ")");
    }

    private String describe() {
        Activity top = stack.peek();
        // The header names the top activity's class, such as "== MenuActivity ==".
        StringBuilder out = new StringBuilder("== " + top.getClass().getSimpleName() + (top.isFinishing() ? " (finished)" : "") + " ==\n");
        out.append(AppDriver.text(top));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("-- dialog --\n");
            out.append(AppDriver.text(dialog.getWindow().getDecorView()));
        }
        // The latest toast is listed on every description until another toast replaces it.
        if (ShadowToast.getTextOfLatestToast() != null) {
            out.append("-- toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        return out.toString();
    }

    /**
     * Resolves an id name like "buttonConfirm" to its resource id in the app's package, or 0 if
     * there is none.
     */
    private static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // The cast is unchecked: the launcher component is assumed to be an Activity.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }
}
