// Hidden name for AndroidX's androidx.appcompat.widget.ListPopupWindow: a = show, s = setModal(true), r = setContentWidth, l = setVerticalOffset.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

public class a_2 extends ListPopupWindow {

    private int maxVisibleItems;

    private ListAdapter listAdapter;

    private final Context context;

    public a_2(Context context) {
        super(context);
        this.context = context;
    }

    public a_2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /** Shows the popup; limits its height to maxVisibleItems rows when that is set. */
    public void a() {
        if (maxVisibleItems > 0 && listAdapter != null && listAdapter.getCount() > maxVisibleItems) {
            View row = listAdapter.getView(0, null, new android.widget.FrameLayout(context));
            row.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            setHeight(row.getMeasuredHeight() * maxVisibleItems);
        }
        super.show();
    }

    @Override
    public void show() {
        a();
    }

    public void s() {
        setModal(true);
    }

    /** The window the list is shown in. */
    public android.widget.PopupWindow getPopupWindow() {
        return mPopup;
    }

    public void r(int width) {
        setContentWidth(width);
    }

    public void l(int offset) {
        setVerticalOffset(offset);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        this.listAdapter = adapter;
        super.setAdapter(adapter);
    }

    public int getMaxVisibleItems() {
        return maxVisibleItems;
    }

    public void setMaxVisibleItems(int maxVisibleItems) {
        this.maxVisibleItems = maxVisibleItems;
    }
}
