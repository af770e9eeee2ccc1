/*
 * Key handler attached to the DownloadTarjomeh screen's progress dialog. It is the translation
 * counterpart of the tafsir handler that sets throttled.
 */
package ir.prinorix.menhaj;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

final class TarjomehProgressBackKeyListener implements DialogInterface.OnKeyListener{
    final DownloadTarjomeh owner;

        TarjomehProgressBackKeyListener(DownloadTarjomeh tarjomeh)
        {
            this.owner = tarjomeh;
        }

        /**
         * On the back key it sets the service delay flag, closes the progress dialog
         * and opens the Quran screen, ignoring errors. Returning false leaves the key to the
         * dialog's default handling.
         */
        public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
        {
            // onKey also fires on key up, so one back press can run this block twice.
            if(keyCode == KeyEvent.KEYCODE_BACK){                	
                    try{
                    	// delayEnabled is set first, so it stays true even if dismiss or
                    	// startActivity throws.
                    	BroadcastService_Tarjomeh.delayEnabled = true;
            			owner.progressDialog.dismiss();
                        Intent intent = new Intent(owner, Quran.class);
                        owner.startActivity(intent); 
                    }
                    catch(Exception exception) { }
                
            }
            return false;
           }
    }
