/*
 * Moves only the offsets dx and dy, which ParticleEmitter adds at draw time, so the wavering never
 * builds up in x and y.
 */
package com.fenlarex.engine.particle;

/** A wavering path: x and y amplitudes in units, then their frequencies in radians a second. */
public final class Turbulence implements Modifier {

	private final float amplitudeX, amplitudeY, frequencyX, frequencyY;

	public Turbulence(float amplitudeX, float amplitudeY, float frequencyX, float frequencyY) {
		this.amplitudeX = amplitudeX;
		this.amplitudeY = amplitudeY;
		this.frequencyX = frequencyX;
		this.frequencyY = frequencyY;
	}

	@Override
	public void update(Particle particle, float t, float dt) {
		particle.dx = amplitudeX * (float) Math.sin(frequencyX * particle.age + particle.phase);
		// With equal frequencies, sine on x and cosine on y trace an ellipse about the moving
		// position.
		particle.dy = amplitudeY * (float) Math.cos(frequencyY * particle.age + particle.phase);
	}
}
