package android.app.wallpaper;

/**
 * Test-only: an Android 16 class that Robolectric 4.18.1's ShadowWallpaperManager names in its
 * method signatures. The SDK 35 runtime lacks it, so without this name WallpaperManager cannot load
 * under the tests. Nothing uses it on SDK 35.
 */
public final class WallpaperDescription {
}
