/*
 * Declares a query for whether the implementer is active and a reset operation.
 */
package org.brironor.layout;

public interface LayoutCallback {
	boolean isActive();

	void reset();
}
