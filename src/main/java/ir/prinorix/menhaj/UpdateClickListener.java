/*
 * Click handler that starts updateService after two checks: it shows a message when no network is
 * reported, and a wait toast while updateService.fetching says a fetch is running.
 */
package ir.prinorix.menhaj;

import android.content.Intent;
import android.util.Log;
import android.view.View;

final class UpdateClickListener implements View.OnClickListener {
	final about aboutScreen;
	
	UpdateClickListener(about screen) {
		this.aboutScreen = screen;
	}

    @Override
    public final void onClick(View v) {
        try {
            if (!PurchasePrompt.isNetworkAvailable(aboutScreen)) {
                ActivationHelper helper = new ActivationHelper();
                helper.showMessage(aboutScreen, "برقراری ارتباط با مشکل مواجه شد\n" +
                        "از داشتن اینترنت در گوشی خود اطمینان حاصل کنید");
            } else {
                if (updateService.fetching) {
                    android.widget.Toast.makeText(aboutScreen,
                            "برنامه در حال ارتباط با سرویس دهنده مورد نظر می باشد لطفا کمی صبر کنید",
                            3000).show();
                } else {
                    Intent servIntent = new Intent(aboutScreen, updateService.class);
                    // Set before startService so the static field already points at this screen
                    // when the service starts.
                    updateService.toastContext = aboutScreen;
                    aboutScreen.startService(servIntent);
                }

            }
        } catch (Exception e) {
            Log.d("", "ddddddddd=" + e.toString());
        }
    }
}
