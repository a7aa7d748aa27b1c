/*
 * Rectangle editor panel. It inflates a layout with six SeekViews for width, height, x and y
 * offsets, rotation and corner radius, wires all six to one RectSeekListener, and builds a
 * RectLayout from their current values. A change in any seek reaches notifyChange, which rebuilds
 * the shape and informs the ShapeChangeListener, but only if one is set. setLayout loads the
 * values of an existing RectLayout into the seeks.
 */
package com.rennolia.simpletext.view.component;

import android.content.Context;
import android.view.LayoutInflater;

import com.rennolia.simpletext.R;
import com.rennolia.simpletext.model.layout.Layout;
import com.rennolia.simpletext.model.layout.RectLayout;

public final class RectShapeView extends AShapeView {
    private SeekView widthSeek;
    private SeekView heightSeek;
    private SeekView xSeek;
    private SeekView ySeek;
    private SeekView rotateSeek;
    private SeekView cornerSeek;

    private ShapeChangeListener listener;
    private RectLayout shape;

    public RectShapeView(Context context, int maxX, int maxY) {
        super(context, null);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.component_shape_rect, this);

        widthSeek = (SeekView) this.findViewById(R.id.seek_width);
        heightSeek = (SeekView) this.findViewById(R.id.seek_height);
        xSeek = (SeekView) this.findViewById(R.id.seek_x);
        ySeek = (SeekView) this.findViewById(R.id.seek_y);
        rotateSeek = (SeekView) this.findViewById(R.id.seek_rotate);
        cornerSeek = (SeekView) this.findViewById(R.id.seek_corner);

        RectSeekListener seekListener = new RectSeekListener(this);

        // The offsets range from minus to plus the bound on each axis, while width and height run
        // from zero up to the bound.
        xSeek.setRange(-maxX, maxX);
        ySeek.setRange(-maxY, maxY);
        widthSeek.setRange(0, maxX);
        heightSeek.setRange(0, maxY);

        widthSeek.setListener(seekListener);
        heightSeek.setListener(seekListener);
        xSeek.setListener(seekListener);
        ySeek.setListener(seekListener);
        // The rotation and corner seeks get no range here, so they keep whatever range the
        // SeekView itself starts with.
        rotateSeek.setListener(seekListener);
        cornerSeek.setListener(seekListener);

        // Rotation and corner get no start value here either; only the offsets, width and height
        // are initialised.
        xSeek.setValue(0);
        ySeek.setValue(0);
        widthSeek.setValue(widthSeek.getDefaultValue());

        // Height starts from the width's start value
        heightSeek.setValue(widthSeek.getDefaultValue());
    }

    @Override
    public final void notifyChange() {
        // Without a listener the seeks can move without the shape being rebuilt, so the shape
        // field can lag behind the seeks until buildShape runs.
        if (this.listener != null) {
            this.buildShape();
            this.listener.onShapeChanged();
        }
    }

    /**
     * Expects a RectLayout; x, y and the corner radius are truncated to int.
     */
    public final void setLayout(Layout shape) {
        RectLayout rect = (RectLayout) shape;
        this.shape = rect;
        widthSeek.setValue(rect.width);
        heightSeek.setValue(rect.height);
        xSeek.setValue((int) rect.x);
        ySeek.setValue((int) rect.y);
        rotateSeek.setValue(rect.rotation);
        cornerSeek.setValue((int) rect.cornerRadius);
    }

    public final void setChangeListener(ShapeChangeListener listener) {
        this.listener = listener;
    }

    public final Layout buildShape() {
        int width = widthSeek.getValue();
        int height = heightSeek.getValue();
        int x = xSeek.getValue();
        int y = ySeek.getValue();
        int rotate = rotateSeek.getValue();
        int corner = cornerSeek.getValue();

        // The constructor order differs from the order the values are read above: x and y come
        // first, and the corner comes before the rotation.
        shape = new RectLayout(x, y, width, height, corner, rotate);

        return shape;
    }
}
