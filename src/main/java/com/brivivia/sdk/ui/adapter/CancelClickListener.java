/*
 * Closes the delete-confirmation dialog without deleting anything; DeletePlanClickListener
 * installs it as that dialog's left button.
 */
package com.brivivia.sdk.ui.adapter;

import android.view.View;

import com.brivivia.sdk.ui.dialog.HtmlMessageDialog;

public class CancelClickListener implements View.OnClickListener{

    public final DeletePlanClickListener outer;

    public final HtmlMessageDialog dialog;

    public CancelClickListener(DeletePlanClickListener deletePlanClickListener, HtmlMessageDialog dialog) {
        outer = deletePlanClickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A null dialog makes the click a no-op.
        if (dialog == null) {
            return;
        }
        dialog.dismiss();

    }
}
