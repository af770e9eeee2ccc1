/*
 * Opens the about_us screen when the attached view is clicked, using the stored about activity as
 * the launching context.
 */
package ir.prinorix.menhaj;

import android.content.Intent;
import android.view.View;

final class AboutUsClickListener
    implements android.view.View.OnClickListener
{

    final about activity;

    AboutUsClickListener(about aboutScreen)
    {
        super();
        activity = aboutScreen;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent(activity, about_us.class);
        activity.startActivity(intent);
    }
}
