// The README's start command: starts the backend stand-in at the port of the app's base-URL setting,
// starts MainStepActivity under Robolectric (the app's host here), lets the first requests finish
// and prints what the step page shows. Tests start the app through the same methods.
package stubs.backend;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.rsl.qlcr.R;
import com.xq.qyad.databinding.FraStepBinding;
import com.xq.qyad.ui.MainStepActivity;
import com.xq.qyad.ui.step.StepFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.URI;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.plugins.RxJavaPlugins;

@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    /** The RxJava tasks (requests and their answers) scheduled and not yet run. */
    private static final Set<Object> PENDING = ConcurrentHashMap.newKeySet();

    /** Starts the backend stand-in where the app's setting points. */
    public static BackendServer startServer() {
        PENDING.clear();
        RxJavaPlugins.setScheduleHandler(run -> {
            Object task = new Object();
            PENDING.add(task);
            return () -> {
                try {
                    run.run();
                } finally {
                    PENDING.remove(task);
                }
            };
        });
        String url = RuntimeEnvironment.getApplication().getString(R.string.api_base_url);
        BackendServer server = new BackendServer(URI.create(url).getPort());
        server.start();
        return server;
    }

    /** Runs the main looper until no request is in flight and nothing is left to run now. */
    public static void settle() {
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (PENDING.isEmpty()) {
                return;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        } while (System.currentTimeMillis() < end);
    }

    public static ActivityController<MainStepActivity> launch() {
        ActivityController<MainStepActivity> controller = Robolectric.buildActivity(MainStepActivity.class).setup();
        settle();
        return controller;
    }

    public static StepFragment stepPage(MainStepActivity activity) {
        return (StepFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void start() {
        BackendServer server = startServer();
        try {
            StepFragment step = stepPage(launch().get());
            FraStepBinding page = step.binding;
            System.out.println("steps: " + page.stepCountText.getText() + " (" + page.stepProgress.getProgress() + "%)");
            System.out.println("credits: " + page.creditsText.getText() + "  " + page.moneyText.getText());
            for (int i = 0; i < step.taskBubbleViews.size(); i++) {
                if (step.taskBubbleViews.get(i).getVisibility() == View.VISIBLE) {
                    System.out.println("bubble " + (i + 1) + ": " + step.bubbleAmountViews.get(i).getText()
                            + "  " + step.bubbleTimeViews.get(i).getText());
                }
            }
            for (int i = 0; i < step.getItemViews.size(); i++) {
                System.out.println("good fortune: " + step.getItemViews.get(i).timesText.getText()
                        + " | " + oneLine(step.goodFortuneItems.get(i).statusText)
                        + " | " + oneLine(step.getItemViews.get(i).getButton));
            }
        } finally {
            server.stop();
        }
    }

    private static String oneLine(TextView text) {
        return text.getText().toString().replace('\n', ' ');
    }
}
