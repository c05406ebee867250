/*
 * Shows a searchable, grouped list of devices that can be added, built from product definitions
 * and coloured and enabled by the cubes stored in local settings. onActivityCreated loads the
 * cubes, puts a brain-type cube in front of them, and wires up the header, search field, list,
 * info sheet and barcode button. createDeviceGroups turns each product into a group and each
 * compatible device into a child. Every change to the search text rebuilds all groups, filters the
 * children by name or EAN code into new groups and replaces the adapter. When isBarcode is set and
 * the filter leaves one group holding exactly one match whose first cube type is not 8, nextScreen
 * opens that device's adding screen straight away.
 */
package com.torvevan.homee.smartphone.fragments.Setup;

import android.app.AlertDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.addDevice.DeviceAdapter;
import com.torvevan.homee.smartphone.addDevice.DeviceChild;
import com.torvevan.homee.smartphone.addDevice.DeviceGroup;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeAddNodeAddingProcessFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeSetUsernameAndPasswordFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Setup.homeeAddDeviceInstructionsFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Setup.homeeEanCodeScanFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.shopFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.DashboardManager;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.helperclasses.StringManager;
import com.torvevan.homee.smartphone.helperclasses.homeeSetupManager;
import com.torvevan.homee.smartphone.settings.AppSettingsDependentonFlavour;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Cube;
import com.torvevan.smartphone.library.elements.DeviceListElement;
import com.torvevan.smartphone.library.elements.ProductListElement;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Objects;

import org.json.JSONObject;

/**
 * Fragment that holds the list state between calls: deviceGroups is what the current adapter
 * shows, and cubes decides each device's colour and availability.
 */
public class homeeAddDeviceFragment extends Fragment {

    private View rootView;
    RecyclerView recyclerView;
    /**
     * Replaced by a new list on every rebuild; each new DeviceAdapter gets the list that was
     * current when it was created.
     */
    ArrayList<DeviceGroup> deviceGroups = new ArrayList<>();
    /**
     * Read by getDeviceColor and isDeviceAvailable, so it must be filled before the first call to
     * createDeviceGroups.
     */
    ArrayList<Cube> cubes;
    public DeviceAdapter adapter;
    public SearchView searchView;
    BottomSheetDialog mBottomSheetDialog;
    LinearLayout favoriteLayout;
    /**
     * Set by checkIfAppHasShop and read only when the info sheet is built, to decide whether the
     * sheet shows a shop button.
     */
    boolean hasShop = false;
    /**
     * When true, a search that ends with a single matching device can jump straight to that
     * device's adding screen.
     */
    public boolean isBarcode = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.homee_add_device, container, false);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Looked up before searchView() is wired, because every search toggles this layout's
        // visibility.
        favoriteLayout = (LinearLayout) rootView.findViewById(R.id.add_device_favorite_layout);

        // Cube list from the locally stored settings; every colour and availability check further
        // down reads from it.
        cubes = APILocalData.getAPILocalDataReference(getContext()).getHomeeSettings().getCubes();
        Cube cube = new Cube();
        cube.setType(Defines.CACubeTypeHomeeBrain);
        // Puts a brain-type cube at index 0, so devices listing that type count as available and
        // can take its colour even if no such cube is stored.
        cubes.add(0, cube);
        welcomeText();
        backgroundColor();
        searchView();
        // Must come after cubes is filled, because building the children calls getDeviceColor and
        // isDeviceAvailable, which walk cubes.
        setRecyclerView();
        unavailableInfo();
        // Only sets hasShop; the info sheet reads it later, when the user taps the info area.
        checkIfAppHasShop();
        RelativeLayout barcodeImage = (RelativeLayout) rootView.findViewById(R.id.barcode_scanner_image_layout);
        barcodeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestPermission();
            }
        });

    }
    /**
     * Request code passed with the camera permission request; the answer arrives in the host
     * activity's permission callback, not here.
     */
    private static final int REQUEST_CAMERA_CODE = 125;
    /**
     * Started through the host activity with request code 1, so the scan result is delivered to
     * that activity's onActivityResult and not to this fragment.
     */
    public void startScannerActivity(){
        Intent intent = new Intent(getActivity(), homeeEanCodeScanFragmentActivity.class);
        getActivity().startActivityForResult(intent, 1);
        getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
    }
    /**
     * Opens the scanner at once if camera access is already granted; otherwise it only asks for
     * permission, and nothing starts the scanner from here after the user answers.
     */
    private void requestPermission() {
        try{
            if( ActivityCompat.checkSelfPermission( getContext(), android.Manifest.permission.CAMERA ) != PackageManager.PERMISSION_GRANTED ){
                ActivityCompat.requestPermissions( getActivity(), new String[]{android.Manifest.permission.CAMERA}, REQUEST_CAMERA_CODE );
            } else{
                startScannerActivity();
            }
        }catch (Exception e){e.printStackTrace();}

    }
    /**
     * Dialog used when camera access is refused; the positive button leads to this app's system
     * details page, and the negative button only closes the dialog.
     */
    public void permissionError(String headerError, String textError){
        final AlertDialog.Builder builder = new AlertDialog.Builder( getContext() );
        builder.setTitle(headerError);
        builder.setMessage(textError);
        builder.setInverseBackgroundForced(true);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.SETUP_SCREEN_ENTERUID_ERROR_CAMERAPERMISSION_BUTTON_SETTINGS), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                startActivity(intent);
                // Finishes the host activity after sending the user to settings, so the user comes
                // back to a fresh screen instead of this one.
                Objects.requireNonNull(getActivity()).finish();
            }
        });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.SETUP_SCREEN_ENTERUID_ERROR_CAMERAPERMISSION_BUTTON_CLOSE), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                alertDialog.cancel();
            }
        });
        alertDialog.show();
    }

    private void welcomeText() {
        TextView welcomeTitle = (TextView) rootView.findViewById(R.id.homee_setup_porcess_header_text);
        TextView welcomeSubtitle = (TextView) rootView.findViewById(R.id.homee_setup_porcess_description_text);
        welcomeTitle.setText(getString(R.string.DEVICES_SCREEN_ADDDEVICESELECT_TITLE));
        welcomeSubtitle.setText(getString(R.string.DEVICES_SCREEN_ADDDEVICESELECT_SUBTITLE));
    }

    /**
     * Tints the card background with SRC_ATOP, which paints the grey only where the drawable has
     * pixels and so keeps its shape and rounded edges.
     */
    private void backgroundColor() {
        // background color of connect to wifi view
        int backgroundColor = Color.parseColor("#ECECED");
        LinearLayout view = (LinearLayout) rootView.findViewById(R.id.connect_to_wifi_list_layout);
        Drawable gradientDrawable = getResources().getDrawable(R.drawable.homee_id_screen_background);
        gradientDrawable.setColorFilter(backgroundColor, PorterDuff.Mode.SRC_ATOP);
        view.setBackground(gradientDrawable);
    }

    private void searchView() {
        searchView = (SearchView) rootView.findViewById(R.id.search_view);
        // One scratch list made here and reused for every query; searchArrayList fills it per
        // group and clears it once that group's matches are copied out.
        ArrayList<DeviceChild> arraylist = new ArrayList<>();
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Hides the soft keyboard whenever the query field loses focus.
                if (!hasFocus) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Service.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });
        searchView.setOnQueryTextListener(new android.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the default SearchView handling; filtering
                // already happens on every text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                searchArrayList(s, arraylist);
                return false;
            }
        });
    }

    /**
     * Expands a group only if it is closed, because toggleGroup would close a group that is
     * already open.
     */
    public void expandGroup(int position) {
        if (adapter.isGroupExpanded(position)) {
            return;
        }
        adapter.toggleGroup(position);
    }

    /**
     * Rebuilds the groups from createDeviceGroups and keeps only the matching children; the
     * adapter is recreated rather than updated, so the list is shown fresh for each query.
     */
    private void searchArrayList(String text, ArrayList<DeviceChild> arraylist) {
        DeviceChild SearchedChild = null;
        // An empty query brings back the full list and the favorites, with every group in its
        // default state.
        if (text.length() == 0) {
            favoriteLayout.setVisibility(View.VISIBLE);
            deviceGroups.clear();
            deviceGroups = createDeviceGroups();
            recyclerView.setAdapter(null);
            adapter = new DeviceAdapter(deviceGroups,getContext(),getActivity());
            recyclerView.setAdapter(adapter);
        } else {
            // The full list is rebuilt before every filtering, so each query starts from all
            // groups. Only an empty query restores the favorites.
            deviceGroups = createDeviceGroups();
            favoriteLayout.setVisibility(View.GONE);
            ArrayList<DeviceGroup> TEMPDeviceGroups = new ArrayList<DeviceGroup>();
            TEMPDeviceGroups.addAll(deviceGroups);
            deviceGroups.clear();

            // A child matches when its lowercased name contains the lowercased query; otherwise it
            // matches when one of its EAN codes contains the query as typed, or equals it ignoring
            // case.
            for (DeviceGroup deviceGroup : TEMPDeviceGroups){
                ArrayList<DeviceChild> list =(ArrayList<DeviceChild>) deviceGroup.getItems();
                for(DeviceChild deviceChild : list){
                    String wp = deviceChild.getDeviceName();
                    wp = wp.toLowerCase();
                    ArrayList<String> eanCodes = deviceChild.getEanCodes();
                    ArrayList<String> tempEanCodes = new ArrayList<>();
                    for(String ean : eanCodes){
                        tempEanCodes.add(ean);
                    }
                    if (wp.contains(text.toLowerCase())) {
                        // Adds a copy of the child; the continue after it skips the EAN check, so
                        // a child matching by name is not added twice.
                        arraylist.add(new DeviceChild(deviceChild.getDeviceName(),deviceChild.getColor(),deviceChild.isAvailable(),
                                deviceChild.getCubeTypes(),deviceChild.getProcessShortKey(),deviceChild.getProcessLongKey(),
                                deviceChild.getLearnModeParameters(),deviceChild.getUserInteractionParameters(), deviceChild.getPreProcessKeys(),
                                deviceChild.getProcessKeys(), deviceChild.getPostProcessKeys(), deviceChild.getNodeProtocols(),
                                deviceChild.getLearnInParameters(),deviceChild.getEanCodes(),deviceChild.getUserInteraction()));
                        continue;
                    }
                    for(String ean : tempEanCodes){
                        if (ean.contains(text) || ean.equalsIgnoreCase(text)) {
                            arraylist.add(new DeviceChild(deviceChild.getDeviceName(),deviceChild.getColor(),deviceChild.isAvailable(),
                                    deviceChild.getCubeTypes(),deviceChild.getProcessShortKey(),deviceChild.getProcessLongKey(),
                                    deviceChild.getLearnModeParameters(),deviceChild.getUserInteractionParameters(), deviceChild.getPreProcessKeys(),
                                    deviceChild.getProcessKeys(), deviceChild.getPostProcessKeys(), deviceChild.getNodeProtocols(),
                                    deviceChild.getLearnInParameters(),deviceChild.getEanCodes(),deviceChild.getUserInteraction()));
                            // Stops at the first matching EAN code, so a child with several
                            // matching codes is still added only once.
                            break;
                        }
                    }
                }
                // Groups without matches are dropped; a matching group is rebuilt with the same
                // title and icon and its own copy of the matches, because the scratch list is
                // cleared right after.
                if(arraylist.size() > 0){
                    String groupOne = deviceGroup.getTitle();
                    ArrayList<DeviceChild> temp = new ArrayList<>();
                    temp.addAll(arraylist);
                    int imageId = deviceGroup.getIconResId();
                    DeviceGroup newGroups = new DeviceGroup(groupOne,temp,imageId);
                    deviceGroups.add(newGroups);
                    // Remembers the match of any group that has exactly one; with one surviving
                    // group this is that group's only child, e.g. a scanned code that fits a
                    // single device.
                    if(temp.size() == 1){
                        SearchedChild = temp.get(0);
                    }
                    arraylist.clear();
                }
            }
            // Jumps ahead only for a barcode search that leaves one group with exactly one match;
            // a single group holding two matches leaves SearchedChild null, so the user must pick.
            if(deviceGroups.size() == 1 && SearchedChild != null && isBarcode){
                // The jump is skipped when the child's first cube type is 8, so such devices stay
                // in the list to be chosen by hand.
                if(SearchedChild.getCubeTypes().get(0) != 8){
                    nextScreen(SearchedChild);
                }
            }
            recyclerView.setAdapter(null);
            adapter = new DeviceAdapter(deviceGroups,getContext(),getActivity());
            recyclerView.setAdapter(adapter);
            // Opens every group of the filtered result, from the last group down to the first, so
            // all matches are visible at once.
            for(int i = adapter.getGroups().size()-1; i >=0; i--){
                expandGroup(i);
            }
        }

    }

    private void setRecyclerView() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        // Turns off change animations so rows don't flash when groups expand and collapse.
        if (animator instanceof DefaultItemAnimator) {
            ((DefaultItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        // initialize recyclerview with groups
        // Row Title, children, icon
        deviceGroups = createDeviceGroups();
        adapter = new DeviceAdapter(deviceGroups,getContext(),getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Builds one group per product from homeeSetupManager, sorted by localized type name, with the
     * VARIOUS and OTHER types placed after the rest.
     */
    private ArrayList<DeviceGroup> createDeviceGroups() {
        ArrayList<ProductListElement> products = homeeSetupManager.createDeviceList(getContext());
        for(ProductListElement product : products){
            String key = product.getTypeKey();
            int imageId = DashboardManager.getResId(key, R.string.class);
            String deviceTypeText = getString(imageId);
            // sort "various" and "other" groups to the end
            if(product.getTypeKey().contains("VARIOUS")){
                // These names only drive the sort below: "ÜÜ" orders before "ÜÜÜ", and both come
                // after names that start with plain ASCII letters; the shown title comes from
                // createDeviceGroup.
                product.setName("ÜÜ");
            } else if(product.getTypeKey().contains("OTHER")){
                product.setName("ÜÜÜ");
            } else{
                product.setName(deviceTypeText);
            }
        }
        ArrayList<DeviceGroup> groups = new ArrayList<>();
        // Plain String.compareTo, so ordering follows character codes, is case-sensitive and
        // ignores locale rules.
        Collections.sort(products, new Comparator<ProductListElement>() {
            public int compare(ProductListElement obj1, ProductListElement obj2) {
                return obj1.getName().compareTo(obj2.getName());
            }
        });
        for (ProductListElement product : products) {
            if (product != null) {
                DeviceGroup deviceGroup = createDeviceGroup(product);
                groups.add(deviceGroup);
            }
        }
        return groups;
    }

    /**
     * Looks up the icon resource by the name "monochromeicon_" plus the decoded type icon, and the
     * title from the string resource named by the type key.
     */
    private DeviceGroup createDeviceGroup(ProductListElement product)  {
        int imageId = DashboardManager.getResId("monochromeicon_" + Functions.decodeUTF(product.getTypeIcon()), R.drawable.class);
        // group title
        String key = product.getTypeKey();
        int titleId = DashboardManager.getResId(key, R.string.class);
        String deviceTypeText = getString(titleId);
        ArrayList<DeviceChild> items = createDeviceChildren(product);
        return new DeviceGroup(deviceTypeText, items, imageId);
    }

    /**
     * Builds one child per device that passes the version check; a public device is always listed,
     * and any other device only when a matching cube makes it available.
     */
    private ArrayList<DeviceChild> createDeviceChildren(ProductListElement product) {
        ArrayList<DeviceChild> children = new ArrayList<>();
        boolean isVersionEqualOrNewer = true;
        for (DeviceListElement device : product.getDevices()) {
            int imageId = DashboardManager.getResId(device.getNameKey(), R.string.class);
            // The string resource named by the device's name key gives the shown name, which the
            // search later matches against.
            String deviceName = getString(imageId);
            // get iconColor -> according Cube
            int iconColor = getDeviceColor(device);
            // check if device is available -> according Cube
            boolean isAvailable = isDeviceAvailable(device);
            // get All included Cube Types
            ArrayList<Integer> cubeTypes = device.getCubeTypes();
            // short and long adding Description
            String processShortKey = device.getProcessShortKey();
            String processLongKey = device.getProcessLongKey();
            // user inputs during adding process
            JSONObject learnModeParameters = device.getLearnModeParameters();
            JSONObject userInteractionParameters = device.getUserInteractionParameters();
            // adding processes
            ArrayList<String> preProcess = device.getPreProcessKeys();
            ArrayList<String> process = device.getProcessKeys();
            ArrayList<String> postProcess = device.getPostProcessKeys();
            // protocol of device
            ArrayList<Integer> nodeProtocols = device.getNodeProtocols();
            // check if device is public
            String export = device.getExport();
            ArrayList<String> barcode = device.getEanCode();
            String compatibility = device.getCompatibility();
            // The string forms stay null when the JSON is missing; the learn mode string is what
            // DeviceChild later returns as its learn-in parameters.
            String learnModeParametersString = null;
            String userInteractionParametersString = null;
            if(learnModeParameters != null){
                learnModeParametersString =learnModeParameters.toString();
            }
            if(userInteractionParameters != null){
                userInteractionParametersString =userInteractionParameters.toString();
            }
            // An empty compatibility value means no minimum version, so the device passes; the
            // flag is set again for every device, so no earlier result carries over.
            if(compatibility.length() == 0){
                isVersionEqualOrNewer = true;
            } else{
                // compare the App version with the device's required version
                String version = "2.39.0";
                // Compares the fixed app version string above with the device's required version
                // and keeps the device only if the check passes.
                isVersionEqualOrNewer = StringManager.compatibilityCheckForDeviceVersion(version, compatibility);

            }

            if(isVersionEqualOrNewer){
                // Uppercasing before a case-insensitive compare adds nothing, so "public" and
                // "PUBLIC" both pass the same way.
                if(export.toUpperCase().equalsIgnoreCase("PUBLIC")){
                    children.add(new DeviceChild(deviceName, iconColor,isAvailable,cubeTypes,processShortKey,processLongKey,learnModeParameters,userInteractionParameters,preProcess,process,postProcess,nodeProtocols,learnModeParametersString,barcode,userInteractionParametersString));
                } else{
                    if(isAvailable){
                        children.add(new DeviceChild(deviceName, iconColor,isAvailable,cubeTypes,processShortKey,processLongKey,learnModeParameters,userInteractionParameters,preProcess,process,postProcess,nodeProtocols,learnModeParametersString,barcode,userInteractionParametersString));
                    }
                }
            }
        }

        return children;
    }
    /**
     * Uses the colour of the last cube in cubes whose type the device lists; 0 means no cube
     * matched and chooses the flavour-based fallback.
     */
    private int getDeviceColor(DeviceListElement device){
        ArrayList<Integer> diffDeviceTypes = device.getCubeTypes();
        int iconColor = 0;
        // Sorts the device's cube types ascending, so in the final fallback get(0) is the smallest
        // type; a device with no cube types would fail there.
        Collections.sort(diffDeviceTypes);
        for(Cube cube : cubes){
            if(diffDeviceTypes.contains(cube.getType())){
                iconColor = HelperFunctions.getCubeColor(cube, getContext());
            }
        }
        if(iconColor == 0){
            // Each branch gives a colour only when both the flavour code and the listed type
            // match; otherwise control ends in the fallback to the device's smallest cube type.
            if(AppSettingsDependentonFlavour.getCADeviceApp("com.afriso.afrisohome.smartphone")== 2 && diffDeviceTypes.contains(150)){
                iconColor = HelperFunctions.getCubeColorFromType(150, getContext());
            }else if(AppSettingsDependentonFlavour.getCADeviceApp("com.afriso.afrisohome.smartphone")== 5 && diffDeviceTypes.contains(152)){
                iconColor = HelperFunctions.getCubeColorFromType(152, getContext());
            }else if(AppSettingsDependentonFlavour.getCADeviceApp("com.afriso.afrisohome.smartphone")== 3 && diffDeviceTypes.contains(151)){
                iconColor = HelperFunctions.getCubeColorFromType(151, getContext());
            }
            else if(AppSettingsDependentonFlavour.getCADeviceApp("com.afriso.afrisohome.smartphone")== 7 && diffDeviceTypes.contains(151)){
                iconColor = HelperFunctions.getCubeColorFromType(151, getContext());
            }
            else if(AppSettingsDependentonFlavour.getCADeviceApp("com.afriso.afrisohome.smartphone")== 9 && diffDeviceTypes.contains(151)){
                iconColor = HelperFunctions.getCubeColorFromType(151, getContext());
            }
            else if(AppSettingsDependentonFlavour.getCADeviceApp("com.afriso.afrisohome.smartphone")== 13 && diffDeviceTypes.contains(154)){
                iconColor = HelperFunctions.getCubeColorFromType(154, getContext());
            } else{
                iconColor = HelperFunctions.getCubeColorFromType(diffDeviceTypes.get(0), getContext());
            }
        }
        return iconColor;
    }
    /**
     * True as soon as any cube in cubes has a type the device lists, including the brain-type cube
     * added in onActivityCreated.
     */
    private boolean isDeviceAvailable(DeviceListElement device){
        ArrayList<Integer> diffDeviceTypes = device.getCubeTypes();
        boolean isAvailable = false;
        for(Cube cube : cubes){
            if(diffDeviceTypes.contains(cube.getType())){
                isAvailable = true;
            }
        }
        return isAvailable;
    }

    private void unavailableInfo() {
        RelativeLayout infoLayout = (RelativeLayout) rootView.findViewById(R.id.add_device_info);
        infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInfoLayout();
            }
        });
    }

    /**
     * Shown only on API 23 and above; on older versions a tap on the info area does nothing.
     */
    public void showInfoLayout(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            mBottomSheetDialog = new BottomSheetDialog(getActivity(), R.style.SheetDialog);
            final View sheetView = getActivity().getLayoutInflater().inflate(R.layout.connect_to_homee_wifi_bottomsheet, null);
            mBottomSheetDialog.setContentView(sheetView);
            mBottomSheetDialog.show();
            setTexts(sheetView, mBottomSheetDialog,null, getString(R.string.DEVICES_SCREEN_ADDDEVICESELECT_SHEET_GREYDEVICES_TITLE), getString(R.string.DEVICES_SCREEN_ADDDEVICESELECT_SHEET_GREYDEVICES_TEXT));
        }
    }

    /**
     * Fills either a bottom sheet or a popup; the bottom sheet path is used when both are given,
     * and the popup path only changes texts and recolours the existing icon.
     */
    private void setTexts(final View sheetView, final BottomSheetDialog mBottomSheetDialog, final PopupWindow mPopupWindow,String sheetTitle, String sheetDescription) {
        LinearLayout layout = sheetView.findViewById(R.id.bottomsheet_layout);
        ImageView icon = sheetView.findViewById(R.id.bottomsheet_icon);
        TextView title = sheetView.findViewById(R.id.bottomsheet_title);
        TextView description = sheetView.findViewById(R.id.bottomsheet_description);
        LinearLayout button = (LinearLayout) sheetView.findViewById(R.id.homee_setup_main_button_layout);
        if(mBottomSheetDialog != null){
            mBottomSheetDialog.setCanceledOnTouchOutside(true);
            // All four views must exist in the sheet layout; if any is missing, the sheet stays as
            // inflated, without texts.
            if(title != null && description != null && icon != null && layout != null){
                title.setText(sheetTitle);
                title.setTypeface(Typeface.DEFAULT_BOLD);
                description.setText(sheetDescription);
                int color = getResources().getColor(R.color.black);
                Drawable drawable = getResources().getDrawable(R.drawable.cancel);
                drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                icon.setBackground(drawable);
                icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancels the field, not the parameter; showInfoLayout assigns the same
                        // dialog to both before calling here.
                        homeeAddDeviceFragment.this.mBottomSheetDialog.cancel();
                    }
                });
                // With a shop, the button gets a black-tinted border shape with white text and
                // opens the shop; without one it is hidden.
                if (hasShop) {
                    drawable = getResources().getDrawable(R.drawable.homee_setup_main_button_shape_border);
                    drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                    button.setBackground(drawable);
                    color = getResources().getColor(R.color.white);
                    TextView button_text = (TextView) sheetView.findViewById(R.id.homee_setup_main_button_text);
                    button_text.setTextColor(color);
                    button_text.setText(getString(R.string.DEVICES_SCREEN_ADDDEVICESELECT_SHEET_GREYDEVICES_BUTTON_SHOP));
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Closes the sheet before opening the shop, so pressing back returns
                            // to the device list.
                            homeeAddDeviceFragment.this.mBottomSheetDialog.cancel();
                            Intent intent = new Intent(getActivity(), shopFragmentActivity.class);
                            startActivity(intent);
                        }
                    });
                } else {
                    button.setVisibility(View.GONE);
                }
            }
        }else if(mPopupWindow != null) {
            title.setText(sheetTitle);
            description.setText(sheetDescription);
            int color = getResources().getColor(R.color.black);
            Drawable drawable = icon.getBackground();
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            icon.setBackground(drawable);
        }
    }

    /**
     * Sets hasShop for the listed flavour codes and leaves it false for any other; callers read
     * hasShop, not the returned value.
     */
    private boolean checkIfAppHasShop() {
        if (AppSettingsDependentonFlavour.getCADeviceApp("com.afriso.afrisohome.smartphone") == 1
                || AppSettingsDependentonFlavour.getCADeviceApp("com.afriso.afrisohome.smartphone") == 3
                || AppSettingsDependentonFlavour.getCADeviceApp("com.afriso.afrisohome.smartphone") == 7
                || AppSettingsDependentonFlavour.getCADeviceApp("com.afriso.afrisohome.smartphone") == 9
                || AppSettingsDependentonFlavour.getCADeviceApp("com.afriso.afrisohome.smartphone") == 12
                || AppSettingsDependentonFlavour.getCADeviceApp("com.afriso.afrisohome.smartphone") == 13
                || AppSettingsDependentonFlavour.getCADeviceApp("com.afriso.afrisohome.smartphone") == 10) {
            hasShop = true;
        }
        return false;
    }

    /**
     * Opens the adding screen for one device: the node adding flow when the first cube type is 8,
     * and the instructions screen for every other device.
     */
    private void nextScreen(DeviceChild deviceChild) {
        if(deviceChild != null){
            String productName = deviceChild.getDeviceName();
            if(deviceChild.getCubeTypes().get(0) == 8){//nodeDevice
                Intent i = null;
                // Node devices with any of these protocols first go through the username and
                // password screen; all others go straight to the node adding process.
                if(deviceChild.getNodeProtocols().contains(8) || deviceChild.getNodeProtocols().contains(13) || deviceChild.getNodeProtocols().contains(15) ||
                   deviceChild.getNodeProtocols().contains(16) || deviceChild.getNodeProtocols().contains(14)){
                    i = new Intent(getActivity(), NodeSetUsernameAndPasswordFragmentActivity.class);
                }else{
                    i = new Intent(getActivity(), NodeAddNodeAddingProcessFragmentActivity.class);
                }
                i.putExtra("activity_name",getActivity().getClass().getSimpleName());
                i.putExtra("node_profile", 0);
                // Passes only the first node protocol, so a node device needs at least one
                // protocol listed.
                i.putExtra("node_protocol",deviceChild.getNodeProtocols().get(0));
                i.putExtra("cube_type", (Serializable) deviceChild.getCubeTypes().get(0));
                i.putExtra("learn_mode", 1);
                i.putExtra("product_name", deviceChild.getDeviceName());
                i.putExtra("product_adding_description", deviceChild.getProcessLongKey());
                i.putExtra("product_adding_description_short", deviceChild.getProcessShortKey());
                getActivity().startActivity(i);
                getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);

            }
            else{//other Device
                // Hands over the whole adding process, meaning the pre, main and post step keys,
                // protocols, cube types and learn-in parameters, for the instructions screen to
                // drive.
                Intent i = new Intent(getActivity(), homeeAddDeviceInstructionsFragmentActivity.class);
                i.putExtra("deviceName", productName);
                i.putExtra("processShort", deviceChild.getProcessShortKey());
                i.putExtra("processLong", deviceChild.getProcessLongKey());
                i.putExtra("preProcess", deviceChild.getPreProcessKeys());
                i.putExtra("process", deviceChild.getProcessKeys());
                i.putExtra("postProcess", deviceChild.getPostProcessKeys());
                i.putExtra("node_protocols", deviceChild.getNodeProtocols());
                i.putExtra("cubeTypes", deviceChild.getCubeTypes());
                i.putExtra("activityName", getActivity().getLocalClassName());
                i.putExtra("learnInParameters", deviceChild.getLearnInParameters());
                getActivity().startActivity(i);
                getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
            }
        }


    }
}
