/*
 * Shows the live power flow of the energy manager node as two sides of paths: produced power (PV,
 * battery output, grid output) and consumed power (load, battery input, grid input). Each side has
 * a text value and a DrawView whose factor is that reading's share of its side's total.
 * onActivityCreated binds the views and reads the attributes from local data, then sets presence
 * flags, path colour, texts, icon alpha and factors, in that order. A websocket broadcast receiver
 * swaps in changed attributes and rebuilds the path views. A slide-up detail panel splits the load
 * into consumption reported by other nodes and the unexplained remainder, and lists those nodes
 * sorted by usage.
 */
package com.torvevan.homee.smartphone.fragments.EnergyManagement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.adapter.NodesListAdapter;
import com.torvevan.homee.smartphone.helperclasses.DashboardManager;
import com.torvevan.homee.smartphone.helperclasses.DrawView;
import com.torvevan.homee.smartphone.helperclasses.IconManager;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

//Fragment to display the current energy flow
public class EnergyFlow extends Fragment {

    //DrawViews and textviews
    private TextView producedPVEnergyTextValue;
    /**
     * Each DrawView path is sized through setFactor as a fraction of its side's total. The
     * invalidate methods swap these fields for newly created views, so any code that holds a path
     * must read the field again after a rebuild.
     */
    private DrawView pvProducedEnergyPath;
    private TextView producedGridEngeryTextValue;
    private DrawView gridProducedEnergyPath;
    private TextView outputBatteryTextValue;
    private DrawView batteryOutputPath;
    private TextView consumedPowerLoadTextValue;
    private DrawView powerLoadInputPath;
    private TextView inputBatteryTextValue;
    private DrawView batteryInputPath;
    private TextView inputGridTextValue;
    private DrawView gridInputPath;
    private TextView powerLoadDetailTextValue;
    private DrawView powerLoadDetailView;
    /**
     * The detail panel splits the load into two parts: the sum of nonzero current-use readings
     * from other nodes, and whatever of the load those readings do not cover.
     */
    private TextView knownConsumerTextValue;
    private TextView unknownConsumerTextValue;
    private DrawView knownConsumer;
    private DrawView unknownConsumer;
    /**
     * Container of the node list in the detail panel. It is shown only when at least one other
     * node reports nonzero current use.
     */
    private LinearLayout adapterLayout;

    private LinearLayout pvPathLayout;

    //ImageViews
    private ImageView batteryOutputIcon;
    /**
     * These icons are dimmed or fully opaque in setAlphaForIcons, depending on whether the
     * matching attribute was found.
     */
    private ImageView gridOutputIcon;
    private ImageView gridInputIcon;
    private ImageView batteryInputIcon;

    //weather image
    private ImageView weatherIcon;

    //Detailview
    private Button moreInfos;
    private Button hideInfos;
    /**
     * Two states: the overview paths (normalView) and the detail panel in detailViewScroll.
     */
    private RelativeLayout detailView;
    /**
     * The visibility of this scroll view is the switch that every update path checks. While it is
     * VISIBLE, onResume skips the overview rebuild and the receiver rebuilds only the detail
     * DrawViews.
     */
    private ScrollView detailViewScroll;
    private RelativeLayout normalView;

    //Adapter to display node
    public RecyclerView mRecyclerView;
    public RecyclerView.Adapter mAdapter;
    public RecyclerView.LayoutManager mLayoutManager;
    /**
     * A fresh list from energyNodes(), sorted in place for the adapter. Sorting it does not
     * reorder the node list held by local data.
     */
    private ArrayList<Node> recyclerviewNodes;

    //root view of the fragment
    View rootview;

    //nodes
    private Node energyManagerNode;
    /**
     * The homee node carries the weather attribute that picks the producer-side sun icon.
     */
    private Node homeeNode;

    //powerattributes
    private Attribute powerPV;
    /**
     * Each attribute starts as a lookup on the energy manager node and may later be replaced by an
     * Attribute parsed from a websocket message. A null attribute means the reading is absent, and
     * the matching views are dimmed or hidden.
     */
    private Attribute powerOutputGrid;
    private Attribute powerInputGrid;
    private Attribute powerOutputBattery;
    private Attribute powerInputBattery;
    private Attribute powerBatteryLevel;
    private Attribute powerLoad;

    /**
     * Refilled by loadDetailView each time the detail panel is built.
     */
    private ArrayList<Attribute> currentEnergyUse = new ArrayList<>();
    /**
     * Both lists are recreated before checkForKnownUsers runs. That method only appends, so
     * without the reset a second build would count each consumer twice.
     */
    private ArrayList<Attribute> allKnownConsumers = new ArrayList<>();
    private ArrayList<Attribute> allUnknownConsumers = new ArrayList<>();

    /**
     * Presence flags derived from the attribute fields by checkForAttributes. Most reads of an
     * attribute's value are guarded by its flag rather than by a null check.
     */
    private boolean isPVAttribute;
    private boolean isGridOutputAttribute;
    private boolean isGridInputAttribute;
    private boolean isBatteryOutputAttribute;
    private boolean isInputBatteryAttribute;
    private boolean isPowerBatteryLevel;
    private boolean isPowerLoadAttribute;
    private boolean updateDetailView;

    /**
     * True when checkForKnownUsers found at least one nonzero consumer reading; decides whether
     * the node list is shown.
     */
    private boolean isKnownConsumer;

    /**
     * Path and text colour picked by getColorForPaths. setTexts and loadDetailView read this
     * field, so getColorForPaths must run before them.
     */
    private int styleColor;
    /**
     * True only when both battery output and battery input attributes exist. Set only in
     * checkForAttributes, and never reset to false there.
     */
    private boolean hasBattery = false;
    /**
     * True on SDK level 16 or higher.
     */
    private boolean isMin16API = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_energymanagement_energyflow, container, false);
        // Kept so that getLayouts and the rebuild methods can look up views by id later.
        rootview = v;
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Order matters here. Views must be bound before anything touches them, and attributes
        // must be read and flagged before the colour, text, alpha and factor steps, which all read
        // those flags.
        super.onActivityCreated(savedInstanceState);

        //view einbindung
        getLayouts();

        //API Level 16 check
        checkAPILevel();

        //Websocket BroadcastReceiver
        getActivity().registerReceiver(notificationsFromWebsocketsBroadcastReseiver,
                new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));

        //more infos button
        moreInfos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //lade layout
                detailViewScroll.setVisibility(View.VISIBLE);
                // The panel is made visible before the slide animation starts, so the animation
                // runs on a shown view.
                detailViewScroll.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_up));

                // The detail content is recomputed on every open from the current attribute and
                // node values.
                loadDetailView();
            }
        });

        //hide infos button
        hideInfos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The slide-down animation is started before the panel is hidden, so the hide
                // takes effect as the animation begins.
                detailViewScroll.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_down));
                detailViewScroll.setVisibility(View.INVISIBLE);
            }
        });

        //get nodes from local data
        energyManagerNode = DashboardManager.getEnergyManagerNode(APILocalData.getAPILocalDataReference(getContext()).getNodes());
        // The energy manager node is picked from all local nodes by DashboardManager; the homee
        // node comes directly from local data.
        homeeNode = APILocalData.getAPILocalDataReference(getContext()).getHomeeNode();

        //attributes feststellen
        try{
            // All seven lookups share one try block. If one lookup throws, it and every later
            // lookup leave their field null, and those readings are treated as absent.
            powerPV = Functions.getSpecialAttribute(energyManagerNode,266); //producer
            powerOutputGrid = Functions.getSpecialAttribute(energyManagerNode,264); //producer
            powerInputGrid = Functions.getSpecialAttribute(energyManagerNode,265); //consumer
            powerOutputBattery = Functions.getSpecialAttribute(energyManagerNode,268); //producer
            powerInputBattery = Functions.getSpecialAttribute(energyManagerNode,269); //consumer
            powerBatteryLevel = Functions.getSpecialAttribute(energyManagerNode,273);
            powerLoad = Functions.getSpecialAttribute(energyManagerNode,267); //consumer
        }catch(Exception ex){
            ex.printStackTrace();
        }

        // Derives the presence flags and hasBattery from the attributes just read. Every step
        // below depends on them.
        checkForAttributes();

        //check weather icon
        if(homeeNode!=null){
            // Without a homee node the weather icon keeps its layout background.
            setWeatherIcon(homeeNode);
        }

        //set the color for the paths
        getColorForPaths();

        //set the texts in the views
        setTexts();

        //set the alpha for the icons
        setAlphaForIcons();

        //set the layout size for the consumed/produced energy paths
        setLayoutSizeForProducedEnergy();

        // The produced and consumed factors are computed independently, each against its own
        // side's total.
        setLayoutSizeForConsumedEnergy();
    }

    /**
     * Sets isMin16API from the running platform's SDK level: levels below 16 give false, all
     * others true.
     */
    public void checkAPILevel(){
        if (Build.VERSION.SDK_INT < 16) {
            isMin16API = false;
        }else{
            isMin16API = true;
        }
    }

    /**
     * Binds every view field from rootview. It must run after onCreateView has stored rootview and
     * before any method that reads these fields.
     */
    private void getLayouts(){
        //textviews
        moreInfos = (Button) rootview.findViewById(R.id.energymanagement_energyflow_show_user_house_text);
        hideInfos = (Button) rootview.findViewById(R.id.energymanagement_energyflow_usage_house_text);
        detailView = (RelativeLayout) rootview.findViewById(R.id.energymanagement_energyflow_detail_layout);
        normalView = (RelativeLayout) rootview.findViewById(R.id.energymanagement_energyflow_overview_layout);
        detailViewScroll = (ScrollView) rootview.findViewById(R.id.energymanagement_energyflow_detail_scrollview);
        // The id spelling differs from the other ids and must match the layout resource exactly.
        adapterLayout = (LinearLayout) rootview.findViewById(R.id.energymanagment_energyflow_known_consumer_adapter_layout);

        producedPVEnergyTextValue = (TextView) rootview.findViewById(R.id.energymanagement_energyflow_produced_energy_pv_value);
        outputBatteryTextValue = (TextView) rootview.findViewById(R.id.energymanagement_energyflow_produced_energy_battery_value);
        producedGridEngeryTextValue = (TextView) rootview.findViewById(R.id.energymanagement_energyflow_produced_energy_grid_value);

        pvProducedEnergyPath = (DrawView) rootview.findViewById(R.id.energymanagement_energyflow_produced_energy_pv_path);
        batteryOutputPath = (DrawView) rootview.findViewById(R.id.energymanagement_energyflow_produced_energy_battery_path);
        gridProducedEnergyPath = (DrawView) rootview.findViewById(R.id.energymanagement_energyflow_produced_energy_grid_path);

        consumedPowerLoadTextValue = (TextView) rootview.findViewById(R.id.energymanagement_energyflow_used_energy_house_value);
        inputBatteryTextValue = (TextView) rootview.findViewById(R.id.energymanagement_energyflow_used_energy_battery_value);
        inputGridTextValue = (TextView) rootview.findViewById(R.id.energymanagement_energyflow_used_energy_grid_value);

        powerLoadInputPath = (DrawView) rootview.findViewById(R.id.energymanagement_energyflow_used_energy_house_path);
        batteryInputPath = (DrawView) rootview.findViewById(R.id.energymanagement_energyflow_used_energy_battery_path);
        gridInputPath = (DrawView) rootview.findViewById(R.id.energymanagement_energyflow_used_energy_grid_path);

        powerLoadDetailView = (DrawView) rootview.findViewById(R.id.energymanagement_energyflow_used_energy_powerload_path);
        knownConsumer = (DrawView) rootview.findViewById(R.id.energymanagement_energyflow_used_energy_known_user_path);
        unknownConsumer = (DrawView) rootview.findViewById(R.id.energymanagement_energyflow_used_energy_unknown_user_path);

        powerLoadDetailTextValue = (TextView) rootview.findViewById(R.id.energymanagement_energyflow_detail_powerload_textview);
        knownConsumerTextValue = (TextView) rootview.findViewById(R.id.energymanagement_energyflow_detail_known_consumer_textview);
        unknownConsumerTextValue = (TextView) rootview.findViewById(R.id.energymanagement_energyflow_detail_unknown_consumer_textview);

        //imageviews
        batteryOutputIcon = (ImageView) rootview.findViewById(R.id.energymanagement_energyflow_producer_battery_imageview);
        gridOutputIcon = (ImageView) rootview.findViewById(R.id.energymanagement_energyflow_producer_pole_imageview);
        gridInputIcon = (ImageView) rootview.findViewById(R.id.energymanagement_energyflow_usage_pole_imageview);

        //weather icon
        weatherIcon = (ImageView) rootview.findViewById(R.id.energymanagement_energyflow_producer_sun_imageview);

        //adapter
        mRecyclerView = (RecyclerView)rootview.findViewById(R.id.my_recycler_view);

        // Bound here, but the PV path itself is placed through its relative layout in
        // invalidateProducedEngeryDrawViews.
        pvPathLayout = (LinearLayout) rootview.findViewById(R.id.energymanagement_energyflow_produced_energy_pv_path_layout);
    }

    /**
     * Alpha 50 dims an icon whose attribute is missing; 255 makes it fully opaque. The house icon
     * is looked up by id here because it has no field.
     */
    private void setAlphaForIcons(){
        if(powerOutputGrid==null){
            // The background drawable's alpha is changed in place, not replaced.
            gridOutputIcon.getBackground().setAlpha(50);
        }else{
            gridOutputIcon.getBackground().setAlpha(255);
        }
        if(powerInputGrid==null){
            gridInputIcon.getBackground().setAlpha(50);
        }else{
            gridInputIcon.getBackground().setAlpha(255);
        }
        if(powerLoad==null){
            rootview.findViewById(R.id.energymanagement_energyflow_usage_house_imageview).getBackground().setAlpha(50);
        }else{
            rootview.findViewById(R.id.energymanagement_energyflow_usage_house_imageview).getBackground().setAlpha(255);
        }

        //batterie
        Drawable dw = getResources().getDrawable(R.drawable.battery);
        // The battery icon gets a drawable loaded here, so its look comes from R.drawable.battery
        // rather than from the layout.
        if(hasBattery){
            dw.setAlpha(255);
            batteryOutputIcon.setBackground(dw);
        }else{
            dw.setAlpha(50);
            batteryOutputIcon.setBackground(dw);
        }
    }

    /**
     * Flags are only ever set to true here. An attribute that becomes null later keeps its flag,
     * and callers then read the null field guarded by that flag.
     */
    private void checkForAttributes(){
        if(powerPV!=null)
        {
            isPVAttribute = true;
        }
        if(powerOutputGrid!=null)
        {
            isGridOutputAttribute = true;
        }
        if(powerInputGrid!=null)
        {
            isGridInputAttribute = true;
        }
        if(powerLoad!=null)
        {
            isPowerLoadAttribute = true;
        }
        if(powerOutputBattery!=null)
        {
            isBatteryOutputAttribute = true;
        }
        if(powerInputBattery!=null)
        {
            isInputBatteryAttribute = true;
        }
        if(powerBatteryLevel!=null)
        {
            isPowerBatteryLevel = true;
        }
        // A battery counts only when both directions are present; one direction alone leaves
        // hasBattery false and dims the battery views.
        if(isBatteryOutputAttribute&&isInputBatteryAttribute)
        {
            hasBattery = true;
        }
    }

    /**
     * Reads the homee node's weather attribute, maps its value to a drawable name through
     * IconManager, and uses that as the icon background.
     */
    public void setWeatherIcon(Node homeeNode) {

        final Attribute weatherAttribute = Functions.getSpecialAttribute(homeeNode, 243);

        if (weatherAttribute != null) {
            // The float value is cut to int before mapping, so a value such as 3.7 maps the same
            // as 3.
            String weatherIcon = IconManager.getWeatherIconStringForEnergyManagement((int) weatherAttribute.getCurrentValue());

            // getIdentifier returns 0 when no drawable has that name, and setBackgroundResource(0)
            // then clears the background.
            int resID = getResources().getIdentifier(weatherIcon, "drawable", getActivity().getPackageName());

            this.weatherIcon.setBackgroundResource(resID);
        }
    }

    /**
     * Sums the present producer readings and sets each path's factor to its share. Example: PV
     * 3000, battery 1000, grid 0 gives total 4000 and factors 0.75, 0.25 and 0. If all readings
     * are 0, the float division 0/0 gives NaN, which is passed on as it is.
     */
    private void setLayoutSizeForProducedEnergy(){

        float total = 0.0f;

        if(isPVAttribute) total+= powerPV.getCurrentValue();
        if(isBatteryOutputAttribute) total+= powerOutputBattery.getCurrentValue();
        if(isGridOutputAttribute) total+= powerOutputGrid.getCurrentValue();

        // The PV factor is set whenever PV exists, whether or not a battery is present.
        if(isPVAttribute) pvProducedEnergyPath.setFactor((powerPV.getCurrentValue()/total));

        // Without a battery, the battery and grid factors are not set here, although grid output
        // still counts in the total.
        if(hasBattery){
            if(isBatteryOutputAttribute) batteryOutputPath.setFactor(powerOutputBattery.getCurrentValue()/total);
            if(isGridOutputAttribute) gridProducedEnergyPath.setFactor(powerOutputGrid.getCurrentValue()/total);
        }
    }

    /**
     * Same scheme for the consumed side. Example: load 1800, battery input 0, grid input 200 gives
     * total 2000 and factors 0.9, 0 and 0.1.
     */
    private void setLayoutSizeForConsumedEnergy(){

        float total = 0.0f;

        if(isPowerLoadAttribute) total+= powerLoad.getCurrentValue();
        if(isInputBatteryAttribute) total+= powerInputBattery.getCurrentValue();
        if(isGridInputAttribute) total+= powerInputGrid.getCurrentValue();

        // As on the produced side, only the load factor is set without a battery.
        if(isPowerLoadAttribute) powerLoadInputPath.setFactor((powerLoad.getCurrentValue()/total));
        if(hasBattery){
            if(isInputBatteryAttribute) batteryInputPath.setFactor(powerInputBattery.getCurrentValue()/total);
            if(isGridInputAttribute) gridInputPath.setFactor(powerInputGrid.getCurrentValue()/total);
        }
    }

    /**
     * Writes each reading, rounded to whole units, into its text view. A zero reading shows an
     * empty text in the dimmed colour; a positive reading uses styleColor.
     */
    private void setTexts(){
        // The unit of the PV attribute is used for every reading. Without PV the unit is an empty
        // string.
        String powerUnit = "";
        if(powerPV!=null){
            powerUnit = powerPV.getUnit();
        }

        // This local shadows the styleColor field and serves only as the base for the dimmed
        // colour. Normal texts use this.styleColor.
        int styleColor = Color.parseColor("#3A3A3A");
        // The same grey with alpha 60 out of 255, used for zero or absent readings.
        int dimmedColor = ColorUtils.setAlphaComponent(styleColor, 60);

        //PV
        if(isPVAttribute&& powerPV.getCurrentValue()>0f) {
            // Functions.round to 0 places, then an int cast. Example: 1234.6 becomes 1235 when
            // round goes to the nearest whole number, and the text reads "1235" followed by the
            // unit.
            producedPVEnergyTextValue.setText((int)Functions.round(powerPV.getCurrentValue(),0) + " " + powerUnit);
            producedPVEnergyTextValue.setTextColor(this.styleColor);
        }else if(isPVAttribute && powerPV.getCurrentValue()==0f){
            producedPVEnergyTextValue.setText("");
            producedPVEnergyTextValue.setTextColor(dimmedColor);
        }

        //Outputbattery
        if(hasBattery) {
            // With a battery, a zero output shows empty text in styleColor rather than the dimmed
            // colour.
            if (powerOutputBattery.getCurrentValue() > 0f) {
                outputBatteryTextValue.setText((int) Functions.round(powerOutputBattery.getCurrentValue(), 0) + " " + powerUnit);
                outputBatteryTextValue.setTextColor(this.styleColor);
            } else {
                outputBatteryTextValue.setText("");
                // Unlike the other zero cases, the colour stays at styleColor here.
                outputBatteryTextValue.setTextColor(this.styleColor);
            }
        }else{
            outputBatteryTextValue.setText("");
            outputBatteryTextValue.setTextColor(dimmedColor);
        }

        //Production Grid
        if(isGridOutputAttribute&&powerOutputGrid.getCurrentValue()>0f) {
            producedGridEngeryTextValue.setText((int)Functions.round(powerOutputGrid.getCurrentValue(),0) + " " + powerUnit);
            producedGridEngeryTextValue.setTextColor(this.styleColor);
        }else if(isGridOutputAttribute&&powerOutputGrid.getCurrentValue()==0f){
            producedGridEngeryTextValue.setText("");
            producedGridEngeryTextValue.setTextColor(dimmedColor);
        }

        //consumed Power Load
        if(isPowerLoadAttribute && powerLoad.getCurrentValue()>0f) {
            consumedPowerLoadTextValue.setText((int) Functions.round(powerLoad.getCurrentValue(), 0) + " " + powerUnit);
            consumedPowerLoadTextValue.setTextColor(this.styleColor);
        }else if(isPowerLoadAttribute && powerLoad.getCurrentValue()==0f){
            consumedPowerLoadTextValue.setText("");
            consumedPowerLoadTextValue.setTextColor(dimmedColor);
        }

        //input battery
        if(hasBattery) {
            if (powerInputBattery.getCurrentValue() > 0f) {
                inputBatteryTextValue.setText((int) Functions.round(powerInputBattery.getCurrentValue(), 0) + " " + powerUnit);
                inputBatteryTextValue.setTextColor(this.styleColor);
            } else {
                inputBatteryTextValue.setText("");
                inputBatteryTextValue.setTextColor(this.styleColor);
            }
        }else{
            inputBatteryTextValue.setText("");
            inputBatteryTextValue.setTextColor(dimmedColor);
        }


        //input Grid
        if(isGridInputAttribute&&powerInputGrid.getCurrentValue()>0f) {
            inputGridTextValue.setText((int) Functions.round(powerInputGrid.getCurrentValue(), 0) + " " + powerUnit);
            inputGridTextValue.setTextColor(this.styleColor);
        }else if(isGridInputAttribute&&powerInputGrid.getCurrentValue()==0f){
            inputGridTextValue.setText("");
            inputGridTextValue.setTextColor(dimmedColor);
        }

    }

    /**
     * Picks one colour for all paths, in order of priority. Grid output above 0 wins first;
     * otherwise grid input or battery input above 0; otherwise the third colour. Example: grid
     * output 500 and grid input 200 give the first colour.
     */
    private void getColorForPaths(){

        // A null check is used here instead of the flags, so this method also works before
        // checkForAttributes has run.
        if(powerOutputGrid!=null&&powerOutputGrid.getCurrentValue()>0){
            //set color orange
            styleColor = Color.parseColor("#FFC663");
        }else if((powerInputGrid!=null&&powerInputGrid.getCurrentValue()>0)||(powerInputBattery!=null&&powerInputBattery.getCurrentValue()>0)){
            //set color green
            styleColor = Color.parseColor("#B2CB63");
        }else{
            styleColor = Color.parseColor("#45B2D3");
        }
        // Also stores the colour in the field that setTexts and loadDetailView read afterwards.
        setPathColor(styleColor);
    }

    /**
     * Hides paths whose reading is zero or absent and colours the rest. Paths are only hidden here
     * and never made visible again. The invalidate methods bring a path back by swapping in a new
     * DrawView, which starts visible.
     */
    private void setPathColor(int color){

        // Both a zero reading and a missing attribute hide the PV path; only a present, nonzero
        // reading gets the colour.
        if(isPVAttribute && powerPV.getCurrentValue()==0f){
            pvProducedEnergyPath.setVisibility(View.INVISIBLE);
        }else if(!isPVAttribute){
            pvProducedEnergyPath.setVisibility(View.INVISIBLE);
        }else{
            pvProducedEnergyPath.setPathColor(color);
        }

        // Without a battery, both battery paths are hidden whatever their values. With one, only
        // an exact 0 hides them.
        if(hasBattery) {
            if (isBatteryOutputAttribute && powerOutputBattery.getCurrentValue() == 0f) {
                batteryOutputPath.setVisibility(View.INVISIBLE);
            } else {
                batteryOutputPath.setPathColor(color);
            }
        }else{
            batteryOutputPath.setVisibility(View.INVISIBLE);
        }

        if(isGridOutputAttribute && powerOutputGrid.getCurrentValue()==0f){
            gridProducedEnergyPath.setVisibility(View.INVISIBLE);
        }else if(!isGridOutputAttribute){
            gridProducedEnergyPath.setVisibility(View.INVISIBLE);
        }else{
            gridProducedEnergyPath.setPathColor(color);
        }

        // For the load path, both its flag and the field itself are checked before reading the
        // value.
        if(isPowerLoadAttribute && powerLoad!=null && powerLoad.getCurrentValue()==0f){
            powerLoadInputPath.setVisibility(View.INVISIBLE);
        }else if(!isPowerLoadAttribute){
            powerLoadInputPath.setVisibility(View.INVISIBLE);
        }else{
            powerLoadInputPath.setPathColor(color);
        }

        if(hasBattery) {
            if (isInputBatteryAttribute && powerInputBattery.getCurrentValue() == 0f) {
                batteryInputPath.setVisibility(View.INVISIBLE);
            } else {
                batteryInputPath.setPathColor(color);
            }
        }else{
            batteryInputPath.setVisibility(View.INVISIBLE);
        }

        if(isGridInputAttribute && powerInputGrid.getCurrentValue()==0f){
            gridInputPath.setVisibility(View.INVISIBLE);
        }else if(!isGridInputAttribute){
            gridInputPath.setVisibility(View.INVISIBLE);
        }else{
            gridInputPath.setPathColor(color);
        }
    }

    /**
     * Builds the detail panel. It shows the load path and text, then splits the load into known
     * consumers (other nodes' nonzero current use) and the remainder, and shows the node list if
     * any known consumer exists.
     */
    private void loadDetailView(){

        //get current energy use
        currentEnergyUse = getAllCurrentEnergyUseAttributes();

        float powerLoadValue;
        //set text for powerload view
        String powerSymbole="";

        // Without a load reading the house icon is dimmed and the load path removed from layout.
        // powerSymbole then stays empty for the texts below.
        if(isPowerLoadAttribute && powerLoad!=null){

            powerSymbole = powerLoad.getUnit();
            powerLoadValue = powerLoad.getCurrentValue();
            float x = 0f;
            x+= powerLoadValue;

            // x equals the load value, so the factor is value/value: 1 for any nonzero load, and
            // NaN for a load of exactly 0.
            float factorPowerload = (powerLoad.getCurrentValue() / x);
            powerLoadDetailView.setFactor(factorPowerload);

            powerLoadDetailView.setPathColor(this.styleColor);

            powerLoadDetailTextValue.setText((int) Functions.round(powerLoad.getCurrentValue(), 0) + " " + powerSymbole);
            powerLoadDetailTextValue.setTextColor(this.styleColor);

        }else{

            //set no powerload power <=> invisible house
            ImageView imageView = (ImageView) rootview.findViewById(R.id.energymanagement_energyflow_detail_view_house_imageview);
            imageView.getBackground().setAlpha(50);
            // GONE, not INVISIBLE, so the path also gives up its space in the layout.
            powerLoadDetailView.setVisibility(View.GONE);

        }


        float summe = 0f;
        // Reset before checkForKnownUsers, which appends to both lists.
        allKnownConsumers = new ArrayList<>();
        allUnknownConsumers = new ArrayList<>();

        //get all current users
        isKnownConsumer = checkForKnownUsers(currentEnergyUse);

        //sum up the current usage of all known consumers
        if(allKnownConsumers.size()!=0){
            // Only nonzero readings are in this list already, so the zero check skips nothing
            // extra.
            for(Attribute a : allKnownConsumers){
                if(a.getCurrentValue()!=0f){
                    summe+=a.getCurrentValue();
                }
            }
            float knownConsumerFactor;
            if(powerLoad!=null){
                // Known share of the load. Example: load 2000 with consumers at 300 and 500 gives
                // summe 800 and factor 0.4. Without a load attribute the known path gets the full
                // factor 1.0.
                knownConsumerFactor = summe/powerLoad.getCurrentValue();
            }else{
                knownConsumerFactor = 1.0f;
            }
            knownConsumer.setFactor(knownConsumerFactor);
            knownConsumer.setPathColor(this.styleColor);
            // Math.round on a float returns an int, so the sum shows without decimals.
            knownConsumerTextValue.setText(Math.round(summe) + " " + powerSymbole);
            knownConsumerTextValue.setTextColor(this.styleColor);
        }else{
            knownConsumer.setVisibility(View.INVISIBLE);
        }

        // The unknown part is the load minus the known sum. For the example above: 2000 - 800 =
        // 1200, factor 0.6. VISIBLE is set because an earlier build may have hidden this view.
        if(powerLoad!=null) {
            float unknownConsumer = 0.0f;
            unknownConsumer = powerLoad.getCurrentValue() - summe;
            this.unknownConsumer.setVisibility(View.VISIBLE);
            // This factor and the known factor add up to 1 whenever a load is present.
            float unknownConsumerFactor = unknownConsumer/powerLoad.getCurrentValue();
            this.unknownConsumer.setFactor(unknownConsumerFactor);
            this.unknownConsumer.setPathColor(this.styleColor);
            unknownConsumerTextValue.setText(Math.round(unknownConsumer) + " " + powerSymbole);
            unknownConsumerTextValue.setTextColor(this.styleColor);
        }else {
            this.unknownConsumer.setVisibility(View.GONE);
            // Without a load, the unknown text is fixed to this literal rather than built from a
            // unit.
            unknownConsumerTextValue.setText("0 W");
        }

        // isKnownConsumer is true exactly when allKnownConsumers is non-empty, so the list shows
        // only when the known path does.
        if(isKnownConsumer) {
            adapterLayout.setVisibility(View.VISIBLE);
            setAdapter();
        } else {
            adapterLayout.setVisibility(View.GONE);
        }
    }

    //rebuilt detail view
    public void invalidateDetailDrawViews(){

        //powerload
        RelativeLayout layout1 = (RelativeLayout) rootview.findViewById(R.id.energymanagement_energyflow_detail_powerload_drawview);
        //remove path for powerview
        ViewGroup parent1 = (ViewGroup)powerLoadDetailView.getParent();
        // The old path is removed from whatever parent it has, and the new one is added to the
        // container found by id. The field is reassigned so loadDetailView configures the new
        // view.
        parent1.removeView(powerLoadDetailView);
        //create new normaldrawview
        DrawView newPowerLoadDrawView = new DrawView(getActivity());
        // A new DrawView starts visible, which undoes any earlier INVISIBLE or GONE set by
        // loadDetailView.
        powerLoadDetailView = newPowerLoadDrawView;
        //add new view
        layout1.addView(newPowerLoadDrawView);


        //KNOWN CONSUMER

        RelativeLayout layout2 = (RelativeLayout) rootview.findViewById(R.id.energymanagement_energyflow_used_energy_known_user_path_layout);
        //remove path
        ViewGroup parent2 = (ViewGroup)knownConsumer.getParent();
        parent2.removeView(knownConsumer);
        //create new DrawView
        DrawView newKnownUserDrawView = new DrawView(getActivity());
        knownConsumer = newKnownUserDrawView;
        //add new view
        layout2.addView(newKnownUserDrawView);


        //UNKNOWN CONSUMER
        RelativeLayout layout3 = (RelativeLayout) rootview.findViewById(R.id.energymanagement_energyflow_used_energy_unknown_user_path_layout);
        //remove path
        ViewGroup parent3 = (ViewGroup)unknownConsumer.getParent();
        parent3.removeView(unknownConsumer);
        //create new DrawViw
        DrawView newUnknownConsumerDrawView = new DrawView(getActivity());
        unknownConsumer = newUnknownConsumerDrawView;
        //add new view
        layout3.addView(newUnknownConsumerDrawView);


        // Redraws the panel contents into the three new views with the current values.
        loadDetailView();

    }

    /**
     * Collects every current-energy-use attribute from the nodes that energyNodes() selects. The
     * result feeds the known and unknown consumer split.
     */
    private ArrayList<Attribute> getAllCurrentEnergyUseAttributes(){

        ArrayList<Attribute> currentUsageAttributes = new ArrayList<>();

        ArrayList<Node> energyNodes = energyNodes();
        ArrayList<Attribute> allAttributes = new ArrayList<>();

        // Null nodes are skipped; each remaining node contributes all of its attributes before the
        // type filter below.
        for(Node energyNode : energyNodes){
            if(energyNode != null){
                allAttributes.addAll(energyNode.getAttributes());
            }
        }

        // Only attributes of the current-energy-use type are kept, so a node may contribute more
        // than one.
        for(Attribute a : allAttributes){
            if(a.getAttributeType() == Defines.CAAttributeTypeCurrentEnergyUse){
                currentUsageAttributes.add(a);
            }
        }

        return currentUsageAttributes;
    }

    /**
     * Puts every attribute with a nonzero value into allKnownConsumers and every zero one into
     * allUnknownConsumers. Returns whether any went into the known list. The fields must be reset
     * before calling.
     */
    private boolean checkForKnownUsers(ArrayList<Attribute> allConsumerAttribute){

        boolean userInArrayList = false;

        for(Attribute attribute : allConsumerAttribute){
            // A negative reading also counts as known, since only an exact 0 is excluded.
            if(attribute.getCurrentValue()!=0f){
                userInArrayList = true;
                allKnownConsumers.add(attribute);
            }else{
                allUnknownConsumers.add(attribute);
            }
        }

        return userInArrayList;
    }

    /**
     * Sets up the recycler view with a linear layout and default animations, then fills it with
     * energy nodes sorted by their total current use, highest first.
     */
    private void setAdapter(){
        mRecyclerView.setHasFixedSize(false);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Replaced by the result of energyNodes() below; this empty list stays only if that call
        // throws.
        recyclerviewNodes = new ArrayList<>();

        try{
            //get all energy nodes
            recyclerviewNodes = energyNodes();

            //sort by current usage, highest first
            Collections.sort(recyclerviewNodes, new Comparator<Node>() {
                // Sums each node's current-use attributes and compares the sums in reverse.
                // Example: n1 at 100 and n2 at 300 give Float.compare(300, 100) > 0, so n2 sorts
                // first.
                @Override
                public int compare(Node n1, Node n2) {

                    // Null attributes are skipped in both sums, matching the check in energyNodes.
                    float n1Summe = 0.0f;
                    float n2Summe = 0.0f;

                    for (Attribute attribute : n1.getAttributes()) {
                        if (attribute != null) {
                            if(attribute.getAttributeType() == Defines.CAAttributeTypeCurrentEnergyUse){
                                n1Summe += attribute.getCurrentValue();
                            }
                        }
                    }

                    for (Attribute attribute : n2.getAttributes()) {
                        if (attribute != null) {
                            if(attribute.getAttributeType() == Defines.CAAttributeTypeCurrentEnergyUse){
                                n2Summe += attribute.getCurrentValue();
                            }
                        }
                    }

                    // Float.compare also orders NaN sums consistently, which keeps the sort from
                    // failing on such values.
                    return Float.compare(n2Summe, n1Summe);
                }
            });

            // The adapter gets this fragment and its simple class name, plus a null last argument.
            // Any exception from sorting or building the adapter is only printed, which leaves the
            // list as it was.
            mAdapter = new NodesListAdapter(recyclerviewNodes, EnergyFlow.this, this.getClass().getSimpleName(), null);
            mRecyclerView.setAdapter(mAdapter);
        }catch(Exception ex){
            ex.printStackTrace();

        }
    }

    /**
     * Nodes with profile 32 are left out. A node is added once if it has at least one type-3
     * attribute.
     */
    public ArrayList<Node> energyNodes(){

        // Scans all nodes in local data and returns a new list of those that are not energy meters
        // and carry a current-energy-use attribute.
        ArrayList<Node> allNodes = APILocalData.getAPILocalDataReference(getContext()).getNodes();
        ArrayList<Node> energyNodes = new ArrayList<>();

        // Energy meter nodes are skipped entirely, so their readings never count as known
        // consumers.
        for(Node node : allNodes){
            if(node.getProfile()!=Defines.CANodeProfileEnergyMeter){
                for(Attribute attr : node.getAttributes()){
                    if(attr != null){
                        if(attr.getAttributeType() == Defines.CAAttributeTypeCurrentEnergyUse){
                            energyNodes.add(node);
                            // The break stops after the first matching attribute, so a node is
                            // added at most once even with several matching attributes.
                            break;
                        }
                    }
                }
            }
        }

        return energyNodes;
    }

    /**
     * When the fragment returns to the foreground with the overview showing, it recomputes the
     * flags, rebuilds the six paths with fresh factors, and recolours them and the texts. The
     * rebuild must come before getColorForPaths, because colour and visibility are applied to the
     * current DrawView fields and would be lost on views that are then replaced.
     */
    @Override
    public void onResume() {
        super.onResume();

        // With the detail panel open nothing is refreshed here; the panel is rebuilt by the
        // receiver or on the next open.
        if(detailViewScroll.getVisibility() != View.VISIBLE){
            checkForAttributes();

            // These two methods set the factors themselves, so the setLayoutSize methods are not
            // called here.
            invalidateProducedEngeryDrawViews();
            invalidateConsumedEngeryDrawViews();

            //set the color for the paths
            getColorForPaths();

            //set the texts in the views
            setTexts();

        }
    }

    /**
     * Nothing is paused here; the broadcast receiver stays registered until onDestroy.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Pairs with registerReceiver in onActivityCreated. The two must stay matched, because
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        getActivity().unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        super.onDestroy();
    }

    /**
     * Registered without a Handler, so onReceive runs on the main thread and may update views
     * directly.
     */
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {

        // This list is held by the receiver across messages. It is cleared after each attribute
        // change message.
        ArrayList<Attribute> newAttributes = new ArrayList<>();

        // Handles websocket notifications. Only payload messages whose parsed type is 13 are acted
        // on: the attribute is parsed, matched by attribute type to one of the stored readings,
        // and the overview or detail views are redrawn.
        @Override
        public void onReceive(Context context, Intent intent) {

            // Any exception, such as a missing extra, is logged and the message is dropped without
            // changing the views.
            try{
                // Replaced by the parsed attribute in case 13. Other message types leave it
                // unused.
                Attribute changedAttribute = new Attribute();
                if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {
                    // The extras carry a message type string. Only the payload type leads on to
                    // parsing the JSON string stored in the extras.
                    String message_type = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE);

                    if (!TextUtils.isEmpty(message_type)) {
                        if (message_type.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {
                            // The JSON payload string is passed to APICoreCommunication, which
                            // returns the websocket message type as an int.
                            int messageType = APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                            JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();
                            switch (messageType) {
                                //attribute/value change
                                case 13:
                                    // Builds a new Attribute from the JSON. Stored readings are
                                    // swapped for this object, not updated in place.
                                    changedAttribute = jsonObjectBuilder.createAttribute(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                                    // A PV reading replaces the stored attribute whenever its
                                    // value changes, including a drop to 0.
                                    if (changedAttribute.getAttributeType() == Defines.CAAttributeTypePowerPV) {
                                        //pv production
                                        if(powerPV == null || changedAttribute.getCurrentValue() != powerPV.getCurrentValue()) {
                                            powerPV = changedAttribute;
                                        }
                                        // Added to newAttributes whether or not the stored PV
                                        // attribute was replaced. The same holds for grid output
                                        // below.
                                        newAttributes.add(powerPV);
                                    }else if(changedAttribute.getAttributeType() == Defines.CAAttributeTypePowerOutputGrid){
                                        //production
                                        if(powerOutputGrid == null || changedAttribute.getCurrentValue()!=powerOutputGrid.getCurrentValue()){
                                            powerOutputGrid = changedAttribute;
                                        }
                                        newAttributes.add(powerOutputGrid);
                                    }else if(changedAttribute.getAttributeType() == Defines.CAAttributeTypePowerInputGrid){
                                        //powerinput Grid
                                        if(powerInputGrid == null || changedAttribute.getCurrentValue()!=powerInputGrid.getCurrentValue()){
                                            // Grid input is added to newAttributes only when it
                                            // was actually replaced.
                                            powerInputGrid = changedAttribute;
                                            newAttributes.add(powerInputGrid);
                                        }
                                    }else if(changedAttribute.getAttributeType() == Defines.CAAttributeTypePowerOutputBattery){
                                        //battery production
                                        powerOutputBattery = changedAttribute;
                                        // Battery readings are replaced unconditionally, even when
                                        // the value is unchanged.
                                        newAttributes.add(powerOutputBattery);
                                        // Only the flag is set here. hasBattery changes only when
                                        // checkForAttributes runs in the redraw below.
                                        isBatteryOutputAttribute = true;
                                    }else if(changedAttribute.getAttributeType() == Defines.CAAttributeTypePowerInputBattery){
                                        //battery consumer
                                        powerInputBattery = changedAttribute;
                                        newAttributes.add(powerInputBattery);
                                        isInputBatteryAttribute = true;
                                    }else if(changedAttribute.getAttributeType() == Defines.CAAttributeTypeEnergyStorageLevel){
                                        //battery level
                                        powerBatteryLevel = changedAttribute;
                                    }else if(changedAttribute.getAttributeType() == Defines.CAAttributeTypePowerLoad){
                                        //powerload
                                        powerLoad = changedAttribute;
                                        // The battery level attribute above is stored but not
                                        // added to newAttributes; the load is.
                                        newAttributes.add(powerLoad);
                                    }

                                    //normale oder detailview
                                    if(detailViewScroll.getVisibility() != View.VISIBLE){
                                        //Batterie vorhanden oder nicht?
                                        if(hasBattery){
                                            // A redraw happens only once PV, load, grid input and
                                            // grid output are all non-null. Until then, changes
                                            // are stored but nothing is redrawn. Both branches run
                                            // the same steps.
                                            if(powerPV!=null&&powerLoad!=null&&powerInputGrid!=null&&powerOutputGrid!=null) {

                                                // Order: flags first, then new path views, then
                                                // colour and visibility on those views, then texts,
                                                // which read styleColor.
                                                checkForAttributes();
                                                invalidateProducedEngeryDrawViews();
                                                invalidateConsumedEngeryDrawViews();
                                                getColorForPaths();
                                                setTexts();
                                                // Runs after the invalidate methods have set factors
                                                // for every present reading. Here the battery and
                                                // grid factors are set again only with a battery,
                                                // over the same totals.
                                                setLayoutSizeForProducedEnergy();
                                                setLayoutSizeForConsumedEnergy();
                                            }
                                        }else {
                                            if(powerPV!=null&&powerLoad!=null&&powerInputGrid!=null&&powerOutputGrid!=null){
                                                checkForAttributes();
                                                invalidateProducedEngeryDrawViews();
                                                invalidateConsumedEngeryDrawViews();
                                                getColorForPaths();
                                                setTexts();
                                                setLayoutSizeForProducedEnergy();
                                                setLayoutSizeForConsumedEnergy();
                                                // Cleared here, and again after the branch for every
                                                // attribute message.
                                                newAttributes.clear();
                                            }
                                        }
                                    }else{
                                        // With the detail panel open, only the three detail paths
                                        // are rebuilt and refilled; the overview paths keep their
                                        // old state until onResume or a later message.
                                        invalidateDetailDrawViews();
                                    }
                                    // Cleared after each attribute change message, so the list
                                    // never carries entries from one message into the next.
                                    newAttributes.clear();

                                    break;
                            }
                        }
                    }
                }
            }catch (Exception e){
                // Logs the exception under the "DashboardOntileClick" tag.
                Log.e("DashboardOntileClick", "Websocket Broadcast exception", e);
            }
        }
    };

    /**
     * Replaces each present producer path with a new DrawView in its container and sets its factor
     * to its share of the producer total. Example: PV 1500, no battery, grid output 500 gives
     * total 2000, factors 0.75 and 0.25. Unlike setLayoutSizeForProducedEnergy, battery and grid
     * factors are set here without checking hasBattery.
     */
    public void invalidateProducedEngeryDrawViews(){


        //remove draw view
        RelativeLayout produced_pv_layout = (RelativeLayout) rootview.findViewById(R.id.energymanagement_energyflow_produced_energy_pv_path_relative_layout);
        RelativeLayout produced_battery_layout = (RelativeLayout) rootview.findViewById(R.id.energymanagement_energyflow_produced_energy_battery_path_relative_layout);
        RelativeLayout produced_grid_layout = (RelativeLayout) rootview.findViewById(R.id.energymanagement_energyflow_produced_energy_grid_path_relative_layout);

        float total = 0.0f;

        // The total is built in the same pass as the view swap, so it covers exactly the readings
        // whose paths are replaced.
        if(isPVAttribute) {
            total += powerPV.getCurrentValue();
            ViewGroup parent1 = (ViewGroup) pvProducedEnergyPath.getParent();
            // The old view is removed from its actual parent, and the new one is added to the
            // container found by id above.
            parent1.removeView(pvProducedEnergyPath);
            DrawView newPVDrawView = new DrawView(getActivity());
            pvProducedEnergyPath = newPVDrawView;
            // A new DrawView starts visible and uncoloured; setPathColor has to run afterwards to
            // hide or colour it.
            produced_pv_layout.addView(newPVDrawView);
        }
        if(isBatteryOutputAttribute) {
            total += powerOutputBattery.getCurrentValue();
            ViewGroup parent2 = (ViewGroup) batteryOutputPath.getParent();
            parent2.removeView(batteryOutputPath);
            DrawView newBatteryDrawView = new DrawView(getActivity());
            batteryOutputPath = newBatteryDrawView;
            produced_battery_layout.addView(newBatteryDrawView);
        }
        if(isGridOutputAttribute) {
            total += powerOutputGrid.getCurrentValue();
            ViewGroup parent3 = (ViewGroup) gridProducedEnergyPath.getParent();
            parent3.removeView(gridProducedEnergyPath);
            DrawView newGridDrawView = new DrawView(getActivity());
            gridProducedEnergyPath = newGridDrawView;
            produced_grid_layout.addView(newGridDrawView);
        }



        // Factors are set only after the loop above is done, so each divides by the complete
        // total. If all present readings are 0, the result is 0/0 = NaN.
        if(isPVAttribute) pvProducedEnergyPath.setFactor((powerPV.getCurrentValue()/total));
        if(isBatteryOutputAttribute) batteryOutputPath.setFactor(powerOutputBattery.getCurrentValue()/total);
        if(isGridOutputAttribute) gridProducedEnergyPath.setFactor(powerOutputGrid.getCurrentValue()/total);
    }

    /**
     * Same rebuild for the consumed side: load, battery input and grid input. Example: load 1800
     * and grid input 200 give total 2000, factors 0.9 and 0.1.
     */
    public void invalidateConsumedEngeryDrawViews(){


        RelativeLayout used_power_load_layout = (RelativeLayout) rootview.findViewById(R.id.energymanagement_energyflow_used_energy_house_path_relative_layout);
        RelativeLayout used_battery_power_layout = (RelativeLayout) rootview.findViewById(R.id.energymanagement_energyflow_consumed_energy_battery_path_relative_layout);
        RelativeLayout used_grid_power_layout = (RelativeLayout) rootview.findViewById(R.id.energymanagement_energyflow_consumed_energy_grid_path_relative_layout);

        float total = 0.0f;

        // A path whose flag is false is neither replaced nor sized, so it keeps its earlier view
        // and factor.
        if(isPowerLoadAttribute) {
            total += powerLoad.getCurrentValue();
            ViewGroup parent1 = (ViewGroup) powerLoadInputPath.getParent();
            parent1.removeView(powerLoadInputPath);
            DrawView newLoadDrawView = new DrawView(getActivity());
            powerLoadInputPath = newLoadDrawView;
            used_power_load_layout.addView(newLoadDrawView);
        }
        if(isInputBatteryAttribute) {
            total += powerInputBattery.getCurrentValue();
            ViewGroup parent2 = (ViewGroup) batteryInputPath.getParent();
            parent2.removeView(batteryInputPath);
            DrawView newBatteryDrawView = new DrawView(getActivity());
            batteryInputPath = newBatteryDrawView;
            used_battery_power_layout.addView(newBatteryDrawView);
        }
        if(isGridInputAttribute) {
            total += powerInputGrid.getCurrentValue();
            ViewGroup parent3 = (ViewGroup) gridInputPath.getParent();
            parent3.removeView(gridInputPath);
            DrawView newGridDrawView = new DrawView(getActivity());
            gridInputPath = newGridDrawView;
            used_grid_power_layout.addView(newGridDrawView);
        }

        // Each factor divides by the full consumed total computed above, so the present factors
        // add up to 1 whenever the total is nonzero.
        if(isPowerLoadAttribute) powerLoadInputPath.setFactor((powerLoad.getCurrentValue()/total));
        if(isInputBatteryAttribute) batteryInputPath.setFactor(powerInputBattery.getCurrentValue()/total);
        if(isGridInputAttribute) gridInputPath.setFactor(powerInputGrid.getCurrentValue()/total);

    }

}
