/*
 * Moves a texture box each frame by either a Wobble or a built-in sway, keeping the motion in dx,
 * dy and angle, and draws it at its base position plus that offset.
 */
package com.fenlarex.engine;

import android.graphics.Canvas;

public class Sprite extends Node {

	private Wobble wobble;
	private boolean animated;
	private float time, angle;

	public Sprite(String texture, float width, float height, float x, float y, float depth) {
		super(texture, width, height, x, y, depth);
	}

	public final void setWobble(Wobble wobble) {
		this.wobble = wobble;
	}

	/** Sways about the middle of its bottom edge, as a tree in the wind. */
	public final void setAnimated() {
		animated = true;
	}

	public final void setFixed() {
		fixed = true;
	}

	@Override
	protected void update(float dt) {
		time += dt;
		// A wobble wins over setAnimated when both are set. With x on sine and y on cosine, the
		// centre traces an ellipse.
		if (wobble != null) {
			double a = wobble.speed * time + wobble.phase * 2 * Math.PI;
			angle = wobble.tilt * (float) Math.sin(a);
			dx = wobble.amplitudeX * (float) Math.sin(a);
			dy = wobble.amplitudeY * (float) Math.cos(a);
		} else if (animated) {
			angle = 3f * (float) Math.sin(time * 1.2f);
			// the centre turns about the base
			double r = Math.toRadians(angle);
			dx = -height / 2f * (float) Math.sin(r);
			// Example: height 20 at 3 degrees gives dx = −10·0.0523 = −0.52 and dy = 10·(0.9986 −
			// 1) = −0.014.
			dy = height / 2f * ((float) Math.cos(r) - 1f);
		}
	}

	@Override
	protected void draw(Canvas canvas, WallpaperEngine engine) {
		drawImage(canvas, engine, x + dx, y + dy, width, height, angle, null);
	}
}
