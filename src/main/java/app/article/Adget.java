/*
 * Models one interactive media region on a page and builds it either from a JSON record or,
 * through AdgetXmlParser, from SAX callbacks over an XML entry inside a zip archive. The JSON
 * constructor fills the fields and may turn a video into a youtube item. It then calls loadImage,
 * which either renders a media-type icon as the placeholder or fetches the thumbnail through
 * loadBitmap's on-disk cache. draw later scales whichever bitmap loadImage produced onto the page
 * canvas, and reuses scaledImage for placeholders. The detach, dispatchBack and reset hooks do
 * nothing here, and subclasses such as VideoLayer override them.
 */
package app.article;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.sax.Element;
import android.sax.RootElement;
import android.text.TextUtils;
import android.util.Xml;
import android.view.ViewGroup;

import dates.DateFormats;
import app.settings.ServiceLocator;
import logging.Logger;
import resources.ColorResources;
import streams.StreamUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.guardian.editions.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipFile;

public class Adget {
    public int pageNumber;
    public Bitmap image;
    /**
     * Page-space rectangle. draw divides its width by its height, so height must be non-zero.
     */
    public LayoutRect layoutRect;
    public MediaType mediaType;
    public String text;
    public String videoUrl;

    /**
     * Set only by loadImage when no thumbnail is known. When it is present, draw renders this icon
     * instead of scaling image.
     */
    public Drawable placeholder;
    /**
     * Stays null unless the JSON record has a gallery_links array.
     */
    public ArrayList<String> galleryLinks;
    /**
     * Bitmap last drawn by draw. For the placeholder it is reused while the scaled size stays the
     * same.
     */
    public Bitmap scaledImage;
    public String thumbnailPath;
    public String webViewUrl;
    /**
     * Prepended to thumbnailPath to form the path handed to loadBitmap. Both must be non-null for
     * a thumbnail to be fetched.
     */
    public String xmlPrefix;

    /**
     * fromOrdinal indexes values(), so declaration order is the numeric encoding: 0 video, 1
     * imageGallery, 2 webView, 3 youtube, 4 audio. Reordering changes how stored media_type
     * numbers are read.
     */
    public enum MediaType {
        video,
        imageGallery,
        webView,
        youtube,
        audio;

        /**
         * Tries the exact constant name first. On failure it logs the exception and maps
         * alternative spellings and codes, e.g. "30" gives webView, "20" gives imageGallery and
         * "Audio" gives audio. Anything else falls back to video.
         */
        public static MediaType parse(String typeName) {
            try {
                return valueOf(typeName);
            } catch (Exception e) {
                Logger.log(e);
                switch (typeName) {
                    case "WebView":
                    case "30":
                        return webView;
                    case "20":
                    case "ImageGallery":
                        return imageGallery;
                    case "Audio":
                        return audio;
                    default:
                        return video;
                }
            }
        }

        /**
         * There is no range check, so a value outside 0 to 4, such as 5, throws
         * ArrayIndexOutOfBoundsException.
         */
        public static MediaType fromOrdinal(int value) {
            return values()[value];
        }
    }

    public enum AdgetLinkType {
        Form,
        MediaContent,
        VideoUrl,
        YouTubeId
    }

    public Adget() {
    }

    /**
     * page_number, layout_rect and media_type are required, because Gson's get returns null for a
     * missing key and the next call then fails. The other keys are optional and leave their field
     * null when absent.
     */
    public Adget(JsonObject jSONObject) {
        this.pageNumber = jSONObject.get("page_number").getAsInt();
        this.layoutRect = LayoutRect.parse(jSONObject.get("layout_rect").getAsString());
        this.mediaType = MediaType.fromOrdinal(jSONObject.get("media_type").getAsInt());
        this.xmlPrefix = getString(jSONObject, "xml_prefix");
        this.thumbnailPath = getString(jSONObject, "thumbnail");
        this.videoUrl = getString(jSONObject, "video_url");
        this.webViewUrl = getString(jSONObject, "web_view_url");
        // The id is computed before the type check but applied only to video or youtube records
        // whose link yields an 11-character id. After that, videoUrl holds the bare id instead of
        // the link.
        String youtubeId = extractYoutubeId(this.videoUrl);
        if (this.mediaType == MediaType.video || this.mediaType == MediaType.youtube) {
            SimpleDateFormat dateFormat = DateFormats.dateFormat;
            if (!TextUtils.isEmpty(youtubeId)) {
                this.mediaType = MediaType.youtube;
                this.videoUrl = youtubeId;
            }
        }
        // Each array element must be readable as a string, otherwise getAsString throws.
        if (jSONObject.has("gallery_links")) {
            this.galleryLinks = new ArrayList<>();
            Iterator<JsonElement> it = jSONObject.getAsJsonArray("gallery_links").iterator();
            while (it.hasNext()) {
                this.galleryLinks.add(it.next().getAsString());
            }
        }
        // Runs last because it reads mediaType, xmlPrefix and thumbnailPath set above. It may
        // perform a synchronous download.
        loadImage(this);
    }

    // Returns the 11-character YouTube video id of an http(s) link, or an empty string.
    public static String extractYoutubeId(String link) {
        // Only non-blank links starting with http are tried, so a null videoUrl or a bare id
        // yields "".
        if (!(link == null || link.trim().length() <= 0 || !link.startsWith("http"))) {
            Matcher matcher = Pattern.compile("^.*(?:youtu.be/|v/|/u/\\w/|embed/|watch\\?|shared\\?)\\??(?:v)?(?:ci)?=?([^#&?]*)[^$]*", 2).matcher(link);
            if (matcher.matches()) {
                String group = matcher.group(1);
                // Any capture whose length is not exactly 11 is rejected.
                if (group != null && group.length() == 11) {
                    return group;
                }
            }
        }
        return "";
    }

    /**
     * Returns null both when the key is missing and when its value cannot be read as a string;
     * only the second case is logged.
     */
    public static String getString(JsonObject jSONObject, String key) {
        if (!jSONObject.has(key)) {
            return null;
        }
        try {
            return jSONObject.get(key).getAsString();
        } catch (Exception e) {
            Logger.log(e);
            return null;
        }
    }

    // Downloads the image into the cache directory if it is not there yet, then decodes it.
    public static Bitmap loadBitmap(String imagePath) {
        // The cache name flattens the path, e.g. "a/b/c.jpg" becomes "a_b_c.jpg". Two paths that
        // differ only by '/' versus '_' share one file.
        String replace = imagePath.replace("/", "_");
        File file = new File(ServiceLocator.getInstance().appContext.getCacheDir(), replace);
        // An existing cache file is decoded as is, so this method does not refresh a cached image.
        if (!file.exists()) {
            URL url;
            try {
                // The relative image path is appended to a fixed server base URL.
                url = new URL("https://download.media.example/mediaservice/" + imagePath);
            } catch (MalformedURLException e2) {
                Logger.log(e2);
                url = null;
            }
            InputStream inputStream = null;
            ReadableByteChannel readableByteChannel = null;
            FileOutputStream fileOutputStream = null;
            FileChannel fileChannel = null;
            try {
                inputStream = url.openStream();
                readableByteChannel = Channels.newChannel(inputStream);
                File cacheDir = ServiceLocator.getInstance().appContext.getCacheDir();
                // Writes to the same flattened name as file, so file.delete below removes partial
                // output.
                fileOutputStream = new FileOutputStream(new File(cacheDir, imagePath.replace("/", "_")));
                fileChannel = fileOutputStream.getChannel();
                // Uses a 256 KiB transfer buffer. Each read fills it, flip exposes the bytes read
                // for write, and clear readies it for the next read.
                ByteBuffer allocate = ByteBuffer.allocate(262144);
                while (readableByteChannel.read(allocate) != -1) {
                    ((Buffer) allocate).flip();
                    fileChannel.write(allocate);
                    ((Buffer) allocate).clear();
                }
                ((Buffer) allocate).flip();
            } catch (IOException e) {
                Logger.log(e);
                // Deleting the partial download makes the next call retry instead of decoding a
                // truncated file.
                file.delete();
            } finally {
                StreamUtils.close(inputStream);
                StreamUtils.close(readableByteChannel);
                StreamUtils.close(fileOutputStream);
                StreamUtils.close(fileChannel);
            }
        }
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 uses two bytes per pixel and has no alpha, half the memory of ARGB_8888.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        } catch (OutOfMemoryError | Exception e3) {
            Logger.log(e3);
        }
        return bitmap;
    }

    /**
     * Chooses between two image sources. Without both xmlPrefix and thumbnailPath it draws an icon
     * for the media type; otherwise it loads the thumbnail.
     */
    public static void loadImage(Adget adget) {
        if (adget.xmlPrefix == null || adget.thumbnailPath == null) {
            int iconResId = 0;
            switch (adget.mediaType) {
                case video:
                case youtube:
                case audio:
                    iconResId = R.drawable.ic_adget_video;
                    break;
                case imageGallery:
                    iconResId = R.drawable.ic_adget_galley;
                    break;
                case webView:
                    iconResId = R.drawable.ic_adget_url;
                    break;
                default:
                    iconResId = 0;
                    break;
            }
            // The icon is kept as placeholder so draw can re-render it at any size. It is also
            // rasterised once at its intrinsic size into image.
            if (iconResId != 0) {
                Context context = ServiceLocator.getInstance().appContext;
                Object lock = ColorResources.lock;
                Drawable drawable = ColorResources.DrawableAttrs.getDrawable(context, iconResId);
                adget.placeholder = drawable;
                Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), adget.placeholder.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
                adget.image = bitmap;
            }
            return;
        }
        // The path is plain concatenation, e.g. prefix "issue/" and thumbnail "t1.jpg" give
        // "issue/t1.jpg". placeholder stays null here, so draw scales this bitmap.
        adget.image = loadBitmap(adget.xmlPrefix + adget.thumbnailPath);
    }

    /**
     * Has no effect here; VideoLayer removes its view.
     */
    public void detach(ViewGroup viewGroup) {
    }

    /**
     * The integer ratio width / height picks the base size. A 100x80 rect gives 1 and keeps
     * 100x80, while 200x80 (ratio 2) or 50x80 (ratio 0) become 60x50. The result is multiplied by
     * scale and truncated, e.g. 60x50 at scale 1.5 becomes 90x75.
     */
    public void draw(float scale, Canvas canvas, RectF rectF) {
        int baseHeight = this.layoutRect.width / this.layoutRect.height != 1 ? 50 : this.layoutRect.height;
        int baseWidth = this.layoutRect.width / this.layoutRect.height != 1 ? 60 : this.layoutRect.width;
        int scaledWidth = (int) (((float) baseWidth) * scale);
        int scaledHeight = (int) (((float) baseHeight) * scale);
        if (this.placeholder != null) {
            // The placeholder bitmap is rebuilt only when the scaled size changes, so repeated
            // draws at one zoom reuse it.
            if (this.scaledImage == null || scaledWidth != this.scaledImage.getWidth() || scaledHeight != this.scaledImage.getHeight()) {
                Drawable drawable = this.placeholder;
                Bitmap createBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
                Canvas placeholderCanvas = new Canvas(createBitmap);
                drawable.setBounds(0, 0, placeholderCanvas.getWidth(), placeholderCanvas.getHeight());
                drawable.draw(placeholderCanvas);
                this.scaledImage = createBitmap;
            }
        } else {
            // Only this rectangle's width and height are used. image is rescaled on every call
            // without caching and must be non-null here.
            RectF targetRect = new RectF(rectF.left, rectF.top, rectF.left + ((float) scaledWidth), rectF.top + ((float) scaledHeight));
            this.scaledImage = Bitmap.createScaledBitmap(this.image, (int) targetRect.width(), (int) targetRect.height(), false);
        }
        // The bitmap's top-left is placed at rectF's corner; it is not stretched to fill rectF.
        canvas.drawBitmap(this.scaledImage, rectF.left, rectF.top, null);
    }

    /**
     * Returns false so the back press is not consumed; VideoLayer overrides this.
     */
    public boolean dispatchBack(ViewGroup viewGroup) {
        return false;
    }

    public void reset() {
    }

    /**
     * Video, youtube and audio count as playable. addRect uses this to decide whether to wrap the
     * item.
     */
    public final boolean isMediaPlayable() {
        return this.mediaType == MediaType.video || this.mediaType == MediaType.youtube || this.mediaType == MediaType.audio;
    }

    /**
     * Collects Adget items from SAX callbacks. The start listener creates a fresh adget, the child
     * listeners fill it, and the end listener also receives the archive file. rects accumulates
     * the results.
     */
    public static final class AdgetXmlParser {
        public Adget adget;
        public AdgetLinkType linkType;
        public String mediaId;
        public String path;
        public String text;
        /**
         * Created lazily by addRect, so it stays null until an item is added.
         */
        public ArrayList rects = null;

        /**
         * Wires one listener per event to this parser. The element must belong to the RootElement
         * used for parsing, or these callbacks never fire.
         */
        public AdgetXmlParser(final File file, Element element) {
            element.setStartElementListener(new AdgetStartListener(this));
            element.getChild("rect").setEndTextElementListener(new ThumbnailSizeListener(this));
            element.getChild("mediaObjectId").setEndTextElementListener(new TitleListener(this));
            element.setEndElementListener(new MediaPanelEndListener(this, file));
        }

        // Parses one XML entry of a zip archive with the given root element's handler.
        public static void parseZipEntry(File file, String entryName, RootElement rootElement) {
            InputStream inputStream = null;
            ZipFile zipFile = null;
            try {
                zipFile = new ZipFile(file);
                inputStream = zipFile.getInputStream(zipFile.getEntry(entryName));
                // Any exception while opening or parsing is logged and swallowed. Callers then see
                // only what the handlers stored before the failure.
                Xml.parse(inputStream, Xml.Encoding.UTF_8, rootElement.getContentHandler());
            } catch (Exception e) {
                Logger.log(e);
            } finally {
                // The entry stream is closed before the archive it came from; close errors are
                // only logged.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e2) {
                        Logger.log(e2);
                    }
                }
                if (zipFile != null) {
                    try {
                        zipFile.close();
                    } catch (IOException e3) {
                        Logger.log(e3);
                    }
                }
            }
        }

        /**
         * Call after an adget has been filled. Playable items are stored as the wrapper that
         * impl.toPlayable returns and others as the Adget itself, so the list can hold mixed
         * types.
         */
        public final void addRect() {
            if (this.rects == null) {
                this.rects = new ArrayList();
            }
            if (this.adget.isMediaPlayable()) {
                this.rects.add(ServiceLocator.getInstance().impl.toPlayable(this.adget));
            } else {
                this.rects.add(this.adget);
            }
        }
    }
}
