/*
 * Click handler for a button of the DownloadTask progress dialog; it holds the task, but its
 * onClick body is empty.
 */
package ir.prinorix.menhaj;

import android.content.DialogInterface;

final class DownloadInBackgroundListener
implements DialogInterface.OnClickListener
{
  final DownloadTask downloadTask;

  DownloadInBackgroundListener(DownloadTask paramDownloadTask)
  {
    this.downloadTask = paramDownloadTask;
  }

  // The dialog closes itself; the download keeps running
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }
}
