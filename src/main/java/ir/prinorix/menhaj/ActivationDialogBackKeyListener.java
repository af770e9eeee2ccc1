/*
 * Key listener for a dialog shown over the learning activity. It holds that activity and, when
 * Back is released, calls its showImportDialog. Any exception from that call is swallowed, so the
 * key never crashes the dialog.
 */
package ir.prinorix.menhaj;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class ActivationDialogBackKeyListener implements DialogInterface.OnKeyListener {
	
	final learning activity;

	ActivationDialogBackKeyListener(learning activity){
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface arg0, int keyCode,KeyEvent event) {

		// Back opens the import dialog once, on the key's release. Returning false lets the dialog
		// handle the key as usual too.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP){
			
			try{
				activity.showImportDialog();
			} 
			catch (Exception e) {

			}
		}
		
		return false;
	}
}
