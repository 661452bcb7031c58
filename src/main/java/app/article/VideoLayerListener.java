/*
 * Playback listener bound to one VideoLayer; it declares no callbacks of its own.
 */
package app.article;

import com.evsanor.pressreader.android.view.BaseVideoView;

public final class VideoLayerListener implements BaseVideoView.PlaybackListener {
    public final VideoLayer videoLayer;

    public VideoLayerListener(VideoLayer videoLayer) {
        this.videoLayer = videoLayer;
    }
}
