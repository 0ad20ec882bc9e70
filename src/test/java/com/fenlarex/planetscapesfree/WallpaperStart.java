/*
 * Starts the launch screen, settings screen and wallpaper service in turn, points the wallpaper's
 * surface at an in-memory 1080×1920 bitmap, and lets three seconds of frames run on the main
 * looper before saving.
 */
package com.fenlarex.planetscapesfree;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.SurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** The app's start with Robolectric as its host: writes the wallpaper's last frame to target/wallpaper.png. Not a test. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperStart {

    /**
     * A SurfaceHolder whose lockCanvas always returns a new canvas on the given bitmap and whose
     * other methods return null. Only void or object-returning methods, such as
     * unlockCanvasAndPost, may be called on it.
     */
    public static SurfaceHolder holder(Bitmap bitmap) {
        return (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(), new Class<?>[] {SurfaceHolder.class},
                (proxy, method, args) -> method.getName().equals("lockCanvas") ? new Canvas(bitmap) : null);
    }

    @Test
    public void start() throws Exception {
        Robolectric.buildActivity(LaunchActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        Robolectric.buildActivity(WallpaperSettings.class).setup();
        android.service.wallpaper.WallpaperService.Engine engine = Robolectric.setupService(WallpaperService.class).onCreateEngine();
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        engine.onSurfaceChanged(holder(bitmap), 0, 1080, 1920);
        // An x offset of 0.25 sets pan to 0.25 unless autopan is on, showing a view left of
        // centre.
        engine.onOffsetsChanged(0.25f, 0f, 0.25f, 0f, 0, 0);
        engine.onVisibilityChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // FileOutputStream needs the target directory to exist already.
        try (FileOutputStream out = new FileOutputStream("target/wallpaper.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
