/*
 * Builds the rows of the verse list: each entry of verseCodes picks the row kind, and verseTexts
 * holds its text at the same index. Code 501 gives a navigation row with the neighbouring sura
 * images wired to NextSurahListener and PreviousSurahListener. Code 500 gives a title row, and any
 * other code gives a verse row that may carry page, juz and hizb labels. Each marker string holds
 * a start number in its first character, then one character per marked verse code; the constructor
 * splits these apart. Sizes, spacing and night mode are read from Quran on each getView.
 */
package ir.prinorix.menhaj;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

final class VerseAdapter extends BaseAdapter {
    final Quran quran;
    /**
     * After construction, the character at index k is the verse code that gets page label
     * pageOffset + k; e.g. offset 20 and index 3 label page 23.
     */
    String pageMarkers = "";
    String hizbMarkers = "";
    String juzMarkers = "";
    /**
     * Stays 0 when the juz string is empty.
     */
    Integer juzOffset = 0;
    Integer hizbOffset = 0;
    Integer pageOffset = 0;
    ArrayList verseTexts;
    ArrayList verseCodes;
    Context context;
    Typeface lateefTypeface;
    Typeface titleTypeface;
    Typeface zarTypeface;
    Typeface arabicTypeface;
    Typeface spanTypeface;
    /**
     * Formatted number of the last verse row drawn; empty after a title row.
     */
    String verseNumber;
    /**
     * Row position whose background is overridden; null means no row is highlighted.
     */
    Integer highlightIndex;

    public VerseAdapter(Quran quran, Context context, ArrayList verseCodes, ArrayList verseTexts, Integer highlightIndex, String pageMarkers, String juzMarkers, String hizbMarkers) {
        this.quran = quran;
        this.context = context;
        this.verseCodes = verseCodes;
        this.verseTexts = verseTexts;
        this.pageMarkers = pageMarkers;
        this.juzMarkers = juzMarkers;
        this.hizbMarkers = hizbMarkers;
        // The first character of each marker string holds its starting number
        try {
            // Integer.valueOf(char) widens the character to its code value, which becomes the
            // offset; on an empty string charAt throws, and the catch keeps 0.
            this.pageOffset = Integer.valueOf(this.pageMarkers.charAt(0));
            this.pageMarkers = this.pageMarkers.substring(1);
        } catch (Exception e) {
        }
        try {
            this.juzOffset = Integer.valueOf(this.juzMarkers.charAt(0));
            this.juzMarkers = this.juzMarkers.substring(1);
        } catch (Exception e) {
        }
        try {
            this.hizbOffset = Integer.valueOf(this.hizbMarkers.charAt(0));
            this.hizbMarkers = this.hizbMarkers.substring(1);
        } catch (Exception e) {
        }
        try {
            // If the verse font fails, both toasts show and lateefTypeface and spanTypeface stay
            // null.
            this.arabicTypeface = Typeface.createFromAsset(quran.getAssets(), quran.verseFontName);
            // Lateef is only loaded when the verse font loaded
            try {
                this.lateefTypeface = Typeface.createFromAsset(quran.getAssets(), "Lateef.ttf");
                this.spanTypeface = this.lateefTypeface;
            } catch (Exception e) {
            }
        } catch (Exception e) {
            Toast.makeText(quran.getApplicationContext(), "fontCatch:" + e.toString(), 5000).show();
            Toast.makeText(quran.getApplicationContext(), "fontName:" + quran.verseFontName, 5000).show();
        }
        try {
            this.titleTypeface = Typeface.createFromAsset(quran.getAssets(), quran.titleFontName);
        } catch (Exception e) {
            Toast.makeText(quran.getApplicationContext(), "fontCatch:" + e.toString(), 5000).show();
        }
        // Static and shared with TranslationAdapter; getView inflates through it.
        Quran.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.highlightIndex = highlightIndex;
    }

    public final int getCount() {
        return this.verseCodes.size();
    }

    public final Object getItem(int i) {
        return (String) this.verseTexts.get(i);
    }

    public final long getItemId(int i) {
        // The row id is the verse code itself, so every title row has id 500.
        return ((Short) this.verseCodes.get(i)).shortValue();
    }

    public final View getView(int i, View convertView, ViewGroup parent) {
        View view = convertView;
        // Both branches inflate a new layout, so convertView is never reused.
        if (((Short) this.verseCodes.get(i)).shortValue() == 501) {
            String sypos;
            try {
                view = Quran.inflater.inflate(R.layout.surah_nav, null);
                ImageView surahImg = (ImageView) view.findViewById(R.id.SurahImg);
                Integer num = this.quran.suraNo + 1;
                // Sura 114 shows sname_1 as its next image, and sura 1 shows sname_114 as its
                // previous one.
                if (this.quran.suraNo == 114) {
                    sypos = "1";
                } else {
                    sypos = String.valueOf(num);
                }
                // getIdentifier returns 0 for an unknown name, after which getDrawable throws and
                // the catch reports code 185.
                int imgVal = this.quran.getResources().getIdentifier("@drawable/sname_" + sypos, null, this.quran.getPackageName());
                surahImg.setImageDrawable(this.quran.getResources().getDrawable(imgVal));
                surahImg.setOnClickListener(new NextSurahListener(this));

                ImageView previousSura = (ImageView) view.findViewById(R.id.PreviousSura);
                Integer num3 = this.quran.suraNo - 1;
                if (this.quran.suraNo == 1) {
                    sypos = "114";
                } else {
                    sypos = String.valueOf(num3);
                }
                imgVal = this.quran.getResources().getIdentifier("@drawable/sname_" + sypos, null, this.quran.getPackageName());
                previousSura.setImageDrawable(this.quran.getResources().getDrawable(imgVal));
                previousSura.setOnClickListener(new PreviousSurahListener(this));
            } catch (Exception e2) {
                Quran.reportError(this.quran, "185:" + e2.toString());
            }
        } else {
            view = Quran.inflater.inflate(R.layout.sora_tafsir, null);
            this.zarTypeface = Typeface.createFromAsset(this.quran.getAssets(), "ZAR-New.ttf");
            TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
            tv_content.setPadding(5, 5, 15, 5);
            TextView PageNo = (TextView) view.findViewById(R.id.pageNo);
            // The page label starts GONE and becomes VISIBLE only when the verse matches a
            // page marker.
            PageNo.setVisibility(View.GONE);

            String myStr_P;
            String verseNumberText;
            Spannable verseText;
            if (((Short) this.verseCodes.get(i)).shortValue() != 500) {
                // The code is cast to a char so it can be found in the marker strings; e.g. code
                // 45 becomes the character of value 45, and its index plus pageOffset is the page
                // shown.
                String codeChar = String.valueOf((char) Integer.valueOf(((Short) this.verseCodes.get(i)).shortValue()).intValue());
                if (this.pageMarkers.contains(codeChar)) {
                    PageNo.setText(" \ufd3f \u0635\u0641\u062d\u0647" + this.quran.formatNumber(Integer.valueOf(this.pageMarkers.indexOf(codeChar) + this.pageOffset.intValue())) + " \ufd3e ");
                    PageNo.setVisibility(View.VISIBLE);
                    PageNo.setTypeface(this.lateefTypeface);
                    PageNo.setTextSize((float) this.quran.arabicTextSize.intValue());
                    PageNo.setLineSpacing((float) this.quran.arabicLineSpacing, (float) this.quran.arabicLineSpacing);
                    // In night mode the page label gets a grey background and red text; otherwise
                    // it keeps the layout's colors.
                    if (this.quran.nightMode) {
                        PageNo.setBackgroundColor(Color.rgb(90, 90, 90));
                        PageNo.setTextColor(Color.rgb(255, 0, 0));
                    }
                }
                if (this.juzMarkers.contains(codeChar)) {
                    myStr_P = "\ufd3f \u062c\u0632\u0621" + this.quran.formatNumber(Integer.valueOf(this.juzMarkers.indexOf(codeChar) + this.juzOffset.intValue())) + "\ufd3e ";
                } else {
                    myStr_P = "";
                }
                // Only a hizb label adds a line break, so the verse starts on a new line after it,
                // while a juz label alone stays on the verse's line.
                if (this.hizbMarkers.contains(codeChar)) {
                    myStr_P = myStr_P + "\ufd3f \u062d\u0632\u0628" + this.quran.formatNumber(Integer.valueOf(this.hizbMarkers.indexOf(codeChar) + this.hizbOffset.intValue())) + "\ufd3e ";
                    myStr_P = myStr_P + System.getProperty("line.separator");
                }
                this.verseNumber = this.quran.formatNumber(Integer.valueOf(((Short) this.verseCodes.get(i)).shortValue()));
                tv_content.setTypeface(this.arabicTypeface);
                // Both row kinds end with an empty link, and a title row also wraps its text in
                // one, so the whole title is a link span.
                verseText = (Spannable) Html.fromHtml((String) this.verseTexts.get(i) + "  <a href=\"http://a.r\"></a>");
                tv_content.setTextSize((float) this.quran.arabicTextSize.intValue());
                tv_content.setLineSpacing((float) this.quran.arabicLineSpacing, (float) this.quran.arabicLineSpacing);
                verseNumberText = "\ufd3f" + this.verseNumber + "\ufd3e";
            } else {
                this.verseNumber = "";
                tv_content.setTypeface(this.titleTypeface);
                verseText = (Spannable) Html.fromHtml("<a href=\"http://t.b\">" + ((String) this.verseTexts.get(i)) + "</a><a href=\"http://a.r\"></a>");
                tv_content.setTextSize((float) this.quran.titleTextSize.intValue());
                tv_content.setLineSpacing((float) this.quran.titleLineSpacing, (float) this.quran.titleLineSpacing);
                myStr_P = "";
                verseNumberText = "";
            }

            // styleSpannable gets the nightMode flag and its result replaces verseText before it
            // is appended.
            verseText = Quran.styleSpannable(verseText, this.quran.nightMode);
            // The row is built by appends in a fixed order: the juz and hizb labels, then the
            // verse, then its number.
            tv_content.setText("");

            if (!myStr_P.equals("")) {
                Spannable juzSpan = new SpannableString(myStr_P);
                // Exclusive at both ends, so text appended after this span does not
                // take its font.
                juzSpan.setSpan(new CustomTypefaceSpan("Lateef", this.lateefTypeface), 0, myStr_P.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_content.append(juzSpan);
            }

            Spannable verseNum = new SpannableString("" + verseNumberText);
            // The first span covers the empty range 0 to 0, so only the second, with spanTypeface,
            // styles the number.
            verseNum.setSpan(new CustomTypefaceSpan("Lateef", this.lateefTypeface), 0, "".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            verseNum.setSpan(new CustomTypefaceSpan("Lateef", this.spanTypeface), "".length(), verseNumberText.length() + "".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tv_content.append(verseText);
            // Code 0 rows get no number, and title rows append an empty one.
            if (((Short) this.verseCodes.get(i)).shortValue() != 0) {
                tv_content.append(verseNum);
            }

            tv_content.setMovementMethod(LinkClickMovement.withContext(this.context));

            // Rows alternate background by position, with odd rows darker in night mode and tinted
            // blue otherwise.
            if (this.quran.nightMode) {
                if (i % 2 == 1) {
                    tv_content.setBackgroundColor(Color.rgb(70, 70, 70));
                } else {
                    tv_content.setBackgroundColor(Color.rgb(60, 60, 60));
                }
            } else if (i % 2 == 1) {
                tv_content.setBackgroundColor(Color.rgb(230, 246, 253));
            } else {
                tv_content.setBackgroundColor(Color.rgb(255, 255, 255));
            }
            // The row of the verse being recited.
            if (this.highlightIndex != null && this.highlightIndex.intValue() == i) {
                // Set last, so the highlight replaces the alternating color for that row.
                tv_content.setBackgroundColor(Color.rgb(255, 236, 179));
            }
        }
        return view;
    }
}
