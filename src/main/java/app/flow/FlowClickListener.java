package app.flow;

import android.view.View;

import com.evsanor.pressreader.android.flow.base.FlowFragment;

/**
 * This listener only reads FlowFragment.NONE_VALUE; the clicked view is ignored.
 */
public final class FlowClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int value = FlowFragment.NONE_VALUE;
    }
}
