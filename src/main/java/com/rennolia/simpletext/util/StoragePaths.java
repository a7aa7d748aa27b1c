package com.rennolia.simpletext.util;

import android.os.Environment;

/**
 * The app's folders on external storage. The default fonts folder, "/Simple Text/fonts", lies in
 * appDirectory.
 */
public final class StoragePaths {
	public static final String appDirectory = Environment.getExternalStorageDirectory().getPath() + "/Simple Text/";
	public static final String stylesDirectory = appDirectory + "styles";
}
