package com.torvevan.homee.smartphone.plans;

import static com.torvevan.homee.smartphone.plans.PlanTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.PopupMenu;

import com.torvevan.homee.smartphone.HubTestSupport;
import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragmentactivity.MainFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Plans.PlanInfoScreenFragmentActivity;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import hubstandin.HubStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class PlanJobsTest {

    private HubStandIn hub;

    @Before
    public void startHub() throws Exception {
        hub = HubTestSupport.startHub(true);
        heatingModes(hub);
    }

    @After
    public void stopHub() throws Exception {
        hub.close();
    }

    private int planCount() {
        return hub.state().optJSONArray("plans").length();
    }

    /** Job 61: the plans page lists the heating plan; its switch deactivates it, the menu copies and deletes it. */
    @Test
    public void listActivateCopyAndDeletePlans() throws Exception {
        MainFragmentActivity main = startApp(hub);
        openAutomationPage(main, 1);
        View row = row(main.findViewById(R.id.pager), "Bedroom heating");

        row.findViewById(R.id.list_row_group_switch_one_button).performClick();
        assertTrue(HubTestSupport.waitFor(() -> !plan(hub, 1).optBoolean("enabled", true), 5000));

        row.findViewById(R.id.list_row_group_more_button).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu3));
        assertTrue(HubTestSupport.waitFor(() -> planCount() == 3, 5000));

        row.findViewById(R.id.list_row_group_more_button).performClick();
        menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu4));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(HubTestSupport.waitFor(() -> planCount() == 2, 5000));
        assertTrue(hub.receivedCommands().toString(), hub.receivedCommands().contains("DELETE:plans/1"));
    }

    /** Job 62: on the plan's row the comfort button overrides the temperature and a second tap restores the schedule; the row opens the plan's view. */
    @Test
    public void viewPlanAndOverrideTemperature() throws Exception {
        MainFragmentActivity main = startApp(hub);
        openAutomationPage(main, 1);
        View pager = main.findViewById(R.id.pager);
        row(pager, "Bedroom heating").findViewById(R.id.button_comfort).performClick();
        assertTrue(HubTestSupport.waitFor(() -> plan(hub, 1).optInt("active_variable") == 2, 5000));
        assertTrue(HubTestSupport.waitFor(() -> row(pager, "Bedroom heating").findViewById(R.id.button_comfort).isSelected(), 5000));
        row(pager, "Bedroom heating").findViewById(R.id.button_comfort).performClick();
        assertTrue(HubTestSupport.waitFor(() -> hub.receivedCommands().contains("PUT:plans/1?active_variable=0"), 5000));
        assertEquals(0, plan(hub, 1).optInt("active_variable"));

        row(pager, "Bedroom heating").findViewById(R.id.list_row_group_detail_button).performClick();
        PlanInfoScreenFragmentActivity info = next(main, PlanInfoScreenFragmentActivity.class);
        HubTestSupport.waitFor(() -> false, 300);
        assertEquals("Bedroom heating", info.getSupportActionBar().getTitle().toString());
        assertTrue(texts(info).toString(), texts(info).size() > 3);
    }
}
