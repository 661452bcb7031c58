// Hidden name for AndroidX's androidx.recyclerview.widget.PagerSnapHelper: a = attachToRecyclerView, d = findSnapView, e = findTargetSnapPosition.
package androidx.recyclerview.widget;

import android.view.View;

public class y_2 extends PagerSnapHelper {

    public y_2() {
        super();
    }

    public void a(RecyclerView recyclerView) {
        attachToRecyclerView(recyclerView);
    }

    public View d(RecyclerView.LayoutManager layoutManager) {
        return super.findSnapView(layoutManager);
    }

    public int e(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        return super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        return d(layoutManager);
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        return e(layoutManager, velocityX, velocityY);
    }
}
