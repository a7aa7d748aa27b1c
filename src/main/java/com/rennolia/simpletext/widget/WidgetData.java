/*
 * Holds one stored widget as an immutable value. The constructor sets every field once and the
 * getters only read them back, so a change to a widget means building a new WidgetData.
 */
package com.rennolia.simpletext.widget;

/**
 * One stored widget: its id, size name, Base64 icon and tap action.
 */
public final class WidgetData {
    private final int appWidgetId;
    private final String size;
    private final String icon;
    private final int actionType;
    private final String actionValue;
    
    /**
     * No argument is checked: null strings and any int values pass straight through to the
     * getters.
     */
    public WidgetData(int appWidgetId, String size, String icon, int actionType, String actionValue) {
        this.appWidgetId = appWidgetId;
        this.size = size;
        this.icon = icon;
        this.actionType = actionType;
        this.actionValue = actionValue;
    }
    
    public final int getAppWidgetId() {
        return appWidgetId;
    }
    
    public final String getSize() {
        return size;
    }
    
    public final String getIcon() {
        return icon;
    }
    
    public final int getActionType() {
        return actionType;
    }
    
    public final String getActionValue() {
        return actionValue;
    }
}
