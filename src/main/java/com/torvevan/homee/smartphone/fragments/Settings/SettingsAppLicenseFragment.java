/*
 * Lists the third-party libraries the app credits, one tappable row per library with its name and
 * license, and opens a detail screen for the tapped one. onCreateView inflates the overview layout
 * into rootView. onActivityCreated then takes the entries from createElements and, through
 * addLicenseRow, inflates a row for each into the layout's LinearLayout. Each row's listener sends
 * the license name and the whole LicenseElement as intent extras to
 * SettingsAppLicenseDetailFragmentActivity.
 */
package com.torvevan.homee.smartphone.fragments.Settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.elements.LicenseElement;
import com.torvevan.homee.smartphone.fragmentactivity.Settings.SettingsAppLicenseDetailFragmentActivity;

import java.util.ArrayList;
import java.util.Objects;

public class SettingsAppLicenseFragment extends Fragment {

    /**
     * Assigned in onCreateView and read in onActivityCreated, which runs later, so it is set by
     * the time rows are added.
     */
    private View rootView;
    int homeeColor;

    public SettingsAppLicenseFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(
                R.layout.fragment_app_license_overview, container, false);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        LinearLayout linearLayout = rootView.findViewById(R.id.activity_settings_license_layout);

        // requireNonNull throws if the fragment is no longer attached. A null inflater is checked
        // for each entry, and in that case no rows are added.
        LayoutInflater inflater = (LayoutInflater) Objects.requireNonNull(getContext()).getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Rows are added in the order createElements returns them, so that order is the order on
        // screen.
        ArrayList<LicenseElement> libraryList = new ArrayList<>();
        libraryList.addAll(createElements());
        for (LicenseElement me : libraryList) {
            if (inflater != null) {
                addLicenseRow(linearLayout, inflater, me);
            }
        }
    }

    private void addLicenseRow(LinearLayout linearLayout, LayoutInflater inflater, final LicenseElement element){
        // Inflated without a parent, so the row root's layout_ attributes from XML are ignored and
        // addView gives it the LinearLayout's default layout parameters.
        final RelativeLayout rl = (RelativeLayout) inflater.inflate(R.layout.list_row_user_in_settings_layout, null);
        linearLayout.addView(rl);

        // The settings user-row layout is reused here: its name text holds the library and its
        // description text holds the license.
        final TextView libraryName = rl.findViewById(R.id.list_row_user_in_settings_name_text);
        final TextView licenseName = rl.findViewById(R.id.list_row_user_in_settings_description_text);

        libraryName.setText(element.getLibraryName());
        licenseName.setText(element.getLicenseName());

        // element is final so the listener can capture it; each row keeps its own entry.
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SettingsAppLicenseDetailFragmentActivity.class);
                intent.putExtra("license_name", element.getLicenseName());
                // putExtra accepts an object only as Serializable or Parcelable, so LicenseElement
                // must remain one of them for this call to compile; the receiving activity reads
                // it back under "license_element".
                intent.putExtra("license_element", element);
                startActivity(intent);
                Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
            }
        });
    }

    /**
     * Builds a new list of twenty-two hard-coded entries on every call, each with a library name,
     * license name, year and owner. Adding a library means adding one more block before the
     * return.
     */
    private ArrayList<LicenseElement> createElements(){
        ArrayList<LicenseElement> elements = new ArrayList<>();

        // Every block follows the same pattern: create, set all four fields, then add. A block
        // without its add line never reaches the screen.
        LicenseElement le1 = new LicenseElement();
        le1.setLibraryName("Android Support Library Core UI");
        le1.setLicenseName("Apache 2.0");
        le1.setYear(2011);
        le1.setOwner("The Android Open Source Project");
        elements.add(le1);
        LicenseElement le2 = new LicenseElement();
        le2.setLibraryName("Android Support Library Media Compat");
        le2.setLicenseName("Apache 2.0");
        le2.setYear(2011);
        le2.setOwner("The Android Open Source Project");
        elements.add(le2);
        LicenseElement le3 = new LicenseElement();
        le3.setLibraryName("Android Support Library V4");
        le3.setLicenseName("Apache 2.0");
        le3.setYear(2011);
        le3.setOwner("The Android Open Source Project");
        elements.add(le3);
        LicenseElement le4 = new LicenseElement();
        le4.setLibraryName("Android Support AnimatedVectorDrawable");
        le4.setLicenseName("Apache 2.0");
        le4.setYear(2011);
        le4.setOwner("The Android Open Source Project");
        elements.add(le4);
        LicenseElement le5 = new LicenseElement();
        le5.setLibraryName("Android Support Library Core UI");
        le5.setLicenseName("Apache 2.0");
        le5.setYear(2011);
        le5.setOwner("The Android Open Source Project");
        elements.add(le5);
        LicenseElement le6 = new LicenseElement();
        le6.setLibraryName("Android Support RecyclerView V7");
        le6.setLicenseName("Apache 2.0");
        le6.setYear(2011);
        le6.setOwner("The Android Open Source Project");
        elements.add(le6);
        LicenseElement le7 = new LicenseElement();
        le7.setLibraryName("Material Components For Android");
        le7.setLicenseName("Apache 2.0");
        le7.setYear(2011);
        le7.setOwner("The Android Open Source Project");
        elements.add(le7);
        LicenseElement le8 = new LicenseElement();
        le8.setLibraryName("Android Support CardView V7");
        le8.setLicenseName("Apache 2.0");
        le8.setYear(2011);
        le8.setOwner("The Android Open Source Project");
        elements.add(le8);
        LicenseElement le9 = new LicenseElement();
        // From here on the owners are individual authors or organisations rather than the platform
        // project, and the year differs per entry.
        le9.setLibraryName("ZXing Core");
        le9.setLicenseName("Apache 2.0");
        le9.setYear(2015);
        le9.setOwner("Alex Example");
        elements.add(le9);
        LicenseElement le10 = new LicenseElement();
        le10.setLibraryName("Android Holo ColorPicker");
        le10.setLicenseName("Apache 2.0");
        le10.setYear(2012);
        le10.setOwner("Sam Sample");
        elements.add(le10);
        LicenseElement le11 = new LicenseElement();
        le11.setLibraryName("Firebase Messaging");
        le11.setLicenseName("Apache 2.0");
        le11.setYear(2017);
        le11.setOwner("The Android Open Source Project");
        elements.add(le11);
        LicenseElement le12 = new LicenseElement();
        le12.setLibraryName("Firebase Core");
        le12.setLicenseName("Apache 2.0");
        le12.setYear(2017);
        le12.setOwner("The Android Open Source Project");
        elements.add(le12);
        LicenseElement le13 = new LicenseElement();
        le13.setLibraryName("Joda Time");
        le13.setLicenseName("Apache 2.0");
        // Unlike the other entries, this one sets a year of 0 and an empty owner.
        le13.setYear(0);
        le13.setOwner("");
        elements.add(le13);
        LicenseElement le14 = new LicenseElement();
        le14.setLibraryName("Material Ripple Layout");
        le14.setLicenseName("Apache 2.0");
        le14.setYear(2015);
        le14.setOwner("Chris Placeholder");
        elements.add(le14);
        LicenseElement le15 = new LicenseElement();
        le15.setLibraryName("EasyPermissions");
        le15.setLicenseName("Apache 2.0");
        le15.setYear(2017);
        le15.setOwner("Google");
        elements.add(le15);
        LicenseElement le16 = new LicenseElement();
        le16.setLibraryName("SeekArc Library");
        // The only entry whose license is not Apache 2.0, so its detail screen receives a
        // different license name.
        le16.setLicenseName("The MIT License (MIT)");
        le16.setYear(2013);
        // The owner string holds a line break, which gives two owner lines wherever the text is
        // shown unchanged.
        le16.setOwner("Triggertrap Ltd\nAuthor Robin Tester");
        elements.add(le16);
        LicenseElement le17 = new LicenseElement();
        le17.setLibraryName("HelloCharts Library For Android");
        le17.setLicenseName("Apache 2.0");
        le17.setYear(2014);
        le17.setOwner("Dana Muster");
        elements.add(le17);
        LicenseElement le18 = new LicenseElement();
        le18.setLibraryName("MPAndroidChart");
        le18.setLicenseName("Apache 2.0");
        le18.setYear(2019);
        le18.setOwner("Kim Beispiel");
        elements.add(le18);
        LicenseElement le19 = new LicenseElement();
        le19.setLibraryName("Crossfader Library");
        le19.setLicenseName("Apache 2.0");
        le19.setYear(2018);
        le19.setOwner("Lee Demo");
        elements.add(le19);
        LicenseElement le20 = new LicenseElement();
        le20.setLibraryName("MarkdownView");
        le20.setLicenseName("Apache 2.0");
        le20.setYear(2011);
        le20.setOwner("Jordan Fictive");
        elements.add(le20);
        LicenseElement le21 = new LicenseElement();
        le21.setLibraryName("Android UniversalVideoView");
        le21.setLicenseName("Apache 2.0");
        le21.setYear(2015);
        le21.setOwner("The UniversalVideoView author <author@mail.example>");
        elements.add(le21);
        LicenseElement le22 = new LicenseElement();
        le22.setLibraryName("Gson");
        le22.setLicenseName("Apache 2.0");
        le22.setYear(2008);
        le22.setOwner("Google Inc.");
        elements.add(le22);

        // The caller copies this list into its own, so the returned list is not kept anywhere.
        return elements;
    }
}
