/*
 * Robolectric tests of the create flow, run offline so that HomeScreenActivity opens on the create
 * list. create taps a kind in that list, takes the intent the home screen started and builds
 * CreateColourThemeActivity from it. pick fills a tile through the colour picker dialog. The tests
 * cover which tiles each kind shows, OK against CANCEL, the bottom-to-top gradient built from the
 * picks, setting the tiles or the gradient as system wallpaper, and saving the tiles as an image
 * file that the saved tab then lists.
 */
package com.symerel.gradientwallpapers;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaredrummler.android.colorpicker.ColorPickerView;
import com.symerel.gradientwallpapers.Activity.CreateColourThemeActivity;
import com.symerel.gradientwallpapers.Activity.HomeScreenActivity;
import com.symerel.gradientwallpapers.ProjectUtils.ProjectMethods;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import static com.symerel.gradientwallpapers.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreateWallpaperTest {
    /**
     * Tile ids in screen order; the index is the tile number used by pick and tileColour.
     */
    private static final int[] TILES = {R.id.Id_Layout1, R.id.Id_Layout2, R.id.Id_Layout3, R.id.Id_Layout4, R.id.Id_Layout5,
            R.id.Id_Layout6, R.id.Id_Layout7, R.id.Id_Layout8, R.id.Id_Layout9, R.id.Id_Layout10};
    /**
     * Fully opaque colours, so they compare equal to the pixels read back from bitmaps.
     */
    private static final int RED = 0xFFFF0000, BLUE = 0xFF0000FF, GREEN = 0xFF00FF00;
    private HomeScreenActivity home;

    @Before
    public void openCreateTab() {
        // with no network the home screen opens on the create list
        disconnectNetwork();
        home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        // Lets work posted during startup run on the paused main looper.
        idle();
    }

    /** Taps the kind in the create list and opens the screen that it starts. */
    private CreateColourThemeActivity create(int kind) {
        tap(home.findViewById(R.id.customerDetailedRecyclerview), kind);
        // Robolectric records the started intent instead of launching it, so the screen is built
        // here from that intent.
        Intent opened = shadowOf(home).getNextStartedActivity();
        CreateColourThemeActivity screen = Robolectric.buildActivity(CreateColourThemeActivity.class, opened).setup().get();
        idle();
        return screen;
    }

    /** Taps the tile, sets the picker's colour and presses OK or CANCEL. */
    private static void pick(CreateColourThemeActivity screen, int tile, int colour, int button) {
        screen.findViewById(TILES[tile]).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Confirms that the latest dialog is the colour picker and not an earlier one.
        assertEquals("Choose color", shadowOf(picker).getTitle().toString());
        // Sets the colour on the picker view directly instead of dragging across it.
        findPickerView(picker.getWindow().getDecorView()).setColor(colour);
        picker.getButton(button).performClick();
        idle();
    }

    /**
     * Depth-first search of the dialog's views; it gives null when no view is a ColorPickerView,
     * which makes pick throw.
     */
    private static ColorPickerView findPickerView(View view) {
        if (view instanceof ColorPickerView) {
            return (ColorPickerView) view;
        }
        // The instanceof check ends the loop at once for a view that has no children.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ColorPickerView found = findPickerView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static int tileColour(CreateColourThemeActivity screen, int tile) {
        // Only for filled tiles: an untouched tile has no background, so this would throw.
        return ((ColorDrawable) screen.findViewById(TILES[tile]).getBackground()).getColor();
    }

    @Test
    public void theCreateListOpensEachKindWithItsTiles() throws Exception {
        RecyclerView kinds = home.findViewById(R.id.customerDetailedRecyclerview);
        // Ten kinds of wallpaper; row 0 is the single-colour kind.
        assertEquals(10, kinds.getAdapter().getItemCount());
        assertEquals("Solid Color", ((TextView) kinds.getChildAt(0).findViewById(R.id.Id_HeaderName)).getText().toString());
        // Waits until row 2's icon draws the expected colour at that point, so that its image has
        // loaded.
        waitUntil("the icons", () -> pixel(kinds.getChildAt(2).findViewById(R.id.Id_Thumnail), 0.5f, 0.12f) == 0xFF3949AB);

        CreateColourThemeActivity three = create(2);
        assertEquals("Three Color", three.getSupportActionBar().getTitle().toString());
        for (int tile = 0; tile < TILES.length; tile++) {
            // Kind 2 shows its first three tiles and hides the other seven.
            assertEquals(tile < 3 ? View.VISIBLE : View.GONE, three.findViewById(TILES[tile]).getVisibility());
        }
        assertEquals(View.VISIBLE, three.findViewById(R.id.Id_CreateGradient).getVisibility());
        // The up button finishes the create screen.
        shadowOf(three).clickMenuItem(android.R.id.home);
        assertTrue(three.isFinishing());

        CreateColourThemeActivity solid = create(0);
        assertEquals("Solid Color", solid.getSupportActionBar().getTitle().toString());
        assertEquals(View.VISIBLE, solid.findViewById(R.id.Id_Layout1).getVisibility());
        assertEquals(View.GONE, solid.findViewById(R.id.Id_Layout2).getVisibility());
        // A single colour offers no gradient.
        assertEquals(View.GONE, solid.findViewById(R.id.Id_CreateGradient).getVisibility());
    }

    @Test
    public void okFillsTheTileAndCancelLeavesIt() {
        // Kind 1 is used for the two-tile cases below.
        CreateColourThemeActivity screen = create(1);
        pick(screen, 0, RED, DialogInterface.BUTTON_POSITIVE);
        assertEquals(RED, tileColour(screen, 0));
        // Filling tile 0 hides Id_View1, while the cancelled tile 1 below keeps Id_View2 shown.
        assertEquals(View.GONE, screen.findViewById(R.id.Id_View1).getVisibility());

        pick(screen, 1, BLUE, DialogInterface.BUTTON_NEGATIVE);
        // CANCEL leaves tile 1 without any background.
        assertNull(screen.findViewById(R.id.Id_Layout2).getBackground());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.Id_View2).getVisibility());
    }

    @Test
    public void theGradientWaitsForEveryTileThenRunsBottomToTop() {
        CreateColourThemeActivity screen = create(2);
        pick(screen, 2, GREEN, DialogInterface.BUTTON_POSITIVE);
        // With tile 0 still empty, the gradient is refused with a toast.
        screen.findViewById(R.id.Id_CreateGradient).performClick();
        assertEquals("Select Color For Create Wallpaper!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.Id_LayoutGradient).getVisibility());

        // the first tile's first colour is replaced, not kept in the gradient
        pick(screen, 0, BLUE, DialogInterface.BUTTON_POSITIVE);
        pick(screen, 0, RED, DialogInterface.BUTTON_POSITIVE);
        // Tiles 0, 1 and 2 now hold red, blue and green.
        pick(screen, 1, BLUE, DialogInterface.BUTTON_POSITIVE);
        screen.findViewById(R.id.Id_CreateGradient).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.Id_LayoutMain).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.Id_LayoutGradient).getVisibility());
        GradientDrawable gradient = (GradientDrawable) screen.findViewById(R.id.Id_LayoutGradient).getBackground();
        assertEquals(GradientDrawable.Orientation.BOTTOM_TOP, gradient.getOrientation());
        // newest pick first: blue at the bottom, then red, then green at the top
        assertArrayEquals(new int[]{BLUE, RED, GREEN}, gradient.getColors());
    }

    /**
     * Returns the system wallpaper bitmap, or null when none has been set.
     */
    private static Bitmap setWallpaper(CreateColourThemeActivity screen, int button) {
        screen.findViewById(R.id.Id_SetWallpaper).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to set as wallpaper?", shadowOf(ask).getMessage().toString());
        ask.getButton(button).performClick();
        idle();
        return shadowOf(WallpaperManager.getInstance(screen)).getBitmap(WallpaperManager.FLAG_SYSTEM);
    }

    /**
     * True when red, green and blue each differ by at most 15, with alpha ignored. For example,
     * 0xFF0000FF and 0xFF0A00F5 differ by 10, 0 and 10 and count as near, which allows for
     * blending at the gradient's ends.
     */
    private static boolean near(int expected, int actual) {
        return Math.abs(Color.red(expected) - Color.red(actual)) < 16 && Math.abs(Color.green(expected) - Color.green(actual)) < 16
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 16;
    }

    @Test
    public void setWallpaperCapturesTheTilesOrTheGradient() {
        CreateColourThemeActivity screen = create(1);
        pick(screen, 1, BLUE, DialogInterface.BUTTON_POSITIVE);
        screen.findViewById(R.id.Id_SetWallpaper).performClick();
        // Only tile 1 is filled, so setting is refused.
        assertEquals("Select Color For Create Wallpaper!", ShadowToast.getTextOfLatestToast());

        pick(screen, 0, RED, DialogInterface.BUTTON_POSITIVE);
        // No leaves the wallpaper unset.
        assertNull(setWallpaper(screen, DialogInterface.BUTTON_NEGATIVE));

        Bitmap tiles = setWallpaper(screen, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Wallpaper successfully changed", ShadowToast.getTextOfLatestToast());
        // The capture keeps tile order: tile 0 fills the upper half and tile 1 the lower, checked
        // at a quarter and at three quarters of the height.
        assertEquals(RED, tiles.getPixel(tiles.getWidth() / 2, tiles.getHeight() / 4));
        assertEquals(BLUE, tiles.getPixel(tiles.getWidth() / 2, tiles.getHeight() * 3 / 4));

        // Turns the two tiles into a gradient, and the next capture takes that instead.
        screen.findViewById(R.id.Id_CreateGradient).performClick();
        idle();
        Bitmap gradient = setWallpaper(screen, DialogInterface.BUTTON_POSITIVE);
        // the gradient runs from the newest pick, red, at the bottom to blue at the top
        assertTrue(near(BLUE, gradient.getPixel(gradient.getWidth() / 2, 0)));
        assertTrue(near(RED, gradient.getPixel(gradient.getWidth() / 2, gradient.getHeight() - 1)));
    }

    @Test
    public void saveWritesTheTilesToTheSavedWallpapers() throws Exception {
        CreateColourThemeActivity screen = create(1);
        pick(screen, 1, GREEN, DialogInterface.BUTTON_POSITIVE);
        shadowOf(screen).clickMenuItem(R.id.action_SaveWallpaper);
        // Saving also needs every shown tile to be filled.
        assertEquals("Select Color For Save Wallpaper!", ShadowToast.getTextOfLatestToast());

        pick(screen, 0, RED, DialogInterface.BUTTON_POSITIVE);
        shadowOf(screen).clickMenuItem(R.id.action_SaveWallpaper);
        // The save finishes later, so the test polls for its toast.
        waitUntil("the save", () -> "Drawing saved to the gallery!".equals(ShadowToast.getTextOfLatestToast()));
        // The saved file is read back through the same listing the saved tab uses.
        List<String> saved = ProjectMethods.getFilePaths(screen);
        assertEquals(1, saved.size());
        Bitmap image = BitmapFactory.decodeFile(saved.get(0));
        // Upper half red and lower half green, as on screen.
        assertEquals(RED, image.getPixel(image.getWidth() / 2, image.getHeight() / 4));
        assertEquals(GREEN, image.getPixel(image.getWidth() / 2, image.getHeight() * 3 / 4));

        home.findViewById(R.id.Id_DownloadsButton).performClick();
        idle();
        RecyclerView savedTab = home.findViewById(R.id.Id_QuotesRecyclerView);
        // The saved tab lists the new file as its one item.
        waitUntil("the saved tab", () -> savedTab.getAdapter() != null && savedTab.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aSaveThatCannotBeWrittenIsNotReportedAsSaved() throws Exception {
        // a file stands where the app's folder goes, so the image cannot be written there
        assertTrue(new File(Environment.getExternalStorageDirectory(), home.getString(R.string.app_name)).createNewFile());
        CreateColourThemeActivity screen = create(0);
        pick(screen, 0, RED, DialogInterface.BUTTON_POSITIVE);
        // Counts toasts first, since the latest toast could still be one from earlier.
        int toasts = ShadowToast.shownToastCount();
        shadowOf(screen).clickMenuItem(R.id.action_SaveWallpaper);
        // Any new toast ends the wait, and its text must be the failure message.
        waitUntil("the save", () -> ShadowToast.shownToastCount() > toasts);
        assertEquals("Oops! Image could not be saved.", ShadowToast.getTextOfLatestToast());
    }
}
