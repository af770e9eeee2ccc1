/*
 * Start button of DownloadGhary. If BroadcastService_ghary is already running, it only shows a
 * toast. If there is no network, it shows a message and returns. Otherwise it turns the adapter's
 * checked rows into the gharyChecked flags. With at least one row selected, it resets the
 * service's static state, hands over the activity's lists, starts the service and registers
 * progressReceiver. With none selected, it offers to go to the Quran screen instead.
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

final class GharyDownloadStartListener implements View.OnClickListener {
	final DownloadGhary activity;

	GharyDownloadStartListener(DownloadGhary activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		// This check comes first, so pressing start during a run changes no selection state and
		// starts nothing.
		if (activity.isServiceRunning(BroadcastService_ghary.class)) {
			Toast toast = Toast
					.makeText(
							activity,
							"\u0628\u0631\u0646\u0627\u0645\u0647 \u062f\u0631 \u062d\u0627\u0644 \u0627\u0646\u062c\u0627\u0645 \u0633\u0631\u0648\u064a\u0633 \u0645\u0631\u0628\u0648\u0637\u0647 \u0645\u064a \u0628\u0627\u0634\u062f \u0644\u0637\u0641\u0627 \u0635\u0628\u0631 \u0643\u0646\u064a\u062f",
							3000);
			toast.show();
		} else {
			boolean selected = false;
			// The network is checked before the loop, so a failed check leaves gharyChecked
			// unchanged.
			if (!PurchasePrompt.isNetworkAvailable(activity)) {
				ActivationHelper ac = new ActivationHelper();
				String txt = "\u0628\u0631\u0642\u0631\u0627\u0631\u064a \u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u0645\u0634\u0643\u0644 \u0645\u0648\u0627\u062c\u0647 \u0634\u062f"
						+ "\r"
						+ "\u0627\u0632 \u062f\u0627\u0634\u062a\u0646 \u0627\u064a\u0646\u062a\u0631\u0646\u062a \u062f\u0631 \u06af\u0648\u0634\u064a \u062e\u0648\u062f \u0627\u0637\u0645\u064a\u0646\u0627\u0646 \u062d\u0627\u0635\u0644 \u0646\u0645\u0627\u064a\u064a\u062f";
				ac.showMessage(activity, txt);
				return;
			}
			// Entries holding 2 are skipped and keep their value; every other entry becomes 1 if
			// its row is checked and 0 if it is not. Example: flags [0,2,0] with only row 0
			// checked become [1,2,0], and selected turns true.
			for (int i = 0; i < activity.gharyTableNames.size(); i++) {
				if ((Integer) activity.gharyChecked.get(i) != 2) {
					if (activity.adapter.checkedStates.get(i)) {
						activity.gharyChecked.set(i, 1);
						selected = true;
					} else {
						activity.gharyChecked.set(i, 0);
					}
				}
			}

			if (selected) {
				activity.intent = new Intent(activity,
						BroadcastService_ghary.class);
				// Values left from an earlier run are cleared before the start, including
				// cancelRequested set by GharyCancelClickListener and delayEnabled set by
				// GharyProgressBackKeyListener.
				BroadcastService_ghary.pendingCount = 0;
				BroadcastService_ghary.cancelRequested = false;
				BroadcastService_ghary.paused = false;
				BroadcastService_ghary.delayEnabled = false;
				// These static fields now point at the activity's own lists, not copies, so later
				// changes on either side are shared.
				BroadcastService_ghary.displayNames = activity.gharyNames;
				BroadcastService_ghary.tableNames = activity.gharyTableNames;
				BroadcastService_ghary.ids = activity.gharyIds;
				BroadcastService_ghary.enabledFlags = activity.gharyChecked;
				activity.startService(activity.intent);
				// The filter action string must match the action of the broadcasts that are meant
				// to reach progressReceiver.
				activity.registerReceiver(
						activity.progressReceiver,
						new IntentFilter(
								"ir.prinorix.menhaj.BroadcastService_ghary"));
			} else {
				final Dialog dialog = new Dialog(activity);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.sura_dialog);
				dialog.setCancelable(true);
				TextView text = (TextView) dialog
						.findViewById(R.id.suraSelectionDialogTextView);
				String qranHeader = "\u0647\u064a\u0686 \u0645\u0648\u0631\u062f\u064a \u0628\u0631\u0627\u064a \u062f\u0631\u064a\u0627\u0641\u062a \u0627\u0646\u062a\u062e\u0627\u0628 \u0646\u0634\u062f\u0647 \u0627\u0633\u062a"+'\n'+
						"\u0622\u064a\u0627 \u0645\u064a \u062e\u0648\u0627\u0647\u064a\u062f \u0628\u0647 \u0635\u0641\u062d\u0647 \u0642\u0631\u0622\u0646 \u0628\u0627\u0632\u06af\u0631\u062f\u064a\u062f";
				text.setText(qranHeader);
				Button yesButton = (Button) dialog
						.findViewById(R.id.suraSelectionDialogCanCalLBt);
				yesButton.setText("\u0628\u0644\u064a");
				// The button with id suraSelectionDialogCanCalLBt serves as the yes button here;
				// it opens Quran through GharyNoSelectionQuranListener.
				yesButton.setOnClickListener(new GharyNoSelectionQuranListener(this, dialog));
				Button dialogCancel = (Button) dialog
						.findViewById(R.id.suraSelectionDialogCanCelBt);
				dialogCancel.setText("\u062e\u064a\u0631");
				dialogCancel.setOnClickListener(new GharyNoSelectionCancelListener(dialog));
				DownloadGhary.centerDialog(dialog);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				// This is the same sizing call as in GharyDeleteDialogListener. The first result
				// is the width and the second is the height.
				int[] size = activity.computeDialogSize(1, 1, 1000, 0.90);
				dialog.getWindow().setLayout(size[0], size[1]);
				dialog.show();
			}
		}
	}
}
