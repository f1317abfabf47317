// Stand-in for the channel's sign-in and billing SDK, which can't be had here: login signs in the
// account given as the system properties fgwan.userid and fgwan.username; billing always answers unpaid.
package com.fgwansdk;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.fivegwan.multisdk.api.ResultListener;

public class FGwan {
	public ResultListener switchAccountListener;

	public FGwan(Activity activity, String appid, String appkey) {
	}

	public void setSwitchAccountListener(ResultListener listener) {
		switchAccountListener = listener;
	}

	public void login(ResultListener listener) {
		String userid = System.getProperty("fgwan.userid", "");
		if (userid.isEmpty()) {
			listener.onFailture(1, "no account is signed in");
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putString("userid", userid);
		bundle.putString("username", System.getProperty("fgwan.username", userid));
		listener.onSuccess(bundle);
	}

	public void pay(int amount, String cpOrderId, String serverId, ResultListener listener) {
		listener.onFailture(2, "unpaid: order " + cpOrderId + " on server " + serverId);
	}

	public void logout() {
		Log.i("FGwan", "logout");
	}

	public void inServer(String serverId) {
		Log.i("FGwan", "inServer " + serverId);
	}
}
