/*
 * Pairs a hit shape with a list of touchables under a scene node. contains passes point tests to
 * the shape, and isTouched reports true only while the region is active and at least one touchable
 * is touched. A new region starts inactive until setActive(true).
 */
package com.fenlarex.engine.touch;

import com.fenlarex.engine.Node;

import java.util.ArrayList;

public final class TouchRegion extends Node {

	private HitShape hitShape;
	
	private boolean active;
	
	private ArrayList<Touchable> touchables;
	
	public final boolean contains(float tx, float ty) {
		return this.hitShape.contains(tx, ty);
	}
	
	public final boolean isTouched() {
		if (!active) return false;
		for (Touchable t : this.touchables) {
			if (t.isTouched()) return true;
		}
		return false;
	}
	
	protected TouchRegion() {
		super(null, 0, 0, 0, 0, 0);

	}

	public TouchRegion(HitShape hitShape, ArrayList<Touchable> touchables) {
		this();
		this.hitShape = hitShape;
		this.touchables = touchables;
	}

	public final void setActive(boolean active) {
		this.active = active;
	}
}
