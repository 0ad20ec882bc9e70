/*
 * Writes the particle's second tone, which ParticleEmitter turns into a colour filter.
 */
package com.fenlarex.engine.particle;

/** Brightness, 0 black to 1 the texture's own, by FadeCurve's rule. */
public final class ColorRamp extends FadeCurve {

	public ColorRamp(float fromValue, float fromT, float toValue, float toT) {
		super(fromValue, fromT, toValue, toT, 1);
	}
}
