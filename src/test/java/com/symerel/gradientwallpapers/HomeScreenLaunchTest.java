/*
 * Launch tests for HomeScreenActivity. One points FragmentDesignHome_Online.MainUrl at a local
 * WallpaperListServer over stubs/images and checks the header and the thumbnails drawn in the home
 * grid. The other starts offline and checks the fragment and list shown instead. The server is
 * stopped in a finally block, so a failed assertion still shuts it down.
 */
package com.symerel.gradientwallpapers;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.symerel.gradientwallpapers.Activity.HomeScreenActivity;
import com.symerel.gradientwallpapers.Fragments.FragmentDesignCreateWallpapers;
import com.symerel.gradientwallpapers.Fragments.FragmentDesignHome_Online;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import wallpaperserver.WallpaperListServer;

import static com.symerel.gradientwallpapers.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreenLaunchTest {

    @Test
    public void opensWithHeaderAndTheServersThumbnails() throws Exception {
        WallpaperListServer server = new WallpaperListServer(new File("stubs/images"));
        // The static URL is set before the activity is built, so the home fragment's first request
        // goes to the local server.
        FragmentDesignHome_Online.MainUrl = server.listUrl();
        try {
            HomeScreenActivity activity = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
            assertEquals("Gradient Wallpapers", ((TextView) activity.findViewById(R.id.Id_HeaderTextName)).getText().toString());

            RecyclerView grid = activity.findViewById(R.id.customerDetailedRecyclerview);
            // Thumbnails load in the background, so the test polls until the grid holds one child
            // per served image.
            waitUntil("four thumbnails", () -> grid.getChildCount() == 4);
            // stubs/images in name order: blue, green, red, yellow
            int[] colours = {0xFF1E88E5, 0xFF43A047, 0xFFE53935, 0xFFFDD835};
            for (int i = 0; i < 4; i++) {
                final int row = i;
                // Samples the pixel at half the width and a tenth of the height of each row's
                // view. The row is copied into a final local for the lambda, and it must match
                // that image's colour in name order.
                waitUntil("thumbnail " + i, () -> pixel(grid.getChildAt(row), 0.5f, 0.1f) == colours[row]);
            }
        } finally {
            server.stop();
        }
    }

    @Test
    public void withNoNetworkOpensOnTheCreateList() {
        disconnectNetwork();
        HomeScreenActivity activity = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        idle();
        // Offline, the frame holds FragmentDesignCreateWallpapers, and its list has ten entries.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof FragmentDesignCreateWallpapers);
        RecyclerView list = activity.findViewById(R.id.customerDetailedRecyclerview);
        assertEquals(10, list.getAdapter().getItemCount());
    }
}
