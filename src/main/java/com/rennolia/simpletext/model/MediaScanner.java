/*
 * Asks the platform media scanner to index one file. scan connects; the connected callback then
 * requests a scan of the stored path and MIME type and disconnects at once. The completion
 * callback ignores its result.
 */
package com.rennolia.simpletext.model;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanner implements android.media.MediaScannerConnection.MediaScannerConnectionClient {
	private String filePath;
	private MediaScannerConnection scanner;
    private String mimeType;
    
    public MediaScanner(final Context context, final String filePath, final String mimeType) {
		this.filePath = filePath;
		this.mimeType = mimeType;
		scanner = new MediaScannerConnection(context, this);
	}

	public final void scan() {
		scanner.connect();
	}
	
	public final void onMediaScannerConnected() {
		scanner.scanFile(filePath, mimeType);
		scanner.disconnect();
	}

	public final void onScanCompleted(final String path, final Uri uri) {
	}
}
