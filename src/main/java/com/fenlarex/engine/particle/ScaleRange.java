/*
 * Picks a size factor at birth. ParticleEmitter multiplies the emitter's width and height by it.
 */
package com.fenlarex.engine.particle;

public final class ScaleRange implements Modifier {

	private final float min, max;

	public ScaleRange(float min, float max) {
		this.min = min;
		this.max = max;
	}

	@Override
	public void birth(Particle particle) {
		particle.scale = Particle.between(min, max);
	}
}
