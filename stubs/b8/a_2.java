// Hidden name for Glide's HttpGlideUrlLoader (com.bumptech.glide.load.model.stream); b is its TIMEOUT option (milliseconds).
package b8;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;

public class a_2 extends HttpGlideUrlLoader {

    public static final Option<Integer> b = HttpGlideUrlLoader.TIMEOUT;

    public a_2() {
        super();
    }
}
