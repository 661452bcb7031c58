/*
 * Background task that saves one ReadingMapStats record to the local database. run() serializes
 * each entry to JSON and collects the results in a JSON array. It then inserts that array's
 * string, together with the stats type, as one row of reading_map_sta.
 */
package app.statistics;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.JsonArray;

import app.core.DownloadManager;
import app.di4.PressReaderApp;
import app.logging.Logger;
import app.statistics.model.ReadingMapEntry;
import app.statistics.model.ReadingMapStats;

public final class ReadingMapStatsTask extends DownloadManager.BaseTask {

    public final StatisticsSender context;

    public final ReadingMapStats stats;

    public ReadingMapStatsTask(StatisticsSender sender, ReadingMapStats stats) {
        this.context = sender;
        this.stats = stats;
    }

    @Override
    public final void run() {
        // Throws NullPointerException at once if the sender is null, before anything is written.
        this.context.getClass();
        ReadingMapStats readingMapStats = this.stats;
        int type = readingMapStats.type;
        JsonArray jsonArray = new JsonArray();
        // An empty entry list stores the string "[]".
        for (ReadingMapEntry entry : readingMapStats.entries) {
            jsonArray.add(entry.toJson());
        }
        String message = jsonArray.toString();
        ContentValues contentValues = new ContentValues();
        contentValues.put("type", Integer.valueOf(type));
        contentValues.put("message", message);
        SQLiteDatabase readWriteDb = PressReaderApp.getInstance().databaseHelper.getReadWriteDatabase();
        // With no database, nothing is stored and no error is raised.
        if (readWriteDb != null) {
            try {
                readWriteDb.insert("reading_map_sta", null, contentValues);
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    }
}
