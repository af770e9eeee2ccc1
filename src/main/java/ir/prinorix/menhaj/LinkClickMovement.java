/*
 * Movement method for text views with links that handles link taps itself. On release it maps the
 * touch to a text offset, finds the URLSpan there and acts on its URL. For http links it reads two
 * numbers from the URL and offers them to whichever of Quran, learning or search the stored
 * context is. Tel and mailto links only log and toast.
 */
package ir.prinorix.menhaj;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.TextView;
import android.widget.Toast;

public final class LinkClickMovement
        extends LinkMovementMethod {
    /**
     * One static context is shared by every view using this method, so the most recent withContext
     * call decides which activity receives link taps.
     */
    private static Context context;
    private static LinkClickMovement instance = new LinkClickMovement();

    /**
     * Must be called with the current activity before the returned instance is set on a view; the
     * shared instance is returned each time.
     */
    public static MovementMethod withContext(Context ctext) {
        context = ctext;
        return instance;
    }

    public final boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // Links fire on release (ACTION_UP), and every other event goes to the default
        // handling.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Converts the touch into layout coordinates by removing padding and adding scroll.
            // Example: x 120, left padding 20 and scrollX 0 give 100.
            int x = (int) event.getX();
            int y = (int) event.getY();
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
            x += widget.getScrollX();
            y += widget.getScrollY();
            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            // Only spans covering the exact touched offset are found, and only the first of them
            // is used.
            URLSpan[] link = (URLSpan[]) buffer.getSpans(off, off, URLSpan.class);
            if (link.length != 0) {
                String linkURL = link[0].getURL();
                if (linkURL.startsWith("http")) {
                    // Example: if the 4th character from the end has code 203 and the 3rd has code
                    // 215, each handler receives "3" and "15".
                    String url = link[0].getURL();
                    // The 4th and 3rd characters from the end carry two numbers, each offset by 200;
                    // only the cast that matches the current activity succeeds.
                    try {
                        ((Quran) context).onVerseLinkClicked(String.valueOf(Integer.valueOf(url.charAt(url.length() - 4)) - 200), String.valueOf(Integer.valueOf(url.charAt(url.length() - 3)) - 200));
                    } catch (Exception ee) {
                    }
                    // Each attempt has its own try, so a failed cast, or any exception from the
                    // called method, is swallowed and the next attempt still runs.
                    try {
                        ((learning) context).showStyledMessage(String.valueOf(Integer.valueOf(url.charAt(url.length() - 4)) - 200), String.valueOf(Integer.valueOf(url.charAt(url.length() - 3)) - 200));
                    } catch (Exception ee) {
                    }
                    try {
                        ((search) context).showLoghat(String.valueOf(Integer.valueOf(url.charAt(url.length() - 4)) - 200), String.valueOf(Integer.valueOf(url.charAt(url.length() - 3)) - 200));
                    } catch (Exception ee) {
                    }
                } else if (linkURL.startsWith("https")) {
                } else if (linkURL.startsWith("tel")) {
                    Log.d("Link", linkURL);
                    Toast.makeText(context, "Tel was clicked", Toast.LENGTH_LONG).show();
                } else if (linkURL.startsWith("mailto")) {
                    Log.d("Link", linkURL);
                    Toast.makeText(context, "Mail link was clicked", Toast.LENGTH_LONG).show();
                }

                // The release is consumed whenever a span was found, even if no branch acted, so
                // the default link handling never runs for it.
                return true;
            }
        }
        // Also reached by a release that lands on no link.
        return super.onTouchEvent(widget, buffer, event);
    }
}
