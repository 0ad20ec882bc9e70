/*
 * Asks whether something is touched right now. Usable as a lambda.
 */
package com.fenlarex.engine.touch;

public interface Touchable {

	boolean isTouched();
}
