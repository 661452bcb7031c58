package com.evsanor.pressreader.android.newspaperview;

import app.image.ImageLoader;

/**
 * Keeps a reference to the render view as an ImageLoader listener and overrides no callback
 * itself.
 */
public final class RenderViewListener implements ImageLoader.Listener {
    public final BaseRenderView view;

    public RenderViewListener(BaseRenderView view) {
        this.view = view;
    }
}
