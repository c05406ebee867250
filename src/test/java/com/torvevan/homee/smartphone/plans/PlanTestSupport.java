package com.torvevan.homee.smartphone.plans;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torvevan.homee.smartphone.HubTestSupport;
import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragmentactivity.MainFragmentActivity;
import com.torvevan.smartphone.library.api.APILocalData;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

import hubstandin.HubStandIn;

/** Shared steps of the plan and scenario job tests: the app from its start to the automation pages, and finding views by text. */
final class PlanTestSupport {

    private PlanTestSupport() {
    }

    /** Logs in as admin, starts the app and waits until the hub's plans are cached. */
    static MainFragmentActivity startApp(HubStandIn hub) throws Exception {
        HubTestSupport.storeLogin("admin", "Admin-2026");
        ActivityController<MainFragmentActivity> controller = Robolectric.buildActivity(MainFragmentActivity.class).setup();
        MainFragmentActivity main = controller.get();
        controllers.put(main, controller);
        HubTestSupport.waitFor(() -> APILocalData.getAPILocalDataReference(RuntimeEnvironment.getApplication()).getPlan(2) != null, 10000);
        HubTestSupport.waitForConnectionNotice(main);
        return main;
    }

    /** The hub's plan with that id, or null. */
    static JSONObject plan(HubStandIn hub, int id) {
        JSONArray plans = hub.state().optJSONArray("plans");
        for (int i = 0; i < plans.length(); i++) if (plans.optJSONObject(i).optInt("id") == id) return plans.optJSONObject(i);
        return null;
    }

    /**
     * Gives plan 1 the seven temperatures of a heating plan (types 1 to 7: comfort plus, comfort, eco, night,
     * away, open window, vacation), its three events (1 open window, 2 away, 3 vacation, switched off) and
     * the schedule entry in force, as a hub reports them.
     */
    static void heatingModes(HubStandIn hub) throws Exception {
        JSONObject plan = plan(hub, 1);
        JSONArray variables = new JSONArray();
        int[] values = {23, 21, 19, 17, 16, 12, 15};
        for (int i = 0; i < 7; i++) {
            variables.put(new JSONObject().put("id", i + 1).put("name", "").put("type", i + 1).put("order", i + 1)
                    .put("event_type", 0).put("attribute_type", 6).put("value", values[i])
                    .put("values", new JSONArray().put(new JSONObject().put("attribute_type", 6).put("value", values[i]))));
        }
        plan.put("variables", variables).put("active_schedule", 1);
        plan.getJSONArray("schedule").getJSONObject(1).put("variable_id", 4);
        JSONArray events = new JSONArray();
        int[] eventVariables = {6, 5, 7};
        for (int type = 1; type <= 3; type++) {
            events.put(new JSONObject().put("id", type).put("event_type", type).put("enabled", false).put("delay", 0)
                    .put("trigger_value", 0).put("variable_id", eventVariables[type - 1]).put("attribute_ids", new JSONArray()));
        }
        plan.put("events", events);
    }

    /** Adds a node with one attribute of the type, as the hub lists a paired device. */
    static void addNode(HubStandIn hub, int id, String name, int profile, int attributeType, double value) throws Exception {
        JSONObject node = new JSONObject(hub.state().getJSONArray("nodes").getJSONObject(1).toString());
        node.put("id", id).put("name", name).put("profile", profile).put("order", id);
        JSONObject attribute = node.getJSONArray("attributes").getJSONObject(0);
        attribute.put("id", id * 10 + 1).put("node_id", id).put("type", attributeType).put("current_value", value)
                .put("target_value", value).put("maximum", 100000).put("editable", 0);
        hub.state().getJSONArray("nodes").put(node);
    }

    /** Opens the automation tab and its page (1 plans, 2 scenarios). */
    static void openAutomationPage(MainFragmentActivity main, int page) throws Exception {
        ((BottomNavigationView) main.findViewById(R.id.navigationView)).setSelectedItemId(R.id.navigation_automation);
        HubTestSupport.waitFor(() -> main.findViewById(R.id.pager) != null, 3000);
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(page, false);
        HubTestSupport.waitFor(() -> false, 300);
    }

    /** The view of the main activity's fragment of that class (a page of the automation tab). */
    static View fragmentView(MainFragmentActivity main, Class<?> cls) {
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return f.getView();
            for (androidx.fragment.app.Fragment c : f.getChildFragmentManager().getFragments()) if (cls.isInstance(c)) return c.getView();
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The view with that text, or the nearest of its parents that reacts to a click. */
    static View clickable(View root, String text) {
        View v = withText(root, text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        return v;
    }

    /** The first view below root that reacts to a click. */
    static View firstClickable(View root) {
        for (View v : all(root)) if (v != root && v.hasOnClickListeners()) return v;
        throw new AssertionError("nothing to click in " + root);
    }

    static List<View> all(View view) {
        List<View> out = new ArrayList<>();
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(all(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        for (View v : all(root)) if (v instanceof TextView && v.isShown()) out.add(((TextView) v).getText().toString());
        return out;
    }

    static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The shown view with exactly that text. */
    static View withText(View root, String text) {
        for (View v : all(root)) if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(text)) return v;
        throw new AssertionError("no '" + text + "' in " + texts(root));
    }

    static View withText(Activity activity, String text) {
        return withText(activity.getWindow().getDecorView(), text);
    }

    /** The row of a shown RecyclerView below root with a text that contains the given one. */
    static View row(View root, String text) {
        for (View v : all(root)) {
            if (v instanceof RecyclerView && v.isShown()) {
                RecyclerView rv = (RecyclerView) v;
                // laid out at its own place on screen (a size of its own once shown), so that a tap finds the row where it is drawn
                int w = rv.getWidth() > 0 ? rv.getWidth() : 1080, h = rv.getHeight() > 0 ? rv.getHeight() : 4000;
                rv.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
                rv.layout(rv.getLeft(), rv.getTop(), rv.getLeft() + w, rv.getTop() + h);
                for (int i = 0; i < rv.getChildCount(); i++) {
                    if (texts(rv.getChildAt(i)).stream().anyMatch(t -> t.contains(text))) return rv.getChildAt(i);
                }
            }
        }
        throw new AssertionError("no row '" + text + "' in " + texts(root));
    }

    private static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    /** Back on an activity after the one it started has finished: it resumes, as Android resumes it. */
    static <T extends Activity> T back(T activity) {
        controllers.get(activity).resume();
        return activity;
    }

    /** Follows the app's own navigation: builds the activity of that class the app started (waiting for it); the starter is paused. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        // the started activities are queued for the whole application: earlier screens started for a result
        // are skipped; a screen the app starts after a hub reply or a delay is waited for
        Intent[] found = new Intent[1];
        java.util.function.BooleanSupplier started = () -> {
            for (Intent i = shadowOf(from).getNextStartedActivity(); i != null && found[0] == null; i = shadowOf(from).getNextStartedActivity()) {
                if (i.getComponent().getClassName().equals(cls.getName())) found[0] = i;
            }
            return found[0] != null;
        };
        try {
            if (!started.getAsBoolean()) HubTestSupport.waitFor(started, 5000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        Intent intent = found[0];
        if (intent == null) {
            throw new AssertionError("no " + cls.getSimpleName() + " started");
        }
        if (controllers.containsKey(from)) controllers.get(from).pause();
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.put(controller.get(), controller);
        return controller.get();
    }
}
