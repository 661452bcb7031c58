/*
 * Reads an image's size and addresses from JSON that may use capitalized or lower-case keys, such
 * as Width or width.
 */
package app.article;

import com.google.gson.JsonObject;

import json.JsonUtils;

public final class ImageInfo
{

    public final int height;
    public final String thumbnailUrl;
    public final String url;
    public final int width;

    /**
     * A missing width or height becomes -1 and a missing address null.
     */
    public ImageInfo(JsonObject jsonobject)
    {
        width = JsonUtils.getFirstInt(jsonobject, -1, new String[] {
            "Width", "width"
        });
        height = JsonUtils.getFirstInt(jsonobject, -1, new String[] {
            "Height", "height"
        });
        JsonUtils.getFirstString(jsonobject, null, new String[] {
            "Title", "caption"
        });
        url = JsonUtils.getFirstString(jsonobject, null, new String[] {
            "Url", "url"
        });
        thumbnailUrl = JsonUtils.getFirstString(jsonobject, null, new String[] {
            "ThumbnailUrl", "thumbnail"
        });
    }
}
