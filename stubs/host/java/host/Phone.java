// Host stand-in (the phone's screen, keys, activity and download managers) for the app under
// Robolectric: starts the launcher activity, starts and finishes activities as the app asks,
// downloads what it asks for, delivers taps, typing, touches and keys, lets time pass, and shows
// the screen as its visible texts or a PNG.
package host;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import com.braviza.apartmentlock.api.BaseApi;
import com.braviza.apartmentlock.ble.BleConnectService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import static org.robolectric.Shadows.shadowOf;

public class Phone {
    private final Application app = RuntimeEnvironment.getApplication();
    /** The task's activities, the one on top last. */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Intents the app started that no activity of this app takes (dialer, browser, installer, settings). */
    public final List<Intent> outside = new ArrayList<>();

    public Phone() {
        // View animations run in the frames the phone draws, and end there, as on a device.
        ShadowView.setUseRealViewAnimations(true);
    }

    /** Starts the app as the launcher does, from the activity that the manifest names MAIN/LAUNCHER. */
    public Phone launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        start(main.setClassName(app, info.activityInfo.name));
        settle();
        return this;
    }

    /** Closes every activity of the task, top first, as when the app's process ends. */
    public void close() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (i == stack.size() - 1) {
                stack.get(i).pause().stop();
            }
            stack.get(i).destroy();
        }
        stack.clear();
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // As on a phone: the old top pauses, the new one comes up, then the old one stops (or, in
        // a cleared task, every old one is destroyed).
        List<ActivityController<? extends Activity>> below = new ArrayList<>(stack);
        if (!below.isEmpty()) {
            below.get(below.size() - 1).pause();
        }
        stack.add(Robolectric.buildActivity(type, intent).setup());
        boolean clear = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0;
        for (int i = below.size() - 1; i >= 0; i--) {
            if (clear) {
                stack.remove(below.get(i));
                below.get(i).stop().destroy();
            } else if (i == below.size() - 1) {
                below.get(i).stop();
            }
        }
    }

    /**
     * Lets time pass as on a phone, in step with real time so that answers from the network come
     * in, until no call is under way and nothing has changed for a while; follows started and
     * finished activities.
     */
    public Phone settle() {
        int quiet = 0;
        for (int step = 0; step < 750 && (step < 15 || quiet < 10); step++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            quiet = follow() | talking() ? 0 : quiet + 1;
            if (step % 5 == 4) {
                frame();
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        frame();
        ShadowLooper.idleMainLooper();
        follow();
        // what the last frame ended (the pull-to-refresh spinner, say) may have called the server
        return talking() ? settle() : this;
    }

    private Bitmap frame;

    /** Draws the screen, as a phone draws frames: scrolls and view animations move on and end in draw. */
    private void frame() {
        List<View> roots = roots();
        if (roots.isEmpty() || roots.get(0).getWidth() == 0) {
            return;
        }
        if (frame == null || frame.getWidth() != roots.get(0).getWidth() || frame.getHeight() != roots.get(0).getHeight()) {
            frame = Bitmap.createBitmap(roots.get(0).getWidth(), roots.get(0).getHeight(), Bitmap.Config.ARGB_8888);
        }
        for (View root : roots) {
            // the frame's time, which a device's window sets before it draws
            ReflectionHelpers.setField(ReflectionHelpers.getField(root, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
            root.draw(new Canvas(frame));
        }
    }

    private boolean follow() {
        boolean changed = download();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                start(next);
            } else {
                outside.add(next);
            }
            changed = true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                boolean top = i == stack.size() - 1;
                ActivityController<? extends Activity> gone = stack.remove(i);
                gone.pause();
                if (top && !stack.isEmpty()) {
                    stack.get(stack.size() - 1).restart().resume().visible();
                }
                gone.stop().destroy();
                changed = true;
            }
        }
        return changed;
    }

    /**
     * Whether the app waits on the network: a call of the app's client counts from its enqueue
     * until its answer is handed to the main thread (as a test's idling resource watches it); or
     * on Bluetooth: a thread that the app started to open a GATT link is still running.
     */
    private static boolean talking() {
        Thread[] threads = new Thread[Thread.activeCount() + 8];
        int count = Thread.enumerate(threads);
        for (int i = 0; i < count; i++) {
            if (threads[i].getClass().getName().startsWith(BleConnectService.class.getName())) {
                return true;
            }
        }
        return BaseApi.getInstance().getClient().dispatcher().runningCallsCount() > 0;
    }

    /** The phone's download manager: fetches each new download, then tells the app it is complete. */
    private boolean download() {
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        boolean any = false;
        for (long id = 0; id < downloads.getRequestCount(); id++) {
            ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(id));
            if (request.getStatus() == DownloadManager.STATUS_SUCCESSFUL || request.getStatus() == DownloadManager.STATUS_FAILED) {
                continue;
            }
            try (InputStream in = new URL(request.getUri().toString()).openStream()) {
                byte[] file = in.readAllBytes();
                if (request.getDestination() != null && "file".equals(request.getDestination().getScheme())) {
                    Files.write(Paths.get(request.getDestination().getPath()), file);
                }
                request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
            } catch (IOException e) {
                request.setStatus(DownloadManager.STATUS_FAILED);
            }
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).setPackage(app.getPackageName())
                    .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, request.getId()));
            any = true;
        }
        return any;
    }

    /** Lets virtual time pass (timers, delays), then settles. */
    public Phone advance(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
        return settle();
    }

    /**
     * The shown view with this id (or, for a view made in code with no id, of this class) on the
     * top-most window that has one (dialogs and popups first).
     */
    public View find(String idName) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = findShown(roots.get(i), byId(idName), false);
            if (v != null) {
                return v;
            }
        }
        throw new IllegalArgumentException("no visible view " + idName);
    }

    /** Matches the view with this id or, for a view made in code with no id, of this class. */
    private Predicate<View> byId(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        return view -> id != 0 ? view.getId() == id : view.getClass().getSimpleName().equals(idName);
    }

    private static View findShown(View v, Predicate<View> match, boolean onTop) {
        if (!v.isShown() || onTop && !v.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        if (match.test(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            int count = ((ViewGroup) v).getChildCount();
            for (int i = 0; i < count; i++) {
                View found = findShown(((ViewGroup) v).getChildAt(onTop ? count - 1 - i : i), match, onTop);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The windows of the activity on top: its own and its dialogs and popups, bottom first. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        for (String name : global.getViewRootNames()) {
            View root = global.getRootView(name);
            Context context = root.getContext();
            while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (context == current() || current() != null && root == current().getWindow().getDecorView()) {
                roots.add(root);
            }
        }
        // in the windows' layers: the activity's, then dialogs, then popups
        roots.sort(Comparator.comparingInt(root -> ((WindowManager.LayoutParams) root.getLayoutParams()).type));
        return roots;
    }

    /**
     * The windows a finger reaches, top first: down to the first one that takes every touch (a
     * dialog, a focusable popup or the activity's own); a window such as a text handle lets the
     * touches around it through.
     */
    private List<View> reachable() {
        List<View> roots = roots();
        List<View> reached = new ArrayList<>();
        for (int i = roots.size() - 1; i >= 0; i--) {
            reached.add(roots.get(i));
            int flags = ((WindowManager.LayoutParams) roots.get(i).getLayoutParams()).flags;
            if ((flags & (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)) == 0) {
                break;
            }
        }
        return reached;
    }

    /** The match that a person sees on the top-most window that a finger reaches and that has one. */
    private View reach(Predicate<View> match, String what) {
        List<View> reached = reachable();
        for (View root : reached) {
            View v = findShown(root, match, true);
            if (v != null) {
                return v;
            }
        }
        throw new IllegalArgumentException("no " + what + " on screen" + (roots().size() > reached.size() ? " (a dialog or popup is on top)" : ""));
    }

    /** The view of this id (or, for a view made in code with no id, of this class) that a finger reaches. */
    private View reach(String idName) {
        return reach(byId(idName), "view " + idName);
    }

    public Phone tap(String idName) {
        return tap(reach(idName));
    }

    /** A finger's tap on the view, if it is enabled and clickable. */
    public Phone tap(View v) {
        return press(v, v, name(v));
    }

    /** A finger's tap on the middle of what shows of the view, if the view that takes it is enabled and clickable. */
    private Phone press(View v, View taker, String what) {
        if (!taker.isClickable()) {
            throw new IllegalArgumentException(what + " is not clickable");
        }
        if (!taker.isEnabled()) {
            throw new IllegalArgumentException(what + " is disabled");
        }
        if (!reachable().contains(v.getRootView())) {
            throw new IllegalArgumentException(what + " is under a dialog or popup");
        }
        Rect shown = new Rect();
        v.getGlobalVisibleRect(shown);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        send(v, MotionEvent.ACTION_DOWN, shown.exactCenterX() - at[0], shown.exactCenterY() - at[1]);
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        return touch(v, MotionEvent.ACTION_UP, shown.exactCenterX() - at[0], shown.exactCenterY() - at[1]);
    }

    private String name(View v) {
        return v.getId() == View.NO_ID ? v.getClass().getSimpleName() : app.getResources().getResourceEntryName(v.getId());
    }

    /** Taps the text a person sees on top, if it or a view around it is clickable. */
    public Phone tapText(String text) {
        View v = reach(view -> view instanceof TextView && text.equals(((TextView) view).getText().toString()), "text " + text);
        View taker = v;
        while (!taker.isClickable() && taker.getParent() instanceof View) {
            taker = (View) taker.getParent();
        }
        return press(v, taker, "text " + text);
    }

    /** A finger drawn across the view from its centre by (dx, dy) pixels in ten steps, 20 ms apart. */
    public Phone swipe(String idName, float dx, float dy) {
        View v = reach(idName);
        float x = v.getWidth() / 2f;
        float y = v.getHeight() / 2f;
        send(v, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 10; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            send(v, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10);
        }
        return touch(v, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    /** Taps the field (or the first field inside the view) and types into it, replacing its text. */
    public Phone type(String idName, String text) {
        EditText field = firstField(reach(idName));
        if (field == null) {
            throw new IllegalArgumentException("no field in " + idName);
        }
        // a person taps the field unless the cursor is in it already, and types a moment later
        // (typing closes the text menu that the tap may bring up)
        if (!field.isFocused()) {
            press(field, field, idName).advance(500);
        }
        if (!field.isFocused() || !field.isEnabled()) {
            throw new IllegalArgumentException(idName + " takes no typing");
        }
        field.setText(text);
        return settle();
    }

    private static EditText firstField(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText f = firstField(((ViewGroup) v).getChildAt(i));
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private long downTime;

    /**
     * A finger on the view at (x, y) in its own pixels: MotionEvent.ACTION_DOWN, ACTION_MOVE or
     * ACTION_UP. The view's window takes it at that place, so whatever lies on top there gets it.
     */
    public Phone touch(String idName, int action, float x, float y) {
        return touch(reach(idName), action, x, y);
    }

    private Phone touch(View v, int action, float x, float y) {
        send(v, action, x, y);
        return settle();
    }

    private void send(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = now;
        }
        int[] at = new int[2];
        v.getLocationInWindow(at);
        MotionEvent e = MotionEvent.obtain(downTime, now, action, at[0] + x, at[1] + y, 0);
        e.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        v.getRootView().dispatchTouchEvent(e);
        e.recycle();
    }

    /** Draws a pattern on a 3x3 dot grid filling the view: dots numbered 1-9 row by row. */
    public Phone draw(String idName, String dots) {
        View v = reach(idName);
        for (int i = 0; i < dots.length(); i++) {
            int n = dots.charAt(i) - '1';
            float x = v.getWidth() * (2 * (n % 3) + 1) / 6f;
            float y = v.getHeight() * (2 * (n / 3) + 1) / 6f;
            touch(idName, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y);
        }
        int last = dots.charAt(dots.length() - 1) - '1';
        return touch(idName, MotionEvent.ACTION_UP, v.getWidth() * (2 * (last % 3) + 1) / 6f, v.getHeight() * (2 * (last / 3) + 1) / 6f);
    }

    public Phone back() {
        Activity a = current();
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        return settle();
    }

    /** The app goes to the background (home key) for a while, then comes back to the front. */
    public Phone home(long ms) {
        ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
        top.pause().stop();
        advance(ms);
        top.restart().resume().visible();
        return settle();
    }

    /** The latest toast's text, or null. */
    public String toast() {
        CharSequence t = ShadowToast.getTextOfLatestToast();
        return t == null ? null : t.toString();
    }

    /** Every shown text of the top activity, window by window, one line each; checked boxes carry [x]. */
    public String texts() {
        return texts(false);
    }

    /** The texts, with onScreen only those a person sees now (not scrolled or paged out of sight). */
    public String texts(boolean onScreen) {
        StringBuilder out = new StringBuilder();
        for (View root : roots()) {
            collect(root, out, onScreen);
        }
        return out.toString();
    }

    private static void collect(View v, StringBuilder out, boolean onScreen) {
        if (!v.isShown() || onScreen && !v.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence text = t.getText().length() > 0 || !(v instanceof EditText) ? t.getText() : t.getHint();
            if (text != null && text.length() > 0) {
                out.append(v instanceof Checkable && ((Checkable) v).isChecked() ? "[x] " : "").append(text).append('\n');
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out, onScreen);
            }
        }
    }

    /** Writes the screen as a PNG: the activity's window, with dialogs drawn centred over it. */
    public void screenshot(String file) throws IOException {
        List<View> roots = roots();
        View base = roots.get(0);
        Bitmap bitmap = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View root : roots) {
            int save = canvas.save();
            canvas.translate((base.getWidth() - root.getWidth()) / 2f, root == base ? 0 : (base.getHeight() - root.getHeight()) / 2f);
            root.draw(canvas);
            canvas.restoreToCount(save);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
