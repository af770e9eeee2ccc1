// Stand-in for the circle-menu library's item-selected listener (named f here), package
// com.srf.circlemenu.view. Written from the app's callers (main, SampleActivity).
package com.srf.circlemenu.view;

import android.view.View;

/** Called with the child that became the selected item and its name. */
public interface f {
    void b(View view, String name);
}
