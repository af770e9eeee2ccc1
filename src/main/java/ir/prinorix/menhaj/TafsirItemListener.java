package ir.prinorix.menhaj;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

final class TafsirItemListener implements AdapterView.OnItemClickListener {
		TafsirItemListener(tafsir tafsir, Dialog dialog) {
			this.owner = tafsir;
			this.dialog = dialog;
		}
		
		@Override
		public final void onItemClick(AdapterView<?> parentAdapter, View view, int position, long id) {
			String str = ((TextView) view.findViewById(R.id.fontName))
					.getText().toString();
			// A row whose key is "new" opens the download screen instead of selecting a tafsir.
			if (str.equals("new")) {
				Intent downloadintent = new Intent(owner,
						DownloadTafsir.class);
				owner.startActivity(downloadintent);
				dialog.dismiss();
			} else {
				// Otherwise fontName holds the key and the checkbox text the display name.
				owner.tafsirTable = str;
				str = ((TextView) view.findViewById(R.id.checkbox))
						.getText().toString();
				// the already selected entry carries a check mark and keeps its name
				if (!str.contains("\u2713"))
					owner.tafsirTitle = str;
				// The cached text is cleared before loadAyeh reloads the current sura and verse
				// with the new key.
				owner.content = "";
				owner.loadAyeh(owner.curSid, owner.curAyeh);
				dialog.dismiss();
			}
		}
		private final Dialog dialog;
		final tafsir owner;
	}
