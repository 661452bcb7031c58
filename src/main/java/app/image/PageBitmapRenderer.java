package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads the images already drawn for a page of a downloaded issue: each file in the page's folder
 * of the page cache (such as "page-100"), in name order.
 */
public final class PageBitmapRenderer {

    private PageBitmapRenderer() {
    }

    /**
     * The decoded images of page [page] under [pageCacheDir]; null when the page has none. An
     * image that cannot be decoded is null in the list.
     */
    public static List<Bitmap> renderPageBitmaps(String pageCacheDir, int page) {
        File[] files = new File(pageCacheDir, String.valueOf(page)).listFiles();
        if (files == null || files.length == 0) {
            return null;
        }
        Arrays.sort(files);
        List<Bitmap> bitmaps = new ArrayList<>(files.length);
        for (File file : files) {
            bitmaps.add(file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null);
        }
        return bitmaps;
    }
}
