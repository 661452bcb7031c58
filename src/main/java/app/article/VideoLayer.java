/*
 * Adget whose area shows an embedded video view when attached and the usual thumbnail otherwise.
 * When attached, draw makes the view's layout follow the page. When detached or in full screen, it
 * records the bounds for the view and paints the thumbnail. Back handling and reset adjust the
 * view through the same layout params.
 */
package app.article;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.ViewGroup;

import com.evsanor.pressreader.android.view.BaseVideoView;

import app.analytics3.PageRenderer;

public class VideoLayer extends BaseAdget {
    public boolean autoPlay;
    public BaseVideoView videoView;
    public PageRenderer controller;
    public VideoLayerListener listener;
    public RectF bounds;
    public boolean attached;

    @Override
    public final void draw(float f, Canvas canvas, RectF rectF) {
        // bounds must be set before the first draw. Its size is the layout rectangle scaled by f,
        // anchored at rectF's corner.
        if (!this.attached || (this.videoView != null && this.videoView.isFullScreen())) {
            this.bounds.left = rectF.left;
            this.bounds.top = rectF.top;
            this.bounds.right = rectF.left + (((float) this.layoutRect.width) * f);
            this.bounds.bottom = rectF.top + (((float) this.layoutRect.height) * f);
            if (this.videoView != null) {
                this.videoView.updateBounds(this.bounds);
            }
            super.draw(f, canvas, rectF);
            return;
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.videoView.getLayoutParams();
        layoutParams.width = (int) (((float) this.layoutRect.width) * f);
        layoutParams.height = (int) (((float) this.layoutRect.height) * f);
        layoutParams.leftMargin = (int) rectF.left;
        // Audio views sit below the area: with rectF.bottom 500, layoutRect.top 100 and height 40
        // the margin is 440. Other types align with rectF.top.
        layoutParams.topMargin = (int) (this.mediaType == Adget.MediaType.audio ? (rectF.bottom - ((float) this.layoutRect.top)) + ((float) this.layoutRect.height) : rectF.top);
        this.videoView.setLayoutParams(layoutParams);
    }

    @Override
    public final boolean dispatchBack(ViewGroup viewGroup) {
        // Back is consumed only for auto-playing views that have started.
        if (this.autoPlay) {
            BaseVideoView baseVideoView = this.videoView;
            if (baseVideoView != null && baseVideoView.started) {
                detach(viewGroup);
                viewGroup.postInvalidate();
                return true;
            }
        }
        return false;
    }

    @Override
    public final void detach(ViewGroup viewGroup) {
        if (this.videoView != null) {
            viewGroup.removeView(this.videoView);
            this.videoView.onRemoved(viewGroup);
        }
        // Cleared even when there is no view, so the next draw takes the thumbnail path.
        this.attached = false;
    }

    @Override
    public final void reset() {
        if (this.videoView != null && this.videoView.isFullScreen()) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.videoView.getLayoutParams();
            layoutParams.leftMargin = 0;
            layoutParams.topMargin = 0;
            // -1 is MATCH_PARENT, so a full-screen view fills its parent.
            layoutParams.width = -1;
            layoutParams.height = -1;
            this.videoView.setLayoutParams(layoutParams);
        }
    }
}
