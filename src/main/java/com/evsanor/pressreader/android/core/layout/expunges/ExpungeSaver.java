/*
 * Stores the parsed expunges of one issue when the root XML element ends. If the parser collected
 * any, deleteExpunged runs for the issue first. Each expunge is then inserted as one row of the
 * "expunges" table inside a single transaction, with enums stored as ordinals and rects as Gson
 * JSON, the form ExpungeDao reads back.
 */
package com.evsanor.pressreader.android.core.layout.expunges;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.sax.EndElementListener;

import app.di4.PressReaderApp;
import app.library3.Issue;

import com.google.gson.Gson;

import database.ExpungeIndexMigration;

import java.util.ArrayList;

import logging.Logger;

public final class ExpungeSaver implements EndElementListener {
    public final ExpungeParser parser;
    public final Issue item;

    public ExpungeSaver(ExpungeParser parser, Issue item) {
        this.parser = parser;
        this.item = item;
    }

    @Override
    public void end() {
        ArrayList<Expunge> expunges = parser.expunges;
        // When nothing was parsed, nothing is deleted or written, so stored rows survive a
        // document without expunges.
        if (!expunges.isEmpty()) {
            ExpungeIndexMigration.deleteExpunged(item);

            ContentValues cv = new ContentValues();
            SQLiteDatabase database = PressReaderApp.getInstance().getDatabaseService().getDatabase();
            // When no database is available, the rows are skipped without any log entry.
            if (database != null)
                try {
                    database.beginTransaction();
                    for (Expunge item : expunges) {
                        // A single ContentValues object is reused, and clearing it keeps values
                        // from carrying over from the previous row.
                        cv.clear();
                        cv.put("my_library_item_id", item.id);
                        cv.put("page_number", item.pageNumber);
                        cv.put("label", item.label);
                        cv.put("label_orientation", item.labelOrientation);
                        cv.put("font_name", item.fontName);
                        cv.put("font_size", item.fontSize);
                        cv.put("font_color", item.fontColor);
                        cv.put("border_style", item.borderStyle.ordinal());
                        cv.put("border_thickness", item.borderThickness.ordinal());
                        cv.put("border_color", item.borderColor);
                        cv.put("fill_color", item.fillColor);
                        cv.put("rects", new Gson().toJson(item.rects));
                        database.insert("expunges", null, cv);
                    }
                    // This line is reached only if every insert ran without throwing. After a
                    // caught exception, endTransaction rolls back every row of this batch.
                    database.setTransactionSuccessful();
                } catch (Exception e) {
                    Logger.log(e);
                } finally {
                    database.endTransaction();
                }
        }
    }
}
