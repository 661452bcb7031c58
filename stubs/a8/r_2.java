// Hidden name for Glide's ModelLoaderFactory: b(multiFactory) = build(multiFactory).
package a8;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public interface r_2<Model, Data> extends ModelLoaderFactory<Model, Data> {

    q_2<Model, Data> b(MultiModelLoaderFactory multiFactory);

    @Override
    default ModelLoader<Model, Data> build(MultiModelLoaderFactory multiFactory) {
        return b(multiFactory);
    }

    @Override
    default void teardown() {
    }
}
