// Glide's Options (com.bumptech.glide.load.Options, final) under its hidden name: a holds the Options it stands for
package u7;

import com.bumptech.glide.load.Options;

public final class h_2 {
    public final Options a;

    public h_2(Options options) {
        this.a = options;
    }

    public h_2() {
        this(new Options());
    }
}
