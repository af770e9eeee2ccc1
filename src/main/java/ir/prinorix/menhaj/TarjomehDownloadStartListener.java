/*
 * Download button on the DownloadTarjomeh screen. It refuses to run while
 * BroadcastService_Tarjomeh is running and shows a message when no network is found. Otherwise it
 * rebuilds downloadedFlags from the adapter's checkedItems. If at least one row is newly selected,
 * it resets the service's static fields, hands over the screen's lists, starts the service and
 * registers owner.receiver. If none is, it shows a dialog whose yes button goes to
 * TarjomehNoSelectionQuranListener and whose no button goes to TarjomehNoSelectionCancelListener.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Starts the translation download service for the checked rows. If no row is checked, it offers a
 * return to the Quran screen instead.
 */
final class TarjomehDownloadStartListener implements View.OnClickListener
{
    /**
     * The screen that supplies the lists, adapter, receiver, service intent and dialog helpers.
     * The no-selection listener also reaches it through this field.
     */
    final DownloadTarjomeh owner;

        TarjomehDownloadStartListener(DownloadTarjomeh tarjomeh)
        {
            this.owner = tarjomeh;
        }

        public final void onClick(View v)
        {
            // A second start is refused while the service is still running.
            if(owner.isServiceRunning(BroadcastService_Tarjomeh.class))
            {
                // On this path downloadedFlags and checkedItems are left untouched.
                Toast.makeText(owner, "برنامه در حال انجام سرویس مربوطه می باشد لطفا صبر کنید", 3000).show();
            }else{
            	// Counts the rows switched to 1 in this click. Zero sends control to the
            	// no-selection dialog.
            	int count = 0;
            	 if(PurchasePrompt.isNetworkAvailable(owner)){
            		 // Rows flagged 2 keep their flag. Checked rows become 1 and unchecked rows 0,
            		 // and count includes only rows newly set to 1. downloadedFlags and
            		 // checkedStates need at least tableNames.size() entries.
            		 for(int i = 0; i < owner.tableNames.size(); i++)
                     {
            			 // Worked example: flags [2,0,1] with rows 0 and 1 checked and row 2
            			 // unchecked become [2,1,0], and count is 1, because row 0 keeps its 2.
            			 if(((Integer)owner.downloadedFlags.get(i)) != 2){
                     
		                         if(owner.adapter.checkedItems.get(i)){
		                            count++;
		                            owner.downloadedFlags.set(i, 1);
		                         }else
		                        	owner.downloadedFlags.set(i, 0);
            			}
                     }
            	
            		if(count>0){
                    	// The Intent is stored on owner.intent, replacing any earlier one.
                    	owner.intent = new Intent(owner, BroadcastService_Tarjomeh.class);
                    	// The service's static state is reset and the lists are handed over before
                    	// startService. The lists are shared by reference, not copied.
                    	BroadcastService_Tarjomeh.pendingCount = 0;
                    	BroadcastService_Tarjomeh.cancelRequested = false;
                    	BroadcastService_Tarjomeh.paused = false;
                    	BroadcastService_Tarjomeh.delayEnabled = false;
                    	BroadcastService_Tarjomeh.displayNames = owner.names;
                    	BroadcastService_Tarjomeh.tableNames = owner.tableNames;
                    	BroadcastService_Tarjomeh.ids = owner.ids;
                    	BroadcastService_Tarjomeh.enabledFlags = owner.downloadedFlags;
                    	owner.startService(owner.intent);
                    		// The receiver listens on this action string exactly as written.
                    		owner.registerReceiver(owner.receiver, new IntentFilter("ir.prinorix.menhaj.BroadcastService_ghary"));
                    }else{
                    	Dialog customDialog;
                    	customDialog = new Dialog(owner);
                        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        customDialog.setContentView(R.layout.popupfortarjomeh);
                        // Because the dialog is cancelable, the back key closes it without either
                        // button's listener running.
                        customDialog.setCancelable(true);
                        
                        TextView msgTxt = (TextView)customDialog.findViewById(R.id.text2);
                        Button bdone = (Button)customDialog.findViewById(R.id.button2);
                        Button bclose = (Button)customDialog.findViewById(R.id.button1);
                        
                        // The two message lines are joined with a newline into one TextView text.
                        String out = "هیچ موردی برای دریافت انتخاب نشده است\n" +
                        		"آیا می خواهید به صفحه قرآن بازگردید";
        		
                        msgTxt.setText(out);
                        bdone.setText("بلی");
                        // The yes listener receives this listener and reaches owner through it to
                        // start the Quran activity.
                        bdone.setOnClickListener(new TarjomehNoSelectionQuranListener(this,customDialog));
                        bclose.setText("خیر");
                        bclose.setOnClickListener(new TarjomehNoSelectionCancelListener(customDialog));                    
                        DownloadTarjomeh.centerDialog(customDialog);
                        // With a transparent window background only the layout's own
                        // background shows.
                        customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        // These are the same arguments the translation delete dialog passes.
                        int dialogSize[] = owner.computeDialogSize(1, 1, 1000, 0.9);
                        customDialog.getWindow().setLayout(dialogSize[0], dialogSize[1]);
                        customDialog.show();
                    }
                  }else{
                		 // Without a network nothing is changed: the flags stay as they were and
                		 // the service is not started.
                		 new ActivationHelper().showMessage(owner, "برقراری ارتباط با مشکل مواجه شد"
     					+ "\r" +
     					"از داشتن اینترنت در گوشی خود اطمینان حاصل نمایید");
                	}
            }

        }
    }
