/*
 * Hosts the app's main screen: a full-screen activity with five tab buttons that swap one of five
 * pre-built fragments into R.id.frame_container, plus share and more-apps buttons. onCreate fills
 * the button fields and the ad test-device id, loads two interstitial ads, asks for runtime
 * permissions and builds the fragments before choosing a first tab by network state. Clicks on
 * Create and Downloads may show an interstitial first, and each ad's close listener then switches
 * tabs through the same setCurrentTabFragment path and reloads the ad. A permission result with
 * any denial shows managed dialog 0.
 */
package com.symerel.gradientwallpapers.Activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.symerel.gradientwallpapers.Fragments.FragmentDesignCreateWallpapers;
import com.symerel.gradientwallpapers.Fragments.FragmentDesignFavorites;
import com.symerel.gradientwallpapers.Fragments.FragmentDesignHome;
import com.symerel.gradientwallpapers.Fragments.FragmentDesignHome_Online;
import com.symerel.gradientwallpapers.Fragments.FragmentMyWallpapers;
import com.symerel.gradientwallpapers.ProjectUtils.ProjectMethods;
import com.symerel.gradientwallpapers.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class HomeScreenActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Readers must allow for null: it stays unset until onCreate reaches its assignment, and
     * onCreate's catch can stop setup before that point.
     */
    public static   HomeScreenActivity instance;
    private ImageButton Id_HomeButton;
    private ImageButton Id_CreateButton;
    private ImageButton Id_FavoritiesButton;
    private ImageButton Id_DownloadsButton;
    private ImageButton Id_MyWallpapersButton;
    /**
     * Two interstitials share one ad unit id, so the Create and Downloads tabs each keep their own
     * loaded ad and their own close handler.
     */
    private InterstitialAd CreateButtonAd;
    private InterstitialAd DownloadButtonAd;
    /**
     * Replaced from resources in onCreate before LoadGoogleAds builds any request, so both the
     * first loads and every reload carry the resource value.
     */
    private String TestDeviseId = "";
    /**
     * One instance per tab, created once by InitializeFragments and reused on every switch;
     * setCurrentTabFragment reads these, so they must be set before any tab change.
     */
    FragmentDesignHome_Online fragmentDesignHomeOnline;
    FragmentDesignHome fragmentDesignHome;
    FragmentDesignCreateWallpapers fragmentDesignCreateWallpapers;
    FragmentDesignFavorites fragmentDesignFavorites;
    FragmentMyWallpapers fragmentMyWallpapers;

    /**
     * onCreate calls this before its first setCurrentTabFragment, which would otherwise hand a
     * null fragment to replaceFragment.
     */
    private void InitializeFragments() {
        fragmentDesignHomeOnline = new FragmentDesignHome_Online();
        fragmentDesignHome = new FragmentDesignHome();
        fragmentDesignCreateWallpapers = new FragmentDesignCreateWallpapers();
        fragmentDesignFavorites = new FragmentDesignFavorites();
        fragmentMyWallpapers = new FragmentMyWallpapers();
    }

    private void LoadGoogleAds() {
        // Each ad is loaded up front so that isLoaded can already be true when the user taps its
        // tab.
        CreateButtonAd = new InterstitialAd(this);
        CreateButtonAd.setAdUnitId(getResources().getString(R.string.FullScreenId));
        CreateButtonAd.loadAd(new AdRequest.Builder()
                .addTestDevice(TestDeviseId)
                .build());
        CreateButtonAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // When the ad was shown, onClick skipped the direct switch, so closing the ad is
                // what opens the Create tab.
                try {
                    setCurrentTabFragment(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A shown interstitial cannot be shown again, so a fresh request is loaded for the
                // next Create click.
                CreateButtonAd.loadAd(new AdRequest.Builder()
                        .addTestDevice(TestDeviseId)
                        .build());
            }
        });
        DownloadButtonAd = new InterstitialAd(this);
        DownloadButtonAd.setAdUnitId(getResources().getString(R.string.FullScreenId));
        DownloadButtonAd.loadAd(new AdRequest.Builder()
                .addTestDevice(TestDeviseId)
                .build());
        DownloadButtonAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                try {
                    // onClick has already switched to position 3 before showing this ad, so
                    // closing it replaces the frame with the same FragmentMyWallpapers instance
                    // again.
                    setCurrentTabFragment(3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reloads so the next Downloads click has an ad ready.
                DownloadButtonAd.loadAd(new AdRequest.Builder()
                        .addTestDevice(TestDeviseId)
                        .build());
            }
        });
    }

    private void OpenMoreAppsMethod() {
        try {
            // If no app can handle ACTION_VIEW, startActivity throws and the catch only logs it,
            // so the tap does nothing visible.
            Intent moreAppsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=1000000000000000001"));
            startActivity(moreAppsIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkPermission() {
        {
            // Runtime checks exist only from API 23; older versions grant manifest permissions at
            // install, so nothing is asked there.
            if (Build.VERSION.SDK_INT >= 23) {
                if (checkSelfPermission(Manifest.permission.INTERNET) == PackageManager.PERMISSION_DENIED
                        || checkSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_DENIED
                        || checkSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_DENIED

                        || checkSelfPermission(Manifest.permission.SET_WALLPAPER) == PackageManager.PERMISSION_DENIED
                        || checkSelfPermission(Manifest.permission.SET_WALLPAPER_HINTS) == PackageManager.PERMISSION_DENIED
                        || checkSelfPermission(Manifest.permission.WAKE_LOCK) == PackageManager.PERMISSION_DENIED
                        || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED
                        || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                    // All eight are requested together whenever any one is denied; request code
                    // 100 is what onRequestPermissionsResult matches on.
                    requestPermissions(new String[]{Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                            Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.SET_WALLPAPER, Manifest.permission.SET_WALLPAPER_HINTS
                            , Manifest.permission.WAKE_LOCK
                            , Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
                }
            }
        }
    }

    /**
     * Transition Fragments
     */

    private void replaceFragment(Fragment fragment) {
        try {
            // Each switch replaces whatever fragment is in frame_container and pushes the
            // transaction on the back stack; onBackPressed finishes the activity directly, so the
            // back key does not pop these entries.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frame_container, fragment);
            transaction.addToBackStack(null);
            // An IllegalStateException from committing after the activity state is saved lands in
            // the catch and is only logged, leaving the current fragment in place.
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a tab position to its fragment: 0 online home, 1 create, 2 favorites, 3
     * FragmentMyWallpapers, 4 FragmentDesignHome; any other value leaves the screen unchanged.
     */
    private void setCurrentTabFragment(int tabPosition) {

        switch (tabPosition) {
            case 0:
                replaceFragment(fragmentDesignHomeOnline);
                break;
            case 1:
                replaceFragment(fragmentDesignCreateWallpapers);
                break;
            case 2:
                replaceFragment(fragmentDesignFavorites);
                break;
            case 3:
                replaceFragment(fragmentMyWallpapers);
                break;
            case 4:
                replaceFragment(fragmentDesignHome);
                break;
        }
    }

    private void shareApp() {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            // The body is a newline, a recommendation line, a blank line and a store link built
            // from this app's package name, so the link follows whatever package the app is
            // installed under.
            String shareMessage = "\n";
            shareMessage = shareMessage + "Let me recommend you this application\n\n";
            shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            // The chooser makes the system ask for a target app on every share instead of reusing
            // a default.
            startActivity(Intent.createChooser(shareIntent, "Share this app !"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the activity at once instead of letting AppCompatActivity pop the fragment back
        // stack.
        finish();
    }

    @Override
    public void onClick(View view) {
        // Every tab branch first sets its own icon to the selected drawable and the other four to
        // normal, then shows its fragment; the icons change even when an ad is shown first.
        switch (view.getId()) {
            case R.id.Id_HomeButton:
                Id_HomeButton.setImageResource(R.drawable.home_selected);
                Id_CreateButton.setImageResource(R.drawable.create_normal);
                Id_FavoritiesButton.setImageResource(R.drawable.favorite_normal);
                Id_MyWallpapersButton.setImageResource(R.drawable.pattern_normal);
                Id_DownloadsButton.setImageResource(R.drawable.download_normal);
                setCurrentTabFragment(0);
                break;
            case R.id.Id_CreateButton:
                Id_HomeButton.setImageResource(R.drawable.home_normal);
                Id_CreateButton.setImageResource(R.drawable.create_selected);
                Id_FavoritiesButton.setImageResource(R.drawable.favorite_normal);
                Id_MyWallpapersButton.setImageResource(R.drawable.pattern_normal);
                Id_DownloadsButton.setImageResource(R.drawable.download_normal);

                // With a loaded ad, the fragment switch is deferred to the ad's onAdClosed;
                // without one, the Create tab opens at once.
                if (CreateButtonAd.isLoaded()) {
                    CreateButtonAd.show();
                } else {
                    setCurrentTabFragment(1);
                }
                break;
            case R.id.Id_FavoritiesButton:
                Id_HomeButton.setImageResource(R.drawable.home_normal);
                Id_CreateButton.setImageResource(R.drawable.create_normal);
                Id_FavoritiesButton.setImageResource(R.drawable.favorite_selected);
                Id_MyWallpapersButton.setImageResource(R.drawable.pattern_normal);
                Id_DownloadsButton.setImageResource(R.drawable.download_normal);
                setCurrentTabFragment(2);
                break;
            case R.id.Id_DownloadsButton:
                Id_HomeButton.setImageResource(R.drawable.home_normal);
                Id_CreateButton.setImageResource(R.drawable.create_normal);
                Id_FavoritiesButton.setImageResource(R.drawable.favorite_normal);
                Id_DownloadsButton.setImageResource(R.drawable.download_selected);
                Id_MyWallpapersButton.setImageResource(R.drawable.pattern_normal);
                // Downloads opens its fragment before checking the ad, so that fragment already
                // sits behind the interstitial while it shows.
                setCurrentTabFragment(3);
                if (DownloadButtonAd.isLoaded()) {
                    DownloadButtonAd.show();
                } else {
                    setCurrentTabFragment(3);
                }
                break;
            case R.id.Id_MyWallpapersButton:
                Id_HomeButton.setImageResource(R.drawable.home_normal);
                Id_CreateButton.setImageResource(R.drawable.create_normal);
                Id_FavoritiesButton.setImageResource(R.drawable.favorite_normal);
                Id_MyWallpapersButton.setImageResource(R.drawable.pattern_selected);
                Id_DownloadsButton.setImageResource(R.drawable.download_normal);
                // This button maps to position 4, FragmentDesignHome, while FragmentMyWallpapers
                // is reached through the Downloads button.
                setCurrentTabFragment(4);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The whole setup shares one try, so an exception at any step skips all later steps, such
        // as the click listeners, and is only logged.
        try {
            // Window features must be requested before setContentView adds content, hence these
            // run first.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_home_screen);

            // Static reference to the live activity; it is overwritten on each onCreate and
            // cleared in onDestroy.
            instance = this;

            // The SDK is initialised here so that LoadGoogleAds further down builds its ads on an
            // initialised SDK.
            MobileAds.initialize(this,
                    getString(R.string.AppId));
            // Read before LoadGoogleAds so every ad request uses this value.
            TestDeviseId = getResources().getString(R.string.TestDeviceId);
            Id_HomeButton = (ImageButton) findViewById(R.id.Id_HomeButton);
            Id_CreateButton = (ImageButton) findViewById(R.id.Id_CreateButton);
            Id_FavoritiesButton = (ImageButton) findViewById(R.id.Id_FavoritiesButton);
            Id_DownloadsButton = (ImageButton) findViewById(R.id.Id_DownloadsButton);
            Id_MyWallpapersButton = (ImageButton) findViewById(R.id.Id_MyWallpapersButton);
            final ImageButton Id_ShareApp = (ImageButton) findViewById(R.id.Id_ShareApp);
            final ImageButton Id_MoreApps = (ImageButton) findViewById(R.id.Id_MoreApps);

            final TextView Id_HeaderTextName = (TextView) findViewById(R.id.Id_HeaderTextName);
            Id_HeaderTextName.setText(getResources().getString(R.string.app_name));
            LoadGoogleAds();
            // The request is asynchronous; its outcome arrives later in onRequestPermissionsResult
            // while setup carries on.
            checkPermission();
            InitializeFragments();

            // The online home tab needs a connection; without one the app opens on the Create tab
            // instead.
            if (ProjectMethods.haveNetworkConnection(this)) {
                setCurrentTabFragment(0);
            } else {
                setCurrentTabFragment(1);
            }

            Id_HomeButton.setOnClickListener(this);
            Id_CreateButton.setOnClickListener(this);
            Id_FavoritiesButton.setOnClickListener(this);
            Id_DownloadsButton.setOnClickListener(this);
            Id_MyWallpapersButton.setOnClickListener(this);
            Id_ShareApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareApp();
                }
            });
            Id_MoreApps.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpenMoreAppsMethod();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Compared first so that destroying an older instance after a newer one has set the field
        // does not clear the newer reference.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] grantPermissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, grantPermissions, grantResults);
        // Example: results {GRANTED, DENIED, GRANTED} give denied = 1, so dialog 0 is shown; an
        // empty result array, as when the request is cancelled, leaves denied at 0 and shows
        // nothing.
        if (requestCode == 100) {
            int denied = 0;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    denied++;
                }
            }
            if (denied > 0) {
                // showDialog calls onCreateDialog(0) the first time and then reuses that managed
                // dialog on later denials.
                showDialog(0);
            }
        }
    }


    @Override
    protected Dialog onCreateDialog(int id) {
        // Dialog 0 tells the user that a permission request came back with a denial.
        if (id == 0) {
            return new AlertDialog.Builder(this).setMessage(R.string.permissions_denied).setPositiveButton("OK", null).create();
        }
        return super.onCreateDialog(id);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
