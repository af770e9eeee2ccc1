package ir.prinorix.menhaj;

import android.view.View;
import android.widget.CheckBox;

final class KeepScreenOnListener3 implements View.OnClickListener {
		KeepScreenOnListener3(tafsir tafsir) {
			this.owner = tafsir;
		}
		
		@Override
		public final void onClick(View v) {
			// 128 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
			if (((CheckBox) v).isChecked()) {
				// The field and the window flag are changed together, then saveSettings runs.
				owner.screenTimeOut = true;
				owner.getWindow().addFlags(128);
			} else {
				owner.screenTimeOut = false;
				owner.getWindow().clearFlags(128);
			}
			owner.saveSettings();
		}
		
		final tafsir owner;
	}
