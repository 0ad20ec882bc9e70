/*
 * Sets vx and vy once, at birth. ParticleEmitter then adds velocity times dt to position each
 * frame, and Gravity may change vy afterwards.
 */
package com.fenlarex.engine.particle;

/** Velocity at birth, units a second: x between the first two values, y between the last two. */
public final class Drift implements Modifier {

	private final float minX, maxX, minY, maxY;

	public Drift(float minX, float maxX, float minY, float maxY) {
		this.minX = minX;
		this.maxX = maxX;
		this.minY = minY;
		this.maxY = maxY;
	}

	@Override
	public void birth(Particle particle) {
		particle.vx = Particle.between(minX, maxX);
		particle.vy = Particle.between(minY, maxY);
	}
}
