/*
 * Plain per-particle state, written by a spawn point and modifiers and read by ParticleEmitter.
 */
package com.fenlarex.engine.particle;

/** One live particle, in units, seconds and degrees; the modifiers set its values. */
public final class Particle {

	float x, y, vx, vy, age, life = 10f, scale = 1f;
	float angle, swing, rock;
	float flip = 1f;
	float dx, dy;
	/**
	 * A random phase in radians, about 0 to 2π, used by Spin, Sway and Turbulence so particles
	 * move out of step.
	 */
	final float phase = between(0f, 6.2832f);
	/** Alpha, then brightness; NaN until a modifier sets them, drawn as 1. */
	final float[] tone = {Float.NaN, Float.NaN};

	/**
	 * Uniform in [min, max), as Math.random stays below 1.
	 */
	static float between(float min, float max) {
		return min + (max - min) * (float) Math.random();
	}
}
