/*
 * Holds a mutable, package-visible index and flag for one selection.
 */
package ir.prinorix.menhaj;

public final class SelectionState
{
	int index;
	boolean flagged;

	SelectionState(int index, boolean flagged) {
		this.index = index;
		this.flagged = false;
	}
}
