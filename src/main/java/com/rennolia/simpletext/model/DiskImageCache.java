/*
 * Stores bitmaps in a DiskLruCache of up to 10 MB, keyed by the MD5 hex of the caller's key. The
 * folder lies in the external cache directory, or in the internal one when external storage is
 * unmounted and removable. get decodes a stored entry and put compresses a bitmap at quality 90 in
 * the given format. If opening fails, diskCache stays null and both methods do nothing.
 */
package com.rennolia.simpletext.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.jakewharton.disklrucache.DiskLruCache;
import com.rennolia.simpletext.util.AppUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class DiskImageCache {
	public static final Bitmap.CompressFormat DEFAULT_FORMAT = Bitmap.CompressFormat.JPEG;
	
	private Bitmap.CompressFormat format = DEFAULT_FORMAT;
	private DiskLruCache diskCache;
	private int quality = 90;
	
	public DiskImageCache(final Context context, final String uniqueName, final Bitmap.CompressFormat format) {
		try {
			String cacheDirPath;
			// Check if media is mounted or storage is built-in, if so, try and use external cache dir
			// otherwise use internal cache dir
			if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) &&
					(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD ? Environment.isExternalStorageRemovable() : true)) {
				cacheDirPath = context.getCacheDir().getPath();
			} else {
				File cacheDir;
				// getExternalCacheDir exists only from Froyo on, so older systems get the same
				// path built by hand.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
					String cacheDirRelativePath = "/Android/data/" + context.getPackageName() + "/cache/";
					cacheDir = new File(Environment.getExternalStorageDirectory().getPath() + cacheDirRelativePath);
				} else {
					cacheDir = context.getExternalCacheDir();
				}
				
				cacheDirPath = cacheDir.getPath();
			}
			
			// App version 1, one value per entry, and a size limit of 10 * 1024 * 1024 = 10485760
			// bytes.
			diskCache = DiskLruCache.open(new File(cacheDirPath + File.separator + uniqueName), 1, 1, 10 * 1024 * 1024);
			// Set only after a successful open; on failure format keeps DEFAULT_FORMAT.
			this.format = format;
			this.quality = 90;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Compresses into value slot 0 of the entry through an 8 KB buffer and closes the stream even
	 * if compress throws; the returned flag lets put choose between commit and abort.
	 */
	private boolean writeBitmap(final Bitmap bitmap, final DiskLruCache.Editor editor) throws IOException {
		OutputStream output = null;
		try {
			output = new BufferedOutputStream(editor.newOutputStream(0), 8192);
			return bitmap.compress(format, quality, output);
		} finally {
			if (output != null) {
				output.close();
			}
		}
	}

	public Bitmap get(final String key) {
		DiskLruCache.Snapshot snapshot = null;
		Bitmap bitmap = null;
		// A cache that could not be opened finds nothing.
		if (diskCache == null) {
			return bitmap;
		}
		
		String path = key;
		try {
			// Hashing turns any key into a fixed-length hex name usable as a cache entry key; put
			// hashes the same way so lookups match.
			path = AppUtils.md5Hex(key);
			snapshot = diskCache.get(path);
			if (snapshot == null) {
				return bitmap;
			}
			
			final InputStream input = snapshot.getInputStream(0);
			if (input != null) {
				bitmap = BitmapFactory.decodeStream(new BufferedInputStream(input, 8192));
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (snapshot != null) {
				// Releases the snapshot's stream after decoding, whether decoding worked or not.
				snapshot.close();
			}
		}
		
		// A miss logs an empty message.
		Log.d("cache_test_DISK_", bitmap != null ? "image read from disk " + path : "");
		return bitmap;
	}

	public void put(final String key, final Bitmap bitmap) {
		DiskLruCache.Editor editor = null;
		String path = key;
		// A cache that could not be opened stores nothing.
		if (diskCache == null) {
			return;
		}
		try {
			path = AppUtils.md5Hex(key);
			// DiskLruCache returns null while another edit of the same entry is open, and the put
			// is then skipped.
			editor = diskCache.edit(path);
			if (editor == null) {
				return;
			}

			// The success branch runs only when compress returns true. Any other outcome, returned
			// or thrown, ends in editor.abort() when an editor exists.
			if (writeBitmap(bitmap, editor)) {
				diskCache.flush();
				editor.commit();
				Log.d("cache_test_DISK_", "image put on disk cache " + path);
			} else {
				editor.abort();
				Log.d("cache_test_DISK_", "ERROR on: image put on disk cache " + path);
			}
		} catch (IOException e) {
			Log.d("cache_test_DISK_", "ERROR on: image put on disk cache " + path);
			// A failed abort is ignored, since nothing more can be done for this entry.
			try {
				if (editor != null) {
					editor.abort();
				}
			} catch (IOException e2) {
			}
		}
	}
}
