/*
 * Click handler for a DownloadComplatePage button. The page is its only state, and page.argument
 * is read at click time, so the value current then is the one passed on.
 */
package ir.prinorix.menhaj;

import android.view.View;

/**
 * On click, passes the page's stored argument to its package-installer method.
 */
final class NewVersionInstallClickListener implements View.OnClickListener {
    final DownloadComplatePage page;

    NewVersionInstallClickListener(final DownloadComplatePage page)
    {
        this.page = page;
    }

    @Override
    public final void onClick(final View v)
    {
        page.openPackageInstaller(page.argument);
    }
}
