/*
 * Tests of the online home list, fed by a WallpaperListServer on a local port. openHomeOver starts
 * the server over a folder, points FragmentDesignHome_Online.MainUrl at it and builds the home
 * screen. It keeps the server in a field so that stopServer can shut it down after each test. The
 * tests cover the grid, overlapping requests, an empty list, the offline case, and the slideshow
 * opened by a tapped thumbnail, including its download button. COLOURS gives the expected pixel of
 * each served image in name order.
 */
package com.symerel.gradientwallpapers;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.symerel.gradientwallpapers.Activity.HomeScreenActivity;
import com.symerel.gradientwallpapers.Activity.SlideShow_HomeItems_Activity;
import com.android.volley.Request;
import com.symerel.gradientwallpapers.Fragments.FragmentDesignHome_Online;
import com.symerel.gradientwallpapers.ProjectUtils.Enums;
import com.symerel.gradientwallpapers.Service.BackendServicesCall;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import wallpaperserver.WallpaperListServer;

import static com.symerel.gradientwallpapers.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnlineWallpapersTest {
    // stubs/images in name order: blue, green, red, yellow
    private static final int[] COLOURS = {0xFF1E88E5, 0xFF43A047, 0xFFE53935, 0xFFFDD835};

    @Rule
    public TemporaryFolder emptyFolder = new TemporaryFolder();
    private WallpaperListServer server;

    private HomeScreenActivity openHomeOver(File folder) throws IOException {
        server = new WallpaperListServer(folder);
        FragmentDesignHome_Online.MainUrl = server.listUrl();
        return Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
    }

    @After
    public void stopServer() {
        // Null when a test never called openHomeOver.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void homeTabListsEveryThumbnailThreeToARow() throws Exception {
        HomeScreenActivity home = openHomeOver(new File("stubs/images"));
        RecyclerView grid = home.findViewById(R.id.customerDetailedRecyclerview);
        // The adapter is set only once the list response has been handled, so the test waits for
        // it before counting.
        waitUntil("the list", () -> grid.getAdapter() != null);
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
    }

    @Test
    public void overlappingRequestsEachCloseTheirOwnDialog() throws Exception {
        HomeScreenActivity home = openHomeOver(new File("stubs/images"));
        RecyclerView grid = home.findViewById(R.id.customerDetailedRecyclerview);
        waitUntil("the list", () -> grid.getAdapter() != null);
        // A second caller is built over the fragment showing in the frame, so both requests below
        // report to it.
        BackendServicesCall calls = new BackendServicesCall(home, (FragmentDesignHome_Online) home.getSupportFragmentManager()
                .findFragmentById(R.id.frame_container), true);
        // Two identical requests go out back to back, so their progress dialogs overlap. The test
        // passes only when neither dialog is still showing after both answers arrive.
        calls.GetJsonObjectRequest(server.listUrl(), Enums.RequestCode.WallpaperTypes, null, Request.Priority.HIGH, "");
        calls.GetJsonObjectRequest(server.listUrl(), Enums.RequestCode.WallpaperTypes, null, Request.Priority.HIGH, "");
        waitUntil("both answers", () -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void anEmptyListShowsTheEmptyToast() throws Exception {
        openHomeOver(emptyFolder.getRoot());
        waitUntil("the empty-list toast", () -> "No Data Found..!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void withNoNetworkTheHomeTabSaysSoAndAsksNothing() throws Exception {
        disconnectNetwork();
        HomeScreenActivity home = openHomeOver(new File("stubs/images"));
        home.findViewById(R.id.Id_HomeButton).performClick();
        idle();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        // Idles twenty times with 10 ms sleeps, about 200 ms, so that any late background work
        // could attach an adapter; none must be attached.
        for (int i = 0; i < 20; i++) {
            idle();
            Thread.sleep(10);
        }
        assertNull(((RecyclerView) home.findViewById(R.id.customerDetailedRecyclerview)).getAdapter());
    }

    /**
     * Opens the home screen over stubs/images, waits for all four thumbnails, taps one and checks
     * that the started intent targets the slideshow. It then builds that slideshow from the same
     * intent, so the slideshow gets exactly the extras the tap produced.
     */
    private SlideShow_HomeItems_Activity tapThumbnail(int row) throws Exception {
        HomeScreenActivity home = openHomeOver(new File("stubs/images"));
        RecyclerView grid = home.findViewById(R.id.customerDetailedRecyclerview);
        waitUntil("the thumbnails", () -> grid.getChildCount() == 4);
        tap(grid, row);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(SlideShow_HomeItems_Activity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(SlideShow_HomeItems_Activity.class, opened).setup().get();
    }

    @Test
    public void tappingAThumbnailOpensTheSlideshowAtItsHdImage() throws Exception {
        SlideShow_HomeItems_Activity slideshow = tapThumbnail(2);
        ViewPager pager = slideshow.findViewById(R.id.viewpager);
        // The slideshow opens on the page of the tapped thumbnail, here index 2.
        assertEquals(2, pager.getCurrentItem());
        waitUntil("the red HD image", () -> pixel(currentPage(pager), 0.5f, 0.1f) == COLOURS[2]);
        // Passing false jumps without a smooth scroll, so the next page is current at once.
        pager.setCurrentItem(3, false);
        idle();
        waitUntil("the yellow HD image", () -> pixel(currentPage(pager), 0.5f, 0.1f) == COLOURS[3]);
    }

    @Test
    public void downloadSavesTheCurrentHdImageOnce() throws Exception {
        SlideShow_HomeItems_Activity slideshow = tapThumbnail(0);
        ViewPager pager = slideshow.findViewById(R.id.viewpager);
        // Page 1 is green, so the download is expected as green.png inside the Gradient Wallpapers
        // folder.
        pager.setCurrentItem(1);
        idle();
        File saved = new File(Environment.getExternalStorageDirectory(), "Gradient Wallpapers/green.png");

        slideshow.findViewById(R.id.Id_ImgDownloadButton).performClick();
        waitUntil("the download", () -> "Download Completed..!".equals(ShadowToast.getTextOfLatestToast()));
        // The saved file must be byte-for-byte the served image.
        assertArrayEquals(Files.readAllBytes(new File("stubs/images/green.png").toPath()), Files.readAllBytes(saved.toPath()));

        slideshow.findViewById(R.id.Id_ImgDownloadButton).performClick();
        // A second click on the same page reports the file as existing, and the folder still holds
        // one entry.
        assertEquals("File Already Exist..!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), "Gradient Wallpapers").list().length);

        disconnectNetwork();
        pager.setCurrentItem(2);
        idle();
        slideshow.findViewById(R.id.Id_ImgDownloadButton).performClick();
        // Offline, the download is refused before any file is written, so red.png must not appear.
        assertEquals("No Internet Connection..!", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(saved.getParentFile(), "red.png").exists());
    }
}
