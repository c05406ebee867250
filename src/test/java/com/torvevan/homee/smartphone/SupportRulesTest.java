/*
 * Checks, without any screens, the helper rules the screens rely on. A list of tiles must survive
 * a Gson round trip through DashboardManager in the same order. The flavour lookup maps an
 * application id to a device-app constant. The dashboard greeting has its special days, and
 * favourite colours are read and darkened.
 */
package com.torvevan.homee.smartphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.google.gson.Gson;
import com.torvevan.homee.smartphone.elements.TileElement;
import com.torvevan.homee.smartphone.helperclasses.ColorUtils;
import com.torvevan.homee.smartphone.helperclasses.DashboardManager;
import com.torvevan.homee.smartphone.settings.AppSettingsDependentonFlavour;
import com.torvevan.smartphone.library.helperclasses.Defines;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** Rules of the support classes that screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class SupportRulesTest {

    @Test
    public void storedTilesComeBackInTheirOrder() {
        List<TileElement> tiles = new ArrayList<>();
        for (int type : new int[]{5, 2, 7}) {
            TileElement tile = new TileElement();
            tile.setType(type);
            tiles.add(tile);
        }
        // DashboardFragment stores the tiles as Gson JSON per hub ("<uid>allTiles").
        ArrayList<TileElement> back = DashboardManager.convertJSON(new Gson().toJson(tiles));
        assertEquals(3, back.size());
        assertEquals(Arrays.asList(5, 2, 7), Arrays.asList(back.get(0).getType(), back.get(1).getType(), back.get(2).getType()));
        // No node was set before serializing, yet the restored tile still answers getNode() with a
        // node whose ID is 0.
        assertEquals(0, back.get(1).getNode().getNodeID());
    }

    @Test
    public void flavourPicksTheVariantByApplicationId() {
        // Only the build's own application id gives this constant; any other id, here "other.app",
        // gives CADeviceAppNone.
        assertEquals(Defines.CADeviceAppAFRISOhome, AppSettingsDependentonFlavour.getCADeviceApp(BuildConfig.APPLICATION_ID));
        assertEquals(Defines.CADeviceAppNone, AppSettingsDependentonFlavour.getCADeviceApp("other.app"));
    }

    @Test
    public void specialDaysOfTheDashboardGreeting() {
        // The year is passed along with the day and month; 6 April 2026, the day after a date
        // expected to count, is the negative case.
        assertTrue(DashboardManager.isSpecialAllDay(24, Calendar.DECEMBER, 2026));
        assertTrue(DashboardManager.isSpecialAllDay(5, Calendar.APRIL, 2026));
        assertFalse(DashboardManager.isSpecialAllDay(6, Calendar.APRIL, 2026));
    }

    @Test
    public void favouriteColoursAreReadFromTheStoredList() {
        // The stored list holds colour ints separated by semicolons, the fourth with no alpha
        // byte; the getters pick by position, and the fourth comes back with alpha 0xFF.
        String favourites = Color.RED + ";" + Color.GREEN + ";" + Color.BLUE + ";" + 0x336699;
        assertEquals(Color.BLUE, ColorUtils.getFavColorThreeInt(favourites));
        assertEquals(0xFF336699, ColorUtils.getFavColorFour(favourites));
        // With 50 as the amount, the test expects the red channel 255 to drop to 127 and the other
        // channels to stay 0.
        assertEquals(Color.rgb(127, 0, 0), ColorUtils.darker(Color.rgb(255, 0, 0), 50));
    }
}
