package app.library2;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import app.di4.PressReaderApp;
import app.library3.MyLibraryItem;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import kotlin.jvm.functions.Function0;

/**
 * Final step of opening a library item, passed to AccessChecker.checkAccessPermission by
 * OpenNewspaperHelper.openLibraryItem. It builds the reader intent for the item, adds an article
 * or page target from the info, starts it, and then runs the finish action.
 */
public final class OpenArticleCallable implements Function0 {
    public final MyLibraryItem item;
    public final NewspaperInfo info;
    public final Activity activity;
    public final Runnable callback;

    public OpenArticleCallable(MyLibraryItem item, NewspaperInfo info, Activity activity,
                               Runnable finishAction) {
        this.item = item;
        this.info = info;
        this.activity = activity;
        this.callback = finishAction;
    }

    @Override
    public Object invoke() {
        Intent intent = PressReaderApp.getInstance().getConnectivityMonitor().createIntent(item);
        // TextUtils.isEmpty also treats null as empty, so a missing location adds no article_id
        // extra.
        if (!TextUtils.isEmpty(info.location)) {
            intent.putExtra("article_id", info.location);
        }
        // A sortOrder of 0 or below is left out, so the reader gets no page_number extra.
        if (info.sortOrder > 0) {
            intent.putExtra("page_number", info.sortOrder);
        }
        activity.startActivity(intent);
        // Runs after startActivity returns; null means no finish action.
        if (callback != null) callback.run();
        // Function0 must return a value; null is the only result.
        return null;
    }
}
