/*
 * Answers whether a point lies inside. The test builds one from a lambda.
 */
package com.fenlarex.engine.touch;

public interface HitShape {

	boolean contains(float x, float y);
}
