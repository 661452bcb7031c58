/*
 * Describes named resource bundles kept under the app's internal storage. Each instance reads its
 * stored URL from SharedPreferences by name, resolves its folder from storageKey, and reports
 * whether the bundle is present on disk. The static block builds one instance per known name and
 * registers each under that name in resourcesByKey. Subclasses change how the folder is chosen or
 * how presence is checked, and OnlineViewResource builds service URLs.
 */
package app.resources;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.guardian.editions.R;
import com.evsanor.pressreader.android.core.Service;

import app.layout.rules.odyssey.PdfDocument;

import app.actions.Actions;
import app.catalog3.Language;
import app.core.StorageUtils;
import app.di4.PressReaderApp;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public class ResourceDownloader {
    public ResourceDownloader(String name) {
        // Each constructor reads PressReaderApp's context, and the static fields are built when
        // this class loads, so the app instance must already exist by then.
        resourceName = name;
        storageKey = name;

        // When nothing is stored under the name, resourceUrl is the string "0".
        String defaultUrl = "0";
        resourceUrl = PressReaderApp.getInstance().appContext.getSharedPreferences("resource_url_downloader_settings", Context.MODE_PRIVATE)
                .getString(name, defaultUrl);

        // Names are matched ignoring case. "online-view-fonts" shares the "online-view-files"
        // folder and is present when its "fonts" entry exists; "online-view-files" is present when
        // ftvhtmlmain.html exists.
        if ("online-view-fonts".equalsIgnoreCase(name)) {
            storageKey = "online-view-files";
            htmlEntry = "fonts";
        } else if ("online-view-files".equalsIgnoreCase(name)) {
            htmlEntry = "ftvhtmlmain.html";
        }
    }

    public final String resourceName;
    /**
     * Holds strings; peekQueueHead reads it only while holding the list's own monitor.
     */
    public final ArrayList queue = new ArrayList<>();
    public String resourceUrl;
    public String extraInfo = "";
    public String storageKey;
    public boolean enabled = true;
    public String htmlEntry;

    /**
     * Resolves to internal dir / folderName / resources/<storageKey>, so two names sharing a
     * storageKey share one folder.
     */
    public File getResourceDir() {
        return new File(new File(StorageUtils.getInternalDir(StorageUtils.appContext), StorageUtils.folderName), "resources/" + storageKey);
    }

    /**
     * Returns the first queued entry, or null when the queue is empty, without removing it.
     */
    public final String peekQueueHead() {
        synchronized (queue) {
            String head = null;
            if (!queue.isEmpty()) {
                head = (String) queue.get(0);
            }
            return head;
        }
    }

    /**
     * With an htmlEntry, only that entry inside the folder counts; otherwise the folder's
     * existence alone is enough.
     */
    public boolean isDownloaded() {
        if(!TextUtils.isEmpty(htmlEntry)) {
            return new File(getResourceDir(), htmlEntry).exists();
        }
        return getResourceDir().exists();
    }

    public boolean isKeptOnDisk() {
        // The two online-view file bundles are reported as kept whatever enabled says; every other
        // base instance follows enabled.
        if (resourceName.equals("online-view-files") || resourceName.equals("online-view-fonts")) {
            return true;
        } else {
            return enabled;
        }
    }

    /**
     * Static initializers run in textual order, so this instance exists before the static block
     * below puts it into the registry.
     */
    public static final ResourceDownloader filesResource = new ResourceDownloader("online-view-files");

    /**
     * Uses the name "online-view" with no htmlEntry, so presence is just the folder. enabled
     * starts false, so isKeptOnDisk reports false unless it is changed.
     */
    public static final class OnlineViewResource extends ResourceDownloader {
        public OnlineViewResource() {
            super("online-view");
            enabled = false;
        }

        /**
         * Tries service.url first, then the queue head, and finally the online_services string
         * resource. A null service goes straight to the fallbacks.
         */
        public final String resolveServiceUrl(Service service) {
            String serviceUrl = null;
            if (service != null) {
                serviceUrl = service.url;
            }

            if (TextUtils.isEmpty(serviceUrl)) {
                serviceUrl = peekQueueHead();
                if(TextUtils.isEmpty(serviceUrl)) {
                    Resources resources = PressReaderApp.getInstance().appContext.getResources();
                    return resources.getString(R.string.online_services);
                }
            }
            return serviceUrl;
        }

        @Nullable
        public final String buildAccessUrl(Service service, String ticket, String folder) {
            // Returns null only if all three sources resolve to an empty string.
            String serviceUrl = resolveServiceUrl(service);

            if (TextUtils.isEmpty(serviceUrl)) {
                return null;
            }

            // Appends folder followed by ?accessToken= and the Uri-encoded ticket, so a space in
            // the ticket becomes %20.
            return Actions.urlBuilder(serviceUrl).append(folder + "?accessToken=" + Uri.encode(ticket)).toString();
        }

        @Nullable
        public final String buildAuthUrl(Service service, String param) {
            String urlFiles = resolveServiceUrl(service);

            if (TextUtils.isEmpty(urlFiles)) {
                return null;
            }

            // The lng parameter is the default locale's language code passed through
            // Language.normalizeIso.
            String lang = Language.normalizeIso(Locale.getDefault().getLanguage());
            return Actions.urlBuilder(urlFiles).append("auth/?ticket=" + Uri.encode(param) + "&lng=" + lang).toString();
        }
    }

    public static final OnlineViewResource onlineViewResource;

    public static final PdfFontsResource pdfFontsResource;

    public static final BookServicesResource bookServicesResource;

    public static final BookCatalogResource bookCatalogResource;

    public static final BookAccessResource bookAccessResource;

    public static final BookPurchaseResource bookPurchaseResource;

    public static final BookUsersResource bookUsersResource;

    public static final BookEventsResource bookEventsResource;

    public static final UploadLogsResource uploadLogsResource;

    /**
     * Lookup from a resource name to its instance; it holds 13 entries, each keyed by the same
     * name the instance was built with.
     */
    public static final ConcurrentHashMap<String, ResourceDownloader> resourcesByKey;

    static {
        // This instance and the dialogs and publications-catalog instances have no static field;
        // they are reachable only through resourcesByKey.
        ResourceDownloader onlineViewFontsResource = new ResourceDownloader("online-view-fonts");

        ResourceDownloader dialogsResource = new DialogsResource("dialogs");
        // DialogsResource overrides isDownloaded to check alert3.html itself, so this entry
        // matters only to code that reads htmlEntry.
        dialogsResource.htmlEntry = "alert3.html";

        pdfFontsResource = new PdfFontsResource("pdf-fonts-files");

        onlineViewResource = new OnlineViewResource();

        bookServicesResource = new BookServicesResource("book-services");
        // With enabled false, isKeptOnDisk reports false for this and each other service resource
        // set the same way below.
        bookServicesResource.enabled = false;

        bookEventsResource = new BookEventsResource("book-events-services");
        bookEventsResource.enabled = false;

        bookCatalogResource = new BookCatalogResource("book-catalog-services");
        bookCatalogResource.enabled = false;

        bookAccessResource = new BookAccessResource("book-access-services");
        bookAccessResource.enabled = false;

        bookPurchaseResource = new BookPurchaseResource("book-purchase-services");
        bookPurchaseResource.enabled = false;

        bookUsersResource = new BookUsersResource("book-users-services");
        bookUsersResource.enabled = false;

        ResourceDownloader publicationsCatalogResource = new PublicationsCatalogResource("publications-catalog-service");
        publicationsCatalogResource.enabled = false;

        uploadLogsResource = new UploadLogsResource("upload-logs");
        uploadLogsResource.enabled = false;

        ConcurrentHashMap<String, ResourceDownloader> concurrentHashMap = new ConcurrentHashMap<>();
        resourcesByKey = concurrentHashMap;
        concurrentHashMap.put("online-view-files", filesResource);
        concurrentHashMap.put("online-view-fonts", onlineViewFontsResource);
        concurrentHashMap.put("dialogs", dialogsResource);
        concurrentHashMap.put("pdf-fonts-files", pdfFontsResource);
        concurrentHashMap.put("online-view", onlineViewResource);
        concurrentHashMap.put("book-services", bookServicesResource);
        concurrentHashMap.put("book-catalog-services", bookCatalogResource);
        concurrentHashMap.put("book-access-services", bookAccessResource);
        concurrentHashMap.put("book-purchase-services", bookPurchaseResource);
        concurrentHashMap.put("book-users-services", bookUsersResource);
        concurrentHashMap.put("publications-catalog-service", publicationsCatalogResource);
        concurrentHashMap.put("book-events-services", bookEventsResource);
        concurrentHashMap.put("upload-logs", uploadLogsResource);
    }

    /**
     * Dialog files may sit directly in the folder or in a dialogs_new subfolder; the one holding
     * platformAdapter.js wins.
     */
    public static final class DialogsResource extends ResourceDownloader {
        public DialogsResource(String name) {
            super(name);
        }

        @Override
        public final File getResourceDir() {
            // The top folder is checked first; when neither location has platformAdapter.js, the
            // top folder is returned.
            File resourceDir = super.getResourceDir();
            if(new File(resourceDir, "platformAdapter.js").exists()){
                return resourceDir;
            }else{
                File newDialogsDir = new File(resourceDir, "dialogs_new");
                if(new File(newDialogsDir, "platformAdapter.js").exists()){
                    return newDialogsDir;
                }else{
                    return resourceDir;
                }
            }
        }

        @Override
        public final boolean isDownloaded() {
            // Checks alert3.html in whichever folder getResourceDir chose.
            return  new File(getResourceDir(), "alert3.html").exists();
        }
    }

    public static final class PdfFontsResource extends ResourceDownloader {
        public PdfFontsResource(String name) {
            super(name);
        }

        @Override
        public final boolean isDownloaded() {
            // File.list() returns null when the path is not a readable folder; a folder must exist
            // and hold at least one entry to count as present.
            File resourceDir = getResourceDir();
            String[] files = resourceDir.list();
            return resourceDir.exists() && files != null && files.length > 0;
        }

        @Override
        public final boolean isKeptOnDisk() {
            // Whether the fonts are kept depends only on PdfDocument.isPDFSupported(), not on
            // enabled.
            return PdfDocument.isPDFSupported();
        }
    }

    /**
     * This subclass and the ones below add no behaviour; each gives its resource a distinct type
     * for the typed static fields.
     */
    public static final class BookServicesResource extends ResourceDownloader {
        public BookServicesResource(String name) {
            super(name);
        }
    }

    public static final class BookEventsResource extends ResourceDownloader {
        public BookEventsResource(String name) {
            super(name);
        }
    }

    public static final class BookCatalogResource extends ResourceDownloader {
        public BookCatalogResource(String name) {
            super(name);
        }
    }

    public static final class BookAccessResource extends ResourceDownloader {
        public BookAccessResource(String name) {
            super(name);
        }
    }

    public static final class BookPurchaseResource extends ResourceDownloader {
        public BookPurchaseResource(String name) {
            super(name);
        }
    }

    public static final class BookUsersResource extends ResourceDownloader {
        public BookUsersResource(String name) {
            super(name);
        }
    }

    public static final class PublicationsCatalogResource extends ResourceDownloader {
        public PublicationsCatalogResource(String name) {
            super(name);
        }
    }

    public static final class UploadLogsResource extends ResourceDownloader {
        public UploadLogsResource(String name) {
            super(name);
        }
    }
}
