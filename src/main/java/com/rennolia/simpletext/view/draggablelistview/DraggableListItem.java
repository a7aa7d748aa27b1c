package com.rennolia.simpletext.view.draggablelistview;

/**
 * One row of the layers dialog: its label, its layer type (1 text, 2 shape) and its index in the
 * style's elements, or -1 for a layer added in the dialog.
 */
public final class DraggableListItem {
    public String name;
    public int type;
    private final int sourceIndex;

    public DraggableListItem(String name, int type, int sourceIndex) {
        this.name = name;
        this.type = type;
        this.sourceIndex = sourceIndex;
    }

    public final int getSourceIndex() {
        return sourceIndex;
    }

    /**
     * The layer type, which DefaultStyles.getStyle takes for a new layer.
     */
    public final int getStyleId() {
        return type;
    }
}
