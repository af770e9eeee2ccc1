// Stand-in for the circle-menu library's centre-click listener (named c here), package
// com.srf.circlemenu.view. Written from the app's callers (main, SampleActivity).
package com.srf.circlemenu.view;

/** Called when the centre of the circle (no child) is tapped. */
public interface c {
    void a();
}
