package com.umeng.update;

/** Stand-in for umeng's update callback. */
public interface UmengUpdateListener {
	void onUpdateReturned(int updateStatus, UpdateResponse updateResponse);
}
