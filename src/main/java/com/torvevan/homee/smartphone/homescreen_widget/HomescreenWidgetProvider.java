package com.torvevan.homee.smartphone.homescreen_widget;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.elements.GroupAndNodeAndHomeegramListViewElement;
import com.torvevan.homee.smartphone.homescreen_widget_datatabase.APIHomescreenControlWidgetDatabase;
import com.torvevan.smartphone.library.helperclasses.Functions;

import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HomescreenWidgetProvider extends AppWidgetProvider {

	//Neue Begrifflichkeiten
	public static String HOMESCREEN_WIDGET_CLICK = "HomecreenWidgetClick";

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		final int N = appWidgetIds.length;

		// Perform this loop procedure for each App Widget that belongs to this
		// provider
		for (int i = 0; i < N; i++) {
			int appWidgetId = appWidgetIds[i];

			RemoteViews rv = updateWidgetGridView(context, appWidgetId,
					appWidgetManager);
			Intent clickIntent = new Intent(context,
					HomescreenWidgetProvider.class);
			PendingIntent clickPI = PendingIntent.getBroadcast(context, 0,
					clickIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
			rv.setPendingIntentTemplate(R.id.gridViewWidget, clickPI);
			appWidgetManager.updateAppWidget(appWidgetId, rv);
		}
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void onAppWidgetOptionsChanged(Context context,
			AppWidgetManager appWidgetManager, int appWidgetId,
			Bundle newOptions) {
		RemoteViews rv = updateWidgetGridView(context, appWidgetId,
				appWidgetManager);

		appWidgetManager.updateAppWidget(appWidgetId, rv);
		super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId,
				newOptions);
	}

	// update the grid view
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private RemoteViews updateWidgetGridView(Context context, int appWidgetId,
			AppWidgetManager appWidgetManager) {
		Bundle mAppWidgetOptions = appWidgetManager
				.getAppWidgetOptions(appWidgetId);
		RemoteViews remoteViews = null;

		int smallestWidth = mAppWidgetOptions
				.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);

		int smallestHeight = mAppWidgetOptions
				.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);

		remoteViews = getRemoteViews(context, smallestWidth, smallestHeight);

		Intent intent = new Intent(context, HomescreenWidgetService.class);
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		// When intents are compared, the extras are ignored, so we need to
		// embed the extras into the data so that the extras will not be
		// ignored
		intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));

		remoteViews.setRemoteAdapter(appWidgetId, R.id.gridViewWidget, intent);

		return remoteViews;
	}

	/*
	 * Receives the broadcast that are sent to the widget and based on the Intent
	 * variable called action, the widget's state can be changed. Clicks are
	 * handles in the proper way by identifying the widget that has been
	 * clicked.
	 * @see android.appwidget.AppWidgetProvider#onReceive(android.content.Context,
	 *      android.content.Intent)
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null || intent.getAction() == null) {
			return;
		} else if (intent.getAction().contentEquals(
				"com.sec.android.widgetapp.APPWIDGET_RESIZE")) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				handleTouchWiz(context, intent);
			}
		}

		if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(intent.getAction())) {
			final AppWidgetManager appWidgetManager = AppWidgetManager
					.getInstance(context);

			//In der Datenbank alle Objekte gelöschter Widgets löschen, denn es wurde ja schließlich eines gelöscht!
			SharedPreferences pref = context.getApplicationContext()
					.getSharedPreferences("MyPrefsFile", 0);

			//Führe die Datenbank-Abfrage durch
			ArrayList<GroupAndNodeAndHomeegramListViewElement> list = new ArrayList<GroupAndNodeAndHomeegramListViewElement>();

			if (pref != null && pref.contains("uid")) {
				String userID = pref.getString(
						"uid", "");

				list = APIHomescreenControlWidgetDatabase
						.getHomescreenControlWidgetDatabaseAPIServiceInstance(
								context)
						.getAllObjectsLinkedToOneHomeeUIDFromDatabase(userID);
			}

			if (list != null && !list.isEmpty()) {

				//holen aller Widget-IDs
				int[] appWidgetIds = appWidgetManager.getAppWidgetIds(intent.getComponent());

				ArrayList<GroupAndNodeAndHomeegramListViewElement> entries_to_delete = new ArrayList<GroupAndNodeAndHomeegramListViewElement>();
				//erzeugen der Einträge, die zu löschen sind
				entries_to_delete.addAll(list);

				//Schleife, durch die überprüft wird, ob ein Eintrag zu einem Widget gehört
				for (int appWidgetId : appWidgetIds) {
					for (GroupAndNodeAndHomeegramListViewElement obj : list) {
						//falls das Widget noch vorhanden ist, wird der Eintrag nicht gelöscht
						if (appWidgetId == obj.getWidgetID()) {
							entries_to_delete.remove(obj);
						}
					}
				}
				if (!entries_to_delete.isEmpty()) {
					ArrayList<Integer> delete_whole_widget_from_database = new ArrayList<Integer>();
					for (GroupAndNodeAndHomeegramListViewElement obj : entries_to_delete) {
						if (obj.getWidgetID() != 0 && !delete_whole_widget_from_database.contains(obj.getWidgetID())) {
							delete_whole_widget_from_database.add(obj.getWidgetID());
						}
					}
					for (int widgetID : delete_whole_widget_from_database) {
						//löscht aus DB alle Widgets, die auf dem Homescreen nicht mehr vorhanden sind
						APIHomescreenControlWidgetDatabase.getHomescreenControlWidgetDatabaseAPIServiceInstance(context).deleteAllObjectsLinkedToOneWidgetIDFromDatabase(widgetID);
					}
				}

			}
		}

		if (intent.getAction().equalsIgnoreCase(HOMESCREEN_WIDGET_CLICK)) {
			// Hier wird folgendes durchgeführt

			// 1. Auswerten, welches Objekt geklickt wurde
			// 2. Entweder Meldung anzeigen oder Homeegram abspielen

			int objectType = intent.getExtras().getInt("object_type", 0);
			
			int objectID = intent.getExtras().getInt("object_id", 0);

			int widgetID = intent.getExtras().getInt("widget_id", 0);

			switch (objectType) {

				case (1) :
					// Code für Node
					Toast.makeText(context, "nodeID: " + ((Integer) objectID).toString(), Toast.LENGTH_SHORT).show();
					break;

				case (2) :
					// Code für ein Homeegram - also play!
					playHomeegram(objectID, widgetID, context);
					break;
				case (3) :
					// Code für eine Gruppe
					Toast.makeText(context, "groupID: " + ((Integer) objectID).toString(), Toast.LENGTH_SHORT).show();
					break;

				default :	
					if (widgetID == -1) {
						Toast.makeText(context, context.getString(R.string.WIDGET_ANDROID_ERROR_WRONGHOMEE_DESCRIPTION), Toast.LENGTH_SHORT).show();
					}
					break;
			}
		}
		super.onReceive(context, intent);
	}

	// respond to resize events from the TouchWiz framework
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void handleTouchWiz(Context context, Intent intent) {
		AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);

		int id = intent.getIntExtra("widgetId", 0);
		int spanX = intent.getIntExtra("widgetspanx", 0);
		int spanY = intent.getIntExtra("widgetspany", 0);

		if (id > 0 && spanX > 0 && spanY > 0) {
			Bundle newOpts = new Bundle();
			newOpts.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT,
					74 * spanY);
			newOpts.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH,
					74 * spanX);
			onAppWidgetOptionsChanged(context, widgetManager, id, newOpts);
		}
	}

	private RemoteViews getRemoteViews(Context context, int smallestWidth,
			int smallestHeight) {
		int columns = getCellsForSize(smallestWidth);

		if (columns == 1) {
			return new RemoteViews(context.getPackageName(),
					R.layout.homescreen_widget_grid_1_columns_layout);
		} else if (columns == 2) {
			return new RemoteViews(context.getPackageName(),
					R.layout.homescreen_widget_grid_2_columns_layout);
		} else if (columns == 3) {
			return new RemoteViews(context.getPackageName(),
					R.layout.homescreen_widget_grid_3_columns_layout);
		} else if (columns == 4) {
			return new RemoteViews(context.getPackageName(),
					R.layout.homescreen_widget_grid_4_columns_layout);
		} else if (columns == 5) {
			return new RemoteViews(context.getPackageName(),
					R.layout.homescreen_widget_grid_5_columns_layout);
		} else if (columns == 6) {
			return new RemoteViews(context.getPackageName(),
					R.layout.homescreen_widget_grid_6_columns_layout);
		} else if (columns == 7) {
			return new RemoteViews(context.getPackageName(),
					R.layout.homescreen_widget_grid_7_columns_layout);
		} else if (columns == 8) {
			return new RemoteViews(context.getPackageName(),
					R.layout.homescreen_widget_grid_8_columns_layout);
		}

		// default is 4 (in case(s) of error)
		return new RemoteViews(context.getPackageName(),
				R.layout.homescreen_widget_grid_4_columns_layout);
	}

	private void playHomeegram(final int homeegramID, int widgetID, final Context context){
		
		final SharedPreferences pref = context.getSharedPreferences("MyPrefsFile", 0);
		
		//Entweder existiert das Homeegram nicht mehr oder es gibt ein Problem mit der Zuordnung der homeeUID zur WidgetID
		
		//Führe die Datenbank-Abfrage durch
		ArrayList<GroupAndNodeAndHomeegramListViewElement> allObjectsLinkedToOneHomeeUIDAndOneWidgetIDFromDatabase = APIHomescreenControlWidgetDatabase.getHomescreenControlWidgetDatabaseAPIServiceInstance(context).getAllObjectsLinkedToOneHomeeUIDAndOneWidgetIDFromDatabase(pref.getString("uid", ""), widgetID);

		boolean oneObjectNotFound = true; 
		for (GroupAndNodeAndHomeegramListViewElement obj:allObjectsLinkedToOneHomeeUIDAndOneWidgetIDFromDatabase){
			if(obj.isHomeegramObject()){
				if(obj.getHomeegramID() == homeegramID){
					oneObjectNotFound = false;
				}
			}
		}

		
		//Wenn nicht angemeldet, dann Meldung ausgeben
		if(pref.contains("access_token") && pref.contains("uid")){
			
			//Wenn das Objekt gar nicht mehr existiert
			if(oneObjectNotFound == true){
				//Das Objekt mit der ensprechenden ID wurde nicht gefunden!
				//Meldung ausgeben
				Toast.makeText(context, context.getString(R.string.WIDGET_ANDROID_ERROR_WRONGHOMEE_DESCRIPTION), Toast.LENGTH_SHORT).show();
				
			}else{
		
				final Handler mHandler = new Handler();
				//Es handelt sich um ein Homeegram
				final Runnable mUpdateTime = new Runnable() {
					
					@Override
					public void run() {
						//Abspielen!
						try{
							String url = null;
							String baseURL = "";
							
							String[] connectionPathAndSSLCertificate;

							if(pref.getBoolean(pref.getString("uid", "") + "_proxy",false)){
			        			connectionPathAndSSLCertificate = Functions.getConnectionPathFromTheBoxAtStartOrAfterConectionChanged(context, pref.getString("uid", ""), "", "homee", ".proxy.dev.example");
			        		}else{
			        			connectionPathAndSSLCertificate = Functions.getConnectionPathFromTheBoxAtStartOrAfterConectionChanged(context, pref.getString("uid", ""), "", "homee", "");
			        		}

			        		if(connectionPathAndSSLCertificate[0].equalsIgnoreCase("local")){
			        			baseURL = "http://" + connectionPathAndSSLCertificate[2].substring("ws://".length()) + "/";
			        		}else{
			        			baseURL = "https://" + connectionPathAndSSLCertificate[2].substring("wss://".length()) + "/";
			        		}
		         
							url = baseURL + "api/v2/PUT:homeegrams/" + ((Integer) homeegramID).toString() + "?play=1%26access_token=" + pref.getString("access_token", "");
							
							Request request = new Request.Builder().url(url).get().build();
							
							Response response = new OkHttpClient().newCall(request).execute();
							
							final int respons = response.code();
							response.close();

							if(respons == 200){
							
								//Homeegram played
								mHandler.post(new Runnable() {
														
									@Override
									public void run() {
										
										Toast.makeText(context, context.getString(R.string.WIDGET_ANDROID_HOMEEGRAM_PLAY_SUCCESSFUL), Toast.LENGTH_SHORT).show();
			
									}
								});			
							}else{
				
								if(respons == 403){
									
									//Homeegram couldn't be played
									mHandler.post(new Runnable() {
															
										@Override
										public void run() {
											
											Toast.makeText(context, context.getString(R.string.WIDGET_ANDROID_HOMEEGRAM_PLAY_FAILED), Toast.LENGTH_SHORT).show();  
			
										}
									});	
									
								}else{
									//Homeegram couldn't be played
									mHandler.post(new Runnable() {
															
										@Override
										public void run() {
											
											Toast.makeText(context, context.getString(R.string.WIDGET_ANDROID_HOMEEGRAM_PLAY_FAILED), Toast.LENGTH_SHORT).show();
										
										}
									});									
								}
							}
						}catch (Exception e) {
							//Homeegram couldn't be played
							mHandler.post(new Runnable() {
													
								@Override
								public void run() {
									
									Toast.makeText(context, context.getString(R.string.WIDGET_ANDROID_HOMEEGRAM_PLAY_FAILED), Toast.LENGTH_SHORT).show();
									
								}
							});
							e.printStackTrace();
						}
					}
				};
				Thread t = new Thread(mUpdateTime);
				t.start();
			}
		}else{
			Toast.makeText(context, context.getString(R.string.WIDGET_ANDROID_ERROR_NOTLOGGEDIN_HEADER), Toast.LENGTH_SHORT).show();
		}
	}
	
	private static int getCellsForSize(int size) {

		int n = 2;
		while (75 * n - 30 < size) {
			++n;
		}
		return n - 1;
	}
}
