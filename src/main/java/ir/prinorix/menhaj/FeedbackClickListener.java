/*
 * Opens the feedback screen when the attached view is clicked, launching it from the stored about
 * activity without finishing that activity.
 */
package ir.prinorix.menhaj;

import android.content.Intent;
import android.view.View;

final class FeedbackClickListener
    implements android.view.View.OnClickListener
{

    final about activity;

    FeedbackClickListener(about aboutScreen)
    {
        super();
        activity = aboutScreen;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent(activity, feedback.class);
        activity.startActivity(intent);
    }
}
