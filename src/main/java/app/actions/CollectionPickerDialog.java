/*
 * A variant of the bookmark dialog for picking among one owner's collections. It reuses the
 * parent's layout and onCreate sequence but overrides its hooks: the done button stays invisible
 * and the title reads "collections". Loads pass true to the manager and map the result through
 * SortedListMapper, and the deletion view is not shown. Calls made inside the parent, such as
 * those in showBookmarksView, still run this class's setPanelState, so the done button stays
 * hidden there too.
 */
package app.actions;

import android.graphics.Point;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.guardian.editions.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import app.catalog.loaders.SortedListMapper;
import app.catalog3.UpdateConsumer;
import app.analytics3.DualActionConsumer;
import app.core.ResultConsumer;
import app.di4.PressReaderApp;
import app.util.DeviceUtils;
import app.views.FailureConsumer;

import java.util.ArrayList;
import java.util.List;

public final class CollectionPickerDialog extends EditBookmarkDialog {
    public static final int DEFAULT_ID = 0;

    @Nullable
    public PickerMarker callback;
    public final String ownerId;
    public final Collection currentCollection2;

    public CollectionPickerDialog(@NonNull m.d_2 context, Service service, String ownerId, Collection collection) {
        // The five-argument parent constructor builds the collection source; because the visible
        // collections are null, the parent sees no preselection.
        super(context, service, null, null, null);
        this.ownerId = ownerId;
        currentCollection2 = collection;
    }

    @NonNull
    public static ArrayList<Collection> withoutAllCollection(@NonNull List<Collection> collections) {
        final ArrayList<Collection> filtered = new ArrayList<>();

        for (Collection col : collections) {
            if (!col.id.equals("all")) {
                filtered.add(col);
            }
        }

        return filtered;
    }

    @Override
    public final void resizeToScreen() {
        final Point p = DeviceUtils.getDisplaySize(getContext());
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());
        // The dialog takes 90% of the display width, capped at the parent's maxWidth. A 1080 px
        // display, for example, gives 972 px unless 450dp converts to less.
        int width = (int) (p.x * 0.9);
        int maxWidth = EditBookmarkDialog.maxWidth;
        lp.width = width > maxWidth ? maxWidth : width;
        getWindow().setAttributes(lp);
    }

    @Override
    public final void dismissDialog() {
        dismiss();
    }

    public interface PickerMarker {

    }

    @Override
    public final void setPanelState(int showList, int hideCreate, int hideDone, int title) {
        super.setPanelState(showList, hideCreate, hideDone, title);
        // INVISIBLE rather than GONE keeps the button's space in the layout while overriding
        // whatever visibility the parent just set.
        doneButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void bindViews() {
        super.bindViews();
        doneButton.setVisibility(View.INVISIBLE);
        titleView.setText(R.string.collections);
    }

    @Override
    public final void loadCollections() {
        wt.r_2 collections = this.manager.load(true);
        SortedListMapper mapper = new SortedListMapper(1);
        // The loaded collections pass through SortedListMapper before reaching the consumers,
        // which are given this dialog; the observer goes into the parent's disposables.
        jt.s_2 single = new wt.r_2<>(collections, mapper).j(kt.a_2.a());
        DualActionConsumer onLoaded = new DualActionConsumer(1, this);
        ResultConsumer onError = new ResultConsumer(1, this);
        qt.g_2 observer = new qt.g_2<>(onLoaded, onError);
        single.d(observer);
        this.disposables.b(observer);
    }

    @Override
    public final void showContent() {
        this.findViewById(R.id.progressMessage).setVisibility(View.GONE);
        this.bookmarksContainer.setVisibility(View.VISIBLE);
        this.updateDoneButton();
    }

    @Override
    public final void showBookmarksView() {
        InputMethodManager imm = (InputMethodManager) PressReaderApp.getInstance().appContext.getSystemService("input_method");
        imm.hideSoftInputFromWindow(this.bookmarksList.getWindowToken(), 0);
        // This passes VISIBLE for the done button, but this class's setPanelState hides it again.
        this.setPanelState(View.VISIBLE, View.GONE, View.VISIBLE, R.string.collections);
    }

    @Override
    public final void loadCollectionsList() {
        wt.r_2 collections = this.manager.load(true);
        SortedListMapper mapper = new SortedListMapper(1);
        jt.s_2 single = new wt.r_2<>(collections, mapper).j(kt.a_2.a());
        // Same load chain as loadCollections, except that results go to UpdateConsumer and
        // FailureConsumer.
        UpdateConsumer onLoaded = new UpdateConsumer(1, this);
        FailureConsumer onError = new FailureConsumer(1, this);
        qt.g_2 observer = new qt.g_2<>(onLoaded, onError);
        single.d(observer);
        this.disposables.b(observer);
    }
}
