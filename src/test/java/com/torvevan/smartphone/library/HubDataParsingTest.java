/*
 * Loads the sample hub state from stubs/hub/state.json before each test, feeds it and hand-made
 * update messages through APICoreCommunication's simulation mode, and checks what APILocalData
 * then holds. The last test runs JSONParser and JSONObjectBuilder directly on single messages.
 * Where an expected count depends on the file, it is read from the parsed file, so those checks
 * follow the file when it changes. Each assertion runs as soon as addDataForSimulationMode
 * returns, so the tests need the cache to be filled by then.
 */
package com.torvevan.smartphone.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.Plan;
import com.torvevan.smartphone.library.elements.Prompt;
import com.torvevan.smartphone.library.elements.Warning;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.torvevan.smartphone.library.json.JSONParser;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

/** The hub's JSON through the app's own path (APICoreCommunication -> WebsocketQueueHandlerBackground -> APILocalData). */
@RunWith(RobolectricTestRunner.class)
public class HubDataParsingTest {

    private Context context;
    private APICoreCommunication api;
    private APILocalData data;
    private JSONObject all;

    /**
     * JUnit runs this before every test, so the `all` object that the second test edits in place
     * is read afresh each time, and those edits never reach the other tests.
     */
    @Before
    public void loadWholeState() throws Exception {
        context = RuntimeEnvironment.getApplication();
        api = APICoreCommunication.getAPIReference(context);
        data = APILocalData.getAPILocalDataReference(context);
        // The path is relative to the working directory, so the test has to run from the project
        // root, where stubs/hub lives.
        String state = new String(Files.readAllBytes(Paths.get("stubs/hub/state.json")), "UTF-8");
        // Only the object under "all" is kept, as the source of expected counts; the whole text,
        // wrapper included, is what goes to the app.
        all = new JSONObject(state).getJSONObject("all");
        api.addDataForSimulationMode(state);
    }

    @Test
    public void wholeHubStateFillsTheCache() throws Exception {
        // The hub itself (node -1) is kept apart from the devices.
        assertEquals(all.getJSONArray("nodes").length() - 1, data.getNodes().size());
        assertEquals(-1, data.getHomeeNode().getNodeID());
        // Names stay URL-encoded in the cache, as they are in the file: %20, not a space.
        assertEquals("Ceiling%20light", data.getNode(2).getName());
        assertEquals(1f, data.getAttribute(2, 21).getCurrentValue(), 0f);
        assertEquals(2, data.getGroups().size());
        assertEquals(all.getJSONArray("relationships").length(), data.getRelationships().size());
        assertEquals(2, data.getUsers().size());
        assertEquals("00055A1B2C3D", data.getHomeeSettings().getUid());
        Homeegram homeegram = data.getHomeegram(2);
        // Homeegram 2 must have exactly one trigger of either kind; the sum does not care which
        // list holds it.
        assertEquals(1, homeegram.getHomeegramTriggerTimes().size() + homeegram.getHomeegramTriggerAttributes().size());
        Plan plan = data.getPlan(1);
        assertEquals(2, plan.getPlanSchedules().size());
        assertEquals(2, plan.getPlanVariables().size());
        assertEquals(1, data.getPlan(2).getPlanEvents().size());
    }

    @Test
    public void singleElementUpdatesAndListsReplaceTheCache() throws Exception {
        // These are indices into the file's arrays, not ids: the third node entry and its second
        // attribute, which the assertion below reads back as node 2, attribute 22.
        JSONObject attribute = all.getJSONArray("nodes").getJSONObject(2).getJSONArray("attributes").getJSONObject(1);
        // put returns the same object, so this also edits the attribute inside `all`.
        attribute.put("current_value", 40).put("target_value", 40);
        api.addDataForSimulationMode(new JSONObject().put("attribute", attribute).toString());
        assertEquals(40f, data.getAttribute(2, 22).getCurrentValue(), 0f);

        // The rename also lands inside `all`, so the nodes list sent below already carries the new
        // name.
        JSONObject node = all.getJSONArray("nodes").getJSONObject(1).put("name", "Reading%20lamp");
        api.addDataForSimulationMode(new JSONObject().put("node", node).toString());
        assertEquals("Reading%20lamp", data.getNode(1).getName());

        JSONArray nodes = all.getJSONArray("nodes");
        // Removing the fourth entry drops node 3, and sending the whole list replaces the cached
        // one. The assertion expects 3 devices left once the hub's own entry is kept apart, so the
        // file holds 5 node entries: hub plus four devices.
        nodes.remove(3);
        api.addDataForSimulationMode(new JSONObject().put("nodes", nodes).toString());
        assertNull(data.getNode(3));
        assertEquals(3, data.getNodes().size());
    }

    @Test
    public void messageTypesAndTheElementsScreensBuildFromThem() throws Exception {
        JSONParser parser = new JSONParser();
        JSONObjectBuilder builder = new JSONObjectBuilder();
        String warning = "{\"warning\":{\"code\":600,\"description\":\"token\",\"message\":\"expired\"}}";
        // Each type code is chosen by the message's top-level key (warning, prompt, diary); the
        // builder then reads the object under that key.
        assertEquals(2, parser.getMessageType(warning));
        Warning w = builder.createWarning(warning);
        assertEquals(600, w.getCode());

        String prompt = "{\"prompt\":{\"id\":7,\"type\":1,\"elements\":[{\"type\":2,\"name\":\"pin\"}]}}";
        assertEquals(4, parser.getMessageType(prompt));
        Prompt p = builder.createPrompt(prompt);
        assertEquals(7, p.getId());
        assertEquals(1, p.getPromptElements().size());

        String diary = "{\"diary\":{\"entries\":[{\"date\":1765900800,\"event_type\":1,\"event_id\":2},{\"date\":1765900900,\"event_type\":1,\"event_id\":3}]}}";
        assertEquals(29, parser.getMessageType(diary));
        assertEquals(2, builder.createDiary(diary).getDiaryDatas().size());

        // Text that is not JSON gives type 0 instead of throwing.
        assertEquals(0, parser.getMessageType("not json"));
    }
}
