/*
 * Sets a start angle and a swing per particle at birth, then rocks it each frame by a sine of its
 * age.
 */
package com.fenlarex.engine.particle;

/** A start angle between the first two values, rocking by a swing between the last two, in degrees. */
public final class Sway implements Modifier {

	private final float minAngle, maxAngle, minSwing, maxSwing;

	public Sway(float minAngle, float maxAngle, float minSwing, float maxSwing) {
		this.minAngle = minAngle;
		this.maxAngle = maxAngle;
		this.minSwing = minSwing;
		this.maxSwing = maxSwing;
	}

	@Override
	public void birth(Particle particle) {
		particle.angle = Particle.between(minAngle, maxAngle);
		particle.swing = Particle.between(minSwing, maxSwing);
	}

	@Override
	public void update(Particle particle, float t, float dt) {
		// rock is added to angle only when drawing, with a period of 2π, about 6.3 s. Meanwhile
		// the birth angle keeps turning at the emitter's turnSpeed.
		particle.rock = particle.swing * (float) Math.sin(particle.age + particle.phase);
	}
}
