/*
 * Dialog button handler that cancels the given DownloadTask whatever button index arrives. It
 * passes true, which allows a running task to be interrupted.
 */
package ir.prinorix.menhaj;

import android.content.DialogInterface;

final class DownloadCancelClickListener
implements DialogInterface.OnClickListener
{
  final DownloadTask downloadTask;

  DownloadCancelClickListener(DownloadTask paramDownloadTask)
  {
    this.downloadTask = paramDownloadTask;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.downloadTask.cancel(true);
  }
}
