// Hidden name for Glide's GlideUrl (com.bumptech.glide.load.model): a URL model for image loads.
package a8;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;

public class i_2 extends GlideUrl {

    public i_2(String url) {
        super(url);
    }

    public i_2(String url, Headers headers) {
        super(url, headers);
    }
}
