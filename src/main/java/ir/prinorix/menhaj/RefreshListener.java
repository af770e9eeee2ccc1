package ir.prinorix.menhaj;

import android.view.View;

final class RefreshListener implements View.OnClickListener {
		RefreshListener(tafsir tafsir) {
			this.owner = tafsir;
		}
		
		@Override
		public final void onClick(View v) {
			// The whole click is delegated to the owner's loadNextSure.
			owner.loadNextSure();
		}
		
		final tafsir owner;

	}
