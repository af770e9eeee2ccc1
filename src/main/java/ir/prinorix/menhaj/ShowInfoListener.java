/*
 * Constructs a DataInitializer on click and then shows a fixed toast. If construction throws, the
 * exception is dropped and no toast appears.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class ShowInfoListener implements View.OnClickListener {
		ShowInfoListener(tafsir tafsir) {
			this.owner = tafsir;
		}
		
		@Override
		public final void onClick(View v) {
			try {
				new DataInitializer();
				owner.showToast("\u06a9\u067e\u06cc  \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0627\u0646\u062c\u0627\u0645 \u0634\u062f");
			} catch (Exception e) {
			}
		}
		
		final tafsir owner;

	}
