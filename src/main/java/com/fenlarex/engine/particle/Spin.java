/*
 * Drives flip from age. ParticleEmitter multiplies the drawn width by it, so negative values
 * mirror the texture.
 */
package com.fenlarex.engine.particle;

/** A leaf turning over: its width narrows, mirrors and widens again, once in about three seconds. */
public final class Spin implements Modifier {

	@Override
	public void update(Particle particle, float t, float dt) {
		particle.flip = (float) Math.cos(2f * particle.age + particle.phase);
	}
}
