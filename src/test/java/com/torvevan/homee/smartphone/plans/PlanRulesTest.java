/*
 * Robolectric unit tests of PlanManager's static rules on Plan objects built in memory, without a
 * hub. Robolectric supplies the application context for the compass strings. The variable and
 * schedule helpers set only the fields the rules read.
 */
package com.torvevan.homee.smartphone.plans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.helperclasses.PlanManager;
import com.torvevan.smartphone.library.elements.Plan;
import com.torvevan.smartphone.library.elements.PlanEvent;
import com.torvevan.smartphone.library.elements.PlanSchedule;
import com.torvevan.smartphone.library.elements.PlanVariable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** The plan rules the plan and scenario screens rest on (PlanManager). */
@RunWith(RobolectricTestRunner.class)
public class PlanRulesTest {

    /**
     * Builds a variable with only its id and type set.
     */
    private static PlanVariable variable(int id, int type) {
        PlanVariable v = new PlanVariable();
        v.setId(id);
        v.setType(type);
        return v;
    }

    /**
     * Builds a schedule entry that points to a variable id through variableID.
     */
    private static PlanSchedule schedule(int id, String rule, int variableID) {
        PlanSchedule s = new PlanSchedule();
        s.setId(id);
        s.setrRule(rule);
        s.setVariableID(variableID);
        return s;
    }

    /** An override wins over an active event, which wins over the schedule entry in force; nothing active gives none. */
    @Test
    public void activeTemperatureFollowsOverrideThenEventThenSchedule() {
        Plan plan = new Plan();
        plan.setPlanVariables(new ArrayList<>(Arrays.asList(variable(1, 1), variable(2, 2), variable(6, 6))));
        PlanEvent window = new PlanEvent();
        window.setId(1);
        window.setVariableID(6);
        plan.setPlanEvents(new ArrayList<>(Arrays.asList(window)));
        plan.setPlanSchedules(new ArrayList<>(Arrays.asList(schedule(5, "FREQ=WEEKLY;BYDAY=MO;BYHOUR=6;BYMINUTE=0", 1))));
        // With no active schedule, event or override variable, there is no active temperature.
        assertNull(PlanManager.getActiveVariable(plan));
        plan.setActiveSchedule(5);
        // Active schedule 5 points to variable 1.
        assertEquals(1, PlanManager.getActiveVariable(plan).getId());
        plan.setActiveEvent(1);
        // Active event 1 points to variable 6, which beats the schedule.
        assertEquals(6, PlanManager.getActiveVariable(plan).getId());
        plan.setActiveVariable(2);
        // The override variable 2 beats both the event and the schedule.
        assertEquals(2, PlanManager.getActiveVariable(plan).getId());
    }

    /** The compass screen names the facade's direction by eighths of the circle, north around 0 and 360. */
    @Test
    public void compassDirections() {
        Context context = RuntimeEnvironment.getApplication();
        // 0 and 350 both give north, so the north sector wraps around 360.
        assertEquals(context.getString(R.string.SCENARIOS_SCREEN_COMPASS_DIRECTION_NORTH), PlanManager.getDirection(0, context));
        assertEquals(context.getString(R.string.SCENARIOS_SCREEN_COMPASS_DIRECTION_NORTH), PlanManager.getDirection(350, context));
        // With eight sectors of 45 degrees, 23 and 337 lie just over 22.5 degrees from north on
        // each side, so they test the edges of the north sector.
        assertEquals(context.getString(R.string.SCENARIOS_SCREEN_COMPASS_DIRECTION_NORTHEAST), PlanManager.getDirection(23, context));
        assertEquals(context.getString(R.string.SCENARIOS_SCREEN_COMPASS_DIRECTION_EAST), PlanManager.getDirection(90, context));
        assertEquals(context.getString(R.string.SCENARIOS_SCREEN_COMPASS_DIRECTION_SOUTHWEST), PlanManager.getDirection(225, context));
        assertEquals(context.getString(R.string.SCENARIOS_SCREEN_COMPASS_DIRECTION_NORTHWEST), PlanManager.getDirection(337, context));
    }

    /** A new block time may not overlap an existing one nor start or end with it; one apart from it is taken. */
    @Test
    public void blockTimesMayNotOverlapOrTouch() throws Exception {
        Plan plan = new Plan();
        plan.setType(2);
        // Two block-time variables of type 200. Value 1 marks the first as the start, and the
        // second keeps the default value.
        plan.setPlanVariables(new ArrayList<>(Arrays.asList(variable(1, 200), variable(2, 200))));
        plan.getPlanVariables().get(0).setValue(1);
        // The stored block runs from Monday 8:00 (start, variable 1) to 10:30 (end, variable 2).
        plan.setPlanSchedules(new ArrayList<>(Arrays.asList(
                schedule(1, "FREQ=WEEKLY;BYDAY=MO;BYHOUR=8;BYMINUTE=0;INTERVAL=1", 1),
                schedule(2, "FREQ=WEEKLY;BYDAY=MO;BYHOUR=10;BYMINUTE=30;INTERVAL=1", 2))));
        // 9:00 to 11:00 overlaps 8:00 to 10:30.
        assertFalse(PlanManager.isScheduleValid(plan, "MO", 9, 0, "MO", 11, 0));
        // 8:00 to 8:30 starts at the same time as the stored block, which counts as touching.
        assertFalse(PlanManager.isScheduleValid(plan, "MO", 8, 0, "MO", 8, 30));
        // 12:00 to 13:00 lies after the stored block and is taken.
        assertTrue(PlanManager.isScheduleValid(plan, "MO", 12, 0, "MO", 13, 0));
        // The same hours on Tuesday do not collide with a Monday block.
        assertTrue(PlanManager.isScheduleValid(plan, "TU", 9, 0, "TU", 11, 0));
    }
}
