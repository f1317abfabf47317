// Stand-in for the channel SDK's result callback, as Aoshi calls it.
package com.fivegwan.multisdk.api;

import android.os.Bundle;

public interface ResultListener {
	void onSuccess(Bundle bundle);

	void onFailture(int code, String message);
}
