/*
 * Owns a scene's nodes, camera and shared bitmaps, driven by the wallpaper service through
 * setSize, setOffsets, step and draw. A pending reload clears the nodes and calls buildScene on
 * the next step. Each frame then updates every node, moves the pan and draws the nodes with a logo
 * in the bottom-right corner. A subclass implementing the preference listener is registered on
 * construction and unregistered by destroy.
 */
package com.fenlarex.engine;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.fenlarex.engine.particle.ParticleEmitter;

import java.util.ArrayList;
import java.util.HashMap;

/** A scene of nodes drawn in the order added; the sky spans x -50 to 150 and the camera pans within it. */
public abstract class WallpaperEngine {

	protected final SharedPreferences preferences;
	/**
	 * Vertical camera offset in world units, subtracted from the y of every node that is not
	 * fixed.
	 */
	protected float offsetY;
	protected float targetOffsetY;

	final ArrayList<Node> nodes = new ArrayList<>();
	private final HashMap<String, Bitmap> textures = new HashMap<>();
	private final Context context;
	private final String logoTexture;
	private Bitmap logo;
	/**
	 * True at first, so the first step builds the scene.
	 */
	private boolean reload = true;
	private boolean autoPan;
	private float panSpeed;
	private float panDirection = 1f;
	int frameRate = 24;
	int width, height;
	float unit;
	float pan = 0.5f;

	protected WallpaperEngine(Context context, String preferencesName, String logoTexture) {
		this.context = context;
		this.logoTexture = logoTexture;
		preferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
		if (this instanceof OnSharedPreferenceChangeListener) {
			preferences.registerOnSharedPreferenceChangeListener((OnSharedPreferenceChangeListener) this);
		}
	}

	protected final void addSprite(Sprite sprite) {
		nodes.add(sprite);
	}

	protected final void addEmitter(ParticleEmitter emitter) {
		nodes.add(emitter);
	}

	protected void buildScene() {
		// Only nodes already in the list get a bitmap, so an overriding buildScene adds its nodes
		// before calling this.
		for (Node node : nodes) node.bitmap = texture(node.texture);
		logo = texture(logoTexture);
	}

	protected void update(float dt) {
		for (Node node : nodes) node.update(dt);
		if (!autoPan) return;
		pan += panDirection * panSpeed * dt * 0.02f;
		// Pan bounces between 0 and 1: past an end it is clamped and the direction flips.
		if (pan > 1f || pan < 0f) {
			pan = Math.max(0f, Math.min(1f, pan));
			panDirection = -panDirection;
		}
	}

	protected final void requestReload() {
		reload = true;
	}

	protected final void setAutoPan(boolean autoPan, float speed) {
		this.autoPan = autoPan;
		panSpeed = speed;
	}

	protected final void setFrameRate(int frameRate) {
		this.frameRate = frameRate;
	}

	private Bitmap texture(String name) {
		Resources res = context.getResources();
		// Each drawable name is decoded once and its bitmap shared by every node and every
		// rebuild.
		return textures.computeIfAbsent(name, n -> BitmapFactory.decodeResource(res, res.getIdentifier(n, "drawable", context.getPackageName())));
	}

	/** The camera's centre for a layer at this depth: nearer layers shift more. */
	final float cameraX(float depth) {
		// Example at 1080×1920: unit 19.2 makes the screen 56.25 units wide. At pan 0 the depth-0
		// centre is 50 − 0.5·143.75 = −21.875, putting the left edge at −50. Depth 40 doubles the
		// shift.
		return 50f + (pan - 0.5f) * (200f - width / unit) * (1f + depth / 40f);
	}

	final void setSize(int width, int height) {
		this.width = width;
		this.height = height;
		// unit is 0 until this runs, so setSize must come before cameraX or draw.
		unit = height / 100f;
	}

	final void setOffsets(float xOffset, float yOffset) {
		// Under autopan the launcher's x offset is ignored, and the y offset becomes a target ten
		// times larger.
		if (!autoPan) pan = xOffset;
		targetOffsetY = yOffset * 10f;
	}

	final void step(float dt) {
		if (reload) {
			reload = false;
			nodes.clear();
			buildScene();
		}
		update(dt);
	}

	final void draw(Canvas canvas) {
		for (Node node : nodes) node.draw(canvas, this);
		float size = 8f * unit;
		if (logo != null) canvas.drawBitmap(logo, null, new RectF(width - 1.25f * size, height - 1.25f * size, width - size / 4f, height - size / 4f), null);
	}

	final void destroy() {
		if (this instanceof OnSharedPreferenceChangeListener) {
			preferences.unregisterOnSharedPreferenceChangeListener((OnSharedPreferenceChangeListener) this);
		}
	}
}
