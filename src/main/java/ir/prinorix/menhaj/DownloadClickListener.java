/*
 * Handles a click on the download control of a DownloadTafsir screen. The checks run in a fixed
 * order: the stored "isValid" flag, then whether BroadcastService_Tafsir is already running, then
 * network availability. When all three pass, the rows checked in the adapter are copied into
 * tafsir.statuses. If any row was picked, the service's static fields are filled in, the service
 * is started and tafsir.receiver is registered for its progress broadcasts. If nothing was picked,
 * a two-button dialog is shown instead.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

final class DownloadClickListener implements View.OnClickListener
{
    /**
     * The activity that hosts the service, toasts and dialogs, and whose preferences, lists,
     * adapter and receiver this listener reads and writes.
     */
    final DownloadTafsir tafsir;

    DownloadClickListener(DownloadTafsir tafsir1)
    {
        super();
        tafsir = tafsir1;
    }

    @Override
    public final void onClick(View view)
    {
        // Mode 0 is MODE_PRIVATE. A missing "isValid" key reads as false, which sends the user to
        // the purchase prompt.
        boolean flag = tafsir.getSharedPreferences(main.prefsName, 0).getBoolean("isValid",
            false);
        if (!Boolean.valueOf(flag).booleanValue())
        {
            PurchasePrompt.showMessageDialog(tafsir, 2);
        } else
        {
            // This test runs before the network check, so a running download blocks a second start
            // even when the device is offline.
            if (DownloadTafsir.checkServiceRunning(tafsir, ir.prinorix.menhaj.BroadcastService_Tafsir.class))
            {
                Toast.makeText(tafsir, "\u0628\u0631\u0646\u0627\u0645\u0647 \u062f\u0631 \u062d\u0627\u0644 \u0627\u0646\u062c\u0627\u0645 \u0633\u0631\u0648\u06cc\u0633 \u0645\u0631\u0628\u0648\u0637\u0647 \u0645\u06cc \u0628\u0627\u0634\u062f \u0644\u0637\u0641\u0627 \u0635\u0628\u0631 \u06a9\u0646\u06cc\u062f", 3000).show();
                return;
            }
            if (PurchasePrompt.isNetworkAvailable(tafsir))
            {
                boolean anySelected = false;
                int i = 0;
                // Rows whose id is 2 are left untouched. Every other row becomes 1 if checked,
                // otherwise 0. For example, statuses [0,2,0] with only row 0 checked becomes [1,2,0]
                // and sets anySelected. statuses must be at least as long as tafsirNames.
                while (i < tafsir.tafsirNames.size())
                {
                    // The cast means every element of statuses must be an Integer.
                    if (((Integer)tafsir.statuses.get(i)).intValue() != 2)
                    {
                        // checkedStates returns false for positions never touched, so rows the
                        // user never toggled become 0.
                        if (tafsir.adapter.checkedStates.get(i))
                        {
                            tafsir.statuses.set(i, Integer.valueOf(1));
                            anySelected = true;
                        } else
                        {
                            tafsir.statuses.set(i, Integer.valueOf(0));
                        }
                    }
                    i++;
                }
                // Only a checked row whose status is not 2 counts. Checked rows that already have
                // status 2 do not start a download.
                if (anySelected)
                {
                    // The intent is kept on the activity as well as being used here to start the
                    // service.
                    tafsir.intent = new Intent(tafsir, ir.prinorix.menhaj.BroadcastService_Tafsir.class);
                    // These static flags are cleared before startService so that values left by an
                    // earlier run are not seen by this one.
                    BroadcastService_Tafsir.retryCount = 0;
                    BroadcastService_Tafsir.cancelled = false;
                    BroadcastService_Tafsir.paused = false;
                    BroadcastService_Tafsir.throttled = false;
                    // The service gets its inputs through static fields, so they must be assigned
                    // before startService is called.
                    BroadcastService_Tafsir.titles = tafsir.titles;
                    BroadcastService_Tafsir.tafsirNames = tafsir.tafsirNames;
                    // This is the same list object as tafsir.statuses, not a copy.
                    BroadcastService_Tafsir.selectedFlags = tafsir.statuses;
                    BroadcastService_Tafsir.savePath = tafsir.savePath;
                    tafsir.startService(tafsir.intent);
                    // The action string here has to match the one the service broadcasts with.
                    // Otherwise the receiver never sees progress.
                    tafsir.registerReceiver(tafsir.receiver, new IntentFilter("ir.prinorix.menhaj.BroadcastService_tafsir"));
                } else
                {
                    // Shown only when no row qualified. The Ok button gets both this listener and
                    // the dialog; Cancel gets only the dialog.
                    Dialog dialog = new Dialog(tafsir);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog);
                    dialog.setCancelable(true);
                    ((TextView)dialog.findViewById(R.id.dialog_title)).setText("\u0647\u06cc\u0686 \u0645\u0648\u0631\u062f\u06cc \u0628\u0631\u0627\u06cc \u062f\u0631\u06cc\u0627\u0641\u062a \u0627\u0646\u062a\u062e\u0627\u0628 \u0646\u0634\u062f\u0647 \u0627\u0633\u062a\n\u0622\u06cc\u0627 \u0645\u06cc \u062e\u0648\u0627\u0647\u06cc\u062f \u0628\u0647 \u0635\u0641\u062d\u0647 \u0642\u0631\u0622\u0646 \u0628\u0627\u0632\u06af\u0631\u062f\u06cc\u062f");
                    ((Button)dialog.findViewById(R.id.btnOk)).setText("\u0628\u0644\u06cc");
                    ((Button)dialog.findViewById(R.id.btnOk)).setOnClickListener(new TafsirDownloadOpenQuranListener(this, dialog));
                    ((Button)dialog.findViewById(R.id.btnCancel)).setText("\u062e\u06cc\u0631");
                    ((Button)dialog.findViewById(R.id.btnCancel)).setOnClickListener(new TafsirDownloadCancelListener(dialog));
                    DownloadTafsir.centerDialog(dialog);
                    // The window background is made transparent so that only the inflated layout's
                    // own background is drawn.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    int dialogSize[] = tafsir.computeDialogSize(Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1000), Double.valueOf(0.90000000000000002D));
                    // dialogSize[0] and dialogSize[1] are used as window width and height.
                    dialog.getWindow().setLayout(dialogSize[0], dialogSize[1]);
                    dialog.show();
                }
            } else
            {
                // Reached when the network check fails. The user is shown a message and no
                // statuses are changed.
                ActivationHelper activationhelper = new ActivationHelper();
                activationhelper.showMessage(tafsir, "\u0628\u0631\u0642\u0631\u0627\u0631\u06cc \u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u0645\u0634\u06a9\u0644 \u0645\u0648\u0627\u062c\u0647 \u0634\u062f\r\u0627\u0632 \u062f\u0627\u0634\u062a\u0646 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u062f\u0631 \u06af\u0648\u0634\u06cc \u062e\u0648\u062f \u0627\u0637\u0645\u06cc\u0646\u0627\u0646 \u062d\u0627\u0635\u0644 \u0646\u0645\u0627\u06cc\u06cc\u062f");
                return;
            }
        }
    }
}
