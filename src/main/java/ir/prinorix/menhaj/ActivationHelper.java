package ir.prinorix.menhaj;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Holds the state of one activation request; while requestInProgress is set, further
 * startActivation calls are turned away.
 */
public final class ActivationHelper {
	Context context = null;
	boolean requestInProgress = false;
	boolean showErrors = false;
	String activationType = "";
	String phoneNumber = "0";
	String code = "0";

	/**
	 * Sets gravity in given dialog box to center
	 * @param dialog the dialog
	 */
	public static void centerDialog(Dialog dialog) {
		View dialogLayout = ((ViewGroup) dialog.getWindow()
				.getDecorView()).getChildAt(0);
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) dialogLayout
				.getLayoutParams();
		layoutParams.gravity = Gravity.CENTER;
		dialogLayout.setLayoutParams(layoutParams);
	}

	/**
	 * Gets the application's version code from PackageManager.
	 * @return version code
	 */
	public final String getVersionCode() {
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String versionCode = packageInfo.versionCode + "";
		return versionCode;
	}

	/**
	 * Gets system SDK version.
	 * @return system SDK version
	 */
	public static String getSdkVersion() {
		int sdkVer = Build.VERSION.SDK_INT;
		Log.d("", "ssssSdk=" + sdkVer);
		return sdkVer + "";
	}

	/**
	 * Shows message in dialog box with OK button.
	 * @param context the context
	 * @param result the text to show
	 */
	public final void showMessage(Context context, String result) {
		// This replaces the helper's context, and computeDialogSize casts it to Activity, so an
		// Activity must be passed.
		this.context = context;
		Dialog dialog = new Dialog(this.context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_layout);
		dialog.setCancelable(true);
		Button purchaseButton = (Button) dialog
				.findViewById(R.id.buttonPurchase);
		purchaseButton.setVisibility(View.GONE);
		TextView txt = (TextView) dialog
				.findViewById(R.id.purchaseInformation);
		txt.setText(result);
		Button okButton = (Button) dialog.findViewById(R.id.closeButton);
		okButton.setText("تایید");
		okButton.setOnClickListener(new ActivationMessageCloseListener(dialog));
		centerDialog(dialog);
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		// Only the scale argument is used; 0.90 of the shorter screen side.
		int[] dim = computeDialogSize(1, 1, 1000, 0.90);
		dialog.getWindow().setLayout(dim[0], dim[1]);
		dialog.show();
	}
	
	/**
	 * Starts the activation process.
	 * @param context the context
	 * @param activationCode activation code
	 * @param purchaseUID UID of purchase
	 * @param phoneNumber phone number used for serial activation
	 * @param serialCode activation serial
	 * @param code the code sent with the request
	 * @param activationType type of activation, e.g. serial
	 * @param showErrors whether network errors should be shown
	 */
	public final void startActivation(Context context, String activationCode,
			String purchaseUID, String phoneNumber, String serialCode,
			String code, String activationType, Boolean showErrors) {
		this.showErrors = showErrors;
		this.activationType = activationType;
		this.context = context;
		this.phoneNumber = phoneNumber;
		this.code = code;

		// Checks run in order: network, phone length, then the in-progress guard. Network errors
		// show only when showErrors is set.
		if (!PurchasePrompt.isNetworkAvailable(context)) {
			if (this.showErrors == true) {
				showMessage(
						context,
						"برقراری ارتباط با مشکل مواجه شد\n"
								+ "از داشتن اینترنت در گوشی خود اطمینان حاصل نمایید");
			}

			return;
		} else if (this.activationType.equals("serial") && phoneNumber.length() < 11) {
			showMessage(context, "در وارد کردن شماره تلفن دقت بفرمایید\n"
					+ "شماره تلفن جهت شناسایی و تایید اعتبار شما استفاده خواهد شد");
			return;
		}

		if (this.requestInProgress == true) {
			Toast.makeText(
					this.context,
					"برنامه در حال ارتباط با سرویس دهنده مورد نظر می باشد لطفا کمی صبر کنید",
					3000).show();
			return;
		}

		// Set before executing, so a second call during the request is rejected.
		this.requestInProgress = true;
		ActivationTask purchaseTask = new ActivationTask(this);
		// Eight string arguments, passed in the order ActivationTask reads them.
		purchaseTask.execute(String.valueOf(main.rooted), activationCode,
				purchaseUID, phoneNumber, serialCode, code,
				String.valueOf(main.screenMode), String.valueOf(main.layoutMode));
	}
	
	/**
	 * Computes a square dialog size based on the screen size, at most
	 * 1000 pixels per side.
	 * @param x not used
	 * @param y not used
	 * @param maximumWidth not used
	 * @param scale scale to apply to the shorter screen side
	 * @return width and height of the dialog box
	 */
	public final int[] computeDialogSize(int x, int y, int maximumWidth,
			Double scale) {
		final int[] dialogSize = new int[2];
		int windowWidth = 0;
		int windowHeight = 0;
		// measure window size
		final WindowManager wm = ((Activity) context).getWindowManager();

		if (Build.VERSION.SDK_INT >= 11) {
			Point size = new Point();
			wm.getDefaultDisplay().getSize(size);
			windowWidth = size.x;
			windowHeight = size.y;
		} else {
			Display d = wm.getDefaultDisplay();
			windowWidth = d.getWidth();
			windowHeight = d.getHeight();
		}
		// determine maximum possible height
		int maxHeight = windowHeight;

		// switch height/width if rotated
		if (windowWidth > windowHeight) {
			maxHeight = windowWidth;
			windowWidth = windowHeight;
		}

		// scale the shorter side and cap both sides at 1000
		windowHeight = (int) (windowWidth * scale);
		if (windowHeight > 1000) {
			windowHeight = 1000;
		}
		windowWidth = windowHeight;

		// Only a scale above 1 can pass the longer side; height then becomes 90% of it and width
		// keeps its value, so the size is no longer square.
		if (windowHeight > maxHeight) {
			windowHeight = (int) (maxHeight * 0.90);
		}

		dialogSize[0] = windowWidth;
		dialogSize[1] = windowHeight;
		return dialogSize;
	}
}
