package hubstandin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvevan.homee.smartphone.HubTestSupport;
import com.torvevan.homee.smartphone.fragmentactivity.MainFragmentActivity;
import com.torvevan.smartphone.library.api.APILocalData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a user would, under Robolectric, against the hub stand-in with the sample
 * state: the launcher and then whatever screen the app's own routing opens. -Dstart.login=user:password
 * stores that login first, as the login screen would. Prints the texts on the screen, one a line,
 * and writes a screenshot to -Dstart.screenshot (default target/start-screen.png).
 * Run: mvn -B test -Dtest=AppStart [-Dstart.login=admin:Admin-2026] (surefire's default includes leave it out).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        HubStandIn hub = HubTestSupport.startHub(true);
        try {
            String login = System.getProperty("start.login", "");
            if (!login.isEmpty()) HubTestSupport.storeLogin(login.split(":", 2)[0], login.split(":", 2)[1]);
            Activity screen = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            if (!login.isEmpty()) HubTestSupport.waitFor(() -> APILocalData.getAPILocalDataReference(RuntimeEnvironment.getApplication()).getNodes().size() > 0, 30000);
            HubTestSupport.waitFor(() -> false, 2000);
            View decor = screen.getWindow().getDecorView();
            printTexts(decor);
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File(System.getProperty("start.screenshot", "target/start-screen.png"));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + png);
        } finally {
            hub.close();
        }
    }

    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
