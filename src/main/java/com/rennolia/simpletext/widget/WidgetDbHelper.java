/*
 * Opens the SQLite database named "data" at version 1 and, on first creation, makes the widgets
 * table keyed by app widget id; onUpgrade does nothing.
 */
package com.rennolia.simpletext.widget;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class WidgetDbHelper extends SQLiteOpenHelper {
    WidgetDbHelper(Context context) {
        super(context, "data", null, 1);
    }
    
    @Override
    public final void onCreate(SQLiteDatabase db) {
        // Create table in db
        db.execSQL("CREATE TABLE widgets (_id INTEGER PRIMARY KEY, size VARCHAR(10), icon TEXT, action_type INTEGER, action_value VARCHAR(255));");
    }
    
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
