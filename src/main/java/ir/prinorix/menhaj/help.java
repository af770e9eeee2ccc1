/*
 * Builds a help screen at run time from database rows. onCreate maps the static mode to an info id
 * (1→11, 2→13, 3→12), sets the heading text and calls loadInfo. loadInfo reads every infoDetails
 * result string for that id in Priority order and splits each one on a fixed separator character.
 * Column 0 picks the kind of view added to linearLayout1: "0" adds a styled text view, and "1"
 * goes to addRow for an image alone or an image beside text. A malformed row throws out of the
 * loop into onCreate's catch, which skips all the rows after it.
 */
package ir.prinorix.menhaj;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class help extends Activity {
    /**
     * Static, so it must be set before the activity starts; it is read only in onCreate.
     */
    static int mode = 0;
    QuranDbHelper dbHelper;
    Typeface regularTypeface = null;
    Typeface headingTypeface = null;

    /**
     * Uses columns 1 (image name suffix), 2 (HTML text), 4 (layout mode) and 5 (image alignment).
     * The image is looked up by name, so a value "7" in column 1 looks for drawable "a7". Parsing
     * column 4 happens outside the try, so a missing or non-numeric value propagates to the
     * caller.
     */
    private LinearLayout addRow(String[] infoRow, LinearLayout mainLayout) {
        LayoutParams param = null;
        ImageView img = null;
        LinearLayout rowLayout = null;
        TextView txt = null;

        int viewMode = Integer.valueOf(infoRow[4]).intValue();


        try {
            int imgid = getResources().getIdentifier("a" + infoRow[1], "drawable", getPackageName());
            img = new ImageView(this);
            img.setImageResource(imgid);
            img.setAdjustViewBounds(true);

            if (viewMode == 0) {
                // Defaults to centred when column 5 is missing or not a number, because the parse
                // error is swallowed.
                int imageAlignment = 1;
                try {
                    imageAlignment = Integer.valueOf(infoRow[5]).intValue();

                } catch (Exception localException) {
                }

                param = new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // 0 is right, 1 is centre, and any other value is left.
                if (imageAlignment == 0) {
                    param.gravity = Gravity.RIGHT;
                } else if (imageAlignment == 1) {
                    param.gravity = Gravity.CENTER_HORIZONTAL;
                } else {
                    param.gravity = Gravity.LEFT;
                }
                param.weight = 1.0F;
                img.setLayoutParams(param);
                img.setPadding(5, 0, 5, 0);
                mainLayout.addView(img);
            } else if ((viewMode == 1) || (viewMode == 2)) {
                param = new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                param.gravity = Gravity.RIGHT;
                rowLayout = new LinearLayout(this);
                rowLayout.setLayoutParams(param);
                rowLayout.setOrientation(LinearLayout.HORIZONTAL);


                LayoutParams param2 = new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                param2.gravity = Gravity.RIGHT;
                param2.weight = 10F;

                txt = new TextView(this);
                txt.setTextColor(Color.BLACK);
                txt.setText(Html.fromHtml(infoRow[2]));
                txt.setTypeface(regularTypeface);
                txt.setTextSize(20F);
                txt.setLayoutParams(param2);
                txt.setGravity(Gravity.RIGHT);

                param2 = new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                param2.gravity = Gravity.RIGHT;
                param2.weight = 1.0F;

                img.setLayoutParams(param2);
                img.setPadding(5, 0, 5, 0);

                // Mode 1 puts the text first, then the image; mode 2 reverses that order.
                if (viewMode == 1) {
                    rowLayout.addView(txt);
                    rowLayout.addView(img);
                } else if (viewMode == 2) {
                    rowLayout.addView(img);
                    rowLayout.addView(txt);
                }

                rowLayout.setGravity(Gravity.RIGHT);
                mainLayout.addView(rowLayout);
            }
        } catch (Exception e) {
            // Any error while building the row is logged, and that row is left out.
            log("122:" + e.toString());
        }
        return null;
    }

    private void loadInfo(long infoID) {
        try {
            // Both faces come from the same asset. If loading fails, the log call records it and
            // the fields stay null.
            regularTypeface = Typeface.createFromAsset(getAssets(), "B-Badr.ttf");
            headingTypeface = Typeface.createFromAsset(getAssets(), "B-Badr.ttf");

        } catch (Exception e) {
            log("121:" + e.toString());
        }

        SQLiteDatabase db = this.dbHelper.getReadableDatabase();

        ArrayList rows = new ArrayList();
        Cursor cursor = null;
        try {
            // infoID is a long, so only digits are concatenated into the SQL.
            cursor = db.rawQuery("select result from infoDetails where infoid=" + infoID + " order by Priority", null);
            if ((cursor != null) && (cursor.moveToFirst())) {
                // Collects column 0 of every row, keeping the Priority order.
                do rows.add(cursor.getString(0));
                while (cursor.moveToNext());
            }

        } catch (Exception localException) {
        } finally {
            // The cursor is closed whether the query succeeded or threw.
            if ((cursor != null) && (!cursor.isClosed())) cursor.close();


        }

        // A query error is swallowed above, so it also ends here with nothing added.
        if (rows.size() == 0) return;

        LinearLayout mainLayout = (LinearLayout) findViewById(R.id.linearLayout1);

        for (int ii = 0; ii < rows.size(); ii++) {
            String row = (String) rows.get(ii);
            // A text row needs at least 8 columns. For example, "0", "", "Hi", "", "1", "", "0",
            // "1" gives "Hi" in the heading face at 30sp, with no background, centred. Fewer
            // columns throw out of the loop.
            String[] cols = row.split("\uafc8");

            if (cols[0].equals("0")) {
                TextView txt = new TextView(this);
                txt.setTextColor(Color.BLACK);
                txt.setText(Html.fromHtml(cols[2]));
                int txtViewMode = Integer.valueOf(cols[4]).intValue();
                // 0 uses the regular face at 20sp. Values 1 to 4 use the heading face at 30, 27,
                // 24 and 21sp. Any other value keeps the TextView defaults.
                if (txtViewMode == 0) {
                    txt.setTypeface(regularTypeface);
                    txt.setTextSize(20F);
                } else if (txtViewMode == 1) {
                    txt.setTypeface(headingTypeface);
                    txt.setTextSize(30F);
                } else if (txtViewMode == 2) {
                    txt.setTypeface(headingTypeface);
                    txt.setTextSize(27F);
                } else if (txtViewMode == 3) {
                    txt.setTypeface(headingTypeface);
                    txt.setTextSize(24F);
                } else if (txtViewMode == 4) {
                    txt.setTypeface(headingTypeface);
                    txt.setTextSize(21F);
                }

                // 0 is right, 1 is centre and 2 is left; other values leave the default gravity.
                int gravityMode = Integer.valueOf(cols[7]).intValue();
                if (gravityMode == 0)
                    txt.setGravity(Gravity.RIGHT);
                else if (gravityMode == 1)
                    txt.setGravity(Gravity.CENTER_HORIZONTAL);
                else if (gravityMode == 2)
                    txt.setGravity(Gravity.LEFT);

                // Column 6 is parsed as a signed ARGB int; 0 means no background is set.
                int backColor = Integer.valueOf(cols[6]).intValue();
                if (backColor != 0) {
                    txt.setBackgroundColor(backColor);
                }
                int foreColor = Integer.valueOf(cols[6]).intValue();

                mainLayout.addView(txt);


            } else if (cols[0].equals("1")) {
                addRow(cols, mainLayout);


            }
        }


    }

    /**
     * Uses an empty tag, so entries are found only by the "log=" prefix.
     */
    private static void log(String s) {
        Log.d("", "log=" + s);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help);

        dbHelper = new QuranDbHelper(this);
        long infoId = 11;

        // Mode 0 shows the bare layout, with no heading text and no rows.
        if (mode == 0) return;

        try {
            if (mode == 1) {
                ((TextView) findViewById(R.id.yaDissabled)).setText("راهنمای بخش قرآن");
                infoId = 11;
                loadInfo(infoId);
            } else if (mode == 2) {
                ((TextView) findViewById(R.id.yaDissabled)).setText("راهنمای بخش آموزش");
                infoId = 13;
                loadInfo(infoId);
            } else if (mode == 3) {
                ((TextView) findViewById(R.id.yaDissabled)).setText("راهنمای بخش تمرینات");
                infoId = 12;
                loadInfo(infoId);
            }
        } catch (Exception e) {
            // Shows any exception from setup or loadInfo, such as a short row or a non-numeric
            // column, as a toast lasting 3000.
            Toast.makeText(getApplicationContext(), "ee=" + e.toString(), 3000).show();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // Analytics start here pairs with the stop in onStop; any failure is ignored so the
            // screen still opens.
            com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop(this);
        } catch (Exception e) {
        }
    }
}
