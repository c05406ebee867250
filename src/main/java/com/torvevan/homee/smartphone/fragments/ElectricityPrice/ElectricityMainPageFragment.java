package com.torvevan.homee.smartphone.fragments.ElectricityPrice;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.customizedviews.PagerSlidingTabStrip;

/**
 * Hosts a two-page swipeable pager. The price overview is page 0 and the plan list is page 1, and
 * getPageTitle returns the tab titles in the same order.
 */
public class ElectricityMainPageFragment extends Fragment {


    public static final String TAG = "ElectricityMainPageFragment";

    // Variables for all views from fragment.
    public ViewPagerAdapter mViewsPagerAdapter;
    public ViewPager mMainViewPager;
    public Fragment[] fragments;
    PagerSlidingTabStrip tabs;
    ActionBar actionBar;
    Handler guiHandler;

    int baseId = 0;

    /**
     * The adapter is built with this fragment's child fragment manager, so the page fragments are
     * managed as children of this fragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Create a new PagerAdapter
        mViewsPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
    }

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.view_pager_energy_management, container, false);

        // Create members with views from view pager (used viewpager in order to create a multypage that is swipeable by the user)
        mMainViewPager = (ViewPager) view.findViewById(R.id.pager);
        mMainViewPager.setAdapter(mViewsPagerAdapter);

        // Create a new handler
        guiHandler = new Handler();

        // Actionbar reference from parrent activity.
        actionBar = getActivity().getActionBar();

        // Define the views from view pager layout
        tabs = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);

        // Change color of tabbar.
        tabs.setTextColor(getResources().getColor(R.color.black));
        tabs.setIndicatorColor(getResources().getColor(R.color.black));
        // This call must come after tabs is found and guiHandler is created, because the colour
        // change and its drawable callbacks use both.
        changeActionbarAndTabBarColor(getResources().getColor(R.color.white));

        tabs.setViewPager(mMainViewPager);

        //Restrict the number of fragments that are stored in memory
        mMainViewPager.setOffscreenPageLimit(0);

        /** If we need to do something when the fragment is selected.
         *  addOnPageChangeListener
         */
        mMainViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Both branches hide this fragment's options menu, so no page adds menu items.
                if (i == 1) {
                    setHasOptionsMenu(false);
                } else {
                    setHasOptionsMenu(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        return view;

    }

    /**
     * This is the manager that populates the viewpager.
     */
    public class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment;
            // The array is filled lazily because any of these adapter methods may be the first one
            // the pager calls.
            if (fragments == null)
                fillFragments();
            fragment = (Fragment) super.instantiateItem(container, position);
            // super.instantiateItem can return a fragment the manager restored from saved state
            // instead of the one from getItem. The slot is overwritten so it holds the instance
            // actually shown.
            fragments[position] = fragment;
            return fragment;
        }

        public void fillFragments() {
            fragments = new Fragment[]{
                    new ElectricityPriceOverview(),
                    new ElectricityPlanListFragment()
            };
        }

        @Override
        public Fragment getItem(int position) {
            if (fragments == null)
                fillFragments();
            // Valid positions are 0 and 1, matching getCount.
            return fragments[position];
        }

        @Override
        public int getCount() {
            if (fragments == null) {
                fillFragments();
            }
            return fragments.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getString(R.string.DASHBOARD_SMART_ELECTRICITYPRICE_CONSUMPTION);
                case 1:
                    return getString(R.string.DASHBOARD_SMART_ELECTRICITYPRICE_ENERGYPLANS);
                // Positions outside 0 and 1 get an empty title.
                default:
                    return "";
            }
        }
    }

    // This is where the colors are going to be saved.
    private int newTabColor;


    /**
     * The current background drawable, used as the start of the next transition.
     */
    private Drawable oldBackground = null;

    /**
     * This method changes ActionBar and TabBar color dinamically.
     *
     * @param alfaValue This is an integer ARGB formated.
     */
    public void changeActionbarAndTabBarColor(int alfaValue)
    {
        // The tab bar callback reads this field on every invalidation.
        this.newTabColor = alfaValue;

        // This compose a normal colored layer drawable:
        ColorDrawable colorDrawable = new ColorDrawable(alfaValue);
        // A drawable holds only one callback, so the action bar and the tab strip each get their
        // own LayerDrawable around the same ColorDrawable.
        LayerDrawable layer = new LayerDrawable(new Drawable[]{colorDrawable});
        // And again! For the second drawable we need another such element
        LayerDrawable layer2 = new LayerDrawable(new Drawable[]{colorDrawable});

        tabs.setBackgroundColor(alfaValue);

        // On the first call there is nothing to fade from, so the layers are applied directly and
        // no transition starts.
        if (oldBackground == null)
        {
            // If this is the first time, set the new one.
            layer.setCallback(drawableCallbackForActionbar);
            layer2.setCallback(drawableCallbackForTabbar);
            layer.invalidateSelf();
            layer2.invalidateSelf();
        }
        else
        { // Set our new transition
            // Both transitions start from the previous action bar layer and fade to the new colour
            // over 200 ms.
            TransitionDrawable td = new TransitionDrawable(new Drawable[] { oldBackground, layer });
            TransitionDrawable tdTab = new TransitionDrawable(new Drawable[] { oldBackground, layer2 });
            // Apply it to the background
            td.setCallback(drawableCallbackForActionbar);
            tdTab.setCallback(drawableCallbackForTabbar);
            td.startTransition(200);
            tdTab.startTransition(200);
        }

        // Update the oldBackground field.
        oldBackground = layer;
    }

    private Drawable.Callback drawableCallbackForActionbar = new Drawable.Callback() {

        @Override
        public void invalidateDrawable(Drawable who) {
            // getActionBar returns the framework action bar, which can be null. Each transition
            // frame is applied as its background.
            if (getActivity().getActionBar() != null) {
                getActivity().getActionBar().setBackgroundDrawable(who);
            }
        }

        @Override
        public void scheduleDrawable(Drawable who, Runnable what, long when)
        {
            // Animation frames are posted on guiHandler, so it must exist before any colour change
            // runs.
            guiHandler.postAtTime(what, when);
        }

        @Override
        public void unscheduleDrawable(Drawable who, Runnable what)
        {
            guiHandler.removeCallbacks(what);
        }
    };

    private Drawable.Callback drawableCallbackForTabbar = new Drawable.Callback() {

        @Override
        public void invalidateDrawable(Drawable who) {

                // The frame passed in is ignored. The tab strip gets the flat target colour on
                // each invalidation, so it does not fade.
                tabs.setBackgroundColor(newTabColor);
        }

        @Override
        public void scheduleDrawable(Drawable who, Runnable what, long when) {
            guiHandler.postAtTime(what, when);
        }

        @Override
        public void unscheduleDrawable(Drawable who, Runnable what) {
            guiHandler.removeCallbacks(what);
        }
    };


} // End class.
