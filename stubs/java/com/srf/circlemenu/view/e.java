// Stand-in for the circle-menu library's item-click listener (named e here), package
// com.srf.circlemenu.view. Written from the app's callers (main, SampleActivity).
package com.srf.circlemenu.view;

import android.view.View;

/** Called with the tapped child and its name. */
public interface e {
    void a(View view, String name);
}
