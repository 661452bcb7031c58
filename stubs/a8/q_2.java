// Hidden name for Glide's ModelLoader: a = buildLoadData, b = handles; a_2 is ModelLoader.LoadData.
package a8;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;

public interface q_2<Model, Data> extends ModelLoader<Model, Data> {

    /** buildLoadData, with the options under their hidden name. */
    a_2<Data> a(Model model, int width, int height, u7.h_2 options);

    default a_2<Data> a(Model model, int width, int height, Options options) {
        return a(model, width, height, new u7.h_2(options));
    }

    boolean b(Model model);

    @Override
    default ModelLoader.LoadData<Data> buildLoadData(Model model, int width, int height, Options options) {
        return a(model, width, height, options);
    }

    @Override
    default boolean handles(Model model) {
        return b(model);
    }

    /** Hidden name for ModelLoader.LoadData. */
    class a_2<Data> extends ModelLoader.LoadData<Data> {

        public a_2(Key sourceKey, DataFetcher<Data> fetcher) {
            super(sourceKey, fetcher);
        }
    }
}
