// Stands for the project's tips overlay holder: shows the pending tips of a screen in a full-screen dialog over the activity.
package gq;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public abstract class DialogHolder {
    public final Activity activity;
    /** The tips overlay view; subclasses look their tip views up in it. */
    public final View container;
    public Dialog dialog;

    public DialogHolder(Activity activity, View container) {
        this.activity = activity;
        this.container = container;
    }

    /** Base rule: the activity is still alive and the tips are not already showing. */
    public boolean shouldShow() {
        return !activity.isFinishing() && (dialog == null || !dialog.isShowing());
    }

    /** Fills tips with the keys of the tips to show now. */
    public abstract void prepareTips(ArrayList<String> tips);

    /** Binds the tip views of anchor for the given keys. */
    public abstract void bindTips(View anchor, ArrayList<String> tips);

    /** Shows the pending tips; a tap anywhere closes them. Returns whether anything was shown. */
    public boolean show() {
        if (!shouldShow()) {
            return false;
        }
        ArrayList<String> tips = new ArrayList<>();
        prepareTips(tips);
        if (tips.isEmpty()) {
            return false;
        }
        bindTips(container, tips);
        if (container.getParent() instanceof ViewGroup) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
        Dialog shown = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        shown.setContentView(container);
        container.setOnClickListener(v -> shown.dismiss());
        dialog = shown;
        shown.show();
        return true;
    }
}
