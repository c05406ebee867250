/*
 * Shows the diary event log as a list that grows at both ends and can be narrowed by filters held
 * in static lists on DiarySelectFilterScreenFragment and DiaryFilterScreenFragment. Diary pages
 * arrive as websocket broadcasts. The receiver turns each raw DiaryData into a DiaryElement
 * through createDiaryElement, which fills event fields in setInfoFromEventType and cause fields in
 * setInfoFromCauseType, and merges it into allDiaryElements and the shown diaryElements. reloadAll
 * rebuilds the shown list from allDiaryElements through showElement and asks for older pages while
 * too few rows pass. The element lists, progress bars, status views, flags and context are static
 * and shared, so onActivityCreated must run before any static helper is called. Long presses open
 * a bottom sheet whose rows add or remove one ID in a filter list and then call reloadAll.
 */
package com.torvevan.homee.smartphone.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.activities.SettingsScreen;
import com.torvevan.homee.smartphone.adapter.DiaryAdapter;
import com.torvevan.homee.smartphone.elements.DiaryElement;
import com.torvevan.homee.smartphone.elements.OnLoadMoreListener;
import com.torvevan.homee.smartphone.fragmentactivity.DiaryDetailScreenFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.AttributeManager;
import com.torvevan.homee.smartphone.helperclasses.DashboardManager;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForAttributes;
import com.torvevan.homee.smartphone.helperclasses.IconManager;
import com.torvevan.homee.smartphone.helperclasses.StringManager;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.homee.smartphone.settings.AppSettingsDependentonFlavour;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Cube;
import com.torvevan.smartphone.library.elements.Diary;
import com.torvevan.smartphone.library.elements.DiaryData;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.HomeegramActionAttribute;
import com.torvevan.smartphone.library.elements.HomeegramActionGroup;
import com.torvevan.smartphone.library.elements.HomeegramActionHomeegram;
import com.torvevan.smartphone.library.elements.HomeegramActionNotification;
import com.torvevan.smartphone.library.elements.HomeegramActionWebhook;
import com.torvevan.smartphone.library.elements.HomeegramConditionAttribute;
import com.torvevan.smartphone.library.elements.HomeegramConditionCelestial;
import com.torvevan.smartphone.library.elements.HomeegramConditionGroup;
import com.torvevan.smartphone.library.elements.HomeegramConditionHomeegram;
import com.torvevan.smartphone.library.elements.HomeegramConditionPlan;
import com.torvevan.smartphone.library.elements.HomeegramConditionTime;
import com.torvevan.smartphone.library.elements.HomeegramTriggerAttribute;
import com.torvevan.smartphone.library.elements.HomeegramTriggerCelestial;
import com.torvevan.smartphone.library.elements.HomeegramTriggerGroup;
import com.torvevan.smartphone.library.elements.HomeegramTriggerHomeegram;
import com.torvevan.smartphone.library.elements.HomeegramTriggerPlan;
import com.torvevan.smartphone.library.elements.HomeegramTriggerTime;
import com.torvevan.smartphone.library.elements.HomeegramTriggerWebhook;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Plan;
import com.torvevan.smartphone.library.elements.PlanSchedule;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Static members let static helpers such as reloadAll, showElement and setStateLayout work without
 * an instance. Every onActivityCreated replaces those lists and views, so the most recently
 * created instance owns them.
 */
public class DiaryScreenFragment extends Fragment{


    /**
     * Inflated in onCreateView and used for every view lookup in onActivityCreated, so
     * onCreateView must have run first.
     */
    private View rootView;
    RecyclerView recyclerView;
    /**
     * The receiver scrolls it to position 0 half a second after a pull-down reply has inserted
     * rows at the top.
     */
    RecyclerView.LayoutManager mLayoutManager;


    /**
     * True while an older page is pending, and onLoadMore sends nothing while it is set. The
     * receiver handles a payload as an older page only when this is set and pullDownRefresh is
     * not. After a one-entry page the receiver sets it again, which stops onLoadMore from asking
     * for more.
     */
    static boolean loadMoreData;
    /**
     * Date of the first entry of the first load or of the latest pull-down page; refreshItems
     * passes it to getDiaryFrom to fetch entries from that point on.
     */
    static long firstTimeValue;
    /**
     * Date of the last entry of the first load or of the latest older page; every getDiaryTill
     * call passes it as the point to continue from.
     */
    static long lastTimeValue;

    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set by refreshItems so the next payload is merged at the top of the list; the receiver
     * clears it once that merge is done.
     */
    boolean pullDownRefresh;

    /**
     * Built in onActivityCreated over the diaryElements list itself, so every add, remove or clear
     * on that list must be followed by a notify call on this adapter.
     */
    static DiaryAdapter diaryAdapter;

    /**
     * Main progress indicator: shown at start and by noFilteredElements, hidden by reloadAll and
     * by a pull-down reply.
     */
    static ProgressBar progressBar;
    /**
     * Smaller indicator for older pages: shown by onLoadMore and reloadMoreFilteredElements,
     * hidden by reloadAll, by the end-of-diary case and when a page adds visible rows.
     */
    static ProgressBar loadMoreBar;

    /**
     * Set from getContext in onActivityCreated. getTime, firstDiaryEntry, setFilterElement,
     * setStateLayout, noFilteredElements and reloadMoreFilteredElements all read resources or the
     * API through it, so it must be set before they run.
     */
    static Context context;

    /**
     * Raw entries received so far. The receiver calls contains on this list to skip entries it
     * already has, so DiaryData equality decides what counts as a duplicate.
     */
    static ArrayList<DiaryData> diaryData;
    /**
     * The list the adapter shows, passed by reference to the DiaryAdapter constructor. When a
     * filter is active, its first element is the header built by setFilterElement.
     */
    static ArrayList<DiaryElement> diaryElements;
    /**
     * Every built element, shown or not, which reloadAll filters into diaryElements. Pull-down
     * entries go in at the front and older pages at the end.
     */
    static ArrayList<DiaryElement> allDiaryElements;


    /**
     * Header status icon and text; only setStateLayout changes them.
     */
    static ImageView stateImage;
    static TextView stateText;

    /**
     * Set true when noFilteredElements or reloadMoreFilteredElements start a filtered fetch and
     * false for an unfiltered one. reloadAll also sets it false when it wipes the data.
     */
    static boolean filterHeaderAdded;

    /**
     * Set by setStateLayout when the first important element in the list is newer than
     * timestampLastTimeClosed. Both flags change only when setStateLayout finds an important
     * element, so with none found they keep their earlier values, which are false until first set.
     */
    static boolean hasImportantEvents;
    /**
     * Set when that first important element is at or before the stored close time. After
     * setStateLayout finds such an element, at most one of the two flags is true.
     */
    static boolean hasOldImportantEvents;
    public static long date;
    /**
     * Read from the key lastTimeClosed in onActivityCreated and written through
     * lastTimeClosed(long). When nothing is stored it is 0, so every important element counts as
     * new.
     */
    public static long timestampLastTimeClosed;

    /**
     * Activity-private preferences. Both onActivityCreated and lastTimeClosed(long) fetch them
     * again with getPreferences.
     */
    SharedPreferences lastTimeClosed = null;
    SharedPreferences.Editor editor;

    /**
     * Tapping this header turns on the important-events filter, which reloadAll then applies and
     * shows as a header row.
     */
    LinearLayout stateTextLayout;
    /**
     * Only inflates the layout. View lookups and listeners are set up later in onActivityCreated,
     * which reads rootView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_diary_screen, container, false);
        // Without this the fragment's onCreateOptionsMenu is not called, and the filter item never
        // appears.
        setHasOptionsMenu(true);
        return rootView;

    }

    /**
     * Wires views and listeners, registers the receiver, resets the shared lists and sends the
     * first diary request. The reply arrives later through the receiver, which fills the list.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Writes the static context so static helpers can reach resources and
        // APICoreCommunication; this.context on a static field is the same field as
        // DiaryScreenFragment.context.
        this.context = getContext();



        swipeRefreshLayout = (SwipeRefreshLayout)rootView.findViewById(R.id.swipeRefreshLayout);

        progressBar = (ProgressBar)rootView.findViewById(R.id.progressbar_diary);

        // Registered before the first request is sent so its reply can be received. onDestroy
        // unregisters it, and the two calls must stay paired.
        getActivity().registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));


        RelativeLayout background = (RelativeLayout)rootView.findViewById(R.id.fragment_background);
        background.setBackgroundColor(getResources().getColor(R.color.diary_background_color));

        stateTextLayout = (LinearLayout)rootView.findViewById(R.id.fragment_diary_screen_state_text_layout);

        stateImage = (ImageView)rootView.findViewById(R.id.fragment_diary_screen_state_text_image);
        stateText = (TextView)rootView.findViewById(R.id.fragment_diary_screen_state_text);




        // Stays visible until reloadAll or a pull-down reply hides it.
        progressBar.setVisibility(View.VISIBLE);

        // Fresh lists on each creation. Because the fields are static, any earlier instance's data
        // is dropped with them.
        diaryData = new ArrayList<>();
        diaryElements = new ArrayList<>();
        allDiaryElements = new ArrayList<>();

        recyclerView = (RecyclerView) rootView.findViewById(R.id.fragment_settings_extension_available_objects_listview);
        loadMoreBar = (ProgressBar) rootView.findViewById(R.id.progressbar_diary_load_more);

        recyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // One hour before now: 1000*60*60 = 3,600,000 ms, so the first getDiaryFrom call starts
        // one hour back.
        Date now = new Date(System.currentTimeMillis() - (1000*60*60));
        long timestamp = now.getTime();

        // Activity-scoped private preferences. The close time read below decides in setStateLayout
        // whether important events count as new.
        lastTimeClosed = getActivity().getPreferences(Context.MODE_PRIVATE);


        if(lastTimeClosed != null)
        {
            timestampLastTimeClosed = lastTimeClosed.getLong("lastTimeClosed", 0);
        }


        // Runs on the still empty list, so it only shows the state held by the static flags, which
        // is the OK state on a first start.
        setStateLayout();


        // The first request. Its reply is handled as a first load because pullDownRefresh is false
        // and loadMoreData is cleared just below; the broadcast is delivered on the main thread
        // only after this method returns.
        APICoreCommunication.getAPIReference(getContext()).getDiaryFrom(timestamp, AppSettings.getSettingsRef().getIsSimulationMode());


        loadMoreData = false;

        try {
            // The adapter is given diaryElements itself, so later edits to that list, followed by
            // notify calls, change what it shows.
            diaryAdapter = new DiaryAdapter(recyclerView, getContext(), diaryElements ,new DiaryAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(DiaryElement element) {

                    // Tapping the filter header clears every filter and rebuilds the full list.
                    if(element.isFilter())
                    {
                        resetFilters();
                        reloadAll();
                    }
                    else
                    {
                        // Other rows open the detail screen with the element as an extra, so
                        // DiaryElement has to stay a type that Intent extras accept.
                        Intent intent = new Intent(getActivity(), DiaryDetailScreenFragmentActivity.class);
                        intent.putExtra("diaryElement", element);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                    }
                }
            }, new DiaryAdapter.OnLongClickListener() {
                @Override
                public void onItemLongClick(DiaryElement element) {

                    // Quick filters exist only on API level 23 and above; on older versions a long
                    // press does nothing.
                    if (Build.VERSION.SDK_INT >= 23)
                    {
                        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getContext());
                        View sheetView = getActivity().getLayoutInflater().inflate(R.layout.diary_quick_filter_bottom_sheet, null);

                        // The event row needs a set event type and a node ID of at least -1. The
                        // value -1 is still accepted because setEventTextsForQuickFilter labels it
                        // with GENERAL_HOMEE and addEventElementToFilter then filters by attribute
                        // ID.
                        if(element.getEventType() > 0 && element.getEventNodeID() >= -1)
                        {
                            setEventTextsForQuickFilter(sheetView, element, bottomSheetDialog);

                        }

                        // The cause row is added only for a set cause type whose detail text
                        // differs, ignoring case, from the event name, so the same object is not
                        // offered twice. A null detail text compares as different.
                        if(element.getCauseType() > 0 && !element.getEventName().equalsIgnoreCase(element.getCauseDetailText()))
                        {
                            setCauseTextsForQuickFilter(sheetView, element, bottomSheetDialog);

                        }

                        // The cancel row is always added last, after the optional event and cause
                        // rows.
                        setCancelTextForQuickFilter(sheetView, bottomSheetDialog);

                        bottomSheetDialog.setContentView(sheetView);
                        bottomSheetDialog.show();
                    }

                }
            });

            recyclerView.setAdapter(diaryAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Pull-to-refresh fetches newer entries through refreshItems.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                refreshItems();
            }
        });

        // Asks for the page older than lastTimeValue. With a filter active it passes 1000 instead
        // of 50 as the first argument, as noFilteredElements and reloadMoreFilteredElements also
        // do.
        diaryAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // No older page is requested before the first load has put rows in the list, nor
                // while an earlier request is pending.
                if(diaryElements.size() > 0)
                {
                    if(!loadMoreData)
                    {
                        loadMoreBar.setVisibility(View.VISIBLE);
                        loadMoreData = true;
                        if(filterActive())
                        {
                            APICoreCommunication.getAPIReference(getContext()).getDiaryTill(1000, lastTimeValue, AppSettings.getSettingsRef().getIsSimulationMode());
                        }
                        else
                        {
                            APICoreCommunication.getAPIReference(getContext()).getDiaryTill(50, lastTimeValue, AppSettings.getSettingsRef().getIsSimulationMode());

                        }
                    }
                }
            }
        });

        stateTextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DiaryFilterScreenFragment.importantEvents = true;

                reloadAll();

            }
        });

    }



    /**
     * Builds one element per raw entry, in diaryData order, and gives the first one view type 5,
     * the type firstDiaryEntry also uses. With no entries the get(0) call throws
     * IndexOutOfBoundsException, which the receiver's catch block prints.
     */
    public ArrayList<DiaryElement> getDiaryElements()
    {

        // This local list shadows the static diaryElements; the receiver copies the result into
        // both static lists.
        ArrayList<DiaryElement> diaryElements = new ArrayList<>();

        for(DiaryData diaryData: this.diaryData)
        {
            if(createDiaryElement(diaryData) != null)
            {
                diaryElements.add(createDiaryElement(diaryData));
            }
        }
        diaryElements.get(0).setViewType(5);


        return diaryElements;
    }


    /**
     * Fills an element from one raw entry: view type 0, the day label, the time with a clock
     * suffix, the raw timestamp, then event and cause data. The day comes from DateUtils in the
     * device's time zone, and the time comes from getTime in the zone from getHomeeSettings.
     */
    public DiaryElement createDiaryElement(DiaryData diaryData)
    {
        DiaryElement diaryElement = new DiaryElement();

        diaryElement.setViewType(0);
        diaryElement.setDay(getDay(diaryData.getDate()));
        // Example: an entry at 14:05:09 in the configured zone gives "14:05:09", a space and the
        // HOMEEGRAMS_LOGIC_OCLOCK string.
        String date = getTime(diaryData.getDate()) + " " + getString(R.string.HOMEEGRAMS_LOGIC_OCLOCK);
        diaryElement.setDate(date);
        diaryElement.setTimeStamp(diaryData.getDate());
        // Event data is set before cause data. setHomeegramActionID is written by both steps, for
        // action-not-executed events and for action causes, so the cause value wins when both
        // apply.
        setInfoFromEventType(diaryData, diaryElement);
        setInfoFromCauseType(diaryData, diaryElement);

        return diaryElement;
    }

    /**
     * create Eventlog
     *
     * @param diaryData
     * @param diaryElement
     * @return diaryElement
     */

    boolean isAlarm;
    /**
     * isAlarm is a field. The received-attribute path clears it before it builds an element, and
     * event type 653 sets it. In the received-attribute path it decides whether the node colour may
     * replace the alarm colour.
     */
    public DiaryElement setInfoFromEventType(DiaryData diaryData, DiaryElement diaryElement)
    {
        // Name and text start empty. A type matched by none of the branches keeps them empty,
        // while the tail of the method still stores them and the type.
        String eventText = "";
        String eventName = "";
        int eventType = diaryData.getEventType();
        int eventID = 0;

        // Node events: eventID is a node ID for state changes and an attribute ID for the two
        // attribute events.
        if(eventType == Defines.CADiaryEventTypeNodeStateChanged || eventType == Defines.CADiaryEventTypeNodeAttributeChangeSent || eventType == Defines.CADiaryEventTypeNodeAttributeChangeReceived)
        {
            eventText = "";
            eventID = diaryData.getEventID();

            if(eventType == Defines.CADiaryEventTypeNodeStateChanged)
            {
                // A null node is shown as a deleted device with node ID 0, the generic node icon
                // and the unavailable colour.
                Node node = APILocalData.getAPILocalDataReference(getContext()).getNode(eventID);

                if(node != null)
                {
                    eventName = Functions.decodeUTF(node.getName());
                    // The double event value is truncated to an int state code, which getNodeState
                    // turns into text.
                    eventText = getNodeState((int) diaryData.getEventValue());

                    diaryElement.setEventTextForDetail(eventText);

                    diaryElement.setEventCategoryName(getString(R.string.DIARY_EVENTTYPE_NODE_STATECHANGED_DESCRIPTION));

                    diaryElement.setEventNodeID(eventID);
                    diaryElement.setIconName(IconManager.getNodeMonochromeIconString(node));
                    // The colour comes from the node's protocol and cube type through
                    // getBackgroundColorFromNode.
                    diaryElement.setBackgroundColor(getBackgroundColorFromNode(node));

                }
                else
                {
                    diaryElement.setEventCategoryName(getString(R.string.DIARY_EVENTTYPE_NODE_STATECHANGED_DESCRIPTION));
                    eventName = getResources().getString(R.string.GENERAL_DEVICE_DELETED);
                    eventText = getNodeState((int) diaryData.getEventValue());

                    diaryElement.setEventTextForDetail(eventText);
                    diaryElement.setEventNodeID(0);
                    diaryElement.setIconName("monochromeicon_node");
                    diaryElement.setBackgroundColor(getResources().getColor(R.color.homscreen_widget_item_unavailable_color));

                }


            }
            else
            {
                // The value is kept as a double for the mode-string lookup and narrowed to float
                // when written into an attribute.
                double eventValueDouble = diaryData.getEventValue();

                Attribute attribute = APILocalData.getAPILocalDataReference(getContext()).getAttribute(eventID);

                // A sent event whose attribute is missing matches neither this branch nor the
                // received branch, so it ends with empty name and text.
                if(eventType == Defines.CADiaryEventTypeNodeAttributeChangeSent && attribute != null)
                {
                    diaryElement.setEventCategoryName(getString(R.string.DIARY_EVENTTYPE_NODE_ATTRIBUTECHANGESENT_DESCRIPTION));

                    // 205: homee mode, 241/242: sunrise/sunset attributes of the homee node
                    if(attribute.getAttributeType() == Defines.CAAttributeTypeHomeeMode ||
                            attribute.getAttributeType() == Defines.CAAttributeTypeSunriseTime ||
                            attribute.getAttributeType() == Defines.CAAttributeTypeSunsetTime)
                    {
                        // The node from getHomeeNode only supplies the node ID stored for these
                        // three attribute types.
                        Node homeeNode = APILocalData.getAPILocalDataReference(getContext()).getHomeeNode();
                        if(attribute.getAttributeType() == Defines.CAAttributeTypeHomeeMode)
                        {
                            eventName = HelperFunctionsForAttributes.getAttributeName(attribute, getContext());
                            // The string resource name is built from the rounded value: 2.0 rounds
                            // to 2 and selects ATTRIBUTE_HOMEEMODE_VALUE_2.
                            eventText = getString(DashboardManager.getResId("ATTRIBUTE_HOMEEMODE_VALUE_" + Math.round(eventValueDouble), R.string.class));

                            diaryElement.setIconName(IconManager.getHomeeMonochromeIconString());
                            diaryElement.setBackgroundColor(getResources().getColor(R.color.black));

                            diaryElement.setEventTextForDetail(eventText);
                        }
                        else
                        {
                            // Sunrise and sunset keep an empty event text and set no detail text.
                            eventName = HelperFunctionsForAttributes.getAttributeName(attribute, getContext());
                            diaryElement.setIconName(IconManager.getSunMonochromeIconString());
                            diaryElement.setBackgroundColor(getResources().getColor(R.color.energymanagement_yellow));
                        }
                        // Only these three attribute types record an attribute ID, which
                        // showElement matches against homeeNodeAttributeIDs.
                        diaryElement.setAttributeID(eventID);
                        diaryElement.setEventNodeID(homeeNode.getNodeID());


                    }
                    else
                    {
                        int nodeId = attribute.getNodeID();

                        Node node = APILocalData.getAPILocalDataReference(getContext()).getNode(nodeId);

                        // The logged value is written into the attribute returned by getAttribute
                        // before formatting, so getAttributeStringValue shows that value.
                        attribute.setCurrentValue((float) eventValueDouble);

                        eventText = HelperFunctionsForAttributes.getAttributeStringValue(attribute, getContext());

                        // The text becomes the formatted value, a space and DIARY_BRICK_SENT.
                        eventText += " ";

                        String attributeName;
                        if (node != null) {
                            eventName = Functions.decodeUTF(node.getName());
                        } else {
                            eventName = getResources().getString(R.string.GENERAL_DEVICE_DELETED);
                        }

                        eventText += getString(R.string.DIARY_BRICK_SENT);

                        attributeName = HelperFunctionsForAttributes.getAttributeName(attribute, getContext());

                        diaryElement.setEventNodeID(nodeId);


                        diaryElement.setIconName(IconManager.getNodeMonochromeIconString(node));
                        diaryElement.setBackgroundColor(getBackgroundColorFromNode(node));
                        diaryElement.setAttributeName(attributeName);
                        // The detail text is the formatted value alone, without the sent suffix.
                        diaryElement.setEventTextForDetail(HelperFunctionsForAttributes.getAttributeStringValue(attribute, getContext()));
                    }



                }
                else if(eventType == Defines.CADiaryEventTypeNodeAttributeChangeReceived)
                {
                    // This sent description stays only for the HomeeMode, SunriseTime and
                    // SunsetTime attributes; every other found attribute replaces it with the
                    // received description further down.
                    diaryElement.setEventCategoryName(getString(R.string.DIARY_EVENTTYPE_NODE_ATTRIBUTECHANGESENT_DESCRIPTION));

                    int nodeId;
                    Node node;
                    String receivedText;
                    isAlarm = false;

                    if (attribute != null) {

                        if(attribute.getAttributeType() == Defines.CAAttributeTypeHomeeMode ||
                                attribute.getAttributeType() == Defines.CAAttributeTypeSunriseTime ||
                                attribute.getAttributeType() == Defines.CAAttributeTypeSunsetTime)
                        {
                            node = APILocalData.getAPILocalDataReference(getContext()).getHomeeNode();
                            if(attribute.getAttributeType() == Defines.CAAttributeTypeHomeeMode)
                            {
                                eventName = HelperFunctionsForAttributes.getAttributeName(attribute, getContext());
                                eventText = getString(DashboardManager.getResId("ATTRIBUTE_HOMEEMODE_VALUE_" + Math.round(eventValueDouble), R.string.class));

                                diaryElement.setIconName(IconManager.getHomeeMonochromeIconString());
                                diaryElement.setBackgroundColor(getResources().getColor(R.color.black));

                                diaryElement.setEventTextForDetail(eventText);
                            }
                            else
                            {
                                eventName = HelperFunctionsForAttributes.getAttributeName(attribute, getContext());
                                diaryElement.setIconName(IconManager.getSunMonochromeIconString());
                                diaryElement.setBackgroundColor(getResources().getColor(R.color.energymanagement_yellow));
                            }
                            diaryElement.setEventNodeID(node.getNodeID());
                            diaryElement.setAttributeID(eventID);

                            // These three attribute types get an empty receivedText, so the
                            // combined text below carries no received suffix.
                            receivedText = "";
                            nodeId = 0;

                        }
                        else
                        {
                            nodeId = attribute.getNodeID();

                            node = APILocalData.getAPILocalDataReference(getContext()).getNode(nodeId);

                            attribute.setCurrentValue((float) eventValueDouble);

                            eventText = HelperFunctionsForAttributes.getAttributeStringValue(attribute, getContext());

                            eventText += " ";

                            if (node != null) {
                                eventName = Functions.decodeUTF(node.getName());

                            } else {
                                eventName = getResources().getString(R.string.GENERAL_DEVICE_DELETED);

                            }

                            diaryElement.setEventCategoryName(getString(R.string.DIARY_EVENTTYPE_NODE_ATTRIBUTECHANGERECEIVED_DESCRIPTION));

                            // Alarm marking is considered only when
                            // getActiveAlarmAttributeFromNode returns a non-empty list for this
                            // node and attribute.
                            if(AttributeManager.getActiveAlarmAttributeFromNode(node, attribute).size() > 0)
                            {
                                // Example: value 1.0 on any type other than motion or presence
                                // alarm marks the row as an active, important alarm with the
                                // warning colour. Value 0.0, or a motion alarm at 1.0, leaves
                                // isAlarm false, and the node colour then applies.
                                if(eventValueDouble == 1.0 && attribute.getAttributeType() != Defines.CAAttributeTypeMotionAlarm && attribute.getAttributeType() != Defines.CAAttributeTypePresenceAlarm)
                                {
                                    diaryElement.setActiveAlarm(true);
                                    isAlarm = true;
                                    diaryElement.setImportantEvent(true);
                                    diaryElement.setBackgroundColor(getResources().getColor(R.color.warninge_contur));
                                }
                            }
                            else
                            {
                                isAlarm = false;
                            }

                            // The received suffix is appended below, after the attribute name has
                            // been put in front of the text.
                            receivedText = getString(R.string.DIARY_BRICK_RECIEVED);

                            diaryElement.setEventNodeID(nodeId);

                        }

                    } else {
                        receivedText = "";
                        eventName = "";
                        node = null;
                        nodeId = 0;

                    }

                    // The node colour is applied only when no alarm was flagged, so the warning
                    // colour survives. This also runs for the HomeeMode, SunriseTime and
                    // SunsetTime path, where a node ID above -1 replaces the black or yellow
                    // background set earlier.
                    if(!(isAlarm))
                    {
                        if(node != null)
                        {
                            if(node.getNodeID() > -1)
                            {
                                diaryElement.setBackgroundColor(getBackgroundColorFromNode(node));
                            }
                        }
                    }

                    // attribute is non-null here, because node is only non-null when an attribute
                    // was found. For non-alarm types the name goes in front: name "Temperature"
                    // and text "21 °C " give "Temperature 21 °C " followed by the received suffix.
                    if(node != null && node.getNodeID() > -1)
                    {
                        if(!(AttributeManager.getAllAlarmAttributeTypes().contains(attribute.getAttributeType())))
                        {
                            eventText = HelperFunctionsForAttributes.getAttributeName(attribute, getContext()) + " " + eventText;
                        }

                        diaryElement.setEventTextForDetail(eventText);

                        eventText += receivedText;

                        diaryElement.setIconName(IconManager.getNodeMonochromeIconString(node));

                        diaryElement.setAttributeName(HelperFunctionsForAttributes.getAttributeName(attribute, getContext()));

                        // The final detail text is the formatted value alone and replaces the one
                        // set a few lines above.
                        diaryElement.setEventTextForDetail(HelperFunctionsForAttributes.getAttributeStringValue(attribute, getContext()));

                    }
                    else if(node == null && nodeId != -1)
                    {
                        diaryElement.setEventCategoryName(getString(R.string.DIARY_EVENTTYPE_NODE_ATTRIBUTECHANGERECEIVED_DESCRIPTION));

                        eventName = getResources().getString(R.string.GENERAL_DEVICE_DELETED);

                        eventText = getString(R.string.DIARY_EVENTTYPE_NODE_ATTRIBUTECHANGERECEIVED_FALLBACK);

                        diaryElement.setEventNodeID(0);
                        diaryElement.setAttributeName(getString(R.string.GENERAL_ATTRIBUTE_DELETED));

                        diaryElement.setIconName("monochromeicon_node");
                        diaryElement.setBackgroundColor(getResources().getColor(R.color.homscreen_widget_item_unavailable_color));

                    }

                }
                else
                {
                    // Only a sent event with an unknown attribute gets here.
                    eventText = "";
                    eventName = "";
                }
            }
        }
        else if(eventType == Defines.CADiaryEventTypeHomeegramActionNotExecuted || eventType == Defines.CADiaryEventTypeHomeegramTriggered || eventType == Defines.CADiaryEventTypeHomeegramCanceled
                || eventType == Defines.CADiaryEventTypeHomeegramActivated || eventType == Defines.CADiaryEventTypeHomeegramDeactivated)
        {
            eventText = "";

            Homeegram homeegram;
            int homeegramID = 0;
            // For the four direct Homeegram events, the category is this prefix plus the secondary
            // text; the action case uses the secondary text alone.
            String homeegramNamePrefix = getString(R.string.GENERAL_HOMEEGRAM) + " ";

            if(eventType == Defines.CADiaryEventTypeHomeegramActionNotExecuted)
            {

                // For this event the ID is an action ID, so the owning Homeegram is found by
                // scanning all actions. homeegramID stays 0 when no Homeegram holds it.
                eventID = diaryData.getEventID();

                homeegram = getHomeegramFromActionID(eventID);
                if(homeegram != null)
                {
                    homeegramID = homeegram.getHomeegramID();
                }


                eventText = getString(R.string.DIARY_EVENTTYPE_HOMEEGRAM_ACTIONNOTEXECUTED_SECONDARY);

                diaryElement.setEventCategoryName(getString(R.string.DIARY_EVENTTYPE_HOMEEGRAM_ACTIONNOTEXECUTED_SECONDARY));


                diaryElement.setHomeegramActionID(eventID);


            }
            else
            {
                // For the other four events the ID is the Homeegram ID itself.
                homeegramID = diaryData.getEventID();

                homeegram = APILocalData.getAPILocalDataReference(getContext()).getHomeegram(homeegramID);

                if(eventType == Defines.CADiaryEventTypeHomeegramTriggered)
                {
                    eventText = getString(R.string.DIARY_EVENTTYPE_HOMEEGRAM_TRIGGERED_SECONDARY);

                    diaryElement.setEventCategoryName(homeegramNamePrefix + getString(R.string.DIARY_EVENTTYPE_HOMEEGRAM_TRIGGERED_SECONDARY));

                }
                else if(eventType == Defines.CADiaryEventTypeHomeegramCanceled)
                {
                    eventText = getString(R.string.DIARY_EVENTTYPE_HOMEEGRAM_CANCELED_SECONDARY);

                    diaryElement.setEventCategoryName(homeegramNamePrefix + getString(R.string.DIARY_EVENTTYPE_HOMEEGRAM_CANCELED_SECONDARY));

                }
                else if(eventType == Defines.CADiaryEventTypeHomeegramActivated)
                {
                    eventText = getString(R.string.DIARY_EVENTTYPE_HOMEEGRAM_ACTIVATED_SECONDARY);

                    diaryElement.setEventCategoryName(homeegramNamePrefix + getString(R.string.DIARY_EVENTTYPE_HOMEEGRAM_ACTIVATED_SECONDARY));

                }
                else if(eventType == Defines.CADiaryEventTypeHomeegramDeactivated)
                {
                    eventText = getString(R.string.DIARY_EVENTTYPE_HOMEEGRAM_DEACTIVATED_SECONDARY);

                    diaryElement.setEventCategoryName(homeegramNamePrefix + getString(R.string.DIARY_EVENTTYPE_HOMEEGRAM_DEACTIVATED_SECONDARY));

                }


            }

            // Only a found Homeegram records its ID through setEventHomeegramID. A deleted one is
            // still shown, with the generic icon and the Homeegram colour.
            if(homeegram != null)
            {

                eventName = Functions.decodeUTF(homeegram.getName());
                diaryElement.setEventHomeegramID(homeegramID);
                diaryElement.setIconName(IconManager.getHomeegramMonochromeIconString(homeegram));
                diaryElement.setBackgroundColor(getResources().getColor(R.color.homeegram_main_color));

            }
            else
            {
                eventName = getString(R.string.GENERAL_HOMEEGRAM_DELETED);
                diaryElement.setIconName("monochromeicon_homeegram");
                diaryElement.setBackgroundColor(getResources().getColor(R.color.homeegram_main_color));

            }
        }
        else if(eventType == Defines.CADiaryEventTypeGroupSwitched)
        {
            // Group events: the text is fixed, and the name depends on whether the group is plain
            // or a smart widget.
            eventText = getString(R.string.DIARY_EVENTTYPE_GROUP_SWITCHED_SECONDARY);

            eventID = diaryData.getEventID();

            Group group = APILocalData.getAPILocalDataReference(getContext()).getGroup(eventID);

            if(group != null)
            {
                // Category none marks a plain group. Any other category is a smart widget and gets
                // a black background.
                if(group.getCategory() == Defines.CAGroupCategoryNone)
                {
                    eventName = Functions.decodeUTF(group.getGroupName());
                    diaryElement.setBackgroundColor(getResources().getColor(R.color.group_main_color));
                }
                else
                {
                    // A smart widget named "default", ignoring case, is shown by its category
                    // title; a category outside 10 to 16 gives an empty name.
                    if(group.getGroupName().equalsIgnoreCase("default"))
                    {
                        eventName = getSmartWidgetNameFromCategory(group.getCategory());
                    }
                    else
                    {
                        eventName = Functions.decodeUTF(group.getGroupName());
                    }
                    diaryElement.setBackgroundColor(getResources().getColor(R.color.black));
                }

                diaryElement.setEventGroupID(eventID);
                diaryElement.setEventCategoryName(getString(R.string.DIARY_EVENTTYPE_GROUP_SWITCHED_DESCRIPTION));
                diaryElement.setIconName(IconManager.getGroupMonochromeIconString(group));
            }
            else
            {
                // A missing group is labelled with both deleted labels joined by "/", used as both
                // name and category, and no group ID is recorded.
                eventName = getString(R.string.GENERAL_GROUP_DELETED) + "/" + getString(R.string.GENERAL_SMARTWIDGET_DELETED);
                diaryElement.setEventCategoryName(eventName);
                diaryElement.setBackgroundColor(getResources().getColor(R.color.group_main_color));
                diaryElement.setIconName("monochromeicon_group");
            }
        }
        else if(eventType == Defines.CADiaryEventTypeSystemCubeAdded || eventType == Defines.CADiaryEventTypeSystemCubeRemoved || eventType == Defines.CADiaryEventTypeSystemCubeUpdateStarted
                || eventType == Defines.CADiaryEventTypeSystemCubeUpdateSuccessful || eventType == Defines.CADiaryEventTypeSystemCubeUpdateFailed)
        {
            // For cube events the event ID is used as a cube type. It names the cube through a
            // temporary Cube and picks the background colour through getActionBarColor.
            eventID = diaryData.getEventID();

            // Importance starts false, and only the update-failed and removed cases set it. The
            // final else handles the removed event, the only type left from the outer condition.
            diaryElement.setImportantEvent(false);

            if(eventType == Defines.CADiaryEventTypeSystemCubeAdded)
            {
                eventText = getString(R.string.DIARY_EVENTTYPE_SYSTEM_CUBEADDED_SECONDARY);

            }
            else if(eventType == Defines.CADiaryEventTypeSystemCubeUpdateStarted)
            {
                eventText = getString(R.string.DIARY_EVENTTYPE_SYSTEM_CUBEUPDATESTARTED_SECONDARY);

            }
            else if(eventType == Defines.CADiaryEventTypeSystemCubeUpdateSuccessful)
            {
                eventText = getString(R.string.DIARY_EVENTTYPE_SYSTEM_CUBEUPDATESUCCESFUL_SECONDARY);

            }
            else if(eventType == Defines.CADiaryEventTypeSystemCubeUpdateFailed)
            {
                eventText = getString(R.string.DIARY_EVENTTYPE_SYSTEM_CUBEUPDATEFAILED_SECONDARY);
                diaryElement.setImportantEvent(true);

            }
            else
            {
                eventText = getString(R.string.DIARY_EVENTTYPE_SYSTEM_CUBEREMOVED_SECONDARY);
                diaryElement.setImportantEvent(true);
            }

            Cube cube = new Cube();
            cube.setType(eventID);
            eventName = SettingsScreen.getCubeNameFromType(cube, getContext()) + " " + getString(R.string.GENERAL_CUBE);

            diaryElement.setEventCategoryName(getString(R.string.DIARY_EVENTTYPE_SYSTEM_CUBE_DESCRIPTION));
            diaryElement.setIconName(IconManager.getHomeeMonochromeIconString());
            diaryElement.setBackgroundColor(HelperFunctions.getActionBarColor(eventID, getContext()));

        }
        else if(eventType == Defines.CADiaryEventTypeSystemUserLoginSuccessful || eventType == Defines.CADiaryEventTypeSystemUserLoginFailed)
        {
            // Login events: a missing user leaves the name empty, except that a failed login with
            // event ID 0 is named as an unknown user.
            eventID = diaryData.getEventID();


            User user = APILocalData.getAPILocalDataReference(getContext()).getUser(eventID);

            if(user != null)
            {
                eventName = StringManager.getUserName(user, getContext());

            }

            if(eventType == Defines.CADiaryEventTypeSystemUserLoginSuccessful)
            {
                eventText = getString(R.string.DIARY_EVENTTYPE_SYSTEM_USERLOGINSUCCESSFUL_SECONDARY);

                diaryElement.setImportantEvent(false);

            }
            else
            {
                if(diaryData.getEventID() == 0)
                {
                    eventName = getString(R.string.GENERAL_USER_UNKNOWN);
                }

                eventText = getString(R.string.DIARY_EVENTTYPE_SYSTEM_USERLOGINFAILED_SECONDARY);

                diaryElement.setImportantEvent(true);
            }

            diaryElement.setEventCategoryName(getString(R.string.DIARY_EVENTTYPE_SYSTEM_USERLOGIN_DESCRIPTION));

            // The user ID is recorded for both outcomes so the user filter can match either.
            diaryElement.setEventUserID(diaryData.getEventID());

            diaryElement.setIconName(IconManager.getHomeeMonochromeIconString());
            diaryElement.setBackgroundColor(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getContext(),""));


        }
        else if(eventType == Defines.CADiaryEventTypeSystemReboot || eventType == Defines.CADiaryEventTypeSystemShutdown || eventType == Defines.CADiaryEventTypeSystemStart)
        {
            // System start is the case left for the final else.
            eventName = getString(R.string.GENERAL_HOMEE);

            if(eventType == Defines.CADiaryEventTypeSystemReboot)
            {
                eventText = getString(R.string.DIARY_EVENTTYPE_SYSTEM_REBOOT_SECONDARY);
            }
            else if(eventType == Defines.CADiaryEventTypeSystemShutdown)
            {
                eventText = getString(R.string.DIARY_EVENTTYPE_SYSTEM_SHUTDOWN_SECONDARY);
            }
            else
            {
                eventText = getString(R.string.DIARY_EVENTTYPE_SYSTEM_START_SECONDARY);
            }

            diaryElement.setEventCategoryName(getString(R.string.DIARY_EVENTTYPE_SYSTEM_STARTREBOOTSHUTDOWN_DESCRIPTION));

            diaryElement.setIconName(IconManager.getHomeeMonochromeIconString());
            diaryElement.setBackgroundColor(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getContext(),""));

        }
        else if(eventType == Defines.CADiaryEventTypeSystemUpdateStarted || eventType == Defines.CADiaryEventTypeSystemUpdateSuccessful || eventType == Defines.CADiaryEventTypeSystemUpdateFailed)
        {
            // Only the failed update is marked important.
            eventName = getString(R.string.GENERAL_UPDATE);

            diaryElement.setImportantEvent(false);

            if(eventType == Defines.CADiaryEventTypeSystemUpdateStarted)
            {
                eventText = getString(R.string.DIARY_EVENTTYPE_SYSTEM_UPDATESTARTED_SECONDARY);

            }
            else if(eventType == Defines.CADiaryEventTypeSystemUpdateSuccessful)
            {
                eventText = getString(R.string.DIARY_EVENTTYPE_SYSTEM_UPDATESUCCESSFUL_SECONDARY);

            }
            else
            {
                eventText = getString(R.string.DIARY_EVENTTYPE_SYSTEM_UPDATEFAILED_SECONDARY);

                diaryElement.setImportantEvent(true);
            }

            diaryElement.setEventCategoryName(getString(R.string.DIARY_EVENTTYPE_SYSTEM_UPDATE_DESCRIPTION));

            diaryElement.setIconName(IconManager.getHomeeMonochromeIconString());
            diaryElement.setBackgroundColor(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getContext(),""));


        }
        else if(eventType == Defines.CADiaryEventTypeSystemInternetConnectionEstablished || eventType == Defines.CADiaryEventTypeSystemInternetConnectionLost)
        {
            // Only a lost connection is marked important.
            eventName = getString(R.string.GENERAL_INTERNETCONNECTION);

            diaryElement.setImportantEvent(false);

            if(eventType == Defines.CADiaryEventTypeSystemInternetConnectionEstablished)
            {
                eventText = getString(R.string.DIARY_EVENTTYPE_SYSTEM_INTERNETCONNECTIONESTABLISHED_SECONDARY);

            }
            else
            {
                eventText = getString(R.string.DIARY_EVENTTYPE_SYSTEM_INTERNETCONNECTIONLOST_SECONDARY);

                diaryElement.setImportantEvent(true);
            }

            diaryElement.setEventCategoryName(getString(R.string.DIARY_EVENTTYPE_SYSTEM_INTERNETCONNECTION_DESCRIPTION));
            diaryElement.setIconName(IconManager.getHomeeMonochromeIconString());
            diaryElement.setBackgroundColor(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getContext(),""));

        }
        else if(eventType == Defines.CADiaryEventTypeSystemProxyConnectionEstablished || eventType == Defines.CADiaryEventTypeSystemProxyConnectionLost)
        {
            // As with the internet connection, only a lost connection is important.
            eventName = getString(R.string.GENERAL_PROXY);

            diaryElement.setImportantEvent(false);

            if(eventType == Defines.CADiaryEventTypeSystemProxyConnectionEstablished)
            {
                eventText = getString(R.string.DIARY_EVENTTYPE_SYSTEM_PROXYCONNECTIONESTABLISHED_SECONDARY);

            }
            else
            {
                eventText = getString(R.string.DIARY_EVENTTYPE_SYSTEM_PROXYCONNECTIONLOST_SECONDARY);

                diaryElement.setImportantEvent(true);
            }

            diaryElement.setEventCategoryName(getString(R.string.DIARY_EVENTTYPE_SYSTEM_PROXYCONNECTION_DESCRIPTION));
            diaryElement.setIconName(IconManager.getHomeeMonochromeIconString());
            diaryElement.setBackgroundColor(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getContext(),""));

        }
        else if(eventType == Defines.CADiaryEventWebhookSent)
        {
            // Webhook events set no ID and no importance here.
            eventName = getString(R.string.GENERAL_WEBHOOK);

            eventText = getString(R.string.DIARY_EVENTTYPE_WEBHOOK_SECONDARY);

            diaryElement.setEventCategoryName(getString(R.string.DIARY_EVENTTYPE_WEBHOOK_DESCRIPTION));

            diaryElement.setIconName(IconManager.getHomeeMonochromeIconString());
            diaryElement.setBackgroundColor(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getContext(),""));

        }
        else if(eventType == Defines.CADiaryEventTypeSystemWeatherUpdateSuccessful || eventType == Defines.CADiaryEventTypeSystemWeatherUpdateFailed)
        {
            // Only a failed weather update is important; the background uses the same yellow as
            // the sunrise and sunset rows.
            eventName = getString(R.string.GENERAL_WEATHER);

            diaryElement.setImportantEvent(false);

            if(eventType == Defines.CADiaryEventTypeSystemWeatherUpdateSuccessful)
            {
                eventText = getString(R.string.DIARY_EVENTTYPE_SYSTEM_WEATHERUPDATESUCCESSFUL_SECONDARY);

            }
            else
            {
                eventText = getString(R.string.DIARY_EVENTTYPE_SYSTEM_WEATHERUPDATEFAILED_SECONDARY);

                diaryElement.setImportantEvent(true);
            }

            diaryElement.setEventCategoryName(getString(R.string.DIARY_EVENTTYPE_SYSTEM_WEATHERUPDATE_DESCRIPTION));
            diaryElement.setIconName(IconManager.getWeatherMonochromeIconString());
            diaryElement.setBackgroundColor(getResources().getColor(R.color.energymanagement_yellow));

        }
        else if(eventType == Defines.CADiaryEventTypeSystemBackupCreationSuccessful
                || eventType == Defines.CADiaryEventTypeSystemBackupCreationFailed
                || eventType == Defines.CADiaryEventTypeSystemBackupExportSuccessful
                || eventType == Defines.CADiaryEventTypeSystemBackupExportFailed)
        {
            // Both failure cases are important; successful creation and export are not.
            eventName = getString(R.string.SETTINGS_BACKUP);

            diaryElement.setImportantEvent(false);

            if(eventType == Defines.CADiaryEventTypeSystemBackupCreationSuccessful)
            {
                eventText = getString(R.string.DIARY_EVENTTYPE_SYSTEM_BACKUPCREATIONSUCCESSFUL_SECONDARY);

            }
            else if(eventType == Defines.CADiaryEventTypeSystemBackupCreationFailed)
            {
                eventText = getString(R.string.DIARY_EVENTTYPE_SYSTEM_BACKUPCREATIONFAILED_SECONDARY);

                diaryElement.setImportantEvent(true);

            }
            else if(eventType == Defines.CADiaryEventTypeSystemBackupExportSuccessful)
            {
                eventText = getString(R.string.DIARY_EVENTTYPE_SYSTEM_BACKUPEXPORTSUCCESSFUL_SECONDARY);

            }
            else
            {
                eventText = getString(R.string.DIARY_EVENTTYPE_SYSTEM_BACKUPEXPORTFAILED_SECONDARY);

                diaryElement.setImportantEvent(true);

            }

            diaryElement.setEventCategoryName(getString(R.string.DIARY_EVENTTYPE_SYSTEM_BACKUP_DESCRIPTION));
            diaryElement.setIconName(IconManager.getHomeeMonochromeIconString());
            diaryElement.setBackgroundColor(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getContext(),""));


        }
        else if(eventType == Defines.CADiaryEventTypeSystemHistoryExportSuccessful || eventType == Defines.CADiaryEventTypeSystemHistoryExportFailed)
        {

            // Only a failed export is important.
            eventName = getString(R.string.SETTINGS_HISTORY);

            diaryElement.setImportantEvent(false);

            if(eventType == Defines.CADiaryEventTypeSystemHistoryExportSuccessful)
            {
                eventText = getString(R.string.DIARY_EVENTTYPE_SYSTEM_HISTORYEXPORTSUCCESSFUL_SECONDARY);

            }
            else
            {
                eventText = getString(R.string.DIARY_EVENTTYPE_SYSTEM_HISTORYEXPORTFAILED_SECONDARY);

                diaryElement.setImportantEvent(true);

            }

            diaryElement.setEventCategoryName(getString(R.string.DIARY_EVENTTYPE_SYSTEM_HISTORY_DESCRIPTION));
            diaryElement.setIconName(IconManager.getHomeeMonochromeIconString());
            diaryElement.setBackgroundColor(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getContext(),""));

        }
        else if(eventType == Defines.CADiaryEventTypePlanActivated || eventType == Defines.CADiaryEventTypePlanDeactivated || eventType == Defines.CADiaryEventTypePlanScheduleTriggered || eventType == Defines.CADiaryEventTypePlanScheduleRestored
                || eventType == Defines.CADiaryEventTypePlanScheduleSkipped || eventType == Defines.CADiaryEventTypePlanEventTriggered || eventType == Defines.CADiaryEventTypePlanTemporaryOverridden)
        {
            // Plan events: the plan ID comes either directly from the event ID or, for a skipped
            // schedule, from the schedule with that ID.
            eventText = "";

            int planID = 0;
            Plan plan;

            if(eventType == Defines.CADiaryEventTypePlanScheduleSkipped)
            {
                // The event ID is a schedule ID. Every plan's schedules are collected, and the
                // first with that ID gives planID, which stays 0 when none matches.
                eventID = diaryData.getEventID();

                ArrayList<Plan> plans = APILocalData.getAPILocalDataReference(getContext()).getPlans();

                ArrayList<PlanSchedule> planSchedules = new ArrayList<>();


                for(Plan plan1: plans)
                {
                    planSchedules.addAll(plan1.getPlanSchedules());
                }

                for(PlanSchedule planSchedule: planSchedules)
                {
                    if(planSchedule.getId() == eventID)
                    {
                        planID = planSchedule.getPlanID();
                        break;
                    }
                }

                plan = APILocalData.getAPILocalDataReference(getContext()).getPlan(planID);

                eventText = getString(R.string.DIARY_EVENTTYPE_PLAN_SCHEDULE_SKIPPED_SECONDARY);

                diaryElement.setEventCategoryName(getString(R.string.DIARY_EVENTTYPE_PLAN_SCHEDULE_SKIPPED_SECONDARY));

                diaryElement.setPlanScheduleID(eventID);

            }
            else
            {
                planID = diaryData.getEventID();

                plan = APILocalData.getAPILocalDataReference(getContext()).getPlan(planID);

                if(eventType == Defines.CADiaryEventTypePlanActivated)
                {
                    eventText = getString(R.string.DIARY_EVENTTYPE_PLAN_ACTIVATED_SECONDARY);

                    diaryElement.setEventCategoryName(getString(R.string.DIARY_EVENTTYPE_PLAN_ACTIVATEDDEACTIVATED_DESCRIPTION));

                }
                else if(eventType == Defines.CADiaryEventTypePlanDeactivated)
                {
                    eventText = getString(R.string.DIARY_EVENTTYPE_PLAN_DEACTIVATED_SECONDARY);

                    diaryElement.setEventCategoryName(getString(R.string.DIARY_EVENTTYPE_PLAN_ACTIVATEDDEACTIVATED_DESCRIPTION));

                }
                else if(eventType == Defines.CADiaryEventTypePlanScheduleTriggered)
                {
                    eventText = getString(R.string.DIARY_EVENTTYPE_PLAN_SCHEDULE_TRIGGERED_SECONDARY);

                    diaryElement.setEventCategoryName(getString(R.string.DIARY_EVENTTYPE_PLAN_SCHEDULE_TRIGGERED_DESCRIPTION));

                }
                else if(eventType == Defines.CADiaryEventTypePlanScheduleRestored)
                {
                    eventText = getString(R.string.DIARY_EVENTTYPE_PLAN_SCHEDULE_RESTORED_SECONDARY);

                    diaryElement.setEventCategoryName(getString(R.string.DIARY_EVENTTYPE_PLAN_SCHEDULE_RESTORED_DESCRIPTION));

                }
                else if(eventType == Defines.CADiaryEventTypePlanEventTriggered)
                {
                    eventText = getString(R.string.DIARY_EVENTTYPE_PLAN_EVENT_TRIGGERED_SECONDARY);

                    diaryElement.setEventCategoryName(getString(R.string.DIARY_EVENTTYPE_PLAN_EVENT_TRIGGERED_DESCRIPTION));

                }
                else if(eventType == Defines.CADiaryEventTypePlanTemporaryOverridden)
                {
                    eventText = getString(R.string.DIARY_EVENTTYPE_PLAN_EVENT_TEMPORARY_OVERRIDDEN_SECONDARY);

                    diaryElement.setEventCategoryName(getString(R.string.DIARY_EVENTTYPE_PLAN_EVENT_TEMPORARY_OVERRIDDEN_DESCRIPTION));

                }

            }

            // Only a found plan records its ID through setPlanID, and only then does the icon
            // depend on the plan.
            if(plan != null)
            {
                eventName = plan.getName();
                diaryElement.setPlanID(planID);
                diaryElement.setIconName(IconManager.getPlanMonochromeIconString(plan));
                diaryElement.setBackgroundColor(getResources().getColor(R.color.homeegram_main_color));

            }
            else
            {
                eventName = getString(R.string.GENERAL_PLAN_DELETED);
                diaryElement.setIconName("monochromeicon_plan");
                diaryElement.setBackgroundColor(getResources().getColor(R.color.homeegram_main_color));

            }
        }
        else if(eventType == Defines.CADiaryEventTypeWindMonitoringLinkSuccessful || eventType == Defines.CADiaryEventTypeWindMonitoringLinkFailed || eventType == Defines.CADiaryEventTypeWindMonitoringUnlinkSuccessful || eventType == Defines.CADiaryEventTypeWindMonitoringUnlinkFailed)
        {

            // Wind-monitoring events: the event ID is a node ID, and the category text repeats the
            // secondary text.
            eventText = "";



            eventID = diaryData.getEventID();

            Node node = APILocalData.getAPILocalDataReference(getContext()).getNode(eventID);

            if(eventType == Defines.CADiaryEventTypeWindMonitoringLinkSuccessful)
            {
                eventText = getString(R.string.DIARY_EVENTTYPE_WINDMONITORING_LINKSUCCESSFUL_SECONDARY);

                diaryElement.setEventCategoryName(getString(R.string.DIARY_EVENTTYPE_WINDMONITORING_LINKSUCCESSFUL_SECONDARY));
            }
            else if(eventType == Defines.CADiaryEventTypeWindMonitoringLinkFailed)
            {
                eventText = getString(R.string.DIARY_EVENTTYPE_WINDMONITORING_LINKFAILED_SECONDARY);

                diaryElement.setEventCategoryName(getString(R.string.DIARY_EVENTTYPE_WINDMONITORING_LINKFAILED_SECONDARY));
            }
            else if(eventType == Defines.CADiaryEventTypeWindMonitoringUnlinkSuccessful)
            {
                eventText = getString(R.string.DIARY_EVENTTYPE_WINDMONITORING_UNLINKSUCCESSFUL_SECONDARY);

                diaryElement.setEventCategoryName(getString(R.string.DIARY_EVENTTYPE_WINDMONITORING_UNLINKSUCCESSFUL_SECONDARY));

            }
            else if(eventType == Defines.CADiaryEventTypeWindMonitoringUnlinkFailed)
            {
                eventText = getString(R.string.DIARY_EVENTTYPE_WINDMONITORING_UNLINKFAILED_SECONDARY);

                diaryElement.setEventCategoryName(getString(R.string.DIARY_EVENTTYPE_WINDMONITORING_UNLINKFAILED_SECONDARY));

                isAlarm = true;


            }

            // A missing node is shown as a deleted device with the generic node icon and the
            // unavailable colour.
            if(node != null)
            {
                eventName = node.getName();
                diaryElement.setEventNodeID(eventID);
                diaryElement.setIconName(IconManager.getNodeMonochromeIconString(node));
                diaryElement.setBackgroundColor(getBackgroundColorFromNode(node));
            }
            else
            {
                eventName = getString(R.string.GENERAL_DEVICE_DELETED);
                diaryElement.setIconName("monochromeicon_node");
                diaryElement.setBackgroundColor(getResources().getColor(R.color.homscreen_widget_item_unavailable_color));
            }
        }
        else if(Arrays.asList(325, 326, 327, 328).contains(eventType))
        {
            eventName = getString(R.string.SETTINGS_EXTENSIONS_ELECTRICITYPRICE);

            if(eventType == Defines.CADiaryEventTypeElectricityPriceUpdateSuccessful)
            {
                eventText = getString(R.string.DIARY_EVENTTYPE_SYSTEM_ELECTRICITYPRICEUPDATESUCCESSFUL_SECONDARY);

                diaryElement.setEventCategoryName(eventText);

                diaryElement.setImportantEvent(false);

            }
            else if(eventType == Defines.CADiaryEventTypeElectricityPriceUpdateFailed)
            {
                eventText = getString(R.string.DIARY_EVENTTYPE_SYSTEM_ELECTRICITYPRICEUPDATEFAILED_SECONDARY);

                diaryElement.setEventCategoryName(eventText);

                diaryElement.setImportantEvent(true);

            }
            else if(eventType == Defines.CADiaryEventTypeEnergyConsumptionUpdateSuccessful)
            {
                eventText = getString(R.string.DIARY_EVENTTYPE_SYSTEM_ENERGYCONSUMPTIONUPDATESUCCESSFUL_SECONDARY);

                diaryElement.setEventCategoryName(eventText);

                diaryElement.setImportantEvent(false);

            }
            else if(eventType == Defines.CADiaryEventTypeEnergyConsumptionUpdateFailed)
            {
                eventText = getString(R.string.DIARY_EVENTTYPE_SYSTEM_ENERGYCONSUMPTIONUPDATEFAILED_SECONDARY);

                diaryElement.setEventCategoryName(eventText);

                diaryElement.setImportantEvent(true);
            }


            diaryElement.setIconName("monochromeicon_energymeter");
            diaryElement.setBackgroundColor(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getContext(),""));

        }
        else if(eventType == Defines.CADiaryEventTypeSystemUserPresenceChanged)
        {
            // Presence events: value 1 means arrived and any other value means left. The user's
            // name fills the {{username}} placeholder, so a template "{{username}} left" and a
            // user called "Guest" give "Guest left".
            eventName = getString(R.string.DIARY_EVENTTYPE_SYSTEM_PRESENCE_PRIMARY);

            diaryElement.setImportantEvent(false);


            eventID = diaryData.getEventID();

            int arrived = (int) diaryData.getEventValue();

            User user = APILocalData.getAPILocalDataReference(getContext()).getUser(eventID);

            String userName = StringManager.getUserName(user, getContext());

            if(arrived == 1)
            {
                eventText = getString(R.string.DIARY_EVENTTYPE_SYSTEM_PRESENCE_ARRIVED);
            }
            else
            {
                eventText = getString(R.string.DIARY_EVENTTYPE_SYSTEM_PRESENCE_LEFT);
            }

            eventText = eventText.replace("{{username}}", userName);

            diaryElement.setIconName("monochromeicon_location");
            diaryElement.setBackgroundColor(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getContext(),""));

            diaryElement.setEventCategoryName(getString(R.string.DIARY_EVENTTYPE_SYSTEM_PRESENCE_DESCRIPTION));

        }
        else if(eventType == Defines.CADiaryEventTypeMailSent || eventType == Defines.CADiaryEventTypeMailSentFailed)
        {

            // Mail events are never marked important, and the event ID is recorded as a user ID
            // for both outcomes.
            eventName = getString(R.string.GENERAL_EMAILNOTIFICATION);

            diaryElement.setImportantEvent(false);

            if(eventType == Defines.CADiaryEventTypeMailSent)
            {
                eventText = getString(R.string.DIARY_EVENTTYPE_MAILSENT_SECONDARY);
            }
            else
            {
                eventText = getString(R.string.DIARY_EVENTTYPE_MAILSENTFAILED_SECONDARY);
            }

            diaryElement.setEventCategoryName(getString(R.string.GENERAL_EMAILNOTIFICATION));


            diaryElement.setEventUserID(diaryData.getEventID());

            diaryElement.setIconName("monochromeicon_notification");
            diaryElement.setBackgroundColor(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getContext(),""));


        }
        else if(eventType == Defines.CADiaryEventPushSent || eventType == Defines.CADiaryEventPushSentFailed)
        {
            // Push events are never marked important; the event ID is recorded as a user ID only
            // when sending failed.
            eventName = getString(R.string.GENERAL_PUSHNOTIFICATION);

            diaryElement.setImportantEvent(false);

            if(eventType == Defines.CADiaryEventPushSent)
            {
                eventText = getString(R.string.DIARY_EVENTTYPE_PUSHSENT_SECONDARY);
            }
            else
            {
                eventText = getString(R.string.DIARY_EVENTTYPE_PUSHSENTFAILED_SECONDARY);
                diaryElement.setEventUserID(diaryData.getEventID());

            }

            diaryElement.setEventCategoryName(getString(R.string.GENERAL_PUSHNOTIFICATION));


            diaryElement.setIconName("monochromeicon_notification");
            diaryElement.setBackgroundColor(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getContext(),""));

        }

        // Every path ends here, so name, text and type are stored even for an unknown type.
        diaryElement.setEventName(eventName);
        diaryElement.setEventText(eventText);
        diaryElement.setEventType(eventType);

        return diaryElement;
    }


    /**
     * create log for source
     *
     * @param diaryData
     * @param diaryElement
     * @return diaryElement
     */
    public DiaryElement setInfoFromCauseType(DiaryData diaryData, DiaryElement diaryElement)
    {
        // Each branch sets text, icon name and category, and the cause type is stored at the end
        // whichever branch ran. No branch sets a cause node ID, so showElement's cause-node check
        // sees the value DiaryElement starts with.
        if(diaryData.getCauseType() == Defines.CADiaryCauseTypeNodeAttribute)
        {
            diaryElement.setCauseText(getString(R.string.GENERAL_DEVICE));
            diaryElement.setCauseIconName("diary_source_node");
        }
        else if(diaryData.getCauseType() == Defines.CADiaryCauseTypeHomeegramTrigger)
        {
            // For trigger causes the general ID is a trigger ID, and the specific ID is kept as
            // the special cause ID. The detail text and Homeegram ID are set only when a Homeegram
            // holds the trigger.
            String cause = getString(R.string.HOMEEGRAMS_TRIGGER);
            int id = diaryData.getCauseIDGeneral();
            int specific = diaryData.getCauseIDSpecific();

            Homeegram homeegram = getHomeegramFromTriggerID(id);

            diaryElement.setHomeegramTriggerID(diaryData.getCauseIDGeneral());
            diaryElement.setCauseText(cause);
            diaryElement.setCauseIconName("diary_source_homeegram");
            diaryElement.setCauseCategoryName(getString(R.string.DIARY_CAUSETYPE_HOMEEGRAM_TRIGGER_DESCRIPTION));


            diaryElement.setSpecialCauseID(specific);

            if(homeegram != null)
            {
                diaryElement.setCauseDetailText(Functions.decodeUTF(homeegram.getName()));
                diaryElement.setCauseHomeegramID(homeegram.getHomeegramID());

            }

        }
        else if(diaryData.getCauseType() == Defines.CADiaryCauseTypeHomeegramCondition)
        {
            // Condition causes follow trigger causes, without a specific ID.
            String cause = getString(R.string.HOMEEGRAMS_CONDITION);

            int id = diaryData.getCauseIDGeneral();

            Homeegram homeegram = getHomeegramFromConditionID(id);

            diaryElement.setHomeegramConditionID(diaryData.getCauseIDGeneral());

            diaryElement.setCauseText(cause);
            diaryElement.setCauseIconName("diary_source_homeegram");
            diaryElement.setCauseCategoryName(getString(R.string.DIARY_CAUSETYPE_HOMEEGRAM_CONDITION_DESCRIPTION));

            if(homeegram != null)
            {
                diaryElement.setCauseHomeegramID(homeegram.getHomeegramID());
                diaryElement.setCauseDetailText(Functions.decodeUTF(homeegram.getName()));

            }

        }
        else if(diaryData.getCauseType() == Defines.CADiaryCauseTypeHomeegramAction)
        {
            // Action causes record the action ID and the Homeegram ID, which is 0 when no
            // Homeegram holds the action.
            int actionID = diaryData.getCauseIDGeneral();

            Homeegram homeegram = getHomeegramFromActionID(actionID);

            int homeegramID = 0;
            String cause = getString(R.string.HOMEEGRAMS_ACTION);

            diaryElement.setHomeegramActionID(actionID);

            diaryElement.setCauseText(cause);

            diaryElement.setCauseIconName("diary_source_homeegram");
            diaryElement.setCauseCategoryName(getString(R.string.DIARY_CAUSETYPE_HOMEEGRAM_ACTION_DESCRIPTION));


            if(homeegram != null)
            {
                homeegramID = homeegram.getHomeegramID();
                diaryElement.setCauseHomeegramID(homeegramID);
                diaryElement.setCauseDetailText(Functions.decodeUTF(homeegram.getName()));
            }
            else
            {
                diaryElement.setCauseHomeegramID(0);
            }


        }
        else if(diaryData.getCauseType() == Defines.CADiaryCauseTypeGroup)
        {
            // Group causes use the same plain-group and smart-widget split as group events,
            // including the "default" name rule.
            String cause = "";
            Group group = APILocalData.getAPILocalDataReference(getContext()).getGroup(diaryData.getCauseIDGeneral());
            if(group != null)
            {
                if(group.getCategory() == Defines.CAGroupCategoryNone)
                {
                    cause = getString(R.string.GENERAL_GROUP);
                    diaryElement.setCauseIconName("diary_source_group");
                    diaryElement.setCauseDetailText(Functions.decodeUTF(group.getGroupName()));

                }
                else
                {
                    cause = getString(R.string.GENERAL_SMARTWIDGET);
                    diaryElement.setCauseIconName("diary_source_mode");

                    if(group.getGroupName().equalsIgnoreCase("default"))
                    {
                        diaryElement.setCauseDetailText(getSmartWidgetNameFromCategory(group.getCategory()));

                    }
                    else
                    {
                        diaryElement.setCauseDetailText(Functions.decodeUTF(group.getGroupName()));
                    }
                }

                diaryElement.setCauseGroupID(group.getGroupID());

                diaryElement.setCauseText(cause);
                diaryElement.setCauseCategoryName(getString(R.string.DIARY_CAUSETYPE_GROUP_DESCRIPTION));
            }
            else
            {
                // A missing group gives the generic text and icon, with no detail text and no
                // group ID.
                cause = getString(R.string.GENERAL_GROUP);
                diaryElement.setCauseIconName("diary_source_group");

                diaryElement.setCauseText(cause);
                diaryElement.setCauseCategoryName(getString(R.string.DIARY_CAUSETYPE_GROUP_DESCRIPTION));
            }

        }
        else if(diaryData.getCauseType() == Defines.CADiaryCauseTypeSystem)
        {
            // This and the next system causes only set fixed text, icon and category.
            String causeText = getString(R.string.GENERAL_SYSTEM);
            diaryElement.setCauseIconName("diary_source_homee");
            diaryElement.setCauseCategoryName(getString(R.string.DIARY_CAUSETYPE_SYSTEM_DESCRIPTION));

            diaryElement.setCauseText(causeText);

        }
        else if(diaryData.getCauseType() == Defines.CADiaryCauseTypeHighRam)
        {
            String causeText = getString(R.string.DIARY_CAUSETYPE_HIGHRAM);
            diaryElement.setCauseIconName("diary_source_homee");
            diaryElement.setCauseCategoryName(getString(R.string.DIARY_CAUSETYPE_HIGHRAM));

            diaryElement.setCauseText(causeText);

        }
        else if(diaryData.getCauseType() == Defines.CADiaryCauseTypeUpdate)
        {
            String causeText = getString(R.string.GENERAL_UPDATE);
            diaryElement.setCauseIconName("diary_source_homee");
            diaryElement.setCauseCategoryName(getString(R.string.DIARY_CAUSETYPE_UPDATE_DESCRIPTION));

            diaryElement.setCauseText(causeText);

        }
        else if(diaryData.getCauseType() == Defines.CADiaryCauseTypeDownloadFailed)
        {
            String causeText = getString(R.string.DIARY_CAUSETYPE_DOWNLOADFAILED);
            diaryElement.setCauseIconName("diary_source_homee");
            diaryElement.setCauseCategoryName(getString(R.string.DIARY_CAUSETYPE_DOWNLOADFAILED));

            diaryElement.setCauseText(causeText);

        }
        else if(diaryData.getCauseType() == Defines.CADiaryCauseTypeInstallationFailed)
        {
            String causeText = getString(R.string.DIARY_CAUSETYPE_INSTALLATIONFAILED);
            diaryElement.setCauseIconName("diary_source_homee");
            diaryElement.setCauseCategoryName(getString(R.string.DIARY_CAUSETYPE_INSTALLATIONFAILED));

            diaryElement.setCauseText(causeText);

        }
        else if(diaryData.getCauseType() == Defines.CADiaryCauseTypeUser)
        {
            // User causes record the user ID and the special cause ID even when the user is
            // missing; in that case no cause text or icon is set.
            int userID = diaryData.getCauseIDGeneral();

            String causeText = "";

            User user = APILocalData.getAPILocalDataReference(getContext()).getUser(userID);
            if(user != null)
            {
                // role 5: assistant
                if(user.getRole() == Defines.CAUserRoleExternalService)
                {
                    diaryElement.setCauseIconName("diary_source_assitant");

                }
                else
                {
                    diaryElement.setCauseIconName("user");

                }

                causeText = StringManager.getUserName(user, getContext());
                diaryElement.setCauseText(causeText);

            }

            diaryElement.setCauseCategoryName(getString(R.string.DIARY_CAUSETYPE_USER_DESCRIPTION));

            diaryElement.setCauseUserID(userID);
            diaryElement.setSpecialCauseID(diaryData.getCauseIDSpecific());


        }
        else if(diaryData.getCauseType() == Defines.CADiaryCauseTypeWrongPassword)
        {
            String causeText = getString(R.string.DIARY_CAUSETYPE_WRONGPASSWORD);
            diaryElement.setCauseIconName("diary_source_homee");
            diaryElement.setCauseText(causeText);

            diaryElement.setCauseCategoryName(getString(R.string.DIARY_CAUSETYPE_WRONGPASSWORD));

        }
        else if(diaryData.getCauseType() == Defines.CADiaryCauseTypeUnknownUserName)
        {
            // An unknown user name sets no category name.
            String causeText = getString(R.string.DIARY_CAUSETYPE_UNKNOWNUSERNAME);
            diaryElement.setCauseIconName("diary_source_homee");
            diaryElement.setCauseText(causeText);

        }
        else if(diaryData.getCauseType() == Defines.CADiaryCauseTypePlan)
        {
            // Plan causes: a missing plan is labelled as a plan, not a scenario, and the general
            // ID is recorded either way.
            String cause = "";

            Plan plan = APILocalData.getAPILocalDataReference(getContext()).getPlan(diaryData.getCauseIDGeneral());
            // plan types from 50 on are scenarios
            if(plan != null && plan.getType() >= 50)
            {
                cause = getString(R.string.DIARY_CAUSETYPE_SCENARIO_DESCRIPTION);
                diaryElement.setCauseIconName("diary_source_scenario");
                diaryElement.setCauseCategoryName(getString(R.string.GENERAL_SCENARIO));
            }
            else
            {
                cause = getString(R.string.DIARY_CAUSETYPE_PLAN_DESCRIPTION);
                diaryElement.setCauseIconName("diary_source_plan");
                diaryElement.setCauseCategoryName(getString(R.string.GENERAL_PLAN));

            }


            diaryElement.setCauseText(cause);

            diaryElement.setCausePlanID(diaryData.getCauseIDGeneral());

        }
        else if(diaryData.getCauseType() == Defines.CADiaryCauseTypePlanSchedule)
        {
            // Schedule causes: the general ID is a schedule ID, and the owning plan's ID is found
            // by scanning every plan's schedules. It is 0 when none matches.
            String cause = getString(R.string.DIARY_CAUSETYPE_PLAN_SCHEDULE_DESCRIPTION);

            int id = 0;
            int idScedule = diaryData.getCauseIDGeneral();

            ArrayList<Plan> plans = APILocalData.getAPILocalDataReference(getContext()).getPlans();

            ArrayList<PlanSchedule> planSchedules = new ArrayList<>();

            for(Plan plan: plans)
            {
                planSchedules.addAll(plan.getPlanSchedules());
            }

            for(PlanSchedule planSchedule: planSchedules)
            {
                if(planSchedule.getId() == idScedule)
                {
                    id = planSchedule.getPlanID();
                    break;
                }
            }

            diaryElement.setCauseIconName("diary_source_plan");
            diaryElement.setCauseText(cause);

            diaryElement.setCausePlanID(id);
            diaryElement.setCauseCategoryName(getString(R.string.GENERAL_PLAN));

        }
        else if(diaryData.getCauseType() == Defines.CADiaryCauseTypePlanEvent)
        {
            // When getPlan returns null, nothing but the cause type is set for this cause.
            Plan plan = APILocalData.getAPILocalDataReference(getContext()).getPlan(diaryData.getEventID());
            if(plan != null)
            {
                String cause;
                if(plan.getType() >= 50)
                {
                    cause = getString(R.string.DIARY_CAUSETYPE_SCENARIO_DESCRIPTION);
                    diaryElement.setCauseIconName("diary_source_scenario");
                    diaryElement.setCauseCategoryName(getString(R.string.GENERAL_SCENARIO));
                }
                else
                {
                    cause = getString(R.string.GENERAL_PLAN);
                    diaryElement.setCauseIconName("diary_source_plan");
                    diaryElement.setCauseCategoryName(getString(R.string.GENERAL_PLAN));

                }
                diaryElement.setCauseText(cause);

                diaryElement.setCausePlanID(diaryData.getCauseIDGeneral());

            }
        }
        else if(diaryData.getCauseType() == Defines.CADiaryCauseTypeGlobalWatchdog)
        {
            String causeText = getString(R.string.DIARY_CAUSETYPE_WATCHDOG_DESCRIPTION);
            diaryElement.setCauseIconName("diary_source_watchdog");

            diaryElement.setCauseText(causeText);

            diaryElement.setCauseCategoryName(getString(R.string.DIARY_CAUSETYPE_WATCHDOG_DESCRIPTION));

        }
        else if(diaryData.getCauseType() == Defines.CADiaryCauseTypeEmailLimitReached)
        {
            String causeText = getString(R.string.DIARY_CAUSETYPE_EMAILLIMITREACHED);
            diaryElement.setCauseIconName("diary_source_homee");

            diaryElement.setCauseText(causeText);

            diaryElement.setCauseCategoryName(getString(R.string.DIARY_CAUSETYPE_EMAILLIMITREACHED_DESCRIPTION));

        }
        else if(diaryData.getCauseType() == Defines.CADiaryCauseTypeEmailUnverified)
        {
            String causeText = getString(R.string.DIARY_CAUSETYPE_EMAILUNVERIFIED);
            diaryElement.setCauseIconName("diary_source_homee");

            diaryElement.setCauseText(causeText);

            diaryElement.setCauseCategoryName(getString(R.string.DIARY_CAUSETYPE_EMAILUNVERIFIED_DESCRIPTION));

        }
        else if(diaryData.getCauseType() == Defines.CADiaryCauseTypeEmailVerify)
        {
            String causeText = getString(R.string.DIARY_CAUSETYPE_EMAILVERIFIY);
            diaryElement.setCauseIconName("diary_source_homee");

            diaryElement.setCauseText(causeText);

            diaryElement.setCauseCategoryName(getString(R.string.DIARY_CAUSETYPE_EMAILVERIFY_DESCRIPTION));

        }
        else if(diaryData.getCauseType() != Defines.CADiaryCauseTypeNone)
        {
            // Any other cause type except none gets the fallback text with its number: type 99
            // gives the DIARY_CAUSETYPE_FALLBACK text followed by " (99)".
            String causeText = getString(R.string.DIARY_CAUSETYPE_FALLBACK) + " (" + String.valueOf(diaryData.getCauseType()) + ")";
            diaryElement.setCauseIconName("diary_source_homee");
            diaryElement.setCauseText(causeText);


        }

        diaryElement.setCauseType(diaryData.getCauseType());


        return diaryElement;
    }


    /**
     * Returns a label with a trailing ", ": the today or yesterday string, else the weekday name.
     * A timestamp from two days ago on a Monday gives "Monday, " in the default locale.
     */
    public String getDay(long timestamp)
    {
        String date = "";

        if(isToday(timestamp))
        {
            date = getString(R.string.CALENDAR_TODAY) + ", ";
        }
        else if(isYesterday(timestamp))
        {
            date = getString(R.string.CALENDAR_YESTERDAY) + ", ";
        }
        else
        {
            date = getDayOfWeek(timestamp) + ", ";
        }

        return date;
    }

    public boolean isToday(long timestamp)
    {
        return  DateUtils.isToday(timestamp);
    }

    public boolean isYesterday(long timestamp)
    {
        // Adds one day and asks whether the result falls today: 23:00 yesterday plus 24 hours is
        // 23:00 today, so it returns true.
        return DateUtils.isToday(timestamp + DateUtils.DAY_IN_MILLIS);
    }

    public String getDayOfWeek(long timestamp)
    {
        String day = "";
        // The pattern "EEEE" gives the full weekday name.
        CharSequence dayString = DateFormat.format("EEEE", timestamp);
        day = (String) dayString;

        return day;
    }

    /**
     * Picks a colour per protocol, refined by cube type for two protocols; any protocol not listed
     * gets the http colour. The node must not be null, because its protocol is read first.
     */
    public int getBackgroundColorFromNode(Node node)
    {
        int color = 0;
        if(node.getProtocol() == Defines.CANodeProtocolZWave || node.getProtocol() == Defines.CANodeProtocolZWaveV3)
        {


            if((node.getCubeType() == Defines.CACubeTypeESTMKZWave500)||
                    (node.getCubeType() == Defines.CACubeTypeESTMKZWave700))
            {
                color = getResources().getColor(R.color.node_cubetype_estmk_color);
            }
            else if(node.getCubeType() == Defines.CACubeTypeVARIA3ZWave500)
            {
                color = getResources().getColor(R.color.node_cubetype_varia3_color);
            }
            else
            {
                color = getResources().getColor(R.color.node_cubetype_zwave_color);
            }

        }
        else if(node.getProtocol() == Defines.CANodeProtocolEnOcean)
        {
            // For this protocol, a flavour lookup returning 2 or 5 selects a different colour.
            if((AppSettingsDependentonFlavour.getCADeviceApp("com.afriso.afrisohome.smartphone") == 2) ||
                    (AppSettingsDependentonFlavour.getCADeviceApp("com.afriso.afrisohome.smartphone") == 5))
            {
                color = getResources().getColor(R.color.node_cubetype_afrisoenocean_color);
            }
            else
            {
                color = getResources().getColor(R.color.node_cubetype_enocean_color);
            }
        }
        else if(node.getProtocol() == Defines.CANodeProtocolZigBee)
        {
            color = getResources().getColor(R.color.node_cubetype_zigbee_color);
        }
        else if(node.getProtocol() == Defines.CANodeProtocolBiSecur)
        {
            // Two cube types get their own colour; every other cube type of this protocol shares
            // one.
            int nodeCubeType = node.getCubeType();

            if((nodeCubeType == Defines.CACubeTypeHomeeEcoStar) ||
                    (nodeCubeType == Defines.CACubeTypeHomeeEcoStar2)
                    )
            {
                color = getResources().getColor(R.color.node_cubetype_ecostar_color);
            }
            else
            {
                color = getResources().getColor(R.color.node_cubetype_hoermann_color);
            }
        }
        else if(node.getProtocol() == Defines.CANodeProtocolWMS)
        {
            color = getResources().getColor(R.color.node_cubetype_warema_color);
        }
        else if(node.getProtocol() == Defines.CANodeProtocolCentronicPlus)
        {
            color = getResources().getColor(R.color.node_cubetype_becker_color);
        }
        else
        {
            color = getResources().getColor(R.color.node_cubetype_http_color);
        }
        return color;

    }

    /**
     * Scans every trigger list of every Homeegram for the ID and returns the owning Homeegram, or
     * null when nothing matches. Each break ends only its inner loop, so scanning goes on, and
     * when several Homeegrams match, the last one in list order is returned.
     */
    public Homeegram getHomeegramFromTriggerID(int id)
    {
        Homeegram homeegram = null;

        ArrayList<Homeegram> homeegrams = APILocalData.getAPILocalDataReference(getContext()).getHomeegrams();

        for(Homeegram homeegramTemp: homeegrams)
        {
            for(HomeegramTriggerAttribute attribute: homeegramTemp.getHomeegramTriggerAttributes())
            {
                if(attribute.getTriggerAttributeID() == id)
                {
                    homeegram = homeegramTemp;
                    break;
                }
            }

            for(HomeegramTriggerCelestial celestial: homeegramTemp.getHomeegramTriggerCelestials())
            {
                if(celestial.getTriggerAttributeID() == id)
                {
                    homeegram = homeegramTemp;
                    break;
                }
            }

            for(HomeegramTriggerTime time: homeegramTemp.getHomeegramTriggerTimes())
            {
                if(time.getTriggerTimeID() == id)
                {
                    homeegram = homeegramTemp;
                    break;
                }
            }

            for(HomeegramTriggerHomeegram homeegramTemp1: homeegramTemp.getHomeegramTriggerHomeegrams())
            {
                if(homeegramTemp1.getTriggerHomeegramID() == id)
                {
                    homeegram = homeegramTemp;
                    break;
                }
            }

            for(HomeegramTriggerPlan triggerPlan: homeegramTemp.getHomeegramTriggerPlans())
            {
                if(triggerPlan.getTriggerHomeegramID() == id)
                {
                    homeegram = homeegramTemp;
                    break;
                }
            }

            for(HomeegramTriggerGroup group: homeegramTemp.getHomeegramTriggerGroups())
            {
                if(group.getId() == id)
                {
                    homeegram = homeegramTemp;
                    break;
                }
            }

            for(HomeegramTriggerWebhook webhook: homeegramTemp.getHomeegramTriggerWebhooks())
            {
                if(webhook.getTriggerWebhookID() == id)
                {
                    homeegram = homeegramTemp;
                    break;
                }
            }
        }

        return homeegram;
    }


    /**
     * Same scan over the condition lists; null when nothing matches, and the last matching
     * Homeegram wins.
     */
    public Homeegram getHomeegramFromConditionID(int id)
    {
        Homeegram homeegram = null;

        ArrayList<Homeegram> homeegrams = APILocalData.getAPILocalDataReference(getContext()).getHomeegrams();

        for(Homeegram homeegramTemp: homeegrams)
        {
            for(HomeegramConditionAttribute attribute: homeegramTemp.getHomeegramConditionAttributes())
            {
                if(attribute.getConditionAttributeID() == id)
                {
                    homeegram = homeegramTemp;

                    break;
                }
            }

            for(HomeegramConditionCelestial celestial: homeegramTemp.getHomeegramConditionCelestials())
            {
                if(celestial.getConditionCelestialID() == id)
                {
                    homeegram = homeegramTemp;

                    break;
                }
            }

            for(HomeegramConditionHomeegram conditionHomeegram: homeegramTemp.getHomeegramConditionHomeegrams())
            {
                if(conditionHomeegram.getConditionHomeegramID() == id)
                {
                    homeegram = homeegramTemp;

                    break;                }
            }

            for(HomeegramConditionGroup group: homeegramTemp.getHomeegramConditionGroups())
            {
                if(group.getId() == id)
                {
                    homeegram = homeegramTemp;

                    break;                }
            }

            for(HomeegramConditionPlan plan: homeegramTemp.getHomeegramConditionPlans())
            {
                if(plan.getPlanID() == id)
                {
                    homeegram = homeegramTemp;

                    break;                }
            }

            for(HomeegramConditionTime time: homeegramTemp.getHomeegramConditionTimes())
            {
                if(time.getConditionTimeID() == id)
                {
                    homeegram = homeegramTemp;
                    break;
                }
            }
        }

        return homeegram;
    }

    /**
     * Same scan over the action lists; null when nothing matches, and the last matching Homeegram
     * wins.
     */
    public Homeegram getHomeegramFromActionID(int id)
    {
        Homeegram homeegram = null;
        ArrayList<Homeegram> homeegrams = APILocalData.getAPILocalDataReference(getContext()).getHomeegrams();

        for(Homeegram homeegramTemp: homeegrams)
        {
            for(HomeegramActionAttribute actionAttribute: homeegramTemp.getHomeegramActionAttributes())
            {
                if(actionAttribute.getActionAttributeID() == id)
                {
                    homeegram = homeegramTemp;
                    break;
                }
            }

            for(HomeegramActionGroup group: homeegramTemp.getHomeegramActionGroups())
            {
                if(group.getActionGroupID() == id)
                {
                    homeegram = homeegramTemp;
                    break;
                }
            }

            for(HomeegramActionHomeegram actionHomeegram: homeegramTemp.getHomeegramActionHomeegrams())
            {
                if(actionHomeegram.getActionHommegramID() == id)
                {
                    homeegram = homeegramTemp;
                    break;
                }
            }

            for(HomeegramActionNotification notification: homeegramTemp.getHomeegramActionNotifications())
            {
                if(notification.getActionNotificationID() == id)
                {
                    homeegram = homeegramTemp;
                    break;
                }
            }

            for(HomeegramActionNotification notification: homeegramTemp.getHomeegramActionNotifications())
            {
                if(notification.getActionNotificationID() == id)
                {
                    homeegram = homeegramTemp;
                    break;
                }
            }

            for(HomeegramActionWebhook webhook: homeegramTemp.getHomeegramActionWebhooks())
            {
                if(webhook.getActionWebhookID() == id)
                {
                    homeegram = homeegramTemp;
                    break;
                }
            }
        }

        return homeegram;
    }



    /**
     * Formats a timestamp as HH:mm:ss in the zone from getHomeeSettings, decoded by decodeUTF. An
     * unknown zone ID makes TimeZone.getTimeZone fall back to GMT. Example: 13:05:09 UTC with zone
     * Europe/Berlin in winter gives "14:05:09".
     */
    public String getTime(long timestamp)
    {
        String homeeeTimeZone = APILocalData.getAPILocalDataReference(context).getHomeeSettings().getTimeZone();

        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        TimeZone timeZone = TimeZone.getTimeZone(Functions.decodeUTF(homeeeTimeZone));
        format.setTimeZone(timeZone);

        return format.format(new Date(timestamp));

    }



    /**
     * Maps a node state code to text. Codes 2 and 8 both give unavailable, and every code not
     * listed, such as 1 or 7, gives available.
     */
    public String getNodeState(int state)
    {
        String stateString = "";

        if(state == 2)
        {
            stateString = getResources().getString(R.string.DEVICES_STATE_UNAVAILABLE);
        }
        else if (state == 8)
        {
            stateString = getResources().getString(R.string.DEVICES_STATE_UNAVAILABLE);
        }
        else if (state == 3)
        {
            stateString = getResources().getString(R.string.DEVICES_STATE_UPDATEINPROGRESS);
        }
        else if (state == 4)
        {
            stateString = getResources().getString(R.string.DEVICES_STATE_WAITINGFORATTRIBUTES);
        }
        else if (state == 12)
        {
            stateString = getResources().getString(R.string.DEVICES_STATE_WAITINGFORWAKEUP);
        }
        else if (state == 9)
        {
            stateString = getResources().getString(R.string.DEVICES_STATE_DELETEINPROGRESS);
        }
        else if (state == 5)
        {
            stateString = getResources().getString(R.string.DEVICES_STATE_INITIALIZING);
        }
        else if (state == 6)
        {
            stateString = getResources().getString(R.string.DEVICES_STATE_USERINTERACTIONREQUIRED);
        }
        else if (state == 11)
        {
            stateString = getResources().getString(R.string.DEVICES_STATE_LOCKED);
        }
        else
        {
            stateString = getResources().getString(R.string.DEVICES_STATE_AVAILABLE);
        }

        return stateString;

    }

    /**
     * Maps categories 10 to 16 to their smart-widget titles; any other category gives an empty
     * string.
     */
    public String getSmartWidgetNameFromCategory(int category)
    {
        String smartWidgetName = "";
        if(category == 10)
        {
            smartWidgetName = getString(R.string.DASHBOARD_SMART_LIGHTS_TITLE);
        }
        else if(category == 11)
        {
            smartWidgetName = getString(R.string.DASHBOARD_SMART_CLIMATE_TITLE);
        }
        else if(category == 12)
        {
            smartWidgetName = getString(R.string.DASHBOARD_SMART_DOORWINDOW_TITLE);
        }
        else if(category == 13)
        {
            smartWidgetName = getString(R.string.DASHBOARD_SMART_ALARMS_TITLE);

        }
        else if(category == 14)
        {
            smartWidgetName = getString(R.string.DASHBOARD_SMART_ENERGY_TITLE);

        }
        else if(category == 15)
        {
            smartWidgetName = getString(R.string.DASHBOARD_SMART_HEATING_TITLE);

        }
        else if(category == 16)
        {
            smartWidgetName = getString(R.string.DASHBOARD_SMART_SHUTTERS_TITLE);

        }
        return smartWidgetName;
    }



    /**
     * Marks the next payload as a pull-down reply and asks for entries from the newest known date.
     * The spinner is stopped at once, before the reply arrives.
     */
    void refreshItems() {
        pullDownRefresh = true;
        APICoreCommunication.getAPIReference(getContext()).getDiaryFrom(firstTimeValue, AppSettings.getSettingsRef().getIsSimulationMode());

        onItemsLoadComplete();
    }

    void onItemsLoadComplete() {

        // Stop refresh animation
        swipeRefreshLayout.setRefreshing(false);
    }




    /**
     * Lifecycle event
     */
    @Override
    public void onDestroy()
    {
        // Pairs with the registerReceiver call in onActivityCreated; getActivity must still return
        // the activity at this point.
        getActivity().unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {

        super.onCreateOptionsMenu(menu, inflater);
        // Adds the filter menu and replaces its icon when the item is found.
        inflater.inflate(R.menu.menu_diary_filter,menu);
        MenuItem menuItem = menu.findItem(R.id.diary_filter);
        if(menuItem != null)
        {
            menuItem.setIcon(getResources().getDrawable(R.drawable.filter));
        }

    }

    /**
     * Handles websocket broadcasts on the main thread, since it is registered without a handler.
     * Only payloads the API classifies as type 29 are processed, in one of three modes chosen by
     * pullDownRefresh and loadMoreData.
     */
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Any exception, such as an empty page reaching a get(0) call, is printed, and the
            // rest of that payload is skipped.
            try
            {
                if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER))
                {
                    Bundle b = intent.getExtras();
                    // A missing message type defaults to an empty string, which matches no case.
                    String messageType = b.getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, "");

                    if (messageType != null)
                    {
                        if(messageType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD))
                        {
                            APICoreCommunication api = APICoreCommunication.getAPIReference(getActivity().getApplicationContext());
                            // The API classifies the JSON payload, and the same payload is read
                            // again below for parsing.
                            int phase = api.getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                            JSONObjectBuilder jsonObjBuilder = new JSONObjectBuilder();

                            // Check msg type
                            switch(phase)
                            {
                                // diary payload
                                case 29:

                                    String payload = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON);

                                    // createDiary parses the payload into a Diary whose DiaryData
                                    // list drives every mode below.
                                    Diary diary = jsonObjBuilder.createDiary(payload);

                                    // Pull-down mode: entries not yet known are merged at the top.
                                    if(pullDownRefresh)
                                    {

                                        // Hides the main bar, which may still be showing from the
                                        // start or from noFilteredElements.
                                        progressBar.setVisibility(View.GONE);

                                        ArrayList<DiaryData> diaryDatas = diary.getDiaryDatas();
                                        // The first entry's date is taken before reversing.
                                        // Reversing and then inserting each entry at the front
                                        // keeps page order: [C, B, A] reversed is [A, B, C], and
                                        // front inserts of A, B, C leave C, B, A at the top.
                                        firstTimeValue = diaryDatas.get(0).getDate();
                                        Collections.reverse(diaryDatas);

                                        for(DiaryData diaryData1: diaryDatas)
                                        {
                                            // Known entries are skipped, as decided by DiaryData
                                            // equality.
                                            if(!diaryData.contains(diaryData1))
                                            {
                                                diaryData.add(diaryData1);
                                                DiaryElement diaryElement1 = createDiaryElement(diaryData1);
                                                allDiaryElements.add(0, diaryElement1);

                                                if(showElement(diaryElement1))
                                                {
                                                    // With a filter active, new rows go in at index 1 so
                                                    // the filter header stays at index 0.
                                                    if(filterActive())
                                                    {
                                                        diaryElement1.setViewType(1);
                                                        diaryElements.add(1, diaryElement1);
                                                        diaryAdapter.notifyItemInserted(1);
                                                    }
                                                    else
                                                    {
                                                        diaryElement1.setViewType(1);
                                                        diaryElements.add(0, diaryElement1);
                                                        diaryAdapter.notifyItemInserted(0);
                                                    }

                                                }


                                            }


                                        }

                                        Handler handler = new Handler();
                                        // The list is scrolled to the top half a second later,
                                        // through a Handler on the main looper.
                                        handler.postDelayed(new Runnable() {

                                            @Override
                                            public void run() {

                                                mLayoutManager.scrollToPosition(0);
                                            }
                                        }, 500);

                                        // Clears the mode and recomputes the status, since new
                                        // important events may have arrived.
                                        pullDownRefresh = false;
                                        setStateLayout();

                                    }
                                    else if(loadMoreData)
                                    {
                                        // Older-page mode: the adapter's pending load is ended,
                                        // and loadMoreData is cleared before the end checks below,
                                        // which may set it again.
                                        diaryAdapter.setLoaded();
                                        boolean newElements = false;


                                        loadMoreData = false;


                                        ArrayList<DiaryData> diaryDatas = diary.getDiaryDatas();
                                        // The last entry's date becomes the point for the next
                                        // older request.
                                        lastTimeValue  = diaryDatas.get(diaryDatas.size()-1).getDate();

                                        for(DiaryData diaryData1: diaryDatas)
                                        {
                                            if(!diaryData.contains(diaryData1))
                                            {
                                                diaryData.add(diaryData1);
                                                DiaryElement diaryElement1 = createDiaryElement(diaryData1);
                                                allDiaryElements.add(diaryElement1);

                                                if(showElement(diaryElement1))
                                                {
                                                    // Each visible new row is inserted one place before
                                                    // the current last element, which stays last.
                                                    diaryElements.add(diaryElements.size()-1, diaryElement1);
                                                    diaryAdapter.notifyItemInserted(diaryElements.size()-1);

                                                    newElements = true;

                                                }



                                            }
                                        }

                                        // The small bar is hidden only when rows became visible;
                                        // otherwise it stays while another page is requested
                                        // below.
                                        if(newElements)
                                        {
                                            loadMoreBar.setVisibility(View.GONE);

                                        }


                                        // A page of exactly one entry is treated as the end of the
                                        // diary. loadMoreData stays true so onLoadMore asks for no
                                        // more.
                                        if(diaryDatas.size() == 1)
                                        {
                                            loadMoreData = true;
                                            loadMoreBar.setVisibility(View.GONE);

                                            // With a filter active and no rows, the end is shown
                                            // as a single fallback row.
                                            if((diaryElements.size() == 0) && filterActive())
                                            {

                                                DiaryElement firstEntry = firstDiaryEntry("", getString(R.string.DIARY_SCREEN_MAIN_FALLBACK_FILTER));
                                                diaryElements.add(firstEntry);
                                                diaryAdapter.notifyItemInserted(diaryElements.size()-1);

                                            }
                                            else
                                            {
                                                DiaryElement firstEntry = firstDiaryEntry(getString(R.string.DIARY_FIRSTENTRY_PRIMARY), getString(R.string.DIARY_FIRSTENTRY_SECONDARY));

                                                // Otherwise the first-entry marker goes in before
                                                // the last element, and the last element is then
                                                // removed: [X, Y, P] becomes [X, Y, M, P] and then
                                                // [X, Y, M].
                                                diaryElements.add(diaryElements.size()-1, firstEntry);

                                                diaryAdapter.notifyItemInserted(diaryElements.size()-1);

                                                diaryElements.remove(diaryElements.size()-1);
                                                diaryAdapter.notifyItemRemoved(diaryElements.size()-1);

                                            }
                                        }
                                        else
                                        {
                                            // Not at the end yet: another page is fetched when
                                            // nothing became visible, or when fewer than 5 rows
                                            // show.
                                            if(newElements)
                                            {
                                                if(diaryElements.size() < 5)
                                                {
                                                    reloadMoreFilteredElements();
                                                }

                                            }
                                            else
                                            {
                                                reloadMoreFilteredElements();
                                            }

                                        }



                                    }
                                    else
                                    {
                                        // First-load mode: all entries are appended, and the first
                                        // and last dates become the bounds for newer and older
                                        // requests.
                                        diaryData.addAll(diary.getDiaryDatas());


                                        firstTimeValue = diaryData.get(0).getDate();
                                        lastTimeValue = diaryData.get(diaryData.size()-1).getDate();

                                        ArrayList<DiaryElement> diaryElementList = new ArrayList<>();
                                        // The same built elements fill both the shown list and the
                                        // full list.
                                        diaryElementList.addAll(getDiaryElements());

                                        diaryElements.clear();
                                        diaryElements.addAll(diaryElementList);

                                        allDiaryElements.clear();
                                        allDiaryElements.addAll(diaryElementList);

                                        // With a filter active, a single element triggers a
                                        // getDiaryFilter request, and more elements go straight to
                                        // reloadAll.
                                        if(filterActive())
                                        {
                                            if(diaryElements.size() == 1)
                                            {
                                                APICoreCommunication.getAPIReference(getContext()).getDiaryFilter(AppSettings.getSettingsRef().getIsSimulationMode());
                                            }
                                            else
                                            {
                                                reloadAll();
                                            }
                                        }
                                        else
                                        {
                                            // Unfiltered, fewer than 4 elements trigger a getDiary
                                            // request: 3 elements ask again, while 4 go to
                                            // reloadAll.
                                            if(diaryElements.size()<4)
                                            {
                                                APICoreCommunication.getAPIReference(getContext()).getDiary(AppSettings.getSettingsRef().getIsSimulationMode());

                                            }
                                            else
                                            {
                                                reloadAll();
                                            }

                                        }

                                    }



                                    break;
                            }
                        }
                    }
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    };


    /**
     * True when any of the nine selection lists has an entry or the important-events flag is set.
     * The lists are static state edited by the filter screens and the quick filter.
     */
    public static boolean filterActive()
    {
        return (DiarySelectFilterScreenFragment.nodeIDs.size() > 0) || (DiarySelectFilterScreenFragment.homeegramIDs.size() > 0) ||
                (DiarySelectFilterScreenFragment.groupIDs.size() > 0) || (DiarySelectFilterScreenFragment.smartWidgetIDs.size() > 0)
                || (DiarySelectFilterScreenFragment.userIDs.size() > 0) || (DiarySelectFilterScreenFragment.systemEventTypes.size() > 0) ||
                (DiarySelectFilterScreenFragment.planIDs.size() > 0) || (DiarySelectFilterScreenFragment.scenarioIDS.size() > 0) ||
                (DiarySelectFilterScreenFragment.homeeNodeAttributeIDs.size() > 0 || (DiaryFilterScreenFragment.importantEvents));
    }



    /**
     * Rebuilds the shown list from allDiaryElements: the filter header first when a filter is
     * active, then each non-null element that showElement passes, in order.
     */
    public static void  reloadAll()
    {
        ArrayList<DiaryElement> filteredElements = new ArrayList<>();

        if(filterActive())
        {
            DiaryElement filterElement = new DiaryElement();
            filterElement = setFilterElement(filterElement);

            filteredElements.add(filterElement);

        }


        for(DiaryElement diaryElement :allDiaryElements)
        {
            if(diaryElement != null)
            {
                if(showElement(diaryElement))
                {
                    filteredElements.add(diaryElement);
                }
            }
        }

        // Both bars are hidden before deciding whether to fetch more.
        progressBar.setVisibility(View.GONE);
        loadMoreBar.setVisibility(View.GONE);


        diaryAdapter.clear();

        diaryElements.clear();

        diaryElements.addAll(filteredElements);

        diaryAdapter.notifyDataSetChanged();



        // The status is recomputed on the rebuilt list.
        setStateLayout();


        // Follow-up fetches: if only the header is shown, noFilteredElements starts a filtered
        // fetch. Fewer than 2 rows wipe all data and refetch, and fewer than 6 rows ask for older
        // entries. Unfiltered, 4 rows call reloadMoreFilteredElements, while 1 row calls
        // deleteDiaryElements and then noFilteredElements.
        if((filterActive()) && (diaryElements.size() == 1))
        {
            noFilteredElements();
        }
        else if(filteredElements.size() < 2)
        {
            deleteDiaryElements();
            filterHeaderAdded = false;
            noFilteredElements();
        }
        else if(filteredElements.size() < 6)
        {
            reloadMoreFilteredElements();
        }


    }


    /**
     * Shows the main progress bar and requests the page older than lastTimeValue. With
     * loadMoreData cleared, the receiver handles the reply in first-load mode unless a pull-down
     * is pending, and that mode runs reloadAll or another full request.
     */
    public static void noFilteredElements()
    {
        progressBar.setVisibility(View.VISIBLE);

        if(filterActive())
        {

            filterHeaderAdded = true;

            loadMoreData = false;
            APICoreCommunication.getAPIReference(context).getDiaryTill(1000, lastTimeValue, AppSettings.getSettingsRef().getIsSimulationMode());
        }
        else
        {
            filterHeaderAdded = false;
            loadMoreData = false;
            APICoreCommunication.getAPIReference(context).getDiaryTill(50, lastTimeValue, AppSettings.getSettingsRef().getIsSimulationMode());

        }


    }

    /**
     * Shows the small bar and requests the page older than lastTimeValue. When filtered,
     * loadMoreData is set so the reply is appended as an older page; when unfiltered it is
     * cleared, so the reply goes through first-load mode.
     */
    public static void reloadMoreFilteredElements()
    {
        loadMoreBar.setVisibility(View.VISIBLE);

        if(filterActive())
        {
            filterHeaderAdded = true;
            loadMoreData = true;

            APICoreCommunication.getAPIReference(context).getDiaryTill(1000, lastTimeValue, AppSettings.getSettingsRef().getIsSimulationMode());
        }
        else
        {
            filterHeaderAdded = false;
            loadMoreData = false;
            APICoreCommunication.getAPIReference(context).getDiaryTill(50, lastTimeValue, AppSettings.getSettingsRef().getIsSimulationMode());
        }
    }

    /**
     * Returns true for every element when no filter is active. Otherwise the selections combine
     * with OR: each check returns true on the first match, and the important-events flag is the
     * last test.
     */
    public static boolean showElement(DiaryElement diaryElement)
    {
        if(filterActive())
        {
            ArrayList<Integer> nodeIDs = DiarySelectFilterScreenFragment.nodeIDs;
            ArrayList<Integer> homeegramIDs = DiarySelectFilterScreenFragment.homeegramIDs;
            ArrayList<Integer> planIDs = DiarySelectFilterScreenFragment.planIDs;
            ArrayList<Integer> scenarioIDs = DiarySelectFilterScreenFragment.scenarioIDS;
            ArrayList<Integer> groupIDS = DiarySelectFilterScreenFragment.groupIDs;
            ArrayList<Integer> smartWidgetIDs = DiarySelectFilterScreenFragment.smartWidgetIDs;
            ArrayList<Integer> userIDs = DiarySelectFilterScreenFragment.userIDs;
            ArrayList<Integer> systemEventTypes = DiarySelectFilterScreenFragment.systemEventTypes;
            ArrayList<Integer> homeeNodeAttributeIDs = DiarySelectFilterScreenFragment.homeeNodeAttributeIDs;

            // Both event and cause node IDs are checked. An element with node ID 0, such as a
            // deleted device, passes when 0 is in nodeIDs.
            int nodeID = diaryElement.getEventNodeID();
            if(nodeIDs.contains(nodeID))
            {
                return true;
            }
            else
            {
                nodeID = diaryElement.getCauseNodeID();
                if(nodeIDs.contains(nodeID))
                {
                    return true;
                }
                else
                {
                    // The event Homeegram ID is checked first, then the cause Homeegram ID.
                    int homeegramID = diaryElement.getEventHomeegramID();

                    if(homeegramIDs.contains(homeegramID))
                    {
                        return true;
                    }
                    else
                    {
                        homeegramID = diaryElement.getCauseHomeegramID();
                        if(homeegramIDs.contains(homeegramID))
                        {
                            return true;
                        }
                        else
                        {
                            // Plan and cause plan IDs are checked against planIDs, then the same
                            // two IDs against scenarioIDs.
                            int planID = diaryElement.getPlanID();

                            if(planIDs.contains(planID))
                            {
                                return true;
                            }
                            else
                            {
                                planID = diaryElement.getCausePlanID();

                                if(planIDs.contains(planID))
                                {
                                    return true;
                                }
                                else
                                {
                                    planID = diaryElement.getPlanID();

                                    if(scenarioIDs.contains(planID))
                                    {
                                        return true;
                                    }
                                    else
                                    {
                                        planID = diaryElement.getCausePlanID();

                                        if(scenarioIDs.contains(planID))
                                        {
                                            return true;
                                        }
                                        else
                                        {
                                            // Event and cause group IDs are checked against
                                            // groupIDs, then against smartWidgetIDs.
                                            int groupID = diaryElement.getEventGroupID();

                                            if(groupIDS.contains(groupID))
                                            {
                                                return true;
                                            }
                                            else
                                            {
                                                groupID = diaryElement.getCauseGroupID();
                                                if(groupIDS.contains(groupID))
                                                {
                                                    return true;
                                                }
                                                else
                                                {
                                                    //smartWidgetIDs

                                                    groupID = diaryElement.getEventGroupID();

                                                    if(smartWidgetIDs.contains(groupID))
                                                    {
                                                        return true;
                                                    }
                                                    else
                                                    {
                                                        groupID = diaryElement.getCauseGroupID();
                                                        if(smartWidgetIDs.contains(groupID))
                                                        {
                                                            return true;
                                                        }
                                                        else
                                                        {
                                                            // The event user ID is checked first, then the cause
                                                            // user ID.
                                                            int userID = diaryElement.getEventUserID();

                                                            if(userIDs.contains(userID))
                                                            {
                                                                return true;
                                                            }
                                                            else
                                                            {
                                                                userID = diaryElement.getCauseUserID();

                                                                if(userIDs.contains(userID))
                                                                {
                                                                    return true;
                                                                }
                                                                else
                                                                {
                                                                    // systemEventTypes holds both event types and cause
                                                                    // types, so a number matches either field.
                                                                    int eventType = diaryElement.getEventType();

                                                                    if(systemEventTypes.contains(eventType))
                                                                    {
                                                                        return true;
                                                                    }
                                                                    else
                                                                    {
                                                                        eventType = diaryElement.getCauseType();
                                                                        if(systemEventTypes.contains(eventType))
                                                                        {
                                                                            return true;
                                                                        }
                                                                        else
                                                                        {
                                                                            // Attribute IDs are set only for the HomeeMode,
                                                                            // SunriseTime and SunsetTime attribute events.
                                                                            int attributeID = diaryElement.getAttributeID();

                                                                            if(homeeNodeAttributeIDs.contains(attributeID))
                                                                            {
                                                                                return true;
                                                                            }

                                                                            else
                                                                            {
                                                                                // Last test: the important-events filter passes only
                                                                                // elements marked important.
                                                                                return (DiaryFilterScreenFragment.importantEvents && diaryElement.isImportantEvent());
                                                                            }




                                                                        }
                                                                    }

                                                                }


                                                            }
                                                        }
                                                    }


                                                }
                                            }
                                        }
                                    }

                                }

                            }

                        }

                    }
                }
            }

        }
        else
        {
            return true;
        }

    }

    /**
     * Builds a synthetic row with view type 5, only headline, text, icon, colour and view type
     * set. The icon comes from getHomeeMonochromeIconString.
     */
    public static DiaryElement firstDiaryEntry(String headline, String text)
    {
        DiaryElement firstEntry = new DiaryElement();

        firstEntry.setEventName(headline);
        firstEntry.setEventText(text);

        firstEntry.setIconName(IconManager.getHomeeMonochromeIconString());
        firstEntry.setBackgroundColor(HelperFunctions.getActionbarColorDepandentOfHomeeImage(context, ""));

        firstEntry.setViewType(5);

        return firstEntry;

    }

    /**
     * Empties the raw data and both element lists, so entries in later payloads are no longer
     * treated as duplicates.
     */
    public static void deleteDiaryElements()
    {
        diaryData.clear();
        diaryElements.clear();
        allDiaryElements.clear();
    }

    /**
     * Clears all nine selection lists and the important-events flag, so filterActive returns false
     * afterwards.
     */
    public static void resetFilters()
    {
        DiarySelectFilterScreenFragment.nodeIDs.clear();
        DiarySelectFilterScreenFragment.homeegramIDs.clear();
        DiarySelectFilterScreenFragment.planIDs.clear();
        DiarySelectFilterScreenFragment.scenarioIDS.clear();
        DiarySelectFilterScreenFragment.groupIDs.clear();
        DiarySelectFilterScreenFragment.smartWidgetIDs.clear();

        DiarySelectFilterScreenFragment.userIDs.clear();
        DiarySelectFilterScreenFragment.systemEventTypes.clear();
        DiarySelectFilterScreenFragment.homeeNodeAttributeIDs.clear();
        DiaryFilterScreenFragment.importantEvents = false;
    }

    /**
     * Builds the header text "<header>: A, B" from the active selections in a fixed order and
     * marks the element as a filter, so tapping it resets the filters. Plans and scenarios use the
     * singular label when listed first and the plural after another label: nodes plus plans give
     * GENERAL_DEVICES, GENERAL_PLANS, while plans alone give GENERAL_PLAN.
     */
    public static DiaryElement setFilterElement(DiaryElement diaryElement)
    {
        String filters = "";

        if(DiarySelectFilterScreenFragment.nodeIDs.size() > 0)
        {
            if(filters.length() == 0)
            {
                filters = context.getString(R.string.GENERAL_DEVICES);
            }
            else
            {
                filters += ", " + context.getString(R.string.GENERAL_DEVICES);
            }

        }
        if(DiarySelectFilterScreenFragment.homeegramIDs.size() > 0)
        {
            if(filters.length() == 0)
            {
                filters = context.getString(R.string.GENERAL_HOMEEGRAMS);
            }
            else
            {
                filters += ", " + context.getString(R.string.GENERAL_HOMEEGRAMS);
            }
        }


        if(DiarySelectFilterScreenFragment.planIDs.size() > 0)
        {
            if(filters.length() == 0)
            {
                filters = context.getString(R.string.GENERAL_PLAN);
            }
            else
            {
                filters += ", " + context.getString(R.string.GENERAL_PLANS);
            }
        }
        if(DiarySelectFilterScreenFragment.scenarioIDS.size() > 0)
        {
            if(filters.length() == 0)
            {
                filters = context.getString(R.string.GENERAL_SCENARIO);
            }
            else
            {
                filters += ", " + context.getString(R.string.GENERAL_SCENARIOS);
            }
        }

        if(DiarySelectFilterScreenFragment.groupIDs.size() > 0)
        {
            if(filters.length() == 0)
            {
                filters = context.getString(R.string.GENERAL_GROUPS);
            }
            else
            {
                filters += ", " + context.getString(R.string.GENERAL_GROUPS);
            }
        }

        if(DiarySelectFilterScreenFragment.smartWidgetIDs.size() > 0)
        {
            if(filters.length() == 0)
            {
                filters = context.getString(R.string.GENERAL_SMARTWIDGETS);
            }
            else
            {
                filters += ", " + context.getString(R.string.GENERAL_SMARTWIDGETS);
            }
        }

        if(DiarySelectFilterScreenFragment.userIDs.size() > 0)
        {
            if(filters.length() == 0)
            {
                filters = context.getString(R.string.GENERAL_USER);
            }
            else
            {
                filters += ", " + context.getString(R.string.GENERAL_USER);
            }
        }

        if(DiarySelectFilterScreenFragment.systemEventTypes.size() > 0)
        {
            if(filters.length() == 0)
            {
                filters = context.getString(R.string.GENERAL_SYSTEM);
            }
            else
            {
                filters += ", " + context.getString(R.string.GENERAL_SYSTEM);
            }
        }

        if(DiarySelectFilterScreenFragment.homeeNodeAttributeIDs.size() > 0)
        {
            if(filters.length() == 0)
            {
                filters = context.getString(R.string.GENERAL_HOMEE);
            }
            else
            {
                filters += ", " + context.getString(R.string.GENERAL_HOMEE);
            }
        }

        if((DiaryFilterScreenFragment.importantEvents))
        {
            if(filters.length() == 0)
            {
                filters = context.getString(R.string.DIARY_FILTER_IMPORTANTEVENTS);

            }
            else
            {
                filters += ", " + context.getString(R.string.DIARY_FILTER_IMPORTANTEVENTS);

            }
        }

        String text = context.getString(R.string.DIARY_SCREEN_MAIN_HEADER_FILTER) + ": " + filters;

        diaryElement.setEventText(text);

        diaryElement.setFilter(true);

        return diaryElement;
    }

    /**
     * With more than one shown element, finds the first important one in list order and compares
     * its timestamp with the stored close time. Close time 1000 and an important element at 1500
     * give the new-warning state; an element at 800 gives the black-tinted old-warning state.
     */
    public static void setStateLayout()
    {
        if((diaryElements != null) && (diaryElements.size() > 1))
        {

            for(DiaryElement diaryElement: diaryElements)
            {
                if(diaryElement != null)
                {
                    if(diaryElement.isImportantEvent())
                    {
                        long time = diaryElement.getTimeStamp();

                        if(timestampLastTimeClosed < time)
                        {
                            hasImportantEvents = true;
                            hasOldImportantEvents = false;
                        }
                        else
                        {
                            hasOldImportantEvents = true;
                            hasImportantEvents = false;

                        }

                        break;
                    }

                }

            }
        }

        // New warnings take precedence over old ones; with neither flag set, the OK icon and green
        // text show.
        if(hasImportantEvents)
        {
            Drawable state = context.getResources().getDrawable(R.drawable.diary_navbar_warning);
            stateImage.setBackground(state);

            stateText.setText(R.string.DIARY_SCREEN_MAIN_HEADER_STATUS_KO_NEW);

            stateText.setTextColor(context.getResources().getColor(R.color.warning_main_color));


        }
        else if(hasOldImportantEvents)
        {
            Drawable state = context.getResources().getDrawable(R.drawable.diary_navbar_warning);

            state.setColorFilter(context.getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);

            stateImage.setBackground(state);

            stateText.setText(R.string.DIARY_SCREEN_MAIN_HEADER_STATUS_KO);

            stateText.setTextColor(context.getResources().getColor(R.color.black));

        }
        else
        {
            stateImage.setBackground(context.getResources().getDrawable(R.drawable.ok));
            stateText.setText(R.string.DIARY_SCREEN_MAIN_HEADER_STATUS_OK);
            stateText.setTextColor(context.getResources().getColor(R.color.energymanagement_green));


        }
    }

    /**
     * Stores a close time under the key that onActivityCreated reads; apply writes it in the
     * background.
     */
    public void lastTimeClosed(long timestamp)
    {
        lastTimeClosed = getActivity().getPreferences(Context.MODE_PRIVATE);

        if(lastTimeClosed != null)
        {
            editor = lastTimeClosed.edit();

            editor.putLong("lastTimeClosed", timestamp);
            editor.apply();
        }


    }

    /**
     * Builds the event row of the quick-filter sheet from the event type: 1 to 3 device or
     * GENERAL_HOMEE, 100 to 104 Homeegram, 200 group or smart widget, 302 and 303 user, anything
     * else system event. Tapping the row calls addEventElementToFilter.
     */
    public void setEventTextsForQuickFilter(View view, final DiaryElement diaryElement, final BottomSheetDialog bottomSheetDialog)
    {
        String string = "";


        if(   (diaryElement.getEventType() == 1)
                || (diaryElement.getEventType() == 2)
                || (diaryElement.getEventType() == 3)
                )
        {
            String nodeName = "";

            // Node ID -1 is labelled with GENERAL_HOMEE, matching the attribute-ID case in
            // addEventElementToFilter.
            if(diaryElement.getEventNodeID() == -1)
            {
                nodeName = getString(R.string.GENERAL_HOMEE);
            }
            else
            {
                nodeName = getString(R.string.GENERAL_DEVICE);
            }

            string = nodeName + ": " + diaryElement.getEventName();

        }
        else if(Arrays.asList(100, 101, 102, 103, 104).contains(diaryElement.getEventType()))
        {
            string = getString(R.string.GENERAL_HOMEEGRAM) + ": " + diaryElement.getEventName();



        }
        else if(diaryElement.getEventType() == 200)
        {
            // When the group is missing, the label stays empty.
            Group group = APILocalData.getAPILocalDataReference(getContext()).getGroup(diaryElement.getEventGroupID());
            if(group != null)
            {
                if(group.getCategory() == Defines.CAGroupCategoryNone)
                {
                    string = getString(R.string.GENERAL_GROUP) + ": " + diaryElement.getEventName();

                }
                else
                {
                    string = getString(R.string.GENERAL_SMARTWIDGET) + ": " + diaryElement.getEventName();

                }
            }
        }
        else if(   (diaryElement.getEventType() == 302)
                || (diaryElement.getEventType() == 303)
                )
        {
            string = getString(R.string.GENERAL_USER) + ": " + diaryElement.getEventCategoryName();

        }
        else
        {
            string = getString(R.string.DIARY_FILTER_SYSTEMEVENT) + ": " + diaryElement.getEventCategoryName();

        }

        LinearLayout linearLayout = (LinearLayout)view.findViewById(R.id.linearLayout);

        View convertView = getLayoutInflater().inflate(R.layout.layout_with_textview, null);
        linearLayout.addView(convertView);

        TextView textView = (TextView)convertView.findViewById(R.id.diary_quickfilter_textview);

        // With a filter active the text is shown in the warning colour, since a tap then removes
        // an ID instead of adding one.
        if(filterActive())
        {
            textView.setTextColor(getResources().getColor(R.color.warning_main_color));
        }
        else
        {
            textView.setTextColor(getResources().getColor(R.color.black));
        }

        textView.setText(string);

        RelativeLayout relativeLayout = convertView.findViewById(R.id.diary_quickfilter_textview_layout);

        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                addEventElementToFilter(diaryElement, bottomSheetDialog);


            }
        });
    }

    /**
     * Builds the cause row the same way from the cause type: 1 device, 10 to 12 Homeegram, 20
     * group or smart widget, 40 user, anything else system event. Tapping the row calls
     * addCauseElementToFilter.
     */
    public void setCauseTextsForQuickFilter(View view, final DiaryElement diaryElement, final BottomSheetDialog bottomSheetDialog)
    {
        String string = "";

        if(diaryElement.getCauseType() == 1)
        {
            string = getString(R.string.GENERAL_DEVICE) + ": " + diaryElement.getCauseDetailText();

        }
        else if(   (diaryElement.getCauseType() == 12)
                || (diaryElement.getCauseType() == 10)
                || (diaryElement.getCauseType() == 11)
                )
        {
            string = getString(R.string.GENERAL_HOMEEGRAM) + ": " + diaryElement.getCauseDetailText();



        }
        else if(diaryElement.getCauseType() == 20)
        {
            Group group = APILocalData.getAPILocalDataReference(getContext()).getGroup(diaryElement.getCauseGroupID());
            if(group != null)
            {
                if(group.getCategory() == Defines.CAGroupCategoryNone)
                {
                    string = getString(R.string.GENERAL_GROUP) + ": " + diaryElement.getCauseDetailText();

                }
                else
                {
                    string = getString(R.string.GENERAL_SMARTWIDGET) + ": " + diaryElement.getCauseDetailText();

                }
            }


        }
        else if(   (diaryElement.getCauseType() == 40))
        {
            // The user label uses the cause text, which holds the user name when the user was
            // found.
            string = getString(R.string.GENERAL_USER) + ": " + diaryElement.getCauseText();

        }
        else
        {
            string = getString(R.string.DIARY_FILTER_SYSTEMEVENT) + ": " + diaryElement.getCauseCategoryName();

        }

        LinearLayout linearLayout = (LinearLayout)view.findViewById(R.id.linearLayout);

        View convertView = getLayoutInflater().inflate(R.layout.layout_with_textview, null);
        linearLayout.addView(convertView);
        TextView textView = (TextView)convertView.findViewById(R.id.diary_quickfilter_textview);

        if(filterActive())
        {
            textView.setTextColor(getResources().getColor(R.color.warning_main_color));
        }
        else
        {
            textView.setTextColor(getResources().getColor(R.color.black));
        }

        textView.setText(string);

        RelativeLayout relativeLayout = convertView.findViewById(R.id.diary_quickfilter_textview_layout);

        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                addCauseElementToFilter(diaryElement, bottomSheetDialog);


            }
        });
    }


    /**
     * Adds the cancel row with a normal typeface and no underline; a tap only dismisses the sheet.
     */
    public void setCancelTextForQuickFilter(View view, final BottomSheetDialog bottomSheetDialog)
    {
        String string = getString(R.string.GENERAL_CANCEL);

        LinearLayout linearLayout = (LinearLayout)view.findViewById(R.id.linearLayout);

        View convertView = getLayoutInflater().inflate(R.layout.layout_with_textview, null);
        linearLayout.addView(convertView);

        TextView textView = (TextView)convertView.findViewById(R.id.diary_quickfilter_textview);
        textView.setTypeface(null, Typeface.NORMAL);

        LinearLayout underlineLayout = (LinearLayout)convertView.findViewById(R.id.diary_quickfilter_list_view_underline_color);
        underlineLayout.setVisibility(View.GONE);

        textView.setText(string);

        RelativeLayout relativeLayout = convertView.findViewById(R.id.diary_quickfilter_textview_layout);

        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                bottomSheetDialog.dismiss();

            }
        });
    }

    /**
     * Adds the event's ID to the matching selection list when no filter is active and removes it
     * when any filter is active. The choice depends only on filterActive, not on whether the ID is
     * already listed. The list is picked by event type, then reloadAll applies the change and the
     * sheet closes.
     */
    public void addEventElementToFilter(DiaryElement diaryElement, BottomSheetDialog bottomSheetDialog)
    {
        boolean filterActive = filterActive();

        if(   (diaryElement.getEventType() == 1)
                || (diaryElement.getEventType() == 2)
                || (diaryElement.getEventType() == 3)
                )
        {
            // Node ID -1 filters by attribute ID in homeeNodeAttributeIDs; every other node
            // filters by node ID.
            if(diaryElement.getEventNodeID() == -1)
            {
                if(filterActive)
                {
                    // remove is given an Integer so it removes by value; remove(int) would remove
                    // by index.
                    DiarySelectFilterScreenFragment.homeeNodeAttributeIDs.remove(Integer.valueOf(diaryElement.getAttributeID()));
                }
                else
                {
                    DiarySelectFilterScreenFragment.homeeNodeAttributeIDs.add(diaryElement.getAttributeID());
                }
            }
            else
            {
                if(filterActive)
                {
                    DiarySelectFilterScreenFragment.nodeIDs.remove(Integer.valueOf(diaryElement.getEventNodeID()));
                }
                else
                {
                    DiarySelectFilterScreenFragment.nodeIDs.add(diaryElement.getEventNodeID());
                }

            }

        }
        else if(Arrays.asList(100, 101, 102, 103, 104).contains(diaryElement.getEventType()))
        {
            if(filterActive)
            {
                DiarySelectFilterScreenFragment.homeegramIDs.remove(Integer.valueOf(diaryElement.getEventHomeegramID()));
            }
            else
            {
                DiarySelectFilterScreenFragment.homeegramIDs.add(diaryElement.getEventHomeegramID());
            }


        }
        else if(Arrays.asList(600, 601, 602, 603, 605, 606).contains(diaryElement.getEventType()))
        {
            // Plan events filter by the element's plan ID.
            if(filterActive)
            {
                DiarySelectFilterScreenFragment.planIDs.remove(Integer.valueOf(diaryElement.getPlanID()));
            }
            else
            {
                DiarySelectFilterScreenFragment.planIDs.add(diaryElement.getPlanID());
            }

        }
        else if(Arrays.asList(650, 651, 652, 653).contains(diaryElement.getEventType()))
        {
            // These four event types filter by node ID, like node events.
            if(filterActive)
            {
                DiarySelectFilterScreenFragment.nodeIDs.remove(Integer.valueOf(diaryElement.getEventNodeID()));
            }
            else
            {
                DiarySelectFilterScreenFragment.nodeIDs.add(diaryElement.getEventNodeID());
            }

        }
        else if(diaryElement.getEventType() == 200)
        {
            // A missing group changes no list, but reloadAll still runs.
            Group group = APILocalData.getAPILocalDataReference(getContext()).getGroup(diaryElement.getEventGroupID());
            if(group != null)
            {
                if(group.getCategory() == Defines.CAGroupCategoryNone)
                {
                    if(filterActive)
                    {
                        DiarySelectFilterScreenFragment.groupIDs.remove(Integer.valueOf(diaryElement.getEventGroupID()));
                    }
                    else
                    {
                        DiarySelectFilterScreenFragment.groupIDs.add(diaryElement.getEventGroupID());
                    }

                }
                else
                {
                    if(filterActive)
                    {
                        DiarySelectFilterScreenFragment.smartWidgetIDs.remove(Integer.valueOf(diaryElement.getEventGroupID()));
                    }
                    else
                    {
                        DiarySelectFilterScreenFragment.smartWidgetIDs.add(diaryElement.getEventGroupID());
                    }

                }
            }
        }
        else if(   (diaryElement.getEventType() == 302)
                || (diaryElement.getEventType() == 303)
                )
        {
            if(filterActive)
            {
                DiarySelectFilterScreenFragment.userIDs.remove(Integer.valueOf(diaryElement.getEventUserID()));
            }
            else
            {
                DiarySelectFilterScreenFragment.userIDs.add(diaryElement.getEventUserID());
            }

        }
        else
        {
            // Any other event type is stored as a system event type.
            if(filterActive)
            {
                DiarySelectFilterScreenFragment.systemEventTypes.remove(Integer.valueOf(diaryElement.getEventType()));
            }
            else
            {
                DiarySelectFilterScreenFragment.systemEventTypes.add(diaryElement.getEventType());
            }

        }

        reloadAll();

        bottomSheetDialog.dismiss();

    }

    /**
     * Cause counterpart of addEventElementToFilter with the same add-or-remove rule. Cause types
     * 50 to 52 go to planIDs or scenarioIDS by plan type, and a missing plan counts as a plan.
     */
    public void addCauseElementToFilter(DiaryElement diaryElement, BottomSheetDialog bottomSheetDialog)
    {
        boolean filterActive = filterActive();

        if(diaryElement.getCauseType() == 1)
        {

            if(filterActive)
            {
                DiarySelectFilterScreenFragment.nodeIDs.remove(Integer.valueOf(diaryElement.getCauseNodeID()));
            }
            else
            {
                DiarySelectFilterScreenFragment.nodeIDs.add(diaryElement.getCauseNodeID());
            }

        }
        else if(Arrays.asList(10, 11, 12).contains(diaryElement.getCauseType()))
        {

            if(filterActive)
            {
                DiarySelectFilterScreenFragment.homeegramIDs.remove(Integer.valueOf(diaryElement.getCauseHomeegramID()));
            }
            else
            {
                DiarySelectFilterScreenFragment.homeegramIDs.add(diaryElement.getCauseHomeegramID());
            }

        }
        else if(Arrays.asList(50, 51, 52).contains(diaryElement.getCauseType()))
        {

            Plan plan = APILocalData.getAPILocalDataReference(getContext()).getPlan(diaryElement.getCausePlanID());
            if(filterActive)
            {
                if(plan == null || plan.getType() < 50)
                {
                    DiarySelectFilterScreenFragment.planIDs.remove(Integer.valueOf(diaryElement.getCausePlanID()));

                }
                else
                {
                    DiarySelectFilterScreenFragment.scenarioIDS.remove(Integer.valueOf(diaryElement.getCausePlanID()));
                }
            }
            else
            {
                if(plan == null || plan.getType() < 50)
                {
                    DiarySelectFilterScreenFragment.planIDs.add(diaryElement.getCausePlanID());

                }
                else
                {
                    DiarySelectFilterScreenFragment.scenarioIDS.add(diaryElement.getCausePlanID());
                }
            }

        }
        else if(diaryElement.getCauseType() == 20)
        {
            Group group = APILocalData.getAPILocalDataReference(getContext()).getGroup(diaryElement.getCauseGroupID());
            if(group != null)
            {
                if(group.getCategory() == Defines.CAGroupCategoryNone)
                {
                    if(filterActive)
                    {
                        DiarySelectFilterScreenFragment.groupIDs.remove(Integer.valueOf(diaryElement.getCauseGroupID()));
                    }
                    else
                    {
                        DiarySelectFilterScreenFragment.groupIDs.add(diaryElement.getCauseGroupID());
                    }

                }
                else
                {
                    if(filterActive)
                    {
                        DiarySelectFilterScreenFragment.smartWidgetIDs.remove(Integer.valueOf(diaryElement.getCauseGroupID()));
                    }
                    else
                    {
                        DiarySelectFilterScreenFragment.smartWidgetIDs.add(diaryElement.getCauseGroupID());
                    }


                }
            }


        }
        else if(diaryElement.getCauseType() == 40)
        {

            if(filterActive)
            {
                DiarySelectFilterScreenFragment.userIDs.remove(Integer.valueOf(diaryElement.getCauseUserID()));
            }
            else
            {
                DiarySelectFilterScreenFragment.userIDs.add(diaryElement.getCauseUserID());
            }

        }
        else
        {

            if(filterActive)
            {
                DiarySelectFilterScreenFragment.systemEventTypes.remove(Integer.valueOf(diaryElement.getCauseType()));
            }
            else
            {
                // Unmatched cause types go into systemEventTypes, the list that showElement also
                // checks against event types.
                DiarySelectFilterScreenFragment.systemEventTypes.add(diaryElement.getCauseType());
            }

        }

        // reloadAll runs before the sheet is dismissed.
        reloadAll();

        bottomSheetDialog.dismiss();

    }


}
