// Hidden name for a posted Runnable lambda of TextViewDialog's JS bridge: "modalSet" shows the dialog with its web view visible.
package androidx.car.app.navigation;

import android.view.View;

import app.textview.TextViewDialog;

public final class a_2 implements Runnable {

    public final TextViewDialog.JsBridge bridge;

    public a_2(TextViewDialog.JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        TextViewDialog dialog = bridge.outer;
        if (dialog.activity.isFinishing()) {
            return;
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
        dialog.webView.setVisibility(View.VISIBLE);
    }
}
