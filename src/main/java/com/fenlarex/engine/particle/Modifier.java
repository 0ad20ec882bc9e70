/*
 * Both hooks default to nothing, so a modifier overrides only the one it needs.
 */
package com.fenlarex.engine.particle;

/** Sets a particle's values at birth, or over its life, t from 0 at birth to 1 at death. */
public interface Modifier {

	default void birth(Particle particle) {
	}

	default void update(Particle particle, float t, float dt) {
	}
}
