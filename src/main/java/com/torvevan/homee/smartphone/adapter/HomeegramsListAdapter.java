/*
 * Drives a RecyclerView list of homeegrams followed by a statistics footer row, picking one of
 * three row layouts for each homeegram through a helper and binding its text, icons, state colors
 * and controls. Tapping a row's top area grows it by a per-type height factor to reveal its
 * controls and collapses the previously expanded row; the collapsed height is measured once and
 * shared by every row, and the expanded position is carried along through drag moves. A long press
 * starts a drag through the supplied listener, onItemMove swaps list entries, and onItemClear on
 * the dragged holder sends the new order through APICoreCommunication. Executing homeegrams with a
 * delay show a progress bar animated toward its maximum; its animator is kept in the bar's tag and
 * cancelled when the holder is bound again.
 */
package com.torvevan.homee.smartphone.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Homeegrams.HomeegramsListFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegramText;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegrams;
import com.torvevan.homee.smartphone.helperclasses.IconManager;
import com.torvevan.homee.smartphone.helperclasses.StatisticManager;
import com.torvevan.homee.smartphone.recyclerview_helperfunctions.RecyclerviewItemTouchHelperAdapter;
import com.torvevan.homee.smartphone.recyclerview_helperfunctions.RecyclerviewItemTouchHelperViewHolder;
import com.torvevan.homee.smartphone.recyclerview_helperfunctions.RecyclerviewOnStartDragListener;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The Adapter for the list to be showen at the "Homeegram list view screen"
 */
public class HomeegramsListAdapter extends RecyclerView.Adapter<HomeegramsListAdapter.HomeegramsAbstarctViewHolder>
        implements RecyclerviewItemTouchHelperAdapter {

    /**
     * View type codes returned by HelperFunctionsForHomeegrams.getHomeegramAdapterViewType and
     * used to pick the row layout and the expansion factor; VIEW_FOOTER has the same value, -10,
     * as the homeegram ID that marks the footer entry in onBindViewHolder.
     */
    public final static int VIEW_HOMEEGRAM_WITHOUT_EXPANDABLE_AREA=1;
    public final static int VIEW_HOMEEGRAM_ONE_SWITCH=2;
    public final static int VIEW_HOMEEGRAM_ONE_SWITCH_AND_ONE_BUTTON=3;
    public final static int VIEW_FOOTER=-10;
    /**
     * Duration of both the expand and the collapse animation, in milliseconds.
     */
    private final static int EXPANDE_ANIMATION_TIME_IN_MILLI_SECONDS=100;


    /**
     * Collapsed row height in pixels, taken from the first row drawn after binding and then reused
     * for every row and both animations; while it is still 0, an animation runs from 0 to 0.
     */
    private int homeegramListViewHolderNotExpandableLayoutHeight=0;
    /**
     * Adapter position of the row whose expand animation finished last, or -1 when none is
     * expanded; compared with the tapped position and used to highlight the matching row when
     * binding.
     */
    private int beforeExpandedPosition;
    /**
     * View type of that row; the initial 0 matches no view type code, and shouldViewCollaps
     * returns false for it.
     */
    private int beforeExpandedViewType;
    /**
     * Target position of the latest onItemMove, set back to -1 once onItemClear has sent the
     * order.
     */
    private int dragAndDropToPosition=-1;
    /**
     * Read only for the first and last visible positions when deciding whether the previously
     * expanded row is still on screen.
     */
    final LinearLayoutManager layoutManager;
    /**
     * Source position of the latest onItemMove; onItemClear compares it with dragAndDropToPosition
     * to tell whether the row moved down or up.
     */
    public int startPosition;
    /**
     * Holder tapped most recently, whether it was then expanded or collapsed; every collapse
     * animation runs on this holder.
     */
    private HomeegramsAbstarctViewHolder expandableViewViewHolder;
    /**
     * Holder most recently bound for each homeegram ID; a new bind replaces the entry, and nothing
     * else in this class removes one.
     */
    public Dictionary<Integer, RecyclerView.ViewHolder> dictHomeegramIDAndHolder;


    /**
     * Stored as given, so removals and swaps done here change the same list object the caller
     * holds; the footer entry lives in this list too.
     */
    private ArrayList<Homeegram> homeegrams;
    private final RecyclerviewOnStartDragListener mDragStartListener;
    /**
     * Source of context, activity, resources and strings for binding, and of the context for the
     * API call in onItemClear.
     */
    private Fragment fragment;

    /**
     * Both branches cast the fragment to HomeegramsListFragment to take its layout manager, so
     * construction needs a HomeegramsListFragment whatever callerName holds.
     */
    public HomeegramsListAdapter(ArrayList<Homeegram> homeegrams,Fragment fragment,String callerName,RecyclerviewOnStartDragListener dragListener)
    {
        super();
        mDragStartListener = dragListener;
        this.homeegrams=homeegrams;
        this.fragment=fragment;
        beforeExpandedPosition=-1;
        beforeExpandedViewType=0;
        dictHomeegramIDAndHolder= new Hashtable();
        if(callerName.equalsIgnoreCase(HomeegramsListFragment.class.getSimpleName()))
        {
            layoutManager = (LinearLayoutManager) ((HomeegramsListFragment)fragment).mLayoutManager;
        }
        else
        {
            layoutManager = (LinearLayoutManager) ((HomeegramsListFragment)fragment).mLayoutManager;
        }
    }

     @Override
    public int getItemViewType (int position)
    {
        // Leaves the choice among the VIEW_ codes to the helper, passing it the result of
        // getDeepValueCopy instead of the list element itself.
        Homeegram homeegram = homeegrams.get(position).getDeepValueCopy();
        return HelperFunctionsForHomeegrams.getHomeegramAdapterViewType(homeegram);
    }
    @Override
    public HomeegramsAbstarctViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v;
        // Any unknown view type falls back to the layout without expandable area; the footer gets
        // the statistics layout.
        switch (viewType) {
            case VIEW_HOMEEGRAM_ONE_SWITCH_AND_ONE_BUTTON:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_homeegram_layout_one_switch_and_one_button, parent, false);
                break;
            case VIEW_HOMEEGRAM_ONE_SWITCH:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_homeegram_layout_one_switch, parent, false);
                break;
            case VIEW_HOMEEGRAM_WITHOUT_EXPANDABLE_AREA:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_homeegram_layout_without_expand_area, parent, false);
                break;
            case VIEW_FOOTER:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_footer_for_listviews_with_commit_button_and_statistics, parent, false);
                break;
            default:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_homeegram_layout_without_expand_area, parent, false);
                break;
        }
        // The view type is passed on so the holder knows which child views to look up.
        return new HomeegramsAbstarctViewHolder(v,viewType);
    }

    @Override
    public void onBindViewHolder(final HomeegramsAbstarctViewHolder holder, int position)
    {
        final Homeegram homeegram = homeegrams.get(position);

        // A null entry or ID -10 marks the footer, whose holder has only the two statistics lines;
        // the null test comes first so getHomeegramID is never called on null.
        if(homeegram==null||homeegram.getHomeegramID()==-10)
        {
            setFooterViewData(holder,homeegram);
        }
        else {
            // Registers this holder under the homeegram's ID, replacing any holder stored for it
            // before.
            if(dictHomeegramIDAndHolder.get(homeegram.getHomeegramID())!=null)
            {
                dictHomeegramIDAndHolder.remove(homeegram.getHomeegramID());
            }
            dictHomeegramIDAndHolder.put(homeegram.getHomeegramID(),holder);
            // Measures the collapsed area once it has been laid out; the listener removes itself
            // on its first call so it runs once per bind, and returning true lets the draw go
            // ahead.
            holder.notExpandableAreaLayout.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            holder.notExpandableAreaLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                            // Only the first measurement is kept, so every row is assumed to have
                            // the same collapsed height.
                            if(homeegramListViewHolderNotExpandableLayoutHeight==0)
                            {
                                homeegramListViewHolderNotExpandableLayoutHeight = holder.notExpandableAreaLayout.getHeight();
                            }

                            return true;
                        }
                    });

            holder.notExpandableAreaLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Visible range at tap time, so the old row is collapsed only while it is
                    // still on screen.
                    int firstItemPossition=layoutManager.findFirstVisibleItemPosition();
                    int lastItemPossition=layoutManager.findLastVisibleItemPosition();

                    // Tapping the row that is currently expanded collapses it and makes it
                    // recyclable again.
                    if(beforeExpandedPosition==holder.getAdapterPosition())
                    {
                        startCollapsAnimator(expandableViewViewHolder);
                        // Cleared at once, not when the collapse animation ends, so a quick second
                        // tap expands the row again.
                        beforeExpandedPosition=-1;
                        holder.setIsRecyclable(true);

                    }
                    else
                    {
                        // Pinning the holder keeps RecyclerView from reusing its view, with its
                        // enlarged height, for another position while it is open.
                        holder.setIsRecyclable(false);
                        /**
                         * if the last homeegram clicked was expanded and is still visible the view is collapsed
                         */
                        if(beforeExpandedPosition!=-1&&beforeExpandedPosition<=lastItemPossition&&beforeExpandedPosition>=firstItemPossition&&shouldViewCollaps(beforeExpandedViewType))
                        {
                            startCollapsAnimator(expandableViewViewHolder);
                        }
                        // The previous holder is released for recycling whether or not it was
                        // collapsed just above.
                        if(expandableViewViewHolder!=null&&expandableViewViewHolder!=holder&&!expandableViewViewHolder.isRecyclable())
                        {
                            expandableViewViewHolder.setIsRecyclable(true);
                        }
                        // beforeExpandedPosition is set only when this animation ends, in
                        // startExpandAnimator.
                        startExpandAnimator(holder);
                    }

                    // Stored even after a collapse, so the next collapse targets this holder.
                    expandableViewViewHolder =holder;
                }
            });

            setViewData(holder, homeegram);

            // A long press hands the holder to the drag listener; returning true consumes the
            // event so no click follows it.
            holder.notExpandableAreaLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mDragStartListener.onStartDrag(holder);
                    return true;
                }
            });
        }
    }


    @Override
    public int getItemCount()
    {
        // The count includes the footer entry, since it sits in the same list.
        return homeegrams.size();
    }


    /**
     * Simple animation to collaps a View
     *
     * @param beforeExpandedHolder
     */
    private void startCollapsAnimator( final HomeegramsAbstarctViewHolder beforeExpandedHolder)
    {
        // Row height runs from expanded, the collapsed height times the holder's factor, back to
        // collapsed; with a measured 200 px and factor 2.2 it goes from 440 to 200 in 100 ms.
        ValueAnimator anim = ValueAnimator.ofInt((int) (homeegramListViewHolderNotExpandableLayoutHeight*beforeExpandedHolder.expandableLayoutFactor), homeegramListViewHolderNotExpandableLayoutHeight);
        anim.setDuration(EXPANDE_ANIMATION_TIME_IN_MILLI_SECONDS);
        anim.setInterpolator(new LinearInterpolator());
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {


                // Writing into the existing layout params and requesting layout resizes the row on
                // every frame.
                beforeExpandedHolder.rowViewLayout.getLayoutParams().height = (int) valueAnimator.getAnimatedValue();
                beforeExpandedHolder.rowViewLayout.requestLayout();
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {

                // The end height is set explicitly so the row finishes exactly at the collapsed
                // height, and only then is the controls area hidden.
                beforeExpandedHolder.rowViewLayout.getLayoutParams().height =homeegramListViewHolderNotExpandableLayoutHeight;
                beforeExpandedHolder.rowViewLayout.setLayoutParams(beforeExpandedHolder.rowViewLayout.getLayoutParams());
                beforeExpandedHolder.rowViewLayout.requestLayout();
                beforeExpandedHolder.expandableAreaLayout.setVisibility(View.GONE);
                beforeExpandedHolder.rowViewLayout.requestLayout();

            }
        });
        anim.start();
    }

    /**
     * Simple animation to expand a View
     *
     * @param holder
     */

    private void startExpandAnimator(final HomeegramsAbstarctViewHolder holder)
    {
        // Height runs from collapsed to collapsed times the factor; with 200 px and factor 1.5
        // that is 200 to 300.
        ValueAnimator anim = ValueAnimator.ofInt(homeegramListViewHolderNotExpandableLayoutHeight, (int) (homeegramListViewHolderNotExpandableLayoutHeight*holder.expandableLayoutFactor));
        // The controls area is made visible before the row grows, so its content appears as the
        // row opens.
        holder.expandableAreaLayout.setVisibility(View.VISIBLE);
        anim.setDuration(EXPANDE_ANIMATION_TIME_IN_MILLI_SECONDS);
        anim.setInterpolator(new LinearInterpolator());
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {

                holder.rowViewLayout.getLayoutParams().height = (int) valueAnimator.getAnimatedValue();
                holder.rowViewLayout.requestLayout();
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {

                holder. rowViewLayout.getLayoutParams().height = (int) (homeegramListViewHolderNotExpandableLayoutHeight*holder.expandableLayoutFactor);
                holder.rowViewLayout.setLayoutParams(holder.rowViewLayout.getLayoutParams());
                // Position and type are recorded only at the end, so a tap during the 100 ms still
                // sees the earlier values.
                beforeExpandedPosition = holder.getAdapterPosition();
                beforeExpandedViewType = holder.getItemViewType();
                holder.rowViewLayout.requestLayout();

            }
        });
        anim.start();
    }



    @Override
    public void onItemDismiss(int position) {
        // Removes only the local entry and tells the RecyclerView; unlike a move, nothing is sent
        // through the API here.
        homeegrams.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {

        Collections.swap(homeegrams, fromPosition, toPosition);
        // The expanded position follows its row through the swap.
        if(beforeExpandedPosition==fromPosition)
        {
            beforeExpandedPosition=toPosition;
        }
        else if(beforeExpandedPosition==toPosition)
        {
            beforeExpandedPosition=fromPosition;
        }
        // Each call overwrites both fields, so after several calls they hold the source and target
        // of the last step, which onItemClear reads.
        dragAndDropToPosition=toPosition;
        startPosition=fromPosition;
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }


    /**
     * Holds the shared row views for homeegram rows, or only the two statistics lines for the
     * footer, plus one type-specific helper for the expanded controls; it also marks the row while
     * dragging and saves the new order on release.
     */
    public class HomeegramsAbstarctViewHolder extends RecyclerView.ViewHolder implements RecyclerviewItemTouchHelperViewHolder
    {
        /**
         * The type given at creation, or 0 for footer holders; setViewData switches on it to pick
         * the controls helper.
         */
        int viewType=0;
        public LinearLayout rowViewLayout;
        public RelativeLayout notExpandableAreaLayout;
        public RelativeLayout expandableAreaLayout;
        public TextView homeegramNameText;
        public TextView nodesAndGroupsAndHomeegramsNamesText;
        public TextView detailInfosText;
        public ImageView mainIcon;
        public RelativeLayout detailPopupIcon;
        public ImageView hourglass;
        public ProgressBar progressbar;
        /**
         * Height multiplier for the expanded row: 2.2 for both switch types, 1.5 for the type
         * without expandable area, 1.0 for any other type.
         */
        public float expandableLayoutFactor = 1.0f;


        //statistics
        public TextView lineOne;
        public TextView lineTwo;

        public HomeegramListViewHolderOneSwitchAndOneButton homeegramListViewHolderOneSwitchAndOneButton;
        public HomeegramListViewHolderOneSwitch homeegramListViewHolderOneSwitch;
        public HomeegramListViewHolderWithoutExpandArea homeegramListViewHolderWithoutExpandArea;

        public HomeegramsAbstarctViewHolder(View v,int viewType)
        {
            super(v);
            // Footer holders get only lineOne and lineTwo; every row field stays null, so
            // setViewData must never receive a footer holder.
            if(viewType != VIEW_FOOTER) {
                rowViewLayout = (LinearLayout) v.findViewById(R.id.list_row_homeegram_layout);
                notExpandableAreaLayout = (RelativeLayout) v.findViewById(R.id.list_row_homeegram_not_expandable_layout);
                expandableAreaLayout = (RelativeLayout) v.findViewById(R.id.list_row_homeegram_expandable_area);
                homeegramNameText = (TextView) v.findViewById(R.id.list_row_homeegram_name_text);

                nodesAndGroupsAndHomeegramsNamesText = (TextView) v.findViewById(R.id.list_row_homeegram_group_node_homeegram_names_text);

                detailInfosText = (TextView) v.findViewById(R.id.list_row_homeegram_detail_info_text);
                mainIcon = (ImageView) v.findViewById(R.id.list_row_homeegram_icon);
                detailPopupIcon = (RelativeLayout) v.findViewById(R.id.list_row_homeegram_more_button);
                hourglass = (ImageView) v.findViewById(R.id.homeegam_list_row_hourglass_layout_image);
                progressbar = (ProgressBar) v.findViewById(R.id.list_row_homeegram_progress_bar_horizontal);


                this.viewType = viewType;

                // Each helper looks its views up inside expandableAreaLayout, so it has to be
                // built after that field is set above.
                switch (viewType) {
                    case VIEW_HOMEEGRAM_ONE_SWITCH_AND_ONE_BUTTON:
                        expandableLayoutFactor = 2.2f;
                        homeegramListViewHolderOneSwitchAndOneButton = new HomeegramListViewHolderOneSwitchAndOneButton(this);
                        break;
                    case VIEW_HOMEEGRAM_ONE_SWITCH:
                        expandableLayoutFactor = 2.2f;
                        homeegramListViewHolderOneSwitch = new HomeegramListViewHolderOneSwitch(this);
                        break;
                    case VIEW_HOMEEGRAM_WITHOUT_EXPANDABLE_AREA:
                        expandableLayoutFactor = 1.5f;
                        homeegramListViewHolderWithoutExpandArea = new HomeegramListViewHolderWithoutExpandArea(this);
                        break;
                }

            }
            else{
                lineOne=(TextView)v.findViewById(R.id.list_view_statistics_first_line);
                lineTwo=(TextView)v.findViewById(R.id.list_view_statistics_second_line);
            }
        }

        @Override
        public void onItemSelected() {
            // Light gray marks the row while it is being dragged.
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemClear()
        {
            try {
                // Reads the entry now at the drop position; if no move happened since the last
                // clear, the position is -1, get throws, and the catch below only logs it.
                Homeegram homeegram = homeegrams.get(dragAndDropToPosition).getDeepValueCopy();

                if (homeegram != null) {
                    int neworderID = 0;
                    // The order is copied from the neighbor the row passed: moving down it takes
                    // the order of the row now above it, moving up the order of the row now below,
                    // and a drop at the top gives 0. Example: dragged from 1 to 4, the order
                    // becomes that of position 3.
                    if (dragAndDropToPosition!=0)
                    {
                        neworderID = (startPosition < dragAndDropToPosition)?homeegrams.get(dragAndDropToPosition-1).getOrder(): homeegrams.get(dragAndDropToPosition + 1).getOrder();

                    }

                    homeegram.setOrder(neworderID);


                    // Name and image are decoded before sending, the same decoding setViewData
                    // applies to the displayed name.
                    homeegram.setName(Functions.decodeUTF(homeegram.getName()));
                    homeegram.setImage(Functions.decodeUTF(homeegram.getImage()));
                    // Sends the changed values in simulation mode when the app settings say so.
                    APICoreCommunication.getAPIReference(fragment.getActivity().getApplicationContext()).updateHomeegramStandardValues(homeegram, AppSettings.getSettingsRef().getIsSimulationMode());
                }
            }
            catch(Exception e)
            {
                Log.e("HomeegramsListAdapter","Exception when update the homeegram order");
            }
            // Reset so that a clear with no new move finds no target position.
            dragAndDropToPosition =-1;
            // Color 0 is fully transparent, which removes the drag highlight.
            itemView.setBackgroundColor(0);
        }
    }





    /**
     * Controls in the expanded area of the one-switch-and-one-button layout, looked up inside that
     * area.
     */
    public class HomeegramListViewHolderOneSwitchAndOneButton
    {
        public Button detailButton;
        public Button playButton;
        public ToggleButton switchOneButton;

        public HomeegramListViewHolderOneSwitchAndOneButton(HomeegramsAbstarctViewHolder homeegramsAbstarctViewHolder)
        {
            detailButton=(Button) homeegramsAbstarctViewHolder.expandableAreaLayout.findViewById(R.id.list_row_homeegram_detail_button);
            playButton=(Button) homeegramsAbstarctViewHolder.expandableAreaLayout.findViewById(R.id.list_row_homeegram_play_button);
            switchOneButton=(ToggleButton)homeegramsAbstarctViewHolder.expandableAreaLayout.findViewById( R.id.list_row_homeegram_switch_one);
        }
    }
    /**
     * Controls in the expanded area of the one-switch layout, including the layout that holds the
     * stop button.
     */
    public class HomeegramListViewHolderOneSwitch
    {
        public Button detailButton;
        public ToggleButton switchOneButton;
        public Button playButton;
        public RelativeLayout stopButtonLayout;

        public HomeegramListViewHolderOneSwitch(HomeegramsAbstarctViewHolder homeegramsAbstarctViewHolder)
        {
            detailButton=(Button) homeegramsAbstarctViewHolder.expandableAreaLayout.findViewById(R.id.list_row_homeegram_detail_button);
            switchOneButton=(ToggleButton)homeegramsAbstarctViewHolder.expandableAreaLayout.findViewById( R.id.list_row_homeegram_switch_one);
            playButton=(Button) homeegramsAbstarctViewHolder.expandableAreaLayout.findViewById(R.id.list_row_homeegram_play_button);
            stopButtonLayout=(RelativeLayout)homeegramsAbstarctViewHolder.expandableAreaLayout.findViewById(R.id.homeegram_one_switch_layout_stop_button_layout);
        }
    }
    /**
     * The layout without expandable area only exposes its detail button.
     */
    public class HomeegramListViewHolderWithoutExpandArea
    {
        public Button detailButton;

        public HomeegramListViewHolderWithoutExpandArea(HomeegramsAbstarctViewHolder homeegramsAbstarctViewHolder)
        {
            detailButton=(Button) homeegramsAbstarctViewHolder.expandableAreaLayout.findViewById(R.id.list_row_homeegram_detail_button);
        }
    }

    /**
     * Binds one homeegram row: resets state a reused holder may carry, sets the play or stop
     * controls and the progress bar for the two switch types, then the name, icon, markers, detail
     * text, colors by state and finally the type's controls through the helper.
     */
    public void setViewData(HomeegramsAbstarctViewHolder holder, Homeegram homeegram)
    {
        // Reset first because holders are reused; the markers below only ever switch the hourglass
        // on.
        holder.hourglass.setBackground(null);
        holder.hourglass.setVisibility(View.INVISIBLE);
        // A progress animator from an earlier bind is kept in the bar's tag and cancelled here so
        // it stops driving this reused bar.
        if(holder.progressbar!=null&&holder.progressbar.getTag(R.id.list_row_homeegram_progress_bar_horizontal) instanceof ValueAnimator)
        {
            ((ValueAnimator)holder.progressbar.getTag(R.id.list_row_homeegram_progress_bar_horizontal)).cancel();
        }
        /** Set the progress bar for the homeegrams, and the stop/pause buttons */
        //Animator Homeegram and a play button
        if(holder.getItemViewType()==VIEW_HOMEEGRAM_ONE_SWITCH_AND_ONE_BUTTON && homeegram.getActive()==1&&homeegram.getState()==Defines.CAHomeegramStateExecuting&&HelperFunctionsForHomeegrams.checkIfHomeegramHasDelay(homeegram))
        {
            // Active and executing with a delay: the progress bar runs and the clickable play
            // button shows the stop drawable.
            holder.progressbar.setVisibility(View.VISIBLE);
            startProgressBarAnimation(homeegram,holder.progressbar);
            holder.homeegramListViewHolderOneSwitchAndOneButton.playButton.setBackgroundResource(R.drawable.homeegramm_playbutton_stop);
            holder.homeegramListViewHolderOneSwitchAndOneButton.playButton.setClickable(true);
            holder.mainIcon.setClickable(true);
        }
        // Just a play button
        else if(holder.getItemViewType()==VIEW_HOMEEGRAM_ONE_SWITCH_AND_ONE_BUTTON &&
                homeegram.getActive()==1)
        {
            holder.homeegramListViewHolderOneSwitchAndOneButton.playButton.setBackgroundResource(R.drawable.button_play_homeegram_selector);
            holder.homeegramListViewHolderOneSwitchAndOneButton.playButton.setClickable(true);
            holder.mainIcon.setClickable(true);
            //remove the progress bar animation
            holder.progressbar.setVisibility(View.INVISIBLE);
        }else if(holder.getItemViewType()==VIEW_HOMEEGRAM_ONE_SWITCH_AND_ONE_BUTTON &&
                homeegram.getActive()==0)
        {
            // Active values other than 0 and 1 match none of these branches, so the play button
            // keeps whatever an earlier bind set.
            holder.homeegramListViewHolderOneSwitchAndOneButton.playButton.setBackgroundResource(R.drawable.homeegramm_playbutton_disabled);
            holder.homeegramListViewHolderOneSwitchAndOneButton.playButton.setClickable(false);
            holder.progressbar.setVisibility(View.INVISIBLE);
            //Disabled Also the icon
            holder.mainIcon.setClickable(false);
        }
        //Animator Homeegram and a switch
        if(holder.getItemViewType()==VIEW_HOMEEGRAM_ONE_SWITCH&&homeegram.getActive()==1&&homeegram.getState()==Defines.CAHomeegramStateExecuting&&HelperFunctionsForHomeegrams.checkIfHomeegramHasDelay(homeegram))
        {
            // For the one-switch type the progress bar runs only while executing with a delay;
            // every other case below shows the stop layout and a disabled, unclickable play
            // button.
            holder.progressbar.setVisibility(View.VISIBLE);
            startProgressBarAnimation(homeegram,holder.progressbar);
            holder.homeegramListViewHolderOneSwitch.stopButtonLayout.setVisibility(View.VISIBLE);
            holder.homeegramListViewHolderOneSwitch.playButton.setBackgroundResource(R.drawable.homeegramm_playbutton_stop);
            holder.homeegramListViewHolderOneSwitch.playButton.setClickable(true);
        }
        //Just a switch
        else if(holder.getItemViewType()==VIEW_HOMEEGRAM_ONE_SWITCH &&
                homeegram.getActive()==1&&HelperFunctionsForHomeegrams.checkIfHomeegramHasDelay(homeegram))
        {
            holder.progressbar.setVisibility(View.INVISIBLE);
            holder.homeegramListViewHolderOneSwitch.stopButtonLayout.setVisibility(View.VISIBLE);
            holder.homeegramListViewHolderOneSwitch.playButton.setBackgroundResource(R.drawable.homeegramm_playbutton_disabled);
            holder.homeegramListViewHolderOneSwitch.playButton.setClickable(false);
            holder.mainIcon.setClickable(false);
        }
        else if(holder.getItemViewType()==VIEW_HOMEEGRAM_ONE_SWITCH &&
                homeegram.getActive()==1)
        {
            holder.progressbar.setVisibility(View.INVISIBLE);
            holder.homeegramListViewHolderOneSwitch.stopButtonLayout.setVisibility(View.VISIBLE);
            holder.homeegramListViewHolderOneSwitch.playButton.setBackgroundResource(R.drawable.homeegramm_playbutton_disabled);
            holder.homeegramListViewHolderOneSwitch.playButton.setClickable(false);
            holder.mainIcon.setClickable(false);
        }
        else if(holder.getItemViewType()==VIEW_HOMEEGRAM_ONE_SWITCH &&
                homeegram.getActive()==0)
        {
            holder.progressbar.setVisibility(View.INVISIBLE);
            holder.homeegramListViewHolderOneSwitch.stopButtonLayout.setVisibility(View.VISIBLE);
            holder.homeegramListViewHolderOneSwitch.playButton.setBackgroundResource(R.drawable.homeegramm_playbutton_disabled);
            holder.homeegramListViewHolderOneSwitch.playButton.setClickable(false);
            holder.mainIcon.setClickable(false);
        }

        holder.homeegramNameText.setText(Functions.decodeUTF(homeegram.getName()));

        // Fills the names of the nodes, groups and homeegrams this homeegram uses, through the
        // helper.
        HelperFunctionsForHomeegrams.setNodesAndGroupsAndHomeegramsThatAreUsedByThisHomeegramText(homeegram, null,
                holder.nodesAndGroupsAndHomeegramsNamesText, false, true, false, fragment.getActivity().getApplicationContext());

        HelperFunctionsForHomeegrams.setHomeegramIcon(holder.mainIcon, homeegram,false,fragment.getContext());
        // A positive restriction shows its image in the hourglass view.
        if(homeegram.getRestriction()>0)
        {
            IconManager.setRestrictionImage(holder.hourglass, fragment.getContext(), homeegram.getRestriction());
            holder.hourglass.setVisibility(View.VISIBLE);

        }
        // An invisible homeegram gets the invisible drawable, tinted in the homeegram color, as
        // the hourglass background.
        if(homeegram.getVisible()==0)
        {
            Drawable drawable  = fragment.getActivity().getResources().getDrawable(R.drawable.invisible);
            drawable.setColorFilter(fragment.getActivity().getResources().getColor(R.color.homeegram_main_color), PorterDuff.Mode.SRC_ATOP);
            holder.hourglass.setBackground(drawable) ;
            holder.hourglass.setVisibility(View.VISIBLE);

        }

        boolean hasDelay= HelperFunctionsForHomeegrams.checkIfHomeegramHasDelay(homeegram);

        // Executing with a delay replaces the hourglass background with the playing drawable,
        // overriding the invisible marker set above, and shows the playing text followed by the
        // time from getTimeForLastAction.
        if(homeegram.getState()==Defines.CAHomeegramStateExecuting&&hasDelay)
        {
            long delay=HelperFunctionsForHomeegrams.getLongestDelay(homeegram);
            String time= HelperFunctionsForHomeegrams.getTimeForLastAction(homeegram.getLastTriggered(),delay,fragment.getContext());
            String playingText=fragment.getActivity().getString(R.string.HOMEEGRAMS_PLAYING);
            holder.hourglass.setVisibility(View.VISIBLE);
            holder.hourglass.setBackgroundResource(R.drawable.homeegram_playing);
            holder.detailInfosText.setText(playingText+" "+time);
        }else {
            holder.detailInfosText.setText(HelperFunctionsForHomeegramText.getHomeegrammText(fragment.getActivity(), homeegram));
        }

        // Inactive rows are drawn in the unavailable color; for active rows the state decides, and
        // missing triggers, missing actions or state 0 get the same color plus an error text that
        // replaces the detail text set above.
        if(homeegram.getActive()==0)
        {

            holder.detailInfosText.setTextColor(fragment.getResources().getColor(R.color.list_view_not_expandable_area_text_color_name_text_node_not_available));
            holder.homeegramNameText.setTextColor(fragment.getResources().getColor(R.color.list_view_not_expandable_area_text_color_name_text_node_not_available));
            holder.nodesAndGroupsAndHomeegramsNamesText.setTextColor(fragment.getResources().getColor(R.color.list_view_not_expandable_area_text_color_name_text_node_not_available));

        }
        //only when the required trigger is missing
        else if(homeegram.getActive()==1&&homeegram.getState()==Defines.CAHomeegramStateNoTriggers)
        {
            holder.detailInfosText.setTextColor(fragment.getResources().getColor(R.color.list_view_not_expandable_area_text_color_name_text_node_not_available));
            holder.homeegramNameText.setTextColor(fragment.getResources().getColor(R.color.list_view_not_expandable_area_text_color_name_text_node_not_available));
            holder.nodesAndGroupsAndHomeegramsNamesText.setTextColor(fragment.getResources().getColor(R.color.list_view_not_expandable_area_text_color_name_text_node_not_available));

            holder.detailInfosText.setText(fragment.getResources().getString(R.string.ERROR_HOMEEGRAM_TRIGGERMISSING_HEADER));
        }
        //only if the action is missing
        else if(homeegram.getActive()==1&&homeegram.getState()==Defines.CAHomeegramStateNoActions)
        {
            holder.detailInfosText.setTextColor(fragment.getResources().getColor(R.color.list_view_not_expandable_area_text_color_name_text_node_not_available));
            holder.homeegramNameText.setTextColor(fragment.getResources().getColor(R.color.list_view_not_expandable_area_text_color_name_text_node_not_available));
            holder.nodesAndGroupsAndHomeegramsNamesText.setTextColor(fragment.getResources().getColor(R.color.list_view_not_expandable_area_text_color_name_text_node_not_available));

            holder.detailInfosText.setText(fragment.getResources().getString(R.string.ERROR_HOMEEGRAM_ACTIONMISSING_TITLE));
        }
        //only if triggger and action is missing
        else if(homeegram.getActive()==1&&homeegram.getState()==0)
        {
            holder.detailInfosText.setTextColor(fragment.getResources().getColor(R.color.list_view_not_expandable_area_text_color_name_text_node_not_available));
            holder.homeegramNameText.setTextColor(fragment.getResources().getColor(R.color.list_view_not_expandable_area_text_color_name_text_node_not_available));
            holder.nodesAndGroupsAndHomeegramsNamesText.setTextColor(fragment.getResources().getColor(R.color.list_view_not_expandable_area_text_color_name_text_node_not_available));

            holder.detailInfosText.setText(fragment.getResources().getString(R.string.ERROR_HOMEEGRAM_TRIGGERACTIONMISSING_TITLE));
        }
        else if(homeegram.getActive()==1&&(homeegram.getState()==Defines.CAHomeegramStateNormal||homeegram.getState()==Defines.CAHomeegramStateExecuting))
        {
            // Normal or executing rows get the selected background only when their position equals
            // the last expanded one; the others get white, so a reused view drops an old
            // highlight.
            if(holder.getAdapterPosition() == beforeExpandedPosition)
            {
                holder.notExpandableAreaLayout.setBackgroundColor(fragment.getResources().getColor(R.color.selected_homeegram));
                holder.homeegramNameText.setTextColor(fragment.getResources().getColor(R.color.list_view_not_expandable_area_text_color_name_text));
                holder.nodesAndGroupsAndHomeegramsNamesText.setTextColor(fragment.getResources().getColor(R.color.list_view_not_expandable_area_text_color_name_text));
                holder.detailInfosText.setTextColor(fragment.getResources().getColor(R.color.list_view_not_expandable_area_text_color_detail_info_two_text));

            }
            else
            {
                holder.notExpandableAreaLayout.setBackgroundColor(fragment.getResources().getColor(R.color.white));
                holder.homeegramNameText.setTextColor(fragment.getResources().getColor(R.color.list_view_not_expandable_area_text_color_name_text));
                holder.nodesAndGroupsAndHomeegramsNamesText.setTextColor(fragment.getResources().getColor(R.color.list_view_not_expandable_area_text_color_name_text));
                holder.detailInfosText.setTextColor(fragment.getResources().getColor(R.color.list_view_not_expandable_area_text_color_detail_info_two_text));
            }
        }



        // Wires the controls of the matching helper; the type without expandable area passes null
        // for the play button and the switch.
        switch (holder.viewType)
        {
            case VIEW_HOMEEGRAM_WITHOUT_EXPANDABLE_AREA:
            {
                HelperFunctionsForHomeegrams.setHomeegramAdapterViewControles(homeegram,holder.mainIcon,holder.homeegramListViewHolderWithoutExpandArea.detailButton,null,null,holder.detailPopupIcon,fragment.getActivity(),false);
                break;
            }
            case VIEW_HOMEEGRAM_ONE_SWITCH:
            {
                HelperFunctionsForHomeegrams.setHomeegramAdapterViewControles(homeegram,holder.mainIcon,holder.homeegramListViewHolderOneSwitch.detailButton,holder.homeegramListViewHolderOneSwitch.playButton,holder.homeegramListViewHolderOneSwitch.switchOneButton,holder.detailPopupIcon,fragment.getActivity(),false);
                break;
            }
            case VIEW_HOMEEGRAM_ONE_SWITCH_AND_ONE_BUTTON:
            {
                HelperFunctionsForHomeegrams.setHomeegramAdapterViewControles(homeegram,holder.mainIcon,holder.homeegramListViewHolderOneSwitchAndOneButton.detailButton,holder.homeegramListViewHolderOneSwitchAndOneButton.playButton,holder.homeegramListViewHolderOneSwitchAndOneButton.switchOneButton,holder.detailPopupIcon,fragment.getActivity(),false);
                break;
            }
        }

    }
    /**
     * Fills the footer's two statistics lines from the adapter's whole list, footer entry
     * included.
     */
    private void setFooterViewData(HomeegramsAbstarctViewHolder holder,Homeegram homeegram)
    {
        boolean showVisibleHomeegrams= HomeegramsListFragment.getShowVisibleHomeegrams();
        // When there are no visible homeegrams to show, the first line says so and the second is
        // blanked.
        if(HomeegramsListFragment.getNoVisibleHomeegramsToShow())
        {
            holder.lineOne.setText(fragment.getContext().getString(R.string.HOMEEGRAMS_LIST_EMPTYTEXT_NO_VISIBLE));
            holder.lineTwo.setText("");

        }
        else
            {
            // The first line counts only visible homeegrams while the fragment is set to show
            // those.
            if(showVisibleHomeegrams)
            {

                holder.lineOne.setText(StatisticManager.homeegramFirstLineVisibleHomeegrams(homeegrams, fragment.getContext()));
            }
            else
            {
                holder.lineOne.setText(StatisticManager.homeegramFirstLine(homeegrams, fragment.getContext()));
            }
            holder.lineTwo.setText(StatisticManager.homeegramSecondLine(homeegrams, fragment.getContext()));
        }
    }

    private void startProgressBarAnimation(final Homeegram homeegram,final ProgressBar progressBar)
    {
        // Sets the bar to the share of the longest delay already elapsed, then animates it to the
        // bar's maximum over the seconds that remain.
        int longDegay = HelperFunctionsForHomeegrams.getLongestDelay(homeegram);
        long lastTriggered=homeegram.getLastTriggered();
        // Remaining seconds times 1000 give milliseconds; a target time 45 seconds ahead gives
        // 45000.
        int duration=getHomeegramDuration(HelperFunctionsForHomeegrams.getTimeForLastAction(homeegram.getLastTriggered(),longDegay,fragment.getContext()))*1000;
        progressBar.setProgress(getHomeegramProgress(lastTriggered,longDegay));
        final ValueAnimator animator=ValueAnimator.ofInt(progressBar.getProgress(),progressBar.getMax());
        animator.setDuration(duration);
        // The animator is kept in the bar's tag so setViewData can cancel it on the next bind.
        progressBar.setTag(R.id.list_row_homeegram_progress_bar_horizontal, animator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progressBar.setProgress((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }


    //time difference in seconds
    private int getHomeegramDuration(String lastActionDelayTime)
    {
        // Both dates start as the current time, so a side that fails to parse stays at now.
        Date pastTime=new Date();
        Date currentTime=new Date();
        long timeDifference=0;
        String currentTimeString = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
        SimpleDateFormat SimpleDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        SimpleDateFormat.setTimeZone(TimeZone.getTimeZone(Functions.decodeUTF(APILocalData.getAPILocalDataReference(fragment.getContext()).getHomeeSettings().getTimeZone())));
        try
        {
            pastTime = SimpleDateFormat.parse(lastActionDelayTime);
            currentTime=SimpleDateFormat.parse(currentTimeString);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }

        // Only a time of day is parsed, so both dates fall on the same day and the difference lies
        // within one day.
        timeDifference=(pastTime.getTime()-currentTime.getTime())/1000;
        // A target more than half a day behind the current time lies after midnight.
        if(timeDifference<-12*60*60)
        {
            // Example: target 00:10:00 and now 23:50:00 give -85200 s, below -43200, so 86400 is
            // added and the result is 1200 s.
            timeDifference+=24*60*60;
        }
        // The sign check turns a negative result positive, so the method returns the absolute
        // number of seconds; -30 becomes 30.
        float f;
        int result= Math.round(timeDifference);
        f=Math.signum(f=timeDifference);
        if((int)f==-1)
        {
            result*=-1;
        }
        return result;
    }

    //returns the progress of the progressbar

    private int getHomeegramProgress(long lastTriggered,int longestDelay)
    {
        // Returns the elapsed share of the longest delay in thousandths: seconds since the trigger
        // time, divided by longestDelay times 60, times 1000.
        Date pastTime=new Date();
        Date currentTime=new Date();
        // Passes 1 as the delay argument, whereas startProgressBarAnimation passes the longest
        // delay.
        String pastTimeString =HelperFunctionsForHomeegrams.getTimeForLastAction(lastTriggered,1,fragment.getContext());
        String currentTimeString = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
        SimpleDateFormat SimpleDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        SimpleDateFormat.setTimeZone(TimeZone.getTimeZone(Functions.decodeUTF(APILocalData.getAPILocalDataReference(fragment.getContext()).getHomeeSettings().getTimeZone())));
        try
        {
            pastTime = SimpleDateFormat.parse(pastTimeString);
            currentTime=SimpleDateFormat.parse(currentTimeString);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        // Example: 90 seconds elapsed with a longest delay of 3 gives 90 / 180 * 1000 = 500. The
        // seconds come from an integer division before the float cast, so fractions of a second
        // are dropped.
        float progress=(((float)((currentTime.getTime()-pastTime.getTime())/1000))/(longestDelay*60))*1000;
        int result= Math.round(progress);
        // As in getHomeegramDuration, a negative result is returned as its absolute value.
        progress=Math.signum(progress);
        if((int)progress==-1)
        {
            result*=-1;
        }
        return result;

    }
    /**
     * Rows without expandable area, and the initial type 0, stay as they are when another row is
     * tapped; only the two switch types are collapsed.
     */
    private boolean shouldViewCollaps(int viewType)
    {
        return viewType!=VIEW_HOMEEGRAM_WITHOUT_EXPANDABLE_AREA&&viewType!=0;
    }
}
