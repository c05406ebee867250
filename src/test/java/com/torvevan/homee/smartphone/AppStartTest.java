package com.torvevan.homee.smartphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.torvevan.homee.smartphone.fragmentactivity.MainFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Setup.homeeIDScreenFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void freshInstallRoutesToTheHubIdScreen() {
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(homeeIDScreenFragmentActivity.class.getName(), next.getComponent().getClassName());
    }
}
