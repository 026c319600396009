/*
 * Stand-in for android.app.wallpaper.WallpaperDescription, an API 36 class that Robolectric's
 * WallpaperManager shadow names; android-all 15 lacks it. Empty: nothing of it is called.
 */
package android.app.wallpaper;

public class WallpaperDescription {
}
