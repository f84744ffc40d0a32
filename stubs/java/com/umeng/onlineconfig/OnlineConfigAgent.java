package com.umeng.onlineconfig;

import android.content.Context;

/**
 * Stand-in for umeng's online configuration (its service is not reachable here): the parameters the service
 * would send are kept in the app's SharedPreferences "umeng_online_config"; an unknown key answers "".
 */
public class OnlineConfigAgent {
	private static final OnlineConfigAgent INSTANCE = new OnlineConfigAgent();

	public static OnlineConfigAgent getInstance() {
		return INSTANCE;
	}

	/** No service to ask here: the stored parameters stay as they are. */
	public void updateOnlineConfig(Context context) {
	}

	public String getConfigParams(Context context, String key) {
		return context.getSharedPreferences("umeng_online_config", Context.MODE_PRIVATE).getString(key, "");
	}
}
