package com.torvevan.homee.smartphone.customizedviews;

import android.app.Activity;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Ties the drawer of the main screen to the home button of its action bar. Stands in for the app's
 * own drawer toggle and is built on the AppCompat one, which also works with the framework action
 * bar of a plain FragmentActivity. The only addition is a constructor that takes the icon.
 */
public class ActionBarDrawerToggle extends androidx.appcompat.app.ActionBarDrawerToggle {

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, DrawerArrowDrawable drawerImage,
                                 int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes);
        setDrawerArrowDrawable(drawerImage);
    }
}
