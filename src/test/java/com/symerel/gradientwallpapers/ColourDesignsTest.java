/*
 * Robolectric tests of the patterns tab and the favourites tab of HomeScreenActivity with the
 * network switched off. Each test starts from openPatternsTab, which opens the patterns grid.
 * openTab switches tabs by clicking a tab button and draining the main looper, and button reaches
 * a control inside a visible row. The tests check the grid's colours and columns, the confirm
 * dialog before a colour becomes the system wallpaper, and that favourites persist across tab
 * switches and are listed in their own tab.
 */
package com.symerel.gradientwallpapers;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.symerel.gradientwallpapers.Activity.HomeScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.symerel.gradientwallpapers.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * NATIVE graphics mode draws real pixels, which the colour and wallpaper checks read back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColourDesignsTest {
    private HomeScreenActivity home;
    /**
     * Read from the same array the app uses, so the checks follow any change to it.
     */
    private String[] colours;

    @Before
    public void openPatternsTab() {
        // Must run before the activity is built so that it starts offline.
        disconnectNetwork();
        home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        colours = home.getResources().getStringArray(R.array.design_colours);
        openTab(R.id.Id_MyWallpapersButton);
    }

    private RecyclerView openTab(int button) {
        home.findViewById(button).performClick();
        // The tab switch is only posted; idling the paused main looper lets it and the list layout
        // finish.
        idle();
        // Every tab's list uses this id, so the result is the list of the tab just opened.
        return home.findViewById(R.id.Id_QuotesRecyclerView);
    }

    private static View button(RecyclerView grid, int row, int id) {
        // row counts laid-out children, not adapter positions; the grids are not scrolled, so the
        // two agree.
        return grid.getChildAt(row).findViewById(id);
    }

    @Test
    public void patternsTabShowsTheShippedColoursThreeToARow() {
        RecyclerView grid = home.findViewById(R.id.Id_QuotesRecyclerView);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(colours.length, grid.getAdapter().getItemCount());
        // Only laid-out rows are checked, and row i must show colours[i].
        for (int row = 0; row < grid.getChildCount(); row++) {
            ColorDrawable paint = (ColorDrawable) button(grid, row, R.id.Id_ColourLayout).getBackground();
            assertEquals(Color.parseColor(colours[row]), paint.getColor());
        }
    }

    @Test
    public void setButtonAsksThenSetsTheColourAsWallpaperOnlyOnYes() {
        RecyclerView grid = home.findViewById(R.id.Id_QuotesRecyclerView);
        WallpaperManager wallpapers = WallpaperManager.getInstance(home);

        button(grid, 1, R.id.Id_SetWallpaperNormal).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to set as wallpaper?", shadowOf(ask).getMessage().toString());
        // No leaves the system wallpaper unset.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM));

        button(grid, 1, R.id.Id_SetWallpaperNormal).performClick();
        // Yes then sets a bitmap of display size, filled with row 1's colour.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Bitmap wallpaper = shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM);
        DisplayMetrics display = home.getResources().getDisplayMetrics();
        assertEquals(display.widthPixels, wallpaper.getWidth());
        assertEquals(display.heightPixels, wallpaper.getHeight());
        assertEquals(Color.parseColor(colours[1]), wallpaper.getPixel(wallpaper.getWidth() / 2, wallpaper.getHeight() / 2));
        // Only the chosen row's set button switches to set_selected.
        assertEquals(R.drawable.set_selected, shadowOf(((ImageButton) button(grid, 1, R.id.Id_SetWallpaperNormal)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.set_normal, shadowOf(((ImageButton) button(grid, 0, R.id.Id_SetWallpaperNormal)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void favouritesAreAddedRemovedAndListed() throws InterruptedException {
        RecyclerView grid = openTab(R.id.Id_FavoritiesButton);
        // Starts from an empty favourites store so that the counts below are exact.
        waitUntilNoData();

        grid = openTab(R.id.Id_MyWallpapersButton);
        // Adds colours 2 and 4; each swaps the plain heart for the red one.
        for (int row : new int[]{2, 4}) {
            button(grid, row, R.id.Id_AddFavorite).performClick();
            assertEquals("Added to Favorite List..!", ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, button(grid, row, R.id.Id_AddFavorite).getVisibility());
            assertEquals(View.VISIBLE, button(grid, row, R.id.Id_AddFavoriteRed).getVisibility());
        }
        // Removing row 4 again leaves only colour 2 stored.
        button(grid, 4, R.id.Id_AddFavoriteRed).performClick();
        assertEquals("Removed From Favorite List..!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, button(grid, 4, R.id.Id_AddFavorite).getVisibility());
        assertEquals(View.GONE, button(grid, 4, R.id.Id_AddFavoriteRed).getVisibility());

        // a stored colour shows the red icon when the grid opens again
        grid = openTab(R.id.Id_HomeButton);
        grid = openTab(R.id.Id_MyWallpapersButton);
        assertEquals(View.VISIBLE, button(grid, 2, R.id.Id_AddFavoriteRed).getVisibility());
        assertEquals(View.GONE, button(grid, 2, R.id.Id_AddFavorite).getVisibility());
        assertEquals(View.GONE, button(grid, 4, R.id.Id_AddFavoriteRed).getVisibility());

        // the favourites tab lists what is stored, with the same buttons
        RecyclerView favourites = openTab(R.id.Id_FavoritiesButton);
        // One stored colour gives one row, which shows colours[2].
        waitUntilListed(favourites, 1);
        assertEquals(3, ((GridLayoutManager) favourites.getLayoutManager()).getSpanCount());
        assertEquals(Color.parseColor(colours[2]), ((ColorDrawable) button(favourites, 0, R.id.Id_ColourLayout).getBackground()).getColor());
        // Removing it from the favourites tab empties the store, as the reopened tab shows.
        button(favourites, 0, R.id.Id_AddFavoriteRed).performClick();
        assertEquals("Removed From Favorite List..!", ShadowToast.getTextOfLatestToast());
        openTab(R.id.Id_HomeButton);
        openTab(R.id.Id_FavoritiesButton);
        waitUntilNoData();
    }

    @Test
    public void patternsTabIsLaidOutAfterAnEmptyFavouritesTab() throws InterruptedException {
        // the favourites load waits on the database's lock until its tab is on the window
        synchronized ("dblock") {
            // Opening the tab inside the lock keeps its load from finishing until the block ends.
            // "dblock" is an interned literal, so any other "dblock" literal names the same lock.
            openTab(R.id.Id_FavoritiesButton);
        }
        waitUntilNoData();
        RecyclerView grid = openTab(R.id.Id_MyWallpapersButton);
        // A non-zero height and at least one row show that the patterns grid was laid out after
        // the switch.
        assertTrue(grid.getHeight() > 0);
        assertTrue(grid.getChildCount() > 0);
    }

    private static void waitUntilListed(RecyclerView list, int rows) throws InterruptedException {
        // Polls for up to 30 seconds through waitUntil, idling the main looper between checks.
        waitUntil(rows + " rows", () -> list.getAdapter() != null && list.getChildCount() == rows);
    }

    private void waitUntilNoData() throws InterruptedException {
        TextView loading = home.findViewById(R.id.Id_TextLoading);
        // The empty tab is recognised by this exact text, which replaces the loading text.
        waitUntil("the empty text", () -> loading.getText().toString().equals("No Data Found !"));
    }
}
