/*
 * Wires a view's click to the Quran screen's menu dialog, with no checks or state of its own.
 */
package ir.prinorix.menhaj;

import android.view.View;

/**
 * Holds the Quran instance and hands every click to its showMenuDialog.
 */
final class QuranMenuButtonListener implements android.view.View.OnClickListener {
 final Quran quran;
 
 QuranMenuButtonListener(Quran quran)
 {
   this.quran = quran;
 }

 @Override
 public final void onClick(View view) {
   quran.showMenuDialog();
 }
}
