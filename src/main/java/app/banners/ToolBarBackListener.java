/*
 * Click handler that finds the activity behind the toolbar's context and calls its onBackPressed,
 * so the toolbar button acts like the system Back key.
 */
package app.banners;

import android.view.View;

import com.evsanor.pressreader.android.localstore.LocalStoreToolBar;

import navigation.NavigationController;

public final class ToolBarBackListener implements View.OnClickListener {
    public final LocalStoreToolBar toolBar;

    public ToolBarBackListener(LocalStoreToolBar toolBar) {
        this.toolBar = toolBar;
    }

    @Override
    public final void onClick(View view) {
        NavigationController.Helpers.findActivity(toolBar.getContext()).onBackPressed();
    }
}
