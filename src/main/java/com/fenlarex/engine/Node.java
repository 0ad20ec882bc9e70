/*
 * Holds a texture name, a world-space box and a depth, and turns world units into canvas pixels
 * for subclasses that override update and draw. drawImage places the centre relative to the camera
 * for its depth, rotates, scales the bitmap to the box and draws it centred.
 */
package com.fenlarex.engine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/** A textured box in world units (y up, 100 the screen's height) centred on x, y; depth 0 far to 40 near. */
public class Node {

	protected final String texture;
	protected Bitmap bitmap;
	protected final float width, height, x, y;
	protected float depth;
	protected float dx, dy;
	/** Stays put when the camera's vertical offset moves. */
	protected boolean fixed;
	private Node parent;

	public Node(String texture, float width, float height, float x, float y, float depth) {
		this.texture = texture;
		this.width = width;
		this.height = height;
		this.x = x;
		this.y = y;
		this.depth = depth;
	}

	/**
	 * Copies the parent's depth once. From then on drawImage adds the parent's position and sway,
	 * so this node's coordinates act as offsets from the parent's centre.
	 */
	protected final void follow(Node parent) {
		this.parent = parent;
		depth = parent.depth;
	}

	protected void update(float dt) {
	}

	protected void draw(Canvas canvas, WallpaperEngine engine) {
	}

	protected final void drawImage(Canvas canvas, WallpaperEngine engine, float x, float y, float w, float h, float angle, Paint paint) {
		if (bitmap == null) return;
		if (parent != null) {
			x += parent.x + parent.dx;
			y += parent.y + parent.dy;
		}
		float unit = engine.unit;
		canvas.save();
		// Example at 1080×1920: unit is 19.2, so y 50 with no vertical offset lands at 1920 − 960
		// = 960, mid screen. Fixed nodes ignore offsetY.
		canvas.translate(engine.width / 2f + (x - engine.cameraX(depth)) * unit, engine.height - (fixed ? y : y - engine.offsetY) * unit);
		// Negated because canvas y runs down while world y runs up.
		canvas.rotate(-angle);
		canvas.scale(w * unit / bitmap.getWidth(), h * unit / bitmap.getHeight());
		canvas.drawBitmap(bitmap, -bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f, paint);
		canvas.restore();
	}
}
