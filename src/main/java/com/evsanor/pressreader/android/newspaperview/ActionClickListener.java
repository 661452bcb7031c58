/*
 * Runs one of two click actions picked by the action code: 0 closes the screen through the host
 * activity's back handling, and any other code resets text scaling and moves a seek bar back to
 * its default position.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.view.View;
import android.widget.SeekBar;

import app.di4.PressReaderApp;
import navigation.NavigationController;
import textsize.TextScale;

public final class ActionClickListener implements View.OnClickListener {

    public final int action;
    public final View view;

    public ActionClickListener(int action, View view) {
        this.action = action;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        // For code 0 the view must be a NewspaperViewNavigationPanel, and for any other code a
        // SeekBar, or the cast throws.
        switch (action) {
            case 0:
                NewspaperViewNavigationPanel panel = (NewspaperViewNavigationPanel) view;
                NavigationController.NavigatorHelper.getActivity(panel.getContext()).onBackPressed();
                break;

            default:
                SeekBar seekBar = (SeekBar) view;
                TextScale.reset();
                // Example: max 20 gives a middle of (20+1)/2 = 10 by integer division, and a saved
                // offset of -2 then sets progress 8.
                int middle = (seekBar.getMax() + 1) / 2;
                seekBar.setProgress(middle + PressReaderApp.getInstance().getUserSettings().getTextSizeOffset());
                break;
        }
    }

}
