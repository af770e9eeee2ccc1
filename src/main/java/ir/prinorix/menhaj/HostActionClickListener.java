package ir.prinorix.menhaj;

import android.view.View;

final class HostActionClickListener implements View.OnClickListener {
    final Dodghary host;

    HostActionClickListener(Dodghary dodghary) {
        this.host = dodghary;
    }

    /**
     * The back button closes the screen; the reciter name and current-reciter buttons open the
     * reciter picker.
     */
    public final void onClick(View buttonView) {
        if (buttonView.getId() == R.id.btn_back_page) this.host.finish();
        else if (buttonView.getId() == R.id.btn_ghary || buttonView.getId() == R.id.btn_current_ghary) this.host.showGharySelector();
    }
}
