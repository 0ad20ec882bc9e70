/*
 * Places each new particle exactly here. SpawnRegion overrides place to scatter them.
 */
package com.fenlarex.engine.particle;

/** A spawn point. */
public class Vector2 {

	final float x, y;

	public Vector2(float x, float y) {
		this.x = x;
		this.y = y;
	}

	void place(Particle particle) {
		particle.x = x;
		particle.y = y;
	}
}
