/*
 * Shows Quran commentary one passage at a time. loadAyeh finds the index entry covering a sura and
 * verse in the tafsir's .info file, reads that passage's bytes from the matching .tf file, may put
 * the verse text from the SQLite database above it, and hands the lines to a list adapter. The
 * index text is cached in content, and the range on screen is kept in curSid, curAyeh and
 * curEndAyeh, which next/previous navigation, the sura dialog and onPause all read. onCreate
 * restores settings and position from SharedPreferences, lets intent extras override the position,
 * and picks a tafsir whose two files both exist; it then either loads the passage or opens
 * DownloadTafsir. Font, tafsir and sura choices go through dialogs and a popup whose listeners
 * receive this activity, and settings are written back in saveSettings and onPause.
 */
package ir.prinorix.menhaj;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.animation.AnimatedListView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class tafsir extends Activity {

    static LayoutInflater inflater = null;
    PopupWindow popupWindow;
    /**
     * The shown passage split at newlines; the list adapter shows one row per element.
     */
    String[] lines;
    ListView listView;
    ArrayList suraNames ;
    AnimatedListView animatedListView;

    QuranDbHelper dbHelper ;
    RandomAccessFile randomAccessFile;
    ImageButton prevButton ;
    ImageButton nextButton ;
    final Context context = this;

    /**
     * Base name of the chosen tafsir: basePath + tafsirTable + ".info" and + ".tf" are its two
     * files.
     */
    String tafsirTable = "";
    String tafsirTitle = "";
    String basePath = "";
    TextView headerView = null;
    /**
     * Cached text of the .info index. "" means not loaded, which loadAyeh and onResume test before
     * reading it again.
     */
    String content = "";

    /**
     * Sura and first/last verse of the index entry on screen, -1 until a load succeeds; they
     * change only when loadAyeh finds an entry.
     */
    int curSid = -1;
    int curAyeh = -1;
    int curEndAyeh = -1;
    double lineHeight = 0.9;
    double spacing=1;
    String fontName = "B-Nazanin.ttf";
    int fontSize = 23;
    int secondaryTextSize = 23;
    double secondaryLineSpacing = 0.9;
    int maxFontSize=25;
    String bgColor = "white";
    String silverColor = "silver";
    String blackColor = "black";
    boolean displayInNight = false;
    boolean keepScreenOn = false;
    boolean arabic = false;
    Typeface typeface=null;
    /**
     * Index i holds the Extended Arabic-Indic digit for value i, used by toPersianDigits.
     */
    Character[] persianDigits = {'\u06f0', '\u06f1', '\u06f2', '\u06f3', '\u06f4', '\u06f5', '\u06f6', '\u06f7', '\u06f8', '\u06f9'};
    /**
     * Reserved char values in the .info index: startMarker opens an entry, endMarker sits before
     * its last verse, and separator splits the byte offset from the length. Sura and verse numbers
     * are stored between them as raw char values.
     */
    Character baseMarker=(char)45000;
    Character separator=(char)45001;
    Character startMarker=(char)45002;
    Character endMarker=(char)45003;
    /**
     * Whether the database verse text goes above the passage; decided in loadAyeh when the index
     * is read.
     */
    Boolean showHeader=true;

    /**
     * Returns "notfound" and changes nothing when no entry covers the verse. Otherwise it returns
     * "", updates the current range and the header, and refreshes the list.
     */
    final String loadAyeh(int sid,int ayeh)
    {
        // The .info index is read only once per activity and reused by every later call.
        if(content.equals(""))
        {
            content=readFileText(basePath+tafsirTable+".info");
            // Only tafsirAlmizan and tafsirMajmaolBayan are shown without verse text. This runs
            // only when the index is first read, so switching tafsirTable takes effect only after
            // content is cleared.
            showHeader=(tafsirTable.equals("tafsirAlmizan"))?false:(tafsirTable.equals("tafsirMajmaolBayan"))?false:true;
        }
        String str="";String res="";

        // The numbers become chars so they compare directly with index chars; sid 2 becomes char
        // value 2.
        Character cSid=(char)sid;

        Character cAyeh=(char)ayeh;
        // each index entry: startMarker, sid, first ayeh, endMarker, last ayeh, then "offset<separator>length" in the .tf file
        for (int i=0;i<content.length() - 1;i++)
        {
            if(content.charAt(i)==startMarker)
            {
                // Entry for another sura: jump to its last-verse char, and scanning resumes after
                // it.
                if(content.charAt(i+1) != cSid)
                    i+=4;
                else if(content.charAt(i+3) != endMarker)
                    i++;
                else if((content.charAt(i + 2) <= cAyeh) & (content.charAt(i + 4) >= cAyeh))
                {
                    try
                    {
                        int start = content.indexOf(startMarker, i + 1);
                        // The last entry runs to the end of the index.
                        if (start < 0)
                            start = content.length();
                        // str keeps the four header chars after the marker: sid, first verse,
                        // endMarker, last verse.
                        str = content.substring(i + 1, i + 5);
                        // The payload runs up to the next entry's startMarker (or the end) and holds
                        // "offset<separator>length".
                        res = content.substring(i + 5, start);
                    }catch (Exception ex){}
                }else
                    i+=4;
            }
        }

        String retVal="";
        // str stays "" only when no entry matched.
        if(str.equals(""))
            retVal="notfound";
        else{
            // Example: header chars (2, 5, endMarker, 7) for a request of (2,6) give curSid 2,
            // curAyeh 5 and curEndAyeh 7, so the header shows the range 5-7. A single-verse entry
            // shows one number.
            curSid = str.charAt(0);
            curAyeh = str.charAt(1);
            curEndAyeh = str.charAt(3);
            String soreName=querySoreName(curSid);
            if(headerView==null)
                headerView= (TextView)findViewById(R.id.textViewHeader);
            if(curAyeh==curEndAyeh)
                headerView.setText(tafsirTitle+"-"+soreName+" \u0622\u06cc\u0647 "+toPersianDigits(curAyeh));
            else
                headerView.setText(tafsirTitle + "-" + soreName + " \u0622\u06cc\u0647 " + toPersianDigits(curAyeh) + "-" + toPersianDigits(curEndAyeh));

            // params[0] is the byte offset and params[1] the byte length in the .tf file. A
            // payload without both numbers makes valueOf throw out of this method.
            String[] params=res.split(separator+"");
            String tafsirContent = readTafsirFile(basePath+tafsirTable+".tf", Long.valueOf(params[0]), Integer.valueOf(params[1]));
            // The lines added here end with their verse number in parentheses, above the
            // commentary.
            if(showHeader)
                tafsirContent=queryTafsirText(curSid, curAyeh, curEndAyeh)+"\n"+tafsirContent;
            lines=tafsirContent.split("\n");
            updateAdapter();
        }
        return retVal;
    }

    /**
     * Maps both verses to Quran.id, then takes each htmlstr row whose qid lies in that span, in
     * qid order, as a "text(ayeh)" line, and removes HTML tags. Rows for verses 5 to 7 give three
     * lines ending "(5)", "(6)" and "(7)". Errors show a toast and yield "".
     */
    private  String queryTafsirText(int sid,int startAyeh,int endAyeh) {

        String retVal ="";
        String startId = dbHelper.queryString("select id from Quran where sid=" + sid + " and ayeh=" + startAyeh);
        String endId = dbHelper.queryString("select id from Quran where sid=" + sid + " and ayeh=" + endAyeh);

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor res=null;
        try
        {
            res = db.rawQuery("select ayeh,htmlstr,qid from htmlstr where qid between "+startId +" and "+endId+" order by qid", null);

            if(res != null && res.moveToFirst() == true){

                do {
                    retVal+=res.getString(1) + "("+res.getString(0)+")\n";
                }while (res.moveToNext() == true);
            }
            return stripHtml(retVal);
        }catch (Exception ex){
            Toast.makeText(context,ex.toString(),5000).show();
        }
        finally {
            // The finally block closes the cursor on both the normal return and the error path.
            if(res!=null && res.isClosed()==false)
                res.close();
        }
        return "";
    }

    /**
     * Reads length bytes starting two bytes past offset and decodes them as UTF-8. For example,
     * offset 100 and length 40 read bytes 102 to 141. If the file cannot be opened or read, the
     * result is "".
     */
    private String readTafsirFile(String path, Long offset, int length) {

        String readed="";
        File file=new File(path);
        try {
            try
            {
                randomAccessFile = new RandomAccessFile(file, "rw");
                randomAccessFile.seek(offset + 2);
                byte[] buffer = new byte[length];
                randomAccessFile.read(buffer);
                readed = new String(buffer, "UTF-8");
            } catch (FileNotFoundException e) {
                Log.d("","dddddddd=str=ex"+e.getMessage());
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }finally {
            try {
                // randomAccessFile is a field, so this closes whatever instance the last open left
                // in it.
                if (randomAccessFile!=null)
                    randomAccessFile.close();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return readed;
    }

    /**
     * Centers the dialog's content by giving the decor view's first child CENTER gravity. It must
     * run after setContentView, and the cast needs that child's layout params to be
     * FrameLayout.LayoutParams.
     */
    private static void centerDialog(Dialog dialog)
    {
        ViewGroup wrapLayout = (ViewGroup)dialog.getWindow().getDecorView();
        View childView = wrapLayout.getChildAt(0);
        FrameLayout.LayoutParams wrapLayoutParams = (FrameLayout.LayoutParams) childView.getLayoutParams();
        wrapLayoutParams.gravity = Gravity.CENTER;
        childView.setLayoutParams(wrapLayoutParams);
    }

    /**
     * Returns the name column of soreh for sid, or "" when no row matches or the query fails.
     */
    private String querySoreName(int sid) {

        String retVal="";

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor res = null;
        try{

            res = db.rawQuery("select name from soreh where sid=" + sid, null);
            if(res.moveToFirst() == true)
                retVal = res.getString(0);

        }catch (Exception ex){}
        finally {
            if(res!=null && !res.isClosed())
                res.close();
        }

        return retVal;
    }

    // stores the display settings and redraws the list
    void saveSettings()
    {
        // Uses the keys onCreate reads and onPause writes; the position keys are written only in
        // onPause. Each value is committed in its own edit.
        SharedPreferences svpref =getSharedPreferences(main.prefsName, Activity.MODE_PRIVATE);
        svpref.edit().putString("tafsir_fontName_farsi", fontName).commit();
        svpref.edit().putInt("tafsir_fontSize_farsi", fontSize).commit();
        svpref.edit().putString("tafsir_lineHeight_farsi", String.valueOf(lineHeight)).commit();
        svpref.edit().putBoolean("tafsir_swDisplayInNight", displayInNight).commit();
        svpref.edit().putBoolean("tafsir_swScreenTimeOut", keepScreenOn).commit();
        svpref.edit().putString("tafsir_bgColor", bgColor).commit();
        svpref.edit().putString("tafsir_tblTafsir", tafsirTable).commit();
        svpref.edit().putString("tafsir_Name", tafsirTitle).commit();
        // A failure while redrawing is swallowed, so the settings stay saved.
        try {
            updateAdapter();
        }catch (Exception ex){}
    }

    /**
     * Returns defaultT if both its .info and .tf files exist, leaving tafsirTitle unchanged.
     * Otherwise it walks the server list, or defaultTafsirList, whose '@'-joined entries read
     * "number%table%title". It returns the first table with both files and sets tafsirTitle to
     * that entry's title; if none has both, it returns "".
     */
    private String findAvailableTafsir(String defaultT)
    {
        String retVal="";
        File pathFile = new File(basePath+defaultT+".info");
        File pathFile2 = new File(basePath+defaultT+".tf");

        if(pathFile.exists()==false || pathFile2.exists()==false){

            Log.d("","ddddddddd=w8");
            try
            {
                String list = getSharedPreferences(main.prefsName, Context.MODE_PRIVATE).getString("serverTafsirList", defaultTafsirList);
                String[] t = list.split("@");
                if (t != null) {
                    for (int i = 0; i < t.length; i++) {
                        // An entry with fewer than two '%' fields throws here and ends the whole
                        // search through the catch below. Example: with defaultT "" and only
                        // tafsirNoor installed, the default list yields tafsirNoor and its title.
                        String[] l = t[i].split("%");

                        defaultT = l[1];
                        File path1 = new File(basePath + defaultT + ".info");
                        File path2 = new File(basePath + defaultT + ".tf");
                        if (path1.exists() && path2.exists()) {
                            tafsirTitle=l[2];
                            retVal=defaultT;
                            break;
                        }
                    }
                }
            }catch (Exception ex){}
        }else
            retVal=defaultT;

        return retVal;
    }

    /**
     * Reads the whole file as one string, every char kept (chars 10 and 13 are index values). On
     * any read error it returns whatever was read before the error, possibly "".
     */
    private static String readFileText(String fileName)
    {
        File file = new File(fileName);
        String retVal="";

        try {
            // With UTF-8 decoding, each marker, sura or verse value becomes one char, which the
            // fixed offsets i+1 to i+4 in loadAyeh rely on.
            BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF8"));

            StringBuilder text = new StringBuilder();
            char[] buffer = new char[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                text.append(buffer, 0, count);
                retVal = text.toString();
            }

            in.close();
        }
        catch(UnsupportedEncodingException e)
        {
            System.out.println(e.getMessage());
        }
        catch (IOException e)
        {
            System.out.println(e.getMessage());
        }catch(Exception e)
        {
            System.out.println(e.getMessage());
        }

        return retVal;
    }
    /**
     * Drops each character from a '<' through the next '>' and keeps the rest, so "a<b>c</b>"
     * gives "ac". Text after an unclosed '<' is dropped, and a '>' outside a tag is kept.
     */
    private static String stripHtml(String srcText)
    {
        String retVal="";
        Boolean startTag = false;

        for(int i=0;i<srcText.length();i++)
        {
            if(startTag)
            {
                if(srcText.charAt(i) == '>')
                    startTag = false;
            }
            else
            {
                if(srcText.charAt(i) == '<')
                    startTag = true;
                else
                    retVal+=srcText.charAt(i);
            }
        }

        return retVal;
    }
    /**
     * Sets a new adapter over the current lines on every call; lines must already have been filled
     * by loadAyeh. It is called after each load and from saveSettings.
     */
    final void updateAdapter() {

        listView = (ListView) findViewById(R.id.listViewMain);
        TextLinesAdapter quranadapter = new TextLinesAdapter(this,this,lines);

        listView.setAdapter(quranadapter);

    }

    /**
     * Peels decimal digits off the right and prepends their digit chars. For example, 105 yields
     * persianDigits[1], [0] and [5] in that order, and 0 yields a single zero. Num must be
     * non-negative, because a negative value indexes the array out of range.
     */
    public final String toPersianDigits(int Num)
    {
        String str = "";
        int temp;

        while (Num / 10 > 0) {
            temp = Num % 10;
            Num /= 10;
            str = persianDigits[temp] + str;
        }

        str = persianDigits[Num] + str;
        return str;
    }

    /**
     * Tries the verse after curEndAyeh in the same sura. If the index has none, it loads verse 1
     * of the next sura, or at sid 114 and above it shows a toast instead. Example: range 5..7 of
     * sura 2 tries (2,8), then (3,1). Exceptions are swallowed.
     */
    public final void loadNextSure()
    {
        try
        {
            int enday = curEndAyeh;

            if (loadAyeh(curSid, enday + 1).equals("notfound"))
            {
                if (curSid < 114)
                    loadAyeh((curSid + 1), 1);
                else
                    showToast("\u067e\u0627\u06cc\u0627\u0646 \u062a\u0641\u0633\u06cc\u0631");
            }
        }catch (Exception ex) { }
    }

    /**
     * true sets displayInNight and darkens the content layout with translucent black. false only
     * clears the background and leaves displayInNight unchanged.
     */
    public final void setNightMode(Boolean isForced)
    {
        if (isForced == true)
        {
            displayInNight = true;
            LinearLayout contentLayout= (LinearLayout)findViewById(R.id.contentLayout);
            contentLayout.setBackgroundColor(Color.parseColor("#CC000000"));
        }
        else
        {
            LinearLayout contentLayout= (LinearLayout)findViewById(R.id.contentLayout);
            contentLayout.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Sets arabic from baseLang, builds the popup on the first call and reuses it afterwards, then
     * shows it at the bottom of the content layout, 50 px up. Failures in either step appear as
     * toasts.
     */
    public final void showFontPopup(String baseLang)
    {
        // This typeface is reloaded on every call, but the popup's two text views get it only
        // while the popup is first built.
        typeface =  Typeface.createFromAsset(getAssets(),fontName);

        try
        {
            if (baseLang.equals("ar"))
                arabic = true;
            else
                arabic = false;

            if (popupWindow == null)
            {
                LayoutInflater layoutInflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
                View popupView = layoutInflater.inflate(R.layout.fontpopup, null);
                popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView fontname = (TextView)popupView.findViewById(R.id.textViewFontName);
                TextView fontsize = (TextView)popupView.findViewById(R.id.textViewFontSize);
                ImageButton incBut = (ImageButton)popupView.findViewById(R.id.imageButtonIncrement);
                ImageButton decBut = (ImageButton)popupView.findViewById(R.id.imageButtonDecrement);
                fontname.setTypeface(typeface);
                fontsize.setTypeface(typeface);
                incBut.setOnClickListener(new IncrementListener(this));

                decBut.setOnClickListener(new DecrementListener(this));

                ImageButton closeBut = ((ImageButton)popupView.findViewById(R.id.imageButtonClose));
                closeBut.setOnClickListener(new TafsirFontPopupCloseListener(this));

                ImageButton lhIncBut = (ImageButton)popupView.findViewById(R.id.imageButtonSpIncrement);
                lhIncBut.setOnClickListener(new TafsirLineSpacingUpListener(this));
                ImageButton lhDecBut = (ImageButton)popupView.findViewById(R.id.imageButtonSpDecrement);
                lhDecBut.setOnClickListener(new TafsirLineSpacingDownListener(this));
            }
        }catch (Exception ex){
            showToast("ddd::"+ex.toString());
        }

        try
        {

            LinearLayout contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
            popupWindow.showAtLocation(contentLayout, Gravity.BOTTOM, 0, 50);
        } catch (Exception ex) { Toast.makeText(this, ex.toString()  , 2000).show(); }
    }

    /**
     * First tries the verse before curAyeh in the same sura. If that fails and sid > 1, it finds
     * the largest last verse among the previous sura's index entries and loads that entry.
     * Example: at sura 3 verse 1, (3,0) is not found, so if sura 2 has entries ending at 7 and 12,
     * it loads (2,12).
     */
    public final void loadPreviousSure()
    {
        try
        {
            // Stop once the earlier verse has loaded, or when there is no earlier sura.
            if((!loadAyeh(curSid, curAyeh - 1).equals("notfound")) || (curSid <= 1))
                return;

            Character maxAyeh=0;
            Character cSid=(char)(curSid-1);

            for (int i=0;i<content.length()-1;i++)
            {
                if((content.charAt(i)==startMarker) && (content.charAt(i+3)==endMarker))
                {
                    if(content.charAt(i+1) == cSid)
                    {
                        if(content.charAt(i+4)>maxAyeh)
                        {
                            maxAyeh=content.charAt(i+4);
                            Log.d("","ggggggggggggAyeh="+(int)content.charAt(i+2)+"MAX="+(int)maxAyeh);
                        }
                    }else{
                        // Headers of other suras are stepped past.
                        i+=4;
                    }
                }
            }

            // If the previous sura has no entries, maxAyeh stays 0 and this asks for verse 0.
            loadAyeh((curSid - 1), (char)maxAyeh);
            Log.d("","gggggggggg=curSid-1="+(curSid-1)+"   enday="+(int)maxAyeh);
        }catch (Exception ex){}
    }

    public final void showToast(String msg)
    {
        Toast.makeText(this, msg, 3000).show();
    }

    /**
     * Clears the list's animation and its caching and installs an EmptyAnimationListener; the
     * result is the constant true.
     */
    public final boolean resetListAnimation() {
        animatedListView.clearAnimation();
        animatedListView.setAnimationCacheEnabled(false);
        animatedListView.setLayoutAnimationListener(new EmptyAnimationListener(this));
        return true;
    }
    /**
     * fontFiles holds asset font file names and fontLabels the labels at the same positions. If
     * the current font is not listed, the first item is preselected.
     */
    public final void showFontDialog() {
        ArrayList fontFiles = new ArrayList();
        ArrayList fontLabels = new ArrayList();
        int selectedPos = 0;

        fontFiles.add("ZAR-New.ttf");
        fontLabels.add("\u0642\u0644\u0645 \u0632\u0631");
        fontFiles.add("B-Nazanin.ttf");
        fontLabels.add("\u0642\u0644\u0645 \u0646\u0627\u0632\u0646\u06cc\u0646");
        fontFiles.add("B-Mitra.ttf");
        fontLabels.add("\u0642\u0644\u0645 \u0645\u06cc\u062a\u0631\u0627");
        fontFiles.add("noorehira.ttf");
        fontLabels.add("\u0646\u0648\u0631");
        fontFiles.add("B-Badr.ttf");
        fontLabels.add("\u0642\u0644\u0645 \u0628\u062f\u0631");
        fontFiles.add("Al-Qalam-New.ttf");
        fontLabels.add("\u0627\u0644\u0642\u0644\u0645");
        fontFiles.add("UthmanTN1Ver10.otf");
        fontLabels.add("\u0639\u062b\u0645\u0627\u0646 \u0637\u0647");

        fontFiles.add("Droid Arabic Kufi.ttf");
        fontLabels.add("\u06a9\u0648\u0641\u06cc");
        fontFiles.add("Droid Arabic Kufi Bold.ttf");
        fontLabels.add("\u06a9\u0648\u0641\u06cc \u062f\u0631\u0634\u062a");
        fontFiles.add("DroidNaskh-Regular.ttf");
        fontLabels.add("\u0646\u0633\u062e");
        fontFiles.add("DroidNaskh-Bold.ttf");
        fontLabels.add("\u0646\u0633\u062e \u062f\u0631\u0634\u062a");

        Rect displayRectangle = new Rect();
        Window window = getWindow();

        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.listboxlayout, null);
        // setMinimumWidth takes pixels, so the dialog is at least 400 px wide.
        layout.setMinimumWidth(400);
        Dialog dlg = new Dialog(context);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(layout);

        dlg.setCancelable(true);
        dlg.setCanceledOnTouchOutside(true);
        TextView titleText = (TextView)dlg.findViewById(R.id.textView_Title);
        titleText.setText("\u062a\u0639\u06cc\u06cc\u0646 \u0642\u0644\u0645 \u0641\u0627\u0631\u0633\u06cc");

        // Preselects the row whose file equals the current fontName.
        for (int i = 0; i < fontFiles.size(); i++)
        {
            if (fontFiles.get(i).equals(this.fontName))
            {
                selectedPos = i;
                break;
            }
        }

        ListView lv = (ListView)dlg.findViewById(R.id.listViewBox);

        SelectableListAdapter adapter = new SelectableListAdapter(this,dlg.getContext(), fontLabels, fontFiles, selectedPos);
        lv.setAdapter(adapter);

        // The item listener receives this activity and the dialog.
        lv.setOnItemClickListener(new FontItemListener(this,dlg));

        centerDialog(dlg);
        // The transparent window background leaves only the inflated layout visible.
        dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dlg.show();
    }
    /**
     * The adapter shows tafsirTitles and keeps tafsirTables, the table names, as the row values.
     * Only tafsirs with both files present are listed. A final
     * entry keyed "new" is always appended.
     */
    public final void showTafsirDialog() {
        ArrayList tafsirTitles = new ArrayList();
        ArrayList tafsirTables = new ArrayList();
        try
        {
            String list = getSharedPreferences(main.prefsName, Context.MODE_PRIVATE).getString("serverTafsirList", defaultTafsirList);
            String[] t = list.split("@");
            if (t != null) {
                for (int i = 0; i < t.length; i++) {
                    // l[1] is the table name and l[2] the title. A malformed entry ends the loop
                    // through the catch, dropping the entries after it.
                    String[] l = t[i].split("%");
                    File path1 = new File(basePath + l[1] + ".info");
                    File path2 = new File(basePath + l[1] + ".tf");
                    if (path1.exists() && path2.exists()) {
                        tafsirTables.add(l[1]);
                        tafsirTitles.add(l[2]);
                    }
                }
            }
        }catch (Exception ex){}

        // tafsirTitles and tafsirTables must grow together, or the positions shift.
        tafsirTitles.add("\u062f\u0631\u064a\u0627\u0641\u062a \u0645\u0648\u0627\u0631\u062f \u0628\u064a\u0634\u062a\u0631");
        tafsirTables.add("new");

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.listboxlayout, null);

        Dialog dlg = new Dialog(context);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(layout);

        dlg.setCancelable(true);
        dlg.setCanceledOnTouchOutside(true);
        TextView titleText = (TextView)dlg.findViewById(R.id.textView_Title);
        titleText.setText("\u0627\u0646\u062a\u062e\u0627\u0628 \u062a\u0641\u0633\u064a\u0631");

        int selectedPos = 0;

        // Preselects the current table, or the first row when it is not listed.
        for (int i = 0; i < tafsirTables.size(); i++)
        {
            if (tafsirTables.get(i).equals(this.tafsirTable))
            {
                selectedPos = i;
                break;
            }
        }

        ListView lv = (ListView)dlg.findViewById(R.id.listViewBox);
        SelectableListAdapter adapter = new SelectableListAdapter(this,dlg.getContext(), tafsirTitles, tafsirTables, selectedPos);
        lv.setAdapter(adapter);

        lv.setOnItemClickListener(new TafsirItemListener(this,dlg));

        centerDialog(dlg);
        dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dlg.show();
    }
    /**
     * Opens the sura/verse picker at the current position. savedSid and savedAyeh copy curSid and
     * curAyeh, with sid -1 (nothing loaded yet) replaced by 1, and suraNames is refilled from
     * soreh. The verse field shows curAyeh as it is. The sura and browse buttons get listeners
     * that hold this activity and the dialog.
     */
    public final void showSoreDialog()
    {
        // A new helper replaces the one created in onCreate.
        dbHelper = new QuranDbHelper(this);
        savedSid=curSid;
        savedAyeh=curAyeh;
        typeface =  Typeface.createFromAsset(getAssets(),fontName);
        if(savedSid==-1)
            savedSid=1;
        String soreName=querySoreName(savedSid);
        suraNames=dbHelper.queryStrings("select name,sid as dd from soreh");

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.sorepopup, null);
        Dialog dlg = new Dialog(context);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(layout);
        dlg.setCancelable(true);
        dlg.setCanceledOnTouchOutside(true);
        ((TextView) dlg.findViewById(R.id.textViewA)).setTypeface(typeface);
        ((TextView) dlg.findViewById(R.id.textViewS)).setTypeface(typeface);
        ((TextView) dlg.findViewById(R.id.textViewTitle)).setTypeface(typeface);
        ((TextView) dlg.findViewById(R.id.editText)).setTypeface(typeface);

        ((TextView) dlg.findViewById(R.id.editText)).setText(curAyeh+"");

        Button sore = (Button) dlg.findViewById(R.id.buttonS);
        sore.setText(soreName);

        sore.setOnClickListener(new ShowListDialogListener(this,dlg));
        ((Button)dlg.findViewById(R.id.buttonBrowse)).setOnClickListener(new ApplyVerseListener(this, dlg));

        centerDialog(dlg);
        dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dlg.show();
    }
    /**
     * Tafsir catalog used when preferences hold no serverTafsirList: '@'-separated
     * "number%table%title" entries, read by findAvailableTafsir and showTafsirDialog.
     */
    public static String defaultTafsirList="1%tafsirAlmizan%\u0627\u0644\u0645\u064a\u0632\u0627\u0646@2%tafsirMajmaolBayan%\u0645\u062c\u0645\u0639 \u0627\u0644\u0628\u064a\u0627\u0646@3%tafsirNoor%\u0646\u0648\u0631@4%tafsirRahnama%\u0631\u0627\u0647\u0646\u0645\u0627";

    /**
     * Position the sura dialog starts from; set in showSoreDialog.
     */
    int savedSid = 1;
    int savedAyeh = 1;

    /**
     * Restores display settings and the last position (keys curSid and curStartAyeh, default 1),
     * wires the menu and navigation buttons, applies intent extras and picks a tafsir. If no
     * tafsir has both files, it starts DownloadTafsir instead of loading, and onResume retries
     * while content is still empty.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tafsirlayout);

        StoragePathManager spm=new StoragePathManager();
        // Every tafsir file path is built from this folder.
        basePath=spm.getMainPath(this,false)+"tafsir/";

        SharedPreferences svpref =getSharedPreferences(main.prefsName, Activity.MODE_PRIVATE);
        fontName = svpref.getString("tafsir_fontName_farsi", fontName);
        fontSize = svpref.getInt("tafsir_fontSize_farsi", fontSize);
        lineHeight =Double.valueOf( svpref.getString("tafsir_lineHeight_farsi", String.valueOf(lineHeight)));
        displayInNight = svpref.getBoolean("tafsir_swDisplayInNight", displayInNight);
        keepScreenOn = svpref.getBoolean("tafsir_swScreenTimeOut", keepScreenOn);
        bgColor = svpref.getString("tafsir_bgColor", bgColor);

        tafsirTable = svpref.getString("tafsir_tblTafsir", "");
        tafsirTitle = svpref.getString("tafsir_Name", "");
        curSid = svpref.getInt("curSid", 1);
        curAyeh = svpref.getInt("curStartAyeh", 1);

        dbHelper = new QuranDbHelper(this);
        animatedListView = new AnimatedListView(this);
        animatedListView.setFirstLayout(R.layout.tafsir_menu_first);
        animatedListView.setSecondLayout(R.layout.tafsir_menu_second);

        Typeface titleTypeface =  Typeface.createFromAsset(getAssets(),"Yekan-FA.ttf");

        ((TextView)findViewById(R.id.textViewMnuFont)).setTypeface(titleTypeface);
        ((TextView)findViewById(R.id.textViewMnuTafsir)).setTypeface(titleTypeface);
        ((TextView)findViewById(R.id.textViewMnuTitle)).setTypeface(titleTypeface);
        ((CheckBox)findViewById(R.id.checkBoxMnuKeepScreenOn)).setTypeface(titleTypeface);
        ((CheckBox)findViewById(R.id.checkBoxMnuKeepScreenONNightTime)).setTypeface(titleTypeface);

        ((CheckBox)findViewById(R.id.checkBoxMnuKeepScreenONNightTime)).setVisibility(View.GONE);
        ((ImageView)findViewById(R.id.imageViewChechkBoxInaccurate)).setVisibility(View.GONE);
        CheckBox screenkeeponBox=(CheckBox)findViewById(R.id.checkBoxMnuKeepScreenOn);

        CheckBox nightModeBox=(CheckBox)findViewById(R.id.checkBoxMnuKeepScreenONNightTime);

        ((TextView)findViewById(R.id.textViewMnuFont)).setOnClickListener(new TafsirFontDialogListener(this));
        ((TextView)findViewById(R.id.textViewMnuTafsir)).setOnClickListener(new TafsirFontPopupListener(this));
        // main.checked hides the update entry, though it still gets a listener below.
        if (main.checked)
            ((TextView)findViewById(R.id.textViewMnuUpdate)).setVisibility(View.GONE);

        ((TextView)findViewById(R.id.textViewMnuUpdate)).setOnClickListener(new TafsirChooseTafsirListener(this));
        ((TextView)findViewById(R.id.textViewMnuKhatme)).setOnClickListener(new TafsirSuraDialogListener(this));

        screenkeeponBox.setOnClickListener(new TafsirKeepScreenOnListener(this));
        nightModeBox.setOnClickListener(new TafsirNightModeListener(this));

        ((TextView)findViewById(R.id.textViewMnuTitle)).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.textViewMnuHandler)).setVisibility(View.GONE);
        // Touch and click on popupLayout go to separate listeners.
        findViewById(R.id.popupLayout).setOnTouchListener(new TafsirMenuTouchListener(this));
        findViewById(R.id.popupLayout).setOnClickListener(new TafsirMenuClickListener(this));

        headerView= (TextView)findViewById(R.id.textViewHeader);
        Typeface myTypeface =  Typeface.createFromAsset(getAssets(),"B-Nazanin.ttf");

        headerView.setTypeface(myTypeface);
        try {
            Intent intent = getIntent();
            int tempSid = intent.getIntExtra("sid", -1);
            int tempAyeh = intent.getIntExtra("ayeh", -1);
            // Extras override the stored position only when both are present and non-negative, and
            // verse 0 becomes 1. For example, sid 2 with ayeh 0 opens (2,1), while a sid without
            // an ayeh is ignored.
            if (tempAyeh >= 0 & tempSid >= 0) {
                if (tempAyeh == 0)
                    tempAyeh = 1;
                curSid = tempSid;
                curAyeh = tempAyeh;
            }
        }catch (Exception ex){}

        prevButton=(ImageButton)findViewById(R.id.imageButtonRight);
        nextButton=(ImageButton)findViewById(R.id.imageButtonLeft);

        prevButton.setOnClickListener(new TafsirPreviousListener(this));
        nextButton.setOnClickListener(new TafsirNextListener(this));

        ((ImageButton)findViewById(R.id.imageButtonSorese)).setVisibility(View.GONE);
        ((ImageButton)findViewById(R.id.imageButtonSorese)).setOnClickListener(new ShowInfoListener(this));
        // This may switch to another installed tafsir, or give "" when none is installed.
        tafsirTable = findAvailableTafsir(tafsirTable);

        if (tafsirTable.equals("")){
            Intent intent = new Intent(this, DownloadTafsir.class);
            startActivity(intent);
        }
        else
            loadAyeh(curSid,curAyeh);

    }

    /**
     * Writes the same settings as saveSettings plus the position. curStartAyeh takes curAyeh, the
     * first verse of the shown entry, which onCreate reads back.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        SharedPreferences svpref =getSharedPreferences(main.prefsName, Activity.MODE_PRIVATE);
        svpref.edit().putString("tafsir_fontName_farsi", fontName).commit();
        svpref.edit().putInt("tafsir_fontSize_farsi", fontSize).commit();
        svpref.edit().putString("tafsir_lineHeight_farsi", String.valueOf(lineHeight)).commit();
        svpref.edit().putBoolean("tafsir_swDisplayInNight", displayInNight).commit();
        svpref.edit().putBoolean("tafsir_swScreenTimeOut", keepScreenOn).commit();
        svpref.edit().putString("tafsir_bgColor", bgColor).commit();
        svpref.edit().putString("tafsir_tblTafsir", tafsirTable).commit();
        svpref.edit().putString("tafsir_Name", tafsirTitle).commit();
        svpref.edit().putInt("curSid", curSid).commit();
        svpref.edit().putInt("curStartAyeh", curAyeh).commit();
    }

    /**
     * Empty content means no index is loaded, for example after onCreate started DownloadTafsir.
     * In that case it rechecks which tafsirs are installed and loads the current position; after a
     * successful load, resuming does nothing here.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        if(content.equals(""))
        {
            dbHelper = new QuranDbHelper(this);
            tafsirTable = findAvailableTafsir(tafsirTable);
            loadAyeh(curSid, curAyeh);
        }
    }

    /**
     * Reports the activity start to Google Analytics EasyTracker, ignoring any failure.
     */
    @Override
    protected void onStart() {
        super.onStart();
        try {
            com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);
        }catch (Exception e){}
    }

    /**
     * Reports the activity stop to EasyTracker, ignoring any failure.
     */
    @Override
    protected void onStop() {
        super.onStop();
        try {
            com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop(this);
        }catch (Exception e){}
    }
}
