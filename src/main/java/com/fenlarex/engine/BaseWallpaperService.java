/*
 * Gives every wallpaper instance its own frame loop and its own scene from createEngine,
 * forwarding surface size, scroll offsets and visibility to it. On the main looper, run steps the
 * scene by the time since the last frame and draws it on the locked canvas. It then posts itself
 * again, until the wallpaper is hidden or its surface is gone.
 */
package com.fenlarex.engine;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

/** Hands each wallpaper one WallpaperEngine and runs its frames on the main looper while visible. */
public abstract class BaseWallpaperService extends android.service.wallpaper.WallpaperService {

	protected abstract WallpaperEngine createEngine(Context context);

	@Override
	public Engine onCreateEngine() {
		return new FrameEngine();
	}

	private final class FrameEngine extends Engine implements Runnable {

		private final Handler handler = new Handler(Looper.getMainLooper());
		private final WallpaperEngine wallpaper = createEngine(BaseWallpaperService.this);
		private SurfaceHolder holder;
		private boolean visible;
		private long lastFrame;

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			this.holder = holder;
			wallpaper.setSize(width, height);
			run();
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			this.holder = null;
			handler.removeCallbacks(this);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			this.visible = visible;
			// Zeroing lastFrame makes the first frame after becoming visible step by 0 s, so time
			// spent hidden is not applied at once.
			lastFrame = 0;
			run();
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xStep, float yStep, int xPixels, int yPixels) {
			wallpaper.setOffsets(xOffset, yOffset);
		}

		@Override
		public void onDestroy() {
			handler.removeCallbacks(this);
			wallpaper.destroy();
		}

		@Override
		public void run() {
			// Dropping any pending post first means calls from the surface and visibility
			// callbacks never start a second loop beside the scheduled one.
			handler.removeCallbacks(this);
			if (!visible || holder == null) return;
			long now = SystemClock.uptimeMillis();
			wallpaper.step(lastFrame == 0 ? 0f : (now - lastFrame) / 1000f);
			lastFrame = now;
			Canvas canvas = holder.lockCanvas();
			if (canvas != null) {
				wallpaper.draw(canvas);
				holder.unlockCanvasAndPost(canvas);
			}
			// The delay is integer milliseconds: at the default 24 frames a second it is 1000 / 24
			// = 41 ms. A null canvas still schedules the next frame.
			handler.postDelayed(this, 1000 / wallpaper.frameRate);
		}
	}
}
