/*
 * Runs a first-launch setup wizard inside one activity by swapping layouts with setContentView: a
 * welcome page, database installation, a storage-path prompt, Arabic and Persian font lists, and
 * Arabic and Persian size pages. Each page rebinds the shared button ids btnAction, btnBack and
 * btnRefresh to listener objects built with this activity. The chosen font files, sizes and line
 * spacings are instance fields shared by the size pages, the popup controls and saveStyleSettings,
 * which writes them as comma-separated rows in the config table. isArabicMode, set by whichever
 * size page was shown last, decides which group of those fields applyTextSizeForMode applies.
 */
package ir.prinorix.menhaj;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

public class boot extends Activity {
	/**
	 * Static, so it outlives a single activity instance in the process; it starts at 0, so the
	 * first back press always takes the warning branch.
	 */
	private static long lastBackPressTime;
	QuranDbHelper dbHelper;
	/**
	 * Set by showArabicSizeSettings and showPersianSizeSettings and read by applyTextSizeForMode
	 * to pick the Arabic or the Persian size fields.
	 */
	boolean isArabicMode = true;
	/**
	 * Collects every URLSpan first, then replaces each with a URLSpanNoUnderline over the same
	 * start and end, passing addless through and using flags 0. It changes the given Spannable in
	 * place and returns that same object.
	 */
	private static Spannable stripLinkUnderline(Spannable s, boolean addless) {

		URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);
		for (URLSpan span : spans) {
			int start = s.getSpanStart(span);
			int end = s.getSpanEnd(span);
			s.removeSpan(span);
			span = new URLSpanNoUnderline(span.getURL(), addless);
			s.setSpan(span, start, end, 0);
		}
		return s;
	}
	/**
	 * Gives instructional text one fixed look, whatever fonts the user has picked. The font is
	 * loaded from assets again on each call.
	 */
	private void applyReadingStyle(TextView popupContentView) {
		String locFont="B-Badr.ttf";
		popupContentView.setTypeface(Typeface.createFromAsset(getAssets(), locFont));
		popupContentView.setTextSize(25);
		float milayeh = (float) 1.0;
		// setLineSpacing takes added pixels and then a multiplier, so 1.0 for both adds one pixel
		// on top of normal spacing.
		popupContentView.setLineSpacing(milayeh, milayeh);
	}
	// stores the current font settings as the default styles in the config table
	void saveStyleSettings() {
		// Replaces the dbHelper field with a new helper each time this runs.
		dbHelper = new QuranDbHelper(this);
		int styleCount = 0;
		// If the count query throws, styleCount stays 0 and the code inserts a new row.
		try {
			styleCount = dbHelper.queryInt("select count(*) from config where name='strStyle'");
		} catch (Exception e) {
		}
		// With the defaults below, this gives
		// "ZAR-New.ttf,B-Nazanin.ttf,32,25,1.2,1.1,false,false,white".
		String style = arabicFontFile + "," + persianFontFile + "," + arabicFontSize + "," + persianFontSize + ","
				+ arabicLineSpacing + "," + persianLineSpacing + "," + String.valueOf(false) + ","
				+ String.valueOf(false) + ",white";
		// Works as an upsert keyed on name: update the existing strStyle row, otherwise insert
		// one. Only a failed insert is reported as a toast.
		if (styleCount > 0) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("value", style);
			db.update("config", values, "name=?", new String[] { "strStyle" });
		} else {
			try {
				SQLiteDatabase db = dbHelper.getWritableDatabase();
				ContentValues values = new ContentValues();
				values.put("name", "strStyle");
				values.put("value", style);
				db.insert("config", null, values);
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), e.toString(), 5000).show();
			}
		}
		int learningCount = 0;
		try {
			learningCount = dbHelper.queryInt("select count(*) from config where name='strStyle_learning'");
		} catch (Exception e) {
		}
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			// Same nine fields as strStyle, followed by ",taMakarem,B-Nazanin.ttf,25,1.1,end" with
			// the defaults. Any exception here is silently dropped.
			String learningStyle = arabicFontFile + "," + persianFontFile + "," + arabicFontSize + ","
					+ persianFontSize + "," + arabicLineSpacing + "," + persianLineSpacing + ","
					+ String.valueOf(false) + "," + String.valueOf(false) + ",white" + ",taMakarem,"
					+ persianFontFile + "," + persianFontSize + "," + persianLineSpacing + ",end";
			if (learningCount > 0) {
				ContentValues values = new ContentValues();
				values.put("value", learningStyle);
				db.update("config", values, "name=?", new String[] { "strStyle_learning" });
			} else {
				ContentValues values = new ContentValues();
				values.put("name", "strStyle_learning");
				values.put("value", learningStyle);
				db.insert("config", null, values);
			}
		} catch (Exception e) {
		}
	}
	/**
	 * Defaults used until something changes them. Sizes go to setTextSize in scaled pixels.
	 */
	Integer arabicFontSize = 32;
	Integer persianFontSize = 25;
	/**
	 * Each spacing value is passed as both the added pixels and the multiplier of setLineSpacing.
	 */
	double arabicLineSpacing = 1.2;
	double persianLineSpacing = 1.1;
	/**
	 * Example: in Arabic mode with the defaults, the view gets size 32 and line spacing of 1.2 px
	 * extra times 1.2.
	 */
	final void  applyTextSizeForMode(TextView v)
	{
		
		if (isArabicMode)
		{
			v.setTextSize(arabicFontSize);
			v.setLineSpacing((float) arabicLineSpacing, (float) arabicLineSpacing);
		}
		else
		{
			v.setTextSize(persianFontSize);
			v.setLineSpacing((float) persianLineSpacing, (float) persianLineSpacing);			
		}
	}
	/**
	 * Reuses the boot_message layout, hiding the translation view and the refresh button.
	 */
	private void showStoragePathPage() {
		setContentView(R.layout.boot_message);
		TextView t1 = (TextView) findViewById(R.id.txtTarjomeh);
		t1.setVisibility(View.GONE);
		TextView t = (TextView)findViewById(R.id.txtTitle);
		t.setText("انتخاب مسیر");
		t = (TextView) findViewById(R.id.txtMessage);
		String msg = "<br><br>لطفا حافظه مورد نظر جهت ذخیره اطلاعات را انتخاب کنید";
		msg+="<br>اطلاعات شما از قبیل فایل های صوتی قرائت قرآن در این مسیر ذخیره خواهند شد<br>در صورتی که لوح فشرده نرم افزار را در اختیار دارید می توانید طبق راهنمای ارائه شده در لوح فشرده این اطلاعات را از طریق سیستم بر روی گوشی انتقال دهید با این کار شما نیاز به دانلود فایل های صوتی نخواهید داشت";
		msg+="<br>اطلاعات در پوشه Menhaj_data  در حافظه ای که انتخاب می کنید ذخیره می شود<br>";
		t.setText(Html.fromHtml(msg));
		applyReadingStyle(t);
		Button btn = (Button) findViewById(R.id.btnRefresh);
		btn.setVisibility(View.GONE);
		
		btn = (Button) findViewById(R.id.btnBack);
		btn.setText("بعدی");
		btn.setOnClickListener(new BootCallbackClickListener(this));
		
		btn = (Button) findViewById(R.id.btnAction);
		btn.setText("انتخاب مسیر");
		btn.setOnClickListener(new BootSettingsClickListener(this));
		
		StoragePathManager m=new StoragePathManager();
		// When StoragePathManager already returns a non-empty main path, this page is replaced
		// straight away by the Arabic font list. So the prompt only stays up while the path is
		// empty.
		if (!m.getMainPath(this, false).equals(""))
			showArabicFontList();
	}

	/**
	 * Leads to showStoragePathPage directly if the database exists. Otherwise it shows the copy
	 * layout with a progress bar, copies the database within this same call, then checks again.
	 */
	public void checkDatabaseAndProceed() {
		// installs the database first if it does not exist yet
		QuranDbHelper r = new QuranDbHelper(this);
		if (r.databaseExists())
			this.showStoragePathPage();
		else {
			setContentView(R.layout.boot_database_copy);
			TextView t = (TextView)findViewById(R.id.txtTitle);
			t.setText("ایجاد پایگاه داده");
			t = (TextView) findViewById(R.id.txtMessage);
			t.setText(Html
					.fromHtml("لطفا چند لحظه صبر کنید"
							+"برنامه در حال نصب اطلاعات پیش نیاز می باشد"));
		// These lines up to the button hiding run only in the else branch, despite their
		// indentation.
		applyReadingStyle(t);
		ProgressBar p = (ProgressBar) findViewById(R.id.prgBar);
		p.setVisibility(View.VISIBLE);
		Button btn = (Button) findViewById(R.id.btnBack);
		btn.setVisibility(View.GONE);

		btn = (Button) findViewById(R.id.btnAction);
		btn.setVisibility(View.GONE);
		
		btn = (Button) findViewById(R.id.btnRefresh);
		btn.setVisibility(View.GONE);
		
			try {
				// An exception from either call is shown as a toast, and the existence check below
				// decides what happens next.
				r.getReadableDatabase();
				r.copyDatabase();
			} catch (Exception e) {
				Toast.makeText(this, e.toString(), 3000).show();
			}
			if (QuranDbHelper.databaseExists())
				showStoragePathPage();
			else {
				// On failure the progress bar is hidden and btnAction comes back with a retry
				// label bound to BootRetryClickListener.
				t.setText(Html
						.fromHtml("نصب پایگاه داده موفقیت آمیز نبود<br>لطفا مجددا تلاش کنید"));
				p.setVisibility(View.GONE);
				btn = (Button) findViewById(R.id.btnAction);
				btn.setVisibility(View.VISIBLE);
				btn.setText("نصب مجدد پایگاه داده");
				btn.setOnClickListener(new BootRetryClickListener(this));
			}
		}
		
	}
	public void showToast(String s)
	{
		// Toast treats any duration other than Toast.LENGTH_LONG as short, so 3000 here gives a
		// short toast.
		Toast.makeText(getApplicationContext(), s, 3000).show();
	}
	public void proceedToScriptChoice() {
		this.showArabicFontList();
	}
	/**
	 * The btnBack and btnRefresh buttons are made invisible rather than gone, so the layout keeps
	 * their space.
	 */
	public void showArabicFontList() {
		this.setContentView(R.layout.done_list_select_font);

		TextView t = (TextView) findViewById(R.id.txtTitle);
		t.setText("انتخاب قلم عربی");
		
		t = (TextView) findViewById(R.id.txtMessage);
		t.setText(Html
				.fromHtml("لطفا قلمی که بهترین حالت نمایش را برای شما ارائه داده است انتخاب کنید "));
		applyReadingStyle(t);
		Button btn = (Button) findViewById(R.id.btnRefresh);
		btn.setVisibility(View.INVISIBLE);
		
		btn = (Button) findViewById(R.id.btnAction);
		btn.setVisibility(View.VISIBLE);
		
		
		btn = (Button) findViewById(R.id.btnBack);
		btn.setVisibility(View.INVISIBLE);
		
		btn = (Button) findViewById(R.id.btnAction);
		btn.setOnClickListener(new BootActionClickListener(this));
		// fontNames and computedNames are parallel arrays of 11 entries each; index i pairs an
		// asset file with its display label.
		String[] fontNames = new String[] { "noorehira.ttf", "B-Badr.ttf", "Al-Qalam-New.ttf",
				"ZAR-New.ttf", "UthmanTN1Ver10.otf","UthmanicHafs.otf",
				"Droid Arabic Kufi.ttf","Droid Arabic Kufi Bold.ttf","DroidNaskh-Regular.ttf",
				"DroidNaskh-Bold.ttf","Scheherazade.ttf"};
		String [] computedNames=new String[] {"نور","قلم بدر","القلم","زر","عثمان طه","حفص","کوفی","کوفی درشت","نسخ","نسخ درشت","عثمان طه2"};
		ListView lst=(ListView) findViewById(R.id.listFonts);
		String allSlices="يُسَبِّحُ لِلّهِ مَا فِي السَّمَاوَاتِ وَمَا فِي الْأَرْضِ لَهُ الْمُلْكُ وَلَهُ الْحَمْدُ وَهُوَ عَلَى كُلِّ شَيْءٍ قَدِيرٌ";
		// Swaps the Persian yeh for the Arabic yeh so every font renders the Arabic form of the
		// sample.
		allSlices=allSlices.replace('ی','ي');
		// The same sample text is handed to the adapter along with both arrays and the literal 0.
		BootListAdapter adptr = new BootListAdapter(
				this,
				getApplicationContext(),
				fontNames,
				computedNames,
				0,allSlices);
		lst.setAdapter(adptr);
		// The Arabic list uses BootSelectItemListener, while the Persian list uses
		// BootItemClickListener.
		lst.setOnItemClickListener(new BootSelectItemListener(this));
	}
	public void showArabicSizeSettings()
	{
		isArabicMode=true;
		setContentView(R.layout.boot_message);
		TextView t = (TextView) findViewById(R.id.txtTitle);
		t.setText("تنظیم اندازه  خطوط عربی");
		
		
		t = (TextView) findViewById(R.id.txtMessage);
		t.setTypeface(Typeface.createFromAsset(getAssets(),arabicFontFile));
		t.setTextSize(arabicFontSize);
		t.setLineSpacing((float)arabicLineSpacing,  (float) arabicLineSpacing);
		applyTextSizeForMode(t);
		t = (TextView) findViewById(R.id.txtTarjomeh);
		applyReadingStyle(t);
		t.setText(Html.fromHtml("متن نمونه<br>سوره تغابن آیه 1"));
		t.setVisibility(View.VISIBLE);
		QuranDbHelper helper=new QuranDbHelper(this);
		// Uses the same qid 5263 as the Persian page, so both pages show the same verse. Unlike
		// the Persian page, this query has no try and no fallback.
		String arabicVoice=helper.queryString("select htmlstr from htmlstr where qid=5263");
		t = (TextView) findViewById(R.id.txtMessage);
		// The cast relies on fromHtml's result also being Spannable. Any links in the text lose
		// their underline, with addless false.
		t.setText(stripLinkUnderline((Spannable) Html.fromHtml(arabicVoice+"  <a href=\"http://a.r\"></a>"), false));
		
		Button btn = (Button) findViewById(R.id.btnRefresh);
		btn.setVisibility(View.VISIBLE);
		
		btn = (Button) findViewById(R.id.btnBack);
		btn.setVisibility(View.VISIBLE);
		
		btn = (Button) findViewById(R.id.btnAction);
		btn.setVisibility(View.VISIBLE);
		
		btn = (Button) findViewById(R.id.btnBack);
		btn.setOnClickListener(new ArabicSizeBackListener(this));
		
		btn = (Button) findViewById(R.id.btnAction);
		btn.setOnClickListener(new ArabicSizeNextListener(this));
		
		btn = (Button) findViewById(R.id.btnRefresh);
		btn.setText("تنظیم اندازه قلم");
		btn.setOnClickListener(new ArabicLineSizeListener(this));
		
		
		
		
		// Called after setContentView so the popup anchors to this page's btnAction.
		showPopupControls();
	}
	public void showPersianSizeSettings()
	{
		isArabicMode=false;
		setContentView(R.layout.boot_message);
		TextView t = (TextView) findViewById(R.id.txtTitle);
		t.setText("تنظیم  اندازه  خطوط  فارسی");
		
		
		t = (TextView) findViewById(R.id.txtMessage);
		t.setTypeface(Typeface.createFromAsset(getAssets(),persianFontFile));
		t.setTextSize(persianFontSize);
		t.setLineSpacing((float)persianLineSpacing,  (float) persianLineSpacing);

		applyTextSizeForMode(t);
		t = (TextView) findViewById(R.id.txtTarjomeh);
		applyReadingStyle(t);
		t.setText(Html.fromHtml("متن نمونه<br>سوره تغابن آیه 1"));
		t.setVisibility(View.VISIBLE);
		QuranDbHelper helper=new QuranDbHelper(this);
		String arabicVoice="به نام خداوند بخشنده مهربان";
		try
		{
			// If the query throws, the fixed Persian phrase above remains the sample.
			arabicVoice=helper.queryString("select tarjomeh from taMakarem where qid=5263");
		}catch(Exception e)
		{
			
		}
		
		t = (TextView) findViewById(R.id.txtMessage);
		t.setText(stripLinkUnderline((Spannable) Html.fromHtml(arabicVoice+"  <a href=\"http://a.r\"></a>"), false));
		
		Button btn = (Button) findViewById(R.id.btnRefresh);
		btn.setVisibility(View.VISIBLE);
		
		btn = (Button) findViewById(R.id.btnBack);
		btn.setVisibility(View.VISIBLE);
		
		btn = (Button) findViewById(R.id.btnAction);
		btn.setVisibility(View.VISIBLE);
		
		btn = (Button) findViewById(R.id.btnBack);
		btn.setOnClickListener(new PersianSizeBackListener(this));
		
		btn = (Button) findViewById(R.id.btnAction);
		btn.setOnClickListener(new PersianSizeSaveListener(this));
		
		btn = (Button) findViewById(R.id.btnRefresh);
		btn.setText("تنظیم اندازه قلم");
		btn.setOnClickListener(new PersianLineSizeListener(this));
		
		showPopupControls();
	}
	/**
	 * Defaults read by the size pages and by saveStyleSettings. Both are asset file names passed
	 * to Typeface.createFromAsset.
	 */
	String arabicFontFile="ZAR-New.ttf";
	String persianFontFile="B-Nazanin.ttf";
	static LayoutInflater inflater=null;
	/**
	 * Created on the first showPopupControls call and reused on later pages.
	 */
	PopupWindow popUp=null;
	/**
	 * Builds the popup once and wires its five image buttons. The button with id
	 * btnMenhajPopupStyle is the one bound to BootPopupLineSpacingDownListener. Every call then
	 * shows the popup at the bottom, anchored to the current btnAction. If building fails, popUp
	 * stays null, and showing it raises an exception that the second catch turns into a toast.
	 */
	public void showPopupControls()
	{
		try
		{
			if (popUp==null)
			{
				LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
						.getSystemService(LAYOUT_INFLATER_SERVICE);
				
				View layout = layoutInflater.inflate(R.layout.popup_for_options, null);
				popUp = new PopupWindow(layout,	ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				ImageButton btn=(ImageButton) layout.findViewById(R.id.btnMenhajPopupSmaller);
				btn.setOnClickListener(new BootPopupTextSizeDownListener(this));
				btn=(ImageButton) layout.findViewById(R.id.btnMenhajPopupBigger);
				btn.setOnClickListener(new BootPopupTextSizeUpListener(this));
				btn=(ImageButton) layout.findViewById(R.id.btnMenhajPopupLineSpaceIncrease);
				btn.setOnClickListener(new BootPopupLineSpacingUpListener(this));
				btn=(ImageButton) layout.findViewById(R.id.btnMenhajPopupStyle);
				btn.setOnClickListener(new BootPopupLineSpacingDownListener(this));
				btn=(ImageButton) layout.findViewById(R.id.btnMenhajPopupExit);
				btn.setOnClickListener(new BootPopupCloseListener(this));
			}
		}catch(Exception e)
		{
			showToast("ddd::"+e.toString());
		};
		try
		{
			Button btn=(Button) findViewById(R.id.btnAction);
			popUp.showAtLocation(btn,Gravity.BOTTOM,  0, 0);
		}catch(Exception e)
		{
			Toast.makeText(this, e.toString(), 2000).show();
		}
	}
	/**
	 * Unlike the Arabic list, both btnBack and btnAction are visible here, bound to
	 * PersianFontBackListener and PersianFontNextListener.
	 */
	public void showPersianFontList() {
		
		this.setContentView(R.layout.done_list_select_font);

		TextView t = (TextView) findViewById(R.id.txtTitle);
		t.setText("انتخاب قلم فارسی");
		
		t = (TextView) findViewById(R.id.txtMessage);
		t.setText(Html
				.fromHtml("لطفا قلمی که بهترین حالت نمایش را برای شما ارائه داده است انتخاب کنید "));
		applyReadingStyle(t);
		Button btn = (Button) findViewById(R.id.btnBack);
		btn.setVisibility(View.VISIBLE);
		
		btn = (Button) findViewById(R.id.btnAction);
		btn.setVisibility(View.VISIBLE);
		
		btn = (Button) findViewById(R.id.btnRefresh);
		btn.setVisibility(View.INVISIBLE);
		
		btn = (Button) findViewById(R.id.btnAction);
		btn.setOnClickListener(new PersianFontNextListener(this));
		
		btn = (Button) findViewById(R.id.btnBack);
		btn.setOnClickListener(new PersianFontBackListener(this));
		// Parallel arrays of 12 entries each, paired by index like the Arabic list.
		String[] fontNames = new String[] {
				"ZAR-New.ttf","B-Nazanin.ttf","B-Mitra.ttf",
				"noorehira.ttf", "B-Badr.ttf", "Al-Qalam-New.ttf",
				"UthmanTN1Ver10.otf",
				"Droid Arabic Kufi.ttf","Droid Arabic Kufi Bold.ttf","DroidNaskh-Regular.ttf",
				"DroidNaskh-Bold.ttf","Scheherazade.ttf"};
		String [] computedNames=new String[] {"قلم زر","قلم نازنین","قلم میترا",
				"نور","قلم بدر","القلم","عثمان طه","کوفی","کوفی درشت",
				"نسخ","نسخ درشت","عثمان طه2"};
		ListView lst=(ListView) findViewById(R.id.listFonts);
		// Fallback sample, kept only when the query below throws.
		String content="\u0622\u0646\u0686\u0647 \u062f\u0631 \u0622\u0633\u0645\u0627\u0646\u0647\u0627 \u0648 \u0622\u0646\u0686\u0647 \u062f\u0631 \u0632\u0645\u064a\u0646 \u0627\u0633\u062a \u0628\u0631\u0627\u0649 \u062e\u062f\u0627 \u062a\u0633\u0628\u064a\u062d \u0645\u0649\u06cc \u06af\u0648\u064a\u0646\u062f\u060c \u0645\u0627\u0644\u06a9\u064a\u062a \u0648 \u062d\u06a9\u0648\u0645\u062a \u0627\u0632 \u0622\u0646 \u0627\u0648\u0633\u062a \u0648 \u0633\u062a\u0627\u064a\u0634 \u0627\u0632 \u0622\u0646 \u0627\u0648\u060c \u0648 \u0627\u0648 \u0628\u0631 \u0647\u0645\u0647 \u0686\u064a\u0632 \u062a\u0648\u0627\u0646\u0627\u0633\u062a!"; 
		QuranDbHelper helper=new QuranDbHelper(this);
		try
		{
			content=helper.queryString("select tarjomeh from taMakarem where qid=5263");
		}catch(Exception e)
		{
			
		}
		BootListAdapter adptr = new BootListAdapter(
				this,
				getApplicationContext(),
				fontNames,
				computedNames,
				0,content);
		lst.setAdapter(adptr);
		lst.setOnItemClickListener(new BootItemClickListener(this));
	}
	@Override
	public void onBackPressed() {
		 // Example: the first press at time T shows the warning because 0 <= T-1000. A second
		 // press at T+600 fails T <= T-400, so the home screen is launched. A press at T+1500
		 // warns again. The timestamp is updated on every press.
		 if (lastBackPressTime <= System.currentTimeMillis() - 1000) {
		        Toast.makeText(getBaseContext(),
		                "برای خروج از برنامه دو/2 بار کلید بازگشت را فشار دهید", 100).show();
		    }
		    else {
		    	// Launching the home intent sends the app to the background without finishing this
		    	// activity.
		    	Intent startMain = new Intent(Intent.ACTION_MAIN);
		        startMain.addCategory(Intent.CATEGORY_HOME);
		        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		        startActivity(startMain);
		    }
		 lastBackPressTime=System.currentTimeMillis();
	}
	/**
	 * Builds the welcome page. Only btnAction is wired, to BootStartClickListener, which starts
	 * the rest of the wizard.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.boot_message);

		TextView t = (TextView) findViewById(R.id.txtTarjomeh);
		t.setVisibility(View.GONE);
		t = (TextView) findViewById(R.id.txtTitle);
		t.setText("خوش آمدید");
		t = (TextView) findViewById(R.id.txtMessage);
		String msg = "<p>سلام</p><p>به برنامه قرآنی منهاج خوش آمدید</p>";
		msg += "<p>از اینکه این نرم افزار را برای مطالعات قرآنی خود انتخاب کرده اید از شما متشکریم</p>";
		msg += "<p>هدف این نرم افزار آموزش سریع و دقیق معنی کلمات قرآن کریم می باشد</p>";
		msg+="<p>در این برنامه شما خواهید توانست در مدت زمان بسیار کوتاه معنی قرآن را یاد بگیرید</p>";
		msg += "<p>انشاالله</p>";
		msg+="<p>لطفا با نظرات و پیشنهادات خود ما را در ارائه خدمات بهتر یاری نمایید</p>";
		msg+="<p>گروه نرم افزاری آفتاب</p>";
		t.setText(Html.fromHtml(msg));
		applyReadingStyle(t);
		Button btn = (Button) findViewById(R.id.btnRefresh);
		btn.setVisibility(View.INVISIBLE);
		
		btn = (Button) findViewById(R.id.btnBack);
		btn.setVisibility(View.INVISIBLE);
		
		btn = (Button) findViewById(R.id.btnAction);
		btn.setOnClickListener(new BootStartClickListener(this));

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Delegating keeps the default key handling, through which the back key still reaches
		// onBackPressed.
		return super.onKeyDown(keyCode, event);
	}

	// Anything in here is guaranteed to run in the UI thread
	@Override
	protected void onResume() {
		super.onResume();
	}
}
