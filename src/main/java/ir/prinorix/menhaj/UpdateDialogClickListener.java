/*
 * Handles the confirm button of the update dialog that ActivationTask builds. It opens the about
 * screen with a boolean extra set to true, then closes the dialog.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

final class UpdateDialogClickListener
    implements android.view.View.OnClickListener
{

    final ActivationHelper activation;
    private final Dialog dialog;

    UpdateDialogClickListener(ActivationHelper helper, Dialog dialog)
    {
        super();
        activation = helper;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent(activation.context, about.class);
        // The receiving screen must read this exact key spelling, "Updtae".
        intent.putExtra("Updtae", true);
        activation.context.startActivity(intent);
        dialog.dismiss();
    }
}
