package com.torvevan.homee.smartphone;

import static com.torvevan.homee.smartphone.GroupJobsTest.check;
import static com.torvevan.homee.smartphone.GroupJobsTest.find;
import static com.torvevan.homee.smartphone.GroupJobsTest.next;
import static com.torvevan.homee.smartphone.GroupJobsTest.popupItem;
import static com.torvevan.homee.smartphone.GroupJobsTest.row;
import static com.torvevan.homee.smartphone.GroupJobsTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.activities.HomeegramInfoScreen;
import com.torvevan.homee.smartphone.adapter.HomeegramsListAdapter;
import com.torvevan.homee.smartphone.fragmentactivity.MainFragmentActivity;
import com.torvevan.smartphone.library.api.APILocalData;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import hubstandin.HubStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class HomeegramJobsTest {

    private HubStandIn hub;
    private MainFragmentActivity main;

    @After
    public void stopHub() throws Exception {
        if (hub != null) hub.close();
    }

    /** The app started with a stored login, on the automation tab's homeegram page; returns that list. */
    private RecyclerView homeegramList() throws Exception {
        if (hub == null) hub = HubTestSupport.startHub(true);
        HubTestSupport.storeLogin("admin", "Admin-2026");
        main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        assertTrue(HubTestSupport.waitFor(() -> APILocalData.getAPILocalDataReference(RuntimeEnvironment.getApplication()).getHomeegram(2) != null, 10000));
        main.navigationView.setSelectedItemId(R.id.navigation_automation);
        HubTestSupport.waitFor(() -> false, 500);
        return homeegramListIn(main.getWindow().getDecorView());
    }

    static RecyclerView homeegramListIn(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof HomeegramsListAdapter) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = homeegramListIn(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    boolean sent(String prefix) {
        for (String c : hub.receivedCommands()) if (c.startsWith(prefix)) return true;
        return false;
    }

    @Test
    public void listShowHiddenAndSearchHomeegrams() throws Exception {
        hub = HubTestSupport.startHub(true);
        find(hub.state().getJSONArray("homeegrams"), "id", 2).put("visible", 0);
        RecyclerView list = homeegramList();
        assertNotNull(row(list, "Good night"));
        assertNull(row(list, "Warm morning"));
        assertTrue(MainFragmentActivity.visibleItem.isVisible());
        MainFragmentActivity.visibleItem.getClass().getMethod("invoke").invoke(MainFragmentActivity.visibleItem); // a tap on the action-bar item
        assertTrue(until(() -> row(homeegramListIn(main.getWindow().getDecorView()), "Warm morning") != null));
        main.searchView.setQuery("night", false);
        assertTrue(until(() -> row(homeegramListIn(main.getWindow().getDecorView()), "Warm morning") == null));
        assertNotNull(row(homeegramListIn(main.getWindow().getDecorView()), "Good night"));
    }

    @Test
    public void playStopAndDeactivateHomeegrams() throws Exception {
        hub = HubTestSupport.startHub(true);
        // the warm morning is still running
        find(hub.state().getJSONArray("homeegrams"), "id", 2).put("state", 2);
        RecyclerView list = homeegramList();
        row(list, "Good night").findViewById(R.id.list_row_homeegram_play_button).performClick();
        assertTrue(until(() -> sent("PUT:homeegrams/1?play=1")));
        // its actions ran on the hub: the floor lamp is off, the shutter goes up
        assertTrue(until(() -> find(find(hub.state().getJSONArray("nodes"), "id", 3).getJSONArray("attributes"), "id", 31).getDouble("current_value") == 1));
        assertTrue(until(() -> find(hub.state().getJSONArray("homeegrams"), "id", 1).getLong("last_triggered") > 0));
        row(list, "Warm morning").findViewById(R.id.list_row_homeegram_play_button).performClick();
        assertTrue(until(() -> sent("PUT:homeegrams/2?play=0")));
        // deactivate
        row(list, "Good night").findViewById(R.id.list_row_homeegram_switch_one).performClick();
        assertTrue(until(() -> sent("PUT:homeegrams/1?") && find(hub.state().getJSONArray("homeegrams"), "id", 1).getInt("active") == 0));
    }

    @Test
    public void viewAHomeegramsTriggersConditionsAndActions() throws Exception {
        RecyclerView list = homeegramList();
        popupItem(row(list, "Warm morning").findViewById(R.id.list_row_homeegram_more_button), R.id.menu1);
        HomeegramInfoScreen info = next(HomeegramInfoScreen.class);
        HubTestSupport.waitFor(() -> false, 300);
        String shown = AppStartTest.texts(info).toString();
        System.out.println("INFO " + shown);
        assertTrue(shown, shown.contains("Bedroom radiator"));
    }
}
