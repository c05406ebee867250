/*
 * Shows a RecyclerView list of Wi-Fi networks framed by header and footer rows. Tapping a network
 * row checks its radio button and animates the row open to reveal a password field, and closes
 * whichever row was open before. Row heights are measured lazily in pre-draw listeners and kept in
 * adapter-wide fields shared by all rows of one layout. Those heights drive both the sizing done
 * at bind time and the ValueAnimators in handleRadioButtonClick. expandedPosition,
 * beforeExpandedPosition and wifiListViewHolder together record the open row and must change
 * together. The footer button either switches the device settings to LAN or opens the stand-alone
 * setup screen.
 */
package com.torvevan.homee.smartphone.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.activities.SetUpWifiNetworkScreen;
import com.torvevan.homee.smartphone.activities.SetUpWifiNetworkStandAloneModeFirstScreen;
import com.torvevan.homee.smartphone.activities.SettingsScreen;
import com.torvevan.homee.smartphone.elements.WifiListViewElement;
import com.torvevan.homee.smartphone.fragmentactivity.MainFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.homee.smartphone.settings.AppSettingsDependentonFlavour;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.HomeeSettings;
import com.torvevan.smartphone.library.helperclasses.Functions;

import java.util.ArrayList;

public class WifiListAdapter extends RecyclerView.Adapter<WifiListAdapter.WifiListViewHolder> {

   /**
    * Used for strings, dialogs and starting activities; every click path that reaches the layout
    * manager, commit button or snackbar casts it to SetUpWifiNetworkScreen, so those paths need
    * that activity type.
    */
   private Activity activityThatHoldTheAdapter;
   /**
    * Compared case-insensitively with SettingsScreen's simple name in onCreateViewHolder to choose
    * the header layout, so it must not be null.
    */
   private String activityThatCalledTheSetUpWifiNetworkScreenActivityName;
   /**
    * The caller's list reference is stored as is, so selection and password changes written here
    * land in the caller's elements.
    */
   private ArrayList<WifiListViewElement> wifiListViewElements;
   /**
    * Application context taken in the constructor and passed to the color lookup on each wifi
    * bind.
    */
   Context context;

   //View type constants
   public static final int VIEW_TYPE_WIFI            = 1;
   public static final int VIEW_TYPE_INVISIBLE_WIFI  = 2;
   public static final int VIEW_TYPE_HEADER          = 3;
   public static final int VIEW_TYPE_FOOTER          = 4;

   /**
    * Holder of the row currently open, or null when none is open; getSelectedWifiListViewHolder
    * exposes it.
    */
   private WifiListViewHolder wifiListViewHolder;

   //For expande animation
   private final static int EXPANDE_ANIMATION_TIME_IN_MILLI_SECONDS = 100;

   /**
    * Pixel heights captured once from the first measured wifi row and shared by every wifi row; 0
    * means not yet measured, so the pre-draw listeners keep reading until they get a non-zero
    * height.
    */
   private int listRowWifiLayoutWholeRowLayoutHeight                  = 0;
   private int listRowWifiNotExpandableAreaLayoutHeight               = 0;
   private int listRowWifiExpandableAreaLayoutHeight                  = 0;

   /**
    * The same three measurements for rows of VIEW_TYPE_INVISIBLE_WIFI, kept apart because those
    * rows inflate a different layout.
    */
   private int listRowInvisibleWifiLayoutWholeRowLayoutHeight         = 0;
   private int listRowInvisibleWifiNotExpandableAreaLayoutHeight      = 0;
   private int listRowInvisibleWifiExpandableAreaLayoutHeight         = 0;

   /**
    * Adapter position of the open row; the constructor sets it to -1, which matches no position
    * and so means no row is open.
    */
   private int expandedPosition                                       = 0;
   /**
    * Position of the last row toggled; the next expand uses it to find the element to deselect and
    * the holder to close.
    */
   private int beforeExpandedPosition                                 = 0;

   Fragment fragment;
   /**
    * Enabled tint color, recomputed on every wifi bind.
    */
   int homeeColor;
   /**
    * Set to true when a click expands a row and to false when a click collapses one.
    */
   boolean needScrollAnimation;
   /**
    * Built on each wifi bind and reused by handleRadioButtonClick, so clicks use the tint from the
    * most recent bind.
    */
   ColorStateList colorStateList;


   /**
    * Stores the list, the holding activity and the caller name. expandedPosition starts at -1 so
    * no row opens until an element is selected or clicked.
    */
   public WifiListAdapter(ArrayList<WifiListViewElement> wifiListViewElements, Activity activityThatHoldTheAdapter, String activityThatCalledTheSetUpWifiNetworkScreenActivityName) {

      this.wifiListViewElements                                 = wifiListViewElements;
      this.activityThatHoldTheAdapter                           = activityThatHoldTheAdapter;
      this.activityThatCalledTheSetUpWifiNetworkScreenActivityName = activityThatCalledTheSetUpWifiNetworkScreenActivityName;

      expandedPosition                                          = -1;
      beforeExpandedPosition                                    = 0;
      // Dereferences the activity, so a null activity throws here rather than later.
      context                                                   = activityThatHoldTheAdapter.getApplicationContext();

   }

   //View type function
   @Override
   public int getItemViewType(int position) {

      // Header is checked before footer, so an element flagged as both becomes a header; any
      // element that is neither is a plain wifi row.
      WifiListViewElement currentWifiListViewElement  = wifiListViewElements.get(position);

      if (currentWifiListViewElement.isHeader()) {
         return VIEW_TYPE_HEADER;
      }
      else if (currentWifiListViewElement.isFooter()) {
         return VIEW_TYPE_FOOTER;
      }
      else {
         return VIEW_TYPE_WIFI;
      }
   }


   @Override
   public WifiListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

      View itemView;

      switch (viewType)
      {
         case VIEW_TYPE_WIFI:
            itemView                       = LayoutInflater.from(parent.getContext())
               .inflate(R.layout.list_row_wifi_layout, parent, false);
            break;
         case VIEW_TYPE_INVISIBLE_WIFI:
            itemView                       = LayoutInflater.from(parent.getContext())
               .inflate(R.layout.list_row_wifi_invisible_network_layout, parent, false);
            break;
         case VIEW_TYPE_HEADER:
            // Here is the different between the SetUp feature and the Settings feature
            if (activityThatCalledTheSetUpWifiNetworkScreenActivityName.equalsIgnoreCase(SettingsScreen.class.getSimpleName())) {
               itemView                    = LayoutInflater.from(parent.getContext())
                  .inflate(R.layout.list_row_wifi_layout_without_progressbar_header, parent, false);
            }
            else {
               itemView                    = LayoutInflater.from(parent.getContext())
                  .inflate(R.layout.list_row_wifi_layout_header, parent, false);
            }
            break;
         case VIEW_TYPE_FOOTER:
            itemView                       = LayoutInflater.from(parent.getContext())
               .inflate(R.layout.list_row_wifi_layout_footer, parent, false);
            break;
         default:
            itemView                       = LayoutInflater.from(parent.getContext())
               .inflate(R.layout.list_row_wifi_layout, parent, false);
            break;
      }

      // The view type goes into the holder so it looks up only the views that this layout
      // contains.
      return new WifiListViewHolder(itemView, viewType);
   }

   @Override
   public void onBindViewHolder(final WifiListViewHolder holder, int position) {

      final WifiListViewElement wifiListViewElement                   = wifiListViewElements.get(position);

      if (wifiListViewElement != null) {
         switch (holder.viewType)
         {
            case VIEW_TYPE_WIFI:

               // Refreshes the shared tint on every bind; the empty string is passed to the helper
               // as is.
               homeeColor                       = HelperFunctions.getActionbarColorDepandentOfHomeeImage(context, "");
               // State specs are matched in order: the first entry (negative state_enabled)
               // matches a disabled button and gives black; an enabled button falls through to the
               // second entry and gets the enabled color.
               colorStateList = new ColorStateList(
                  new int[][]{

                     new int[]{-android.R.attr.state_enabled}, //disabled
                     new int[]{android.R.attr.state_enabled} //enabled
                  },
                  new int[]{

                     Color.BLACK //disabled
                     , homeeColor //enabled

                  }
               );

               // The whole-row height is captured on the first pre-draw, after layout. Returning
               // true lets the draw go ahead. The listeners are added once per holder.
               if (!holder.preDrawListenersAdded) {
               holder.preDrawListenersAdded = true;
               holder.listRowWifiLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
               {
                  public boolean onPreDraw() {

                     // Only the first non-zero reading is kept, because later pre-draws may see
                     // the row mid-animation at an in-between height.
                     if (listRowWifiLayoutWholeRowLayoutHeight == 0) {
                        listRowWifiLayoutWholeRowLayoutHeight        = holder.listRowWifiLayout.getHeight();

                     }
                     return true;
                  }
               });

               holder.listRowWifiNotExpandableAreaLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
               {
                  public boolean onPreDraw() {

                     // Both area heights are read before this same listener changes visibility and
                     // height below, so the first pass measures the areas as laid out from the
                     // inflated layout.
                     if (listRowWifiNotExpandableAreaLayoutHeight == 0) {
                        listRowWifiNotExpandableAreaLayoutHeight     = holder.listRowWifiNotExpandableAreaLayout.getHeight();

                     }
                     if (listRowWifiExpandableAreaLayoutHeight == 0) {
                        listRowWifiExpandableAreaLayoutHeight        = holder.listRowWifiExpandableAreaLayout.getHeight();

                     }

                     // On every pre-draw the row is forced into the state that expandedPosition
                     // calls for, which resets recycled holders; for example, with heights 60 and
                     // 120 and expandedPosition 3, the row at position 3 gets 60 + 120 = 180 px
                     // and every other row gets 60 px.
                     if (holder.getPosition() == expandedPosition) {

                        //Make the expandable area visible
                        holder.listRowWifiExpandableAreaLayout.setVisibility(View.VISIBLE);

                        //Set the height of the wifilistrow
                        holder.listRowWifiLayout.getLayoutParams().height
                           = listRowWifiNotExpandableAreaLayoutHeight + listRowWifiExpandableAreaLayoutHeight;
                        holder.listRowWifiLayout.setLayoutParams(holder.listRowWifiLayout.getLayoutParams());

                        // Changing layout params alone does not relayout; requestLayout makes the
                        // new height take effect.
                        holder.listRowWifiLayout.requestLayout();

                     }
                     else {

                        //Hide the expandable area
                        holder.listRowWifiExpandableAreaLayout.setVisibility(View.GONE);

                        //Set the height of the wifilistrow
                        holder.listRowWifiLayout.getLayoutParams().height
                           = listRowWifiNotExpandableAreaLayoutHeight;
                        holder.listRowWifiLayout.setLayoutParams(holder.listRowWifiLayout.getLayoutParams());

                        holder.listRowWifiLayout.requestLayout();

                     }

                     return true;
                  }
               });
               }

               //Set ssid name text
               holder.wifiViewNameText.setText(Functions.decodeUTF(wifiListViewElement.getSsid()));

               //If from the stored wifi networks return the selected network
               if (wifiListViewElement.isSelected()) {

                  // A selected element becomes the open row at bind time: both positions and
                  // wifiListViewHolder point at this holder, so a later click on another row knows
                  // what to close.
                  holder.wifiViewRadioButton.setChecked(true);

                  //set new expanded position
                  expandedPosition                             = holder.getPosition();

                  //set new beforeExpandedPosition to the same
                  beforeExpandedPosition                       = holder.getPosition();

                  //If the view that should be expanded has been found
                  wifiListViewHolder                           = holder;

                  //Set the radio button color
                  holder.wifiViewRadioButton.setButtonTintList(colorStateList);
                  // invalidate redraws the button so the new tint shows at once.
                  holder.wifiViewRadioButton.invalidate();

               }
               else {

                  //Add the other list rows as not selected
                  holder.wifiViewRadioButton.setChecked(false);

                  //Set the radio button color
                  holder.wifiViewRadioButton.setButtonTintList(colorStateList);
                  holder.wifiViewRadioButton.invalidate();

               }

               holder.listRowWifiNotExpandableAreaLayout.setOnClickListener(new View.OnClickListener()
               {
                  @Override
                  public void onClick(View view) {
                     // Unsupported networks only show the error snackbar (12 is passed to
                     // showSnackbar as is) and never toggle the row.
                     if (wifiListViewElement.isNotSupported()) {
                        if (activityThatHoldTheAdapter != null) {
                           String errorMessage     = activityThatHoldTheAdapter.getString(R.string.ERROR_WIFI_UNSUPPORTED_DESCRIPTION);
                           ((SetUpWifiNetworkScreen)activityThatHoldTheAdapter).showSnackbar(errorMessage, 12);
                        }
                     } else {
                        // When getCADeviceApp returns 10 for this package string, the toggle waits
                        // for the agree button of the notice dialog; otherwise the row toggles at
                        // once.
                        if (AppSettingsDependentonFlavour.getCADeviceApp("com.afriso.afrisohome.smartphone") == 10) {
                           showHoermannInfo(true, holder, wifiListViewElement);
                        } else {
                           handleRadioButtonClick(holder, wifiListViewElement);
                        }
                     }
                  }
               });

               // The password field is always reset from the element so a recycled holder never
               // shows another network's text; getPassword must not return null.
               if (wifiListViewElement.getPassword().length() > 0) {

                  holder.listRowWifiPasswordEdittext.setText(wifiListViewElement.getPassword());

               }
               else {

                  //Clear the password field
                  holder.listRowWifiPasswordEdittext.setText("");

               }



               break;

            case VIEW_TYPE_INVISIBLE_WIFI:
               // Uses the same measure-then-size logic as the wifi case, but writes into the
               // separate invisible-row height fields.
               holder.listRowWifiLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
               {
                  public boolean onPreDraw() {

                     if (listRowInvisibleWifiLayoutWholeRowLayoutHeight == 0) {
                        listRowInvisibleWifiLayoutWholeRowLayoutHeight     = holder.listRowWifiLayout.getHeight();

                     }
                     return true;
                  }
               });

               holder.listRowWifiNotExpandableAreaLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
               {
                  public boolean onPreDraw() {

                     if (listRowInvisibleWifiNotExpandableAreaLayoutHeight == 0) {
                        listRowInvisibleWifiNotExpandableAreaLayoutHeight   = holder.listRowWifiNotExpandableAreaLayout.getHeight();

                     }
                     if (listRowInvisibleWifiExpandableAreaLayoutHeight == 0) {
                        listRowInvisibleWifiExpandableAreaLayoutHeight      = holder.listRowWifiExpandableAreaLayout.getHeight();

                     }

                     // Same per-pre-draw sizing rule as the wifi case: open row gets both area
                     // heights added, others get only the fixed area height.
                     if (holder.getPosition() == expandedPosition) {

                        //Make the expandable area visible
                        holder.listRowWifiExpandableAreaLayout.setVisibility(View.VISIBLE);

                        //Set the height of the wifilistrow
                        holder.listRowWifiLayout.getLayoutParams().height
                           = listRowInvisibleWifiNotExpandableAreaLayoutHeight + listRowInvisibleWifiExpandableAreaLayoutHeight;
                        holder.listRowWifiLayout.setLayoutParams(holder.listRowWifiLayout.getLayoutParams());

                        holder.listRowWifiLayout.requestLayout();

                     }
                     else {

                        //Hide the expandable area
                        holder.listRowWifiExpandableAreaLayout.setVisibility(View.GONE);

                        //Set the height of the wifilistrow
                        holder.listRowWifiLayout.getLayoutParams().height
                           = listRowInvisibleWifiNotExpandableAreaLayoutHeight;
                        holder.listRowWifiLayout.setLayoutParams(holder.listRowWifiLayout.getLayoutParams());

                        holder.listRowWifiLayout.requestLayout();

                     }

                     return true;
                  }
               });

               //If from the stored wifi networks return the selected network
               if (wifiListViewElement.isSelected()) {
                  // Unlike the wifi case, a selected element here only checks the radio button; it
                  // does not set expandedPosition or wifiListViewHolder.
                  holder.wifiViewRadioButton.setChecked(true);

               }
               else {

                  //Add the other list rows as not selected
                  holder.wifiViewRadioButton.setChecked(false);

               }

               holder.listRowWifiNotExpandableAreaLayout.setOnClickListener(new View.OnClickListener()
               {
                  @Override
                  public void onClick(View view) {
                     // No unsupported-network check or notice dialog on this row type; a click
                     // toggles directly.
                     handleRadioButtonClick(holder, wifiListViewElement);
                  }
               });

               if (wifiListViewElement.getPassword().length() > 0) {

                  holder.listRowWifiPasswordEdittext.setText(wifiListViewElement.getPassword());

               }
               else {

                  //Clear the password field
                  holder.listRowWifiPasswordEdittext.setText("");

               }

               break;

            case VIEW_TYPE_FOOTER:
               // The button label is the element's SSID, and the click compares that same SSID
               // with the LAN string resource to decide which action to take.
               holder.wifiWithoutInternetButton.setText(wifiListViewElement.getSsid());

               holder.wifiWithoutInternetButton.setOnClickListener(new View.OnClickListener()
               {
                  @Override
                  public void onClick(View view) {

                     // TextUtils.equals treats two nulls as equal and never throws on null.
                     if (TextUtils.equals(wifiListViewElement.getSsid(), activityThatHoldTheAdapter.getString(R.string.SETUP_SCREEN_HOMEEWIFI_LAN))) {

                        // With getCADeviceApp at 10, agreeing in the dialog both updates the
                        // settings and restarts the main activity; the direct path below only
                        // updates the settings.
                        if (AppSettingsDependentonFlavour.getCADeviceApp("com.afriso.afrisohome.smartphone") == 10) {
                           showHoermannInfo(false, holder, wifiListViewElement);
                        } else {
                           //Go over to LAN mode
                           updateHomeeSettings();
                        }

                     } else {

                        //Open the stand alone mode
                        Intent intentMainActivity = new Intent(activityThatHoldTheAdapter, SetUpWifiNetworkStandAloneModeFirstScreen.class);
                        // Passes the holding activity's simple name as "activity_name" so the
                        // stand-alone screen can tell which screen opened it.
                        intentMainActivity.putExtra("activity_name", activityThatHoldTheAdapter.getClass().getSimpleName());
                        activityThatHoldTheAdapter.startActivity(intentMainActivity);
                        // Must come right after startActivity to replace the default transition
                        // with slide-in-from-right.
                        activityThatHoldTheAdapter.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                     }


                  }
               });

               break;
         }
      }
   }

   /**
    * Toggles one row. If the row is open, it collapses it and clears selection. Otherwise it
    * expands the row and closes the previous one. The closing animation runs only when the
    * previous row is on screen, because an off-screen holder may already show another element.
    */
   private void handleRadioButtonClick(final WifiListViewHolder holder, final WifiListViewElement wifiListViewElement) {
      //Get the range of the currently visible list rows
      LinearLayoutManager mLayoutManager      = (LinearLayoutManager) ((SetUpWifiNetworkScreen)activityThatHoldTheAdapter).mLayoutManager;
      // findFirst/LastVisibleItemPosition return RecyclerView.NO_POSITION (-1) when nothing is
      // visible, which makes every range check below fail.
      final int currentFirtItem               = mLayoutManager.findFirstVisibleItemPosition();
      final int currentLastItem               = mLayoutManager.findLastVisibleItemPosition();

      //If the current position of the wifi list row is already expended
      final ValueAnimator valueAnimator;
      // Clicking the row that is already open collapses it; any other row expands.
      if (expandedPosition == holder.getPosition()) {


         needScrollAnimation = false;

         //Uncheck this list row
         holder.wifiViewRadioButton.setChecked(false);
         wifiListViewElement.setSelected(false);

         //Set the radio button color
         holder.wifiViewRadioButton.setButtonTintList(colorStateList);
         holder.wifiViewRadioButton.invalidate();

         //Set the commit button
         ((SetUpWifiNetworkScreen) activityThatHoldTheAdapter).commitButton.setVisibility(View.INVISIBLE);

         //Initialize the animation
         valueAnimator                   = ValueAnimator.ofInt(listRowWifiLayoutWholeRowLayoutHeight, listRowWifiNotExpandableAreaLayoutHeight);

         //Hide the expande area
         holder.listRowWifiExpandableAreaLayout.setVisibility(View.GONE);
         holder.listRowWifiLayout.requestLayout();

         //Set the currentwifiListViewHolder to null
         if (wifiListViewHolder != null) {

            wifiListViewHolder         = null;

         }

         //set new expanded position
         expandedPosition             = -1;

      } else {

         needScrollAnimation = true;

         //Have the checkbox on
         holder.wifiViewRadioButton.setChecked(true);
         wifiListViewElement.setSelected(true);

         //Set the radio button color
         holder.wifiViewRadioButton.setButtonTintList(colorStateList);
         holder.wifiViewRadioButton.invalidate();

         //Set the commit button visible
         ((SetUpWifiNetworkScreen) activityThatHoldTheAdapter).commitButton.setVisibility(View.VISIBLE);

         //set new expanded position
         expandedPosition           = holder.getPosition();

         //Initialize the animation
         valueAnimator              = ValueAnimator.ofInt(listRowWifiNotExpandableAreaLayoutHeight, listRowWifiLayoutWholeRowLayoutHeight);
         //Show the expande area
         holder.listRowWifiExpandableAreaLayout.setVisibility(View.VISIBLE);

         //Set the height of the wifilistrow
         holder.listRowWifiLayout.getLayoutParams().height = listRowWifiLayoutWholeRowLayoutHeight;
         // The full height is applied first; once started, the animator overwrites it frame by
         // frame from the collapsed value upward.
         holder.listRowWifiLayout.setLayoutParams(holder.listRowWifiLayout.getLayoutParams());

         // wifiListViewHolder still points at the old expanded row here. The close animator below
         // keeps its own reference to it, and its onAnimationEnd moves the field to the new holder
         // while that row is still expanded.
         if (wifiListViewHolder != null) {
            //If the current wifiListViewHolder is not null and is visibel close it
            WifiListViewElement beforeExpandedWifiListViewElement = wifiListViewElements.get(beforeExpandedPosition);
            beforeExpandedWifiListViewElement.setSelected(false);

            // Animates the close only when the previous position lies in the visible range; an
            // off-screen row is resized by the bind-time pre-draw listener when it comes back.
            if (beforeExpandedPosition <= currentLastItem && beforeExpandedPosition >= currentFirtItem) {
               // A final copy is captured because the listeners run later, after the field has
               // been reassigned.
               final WifiListViewHolder closingWifiListViewHolder = wifiListViewHolder;
               wifiListViewHolder.wifiViewRadioButton.setChecked(false);
               //Check if it's a visible or invisible wifi to set the int
               ValueAnimator valueAnimatorClose;
               // The start and end heights are chosen from the closing row's own type, since the
               // two layouts have separate measurements.
               if (wifiListViewHolder.viewType == VIEW_TYPE_INVISIBLE_WIFI) {
                  valueAnimatorClose = ValueAnimator.ofInt(listRowInvisibleWifiLayoutWholeRowLayoutHeight, listRowInvisibleWifiNotExpandableAreaLayoutHeight);
               } else {
                  valueAnimatorClose = ValueAnimator.ofInt(listRowWifiLayoutWholeRowLayoutHeight, listRowWifiNotExpandableAreaLayoutHeight);
               }

               // Same 100 ms linear timing as the opening animation, so both rows change height in
               // step.
               valueAnimatorClose.setDuration(EXPANDE_ANIMATION_TIME_IN_MILLI_SECONDS);
               valueAnimatorClose.setInterpolator(new LinearInterpolator());
               valueAnimatorClose.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                  @Override
                  public void onAnimationUpdate(ValueAnimator animation) {


                     // ofInt produces Integer values, so the cast is safe; each frame sets the
                     // height and asks for a relayout.
                     closingWifiListViewHolder.listRowWifiLayout.getLayoutParams().height
                        = (Integer) animation.getAnimatedValue();
                     closingWifiListViewHolder.listRowWifiLayout.requestLayout();

                  }
               });

               valueAnimatorClose.addListener(new AnimatorListenerAdapter() {
                  public void onAnimationEnd(Animator animation) {


                     //Hide the expande area
                     if (closingWifiListViewHolder.viewType == VIEW_TYPE_INVISIBLE_WIFI) {

                        //Set the height of the wifilistrow
                        closingWifiListViewHolder.listRowWifiLayout.getLayoutParams().height = listRowInvisibleWifiNotExpandableAreaLayoutHeight;
                        closingWifiListViewHolder.listRowWifiLayout.setLayoutParams(closingWifiListViewHolder.listRowWifiLayout.getLayoutParams());
                        closingWifiListViewHolder.listRowWifiLayout.requestLayout();
                     } else {

                        //Set the height of the wifilistrow
                        closingWifiListViewHolder.listRowWifiLayout.getLayoutParams().height = listRowWifiNotExpandableAreaLayoutHeight;
                        closingWifiListViewHolder.listRowWifiLayout.setLayoutParams(closingWifiListViewHolder.listRowWifiLayout.getLayoutParams());
                        closingWifiListViewHolder.listRowWifiLayout.requestLayout();
                     }

                     //Set the new current wiFiListViewholder
                     if (expandedPosition == holder.getPosition()) {
                        wifiListViewHolder        = holder;
                     }

                  }
               });

               valueAnimatorClose.start();

            } else {
               // The previous row is off screen, so there is nothing to animate and the new holder
               // takes over at once.
               wifiListViewHolder         = holder;
            }

         } else {
            // No row was open before, so this holder becomes the open one directly.
            wifiListViewHolder          = holder;
         }
      }

      //Set the duration and the interpolator of the animation
      valueAnimator.setDuration(EXPANDE_ANIMATION_TIME_IN_MILLI_SECONDS);
      valueAnimator.setInterpolator(new LinearInterpolator());

      valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
         @Override
         public void onAnimationUpdate(ValueAnimator animation) {


               // Resizes the clicked row on each frame; requestLayout is needed because editing
               // the params does not relayout.
               holder.listRowWifiLayout.getLayoutParams().height
                  = (Integer) animation.getAnimatedValue();
               holder.listRowWifiLayout.requestLayout();

         }
      });

      valueAnimator.addListener(new AnimatorListenerAdapter() {
         @Override
         public void onAnimationEnd(Animator animation) {

            //Set the beforeExpandedPosition
            beforeExpandedPosition    = holder.getPosition();

            //Request that the layout gets updated
            holder.listRowWifiLayout.requestLayout();

            // After the height is set then we also could add a text change listener for the input field
            if (!holder.passwordTextWatcherAdded) {
            holder.passwordTextWatcherAdded = true;
            holder.listRowWifiPasswordEdittext.addTextChangedListener(new TextWatcher()
            {
               @Override
               public void onTextChanged(CharSequence s, int start, int before, int count) {
               }

               @Override
               public void beforeTextChanged(CharSequence s, int start, int count, int after) {
               }

               @Override
               public void afterTextChanged(Editable s) {

                  //Change the value of the corresponding wifi helper class
                  LinearLayoutManager mLayoutManager  = (LinearLayoutManager) ((SetUpWifiNetworkScreen)activityThatHoldTheAdapter).mLayoutManager;
                  // The visible range is read again at edit time because the list may have
                  // scrolled since the click.
                  final int currentFirtItem           = mLayoutManager.findFirstVisibleItemPosition();
                  final int currentLastItem           = mLayoutManager.findLastVisibleItemPosition();

                  // Writes only while the holder's position is inside the visible range, so an
                  // off-screen holder changes no element.
                  if (holder.getPosition() <= currentLastItem && holder.getPosition() >= currentFirtItem) {
                     //Set the password for the current element
                     WifiListViewElement currentWifiListViewElement  = wifiListViewElements.get(holder.getPosition());

                     // Keeps the element's password in step with the field so the bind code can
                     // restore it later.
                     currentWifiListViewElement.setPassword(s.toString());
                  }

               }
            });
            }
         }
      });

      //Start the animation
      valueAnimator.start();
   }


   /******Handle Hoermann******/

   private void showHoermannInfo(final boolean isWlan, final WifiListViewHolder holder, final WifiListViewElement wifiListViewElement) {

      // Shows a notice dialog with agree and cancel buttons. Agree either toggles the given row
      // (isWlan true) or applies the LAN settings and restarts the main activity (isWlan false);
      // cancel only closes the dialog.
      final Activity activity = activityThatHoldTheAdapter;
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);

      //Set text and style
      builder.setMessage(activity.getString(R.string.SETTINGS_NETWORK_HOERMANN_DATA_PROCESSING_NOTICE));
      builder.setInverseBackgroundForced(true);

      // The dialog is created before the buttons are set so both listeners can reference it to
      // cancel it.
      final AlertDialog alertDialog = builder.create();

      alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,
         activity.getString(R.string.GENERAL_AGREE),
         new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

               if (isWlan) {
                  handleRadioButtonClick(holder, wifiListViewElement);
               } else {
                  updateHomeeSettings();
                  activateLan();
               }

               // Closed after the chosen action has run.
               alertDialog.cancel();
            }
         });

      alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
         activity.getString(R.string.GENERAL_CANCEL),
         new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
               alertDialog.cancel();
            }
         });

      alertDialog.show();

   }

   /**
    * Reads the cached settings object from APILocalData, sets the LAN flag to 1 and the WLAN flag
    * to 0, and sends it through APICoreCommunication together with the simulation-mode flag from
    * AppSettings.
    */
   private void updateHomeeSettings() {

      HomeeSettings tHomeeSettings = APILocalData.getAPILocalDataReference(activityThatHoldTheAdapter.getApplicationContext()).getHomeeSettings();
      tHomeeSettings.setLanEnabled(1);
      tHomeeSettings.setWlanEnabled(0);
      APICoreCommunication.getAPIReference(activityThatHoldTheAdapter.getApplicationContext()).updateHomeeSettings(tHomeeSettings, AppSettings.getSettingsRef().getIsSimulationMode());

   }

   /**
    * Starts MainFragmentActivity and then finishes the holding activity, so back navigation does
    * not return to the Wi-Fi list.
    */
   private void activateLan() {

      // Restart the main activity and close the current one
      Intent intent = new Intent(activityThatHoldTheAdapter.getApplicationContext(), MainFragmentActivity.class);
      activityThatHoldTheAdapter.startActivity(intent);
      activityThatHoldTheAdapter.finish();

   }


   @Override
   public int getItemCount() {

      // An empty list shows no rows, not even the header or footer, since those are elements of
      // the same list.
      return wifiListViewElements.size();
   }

   /**
    * Returns the open row's holder or null; while a close animation runs it can still be the
    * previous holder until that animation ends.
    */
   public WifiListViewHolder getSelectedWifiListViewHolder() {
      return wifiListViewHolder;
   }

   /**
    * Looks up only the views that its view type's layout contains, so fields for other types stay
    * null: a header holder has none, and a footer holder has only the button.
    */
   public class WifiListViewHolder extends RecyclerView.ViewHolder {

      //For different view types
      int viewType                  = 0;

      private LinearLayout listRowWifiLayout;
      private RelativeLayout listRowWifiNotExpandableAreaLayout;
      private RadioButton wifiViewRadioButton;
      private TextView wifiViewNameText;

      private RelativeLayout listRowWifiExpandableAreaLayout;
      private EditText listRowWifiNameEdittext;
      public  EditText listRowWifiPasswordEdittext;
      private RelativeLayout infoNotificationLayout;

      private Button wifiWithoutInternetButton;

      //Listeners that are added once per holder
      boolean preDrawListenersAdded         = false;
      /**
       * Per-holder flags, so reusing a holder for another position adds no second pre-draw
       * listener or text watcher.
       */
      boolean passwordTextWatcherAdded      = false;


      public WifiListViewHolder(View itemView, int viewType) {
         super(itemView);

         //Set the view type of the element for this view holder
         this.viewType              = viewType;

         switch (viewType)
         {
            case VIEW_TYPE_WIFI:

               //The whole list row layout will be listRowWifiLayout
               listRowWifiLayout                = (LinearLayout)itemView.findViewById(R.id.list_row_wifi_layout);
               //The table row with the expandable area not included
               listRowWifiNotExpandableAreaLayout= (RelativeLayout) itemView.findViewById(R.id.list_row_wifi_not_expandable_area_layout);
               //The check box of the not expandable area
               wifiViewRadioButton              = (RadioButton) itemView.findViewById(R.id.list_row_wifi_check_box);
               //The text of the ssid name
               wifiViewNameText                 = (TextView) itemView.findViewById(R.id.list_row_wifi_name_text);
               //The table row with the expandable area included
               listRowWifiExpandableAreaLayout  = (RelativeLayout) itemView.findViewById(R.id.list_row_wifi_expandable_area_layout);
               //The edit text for the password input
               listRowWifiPasswordEdittext       = (EditText) itemView.findViewById(R.id.list_row_wifi_password_edittext);
               //The info notification layout
               infoNotificationLayout               = (RelativeLayout) itemView.findViewById(R.id.list_row_wifi_info_notification_layout);

               // INVISIBLE rather than GONE, so the notification keeps its space in the row's
               // measured height.
               infoNotificationLayout.setVisibility(View.INVISIBLE);

               break;

            case VIEW_TYPE_INVISIBLE_WIFI:

               //The whole list row layout will be listRowWifiLayout
               listRowWifiLayout                = (LinearLayout)itemView.findViewById(R.id.list_row_wifi_layout);
               //The table row with the expandable area not included
               listRowWifiNotExpandableAreaLayout= (RelativeLayout) itemView.findViewById(R.id.list_row_wifi_not_expandable_area_layout);
               //The check box of the not expandable area
               wifiViewRadioButton              = (RadioButton) itemView.findViewById(R.id.list_row_wifi_check_box);
               //The text of the ssid name
               wifiViewNameText                 = (TextView) itemView.findViewById(R.id.list_row_wifi_name_text);
               //The table row with the expandable area included
               listRowWifiExpandableAreaLayout  = (RelativeLayout) itemView.findViewById(R.id.list_row_wifi_expandable_area_layout);
               //The edit text for the password input
               listRowWifiPasswordEdittext      = (EditText) itemView.findViewById(R.id.list_row_wifi_password_edittext);
               //The edit text for the name edit text
               listRowWifiNameEdittext          = (EditText) itemView.findViewById(R.id.list_row_wifi_name_edittext);
               //The info notification layout
               infoNotificationLayout           = (RelativeLayout) itemView.findViewById(R.id.list_row_wifi_info_notification_layout);

               infoNotificationLayout.setVisibility(View.INVISIBLE);

               break;

            case VIEW_TYPE_HEADER:
               // Header rows have no views that the adapter binds.
               break;

            case VIEW_TYPE_FOOTER:
               wifiWithoutInternetButton        = (Button) itemView.findViewById(R.id.list_row_wifi_without_internet_button);
               break;

         }
      }
   }
}
