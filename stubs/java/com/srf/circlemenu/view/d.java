// Stand-in for the circle-menu library's rotation-finished listener (named d here), package
// com.srf.circlemenu.view. Written from the app's callers (main, SampleActivity).
package com.srf.circlemenu.view;

import android.view.View;

/** Called with the child that has come to rest as the selected item. */
public interface d {
    void a(View view);
}
