package com.torvevan.homee.smartphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvevan.homee.smartphone.fragmentactivity.MainFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Setup.homeeIDScreenFragmentActivity;
import com.torvevan.smartphone.library.api.APILocalData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import hubstandin.HubStandIn;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private HubStandIn hub;

    @After
    public void stopHub() throws Exception {
        if (hub != null) hub.close();
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    @Test
    public void freshInstallRoutesToTheHubIdScreen() {
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(homeeIDScreenFragmentActivity.class.getName(), next.getComponent().getClassName());
        Activity idScreen = Robolectric.buildActivity(homeeIDScreenFragmentActivity.class, next).setup().get();
        assertTrue(texts(idScreen).toString(), texts(idScreen).size() > 0);
        // Firebase starts from the provider and resources the manifest names, as Android starts it.
        Robolectric.setupContentProvider(com.google.firebase.provider.FirebaseInitProvider.class, "com.torvevan.homee.smartphone.firebaseinitprovider");
        assertNotNull(com.google.firebase.iid.FirebaseInstanceId.getInstance().getInstanceId());
    }

    @Test
    public void storedHubConnectsAndTheDashboardShowsItsDevices() throws Exception {
        hub = HubTestSupport.startHub(true);
        HubTestSupport.storeLogin("admin", "Admin-2026");
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        assertTrue(HubTestSupport.waitFor(() -> hub.receivedCommands().contains("GET:all"), 10000));
        assertTrue(HubTestSupport.waitFor(() -> APILocalData.getAPILocalDataReference(RuntimeEnvironment.getApplication()).getNode(2) != null, 10000));
        assertTrue(texts(main).toString(), HubTestSupport.waitFor(() -> texts(main).toString().contains("Home"), 5000));
    }
}
