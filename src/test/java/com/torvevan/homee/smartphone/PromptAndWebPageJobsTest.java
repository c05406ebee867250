package com.torvevan.homee.smartphone;

import static com.torvevan.homee.smartphone.SettingsNav.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torvevan.homee.smartphone.activities.WebviewScreen;
import com.torvevan.homee.smartphone.fragmentactivity.MainFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeAddNodeAddingProcessFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeAddNodeSetNodeNameFragmentActivity;
import com.torvevan.homee.smartphone.fragments.Nodes.NodeAddingProcessFragment;
import com.torvevan.smartphone.library.elements.PromptActionElement;
import com.torvevan.smartphone.library.elements.PromptOption;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import hubstandin.HubStandIn;

/** Prompts the hub asks the user, on the main screen and while adding a device, and a web page from the add-device instructions. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class PromptAndWebPageJobsTest {

    private HubStandIn hub;

    @Before
    public void start() throws Exception {
        hub = HubTestSupport.startHub(true);
    }

    @After
    public void stopHub() throws Exception {
        HubTestSupport.stop(hub);
    }

    /** A prompt with one input row per {name, type} pair (1 text, 3 number, 8 choice list). */
    private static JSONObject prompt(int id, String description, Object... rows) throws Exception {
        // rows must alternate name and type, and each pair becomes one element with an empty i18n
        // key; for example prompt(1, d, "name", 1, "code", 3) yields two elements, name of type 1
        // and code of type 3.
        JSONArray elements = new JSONArray();
        for (int i = 0; i < rows.length; i += 2) {
            elements.put(new JSONObject().put("type", rows[i + 1]).put("name", rows[i]).put("i18n", ""));
        }
        // The prompt itself is always built with type 1 and status 1; the tests later read status
        // 3 after an answer and 4 after a cancel, so 1 is the unanswered starting point as these
        // tests use it.
        return new JSONObject().put("id", id).put("type", 1).put("status", 1).put("description", description).put("elements", elements);
    }

    private JSONObject hubPrompt(int id) throws Exception {
        // Reads the prompt from the hub's live state rather than from what the test sent, so
        // assertions see the status and answer the hub stored after the app's command.
        JSONArray prompts = hub.state().getJSONArray("prompts");
        for (int i = 0; i < prompts.length(); i++) if (prompts.getJSONObject(i).getInt("id") == id) return prompts.getJSONObject(i);
        // Reaching here means the hub holds no prompt with that id, which fails the test.
        throw new AssertionError("no prompt " + id);
    }

    /** The prompt popup the main screen keeps. */
    private static PopupWindow popup(MainFragmentActivity main) {
        try {
            // The main screen holds its prompt popup only in a private field named window, so
            // reflection reads it; each call reads the field anew, which lets the choice-list test
            // see that a later prompt got a different popup object.
            java.lang.reflect.Field field = MainFragmentActivity.class.getDeclaredField("window");
            field.setAccessible(true);
            return (PopupWindow) field.get(main);
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field becomes a test failure instead of a checked exception
            // every caller would have to declare.
            throw new AssertionError(e);
        }
    }

    /** Types into the prompt's input rows in order, then taps its send row. */
    private static void answer(PopupWindow window, String... values) throws Exception {
        ViewGroup rows = window.getContentView().findViewById(R.id.prompt_control_layout);
        // Values fill the rows from the top, one per value, and each such row must hold an
        // EditText with id edittext; with no values nothing is typed and the send row is tapped
        // with the fields as they are.
        for (int i = 0; i < values.length; i++) ((EditText) rows.getChildAt(i).findViewById(R.id.edittext)).setText(values[i]);
        // The send action is the first child of the confirmation layout.
        HubTestSupport.tap(((LinearLayout) window.getContentView().findViewById(R.id.confirmationLayout)).getChildAt(0));
        // The condition never holds, so the wait runs its full 200 ms and gives the app time to
        // send before the caller checks the hub.
        HubTestSupport.waitFor(() -> false, 200);
    }

    /** A prompt pushed while the main screen is open is answered in its popup (an empty answer sends nothing); a second one, a choice list with Select all, is dismissed and cancelled. */
    @Test
    public void answerAndDismissHubPrompts() throws Exception {
        // The login happens before the hub pushes anything, so the prompt arrives while the main
        // screen is already open.
        MainFragmentActivity main = startMain(hub, "admin", "Admin-2026");
        // Two rows, a text field name and a number field code; the description stays URL-encoded,
        // and the popup is later checked for that same encoded text.
        hub.ask(prompt(1, "Name%20the%20new%20scene", "name", 1, "code", 3));
        assertTrue(HubTestSupport.waitFor(() -> popup(main) != null && popup(main).isShowing(), 5000));
        PopupWindow first = popup(main);
        // The question reads first, Select all/none wait for a choice list, Send is a 48dp row.
        View content = first.getContentView();
        // Layout check: the question's bottom edge must not lie below the top of the input rows.
        assertTrue(content.findViewById(R.id.prompt_name).getBottom() <= content.findViewById(R.id.prompt_control_layout).getTop());
        assertFalse(content.findViewById(R.id.select_all).isShown());
        // 48 dp is converted to pixels with the screen density, so the send row's minimum height
        // holds on any density.
        assertTrue(((ViewGroup) content.findViewById(R.id.confirmationLayout)).getChildAt(0).getHeight() >= 48 * content.getResources().getDisplayMetrics().density);
        assertTrue(AppStartTest.texts(first.getContentView()).toString(), AppStartTest.texts(first.getContentView()).contains("Name%20the%20new%20scene"));
        // Sending with both fields empty must produce no PUT:prompt command at all.
        answer(first);
        assertFalse(hub.receivedCommands().stream().anyMatch(c -> c.startsWith("PUT:prompt")));
        // The expected query keeps the row order, name then code:
        // PUT:prompt/1?name=Kitchen&code=42.
        answer(first, "Kitchen", "42");
        assertTrue(waitCommand(hub, "PUT:prompt/1?name=Kitchen&code=42"));
        // Once answered the popup closes, the hub marks the prompt with status 3 and keeps the
        // answer by field name.
        assertTrue(HubTestSupport.waitFor(() -> !first.isShowing(), 5000));
        assertEquals(3, hubPrompt(1).getInt("status"));
        assertEquals("Kitchen", hubPrompt(1).getJSONObject("answer").getString("name"));
        JSONObject choice = prompt(2, "Confirm", "ids", 8);
        // One choice-list row with a single option Hall; this choice list is what makes Select all
        // visible, unlike the first prompt.
        choice.getJSONArray("elements").getJSONObject(0).put("options", new JSONArray().put(new JSONObject().put("id", "a").put("name", "Hall")));
        hub.ask(choice);
        // Waits for a different popup object, since the answered popup is no longer showing and
        // the new prompt gets its own window.
        assertTrue(HubTestSupport.waitFor(() -> popup(main) != first && popup(main).isShowing(), 5000));
        assertTrue(popup(main).getContentView().findViewById(R.id.select_all).isShown());
        // Dismissing without answering sends cancel=1 for prompt 2, after which the hub holds
        // status 4 for it.
        popup(main).dismiss();
        assertTrue(waitCommand(hub, "PUT:prompt/2?cancel=1"));
        assertEquals(4, hubPrompt(2).getInt("status"));
    }

    /** The ticked entry of a choice list is sent together with the field below the list. */
    @Test
    public void choiceListAndFieldAnswered() throws Exception {
        MainFragmentActivity main = startMain(hub, "admin", "Admin-2026");
        // Element 0 is the choice list and element 1 the text field; the test below relies on the
        // popup laying out the two options in rows 0 and 1 and the name field in row 2.
        JSONObject choice = prompt(4, "Rooms", "ids", 8, "name", 1);
        choice.getJSONArray("elements").getJSONObject(0).put("options", new JSONArray()
                .put(new JSONObject().put("id", "a").put("name", "Hall")).put(new JSONObject().put("id", "b").put("name", "Den")));
        hub.ask(choice);
        assertTrue(HubTestSupport.waitFor(() -> popup(main) != null && popup(main).isShowing(), 5000));
        ViewGroup rows = popup(main).getContentView().findViewById(R.id.prompt_control_layout);
        // Ticks only the first option, id a, so the sent ids value is just a.
        HubTestSupport.tap(rows.getChildAt(0).findViewById(R.id.checkbox));
        ((EditText) rows.getChildAt(2).findViewById(R.id.edittext)).setText("Kitchen");
        HubTestSupport.tap(((LinearLayout) popup(main).getContentView().findViewById(R.id.confirmationLayout)).getChildAt(0));
        // The choice is sent as its option id, not its label, ids=a rather than Hall, followed by
        // the field's value.
        assertTrue(waitCommand(hub, "PUT:prompt/4?ids=a&name=Kitchen"));
    }

    /** Main ▸ devices tab ▸ add: the catalogue, and the product row of that group. */
    private static Activity product(ActivityController<MainFragmentActivity> main, String group, String product) throws Exception {
        ((BottomNavigationView) main.get().findViewById(R.id.navigationView)).setSelectedItemId(R.id.navigation_devices);
        // The condition never holds, so this is a fixed one-second pause for the devices tab to
        // load.
        HubTestSupport.waitFor(() -> false, 1000);
        // The returned activity is used as the catalogue screen.
        Activity add = open(main.get(), R.id.fragment_list_nodes_add_button);
        // Pauses and stops the main screen as Android would when the catalogue covers it.
        main.pause().stop();
        RecyclerView rv = add.findViewById(R.id.recyclerView);
        // The first tap opens the group; the pause lets its product rows appear before they are
        // searched.
        HubTestSupport.tap(row(rv, group));
        HubTestSupport.waitFor(() -> false, 300);
        HubTestSupport.tap(row(rv, product).findViewById(R.id.clickable_layout));
        // Returns the activity the product row started; its class depends on the product, so
        // callers cast or compare it themselves.
        return follow(add);
    }

    private static View row(RecyclerView rv, String name) {
        // Returns the first child whose texts contain the name; only children the RecyclerView has
        // laid out are searched, so an entry scrolled off screen is not found.
        for (int i = 0; i < rv.getChildCount(); i++) if (AppStartTest.texts(rv.getChildAt(i)).contains(name)) return rv.getChildAt(i);
        // The failure message lists every text in the list, to show what was there instead.
        throw new AssertionError(name + " not in " + AppStartTest.texts(rv));
    }

    /** The view with that id that the screen gave a click listener (flat layouts may hold the id more than once). */
    private static View clickable(View view, int id) {
        // Depth-first, a parent before its children; a view with the id but no click listener is
        // passed over and its children are searched.
        if (view.getId() == id && view.hasOnClickListeners()) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View inner = clickable(((ViewGroup) view).getChildAt(i), id);
            if (inner != null) return inner;
        }
        // null when no view has both the id and a click listener.
        return null;
    }

    private ActivityController<MainFragmentActivity> main() throws Exception {
        // Stores the admin login first, so the main screen starts signed in without the login
        // screens.
        HubTestSupport.storeLogin("admin", "Admin-2026");
        // setup() takes the activity through create, start and resume.
        ActivityController<MainFragmentActivity> main = Robolectric.buildActivity(MainFragmentActivity.class).setup();
        // Waits until the app asks the hub for its full state, then a fixed second for the answer
        // to be handled.
        assertTrue(HubTestSupport.waitFor(() -> hub.receivedCommands().contains("GET:all"), 10000));
        HubTestSupport.waitFor(() -> false, 1000);
        return main;
    }

    /** A copied prompt's choice keeps its own action: a change to the copy's leaves the prompt's as it was. */
    @Test
    public void copiedChoiceKeepsItsOwnAction() {
        // Needs no hub: only PromptOption and its copy are involved.
        PromptOption option = new PromptOption();
        option.setActionElement(new PromptActionElement());
        option.getActionElement().setPromptActionElementCommand("PUT:prompt/4?answer=1");
        // Changes the command on the copy's action element; had the copy shared the element with
        // the original, the check below would read answer=2.
        option.getDeepCopyValue().getActionElement().setPromptActionElementCommand("PUT:prompt/4?answer=2");
        assertEquals("PUT:prompt/4?answer=1", option.getActionElement().getPromptActionElementCommand());
    }

    /** A network device in learn mode asks for its PIN; the answer lets it join and the flow goes on to naming it. */
    @Test
    public void promptWhileAddingADevice() throws Exception {
        // The PIN prompt is in the hub state before the flow starts and carries protocol 8, the
        // same protocol the add command below posts.
        hub.state().put("prompts", new JSONArray().put(prompt(3, "Device%20PIN", "pin", 3).put("protocol", 8)));
        NodeAddNodeAddingProcessFragmentActivity adding = (NodeAddNodeAddingProcessFragmentActivity) product(main(), "Various", "AVM smart home");
        HubTestSupport.tap(adding.findViewById(R.id.fragment_node_adding_process_start_adding_button));
        // Starting the add posts a node with protocol 8 and empty hostname and password.
        assertTrue(waitCommand(hub, "POST:nodes?protocol=8&hostname=&password="));
        // The adding screen holds one fragment, and its popup is read directly from the fragment's
        // window field.
        NodeAddingProcessFragment fragment = (NodeAddingProcessFragment) adding.getSupportFragmentManager().getFragments().get(0);
        assertTrue(HubTestSupport.waitFor(() -> fragment.window != null && fragment.window.isShowing(), 5000));
        // Counted before the answer, so the last assertion shows one node more once the PIN is
        // sent.
        int nodes = hub.state().getJSONArray("nodes").length(); // the device waits for its PIN
        answer(fragment.window, "12345");
        assertTrue(waitCommand(hub, "PUT:prompt/3?pin=12345"));
        // Once the PIN is accepted the adding screen starts the naming screen.
        assertTrue(HubTestSupport.waitFor(() -> shadowOf(adding).peekNextStartedActivity() != null, 5000));
        assertEquals(NodeAddNodeSetNodeNameFragmentActivity.class.getName(), shadowOf(adding).getNextStartedActivity().getComponent().getClassName());
        assertEquals(3, hubPrompt(3).getInt("status"));
        assertEquals(nodes + 1, hub.state().getJSONArray("nodes").length());
    }

    /** A cloud device from the catalogue needs its account authorized: connecting opens the hub's sign-in page in the web page viewer. */
    @Test
    public void signInPageFromInstructions() throws Exception {
        String url = "https://weather.example/authorize?client=hub";
        // The hub state maps protocol 26 to the sign-in URL; the command checked below posts a
        // node with that same protocol.
        hub.state().put("authorization_urls", new JSONObject().put("26", url));
        Activity instructions = product(main(), "Sensors", "Cloud weather station");
        // Before connecting, the instructions screen must show the product's preprocess text; the
        // failure message lists what it showed instead.
        assertTrue(AppStartTest.texts(instructions).toString(), AppStartTest.texts(instructions).contains(instructions.getString(R.string.DEVICES_PRODUCT_CLOUD_WEATHERSTATION_PREPROCESS)));
        // Searches the whole window, since the button's id may appear more than once and only one
        // copy has a listener.
        HubTestSupport.tap(clickable(instructions.getWindow().getDecorView(), R.id.homee_setup_main_button_layout));
        assertTrue(waitCommand(hub, "POST:nodes?protocol=26"));
        assertTrue(HubTestSupport.waitFor(() -> shadowOf(instructions).peekNextStartedActivity() != null, 5000));
        // The next started activity must be the web page viewer, and its WebView's last loaded URL
        // must equal the URL from the hub state exactly.
        Activity web = follow(instructions);
        assertEquals(WebviewScreen.class, web.getClass());
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
