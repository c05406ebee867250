/*
 * Shows three swipeable list pages (homeegrams, plans, scenarios) under a tab strip, with the
 * pages held in this fragment's child fragment manager. onCreate builds the adapter, and
 * onCreateView then attaches it to the pager and tab strip, reports position 2 to the host
 * MainFragmentActivity and sets the tab colors and host menu items for the first page. Each page
 * selection recolors the action bar, tabs and status bar and sets which host menu items are
 * visible. The adapter fills the shared fragments array from whichever of its methods runs first,
 * then overwrites each entry with the fragment the pager actually attaches.
 */
package com.torvevan.homee.smartphone.fragments;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.customizedviews.PagerSlidingTabStrip;
import com.torvevan.homee.smartphone.fragmentactivity.MainFragmentActivity;
import com.torvevan.homee.smartphone.fragments.Homeegrams.HomeegramsListFragment;
import com.torvevan.homee.smartphone.fragments.Plans.PlanListFragment;
import com.torvevan.homee.smartphone.fragments.scenarios.ScenariosListFragment;

import java.util.Objects;

public class AutomationMainViewPagerFragment extends Fragment 
{
	final static public String TAG 							= "AutomationMainViewPagerFragment";
	/**
	 * One fragment per page, indexed by page position. It stays null until the adapter's first
	 * call and is then read and written only by the adapter.
	 */
	public	  	   Fragment[]	 fragments;
	public 		   ViewPagerAdapter mViewsPagerAdapter;
	Handler 		   guiHandler;
	private ActionBar actionBar;
	private PagerSlidingTabStrip tabs;

	/**
	 * Index (0 to 2) of the page last chosen in onPageSelected. It starts at 0 to match the
	 * pager's first page, because onPageSelected is not called for the initial page.
	 */
	int selectedPosition = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);		
		// The adapter is built on this fragment's child FragmentManager, so the pages are held
		// there.
		mViewsPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
	}
	
	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{				
		View pager = inflater.inflate(R.layout.view_pager_automation, container, false);
		ViewPager pager1 = pager.findViewById(R.id.pager);
		pager1.setAdapter(mViewsPagerAdapter);

		// The meaning of position 2 is defined by MainFragmentActivity; this fragment only reports
		// it.
		if (getActivity() != null) {
			((MainFragmentActivity) getActivity()).setPosition(2);
		}	
		
		guiHandler		  = new Handler();
		actionBar = getActivity().getActionBar();
		// Elevation is cleared only when the host activity has an action bar, so the tab strip
		// sits flush beneath it.
		if (actionBar != null) {
			actionBar.setElevation(0);
		}
		
		tabs = pager.findViewById(R.id.tabs);

		tabs.setTextColor(getResources().getColor(R.color.white));
		tabs.setIndicatorColor(getResources().getColor(R.color.white));
		tabs.setBackgroundColor(getResources().getColor(R.color.homeegram_main_color));

		// Sets up the host's search view and menu items for page 0. Any exception here is printed
		// and setup continues, so the pager and tabs are still wired and the view is returned.
		try
		{
			((MainFragmentActivity)getActivity()).getSearchView().setIconified(true);
			((MainFragmentActivity)getActivity()).getMenuItem().setVisible(true);
			((MainFragmentActivity)getActivity()).getVisibleItem().setVisible(true);
			((MainFragmentActivity)getActivity()).getEditItem().setVisible(false);
			((MainFragmentActivity)getActivity()).getDiaryIcon().setVisible(false);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		
		// The strip must be bound to the pager before the listener is set, because the strip takes
		// page-change events from the pager it is bound to.
		tabs.setViewPager(pager1);
		tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() 
		{
			@Override
			public void onPageScrolled(int position, float positionOffset,	int positionOffsetPixels) {}

			@Override
			public void onPageSelected(int position) 
			{
				// All three cases use the same colors and collapse the search view. They differ
				// only in the visible item, which is shown on page 0 and hidden on pages 1 and 2.
				// A failure is logged and the page change still completes.
				switch(position) {
					case 0: {
						setActionbarColor(getResources().getColor(R.color.homeegram_main_color));
						setStatusBarColor(getResources().getColor(R.color.homeegram_main_statusbar_color));

						selectedPosition = 0;

						try {
							((MainFragmentActivity) Objects.requireNonNull(getActivity())).getSearchView().setIconified(true);
							((MainFragmentActivity) getActivity()).getMenuItem().setVisible(true);
							((MainFragmentActivity) getActivity()).getVisibleItem().setVisible(true);
							((MainFragmentActivity) getActivity()).getEditItem().setVisible(false);
							((MainFragmentActivity) getActivity()).getDiaryIcon().setVisible(false);
						} catch (Exception e) {
							Log.e("HomeegramListFragment", "Error while trying to load searchview");
						}
						break;
					}

					case 1: {
						selectedPosition = 1;
						setActionbarColor(getResources().getColor(R.color.homeegram_main_color));
						setStatusBarColor(getResources().getColor(R.color.homeegram_main_statusbar_color));
						try {
							((MainFragmentActivity) Objects.requireNonNull(getActivity())).getSearchView().setIconified(true);
							((MainFragmentActivity) getActivity()).getMenuItem().setVisible(true);
							((MainFragmentActivity) getActivity()).getVisibleItem().setVisible(false);
							((MainFragmentActivity) getActivity()).getEditItem().setVisible(false);
							((MainFragmentActivity) getActivity()).getDiaryIcon().setVisible(false);
						} catch (Exception e) {
							Log.e("GroupListFragment", "Error while trying to load searchview");
						}


						break;
					}
					case 2: {
						selectedPosition = 2;
						setActionbarColor(getResources().getColor(R.color.homeegram_main_color));
						setStatusBarColor(getResources().getColor(R.color.homeegram_main_statusbar_color));
						try {
							((MainFragmentActivity) Objects.requireNonNull(getActivity())).getSearchView().setIconified(true);
							((MainFragmentActivity) getActivity()).getMenuItem().setVisible(true);
							((MainFragmentActivity) getActivity()).getVisibleItem().setVisible(false);
							((MainFragmentActivity) getActivity()).getEditItem().setVisible(false);
							((MainFragmentActivity) getActivity()).getDiaryIcon().setVisible(false);
						} catch (Exception e) {
							Log.e("GroupListFragment", "Error while trying to load searchview");
						}

						break;
					}
				}
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {}
		});
		// Keeps one page on each side of the current one alive. With three pages, selecting page 1
		// keeps pages 0 and 2 attached, while on page 0 page 2 may be destroyed and rebuilt.
		pager1.setOffscreenPageLimit(1);			
		return pager;
	}



	/**
	 * The action bar and the tab strip get the same color so that they read as one bar.
	 */
	public void setActionbarColor(int color){
		actionBar.setBackgroundDrawable(new ColorDrawable(color));
		tabs.setBackgroundColor(color);
	}

	/**
	 * requireNonNull throws if the fragment is detached. The flag is needed for setStatusBarColor
	 * to have any effect.
	 */
	public void setStatusBarColor(int color){
		Window window = Objects.requireNonNull(getActivity()).getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(color);
	}
	
	public static AutomationMainViewPagerFragment newInstance()
	{
		return new AutomationMainViewPagerFragment();
	}
	
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_search, menu);
    }
    
	/**
	 * A FragmentStatePagerAdapter saves and destroys pages that leave the offscreen range and
	 * recreates them through getItem or restored state.
	 */
	public class ViewPagerAdapter extends FragmentStatePagerAdapter 
	{	 
		public ViewPagerAdapter(FragmentManager fm) 
		{		
			super(fm);	
		}
		
		/**
		 * The array order fixes the page order and must match the cases in getPageTitle and
		 * onPageSelected.
		 */
		public void fillFragments()
		{
			fragments = new Fragment[] { 
					new HomeegramsListFragment(),
					new PlanListFragment(),
					new ScenariosListFragment(),

				};	
		}
		
         @Override
         public Object instantiateItem(ViewGroup container, int position) 
         {
        	 if(fragments == null)
        		 fillFragments();
        	 
             // super.instantiateItem may return a fragment restored by the FragmentManager rather
             // than the one from getItem. Storing the result keeps the array pointing at the live
             // instance.
             Fragment fragment = (Fragment) super.instantiateItem(container, position);
             fragments[position] = fragment;
             
             return fragment;
         }

		@Override
		public Fragment getItem(int position) 
		{
			// getItem can be the first adapter call, so it fills the array on demand just as
			// getCount and instantiateItem do.
			if(fragments == null)
				fillFragments();

			return fragments[position];
		}
		
	    @Override
	    public int getCount() 
	    {
	    	if(fragments == null)
	    		fillFragments();

	       // This is 3 once the array is filled, and it bounds the positions used by getItem and
	       // getPageTitle.
	       return fragments.length;
	    }	
	    
	    @Override
	    public CharSequence getPageTitle(int position) 
	    {
	    	switch (position) 
	    	{	 		
	    		case 0:
	    			return getString(R.string.GENERAL_HOMEEGRAMS);	  	 			    	
	    		case 1:
	    			return getString(R.string.GENERAL_PLANS);			    	
	    		case 2:
	    			return getString(R.string.GENERAL_SCENARIOS);

	    		// A position outside 0 to 2 gets an empty tab title.
	    		default:
	    			return "";
	    	}
	    }	       
	}
}
