/*
 * Replaces exact placement with a random start anywhere in the box.
 */
package com.fenlarex.engine.particle;

/** A box centred on x, y; particles start at random points in it. */
public final class SpawnRegion extends Vector2 {

	private final float width, height;

	public SpawnRegion(float x, float y, float width, float height) {
		super(x, y);
		this.width = width;
		this.height = height;
	}

	@Override
	void place(Particle particle) {
		// Halving between(−width, width) gives ±width/2, so width 10 at x 20 starts particles from
		// 15 to 25.
		particle.x = x + Particle.between(-width, width) / 2f;
		particle.y = y + Particle.between(-height, height) / 2f;
	}
}
