/*
 * Changes only vy, so positions follow it on the next frame, since ParticleEmitter moves particles
 * before running modifiers.
 */
package com.fenlarex.engine.particle;

/** Adds g to the vertical velocity each second. */
public final class Gravity implements Modifier {

	private final float g;

	public Gravity(float g) {
		this.g = g;
	}

	@Override
	public void update(Particle particle, float t, float dt) {
		particle.vy += g * dt;
	}
}
