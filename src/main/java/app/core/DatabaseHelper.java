package app.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import app.database.NewspaperBundleIndexes;
import app.database.pages.PagesTable;
import app.startup.AppConfiguration;
import app.startup.Cache;
import app.startup.UserSettings;
import database.ExpungeIndexMigration;
import logging.Logger;

/**
 * The app's SQLite database: the library, its pages and articles, the catalog of each service,
 * the services and auto-delivery subscriptions. The search tables are made by SearchDatabase.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public static final int VERSION = 1;

    static final String[] CREATE_TABLES = {
            "CREATE TABLE my_library_items (" +
                    "issue_id TEXT, title TEXT, pages_count INTEGER, enable_smart INTEGER, parent_name TEXT, " +
                    "country TEXT, language TEXT, state INTEGER, license_urls TEXT, current_page_number INTEGER, " +
                    "certificate TEXT, advice INTEGER, is_right_to_left INTEGER, message_id INTEGER, " +
                    "download_date TEXT, expiration_date TEXT, prevent_cleanup INTEGER, service_name TEXT, " +
                    "layout_version TEXT, language_support TEXT, sound_disabled TEXT, is_opened INTEGER, " +
                    "is_smartflow_disabled INTEGER, is_bookmarks_restricted INTEGER, is_page_printing_disabled INTEGER, " +
                    "is_article_printing_disabled INTEGER, is_comments_disabled INTEGER, " +
                    "is_article_email_sharing_disabled INTEGER, is_diggit_disabled INTEGER, is_delicious_disabled INTEGER, " +
                    "is_facebook_disabled INTEGER, is_twitter_disabled INTEGER, is_livejournal_disabled INTEGER, " +
                    "is_wordpress_disabled INTEGER, is_evernote_disabled INTEGER, is_instapaper_disabled INTEGER, " +
                    "is_onenote_disabled INTEGER, is_translation_disabled INTEGER, " +
                    "is_translation_disabled_by_publisher INTEGER, is_copy_article_disabled INTEGER, is_vote_disabled INTEGER, " +
                    "enc_type INTEGER, supplement_name TEXT, parent_cid TEXT, background_color TEXT, width INTEGER, " +
                    "height INTEGER, message_date INTEGER, expunge_version TEXT, sent_time INTEGER, mylibrary_type INTEGER, " +
                    "base_dir TEXT, schedule TEXT, disable_feature1 INTEGER, additional_raw_data TEXT, " +
                    "is_sample_content INTEGER, renew_error INTEGER)",
            "CREATE TABLE my_library_stats (issue_id TEXT, open_time TEXT, reported INTEGER DEFAULT 0)",
            "CREATE TABLE pages (my_library_item_id INTEGER, page_number INTEGER, page_name TEXT, section_name TEXT, " +
                    "width INTEGER, height INTEGER, zoom_scales TEXT)",
            "CREATE TABLE issue_articles (article_id TEXT, cid TEXT, article_json TEXT, UNIQUE (article_id, cid))",
            "CREATE TABLE articles (article_id TEXT, collection_id TEXT, article_json TEXT)",
            "CREATE TABLE expunges (my_library_item_id INTEGER, page_number INTEGER, label TEXT, label_orientation INTEGER, " +
                    "font_name TEXT, font_size INTEGER, font_color INTEGER, border_style INTEGER, border_thickness INTEGER, " +
                    "border_color INTEGER, fill_color INTEGER, rects TEXT)",
            "CREATE TABLE services (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, display_name TEXT, client_name TEXT, " +
                    "url TEXT, application_url TEXT, user_name TEXT, activation_number TEXT, activation_type INTEGER, " +
                    "activation_id TEXT, online_view_url TEXT, logon_name TEXT, full_name TEXT, photo_url TEXT, " +
                    "account_number TEXT, user_info TEXT, base_url TEXT, internal_ref_number TEXT, ticket_authorized INTEGER, " +
                    "token_transfer_enabled INTEGER, is_default INTEGER, inactive INTEGER, pressreader_mode INTEGER)",
            "CREATE TABLE subscriptions (id TEXT, service_name TEXT, cid TEXT, title TEXT, country TEXT, language TEXT)",
            "CREATE TABLE reading_map_sta (type INTEGER, message TEXT)",
            "CREATE TABLE newspapers (service_id INTEGER, cid TEXT, title TEXT, parent_cid TEXT, type INTEGER, country_iso_code TEXT, " +
                    "title_is_featured INTEGER DEFAULT 0, featured_order_num INTEGER DEFAULT 0, date_latest INTEGER, " +
                    "date_activated INTEGER, expunge_version TEXT, layout_version INTEGER, radio_disabled INTEGER, " +
                    "issue_version INTEGER, preview_width INTEGER, preview_height INTEGER, date_followed INTEGER, language_iso TEXT, category TEXT)",
            "CREATE TABLE newspapers_to_countries (newspaper_service_id INTEGER, cid TEXT, iso_code TEXT)",
            "CREATE TABLE newspapers_latest_date (service_id INTEGER, cid TEXT, date_latest INTEGER)",
            "CREATE TABLE newspaper_group (service_id INTEGER)",
            "CREATE TABLE newspaper_edition (service_id INTEGER)",
            "CREATE TABLE countries (service_id INTEGER, iso_code TEXT, name TEXT)",
            "CREATE TABLE categories (service_id INTEGER)",
            "CREATE TABLE bundles (service_id INTEGER)",
            "CREATE TABLE newspapers_to_bundles (service_id INTEGER, cid TEXT, bundle_id TEXT)",
            "CREATE TABLE books (cid TEXT)",
            "CREATE TABLE my_library_recent_orders (service_id INTEGER, CID TEXT, issue_date INTEGER, width INTEGER, height INTEGER)",
            "CREATE INDEX newspapers_idx_by_cid ON newspapers(cid)"
    };

    public final Context context;
    public final UserSettings userSettings;
    public final Cache cache;
    public final AppConfiguration appConfiguration;

    /** When the catalog data last changed, in milliseconds; 0 until it first changes. */
    public volatile long dataChangedTime;

    public DatabaseHelper(Context context, UserSettings userSettings, Cache cache, AppConfiguration appConfiguration) {
        super(context, AppConfiguration.getDatabaseName(), null, VERSION);
        this.context = context;
        this.userSettings = userSettings;
        this.cache = cache;
        this.appConfiguration = appConfiguration;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        execAll(db, CREATE_TABLES);
        execAll(db, PagesTable.CREATE_INDEX_SQL);
        execAll(db, ExpungeIndexMigration.createStatements);
        execAll(db, NewspaperBundleIndexes.INDEX_STATEMENTS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private static void execAll(SQLiteDatabase db, String[] statements) {
        for (String sql : statements) {
            db.execSQL(sql);
        }
    }

    /** The writable database; null when it can't be opened (the failure is logged). */
    public SQLiteDatabase getDatabase() {
        try {
            return getWritableDatabase();
        } catch (SQLiteException e) {
            Logger.error(e);
            return null;
        }
    }

    public SQLiteDatabase open() {
        return getDatabase();
    }

    public SQLiteDatabase openDatabase() {
        return getDatabase();
    }

    public SQLiteDatabase getReadWriteDatabase() {
        return getDatabase();
    }

    /** Records that the catalog rows changed. */
    public void onDataChanged() {
        dataChangedTime = System.currentTimeMillis();
    }
}
