/*
 * Single test applied to a BoardState, returning whether it is accepted.
 */
package org.brironor.layout;

import org.brironor.widget.BoardState;

public interface CardPredicate
{
	boolean accept(final BoardState board);
}
