// Stand-in for the channel's download SDK, which has no server here: it logs the request and does no more.
package com.sanqi.android.download;

import android.content.Context;
import android.util.Log;

public class DownLoadManager {
	private static final DownLoadManager instance = new DownLoadManager();

	public static DownLoadManager getInstance() {
		return instance;
	}

	public void download(Context context, int gameId, String channel, String version, String url) {
		Log.i("DownLoadManager", "download " + gameId + " " + channel + " " + version + " " + url);
	}
}
