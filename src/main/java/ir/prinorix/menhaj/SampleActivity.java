/*
 * Hosts a circle menu whose layout resource id comes from the launching intent's "layout" extra.
 * That layout must contain main_circle_layout and title_view. The activity registers itself for
 * all four CircleLayout callbacks. A center click toasts value_0, an item click toasts value_1
 * followed by the item name, a selection writes the name into the title, and a finished rotation
 * spins the stopped view once in 250 ms.
 */
package ir.prinorix.menhaj;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.TextView;
import android.widget.Toast;

import com.srf.circlemenu.view.CircleImageView;
import com.srf.circlemenu.view.CircleLayout;

public class SampleActivity extends Activity implements CircleLayout.OnCenterClickListener, CircleLayout.OnRotationFinishedListener,
        CircleLayout.OnItemClickListener, CircleLayout.OnItemSelectedListener
{

    @Override
    public final void onCenterClick()
    {
        Toast.makeText(getApplicationContext(), R.string.value_0, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onRotationFinished(View view)
    {
        // This constructor takes absolute pivot coordinates, so the view spins about its own
        // center. Integer division rounds down: a view 101 pixels wide pivots at x 50.
        Animation animation = new RotateAnimation(0.0F, 360.0F, view.getWidth() / 2, view.getHeight() / 2);
        animation.setDuration(250L);
        view.startAnimation(animation);
    }

    @Override
    public final void onItemClick(View view, String name)
    {
        // Shows value_1, a space, then the name.
        Toast.makeText(getApplicationContext(), (new StringBuilder(String.valueOf(getResources().getString(R.string.value_1)))).append(" ").append(name).toString(), Toast.LENGTH_SHORT).show();
        view.getId();
    }

    @Override
    public final void onItemSelected(View view, String name)
    {
        titleView.setText(name);
        view.getId();
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // The intent must carry extras that include "layout". With no extras at all, getExtras()
        // returns null and this line throws.
        setContentView(getIntent().getExtras().getInt("layout"));
        CircleLayout circlelayout = (CircleLayout)findViewById(R.id.main_circle_layout);
        // Registers this once for each listener type.
        circlelayout.setOnItemClickListener(this);
        circlelayout.setOnRotationFinishedListener(this);
        circlelayout.setOnItemSelectedListener(this);
        circlelayout.setOnCenterClickListener(this);
        titleView = (TextView)findViewById(R.id.title_view);
        // The initial title comes from the view returned by circlelayout.getSelectedItem(), which
        // must be a CircleImageView.
        titleView.setText(((CircleImageView)circlelayout.getSelectedItem()).getName());
    }

    /**
     * Assigned in onCreate. onItemSelected depends on it, so it must be set before any selection
     * callback fires.
     */
    private TextView titleView;
}
