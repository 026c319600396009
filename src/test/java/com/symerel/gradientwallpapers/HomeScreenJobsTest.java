/*
 * Robolectric tests that drive HomeScreenActivity with the network off: switching tabs, the share
 * and more-apps links, and the permission requests made by the home screen, one of its tab
 * fragments and two other screens. openHome builds a fresh activity before every test, so no state
 * carries over between tests. denyThePendingRequestAndSeeDialogZero is the shared step for the
 * permission test: it takes the request a screen has started, answers it with one denial and
 * checks that the permission dialog appears. It then clears the dialog record, so each later call
 * judges only the dialog raised by its own screen.
 */
package com.symerel.gradientwallpapers;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.ImageButton;

import com.symerel.gradientwallpapers.Activity.CreateColourThemeActivity;
import com.symerel.gradientwallpapers.Activity.HomeScreenActivity;
import com.symerel.gradientwallpapers.Activity.SlideShow_HomeItems_Activity;
import com.symerel.gradientwallpapers.Fragments.FragmentDesignCreateWallpapers;
import com.symerel.gradientwallpapers.Fragments.FragmentDesignFavorites;
import com.symerel.gradientwallpapers.Fragments.FragmentDesignHome;
import com.symerel.gradientwallpapers.Fragments.FragmentDesignHome_Online;
import com.symerel.gradientwallpapers.Fragments.FragmentMyWallpapers;
import com.symerel.gradientwallpapers.Pojo.FragmentDesigns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import static com.symerel.gradientwallpapers.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenJobsTest {
    private HomeScreenActivity home;

    @Before
    public void openHome() {
        // The network is cut before the activity is built, so the start-up path runs offline;
        // HomeScreenLaunchTest shows that this opens on the create list rather than the online
        // home list.
        disconnectNetwork();
        home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        // Runs the work the activity posted during setup, so the tests start from a settled
        // screen.
        idle();
    }

    @Test
    public void eachTabShowsItsScreenAndMarksOnlyItsOwnIcon() {
        // The four arrays are parallel and indexed by tab position: index i pairs a button with
        // its selected and normal drawables and the fragment it must show. Index 3, the Downloads
        // button, maps to FragmentMyWallpapers, and index 4 maps to FragmentDesignHome.
        int[] buttons = {R.id.Id_HomeButton, R.id.Id_CreateButton, R.id.Id_FavoritiesButton, R.id.Id_DownloadsButton, R.id.Id_MyWallpapersButton};
        int[] selected = {R.drawable.home_selected, R.drawable.create_selected, R.drawable.favorite_selected, R.drawable.download_selected, R.drawable.pattern_selected};
        int[] normal = {R.drawable.home_normal, R.drawable.create_normal, R.drawable.favorite_normal, R.drawable.download_normal, R.drawable.pattern_normal};
        Class<?>[] screens = {FragmentDesignHome_Online.class, FragmentDesignCreateWallpapers.class, FragmentDesignFavorites.class, FragmentMyWallpapers.class, FragmentDesignHome.class};
        // The order 3, 0, 4, 2, 1, 0 visits every tab, moves both left and right, and ends by
        // returning to tab 0 from another tab.
        for (int tab : new int[]{3, 0, 4, 2, 1, 0}) {
            home.findViewById(buttons[tab]).performClick();
            idle();
            assertEquals(screens[tab], home.getSupportFragmentManager().findFragmentById(R.id.frame_container).getClass());
            for (int other = 0; other < buttons.length; other++) {
                ImageButton button = home.findViewById(buttons[other]);
                // getCreatedFromResId gives the resource the drawable was inflated from. On each
                // visit the clicked button must show its selected drawable and the other four
                // their normal ones. For tab 2, only the favourites button may be
                // favorite_selected. The message names the tab and button so a failure shows which
                // pair broke.
                assertEquals("tab " + tab + ", button " + other, other == tab ? selected[other] : normal[other],
                        shadowOf(button.getDrawable()).getCreatedFromResId());
            }
        }
        // After the loop the home tab is current, and a back press must finish the activity
        // instead of stepping back through earlier tabs.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void shareOpensAChooserWithTheStoreLink() {
        home.findViewById(R.id.Id_ShareApp).performClick();
        // Takes the intent that the click started; the chooser wraps the real share intent.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Gradient Wallpapers", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.symerel.gradientwallpapers"));
    }

    @Test
    public void moreAppsOpensTheDeveloperPage() {
        home.findViewById(R.id.Id_MoreApps).performClick();
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Only the store's developer-page prefix is checked; the id after it is left unchecked.
        assertTrue(view.getData().toString().startsWith("https://play.google.com/store/apps/dev?id="));
    }

    @Test
    public void aDeniedPermissionShowsDialogZero() {
        // The first pending request is the one HomeScreenActivity made during setup.
        denyThePendingRequestAndSeeDialogZero(home);
        // once the home screen's own request is answered, a tab's fragment can ask in its turn
        home.findViewById(R.id.Id_FavoritiesButton).performClick();
        idle();
        denyThePendingRequestAndSeeDialogZero(home);

        ArrayList<FragmentDesigns> images = new ArrayList<>();
        images.add(new FragmentDesigns());
        images.get(0).setHdImageUrl("");
        // The slideshow is built from an intent carrying a one-item images list, and
        // CreateColourThemeActivity from its count and header extras; each screen must make and
        // handle its own request.
        denyThePendingRequestAndSeeDialogZero(Robolectric.buildActivity(SlideShow_HomeItems_Activity.class,
                new Intent().putExtra("images", images)).setup().get());
        denyThePendingRequestAndSeeDialogZero(Robolectric.buildActivity(CreateColourThemeActivity.class,
                new Intent().putExtra("CountNumber", 2).putExtra("Header", "Two Color")).setup().get());
    }

    @Test
    public void noScreenAsksAgainOnceTheAskablePermissionsAreGranted() {
        // a request can grant all of these; the overlay permission would only ever come back denied
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.SET_WALLPAPER, Manifest.permission.SET_WALLPAPER_HINTS,
                Manifest.permission.WAKE_LOCK, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(home).getNextStartedActivityForResult(); // the first launch's request, made before the grant
        HomeScreenActivity again = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        // After the grant, a newly built home screen must start no permission request at launch.
        assertNull(shadowOf(again).getNextStartedActivityForResult());
        // Four of the five tabs are clicked, and the fragment each one shows must not ask again
        // either.
        for (int tab : new int[]{R.id.Id_HomeButton, R.id.Id_FavoritiesButton, R.id.Id_DownloadsButton, R.id.Id_CreateButton}) {
            again.findViewById(tab).performClick();
            idle();
            assertNull(shadowOf(again).getNextStartedActivityForResult());
        }
    }

    /** Answers the screen's permission request as the system does, with the last permission denied. */
    private static void denyThePendingRequestAndSeeDialogZero(Activity screen) {
        // Fails with the screen's class name when the screen has started no request.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull(screen.getClass().getSimpleName() + " asked for no permission", request);
        // The request intent lists the asked permissions under the platform's extra key, and the
        // results array is sized to match it.
        String[] permissions = request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[permissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        // Every entry is granted except the last: for three names the results are GRANTED,
        // GRANTED, DENIED. The list must be non-empty, or this index is -1 and throws.
        results[results.length - 1] = PackageManager.PERMISSION_DENIED;
        // Sends back the names and results under the platform's result keys, which delivers them
        // to the screen as a permission result.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        // The dialog is cast to AlertDialog so that its shadow can report the message text.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(screen.getClass().getSimpleName(), dialog != null && dialog.isShowing());
        assertTrue(((ShadowAlertDialog) shadowOf(dialog)).getMessage().toString().contains("needs the permissions"));
        dialog.dismiss();
        // Clears the record of shown dialogs, so the next screen's check cannot pass on this
        // dialog.
        ShadowDialog.reset();
    }
}
