/*
 * On a tap, shows a fixed message when no network is available. Otherwise it starts a
 * ViewCountTask for the activity against a fixed URL to fetch and store the message's view count.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class ViewsClickListener implements View.OnClickListener{
	private final messagebox_usdes activity;

	ViewsClickListener(messagebox_usdes activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		boolean isNetworkAvailable = PurchasePrompt.isNetworkAvailable(activity);
    	if (isNetworkAvailable == false){    		
    		ActivationHelper h = new ActivationHelper();
    		h.showMessage(activity, 
    				"برقراری ارتباط با مشکل مواجه شد" + "\nاز داشتن اینترنت در گوشی خود اطمینان حاصل نمایید");
    	}else{    		
            new ViewCountTask(activity).execute(new String[]{"http://quran-app.example/app/views.php"});
    	}    	
	}	
}
