/*
 * Click handler that keeps a WordLookup reference. Its onClick body is empty, so a click on the
 * view it is set on has no effect.
 */
package ir.prinorix.menhaj;

import android.view.View;

/**
 * Makes the step button do nothing when a non-negative step is set.
 */
final class IgnoreStepClickListener implements View.OnClickListener {
    final WordLookup owner;

    IgnoreStepClickListener(WordLookup owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view)
    {
        
    }
}
