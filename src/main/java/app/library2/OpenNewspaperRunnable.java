package app.library2;

import app.analytics3.ScreenTimeoutActivity;
import app.callbacks.RunnableAction;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

/**
 * Defers OpenNewspaperHelper.openLibraryItem with the same activity, info and finish action.
 * OpenNewspaperHelper.openReader hands it to runWithDownloadCheck for items that are not local.
 */
public final class OpenNewspaperRunnable implements Runnable {
    public final NewspaperInfo info;
    public final ScreenTimeoutActivity activity;
    public final Runnable callback;

    public OpenNewspaperRunnable(ScreenTimeoutActivity activity, NewspaperInfo info,
                                 RunnableAction finishAction) {
        this.activity = activity;
        this.info = info;
        this.callback = finishAction;
    }

    @Override
    public void run() {
        OpenNewspaperHelper.openLibraryItem(activity, info, callback);
    }
}
