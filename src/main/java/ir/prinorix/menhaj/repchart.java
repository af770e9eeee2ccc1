package ir.prinorix.menhaj;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.WindowManager;

import com.github.mikephil.charting.charts.CombinedChart;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen that draws a demo chart of randomly generated values for each month.
 */
public class repchart extends Activity {
	private CombinedChart chart;
	/**
	 * Number of points per series. It matches the twelve labels in months, since each point's
	 * index picks its month.
	 */
	private final int monthCount = 12;

	protected String[] months = new String[] { //
	"Jan", "Feb", "Mar", //
	"Apr", "May", "Jun", //
	"Jul", "Aug", "Sep", //
	"Okt", "Nov", "Dec" };

	/**
	 * Uniform value in [start, start + range). For example, range 15 and start 30 give 30 up to
	 * just under 45. Nothing is seeded, so each launch draws new numbers.
	 */
	private static float randomValue(float range, float start) {
		return (float) (Math.random() * range) + start;
		
	}

	/**
	 * creates a set of bar entries and returns them
	 */
	private com.github.mikephil.charting.d.a_2 createBarData() {

		com.github.mikephil.charting.d.a_2 bars = new com.github.mikephil.charting.d.a_2();

		ArrayList<com.github.mikephil.charting.d.c> entries1 = new ArrayList<com.github.mikephil.charting.d.c>();

		// One point per month index 0..11, each in [30, 45).
		for (int i = 0; i < monthCount; i++) {
			entries1.add(new com.github.mikephil.charting.d.c(randomValue(15f, 30f), i));
		}

		com.github.mikephil.charting.d.b ds1 = new com.github.mikephil.charting.d.b(entries1, "Bar DataSet");
		ds1.c(Color.rgb(60, 220, 78));
		ds1.e(Color.rgb(60, 220, 78));
		ds1.a(10f);

		bars.a(ds1);
		ds1.a(com.github.mikephil.charting.c.m.LEFT);

		return bars;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	             WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.chart);

		
		// The layout must hold chart1 as this chart type, or the cast throws.
		chart = (CombinedChart) findViewById(R.id.chart1);
		chart.a("");
		chart.setBackgroundColor(Color.WHITE);
		chart.a(false);

		chart.b(false);

		// draw bars behind lines
		chart.a(new com.github.mikephil.charting.charts.f[] { com.github.mikephil.charting.charts.f.BAR, com.github.mikephil.charting.charts.f.BUBBLE,
				com.github.mikephil.charting.charts.f.CANDLE, com.github.mikephil.charting.charts.f.LINE, com.github.mikephil.charting.charts.f.SCATTER });

		chart.v().a(false);

		chart.u().a(false);

		chart.w().a(com.github.mikephil.charting.c.k.BOTH_SIDED);

        com.github.mikephil.charting.d.m data = new com.github.mikephil.charting.d.m(months);
        

		// Line
		com.github.mikephil.charting.d.p d = new com.github.mikephil.charting.d.p();
		{
			ArrayList<com.github.mikephil.charting.d.o> entries = new ArrayList<com.github.mikephil.charting.d.o>();

			for (int i = 0; i < monthCount; i++) {
				// Line values fall in [10, 25), so they always stay under the bar values of [30,
				// 45).
				entries.add(new com.github.mikephil.charting.d.o(randomValue(15f, 10f), i));
			}
			com.github.mikephil.charting.d.q set = new com.github.mikephil.charting.d.q(entries, "Line DataSet");
			set.c(Color.rgb(240, 238, 70));
			set.c(2.5f);
			set.g(Color.rgb(240, 238, 70));
			set.b(5f);
			set.h(Color.rgb(240, 238, 70));
			set.b(true);
			set.a(true);
			set.a(10f);
			set.e(Color.rgb(240, 238, 70));
			set.a(com.github.mikephil.charting.c.m.LEFT);

			d.a(set);
			data.a(d);
		}

		// Bar
		com.github.mikephil.charting.d.a_2 bd = createBarData();
		data.a(bd);
		
		chart.a(data);
		
		// Schedules a redraw so the data set above is shown.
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
			for (com.github.mikephil.charting.d.n set : (List<com.github.mikephil.charting.d.n>) ((com.github.mikephil.charting.d.m) chart.Q()).j()) {
				if (set instanceof com.github.mikephil.charting.d.q)
					set.a(!set.s());
			}
			// Redraw once after the loop so every changed set shows together.
			chart.invalidate();
			break;
		}
		case R.id.toggleBarValues: {
			for (com.github.mikephil.charting.d.n set : (List<com.github.mikephil.charting.d.n>) ((com.github.mikephil.charting.d.m) chart.Q()).j()) {
				if (set instanceof com.github.mikephil.charting.d.b)
					set.a(!set.s());
			}
			chart.invalidate();
			break;
		}

		}
		// Every item is reported as consumed, handled or not.
		return true;
	}

}
