package ir.prinorix.menhaj;

import android.content.DialogInterface;

final class CancelDownloadListener2
implements DialogInterface.OnClickListener
{
  final DownloadTask downloadTask;

  CancelDownloadListener2(DownloadTask paramDownloadTask)
  {
    this.downloadTask = paramDownloadTask;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.downloadTask.cancel(true);
  }
}
