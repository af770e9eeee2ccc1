package ir.prinorix.menhaj;

import android.view.View;

/**
 * Refreshes the view count from the server only when a network is available. Otherwise it shows a
 * connection message and sends nothing.
 */
final class ViewsClickListener implements View.OnClickListener{
	private final messagebox_usdes k;

	ViewsClickListener(messagebox_usdes k) {
		super();
		this.k = k;
	}

	@Override
	public void onClick(View view) {
		boolean isNetworkAvailable = PurchasePrompt.isNetworkAvailable(k);
    	if (isNetworkAvailable == false){    		
    		ActivationHelper h = new ActivationHelper();
    		h.showMessage(k, 
    				"برقراری ارتباط با مشکل مواجه شد" + "\nاز داشتن اینترنت در گوشی خود اطمینان حاصل نمایید");
    	}else{    		
            new ViewCountTask(k).execute(new String[]{"http://quran-app.example/app/views.php"});
    	}    	
	}	
}
