/*
 * Fills the report screen with an HTML summary of how many tbloghat rows sit at each step, then
 * closes the dialog. Each count comes from its own count(*) query through the activity's dbHelper,
 * and the markup is rendered into reportView with Html.fromHtml.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

final class WordCountReportClickListener implements View.OnClickListener { final report activity; private final Dialog dialog;
WordCountReportClickListener( report activity, Dialog dialog) { this.activity = activity; this.dialog = dialog; }
/**
 * The total is its own unfiltered count rather than a sum, so a row with step 7 would appear only
 * in the total. Any failure, including a null query result, shows the exception text in a toast,
 * and the dialog is closed either way.
 */
@Override public final void onClick(View view) { try { String report = "<p style=\"color:red;text-align:center;\">گزارش کلمات</p>" + "<p>کلمات مرحله اول :" + activity.dbHelper.queryString("select count(*) from tbloghat where step=1").toString() + "</p>" + "<p>کلمات مرحله دوم :" + activity.dbHelper.queryString("select count(*) from tbloghat where step=2").toString() + "</p>" + "<p>کلمات مرحله سوم :" + activity.dbHelper.queryString("select count(*) from tbloghat where step=3").toString() + "</p>" + "<p>کلمات مرحله چهارم :" + activity.dbHelper.queryString("select count(*) from tbloghat where step=4").toString() + "</p>" + "<p>کلمات مرحله پنجم :" + activity.dbHelper.queryString("select count(*) from tbloghat where step=5").toString() + "</p>" + "<p>حفظ کامل :" + activity.dbHelper.queryString("select count(*) from tbloghat where step=6").toString() + "</p>" + "<p>کلمات مرحله آموزش: " + activity.dbHelper.queryString("select count(*) from tbloghat where step=0").toString() + " </p>" + "<p>کلمات آموزش دیده نشده: " + activity.dbHelper.queryString("select count(*) from tbloghat where step=-1").toString() + " </p>" + "<p>مجموع کلمات :" + activity.dbHelper.queryString("select count(*) from tbloghat").toString() + "</p>"; activity.reportView.setText(Html.fromHtml(report)); } catch (Exception e) { Toast.makeText(activity,e.toString(),2500).show(); } dialog.dismiss();
} }
