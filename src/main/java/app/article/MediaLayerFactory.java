package app.article;

import android.graphics.RectF;

/**
 * Turns a playable adget (video, YouTube or audio) into the video layer that plays it on its page,
 * carrying over the adget's position, media and links.
 */
public final class MediaLayerFactory {

    public Adget toPlayable(Adget adget) {
        VideoLayer layer = new VideoLayer();
        layer.pageNumber = adget.pageNumber;
        layer.image = adget.image;
        layer.layoutRect = adget.layoutRect;
        layer.mediaType = adget.mediaType;
        layer.text = adget.text;
        layer.videoUrl = adget.videoUrl;
        layer.placeholder = adget.placeholder;
        layer.galleryLinks = adget.galleryLinks;
        layer.scaledImage = adget.scaledImage;
        layer.thumbnailPath = adget.thumbnailPath;
        layer.webViewUrl = adget.webViewUrl;
        layer.xmlPrefix = adget.xmlPrefix;
        layer.bounds = new RectF();
        layer.listener = new VideoLayerListener(layer);
        return layer;
    }
}
