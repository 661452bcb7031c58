/*
 * Listens to orientation sensor updates at the normal sensor delay and applies the NewspaperView's
 * orientation again when the display orientation changes while the flow is open.
 */
package app.analytics3;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;
import android.view.WindowManager;

import com.evsanor.pressreader.android.NewspaperView;

public final class OrientationChangeListener extends OrientationEventListener {
    public final NewspaperView view;

    public OrientationChangeListener(NewspaperView view, Context context) {
        super(context, SensorManager.SENSOR_DELAY_NORMAL);
        this.view = view;
    }

    @Override
    public void onOrientationChanged(int orientationDegrees) {
        WindowManager windowManager = (WindowManager) this.view.getSystemService(Context.WINDOW_SERVICE);
        int _orientation = windowManager.getDefaultDisplay().getOrientation();
        // The sensor angle is ignored. Work happens only when the display orientation differs from
        // lastOrientation. Storing the new value first means later callbacks at the same
        // orientation do nothing.
        if (view.routerFragment != null && view.routerFragment.isFlowOpen() && _orientation != view.lastOrientation) {
            view.lastOrientation = _orientation;
            NewspaperView.applyOrientation(view);
        }
    }
}
