/*
 * Toggles delete mode in the message box. Hiding the delete panel clears the selection and sets
 * the plain icon; showing it sets the active icon. The list is redrawn either way so the rows
 * reflect deleteMode.
 */
package ir.prinorix.menhaj;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

final class ToggleLayoutClickListener implements View.OnClickListener{
	final messagebox_us host;
	private final Button button;

	ToggleLayoutClickListener(messagebox_us host, Button button) {
		this.host = host;
		this.button = button;
	}

	public final void onClick(View view) {
		LinearLayout deleteLayout = (LinearLayout) host
				.findViewById(R.id.Layout_edit);
		if (deleteLayout.getVisibility() == View.VISIBLE) {
			button.setBackgroundResource(R.drawable.delete_icon);
			deleteLayout.setVisibility(View.GONE);
			host.deleteMode = false;
			// The selection is cleared only when leaving delete mode; entering it keeps whatever
			// selectedIds held.
			host.selectedIds = ",";
			host.refreshList();

		} else {
			button.setBackgroundResource(R.drawable.delete_icon_active);
			deleteLayout.setVisibility(View.VISIBLE);
			host.deleteMode = true;
			host.refreshList();

		}
		
	}
}
