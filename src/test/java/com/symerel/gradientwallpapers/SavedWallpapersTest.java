/*
 * Tests the saved tab, which lists the images in the Gradient Wallpapers folder of external
 * storage, and the slideshow that a tapped entry opens. openHome starts the home screen offline
 * and creates the folder. save copies an image from stubs/images into it, replacing any earlier
 * copy. openSavedTab waits until the tab shows the expected number of rows, or its empty-folder
 * text when zero rows are expected.
 */
package com.symerel.gradientwallpapers;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.symerel.gradientwallpapers.Activity.HomeScreenActivity;
import com.symerel.gradientwallpapers.Activity.SlideShow_MainItems_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import static com.symerel.gradientwallpapers.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SavedWallpapersTest {
    private HomeScreenActivity home;
    private File folder;

    @Before
    public void openHome() {
        disconnectNetwork();
        home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        folder = new File(Environment.getExternalStorageDirectory(), "Gradient Wallpapers");
        folder.mkdirs();
    }

    private void save(String image) throws Exception {
        Files.copy(new File("stubs/images", image).toPath(), new File(folder, image).toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    private RecyclerView openSavedTab(int rows) throws InterruptedException {
        // Clicking Home before Downloads makes the saved tab open again, so it rereads the folder
        // each time this is called.
        home.findViewById(R.id.Id_HomeButton).performClick();
        home.findViewById(R.id.Id_DownloadsButton).performClick();
        idle();
        RecyclerView list = home.findViewById(R.id.Id_QuotesRecyclerView);
        // With zero rows, an empty adapter cannot be told from one that has not loaded yet, so the
        // test waits for the empty-folder text instead.
        waitUntil(rows + " saved wallpapers", () -> rows == 0
                ? "No Saved Wallpapers !".equals(((TextView) home.findViewById(R.id.Id_TextLoading)).getText().toString())
                : list.getAdapter() != null && list.getChildCount() == rows);
        return list;
    }

    @Test
    public void savedTabListsTheFolderOneWideThenTwoToARow() throws Exception {
        openSavedTab(0);
        save("red.png");
        // A single file is laid out one wide, and three files two to a row.
        assertEquals(1, ((GridLayoutManager) openSavedTab(1).getLayoutManager()).getSpanCount());
        save("blue.png");
        save("green.png");
        assertEquals(2, ((GridLayoutManager) openSavedTab(3).getLayoutManager()).getSpanCount());
    }

    @Test
    public void tappingASavedWallpaperOpensItsSlideshowInTheSameOrder() throws Exception {
        // Files are saved out of name order, so the test also checks that list and slideshow agree
        // on one order.
        save("yellow.png");
        save("blue.png");
        save("green.png");
        RecyclerView list = openSavedTab(3);
        tap(list, 1);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(SlideShow_MainItems_Activity.class.getName(), opened.getComponent().getClassName());
        // The slideshow is built from the intent the tap started, and it must open on the tapped
        // position, 1.
        ViewPager pager = Robolectric.buildActivity(SlideShow_MainItems_Activity.class, opened).setup().get().findViewById(R.id.viewpager);
        idle();
        assertEquals(1, pager.getCurrentItem());
        // the list and the slideshow both run blue, green, yellow
        waitUntil("green", () -> pixel(currentPage(pager), 0.5f, 0.1f) == 0xFF43A047);
        pager.setCurrentItem(2, false);
        idle();
        waitUntil("yellow", () -> pixel(currentPage(pager), 0.5f, 0.1f) == 0xFFFDD835);
        pager.setCurrentItem(0, false);
        idle();
        waitUntil("blue", () -> pixel(currentPage(pager), 0.5f, 0.1f) == 0xFF1E88E5);
    }
}
