/*
 * Keeps a list of particles and, each frame, ages, moves and runs modifiers on them, then births
 * new ones from the spawn point on a randomised timer. Drawing turns each particle's tones into
 * paint alpha and a brightness filter and goes through Node.drawImage, so an emitter attached to a
 * sprite moves with it.
 */
package com.fenlarex.engine.particle;

import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;

import com.fenlarex.engine.Node;
import com.fenlarex.engine.Sprite;
import com.fenlarex.engine.WallpaperEngine;

import java.util.ArrayList;
import java.util.Iterator;

/** Births at a rate a second drawn between two, never more than maxCount alive; each turns at turnSpeed degrees a second. */
public final class ParticleEmitter extends Node {

	private final Vector2 spawn;
	private final float minRate, maxRate, turnSpeed;
	private final int maxCount;
	private final ArrayList<Modifier> modifiers = new ArrayList<>();
	private final ArrayList<Particle> particles = new ArrayList<>();
	private final Paint paint = new Paint();
	private float timer, warm;

	public ParticleEmitter(Vector2 spawn, float width, float height, float minRate, float maxRate, int maxCount, String texture, float turnSpeed) {
		super(texture, width, height, spawn.x, spawn.y, 0f);
		this.spawn = spawn;
		this.minRate = minRate;
		this.maxRate = maxRate;
		this.maxCount = maxCount;
		this.turnSpeed = turnSpeed;
	}

	public void addModifier(Modifier modifier) {
		modifiers.add(modifier);
	}

	public void prewarm(float seconds) {
		warm = seconds;
	}

	public void setStatic() {
		fixed = true;
	}

	public void attachTo(Sprite sprite) {
		follow(sprite);
	}

	@Override
	protected void update(float dt) {
		float seconds = warm;
		// warm is zeroed before the recursive 0.05 s updates, so a two-second prewarm runs 40
		// steps once and never repeats.
		for (warm = 0f; seconds > 0f; seconds -= 0.05f) update(0.05f);
		for (Iterator<Particle> i = particles.iterator(); i.hasNext(); ) {
			Particle p = i.next();
			p.age += dt;
			// Expired particles are removed before modifiers run, so modifiers only see t below 1.
			if (p.age >= p.life) {
				i.remove();
				continue;
			}
			p.x += p.vx * dt;
			p.y += p.vy * dt;
			p.angle += turnSpeed * dt;
			for (Modifier m : modifiers) m.update(p, p.age / p.life, dt);
		}
		// The timer counts down to the next birth, and each birth adds a fresh interval: a rate
		// drawn at 4 a second waits 0.25 s. One long frame can birth several.
		for (timer -= dt; timer <= 0f; timer += 1f / Particle.between(minRate, maxRate)) {
			// At the cap the birth is skipped but the timer still advances, so no backlog builds
			// up.
			if (particles.size() >= maxCount) continue;
			Particle p = new Particle();
			spawn.place(p);
			for (Modifier m : modifiers) m.birth(p);
			particles.add(p);
		}
	}

	@Override
	protected void draw(Canvas canvas, WallpaperEngine engine) {
		for (Particle p : particles) {
			float alpha = p.tone[0], brightness = p.tone[1];
			paint.setAlpha(Float.isNaN(alpha) ? 255 : Math.round(alpha * 255f));
			// Brightness is copied into the red, green and blue bytes of the multiplier: 0.5
			// rounds to 128, giving 0xff808080.
			paint.setColorFilter(Float.isNaN(brightness) ? null : new LightingColorFilter(0xff000000 | Math.round(brightness * 255f) * 0x010101, 0));
			// A negative flip from Spin makes the width negative, which mirrors the image.
			drawImage(canvas, engine, p.x + p.dx, p.y + p.dy, width * p.scale * p.flip, height * p.scale, p.angle + p.rock, paint);
		}
	}
}
