/*
 * Writes one of a particle's tones, alpha by default, interpolating between two points of the
 * particle's normalised age t.
 */
package com.fenlarex.engine.particle;

/** Alpha, linear from one value and time to another; a later span takes over, and a value is held between spans. */
public class FadeCurve implements Modifier {

	private final float fromValue, fromT, toValue, toT;
	private final int tone;

	public FadeCurve(float fromValue, float fromT, float toValue, float toT) {
		this(fromValue, fromT, toValue, toT, 0);
	}

	FadeCurve(float fromValue, float fromT, float toValue, float toT, int tone) {
		this.fromValue = fromValue;
		this.fromT = fromT;
		this.toValue = toValue;
		this.toT = toT;
		this.tone = tone;
	}

	@Override
	public void birth(Particle particle) {
		// before its first span a particle holds that span's starting value
		if (Float.isNaN(particle.tone[tone])) particle.tone[tone] = fromValue;
	}

	@Override
	public void update(Particle particle, float t, float dt) {
		if (t < fromT) return;
		// Past toT, k stays 1 and toValue is rewritten every frame. Curves run in the order added,
		// so with (0,0,1,0.2) then (1,0.8,0,1), at t = 0.9 the value ends at 0.5.
		float k = Math.min(1f, (t - fromT) / (toT - fromT));
		particle.tone[tone] = fromValue + (toValue - fromValue) * k;
	}
}
