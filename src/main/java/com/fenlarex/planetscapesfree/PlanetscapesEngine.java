/*
 * Builds a wallpaper scene of sprites and particle emitters, laid out in a fixed order, and keeps
 * it in step with the shared preferences. The constructor reads the preferences once, so the
 * fields that shape the scene are set before buildScene reads them. Later changes call
 * requestReload only when one of those fields differs. Waterfalls, leaves and the foreground trees
 * and bushes are each added only when their setting allows. update eases the vertical camera
 * offset towards its target on every frame.
 */
package com.fenlarex.planetscapesfree;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenlarex.engine.WallpaperEngine;
import com.fenlarex.engine.Sprite;
import com.fenlarex.engine.Wobble;
import com.fenlarex.engine.particle.ColorRamp;
import com.fenlarex.engine.particle.Drift;
import com.fenlarex.engine.particle.FadeCurve;
import com.fenlarex.engine.particle.Gravity;
import com.fenlarex.engine.particle.LifeSpan;
import com.fenlarex.engine.particle.ParticleEmitter;
import com.fenlarex.engine.particle.ScaleRange;
import com.fenlarex.engine.particle.SpawnRegion;
import com.fenlarex.engine.particle.Spin;
import com.fenlarex.engine.particle.Sway;
import com.fenlarex.engine.particle.Turbulence;
import com.fenlarex.engine.particle.Vector2;

public final class PlanetscapesEngine extends WallpaperEngine implements SharedPreferences.OnSharedPreferenceChangeListener {


    /**
     * Any nonzero value forces the next preference change to request a reload; it is reset to 0
     * after every change is handled.
     */
    private int     pendingRebuild  = 0;
    /**
     * Multiplies the easing rate in update and is also passed to auto-pan. It is the camera speed
     * setting plus one, so a stored "1" gives 2.
     */
    private float   cameraSpeed     = 1F;
    /**
     * 0 leaves out both leaf emitters. 2 and 3 pick larger leaf sizes, and any other positive
     * value keeps the smallest. Because the stored default is "1", the constructor's first read
     * differs from this 0 and requests a reload.
     */
    private int     particleLevel   = 0;
    /**
     * 0 halves and 2 doubles cloud motion; any other value keeps normal speed.
     */
    private int     cloudSpeed      = 1;
    private boolean fallsEnabled    = true;
    private boolean foregroundEnabled = true;


    public PlanetscapesEngine(final Context context) {
        super(context, "settings", "fenlarex_logo");

        // Loads the settings before any scene is built. The key is null here, which the method
        // never reads.
        this.onSharedPreferenceChanged(this.preferences, null);
    }

    /**
     * Adds two emitters to the scene and attaches both to layer: an upper stream at (x, y) and a
     * lower spray offset by −13 × factor in y, with spread 4 × factor. factor scales the drift
     * values and offsets, so 0.5 gives half the drift and a 6.5 offset. opacity is the alpha
     * reached by both fade curves. Nothing is added when falls are disabled.
     */
    private void addWaterfall(final Sprite layer, final float x, final float y, final float factor, final float opacity, final float speedSeconds) {
        if (!this.fallsEnabled) return;

        final Vector2 upperFallSpawn = new Vector2(x, y);
        final ParticleEmitter upperFall = new ParticleEmitter(upperFallSpawn, 6.25f, 6.25f, 3.0f, 3.0f, 30, "scene1_waterfall2", speedSeconds);
        upperFall.prewarm(8.0f);
        upperFall.addModifier(new LifeSpan(8.0f, 9.0f));
        upperFall.addModifier(new Drift(0f, 0f, -2.5f * factor, -2.5f * factor));
        upperFall.addModifier(new ScaleRange(1.0f, 1.25f));
        upperFall.addModifier(new FadeCurve(0.0f,  0.0f, opacity,  0.15f));
        upperFall.addModifier(new FadeCurve(opacity,  0.4f, 0f,    1.0f));
        upperFall.addModifier(new ColorRamp(0.25f,  0f, 0.4f, 0.5f));
        upperFall.addModifier(new ColorRamp(0.4f, 0.5f, 1f,   1f));
        this.addEmitter(upperFall);

        final float lowerSpread = 4.0f * factor;
        final SpawnRegion lowerFallSpawn = new SpawnRegion(x, y - 13.0f * factor, 0f, lowerSpread);
        final ParticleEmitter lowerFall = new ParticleEmitter(lowerFallSpawn, 6.25f, 6.25f, 3.0f, 3.0f, 30, "scene1_waterfall1", speedSeconds);
        lowerFall.prewarm(3.0f);
        lowerFall.addModifier(new LifeSpan(4.0f, 5.0f));
        lowerFall.addModifier(new Drift(0.5f * factor, 1.0f * factor, -0.5f * factor, -2.5f * factor));
        lowerFall.addModifier(new ScaleRange(0.8f, 1.2f));
        lowerFall.addModifier(new Sway(0f, 0f, -20f, 20f));
        lowerFall.addModifier(new FadeCurve(0.0f, 0.0f, opacity,  0.15f));
        lowerFall.addModifier(new FadeCurve(opacity,  0.7f, 0f,    1.0f));
        lowerFall.addModifier(new ColorRamp(0.25f,  0f, 1f, 1f));
        this.addEmitter(lowerFall);

        upperFall.attachTo(layer);
        lowerFall.attachTo(layer);
    }

    /**
     * Moves offsetY by deltaY × cameraSpeed × dt on each frame, so it closes a fixed share of the
     * remaining gap. For example, a gap of 10 with speed 2 and dt 0.05 moves it by 1. Gaps under
     * 0.001 are left as they are, which stops endless tiny steps.
     */
    @Override
    protected final void update(final float dt) {
        super.update(dt);

        // ease the vertical camera offset towards its target
        final float deltaY = this.targetOffsetY - this.offsetY;
        if (Math.abs(deltaY) < 0.001f) return;
        this.offsetY += deltaY * cameraSpeed * dt;
    }

    @Override
    protected final void buildScene() {
        final Sprite bg1 = new Sprite("scene1_bg1", 100.0f, 100.0f, 0f, 50.0f, 0f);
        final Sprite bg2 = new Sprite("scene1_bg2", 100.0f, 100.0f, 100.0f, 50.0f, 0f);
        bg1.setFixed();
        bg2.setFixed();
        this.addSprite(bg1);
        this.addSprite(bg2);

        // Maps cloudSpeed 0, 1 and 2 to 0.5, 1 and 2. Lifespans and prewarm times are divided by
        // the factor and drift is multiplied by it, so drift times lifespan stays fixed: 1 × 250
        // at factor 1, and 2 × 125 at factor 2.
        final float speedFactor = (this.cloudSpeed == 0) ? 0.5f : (this.cloudSpeed == 2) ? 2f : 1f;

        final ParticleEmitter cloud1Emitter = new ParticleEmitter(new Vector2(-75f, 45f), 50.0f, 12.5f, 0.005f, 0.005f, 2, "scene1_cloud1", 0f);
        cloud1Emitter.setStatic();
        cloud1Emitter.prewarm(80.0f / speedFactor);
        cloud1Emitter.addModifier(new LifeSpan(250f / speedFactor, 250f / speedFactor));
        cloud1Emitter.addModifier(new Drift(1f * speedFactor, 1f * speedFactor, 0f, 0f));
        cloud1Emitter.addModifier(new FadeCurve(1.0f, 0.9f, 0.0f, 1.0f));
        this.addEmitter(cloud1Emitter);

        final ParticleEmitter cloud2Emitter = new ParticleEmitter(new Vector2(-75f, 35f), -50.0f, 12.5f, 0.004f, 0.004f, 3, "scene1_cloud1", 0f);
        cloud2Emitter.setStatic();
        cloud2Emitter.prewarm(300.0f / speedFactor);
        cloud2Emitter.addModifier(new LifeSpan(500f / speedFactor, 500f / speedFactor));
        cloud2Emitter.addModifier(new Drift(0.5f * speedFactor, 0.5f * speedFactor, 0f, 0f));
        cloud2Emitter.addModifier(new FadeCurve(1.0f, 0.9f, 0.0f, 1.0f));
        this.addEmitter(cloud2Emitter);

        final Sprite islandMiddle = new Sprite("scene1_island_middle", 25, 25, 45, 36, 10);
        final Sprite islandRight = new Sprite("scene1_island_right", 25, 25, 81, 50, 20);
        final Sprite islandLeft = new Sprite("scene1_island_left", 50, 50, 26.5f, 48, 20);
        islandMiddle.setWobble(new Wobble(0.5f, 0.4f, 0.4f, 0.8f, 0.1f));
        islandRight.setWobble(new Wobble(1.3f, -0.5f, 0.4f, 1.1f, 0.25f));
        islandLeft.setWobble(new Wobble(-1.5f, 0.75f, 0.5f, 1.0f, 0f));
        this.addSprite(islandMiddle);
        this.addSprite(islandRight);
        this.addSprite(islandLeft);

        final Sprite islandRightBack = new Sprite("scene1_island_right", -17f, 17f, -25f, 48f, 15f);
        islandRightBack.setWobble(new Wobble(0.9f, 0.5f, 0.3f, 1.0f, 0.63f));
        this.addSprite(islandRightBack);
        final Sprite islandLeftBack = new Sprite("scene1_island_left", 50f, 50f, 150f, 48f, 20f);
        islandLeftBack.setWobble(new Wobble(1.5f, 0.65f, 0.5f, 1.2f, 0.37f));
        this.addSprite(islandLeftBack);

        // The waterfalls get smaller factors and lower opacity in turn, and the third sits on the
        // reused right-island sprite. Each call does nothing when falls are disabled.
        this.addWaterfall(islandLeft,  2.5f, 11f, 1f, 0.8f, 20f);
        this.addWaterfall(islandRight, -1f, 8f, 0.75f, 0.5f, 20f);
        this.addWaterfall(islandRightBack, 2f, 6f, 0.5f, 0.5f, 15f);

        // The larger leaves use sizes 0.5–1 by default, 1–2 at level 2 and 3–4 at level 3. Level 0
        // or below adds none.
        if (this.particleLevel > 0) {
            float leaf2MinSize = 0.5f;
            float leaf2MaxSize = 1.0f;

            if (this.particleLevel == 2) {
                leaf2MinSize = 1f;
                leaf2MaxSize = 2f;
            } else if (this.particleLevel == 3) {
                leaf2MinSize = 3f;
                leaf2MaxSize = 4f;
            }

            final ParticleEmitter leafEmitter2 = new ParticleEmitter(new SpawnRegion(100f, 107f, 100f, 5f), 6.25f, 6.25f, leaf2MinSize, leaf2MaxSize, 200, "scene1_leaf2", 10f);
            leafEmitter2.addModifier(new LifeSpan(20f, 30f));
            leafEmitter2.addModifier(new Drift(-8f, -3f, -5f, -8f));
            leafEmitter2.addModifier(new Gravity(-1f));
            leafEmitter2.addModifier(new Turbulence(2f, 2f, 3f, 2.5f));
            leafEmitter2.addModifier(new ScaleRange(0.8f, 1.25f));
            leafEmitter2.addModifier(new Spin());
            leafEmitter2.addModifier(new Sway(60f, 120f, 300f, 50f));
            leafEmitter2.addModifier(new FadeCurve(1f, 0.8f, 0f,1f));
            this.addEmitter(leafEmitter2);
        }

        final ParticleEmitter floatingEmitter1 = new ParticleEmitter(new Vector2(-85.0f, 15.0f), 25f, 25f, 0.4f, 0.4f, 50, "scene1_fog", 10.0f);
        floatingEmitter1.setStatic();
        floatingEmitter1.prewarm(60.0f);
        floatingEmitter1.addModifier(new LifeSpan(68.0f, 68.0f));
        floatingEmitter1.addModifier(new Drift(4.0f, 4.0f, 0f, 0f));
        floatingEmitter1.addModifier(new FadeCurve(0.5f, 0.9f, 0f,1f));
        floatingEmitter1.addModifier(new Sway(0f, 0f, -25f, 25f));
        floatingEmitter1.addModifier(new Turbulence(2f, 0f, 0.5f, 0f));
        this.addEmitter(floatingEmitter1);

        // Four copies of one terrain texture at x −100, 0, 100 and 200, with the sign of the first
        // size argument alternating.
        this.addSprite(new Sprite("scene1_terrain_fore", 100f, 50f, 0f, 25f, 30f));
        this.addSprite(new Sprite("scene1_terrain_fore", -100f, 50f, 100f, 25f, 30f));
        this.addSprite(new Sprite("scene1_terrain_fore", -100f, 50f, -100f, 25f, 30f));
        this.addSprite(new Sprite("scene1_terrain_fore", 100f, 50f, 200f, 25f, 30f));

        // The bushes and the two animated trees are skipped entirely when the foreground is off.
        if (this.foregroundEnabled) {
            this.addSprite(new Sprite("scene1_bushes_fore", 50f, 25f, 90f, 18f, 40f));
            this.addSprite(new Sprite("scene1_bushes_fore", 50f, 25f, 50f, 8f, 40f));
            this.addSprite(new Sprite("scene1_bushes_fore", -50f, 25f, -30f, 25f, 40f));
            Sprite treeLeft = new Sprite("scene1_tree", 50f, 100f, -66f, 50f, 40f);
            Sprite treeRight = new Sprite("scene1_tree", -50f, 100f, 166f, 50f, 40f);
            treeLeft.setAnimated();
            treeRight.setAnimated();
            this.addSprite(treeLeft);
            this.addSprite(treeRight);
        }

        // The same level checks as the first leaf emitter, with smaller sizes: 0.1–0.2, 0.25–0.35
        // and 0.35–0.5. This emitter is added after the foreground sprites, while the other is
        // added before them.
        if (this.particleLevel > 0) {
            float leafMinSize = 0.1f;
            float leafMaxSize = 0.2f;
            if (this.particleLevel == 2) {
                leafMinSize = 0.25f;
                leafMaxSize = 0.35f;
            } else if (this.particleLevel == 3) {
                leafMinSize = 0.35f;
                leafMaxSize = 0.5f;
            }

            final ParticleEmitter leafEmitter1 = new ParticleEmitter(new SpawnRegion(50.0f, 120f, 100.0f, 10.0f), 12.5f, 12.5f, leafMinSize, leafMaxSize, 25, "scene1_leaf1", 20f);
            leafEmitter1.addModifier(new LifeSpan(20f, 30f));
            leafEmitter1.addModifier(new Drift(-5f, 5f, -20f, -25f));
            leafEmitter1.addModifier(new Gravity(0f));
            leafEmitter1.addModifier(new ScaleRange(0.75f, 1f));
            leafEmitter1.addModifier(new Spin());
            leafEmitter1.addModifier(new Sway(-120, 120f, -60, 60f));
            leafEmitter1.addModifier(new FadeCurve(1f, 0.8f, 0f,1f));
            leafEmitter1.addModifier(new Turbulence(4f, 2f, 1.5f, 1f));
            this.addEmitter(leafEmitter1);
        }

        // The base implementation runs only after every sprite and emitter above has been added.
        super.buildScene();
    }

	/**
	 * Reads every setting on any change, whatever the key. Camera speed, auto-pan and frame rate
	 * take effect at once. The four scene settings call requestReload only when one of them
	 * differs from its field or pendingRebuild is nonzero. The fields are updated after the
	 * comparison, so the next call compares against these values.
	 */
	@Override
    public final void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {

        // The setting is stored as a string, so "0" gives speed 1 and "1" gives 2. A non-numeric
        // string makes parseInt throw NumberFormatException.
        this.cameraSpeed = Integer.parseInt(sharedPreferences.getString("setting_camera_speed", "1")) + 1f;
        this.setAutoPan(sharedPreferences.getBoolean("setting_autopan_camera", false), this.cameraSpeed);
        this.setFrameRate(sharedPreferences.getInt("setting_framerate", 24));

        final int newParticleLevel  = Integer.parseInt(sharedPreferences.getString("setting_particle_num1", "1"));
        final int newCloudSpeed     = Integer.parseInt(sharedPreferences.getString("setting_cloud_speed1", "1"));
        final boolean newFalls      = sharedPreferences.getBoolean("setting_enable_falls1", true);
        final boolean newForeground = sharedPreferences.getBoolean("setting_show_foreground1", true);

        boolean needReload = this.pendingRebuild != 0;

        // rebuild the scene only when a setting that changes its content differs
        if (!needReload) {
            needReload |= (newParticleLevel != this.particleLevel);
            needReload |= (newCloudSpeed != this.cloudSpeed);
            // XOR of two booleans is true exactly when they differ.
            needReload |= (this.fallsEnabled ^ newFalls);
            needReload |= (this.foregroundEnabled ^ newForeground);
        }

        if (needReload) this.requestReload();

        this.pendingRebuild = 0;

        this.particleLevel = newParticleLevel;
        this.cloudSpeed = newCloudSpeed;
        this.fallsEnabled = newFalls;
        this.foregroundEnabled = newForeground;
    }
}
