/*
 * Click handler for a DownloadComplatePage button. It builds an explicit Intent for main, with the
 * page as its Context, and starts it with no flags or extras.
 */
package ir.prinorix.menhaj;

import android.content.Intent;
import android.view.View;

/**
 * Opens the main activity on click. The download page itself is not finished here.
 */
final class NewVersionHomeClickListener implements View.OnClickListener {
    final DownloadComplatePage page;

    NewVersionHomeClickListener(final DownloadComplatePage page)
    {
        this.page = page;
    }

    @Override
    public final void onClick(final View v)
    {
        final Intent intent = new Intent(page, main.class);
        page.startActivity(intent);
    }
}
