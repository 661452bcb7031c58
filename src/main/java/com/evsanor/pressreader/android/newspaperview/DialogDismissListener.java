package com.evsanor.pressreader.android.newspaperview;

import android.app.Activity;
import android.content.DialogInterface;

import app.core.BooleanFlag;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public final BooleanFlag dismissed;
    public final Activity activity;

    public DialogDismissListener(BooleanFlag dismissed, Activity activity) {
        this.dismissed = dismissed;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int snapThreshold = BaseRenderView.SNAP_THRESHOLD;
        BooleanFlag booleanFlag = this.dismissed;
        if (!(Boolean) booleanFlag.value) {
            booleanFlag.value = Boolean.TRUE;
            // While the activity is finishing, the dismiss is skipped but the flag stays set, so
            // no later click tries again.
            if (!activity.isFinishing()) {
                dialogInterface.dismiss();
            }
        }
    }
}
