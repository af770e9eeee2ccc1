/*
 * Activity shown after a download ends, driven by the command, arg and UpdateMsg extras of its
 * starting intent. For downloadNewVersion it shows an install prompt with the update message
 * rendered as HTML and connects the confirm and cancel buttons to listeners. For
 * downloadAndPlayFile it takes a file name out of the path argument and clears the title. Any
 * other command is shown as the title text. openPackageInstaller offers a chooser to open the file
 * at a path as an APK.
 */
package ir.prinorix.menhaj;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;

public class DownloadComplatePage extends Activity {
	String command;
	String argument;
    String fileName="";
	QuranDbHelper dbHelper;
	Typeface typeface;
	String fileTypeA ="3";
	String fileTypeB ="2";
	FrameLayout confirmButton;
	FrameLayout cancelButton;

	public final void openPackageInstaller( String path )
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)),
				"application/vnd.android.package-archive");
		startActivity(Intent.createChooser(intent, null));
	}
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        dbHelper = new QuranDbHelper(this);
		setContentView(R.layout.activity_download_complate_page);
		cancelButton    = (FrameLayout)findViewById(R.id.btn_cancel);
		confirmButton    = (FrameLayout)findViewById(R.id.btn_confirm);

		Bundle bundle = this.getIntent().getExtras();
		String UpdateMsg = "";
		// With extras present, all three of command, arg and UpdateMsg must be set, since each is
		// dereferenced by toString.
		if( bundle!=null )
		{
			command = bundle.getString("command");
			command = command.toString();
			argument = bundle.getString("arg");
			argument = argument.toString();
			UpdateMsg = bundle.getString("UpdateMsg");
			UpdateMsg  =UpdateMsg.toString();
		}
		typeface = Typeface.createFromAsset(getAssets(),
				"Yekan-FA.ttf");

		if( command.equals("downloadNewVersion"))
		{

			((TextView) findViewById(R.id.textTitle)).setText(Html.fromHtml("نسخه جدید برنامه دانلود شد<br/> آیا می خواهید برنامه نصب شود؟") );
			((TextView) findViewById(R.id.textMessage)).setText(Html.fromHtml( UpdateMsg ));
			TextView txtFarsiView = (TextView)findViewById(R.id.textTitle);
		   txtFarsiView.setTypeface(typeface);

			confirmButton.setOnClickListener( new NewVersionInstallClickListener(this) );
			cancelButton.setOnClickListener( new NewVersionHomeClickListener(this));
		}
		else if( command.equals("downloadAndPlayFile"))
		{
            Typeface typeface = Typeface.createFromAsset(getAssets(),
                    "Yekan-FA.ttf");
            // replace removes every occurrence of ".ns", not only a trailing one.
            String path = this.argument.replace(".ns", "");
            int len = path.length()-1;
            fileName="";
            // Scans back from the end to the last slash or backslash at index 1 or later.
            // "/sdcard/q/001.mp3.ns" yields fileName "001.mp3", and a path with no such separator
            // leaves it empty.
            for( int i=len; i>0 ; i--)
            {
                char strCh = path.charAt(i);
                if( strCh =='/' || strCh =='\\') {
                    fileName = path.substring(i+1);
                    break;
                }
            }
            TextView txtTitle = ((TextView)findViewById(R.id.textTitle));
            txtTitle.setTypeface( typeface );
			// The title is emptied for this command, with the Yekan typeface applied to it.
			txtTitle.setText( "" );

		}
        else
		{
			((TextView) findViewById(R.id.textTitle)).setText( command );
		}

	}

}
