/*
 * Runs a two-step wizard for adding a user: page 0 picks a role and page 1 takes a user name and
 * password, shown in a pager the user cannot swipe. The floating button moves forward only from
 * the role page. Up and back step from the data page to the role page, or close the activity from
 * the role page. The inner adapter is also the page-change listener: it keeps
 * currentVisiableFragment in step, shows or hides the button, and copies the role fragment's
 * userRole into this activity when page 1 is selected.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Users;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.customizedviews.FloatingActionButton;
import com.torvevan.homee.smartphone.customizedviews.NonSwipeableViewPager;
import com.torvevan.homee.smartphone.fragments.User.UserSetRoleFragment;
import com.torvevan.homee.smartphone.fragments.User.UserSetUserNameAndPasswordFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;

public class UserAddUserFragmentActivity extends AppCompatActivity {

    /**
     * Set to 0 in onCreate and overwritten from the role fragment's public userRole each time the
     * data page is selected.
     */
    public int userRole;
    public String userName;
    public String password;
    public String passwordRepeat;


    /**
     * Page indexes; they must match the order of the adapter's fragments array, because
     * onPageSelected and the button, Up and back handlers compare against them.
     */
    private final static int SET_USER_ROLE_FRAGMENT = 0;
    private final static int SET_USER_DATA_FRAGMENT = 1;


    /**
     * Index of the last selected page, written only in onPageSelected after onCreate seeds it, and
     * read to decide what the button, Up and back do.
     */
    private int currentVisiableFragment;
    private ViewPagerAdapter pagerAdapter;
    private NonSwipeableViewPager viewPager;
    private ActionBar myActionbar;

    //UI views
    private FloatingActionButton commitButton;


    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_pager_non_swipeable_with_button);

        userName = "";
        userRole = 0;
        password = "";


        //get views
        commitButton = (FloatingActionButton) findViewById(R.id.view_pager_non_swipable_with_button_button);
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is hidden on the data page, so a click only ever moves from page 0 to
                // page 1, which fires onPageSelected(1).
                if (currentVisiableFragment == SET_USER_ROLE_FRAGMENT) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                }
            }
        });
        viewPager = (NonSwipeableViewPager) findViewById(R.id.view_pager_non_swipable_with_button_pager);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The adapter's constructor already attaches itself to the pager and registers itself as
        // page-change listener.
        pagerAdapter = new ViewPagerAdapter(viewPager, fragmentManager);
        viewPager.setAdapter(pagerAdapter);


        myActionbar = getSupportActionBar();
        if (myActionbar != null) {
            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(), "")));
            myActionbar.setTitle(R.string.SETTINGS_SCREEN_NEWUSER_ROLE_TITLE);
        }

        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);

        // Seeded directly rather than through onPageSelected.
        currentVisiableFragment = SET_USER_ROLE_FRAGMENT;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            // Up from the data page steps back to the role page, whose selection makes the button
            // visible again; from the role page it closes with the slide-out animation.
            if (currentVisiableFragment == SET_USER_DATA_FRAGMENT) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            } else {
                finish();
                overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
            }
        }

        // The superclass result is returned even when the Up item was handled above.
        return super.onOptionsItemSelected(item);
    }


    public void onBackPressed() {

        // Back behaves exactly like the Up button.
        if (currentVisiableFragment == SET_USER_DATA_FRAGMENT) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        } else {
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }
    }

    public class ViewPagerAdapter extends FragmentPagerAdapter
            implements ViewPager.OnPageChangeListener {

        /**
         * Starts with fresh instances, but instantiateItem replaces each slot with the fragment
         * the FragmentManager actually shows, which may be a restored one.
         */
        private Fragment[] fragments;
        private final ViewPager mViewPager;

        public ViewPagerAdapter(ViewPager viewPager, FragmentManager fragmentManager) {
            super(fragmentManager);
            fragments = new Fragment[]{
                    new UserSetRoleFragment(),
                    new UserSetUserNameAndPasswordFragment()
            };
            mViewPager = viewPager;
            mViewPager.setAdapter(this);
            mViewPager.setOnPageChangeListener(this);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass reuses a fragment already held by the FragmentManager for this
            // position and calls getItem only when none exists, so storing the result keeps
            // onPageSelected reading the displayed fragment.
            Fragment createdFragment = (Fragment) super.instantiateItem(container, position);
            fragments[position] = createdFragment;
            return createdFragment;
        }

        @Override
        public Fragment getItem(int _position) {

            // Gives each fragment an "activity_name" argument holding this class's simple name,
            // set only when there are no arguments or the bundle is empty.
            if (fragments[_position].getArguments() == null) {
                Bundle bundle = new Bundle();
                bundle.putString("activity_name", UserAddUserFragmentActivity.class.getSimpleName());
                fragments[_position].setArguments(bundle);
            } else {
                // A non-empty bundle is left as it is, even when it lacks "activity_name".
                if (fragments[_position].getArguments().isEmpty()
                        && TextUtils.isEmpty(fragments[_position].getArguments().getString("activity_name", ""))) {
                    Bundle bundle = new Bundle();
                    bundle.putString("activity_name", UserAddUserFragmentActivity.class.getSimpleName());
                    fragments[_position].setArguments(bundle);
                }
            }
            return fragments[_position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public void onPageSelected(int position) {

            switch (position) {
                case SET_USER_ROLE_FRAGMENT:
                    commitButton.setVisibility(View.VISIBLE);
                    break;
                case SET_USER_DATA_FRAGMENT:
                    commitButton.setVisibility(View.INVISIBLE);
                    try {
                        // A failed cast or a null slot is caught and logged, leaving userRole at
                        // its previous value, 0 the first time.
                        userRole = ((UserSetRoleFragment) fragments[SET_USER_ROLE_FRAGMENT]).userRole;
                    } catch (Exception e) {
                        Log.e("UserAddUserFragmentA", "No userRole");
                    }
                    break;
            }

            // Recorded after the switch for every position, including ones outside both cases.
            currentVisiableFragment = position;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

}
