/*
 * Circle editor panel. It inflates a layout with three SeekViews for the radius and the x and y
 * offsets, wires all three to one CircleSeekListener, and turns their values into a GridLayout. A
 * change in any seek reaches notifyChange, which rebuilds the shape and then tells the
 * ShapeChangeListener, but only once a listener has been set. setLayout pushes the values of an
 * existing shape back into the seeks.
 */
package com.rennolia.simpletext.view.component;

import android.content.Context;
import android.view.LayoutInflater;

import com.rennolia.simpletext.R;
import com.rennolia.simpletext.model.layout.GridLayout;
import com.rennolia.simpletext.model.layout.Layout;

public final class CircleShapeView extends AShapeView {
    private SeekView radiusSeek;
    private SeekView xSeek;
    private SeekView ySeek;

    private ShapeChangeListener listener;
    private GridLayout shape;

    public CircleShapeView(Context context, int maxX, int maxY) {
        super(context, null);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.component_shape_circle, this);

        radiusSeek = (SeekView) this.findViewById(R.id.seek_radius);
        xSeek = (SeekView) this.findViewById(R.id.seek_x);
        ySeek = (SeekView) this.findViewById(R.id.seek_y);

        CircleSeekListener seekListener = new CircleSeekListener(this);

        // The radius range uses only maxX, so the horizontal bound caps it even when maxY is
        // smaller.
        radiusSeek.setRange(0, maxX);
        radiusSeek.setListener(seekListener);

        xSeek.setRange(-maxX, maxX);
        xSeek.setListener(seekListener);

        ySeek.setRange(-maxY, maxY);
        ySeek.setListener(seekListener);

        // If setValue reports progress to the seek listener, notifyChange ignores it here, because
        // no ShapeChangeListener exists during construction.
        radiusSeek.setValue(radiusSeek.getDefaultValue());
        xSeek.setValue(0);
        ySeek.setValue(0);
    }

    @Override
    public final void notifyChange() {
        // With no listener set, nothing is built, so the shape field keeps its last value until
        // buildShape is called directly.
        if (this.listener != null) {
            this.buildShape();
            this.listener.onShapeChanged();
        }
    }

    /**
     * Expects a GridLayout; the radius is read back from its width, and x and y are truncated to
     * int.
     */
    public final void setLayout(Layout shape) {
        GridLayout circle = (GridLayout) shape;
        this.shape = circle;
        radiusSeek.setValue(circle.width);
        xSeek.setValue((int) circle.x);
        ySeek.setValue((int) circle.y);
    }

    public final void setChangeListener(ShapeChangeListener listener) {
        this.listener = listener;
    }

    public final Layout buildShape() {
        int radius = radiusSeek.getValue();
        int x = xSeek.getValue();
        int y = ySeek.getValue();

        // The radius fills both width and height, the last argument is 0, and the type is always
        // 3.
        shape = new GridLayout(x, y, radius, radius, 0);
        shape.setType(3);

        return shape;
    }
}
