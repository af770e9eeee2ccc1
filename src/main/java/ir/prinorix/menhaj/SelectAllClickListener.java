/*
 * Toggles the selection of every message. The title label flips between its two texts, and
 * selectedIds is either filled with all ids or reset to a lone comma before the list is redrawn.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class SelectAllClickListener implements View.OnClickListener{
	final messagebox_us host;

	SelectAllClickListener(messagebox_us host) {
		this.host = host;
	}

	public final void onClick(View view) {
		String title_text = host.titleText.getText().toString();

		if (title_text.matches("انتخاب همه")) {
			host.selectedIds = ",";
			// Builds the ",a,b," form that DeleteMessagesClickListener splits; ids 4 and 9 give
			// ",4,9,". If the label matches neither text, nothing changes.
			for (int i = 0; i < host.ids.size(); i++) {
				host.selectedIds += host.ids.get(i) + ",";
			}

			host.refreshList();

			host.vtImage.setImageResource(R.drawable.deselect_all_icon);
			host.titleText.setText("عدم انتخاب همه");

		} else if (title_text.matches("عدم انتخاب همه")) {
			host.selectedIds = ",";

			host.refreshList();
			host.vtImage.setImageResource(R.drawable.select_all_icon);
			host.titleText.setText("انتخاب همه");
		}

	}
}
