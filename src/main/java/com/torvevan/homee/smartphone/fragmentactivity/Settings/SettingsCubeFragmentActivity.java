/*
 * Shows the settings screen for one cube. onCreate reads the cube type from the launching intent
 * and hosts a SettingsCubeFragment that receives the same type as an argument. It then maps the
 * type to an action bar title and color through getCubeName and getCubeColor. The derived title
 * and color are kept in fields so onResume can re-apply them together with the type-dependent
 * status bar color. The up arrow and the back key both finish with the same slide animation, and a
 * static reference to the current instance is published in onCreate and cleared in onDestroy.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Settings;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Settings.SettingsCubeFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForNodes;

/** Activity für die Einstellungen eines Cubes.
 *
 */

public class SettingsCubeFragmentActivity extends AppCompatActivity {

    ActionBar myActionbar;
    SettingsCubeFragment settingsCubeFragment;
    final Context context = this;
    /**
     * Starts at 0, and getIntExtra also yields 0 when the extra is absent; 0 matches no branch, so
     * the name falls back to GENERAL_CUBE and the color to node_main_color.
     */
    int cubeType = 0;
    /**
     * Title and color are derived once in onCreate and only read afterwards, so onResume needs no
     * second lookup.
     */
    String cubeName = "";
    int cubeColor = 0;
    /**
     * Holds the most recently created instance so other classes can reach this activity; each new
     * instance overwrites it, and it is cleared when that instance is destroyed.
     */
    public static Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_screen);

        // Published before any other setup, so the static reference is set even if a later step
        // throws.
        activity = this;

        cubeType = getIntent().getIntExtra("cubeType", 0);

        if (findViewById(R.id.frame_layout) != null) {
            // Adds the fragment only on first creation; after recreation the fragment manager
            // restores the existing one, and a second add would stack two copies. In that case the
            // settingsCubeFragment field stays null.
            if (savedInstanceState == null) {
                settingsCubeFragment = new SettingsCubeFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("cubeType", cubeType);
                settingsCubeFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, settingsCubeFragment).commit();
            }
        }

        //cubeName für Actionbar
        cubeName = getCubeName() +" " +getString(R.string.GENERAL_CUBE);

        // cubecolor für Actionbar
        cubeColor = getCubeColor();

        // Actionbar
        myActionbar = getSupportActionBar();
        // getSupportActionBar returns null when the theme provides no action bar, so every action
        // bar call is guarded.
        if (myActionbar != null) {
            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);

            myActionbar.setBackgroundDrawable(new ColorDrawable(cubeColor));

            myActionbar.setTitle(cubeName);

        }

        HelperFunctionsForNodes.setCubeTypeDependatStatusbarColor(cubeType, SettingsCubeFragmentActivity.this);

    }

    // Name des Cubetyps
    public String getCubeName(){
        // Several types share one name. For example, 151 and 154 both give
        // GENERAL_CUBE_STEIERMARKZWAVE, while getCubeColor gives 154 node_cubetype_varia3_color
        // and 151 node_cubetype_estmk_color.
        if(cubeType == 1){
            //Z-Wave
            return getString(R.string.GENERAL_CUBE_HOMEEZWAVE);
        }
        else if(cubeType == 9){
            //Z-Wave 700
            return getString(R.string.GENERAL_CUBE_HOMEEZWAVE700);
        }
        else if(cubeType == 2){
            //Zigbee
            return getString(R.string.GENERAL_CUBE_HOMEEZIGBEE);
        }
        else if(cubeType == 3){
            //Enocean
            return getString(R.string.GENERAL_CUBE_HOMEEENOCEAN);
        }
        else if(cubeType == 150){
            //Enocean Afriso
            return getString(R.string.GENERAL_CUBE_AFRISOENOCEAN);
        }
        else if(cubeType == 152){
            //Enocean Pume
            return getString(R.string.GENERAL_CUBE_PUMENOCEAN);
        }
        else if(cubeType == 151 || cubeType == 154){
            //ESTMK Steiermark Z-Wave
            return getString(R.string.GENERAL_CUBE_STEIERMARKZWAVE);
        }
        else if(cubeType == 11 || cubeType == 17){
            //Hörmann
            return getString(R.string.GENERAL_CUBE_BISECUR);
        }
        else if(cubeType == 14){
            //Warema
            return getString(R.string.GENERAL_CUBE_WMS);
        }
        else if(cubeType == 15||cubeType == 18){
            //ecostar
            return getString(R.string.GENERAL_CUBE_ECOSTAR);
        }
        else{
            return getString(R.string.GENERAL_CUBE);
        }
    }

    /**
     * Returns a resolved color value rather than a resource id, because it is passed straight into
     * a ColorDrawable. The branches do not mirror getCubeName: 1 and 9 share one color, 150 and
     * 152 share another, and 13 has its own color but no name of its own.
     */
    public int getCubeColor(){
        if(cubeType == 1  || cubeType == 9){
            //Z-Wave
            return getResources().getColor(R.color.node_cubetype_zwave_color);
        }
        else if(cubeType == 2){
            //Zigbee
            return getResources().getColor(R.color.node_cubetype_zigbee_color);
        }
        else if(cubeType == 3){
            //Enocean
            return  getResources().getColor(R.color.node_cubetype_enocean_color);
        }
        else if(cubeType == 150){
            //Enocean Afriso
            return  getResources().getColor(R.color.node_cubetype_afrisoenocean_color);
        }
        else if(cubeType == 152){
            //Enocean Pume
            return  getResources().getColor(R.color.node_cubetype_afrisoenocean_color);
        }
        else if(cubeType == 151 || cubeType == 153){
            //ESTMK Steiermark Z-Wave
            return  getResources().getColor(R.color.node_cubetype_estmk_color);
        }
        else if(cubeType == 154){
            //Varia
            return  getResources().getColor(R.color.node_cubetype_varia3_color);
        }
        else if(cubeType == 11 || cubeType == 17){
            //Hörmann
            return getResources().getColor(R.color.node_cubetype_hoermann_color);
        }
        else if(cubeType ==14){
            //Warema
            return getResources().getColor(R.color.node_cubetype_warema_color);
        }
        else if(cubeType ==15||cubeType == 18){
            // ecostar
            return getResources().getColor(R.color.node_cubetype_ecostar_color);
        }
        else if(cubeType == 13){
            //Becker
            return getResources().getColor(R.color.node_cubetype_becker_color);
        }
        else{
            return getResources().getColor(R.color.node_main_color);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            finish(); // close this activity and return to preview activity (if there is any)
            // Called right after finish so the left-to-right animation replaces the default exit
            // transition.
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }
        // Returns true for every item, so no menu selection reaches the superclass handler.
        return true;
    }

    @Override
    protected void onResume() {

        // Re-applies the action bar and status bar styling before super.onResume, using the fields
        // filled in onCreate.
        myActionbar = getSupportActionBar();
        if (myActionbar != null) {
            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);

            myActionbar.setBackgroundDrawable(new ColorDrawable(cubeColor));

            myActionbar.setTitle(cubeName);

        }

        HelperFunctionsForNodes.setCubeTypeDependatStatusbarColor(cubeType, SettingsCubeFragmentActivity.this);

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if it still points at this instance, because a newer
        // instance may already have overwritten it.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    /**
     * Methode für das Auslösen des zurück-Button. Damit die Animation ausgeführt wird, müssen alle Möglichkeiten der Rückabbildung in diese Methode gelegt werden.
     */
    @Override
    public void onBackPressed() {
        // Finishes directly instead of calling super.onBackPressed, so the custom animation below
        // applies to the back key as well.
        finish(); // close this activity and return to preview activity (if there is any)
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }
}
