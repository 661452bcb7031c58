/*
 * Holds one issue's id, title, derived year and date, and its masthead image URLs. fromJson
 * accepts two JSON shapes, building the id from newspaper fields in one and reading it directly in
 * the other; both go through the (id, title) constructor, which takes year from the id's first
 * four characters and date from characters 4 to 11. The library entry and the name are looked up
 * on first use and cached in issueCache and slug.
 */
package app.article;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;

import app.core.PageUrlBuilder;
import app.di4.CoreComponents;
import config.ConfigProvider;
import json.JsonUtils;
import logging.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Issue {

    public String id;
    public int version;
    public String language;
    public String year;
    public String title;
    public String slug;
    public String colorImageUrl;
    public String whiteImageUrl;
    public Date date;
    @Deprecated
    public app.library3.Issue issueCache;

    public Issue() {
    }

    @SuppressLint("CheckResult")
    public static Issue fromJson(JsonObject json) {

        if (json.isJsonNull()) {
            return null;
        }

        Issue issue;
        // Either version key selects the newer shape, whose name and cid sit under a newspaper
        // object.
        if (json.has("issueVer") || json.has("version")) {
            JsonObject newspaper = JsonUtils.getObject("newspaper", json);
            String title = JsonUtils.getString(newspaper, "name", null);
            String date = JsonUtils.getString(json, "date", null);
            String cid = JsonUtils.getString(newspaper, "cid", null);
            int version = 0;

            // the version is read from issueVer, else from version
            if (json.has("issueVer")) {
                version = JsonUtils.getInt(json, "issueVer", version);
            } else if (json.has("version")) {
                version = JsonUtils.getInt(json, "version", version);
            }

            // An ISO date-time is rewritten as an eight-digit yyyyMMdd code; a null or unparsable
            // date throws inside the try and is kept as received.
            SimpleDateFormat isoDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
            SimpleDateFormat dateCodeDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            try {
                Date d = isoDateTimeFormat.parse(date);
                if (d != null) {
                    date = dateCodeDateFormat.format(d);
                }
            } catch (Exception ignore) {
                // keep the date as received
            }

            // The id is cid, date code, six zeros, the version padded to at least two digits, then
            // 001001; version 3 gives 03 and version 123 stays 123. parseDate reads characters 4
            // to 11, so the date code lands there only when cid is four characters long.
            String id = String.format(Locale.US, "%s%s%s%02d%s", cid, date, "000000", version, "001001");

            issue = new Issue(id, title);
            issue.version = version;
            issue.slug = JsonUtils.findString(json, null, "slugs.newspaper");

            // Masthead URLs are not set here; MastheadsListener fills them from a ConfigProvider.
            JsonObject mastheads = JsonUtils.findObject(newspaper, "Mastheads", "mastheads");
            if (mastheads != null) {
                ConfigProvider.get()
                              .l(new MastheadsListener(mastheads, issue));
            }
        } else {

            String id = JsonUtils.findString(json, null, "id", "Id");
            String title = JsonUtils.findString(json, null, "title", "Title");
            String cid = JsonUtils.findString(json, null, "cid", "CID");

            issue = new Issue(id, title);
            // In this shape year is overwritten with cid rather than taken from the id.
            issue.year = cid;
            issue.language = JsonUtils.findString(json, null, "Language", "language");

            JsonObject mastheads = JsonUtils.findObject(json, "Mastheads", "mastheads");
            if (mastheads != null) {
                ConfigProvider.get()
                              .l(new MastheadsListener(mastheads, issue));
            }
        }

        return issue;
    }

    /**
     * Ids of 11 characters or fewer yield null; longer ids have characters 4 to 11 parsed as
     * yyyyMMdd, and a parse failure is logged and yields null.
     */
    public static Date parseDate(String id) {
        String dateCode = null;

        if (!TextUtils.isEmpty(id)) {
            if (id.length() > 11) {
                dateCode = id.substring(4, 12);
            }
        }

        Date issueDate = null;
        if (!TextUtils.isEmpty(dateCode)) {
            SimpleDateFormat parserSDF = new SimpleDateFormat("yyyyMMdd", Locale.US);
            try {
                issueDate = parserSDF.parse(dateCode);
            } catch (Throwable err) {
                Logger.error(err);
            }
        }

        return issueDate;
    }

    public Issue(String id, String title) {
        this.id = id;
        this.title = title;
        // A non-empty id shorter than four characters makes substring throw.
        this.year = !TextUtils.isEmpty(id) ? id.substring(0, 4) : null;
        this.date = parseDate(id);
    }

    public Issue(String id, int version, String title, String urn) {
        this(id, title);
        this.language = urn;
        this.version = version;
    }

    public String getYear() {
        return year;
    }

    /**
     * URLs set by MastheadsListener already carry a query, so the height is joined with &.
     */
    public String getImageUrl(int height) {
        return hasColorImage() ? colorImageUrl + "&height=" + height : null;
    }

    public String getTitle() {
        return title;
    }

    public Date getDate() {
        return date;
    }

    /**
     * Unlike parseDate this checks nothing: the id must be non-null and at least 12 characters
     * long.
     */
    public String getDateCode() {
        return id.substring(4, 12);
    }

    public String formatDate(String format, Locale locale) {
        return new SimpleDateFormat(format, locale).format(date);
    }

    public String getId() {
        return id;
    }

    /**
     * Looks the issue up by id once; when none is found it caches a stub marked isStub, so later
     * calls return that stub without looking up again.
     */
    public app.library3.Issue getIssue() {
        if (issueCache == null) {
            issueCache = CoreComponents.getInstance().getSubscriptionManager().findByIssueId(id);
        }
        if (issueCache == null) {
            issueCache = new app.library3.Issue();
            issueCache.issueId = id;
            issueCache.isStub = true;
        }
        return issueCache;
    }

    public int getVersion() {
        return version;
    }

    public String buildUrlForService(int width, Service service) {
        return buildUrl(service, width);
    }

    /**
     * ImageUrlProvider supplies the base URL and parameters; buildUrlForService is the same call
     * with its arguments swapped.
     */
    public String buildUrl(final Service service, final int width) {
        return new PageUrlBuilder().buildUrl(new ImageUrlProvider(this, service, width));

    }

    public String getPreviewUrl(int height) {
        return hasWhiteImage() ? whiteImageUrl + "&height=" + height : null;
    }

    public boolean hasColorImage() {
        return colorImageUrl != null;
    }

    public boolean hasWhiteImage() {
        return whiteImageUrl != null;
    }

    /**
     * Computed once: starts as the year, is replaced by the library entry's lookup id when
     * findIssue returns one, and is cached in slug.
     */
    public String getName() {
        if (slug == null) {
            slug = getYear();

            com.evsanor.pressreader.android.core.catalog.Issue info =
                    CoreComponents.getInstance().getLibraryRepository().findIssue(null, getYear());
            if (info != null) {
                slug = info.getLookupId();
            }
        }

        return slug;
    }
}
