/*
 * Handles a tap on a row's delete button by asking for confirmation in an AlertDialog that cannot
 * be cancelled. The row position stored in the button's tag goes to the confirm handler, which
 * removes the layer.
 */
package com.rennolia.simpletext.view.draggablelistview;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.view.View;

import com.rennolia.simpletext.R;

final class DeleteClickListener implements View.OnClickListener {
    final LayerAdapter adapter;

    DeleteClickListener(LayerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(final View v) {
        // The tag holds the list position that LayerAdapter.getView set on the button; it is read
        // when the dialog opens, not when the user confirms.
        final int position = (Integer) v.getTag();
        final Resources resources = v.getResources();

        AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
        builder.setMessage(resources.getString(R.string.delete_layer))
                .setCancelable(false)
                .setPositiveButton(resources.getString(R.string.yes),
                        new DeleteConfirmListener(this, position))
                .setNegativeButton(resources.getString(R.string.no),
                        new DeleteCancelListener(this));

        AlertDialog alert = builder.create();
        alert.show();
    }
}
