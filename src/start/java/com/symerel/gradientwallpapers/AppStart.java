package com.symerel.gradientwallpapers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.symerel.gradientwallpapers.Fragments.FragmentDesignHome_Online;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import wallpaperserver.WallpaperListServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does the host's part and no more. It serves the images of stubs/images (or of the
 * folder in -Dwallpapers.folder) from the stand-in list server on 127.0.0.1, points MainUrl at it,
 * launches the manifest's launcher activity under Robolectric, waits until the online grid shows
 * its thumbnails and writes the whole screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        File folder = new File(System.getProperty("wallpapers.folder", "stubs/images"));
        WallpaperListServer server = new WallpaperListServer(folder);
        FragmentDesignHome_Online.MainUrl = server.listUrl();

        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        RecyclerView grid = activity.findViewById(R.id.customerDetailedRecyclerview);
        int images = folder.list((dir, name) -> name.matches("(?i).*\\.(png|jpe?g)")).length;
        long deadline = System.currentTimeMillis() + 60000;
        while (!(grid.getChildCount() == images && thumbnailsLoaded(grid)) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }

        View screen = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        server.stop();
        System.out.println("Screen written to target/screen.png (" + grid.getChildCount() + " of " + images + " thumbnails)");
    }

    /** A thumbnail is loaded once its view no longer shows the grey loading image. */
    private static boolean thumbnailsLoaded(RecyclerView grid) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View thumbnail = grid.getChildAt(i);
            Bitmap pixels = Bitmap.createBitmap(thumbnail.getWidth(), thumbnail.getHeight(), Bitmap.Config.ARGB_8888);
            thumbnail.draw(new Canvas(pixels));
            int colour = pixels.getPixel(pixels.getWidth() / 2, pixels.getHeight() / 8);
            if (colour == 0 || colour == 0xFFBDBDBD) {
                return false;
            }
        }
        return true;
    }
}
