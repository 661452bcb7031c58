/*
 * A dialog that sizes its window to a share of the screen. It applies that size again whenever its
 * content view is laid out with a new size or orientation.
 */
package app.actions;

import android.app.Dialog;
import android.graphics.Point;
import android.view.View;
import android.view.WindowManager;

import app.utils.DeviceUtils;

public class ResizableDialog extends Dialog {
    /**
     * The 600dp lower bound, converted to pixels once when the class loads.
     */
    public static final int minDimension = DeviceUtils.dpToPx(600);
    /**
     * Last orientation applied by LayoutChangeListener; it is -1 until the first layout.
     */
    public int orientation = -1;

    public ResizableDialog(m.d_2 context) {
        super(context);
    }

    public void resizeToScreen() {
        Point screenSize = DeviceUtils.getScreenSize(getContext());
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(getWindow().getAttributes());
        int height = (int) (screenSize.y * 0.7);
        if (height < minDimension) {
            height = minDimension;
        }
        int width = (int) (screenSize.x * 0.7);
        if (width < minDimension) {
            width = minDimension;
        }
        // Tablets get 70% of each screen side, raised to minDimension where that is smaller; other
        // devices get 90% with no minimum. A 1000x800 px phone screen, for example, gives a
        // 900x720 window.
        params.width = DeviceUtils.isTablet() ? width : (int) (screenSize.x * 0.9);
        params.height = DeviceUtils.isTablet() ? height : (int) (screenSize.y * 0.9);
        getWindow().setAttributes(params);
    }

    public void dismissDialog() {
        this.dismiss();
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        view.addOnLayoutChangeListener(new LayoutChangeListener(this));
    }
}
