package com.torvevan.homee.smartphone.helperclasses;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.activities.GroupNodesAndHomeegramsInGroupScreen;
import com.torvevan.homee.smartphone.activities.NodeInfoScreen;
import com.torvevan.homee.smartphone.fragmentactivity.Dashboard.DashboardTileOnClickFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.MainFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.VideoViewFullScreenFragmentActivity;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the click and long-press handling and the camera and floodlight controls for node adapter views.
 */
@SuppressLint("InflateParams") public class HelperFunctionsForNodes {

	/**
	 * Toggles every switch attribute of the node together, then flips the type 135 attribute if
	 * there is one. If the node is not found, nothing is sent.
	 */
	public static void handleMainIconOnClick(int nodeID, Activity activity){

		Node node = APILocalData.getAPILocalDataReference(activity.getApplicationContext()).getNode(nodeID);

		final List<Attribute> transmissionList = new ArrayList<Attribute>();  //a node may have several switch attributes (types 1 and 179)

		if (node != null){

			int onOffCount = 0;

			for (Attribute controlAttribute : node.getAttributes()){

				if(controlAttribute.getAttributeType() == 1 || controlAttribute.getAttributeType() == 179) {

					// Switch attributes vote: a target of 0 counts -1 and any other value +1. For
					// example, two off and one on gives -1.
					if(controlAttribute.getTargetValue() == 0) {

						onOffCount--;

					}else{
						onOffCount++;
					}
					transmissionList.add(controlAttribute.getDeepValueCopy());
				}
			}

			int targetValue = 0;

			// Only when more switches are off than on is everything turned on; a tie or an
			// on-majority turns everything off. With two off and one on, all three are sent 1.
			// With one off and one on, both are sent 0.
			if(onOffCount < 0){

				targetValue = 1;
			}

			// Each request carries a fresh copy with the new target, so the node's own attributes
			// are left unchanged here. If the node has no type 1 or 179 attribute, nothing is sent
			// in this loop.
			for (Attribute transAttr : transmissionList) {                             //send request with updated values to api

				Attribute newControlAttribute = transAttr.getDeepValueCopy();

				newControlAttribute.setTargetValue(targetValue);
				APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(newControlAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
			}

			//toggle the attribute of type 135, if the node has one
			Attribute cSS = Functions.getSpecialAttribute(node, 135);

			if(cSS != null){

				// The type 135 attribute is flipped from its current value, independently of the
				// vote above. A current value of 1 sends 0, and any other value sends 1.
				if(cSS.getCurrentValue() == 1){

					cSS = cSS.getDeepValueCopy();
					cSS.setTargetValue(0.0F);
					APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(cSS, AppSettings.getSettingsRef().getIsSimulationMode());
				}else{

					cSS = cSS.getDeepValueCopy();
					cSS.setTargetValue(1.0F);
					APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(cSS, AppSettings.getSettingsRef().getIsSimulationMode());
				}
			}
		}
	}

	/**
	 * Wires the info button, menu button, main icon, camera switch and live stream for one camera
	 * node view.
	 */
	public static void setNodeAdapterViewControlCamera(Node node, Button infoButton, RelativeLayout relativeLayoutImageButton, Switch toggleOneButton, final ImageView imageView, final Activity activity, final CustomVideoView videoView, final Button fullScreenButton, final RelativeLayout relativeLayoutVideoControls, final ImageView playButtonImageView, boolean groupInfoScreenSmartphone) {

		final Node node1 = node;

		if (node != null) {

			if (infoButton != null && relativeLayoutImageButton != null) {

				infoButton.setTag(node.getNodeID());
				relativeLayoutImageButton.setTag(node.getNodeID());

				infoButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						if (node1 != null) {
							if(videoView != null) {
								// Playback is stopped before leaving for the info screen so the
								// stream does not keep running in the background.
								videoView.stopPlayback();
							}
							Intent nodeIntent = new Intent(activity, NodeInfoScreen.class);
							// The info screen reads the node from the "nodeID" extra.
							nodeIntent.putExtra("nodeID", node1.getNodeID());
							activity.startActivity(nodeIntent);
							activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
						}
					}
				});

				relativeLayoutImageButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						// Playback is also stopped before the popup menu opens.
						if(videoView != null) {
							videoView.stopPlayback();
						}

						if (node1 != null) {
							showPopupMenu(view, activity, node1, groupInfoScreenSmartphone);
						}
					}
				});
			}
			if (imageView != null) {

				if(HelperFunctions.objectCanSwitch(node1.getRestriction())){

					imageView.setClickable(true);
				}
				else{

					imageView.setClickable(false);
				}

				if (imageView.isClickable()) {

					boolean lPress = false;

					// The activity's class name decides which cast is used. The activity must be
					// one of these three types, or the cast fails at runtime. Its longPress flag
					// decides whether a long press or a plain tap toggles the node.
					if(activity.getLocalClassName().contains("Dashboard"))
					{
						//on Tablets Click listener
						DashboardTileOnClickFragmentActivity dImp = (DashboardTileOnClickFragmentActivity) activity;
						lPress = dImp.longPress;
					}
					else if(activity.getLocalClassName().contains("Group"))
					{
						GroupNodesAndHomeegramsInGroupScreen dImp = (GroupNodesAndHomeegramsInGroupScreen) activity;
						lPress = dImp.longPress;
					}
					else
					{
						MainFragmentActivity dImp = (MainFragmentActivity) activity;
						lPress = dImp.longPress;
					}

					if (lPress) {

						imageView.setOnLongClickListener(new View.OnLongClickListener() {
							@Override
							public boolean onLongClick(View view) {

								// Returning false leaves the long press unconsumed.
								handleMainIconOnClick(node1.getNodeID(), activity);

								return false;
							}
						});
					} else {
						imageView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {

								handleMainIconOnClick(node1.getNodeID(), activity);
							}
						});
					}
				}
			}
		}

		// The type 179 attribute drives the camera switch, and its data holds the local and online
		// base URLs used below.
		final Attribute sameAttr = Functions.getSpecialAttribute(node1, 179);

		if(sameAttr != null) {

			// A target of 0 shows the switch as off. Any other target shows it as on.
			if(sameAttr.getTargetValue() == 0){
				ControlColorManager.setNodeColor(toggleOneButton, activity.getApplicationContext(), false, node1);
				toggleOneButton.setChecked(false);
			}
			else
			{
				ControlColorManager.setNodeColor(toggleOneButton, activity.getApplicationContext(), true, node1);
				toggleOneButton.setChecked(true);
			}
		}

		toggleOneButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// The switch sends the node's own attribute object after changing its target, not
				// a copy.
				if (toggleOneButton.isChecked())
				{
					ControlColorManager.setNodeColor(toggleOneButton, activity.getApplicationContext(), true, node1);
					sameAttr.setTargetValue(1);
					Attribute transAttr = sameAttr;
					APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(transAttr, AppSettings.getSettingsRef().getIsSimulationMode());
				}
				else
				{
					ControlColorManager.setNodeColor(toggleOneButton, activity.getApplicationContext(), false, node1);
					sameAttr.setTargetValue(0);
					Attribute transAttr = sameAttr;
					APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(transAttr, AppSettings.getSettingsRef().getIsSimulationMode());
				}
			}
		});

		// A current value of 0 hides the video controls and the full-screen button. Any other
		// value shows them.
		if(sameAttr.getCurrentValue() == 0){

			relativeLayoutVideoControls.setVisibility(View.GONE);
			fullScreenButton.setVisibility(View.GONE);
		}
		else{

			relativeLayoutVideoControls.setVisibility(View.VISIBLE);
			fullScreenButton.setVisibility(View.VISIBLE);
		}

		// Only a current value of exactly 1 starts the ping. Any other non-zero value shows the
		// controls but never loads a stream.
		if(sameAttr.getCurrentValue() == 1){

			final String baseURLlocal = HelperFunctionsForCamera.getBaseURLLocal(Functions.decodeUTF(sameAttr.getData()));
			final String baseURLOnline = HelperFunctionsForCamera.getBaseURLOnline(Functions.decodeUTF(sameAttr.getData()));

			// With no local base URL there is no ping, so no stream or full-screen address is set
			// up.
			if(baseURLlocal.length() != 0){

				AsyncTask.execute(new Runnable() {

					@Override
					public void run() {

						try {

							// The ping runs off the UI thread. An IOException only prints a stack
							// trace, so setNodeAdapterCameraAfterPing is never called and no
							// stream is set up.
							final int responseCode = HelperFunctionsForCamera.sendGET(baseURLlocal + HelperFunctionsForCamera.getPingCommand(sameAttr.getData()));

							activity.runOnUiThread(new Runnable() {

								@Override
								public void run() {

									boolean useUrlLocal;
									// Only a 2xx answer from the local address selects the local
									// URL. Any other status falls back to the online URL.
									useUrlLocal = responseCode >= 200 && responseCode < 300;
									setNodeAdapterCameraAfterPing(useUrlLocal, videoView, baseURLlocal, baseURLOnline, sameAttr, activity, playButtonImageView, fullScreenButton);
								}
							});

						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				});
			}
		}

	}

	/**
	 * Same setup as setNodeAdapterViewControlCamera, with these differences: toggleOneButton may
	 * be null, no tags are set, and floodlight controls are added for a type 250 attribute.
	 */
	public static void setNodeAdapterViewControlCameraWithFloodlight(Node node, Button infoButton, RelativeLayout relativeLayoutImageButton, Switch toggleOneButton, final ImageView imageView, final Activity activity, final CustomVideoView videoView, final Button fullScreenButton, final RelativeLayout relativeLayoutVideoControls, final ImageView playButtonImageView, boolean groupInfoScreenSmartphone, ImageView floodlightOffImageView, ImageView floodlightAutoImageView, ImageView floodlightOnImageView) {

		final Node node1 = node;

		if (node != null) {

			if (infoButton != null && relativeLayoutImageButton != null) {

				infoButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						if (node1 != null) {
							if(videoView != null) {
								videoView.stopPlayback();
							}
							Intent nodeIntent = new Intent(activity, NodeInfoScreen.class);
							nodeIntent.putExtra("nodeID", node1.getNodeID());
							activity.startActivity(nodeIntent);
							activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
						}
					}
				});

				relativeLayoutImageButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						if(videoView != null) {
							videoView.stopPlayback();
						}

						if (node1 != null) {

							showPopupMenu(view, activity, node1, groupInfoScreenSmartphone);
						}
					}
				});
			}
			if (imageView != null) {

				if(HelperFunctions.objectCanSwitch(node1.getRestriction())) {

					imageView.setClickable(true);
				}
				else{
					
					imageView.setClickable(false);
				}

				// Here the flag is read whenever imageView exists, so the activity cast applies
				// even when the icon is not clickable.
				boolean lPress=false;

				if(activity.getLocalClassName().contains("Dashboard"))
				{
					//on Tablets Click listener
					DashboardTileOnClickFragmentActivity dImp = (DashboardTileOnClickFragmentActivity)activity;
					lPress= dImp.longPress;
				}
				else if(activity.getLocalClassName().contains("Group"))
				{
					GroupNodesAndHomeegramsInGroupScreen dImp = (GroupNodesAndHomeegramsInGroupScreen) activity;
					lPress= dImp.longPress;
				}
				else
				{
					MainFragmentActivity dImp = (MainFragmentActivity)activity;
					lPress= dImp.longPress;
				}

				if (imageView.isClickable()) {

					if (lPress) {

						imageView.setOnLongClickListener(new View.OnLongClickListener() {
							@Override
							public boolean onLongClick(View view) {

								handleMainIconOnClick(node1.getNodeID(), activity);

								return false;
							}
						});
					} else {
						imageView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {

								handleMainIconOnClick(node1.getNodeID(), activity);
							}
						});
					}
				}
			}
		}

		final Attribute sameAttr = Functions.getSpecialAttribute(node1, 179);

		if(sameAttr != null && toggleOneButton !=null){

			if(sameAttr.getTargetValue() == 0){
				ControlColorManager.setNodeColor(toggleOneButton, activity.getApplicationContext(), false, node1);
                toggleOneButton.setChecked(false);
			}
			else
			{
				ControlColorManager.setNodeColor(toggleOneButton, activity.getApplicationContext(), true, node1);
                toggleOneButton.setChecked(true);
			}
		}

		if(toggleOneButton !=null) {
			toggleOneButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (toggleOneButton.isChecked()) {
						ControlColorManager.setNodeColor(toggleOneButton, activity.getApplicationContext(), true, node1);
						sameAttr.setTargetValue(1);
						Attribute transAttr = sameAttr;
						APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(transAttr, AppSettings.getSettingsRef().getIsSimulationMode());
					} else {
						ControlColorManager.setNodeColor(toggleOneButton, activity.getApplicationContext(), false, node1);
						sameAttr.setTargetValue(0);
						Attribute transAttr = sameAttr;
						APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(transAttr, AppSettings.getSettingsRef().getIsSimulationMode());
					}
				}
			});
		}

		if(sameAttr.getCurrentValue() == 0){

			relativeLayoutVideoControls.setVisibility(View.GONE);
			fullScreenButton.setVisibility(View.GONE);
		}
		else{

			relativeLayoutVideoControls.setVisibility(View.VISIBLE);
			fullScreenButton.setVisibility(View.VISIBLE);
		}


		if(sameAttr.getCurrentValue() == 1){

			final String baseURLlocal = HelperFunctionsForCamera.getBaseURLLocal(Functions.decodeUTF(sameAttr.getData()));
			final String baseURLOnline = HelperFunctionsForCamera.getBaseURLOnline(Functions.decodeUTF(sameAttr.getData()));

			if(baseURLlocal.length() != 0){

				AsyncTask.execute(new Runnable() {

					@Override
					public void run() {

						try {

							final int responseCode = HelperFunctionsForCamera.sendGET(baseURLlocal + HelperFunctionsForCamera.getPingCommand(sameAttr.getData()));

							activity.runOnUiThread(new Runnable() {

								@Override
								public void run() {

									boolean useUrlLocal;
									useUrlLocal = responseCode >= 200 && responseCode < 300;
									setNodeAdapterCameraAfterPing(useUrlLocal, videoView, baseURLlocal, baseURLOnline, sameAttr, activity, playButtonImageView, fullScreenButton);
								}
							});


						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				});
			}
		}

		// Floodlight modes sent: 0 is off, 1 is on and 2 is auto. Each click sends a copy of the
		// attribute with the chosen target.
		final Attribute floodlightAttr = Functions.getSpecialAttribute(node1, 250);

		if(floodlightAttr != null) {

			// The three floodlight views are used without null checks whenever the node has a type
			// 250 attribute.
			floodlightOffImageView.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_lightoff));
			floodlightAutoImageView.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_auto));
			floodlightOnImageView.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_lighton));

			floodlightOnImageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {

					Attribute newControlAttr = floodlightAttr.getDeepValueCopy();
					newControlAttr.setTargetValue(1.0F);
					APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(newControlAttr, AppSettings.getSettingsRef().getIsSimulationMode());
				}
			});

			floodlightAutoImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					Attribute newControlAttr = floodlightAttr.getDeepValueCopy();
					newControlAttr.setTargetValue(2.0F);
					APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(newControlAttr, AppSettings.getSettingsRef().getIsSimulationMode());
				}
			});

			floodlightOffImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					Attribute newControlAttr = floodlightAttr.getDeepValueCopy();
					newControlAttr.setTargetValue(0.0F);
					APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(newControlAttr, AppSettings.getSettingsRef().getIsSimulationMode());
				}
			});
		}

	}

	/**
	 * Configures the stream and its preview only while videoView is visible. Otherwise address
	 * stays empty and the full-screen button opens the player with no stream address.
	 */
	public static void setNodeAdapterCameraAfterPing(boolean useURLLocal, final CustomVideoView videoView, final String baseURLlocal, final String baseURLOnline, final Attribute sameAttr, final Activity activity, final ImageView playButtonImageView, final Button fullScreenButton) {

		String address = "";

		final boolean local = useURLLocal;

		if(videoView.getVisibility() == View.VISIBLE) {

			if (local) {

				// use local URL
				address = baseURLlocal + HelperFunctionsForCamera.getLiveStream(sameAttr.getData());
			} else if (!local) {

				// use online URL
				address = baseURLOnline + HelperFunctionsForCamera.getLiveStream(sameAttr.getData());
			}

			//load a preview image in the background
			AsyncTask.execute(new Runnable() {

				@Override
				public void run() {

					try {

						Bitmap imageResource;

						if (local) {

							imageResource = HelperFunctionsForCamera.getBitmapFromURL(baseURLlocal + HelperFunctionsForCamera.getImageFromStream(sameAttr.getData())); //use local url
						} else {

							imageResource = HelperFunctionsForCamera.getBitmapFromURL(baseURLOnline + HelperFunctionsForCamera.getImageFromStream(sameAttr.getData())); //use online url
						}

						final BitmapDrawable dImageResource = new BitmapDrawable(activity.getResources(), imageResource);

						videoView.setBackground(dImageResource);
						videoView.setBackgroundDrawable(dImageResource);
						// 128 of 255 shows the preview at about half opacity behind the
						// not-yet-started stream.
						videoView.getBackground().setAlpha(128);
					}
					catch(Exception ex){

						ex.printStackTrace();
					}
				}
			});

			videoView.setVideoURI(Uri.parse(address));//set the uri of the camera video stream

			videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() { //when the video stream is prepared to play

				@Override
				public void onPrepared(MediaPlayer mediaPlayer) { //the listener is called when Media is ready for playback

					// The touch handler is attached only once the stream is prepared, so touches
					// before that do not start playback.
					playButtonImageView.setVisibility(View.VISIBLE);

					videoView.setOnTouchListener(new View.OnTouchListener() {

						@Override
						public boolean onTouch(View view, MotionEvent motionEvent) {

							// The first touch drops the preview image so that it does not cover
							// the playing video.
							videoView.setBackgroundDrawable(null); //remove the preview image

							// Each touch toggles between pause and play, and the play icon is
							// shown while paused. Returning false leaves the touch unconsumed.
							if (videoView.isPlaying()) {

								playButtonImageView.setVisibility(View.VISIBLE);

								videoView.pause();
							} else {

								playButtonImageView.setVisibility(View.GONE);

								videoView.start();
							}

							return false;
						}
					});
				}
			});

		}

		final String adress = address;

		fullScreenButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Inline playback is paused before the full-screen player opens, so the stream
				// does not keep playing behind it.
				if (videoView.isPlaying()) {

					playButtonImageView.setVisibility(View.VISIBLE);

					videoView.pause();
				}

				Intent videoViewIntent = new Intent(activity, VideoViewFullScreenFragmentActivity.class);
				// The full-screen activity reads the stream address from the "vidAddress" extra.
				videoViewIntent.putExtra("vidAddress", adress);
				activity.startActivity(videoViewIntent);
				activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
			}
		});
	}

}
