/*
 * Sets a particle's life in seconds at birth. Without it life stays 10 s, and t = age / life.
 */
package com.fenlarex.engine.particle;

public final class LifeSpan implements Modifier {

	private final float min, max;

	public LifeSpan(float min, float max) {
		this.min = min;
		this.max = max;
	}

	@Override
	public void birth(Particle particle) {
		particle.life = Particle.between(min, max);
	}
}
