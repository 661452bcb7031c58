/*
 * Shows a small list of strings in a dialog whose corner is placed at an anchor view's screen
 * position. Both setItems and listView must be set before the dialog is created, because onCreate
 * builds an ArrayAdapter from items and uses listView as the content. A click routed through
 * dispatchItemClick closes the dialog first, then reports the label key for that position as the
 * id.
 */
package app.reader.views;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import i.u_2;

public class ListPopupDialog extends u_2 {
    public SparseArray<String> labels;
    public String[] items;
    public ListView listView;

    // Sizes the dialog window to the widest item of the adapter
    public final void fitWidthToContent(ArrayAdapter<String> arrayAdapter) {
        if (this.getWindow() != null) {
            Window window = this.getWindow();
            Context context = this.getContext();
            FrameLayout frameLayout = new FrameLayout(context);
            int maxWidth = 0;
            View view = null;
            int i = 0;

            // One row view is reused for every row and measured with no constraints (0 means
            // UNSPECIFIED). Its padding is added on top, and maxWidth keeps the widest result; for
            // example, rows of 120 px and 180 px give 180.
            for(int count = arrayAdapter.getCount(); i < count; ++i) {
                view = arrayAdapter.getView(i, view, frameLayout);
                view.measure(0, 0);
                int j = view.getMeasuredWidth() + view.getPaddingLeft() + view.getPaddingRight();
                if (j > maxWidth) {
                    maxWidth = j;
                }
            }

            // -2 is WRAP_CONTENT, so only the width is fixed.
            window.setLayout(maxWidth, -2);
        }
    }

    public final void setItems(String[] items) {
        // The keys are positions 0 to n-1, so keyAt(position) in dispatchItemClick returns the
        // position itself; for example, a click on row 2 reports id 2.
        labels = new SparseArray<>(items.length);
        this.items = new String[items.length];

        for(int i = 0; i < items.length; ++i) {
            labels.put(i, items[i]);
            this.items[i] = items[i];
        }

    }

    public void dispatchItemClick(int position, long id, View view, AdapterView.OnItemClickListener listener, AdapterView<?> adapterView) {
        dismiss();
        listener.onItemClick(adapterView, view, position, labels.keyAt(position));
    }


    public final void showAtView(View anchor) {
        int[] loc = new int[2];
        anchor.getLocationOnScreen(loc);
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        // Top-left gravity makes x and y offsets from the screen's top-left corner, so the
        // dialog's corner lands on the anchor's corner.
        wlp.gravity = Gravity.TOP | Gravity.LEFT;
        wlp.x = loc[0];
        wlp.y = loc[1];
        show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, items);
        listView.setAdapter(arrayAdapter);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(listView);
        fitWidthToContent(arrayAdapter);
    }

    public ListPopupDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
