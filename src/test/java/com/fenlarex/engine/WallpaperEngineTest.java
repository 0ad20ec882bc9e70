/*
 * Robolectric tests of the scene engine and frame loop, run against the app's own wallpaper. They
 * check that frames are drawn only while visible and that only content settings rebuild the scene.
 * They also cover the camera's parallax, easing and autopan, and how a touch region combines its
 * shape with active touchables.
 */
package com.fenlarex.engine;

import android.graphics.Bitmap;
import android.os.Looper;
import android.service.wallpaper.WallpaperService.Engine;

import com.fenlarex.engine.touch.Touchable;
import com.fenlarex.engine.touch.TouchRegion;
import com.fenlarex.planetscapesfree.PlanetscapesEngine;
import com.fenlarex.planetscapesfree.WallpaperService;
import com.fenlarex.planetscapesfree.WallpaperStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WallpaperEngineTest {

	private final WallpaperEngine engine = new PlanetscapesEngine(RuntimeEnvironment.getApplication());

	/**
	 * Stepping by 0 s applies any pending rebuild without advancing motion, then collects the
	 * distinct texture names in the scene.
	 */
	private Set<String> textures() {
		engine.step(0f);
		Set<String> names = new HashSet<>();
		for (Node node : engine.nodes) names.add(node.texture);
		return names;
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void serviceDrawsChangingFramesWhileVisible() {
		Engine service = Robolectric.setupService(WallpaperService.class).onCreateEngine();
		Bitmap bitmap = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
		service.onSurfaceChanged(WallpaperStart.holder(bitmap), 0, 90, 160);
		service.onVisibilityChanged(true);
		// The first frame is already on the bitmap before the looper runs, because
		// onVisibilityChanged calls run directly.
		Bitmap frame = bitmap.copy(Bitmap.Config.ARGB_8888, false);
		assertEquals(0xff6fa8dc, frame.getPixel(10, 2));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(frame.sameAs(bitmap));
		service.onVisibilityChanged(false);
		frame = bitmap.copy(Bitmap.Config.ARGB_8888, false);
		// Once hidden, run returns before drawing and posts nothing more, so the bitmap must stay
		// unchanged.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(frame.sameAs(bitmap));
	}

	@Test
	public void onlyContentSettingsRebuildTheScene() {
		Set<String> all = textures();
		assertEquals(14, all.size());
		Node first = engine.nodes.get(0);
		// The test expects this camera setting to leave the scene alone: the first node is the
		// same instance after the next step.
		engine.preferences.edit().putString("setting_camera_speed", "0").commit();
		textures();
		assertSame(first, engine.nodes.get(0));
		engine.preferences.edit().putBoolean("setting_enable_falls1", false).putBoolean("setting_show_foreground1", false).putString("setting_particle_num1", "0").commit();
		all.removeAll(Arrays.asList("scene1_waterfall1", "scene1_waterfall2", "scene1_bushes_fore", "scene1_tree", "scene1_leaf1", "scene1_leaf2"));
		assertEquals(all, textures());
	}

	@Test
	public void cameraPansWithParallaxEasesAndAutopans() {
		engine.setSize(1080, 1920);
		engine.setOffsets(0f, 1f);
		float far = engine.cameraX(0f), near = engine.cameraX(40f);
		engine.setOffsets(0.9f, 1f);
		// From pan 0 to 0.9, depth 0 shifts by 0.9·143.75 = 129.4 units and depth 40 by twice
		// that.
		assertTrue(engine.cameraX(40f) - near > engine.cameraX(0f) - far);
		engine.step(0.04f);
		// The target is 10, yet offsetY reaches only 0.8 after 0.04 s, so it eases instead of
		// jumping.
		assertEquals(0.8f, engine.offsetY, 1e-4f);
		engine.preferences.edit().putBoolean("setting_autopan_camera", true).commit();
		engine.step(1f);
		engine.setOffsets(0.5f, 0f);
		// Autopan moved pan from 0.9 to 0.94 over the one-second step, and setOffsets(0.5, …) then
		// left it there.
		assertEquals(0.94f, engine.pan, 1e-4f);
	}

	@Test
	public void touchRegionAnswersThroughShapeAndActiveTouchables() {
		ArrayList<Touchable> touchables = new ArrayList<>();
		TouchRegion region = new TouchRegion((x, y) -> x < 1f, touchables);
		assertTrue(region.contains(0f, 0f) && !region.contains(2f, 0f));
		region.setActive(true);
		// The test expects an active region with no touchables to be untouched, a touchable added
		// later to count, and deactivation to hide it.
		assertFalse(region.isTouched());
		touchables.add(() -> true);
		assertTrue(region.isTouched());
		region.setActive(false);
		assertFalse(region.isTouched());
	}
}
