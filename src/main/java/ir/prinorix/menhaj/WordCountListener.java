/*
 * Runs nine count queries on tbloghat through the activity's database, one for all rows and one
 * for each step value from -1 to 6. It builds an HTML list of labelled counts, converting each
 * count with toPersianString, and shows the list in resultView. Any failure while querying or
 * rendering is shown as a toast with the exception text. The dialog is dismissed either way.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

/**
 * Menu-item handler that shows in resultView how many tbloghat rows hold each step value.
 */
final class WordCountListener
implements View.OnClickListener {
    /**
     * The report activity that supplies the database, the views and toPersianString.
     */
    final report1 activity;
    private final Dialog dialog;

    WordCountListener(report1 report, Dialog dialog) {
        this.activity = report;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        try {
            // The date view is hidden and cleared because none of the queries filters by date.
            this.activity.dateView.setVisibility(View.GONE);
            this.activity.dateView.setText("");
            // The total has no where clause, so it counts every row. Each result is turned to text
            // with toString, so a null result would throw and end up in the toast.
            String total = this.activity.database.queryString(new StringBuilder("select count(*) from ").append("tbloghat").toString()).toString();
            // Each later query adds a where clause on a single step value, for example step=-1
            // here. A row whose step lies outside -1 to 6 is counted only in the total.
            String untrained = this.activity.database.queryString(new StringBuilder("select count(*) from ").append("tbloghat").append(" where ").append("step").append("=-1").toString()).toString();
            String training = this.activity.database.queryString(new StringBuilder("select count(*) from ").append("tbloghat").append(" where ").append("step").append("=0").toString()).toString();
            String step1 = this.activity.database.queryString(new StringBuilder("select count(*) from ").append("tbloghat").append(" where ").append("step").append("=1").toString()).toString();
            String step2 = this.activity.database.queryString(new StringBuilder("select count(*) from ").append("tbloghat").append(" where ").append("step").append("=2").toString()).toString();
            String step3 = this.activity.database.queryString(new StringBuilder("select count(*) from ").append("tbloghat").append(" where ").append("step").append("=3").toString()).toString();
            String step4 = this.activity.database.queryString(new StringBuilder("select count(*) from ").append("tbloghat").append(" where ").append("step").append("=4").toString()).toString();
            String step5 = this.activity.database.queryString(new StringBuilder("select count(*) from ").append("tbloghat").append(" where ").append("step").append("=5").toString()).toString();
            String memorized = this.activity.database.queryString(new StringBuilder("select count(*) from ").append("tbloghat").append(" where ").append("step").append("=6").toString()).toString();
            this.activity.titleView.setText("\u062a\u0639\u062f\u0627\u062f \u06a9\u0644\u0645\u0627\u062a \u0645\u0631\u0627\u062d\u0644 \u0645\u062e\u062a\u0644\u0641");
            // The markup opens with an empty, red, centred paragraph before any count.
            String html = "<p style=\"color:red;text-align:center;\"></p>";
            report1 report = this.activity;
            // The display order differs from the query order: steps 1 to 5, then step 6, step 0,
            // step -1, and the total last. Every count passes through toPersianString.
            html = new StringBuilder(String.valueOf(html)).append("<p>\u06a9\u0644\u0645\u0627\u062a \u0645\u0631\u062d\u0644\u0647 \u0627\u0648\u0644 :").append(report.toPersianString(step1)).append("</p>").toString();
            html = new StringBuilder(String.valueOf(html)).append("<p>\u06a9\u0644\u0645\u0627\u062a \u0645\u0631\u062d\u0644\u0647 \u062f\u0648\u0645 :").append(report.toPersianString(step2)).append("</p>").toString();
            html = new StringBuilder(String.valueOf(html)).append("<p>\u06a9\u0644\u0645\u0627\u062a \u0645\u0631\u062d\u0644\u0647 \u0633\u0648\u0645 :").append(report.toPersianString(step3)).append("</p>").toString();
            html = new StringBuilder(String.valueOf(html)).append("<p>\u06a9\u0644\u0645\u0627\u062a \u0645\u0631\u062d\u0644\u0647 \u0686\u0647\u0627\u0631\u0645 :").append(report.toPersianString(step4)).append("</p>").toString();
            html = new StringBuilder(String.valueOf(html)).append("<p>\u06a9\u0644\u0645\u0627\u062a \u0645\u0631\u062d\u0644\u0647 \u067e\u0646\u062c\u0645 :").append(report.toPersianString(step5)).append("</p>").toString();
            html = new StringBuilder(String.valueOf(html)).append("<p>\u062d\u0641\u0638 \u06a9\u0627\u0645\u0644 :").append(report.toPersianString(memorized)).append("</p>").toString();
            html = new StringBuilder(String.valueOf(html)).append("<p>\u06a9\u0644\u0645\u0627\u062a \u0645\u0631\u062d\u0644\u0647 \u0622\u0645\u0648\u0632\u0634: ").append(report.toPersianString(training)).append(" </p>").toString();
            html = new StringBuilder(String.valueOf(html)).append("<p>\u06a9\u0644\u0645\u0627\u062a \u0622\u0645\u0648\u0632\u0634 \u062f\u06cc\u062f\u0647 \u0646\u0634\u062f\u0647: ").append(report.toPersianString(untrained)).append(" </p>").toString();
            html = new StringBuilder(String.valueOf(html)).append("<p>\u0645\u062c\u0645\u0648\u0639 \u06a9\u0644\u0645\u0627\u062a :").append(report.toPersianString(total)).append("</p>").toString();
            // Html.fromHtml turns the assembled markup into styled text for the view.
            this.activity.resultView.setText(Html.fromHtml(html));
        }
        catch (Exception exception) {
            // Only the exception text is shown, and resultView keeps whatever it held before.
            Toast.makeText(this.activity, exception.toString(), 2500).show();
        }

        // This runs outside the try block, so the dialog closes whether or not the counts loaded.
        this.dialog.dismiss();
    }
}
