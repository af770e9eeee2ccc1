/*
 * Shows a full-screen combined chart of twelve monthly points, made of a cubic line set and a bar
 * set that are both filled with random values and tied to the left axis. onCreate builds the line
 * data inline and gets the bar data from createBarData. It puts both into one CombinedData
 * labelled with the months array and hands that to the chart. The options menu then switches the
 * value labels of either the line sets or the bar sets on or off and redraws.
 */
package ir.prinorix.menhaj;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.WindowManager;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.CombinedChart.DrawOrder;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;

public class repchart extends Activity {
	/**
	 * Set in onCreate. The menu handler reads its data later, so the menu items depend on onCreate
	 * having run first.
	 */
	private CombinedChart chart;
	private final int monthCount = 12;

	/**
	 * X-axis labels for the combined data, one for each entry index 0 to 11 used by both sets.
	 */
	protected String[] months = new String[] { //
	"Jan", "Feb", "Mar", //
	"Apr", "May", "Jun", //
	"Jul", "Aug", "Sep", //
	"Okt", "Nov", "Dec" };

	/**
	 * Returns a uniform value in [start, start + range). Math.random gives [0, 1), which is scaled
	 * by range and then shifted, so randomValue(15f, 30f) falls between 30 and 45.
	 */
	private static float randomValue(float range, float start) {
		return (float) (Math.random() * range) + start;
		
	}

	/**
	 * creates a set of bar entries and returns them
	 */
	private BarData createBarData() {

		BarData bars = new BarData();

		ArrayList<BarEntry> entries1 = new ArrayList<BarEntry>();

		for (int i = 0; i < monthCount; i++) {
			// Bar heights fall in 30 to 45, above the line values of 10 to 25. The bar at index i
			// lines up with month label i.
			entries1.add(new BarEntry(randomValue(15f, 30f), i));
		}

		BarDataSet ds1 = new BarDataSet(entries1, "Bar DataSet");
		ds1.setColor(Color.rgb(60, 220, 78));
		ds1.setValueTextColor(Color.rgb(60, 220, 78));
		ds1.setValueTextSize(10f);

		bars.addDataSet(ds1);
		ds1.setAxisDependency(AxisDependency.LEFT);

		return bars;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	             WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.chart);

		
		chart = (CombinedChart) findViewById(R.id.chart1);
		chart.setDescription("");
		chart.setBackgroundColor(Color.WHITE);
		chart.setDrawGridBackground(false);

		chart.setDrawBarShadow(false);

		// draw bars behind lines
		chart.setDrawOrder(new DrawOrder[] { DrawOrder.BAR, DrawOrder.BUBBLE,
				DrawOrder.CANDLE, DrawOrder.LINE, DrawOrder.SCATTER });

		chart.getAxisRight().setDrawGridLines(false);

		chart.getAxisLeft().setDrawGridLines(false);

		// BOTH_SIDED puts the month labels on both the top and bottom edges of the chart.
		chart.getXAxis().setPosition(XAxisPosition.BOTH_SIDED);

        CombinedData data = new CombinedData(months);
        

		// Line
		LineData d = new LineData();
		{
			ArrayList<Entry> entries = new ArrayList<Entry>();

			for (int i = 0; i < monthCount; i++) {
				// Line values fall in 10 to 25, with one point per month index.
				entries.add(new Entry(randomValue(15f, 10f), i));
			}
			LineDataSet set = new LineDataSet(entries, "Line DataSet");
			set.setColor(Color.rgb(240, 238, 70));
			set.setLineWidth(2.5f);
			set.setCircleColor(Color.rgb(240, 238, 70));
			set.setCircleSize(5f);
			set.setFillColor(Color.rgb(240, 238, 70));
			set.setDrawCubic(true);
			set.setDrawValues(true);
			set.setValueTextSize(10f);
			set.setValueTextColor(Color.rgb(240, 238, 70));
			set.setAxisDependency(AxisDependency.LEFT);

			d.addDataSet(set);
			data.setData(d);
		}

		// Bar
		BarData bd = createBarData();
		data.setData(bd);
		
		chart.setData(data);
		
		// Forces a redraw so the data set just above is drawn.
		chart.invalidate();


	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // Inflate the menu; this adds items to the action bar if it is present.
		 MenuInflater inflater = getMenuInflater();
	        inflater.inflate(R.menu.repchartmenu, menu);
	    return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.toggleLineValues: {            
			// Only the sets that are line sets get their label state flipped. Bars keep whatever
			// state they had.
			for (DataSet set : chart.getData().getDataSets()) {
				if (set instanceof LineDataSet)
					set.setDrawValues(!set.isDrawValuesEnabled());
			}
			chart.invalidate();
			break;
		}
		case R.id.toggleBarValues: {
			// The mirror of the line toggle: only the sets that are bar sets get their label state
			// flipped.
			for (DataSet set : chart.getData().getDataSets()) {
				if (set instanceof BarDataSet)
					set.setDrawValues(!set.isDrawValuesEnabled());
			}
			chart.invalidate();
			break;
		}

		}
		// Returns true for any item, including ones matched by neither case.
		return true;
	}

}
