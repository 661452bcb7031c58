/*
 * Keeps a single active MyLibraryController and closes the previous one when a different
 * controller replaces it. It also carries a US-locale yyyyMMdd date formatter and a set of string
 * keys.
 */
package app.banners;

import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Locale;

import app.library2.MyLibraryController;

public final class CatalogController {

    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);

    public MyLibraryController activeItem;
    public HashSet<String> cachedKeys = new HashSet<>();

    /**
     * Setting the instance that is already active does nothing. Passing null closes the current
     * controller and leaves none active.
     */
    public final void setActiveItem(MyLibraryController libraryManager) {
        if (activeItem != null && libraryManager != activeItem) {
            activeItem.close();
        }
        activeItem = libraryManager;
    }

    public final MyLibraryController getController() { return activeItem; }

    public final void setController(MyLibraryController controller) { setActiveItem(controller); }
}
