/*
 * Reads the stored expunges of one issue back from the "expunges" table, in the shape ExpungeSaver
 * writes them. Each row becomes an Expunge: the enum columns are turned back from ordinals, and
 * the rects column is decoded from JSON by Gson, using the list type that RectListTypeToken
 * captures. The cursor is closed on every path out of the loop, including an exception.
 */
package com.evsanor.pressreader.android.core.layout.expunges;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.article.IssueLayout;
import app.article.LayoutRect;
import app.database.tables.DatabaseTable;
import app.di4.PressReaderApp;
import app.library3.Issue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import logging.Logger;

public final class ExpungeDao {

    /**
     * Returns null when the query yields no cursor; otherwise it returns a list, possibly empty,
     * in cursor order.
     */
    public static ArrayList<Expunge> loadExpunges(IssueLayout layout) {
        Issue item = layout.getIssue();
        SQLiteDatabase database = PressReaderApp.getInstance().getDatabaseService().getDatabase();
        // Rows are matched on the issue's id, which is the value ExpungeSaver writes into
        // my_library_item_id.
        Cursor cursor = DatabaseTable.query(
                database,
                "expunges",
                null,
                "my_library_item_id = ?",
                new String[]{String.valueOf(item.id)},
                null);

        if (cursor == null) {
            return null;
        }

        // The subclass keeps the generic type ArrayList<LayoutRect>, so Gson builds LayoutRect
        // objects instead of generic maps.
        TypeToken<ArrayList<LayoutRect>> typeToken = new RectListTypeToken();
        Type type = typeToken.getType();

        ArrayList<Expunge> expunges = new ArrayList<>();

        try {
            // Column indexes are looked up once, before the loop, instead of once per row.
            int idIdx = cursor.getColumnIndex("my_library_item_id");
            int pageNumberIdx = cursor.getColumnIndex("page_number");
            int labelIdx = cursor.getColumnIndex("label");
            int labelOrientationIdx = cursor.getColumnIndex("label_orientation");
            int fontNameIdx = cursor.getColumnIndex("font_name");
            int fontSizeIdx = cursor.getColumnIndex("font_size");
            int fontColorIdx = cursor.getColumnIndex("font_color");
            int borderStyleIdx = cursor.getColumnIndex("border_style");
            int borderThicknessIdx = cursor.getColumnIndex("border_thickness");
            int borderColorIdx = cursor.getColumnIndex("border_color");
            int fillColorIdx = cursor.getColumnIndex("fill_color");
            int rectsIdx = cursor.getColumnIndex("rects");

            while (cursor.moveToNext()) {
                Expunge expunge = new Expunge();

                // id receives the issue id from my_library_item_id, not a separate key for each
                // row.
                expunge.id = cursor.getLong(idIdx);
                expunge.pageNumber = cursor.getInt(pageNumberIdx);
                expunge.label = cursor.getString(labelIdx);
                expunge.labelOrientation = cursor.getInt(labelOrientationIdx);
                expunge.fontName = cursor.getString(fontNameIdx);
                expunge.fontSize = cursor.getInt(fontSizeIdx);
                expunge.fontColor = cursor.getInt(fontColorIdx);
                // The stored number must be a valid ordinal, as ExpungeSaver writes it; any other
                // value throws ArrayIndexOutOfBoundsException, which leaves the method after the
                // finally closes the cursor.
                expunge.borderStyle = Expunge.BorderStyle.values()[cursor.getInt(borderStyleIdx)];
                expunge.borderThickness = Expunge.BorderThickness.values()[cursor.getInt(borderThicknessIdx)];
                expunge.borderColor = cursor.getInt(borderColorIdx);
                expunge.fillColor = cursor.getInt(fillColorIdx);

                // A rects value that cannot be decoded is only logged. The row is still added and
                // keeps the empty list it was created with.
                try {
                    Gson gson = new Gson();
                    expunge.rects = gson.fromJson(cursor.getString(rectsIdx), type);
                } catch (Exception e) {
                    Logger.log(e);
                }

                expunges.add(expunge);
            }
        } finally {
            cursor.close();
        }

        return expunges;
    }

}
