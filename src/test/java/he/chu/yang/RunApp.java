package he.chu.yang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import backend.BackendServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as a user would, under Robolectric: the backend stand-in on this machine, then the
 * manifest's launcher activity, following each screen the app opens. Steps come from
 * -Dsteps=a,b,… : an id name clicks that view, text:… clicks the view showing that text, long:… long
 * clicks it, tab:N selects a tab, back, restart (launch the app again), wait:ms. At the end it prints
 * the screen's view tree and saves a PNG (-Dshot=…, default target/app-screen.png).
 * Run: mvn test -Dtest=RunApp -Dsteps=yes
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    @Test
    public void run() throws Exception {
        BackendServer server = BackendServer.start(18080);
        try {
            launch(RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
            settle(1500);
            for (String step : System.getProperty("steps", "").split(",")) {
                if (!step.isBlank()) {
                    System.out.println("== step " + step);
                    step(step.trim());
                }
            }
            report();
        } finally {
            server.stop();
        }
    }

    private Activity current() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    private void launch(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        stack.push(Robolectric.buildActivity(type, intent).setup());
        System.out.println("-> " + type.getSimpleName());
    }

    private void step(String step) throws Exception {
        long wait = 1500;
        if (step.equals("back")) {
            current().onBackPressed();
        } else if (step.equals("restart")) {
            while (!stack.isEmpty()) {
                stack.pop().pause().stop().destroy();
            }
            launch(RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        } else if (step.startsWith("wait:")) {
            wait = Long.parseLong(step.substring(5));
        } else if (step.startsWith("open:")) {
            // open:Activity;Key=value;… opens he.chu.yang.activity.Activity: digits are an Int, digits+L a Long
            String[] parts = step.substring(5).split(";");
            Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), "he.chu.yang.activity." + parts[0]);
            for (int i = 1; i < parts.length; i++) {
                String[] kv = parts[i].split("=", 2);
                if (kv[1].matches("\\d+")) {
                    intent.putExtra(kv[0], Integer.parseInt(kv[1]));
                } else if (kv[1].matches("\\d+L")) {
                    intent.putExtra(kv[0], Long.parseLong(kv[1].substring(0, kv[1].length() - 1)));
                } else {
                    intent.putExtra(kv[0], kv[1]);
                }
            }
            current().startActivity(intent);
        } else if (step.startsWith("tab:")) {
            QMUITabSegment tabs = (QMUITabSegment) find(view -> view instanceof QMUITabSegment);
            tabs.selectTab(Integer.parseInt(step.substring(4)));
        } else if (step.startsWith("long:")) {
            View view = target(step.substring(5));
            view.performLongClick();
        } else {
            View view = target(step);
            if (!view.performClick() && view.getParent() instanceof View) {
                ((View) view.getParent()).performClick();
            }
        }
        settle(wait);
    }

    private View target(String name) {
        View view;
        if (name.startsWith("text:")) {
            String text = name.substring(5);
            view = find(v -> v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText()));
        } else {
            int id = RuntimeEnvironment.getApplication().getResources()
                    .getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
            view = find(v -> v.getId() == id && v.isShown());
        }
        if (view == null) {
            throw new IllegalArgumentException("no view " + name + " on " + current().getClass().getSimpleName());
        }
        return view;
    }

    interface Match {
        boolean test(View view);
    }

    private View find(Match match) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View found = find(dialog.getWindow().getDecorView(), match);
            if (found != null) {
                return found;
            }
        }
        return find(current().getWindow().getDecorView(), match);
    }

    private View find(View view, Match match) {
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper (and lets background work finish) for about ms, following new screens. */
    private void settle(long ms) throws Exception {
        for (long spent = 0; spent < ms; spent += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
            Activity activity = current();
            if (activity == null) {
                return;
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(activity.getPackageName())) {
                launch(next);
                spent = 0;
            } else if (next != null) {
                System.out.println("-> outside the app: " + next);
            }
            while (!stack.isEmpty() && current().isFinishing()) {
                ActivityController<? extends Activity> done = stack.pop();
                Activity finished = done.get();
                done.pause().stop().destroy();
                System.out.println("<- " + finished.getClass().getSimpleName() + " finished");
                if (!stack.isEmpty()) {
                    stack.peek().resume();
                    shadowOf(current()).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                            shadowOf(finished).getResultIntent());
                }
            }
            if (stack.isEmpty()) {
                System.out.println("the app has closed");
                return;
            }
        }
    }

    private void report() throws Exception {
        if (stack.isEmpty()) {
            return;
        }
        Activity activity = current();
        System.out.println("== screen " + activity.getClass().getSimpleName());
        View decor = activity.getWindow().getDecorView();
        print(decor, "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        boolean dialogShown = dialog != null && dialog.isShowing();
        if (dialogShown) {
            System.out.println("== dialog " + dialog.getClass().getSimpleName());
            print(dialog.getWindow().getDecorView(), "");
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialogShown) {
            canvas.drawColor(0x99000000);
            View dialogView = dialog.getWindow().getDecorView();
            canvas.translate((decor.getWidth() - dialogView.getWidth()) / 2f,
                    (decor.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }
        File file = new File(System.getProperty("shot", "target/app-screen.png"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved to " + file.getAbsolutePath());
    }

    private void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Exception ignored) {
                // an id made in code
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText().toString().replace('\n', ' ')).append('"');
        }
        if (view instanceof CompoundButton) {
            line.append(((CompoundButton) view).isChecked() ? " [on]" : " [off]");
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
