/*
 * Runs the app's startup as a JUnit test launched from main. main brings up the local backend,
 * runs the single start test through JUnitCore, prints each failure with its trace, stops the
 * backend and exits with 0 on success or 1 otherwise. The test opens the package's launch intent,
 * then follows the activities it starts, idling the main looper before each check. printTexts
 * lists the visible texts of each window it reaches.
 */
package host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import standin.backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, not a test: starts the app under Robolectric the way Android starts it
 * (the Application from the manifest, then the launcher activity), lets the main looper run
 * past the splash delay and prints which activity is showing and the texts on its screen.
 * The backend stand-in runs beside it. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    public static void main(String[] args) throws Exception {
        Backend backend = Backend.startForThisJvm(new File("stubs/backend"));
        // runClasses honours the RunWith annotation, so the test runs inside Robolectric's Android
        // environment rather than on the plain JVM.
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(f -> {
            System.out.println("start failed: " + f.getMessage());
            System.out.println(f.getTrace());
        });
        backend.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = launch(launch);
        // At most three hops past the launcher activity, so four activities at most. A fourth
        // start is not followed, and the third started activity is the one reported as showing.
        for (int hop = 0; hop < 3; hop++) {
            // Idling by three seconds runs the tasks due within that span on Robolectric's clock,
            // such as a delayed splash hand-off. A delay longer than that leaves next null, and
            // the loop stops on the current activity.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            // The started intent is taken off the activity's queue, so each intent is followed
            // once.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                break;
            }
            activity = launch(next);
        }
        System.out.println("showing: " + activity.getClass().getName());
        printTexts(activity.getWindow().getDecorView());
    }

    private Activity launch(Intent intent) throws ClassNotFoundException {
        // Needs an intent with an explicit component, as getLaunchIntentForPackage gives; an
        // intent carrying only an action has no class name here.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("launching: " + cls.getName());
        // setup drives the activity through create, start, resume and making it visible, so its
        // views exist before they are printed.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        printTexts(controller.get().getWindow().getDecorView());
        return controller.get();
    }

    private static void printTexts(View view) {
        // A view that is invisible or gone is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped. Any TextView subclass, such as a button or an edit field,
        // prints here as well.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
