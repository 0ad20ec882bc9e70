/*
 * Immutable values a Sprite reads every frame. The phase is scaled by 2π, so 0 to 1 covers one
 * full cycle.
 */
package com.fenlarex.engine;

/** A floating island's bob: tilt in degrees, x and y amplitudes in units, speed in radians a second, phase 0 to 1. */
public final class Wobble {

	final float tilt, amplitudeX, amplitudeY, speed, phase;

	public Wobble(float tilt, float amplitudeX, float amplitudeY, float speed, float phase) {
		this.tilt = tilt;
		this.amplitudeX = amplitudeX;
		this.amplitudeY = amplitudeY;
		this.speed = speed;
		this.phase = phase;
	}
}
