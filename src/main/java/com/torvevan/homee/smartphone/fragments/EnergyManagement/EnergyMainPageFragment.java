/*
 * Hosts the energy management screen as four swipeable tabs (visualization, history, energy flow
 * and devices) under a PagerSlidingTabStrip. onCreate builds the pager adapter on the child
 * fragment manager; the adapter lazily fills the shared fragments array and keeps it in step with
 * the fragments the pager actually shows. Selecting a page toggles the options menu, so its
 * full-screen button appears only on the history tab and opens HistoryFullScreenFragmentActivity
 * with the history state. changeActionbarAndTabBarColor paints the action bar and tab strip, and
 * cross-fades from the previous colour on every call after the first.
 */
package com.torvevan.homee.smartphone.fragments.EnergyManagement;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.customizedviews.PagerSlidingTabStrip;
import com.torvevan.homee.smartphone.fragmentactivity.EnergyManagement.HistoryFullScreenFragmentActivity;

public class EnergyMainPageFragment extends Fragment {
    public static final String TAG = "EnergyMainPageFragment";
    public ViewPager mMainViewPager;
    public ViewPagerAdapter mViewsPagerAdapter;
    ActionBar actionBar;
    PagerSlidingTabStrip tabs;

    /**
     * Colour from the last changeActionbarAndTabBarColor call. Below API 17 the tab bar callback
     * repaints the tab strip with it.
     */
    private int newTabColor;
    Handler guiHandler;

    /**
     * Filled by ViewPagerAdapter.fillFragments on first use and indexed by pager position, 0 to 3.
     */
    public Fragment[] fragments;
    int baseId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewsPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
    }

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.view_pager_energy_management, container, false);
        mMainViewPager = rootView.findViewById(R.id.pager);
        mMainViewPager.setAdapter(mViewsPagerAdapter);
        // Main-thread handler through which the drawable callbacks run scheduled drawable steps.
        guiHandler = new Handler();
        actionBar = getActivity().getActionBar();
        tabs = rootView.findViewById(R.id.tabs);
        tabs.setTextColor(getResources().getColor(R.color.white));
        tabs.setIndicatorColor(getResources().getColor(R.color.actionbar_main_screen_text_color));
        // On the first view creation oldBackground is still null, so this call sets the colour
        // directly without a fade.
        changeActionbarAndTabBarColor(getResources().getColor(R.color.node_main_color));
        tabs.setViewPager(mMainViewPager);
        mMainViewPager.setOffscreenPageLimit(0);
        mMainViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                //show the menu only on the history page, otherwise hide it
                if(position == 1) {
                    setHasOptionsMenu(true);
                } else {
                    setHasOptionsMenu(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return rootView;
    }

    public static EnergyMainPageFragment newInstance() {
        return new EnergyMainPageFragment();
    }

    //inflate buttons to actionbar
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.actionbar_with_fullscreen_button, menu);
        //Fullscreen Button
        menu.findItem(R.id.actionbar_fullscreen_button).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                //open second activity fullscreen
                Intent intent_full_screen = new Intent(getActivity(), HistoryFullScreenFragmentActivity.class);

                //put boolean for production or consumption to new intent
                intent_full_screen.putExtra("isProduction", History.getProductionBoolean());
                //Put from Date to Intent
                intent_full_screen.putExtra("from", History.from);

                //Start Fullscreen Activity
                startActivity(intent_full_screen);
                // Returning false lets the click continue to the normal options item handling
                // after the activity has started.
                return false;
            }
        });
    }

    /**
     * Layered drawable from the previous colour change. The next change fades from it and then
     * replaces it.
     */
    private Drawable oldBackground = null;

    /**
     * Attached as a drawable callback only below API 17. Each invalidation, including every frame
     * of a fade, hands the drawable to the action bar again, and scheduled animation steps run
     * through guiHandler.
     */
    private Drawable.Callback drawableCallbackForActionbar = new Drawable.Callback() {
        @Override
        public void invalidateDrawable(Drawable who) {
            if(getActivity().getActionBar() != null) {
                getActivity().getActionBar().setBackgroundDrawable(who);
            }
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

    /**
     * Plays the same role for the tab strip, but on invalidation it paints the flat newTabColor.
     * So below API 17 the tab strip switches colour without a visible fade.
     */
    private Drawable.Callback drawableCallbackForTabbar = new Drawable.Callback() {
        @Override
        public void invalidateDrawable(Drawable who) {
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

    public class ViewPagerAdapter extends FragmentStatePagerAdapter {
        public void fillFragments() {
            fragments = new Fragment[]{
                    new Visualization(),
                    new History(),
                    new EnergyFlow(),
                    new EnergyDevices()
            };
        }

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if(fragments == null) fillFragments();
            // The base class may return a fragment restored from saved state instead of calling
            // getItem. The array entry is therefore overwritten with the instance actually shown
            // in the pager.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments[position] = fragment;
            return fragment;
        }

        @Override
        public Fragment getItem(int index) {
            if(fragments == null) fillFragments();
            return fragments[index];
        }

        @Override
        public int getCount() {
            if(fragments == null) fillFragments();
            return fragments.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch(position) {
                case 0:
                    return getString(R.string.DASHBOARD_SMART_ENERGYMANAGEMENT_VISUALIZE);
                case 1:
                    return getString(R.string.DASHBOARD_SMART_ENERGYMANAGEMENT_GRAPH);
                case 2:
                    return getString(R.string.DASHBOARD_SMART_ENERGYMANAGEMENT_FLOW);
                case 3:
                    return getString(R.string.GENERAL_DEVICES);
                default:
                    // Positions outside 0 to 3 get an empty title.
                    return "";
            }
        }
    }

    /**
     * x is a packed ARGB colour. Two LayerDrawables wrap the same ColorDrawable, so the action bar
     * and the tab strip each get their own drawable with its own callback. Below API 17 these
     * drawables are only attached to callbacks; from 17 they are set as backgrounds.
     */
    public void changeActionbarAndTabBarColor(int x) {
        newTabColor = x;
        ColorDrawable colorDrawable = new ColorDrawable(x);
        LayerDrawable ld = new LayerDrawable(new Drawable[]{colorDrawable});
        LayerDrawable ld2 = new LayerDrawable(new Drawable[]{colorDrawable});
        if(Build.VERSION.SDK_INT < 17) tabs.setBackgroundColor(x);
        else tabs.setBackground(colorDrawable);
        if(oldBackground == null) {//first time
            if(Build.VERSION.SDK_INT < 17) {
                ld.setCallback(drawableCallbackForActionbar);
                ld2.setCallback(drawableCallbackForTabbar);
            } else {
                if(getActivity().getActionBar() != null) {
                    getActivity().getActionBar().setBackgroundDrawable(ld);
                }
                tabs.setBackground(ld2);
            }
        } else {
            // Later calls stack the previous layer drawable under the new one, and
            // startTransition(200) cross-fades both bars from old to new over 200 ms.
            TransitionDrawable td = new TransitionDrawable(new Drawable[]{oldBackground, ld});
            TransitionDrawable td2 = new TransitionDrawable(new Drawable[]{oldBackground, ld2});
            if(Build.VERSION.SDK_INT < 17) {
                td.setCallback(drawableCallbackForActionbar);
                td2.setCallback(drawableCallbackForTabbar);
            } else {
                if(getActivity().getActionBar() != null) {
                    getActivity().getActionBar().setBackgroundDrawable(td);
                }
                tabs.setBackground(td2);
            }
            td.startTransition(200);
            td2.startTransition(200);
        }
        oldBackground = ld;
    }
}
