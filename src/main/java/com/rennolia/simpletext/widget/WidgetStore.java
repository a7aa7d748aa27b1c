/*
 * Keeps one process-wide store around a writable SQLite database of widget rows. getInstance
 * creates the singleton with the first context it is given and reopens the database whenever it is
 * missing or closed. Callers that close() it, such as the config activity and onDeleted, therefore
 * only force a reopen on the next call. Rows are saved, loaded and deleted by app widget id.
 */
package com.rennolia.simpletext.widget;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class WidgetStore {
    private static WidgetStore instance;
    private final Context context;
    private WidgetDbHelper dbHelper;
    private SQLiteDatabase database;
    
    private WidgetStore(Context ctx) {
        context = ctx;
    }
    
    public static WidgetStore getInstance(Context context) {
        if (instance == null) {
            instance = new WidgetStore(context);
        }
        
        if (instance.database == null || !instance.database.isOpen()) {
            instance.dbHelper = new WidgetDbHelper(instance.context);
            instance.database = instance.dbHelper.getWritableDatabase();
        }
        
        return instance;
    }
    
    public final long saveWidget(WidgetData data) {        
        ContentValues initialValues = new ContentValues();
        initialValues.put("_id", data.getAppWidgetId());
        initialValues.put("size", data.getSize());
        initialValues.put("icon", data.getIcon());
        initialValues.put("action_type", data.getActionType());
        initialValues.put("action_value", data.getActionValue());
        
        // insert returns the new row id, or -1 on failure, such as when a row with the same _id
        // already exists.
        return database.insert("widgets", null, initialValues);
    }
    
    public final void close() {
        if (dbHelper != null) {
            dbHelper.close();
        }
    }
    
    public final boolean deleteWidget(long id) {
        // The where clause is built from the numeric id; the method returns true only when at
        // least one row was removed.
        return database.delete("widgets", "_id=" + id, null) > 0;
    }
    
    public final WidgetData loadWidget(long id) {
        WidgetData info = null;
        Cursor cursor = database.query(true, 
                "widgets", 
                new String[] {"_id", "size", "icon", "action_type", "action_value"}, 
                "_id=" + id, 
                null, null, null, null, null);
        
        // No matching row yields null; the column indexes follow the projection order above.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            
            int widId = cursor.getInt(0);
            String size = cursor.getString(1);
            String icon = cursor.getString(2);
            int actionType = cursor.getInt(3);
            String actionVal = cursor.getString(4);
            
            info = new WidgetData(widId, size, icon, actionType, actionVal);
        }
        
        if (cursor != null) {
            cursor.close();
        }
        
        return info;
    }
}
