/*
 * A Runnable that performs one of two deferred actions, chosen by an integer type, with target
 * cast to the class that action needs. Type 0 shows the pages of a PageSliderView. Any other type
 * treats target as a TextViewDialog.JsBridge: it releases the outer dialog and opens authorization
 * on the dialog's MainActivity router with request code 2008.
 */
package app.pageslider;

import com.evsanor.pressreader.android.pageslider.PageSliderView;

import app.di4.PressReaderApp;
import app.navigation.MainActivity;
import app.navigation.NavigationController;
import app.textview.TextViewDialog;

public final class DelayedActionRunnable implements Runnable
{
    public final int type;
    public final Object target;

    public DelayedActionRunnable(int type, Object target)
    {
        this.type = type;
        this.target = target;
    }

    @Override
    public void run()
    {
        // Every type except 0 takes the JsBridge branch, so a target of any other class throws
        // ClassCastException there.
        switch (type)
        {
            case 0:
                PageSliderView pageSliderView = (PageSliderView) target;
                pageSliderView.showPages();
                break;
            default:
                TextViewDialog.JsBridge jsBridge = (TextViewDialog.JsBridge) target;
                final TextViewDialog textViewDialog = jsBridge.outer;
                // The dialog is released before the activity is looked up from it and the sign-in
                // screen is opened for result 2008.
                textViewDialog.release();
                final MainActivity mainActivity = (MainActivity) NavigationController.NavigatorHelper.from(textViewDialog.activity);
                PressReaderApp.getInstance().getConnectivityMonitor().showAuthorization(mainActivity.getRouter(), new android.os.Bundle(), 2008);
                break;
        }

    }
}
