package app.catalog3;

import com.google.gson.annotations.SerializedName;

import config.ConfigProvider;
import singles.MappedSingle;
import sources.SourceSingle;

public class ImageMetadata {

    public static final class ImageFactory {

        /**
         * Creates a single emitting the image url for the given height.
         *
         * @param height the height
         * @param imageId the image id
         * @return the single
         */
        public static MappedSingle createImageSingle(int height, String imageId) {
            // The URL is built from the configuration when the single emits, using ImageUrlMapper
            // with this id and height.
            return new MappedSingle<>(new SourceSingle<>(ConfigProvider.lazyProvider()), new ImageUrlMapper(imageId, height));
        }
    }

    /**
     * SerializedName fixes the JSON keys, so renaming these fields does not change the mapping.
     */
    @SerializedName("width")
    public int width;
    @SerializedName("height")
    public int height;
    @SerializedName("whiteImageId")
    public String whiteImageId;
    @SerializedName("colorImageId")
    public String colorImageId;

}
