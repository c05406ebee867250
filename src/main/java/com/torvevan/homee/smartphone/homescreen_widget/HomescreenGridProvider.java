package com.torvevan.homee.smartphone.homescreen_widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.elements.GroupAndNodeAndHomeegramListViewElement;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegrams;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForNodes;
import com.torvevan.homee.smartphone.homescreen_widget_datatabase.APIHomescreenControlWidgetDatabase;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;

import java.util.ArrayList;

public class HomescreenGridProvider implements RemoteViewsService.RemoteViewsFactory {
	
    private ArrayList<GroupAndNodeAndHomeegramListViewElement> gridItems = new ArrayList<GroupAndNodeAndHomeegramListViewElement>();
    private int appWidgetId;
    private Context context = null;
    
    private SharedPreferences pref;


    public HomescreenGridProvider(Context context, Intent intent) {
        this.context = context;
        appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID);
        
        pref = context.getApplicationContext().getSharedPreferences("MyPrefsFile", 0);
        
        //Daten lesen und anzeigen
    	ArrayList<GroupAndNodeAndHomeegramListViewElement> list = APIHomescreenControlWidgetDatabase.getHomescreenControlWidgetDatabaseAPIServiceInstance(context).getAllObjectsLinkedToOneWidgetIDFromDatabase(appWidgetId);
    	if(!list.isEmpty()){
			gridItems.addAll(list);
    	}
    }


    @Override
    public void onCreate() {
    }


    /*
     * Similar to getView of Adapter where instead of View
     * we return RemoteViews
     */
    @Override
    public RemoteViews getViewAt(int position) {
        Intent intent = new Intent();
        intent.setAction(HomescreenWidgetProvider.HOMESCREEN_WIDGET_CLICK);
        RemoteViews row = new RemoteViews(context.getPackageName(),
                R.layout.homescreen_widget_grid_item);

        //Daten lesen und anzeigen
    	ArrayList<GroupAndNodeAndHomeegramListViewElement> list = APIHomescreenControlWidgetDatabase.getHomescreenControlWidgetDatabaseAPIServiceInstance(context).getAllObjectsLinkedToOneHomeeUIDAndOneWidgetIDFromDatabase(pref.getString("uid", ""), appWidgetId);
        
        if(!gridItems.isEmpty()){
	        if(list != null && !list.isEmpty()){
		        
	            GroupAndNodeAndHomeegramListViewElement gridItem = gridItems.get(position);
	            
				/************ Prüfe, um welches Objekt es sich handelt ************/
				if(gridItem.isNodeObject()){
					//Nodeobjekt
					
					//Bedeutet, es ist ein Node, also hole jetzt den Node mit der zugehörigen NodeID
					Node node = APILocalData.getAPILocalDataReference(context).getNode(gridItem.getNodeID());
					
					//Wenn node nicht null
					if(node != null){
						//Node
						intent.putExtra("object_type", 1);
						intent.putExtra("object_id", node.getNodeID());
						
						//Setze den Namen des Objekts neu
						gridItem.setName(node.getName());
						
						//Node hinzufügen
						gridItem.setNode(node);
						
						//Hintergrundicon setzen
						row.setInt(R.id.homescreen_widget_grid_item_imageView, "setBackgroundResource", HelperFunctionsForNodes.getNodeWidgetIconRecoursseID(node));
					
						//Hintergrund je nach Protokoll des Nodes setzen
						switch(gridItem.getNode().getProtocol()){
						
							case Defines.CANodeProtocolZWave:
							case Defines.CANodeProtocolZWaveV3:
								
								row.setInt(R.id.homescreen_widget_grid_item_imageView_layout, "setBackgroundResource", R.drawable.homescreen_widget_grid_item_node_z_wave_background);
								
								break;
								
							case Defines.CANodeProtocolZigBee:
								
								row.setInt(R.id.homescreen_widget_grid_item_imageView_layout, "setBackgroundResource", R.drawable.homescreen_widget_grid_item_node_zigbee_background);
								
								break;
								
							case Defines.CANodeProtocolEnOcean:
								
								row.setInt(R.id.homescreen_widget_grid_item_imageView_layout, "setBackgroundResource", R.drawable.homescreen_widget_grid_item_node_enocean_background);																
								
								break;
							
							case Defines.CANodeProtocolHTTPAVM:
							case Defines.CANodeProtocolHTTPNetatmo:
								
								row.setInt(R.id.homescreen_widget_grid_item_imageView_layout, "setBackgroundResource", R.drawable.homescreen_widget_grid_item_node_wlan_background);
								
								break;
	
							default:
							
								row.setInt(R.id.homescreen_widget_grid_item_imageView_layout, "setBackgroundResource", R.drawable.homescreen_widget_grid_item_node_wlan_background);
								
								break;
						}
					}else{
						//Der Node konnte nicht mehr gefunden werden oder ist einfach unbekannt!
						//Dann setze einen anderen Hintergrund!
						row.setInt(R.id.homescreen_widget_grid_item_imageView_layout, "setBackgroundResource", R.drawable.homescreen_widget_grid_item_unavailable_background);
						row.setInt(R.id.homescreen_widget_grid_item_imageView, "setBackgroundResource", R.drawable.widgeticon_nodedefault_value_1);
					}
				}else if(gridItem.isHomeegramObject()){
					//Homeegram
					
					//Hintergrund für Homeegrams setzen
					row.setInt(R.id.homescreen_widget_grid_item_imageView_layout, "setBackgroundResource", R.drawable.homescreen_widget_grid_item_homeegram_background);
					
					//Bedeutet, es ist ein Homeegram, also hole jetzt die Homeegram-Klasse mit der zugehörigen HomeegramID
					Homeegram homeegram = APILocalData.getAPILocalDataReference(context).getHomeegram(gridItem.getHomeegramID());
					
					//Checke, ob das Homeegram null ist
					if(homeegram == null){
						homeegram = new Homeegram();
						homeegram.setHomeegramID(gridItem.getHomeegramID());
						homeegram.setImage(gridItem.getImage());
						homeegram.setName(gridItem.getName());
					}
					
					intent.putExtra("object_type", 2);
					intent.putExtra("object_id", gridItem.getHomeegramID());
					
					//Setze den Namen des Objekts neu
					gridItem.setName(homeegram.getName());
					
					//Homeegram hinzufügen
					gridItem.setHomeegram(homeegram);
					
					//Hintergrundicon setzen
					row.setInt(R.id.homescreen_widget_grid_item_imageView, "setBackgroundResource", HelperFunctionsForHomeegrams.getHomeegramWidgetIconRecoursseID(homeegram));
					
				}else if(gridItem.isGroupObject()){
					//Gruppe oder Raum
					
					row.setInt(R.id.homescreen_widget_grid_item_imageView_layout, "setBackgroundResource", R.drawable.homescreen_widget_grid_item_group_background);
					
					Group group = APILocalData.getAPILocalDataReference(context).getGroup(gridItem.getGroupID());
					
					//Checke, ob es bereits existiert
					if(group == null){
						group = new Group();
						group.setGroupID(gridItem.getGroupID());
						group.setGroupImage(gridItem.getImage());
						group.setGroupName(gridItem.getName());
					}
					
					intent.putExtra("object_type", 3);
					intent.putExtra("object_id", group.getGroupID());
					
					//Setze den Namen des Objekts neu
					gridItem.setName(group.getGroupName());
					
					//Gruppe hinzufügen
					gridItem.setGroup(group);
				}			
				
				//Setze Namen
				row.setTextViewText(R.id.homescreen_widget_grid_item_name, Functions.decodeUTF(gridItem.getName()));
	
				//Wichtig! Um zu erfahren, welches Objekt geklickt wurde - merke Dir die widgetID - verrückte Schnittstelle!
				intent.putExtra("widget_id", gridItem.getWidgetID());
				
				//Click-Setzen
				row.setOnClickFillInIntent(R.id.homescreen_widget_grid_item_layout,
						intent);
	
			}else{
				//Die Datenliste ist null oder leer

				//Keine Objekte für dieses homee gefunden, Hintergrund für unbekanntes Objekt setzen
				row.setInt(R.id.homescreen_widget_grid_item_imageView_layout, "setBackgroundResource", R.drawable.homescreen_widget_grid_item_unavailable_background);
				row.setInt(R.id.homescreen_widget_grid_item_imageView, "setBackgroundResource", R.drawable.widgeticon_nodedefault_value_1);
				
				//Name anpassen
				row.setTextViewText(R.id.homescreen_widget_grid_item_name, ":(");
	
				//Wichtig! Um zu erfahren, welches Objekt geklickt wurde - merke Dir die widgetID - verrückte Schnittstelle!
				intent.putExtra("widget_id", -1);
				
				//Click-Setzen
				row.setOnClickFillInIntent(R.id.homescreen_widget_grid_item_layout,
						intent);
			} 
        }
        return row;
    }


    @Override
    public RemoteViews getLoadingView() {
        return null;
    }


    @Override
    public int getViewTypeCount() {
        return 1;
    }


    @Override
    public int getCount() {
        return gridItems.size();
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public boolean hasStableIds() {
        return true;
    }


    @Override
    public void onDataSetChanged() {
    }


    @Override
    public void onDestroy() {
    }

}
