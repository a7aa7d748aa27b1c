package com.rennolia.simpletext.util.cropimage;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Button;

import com.rennolia.simpletext.R;

import java.io.InputStream;

/**
 * Crop screen: shows the image at the intent's data URI, lets the user drag a rectangle over it,
 * and returns the chosen part as the bitmap extra "data".
 */
public class CropImage extends Activity {
	/**
	 * A returned crop is at most this many pixels on a side, so that it fits in an intent.
	 */
	static final int MAX_SIZE = 320;

	Bitmap bitmap;
	CropImageView cropView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crop_image);

		try {
			InputStream input = getContentResolver().openInputStream(getIntent().getData());
			bitmap = BitmapFactory.decodeStream(input);
			input.close();
		} catch (Exception e) {
			bitmap = null;
		}

		// An unreadable image ends the screen as cancelled.
		if (bitmap == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}

		cropView = (CropImageView) findViewById(R.id.crop_view);
		cropView.setImageBitmap(bitmap);

		((Button) findViewById(R.id.btn_crop_save)).setOnClickListener(new CropSaveListener(this));
		((Button) findViewById(R.id.btn_crop_cancel)).setOnClickListener(new CropCancelListener(this));
	}
}
