/*
 * Handles a pick in the reciter dialog: a row reading "new" opens the DownloadGhary screen, and
 * any other row becomes the reciter, restarting playback of the current aya if audio was playing.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

final class QuranReciterPickListener implements AdapterView.OnItemClickListener
{
    final Quran owner;
    private final Dialog dialog;

        QuranReciterPickListener(Quran quran, Dialog d)
        {
            owner = quran;
            dialog = d;
        }

        public final void onItemClick(AdapterView adapterview, View view, int i, long l)
        {
            String tmp = ((TextView)view.findViewById(R.id.text)).getText().toString();
            if(tmp.equals("new")){
            	Intent intent = new Intent(owner ,DownloadGhary.class);
            	owner.startActivity(intent);
            	dialog.dismiss();
            }else{
            	owner.reciter = tmp ;
	            // The playing state is read before pause() so that it reflects whether audio was
	            // running when the pick was made.
	            Boolean tmp2 = Quran.player.isPlaying();
	    		Quran.player.pause();
	    		
	    		if(tmp2){
	
	    			// currentAudio is cleared in both branches; only a player that was running
	    			// goes on to play the current aya again.
	    			owner.currentAudio = null;
	    			owner.playAyeh(owner.suraNo, owner.ayehNo);
	    		}else{
	    			owner.currentAudio = null;
	    		}
	            
	            dialog.dismiss();
            }
           }
    }
