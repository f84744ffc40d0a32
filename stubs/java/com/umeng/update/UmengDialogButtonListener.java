package com.umeng.update;

/** Stand-in for umeng's update dialog callback (the stand-in shows no dialog). */
public interface UmengDialogButtonListener {
	void onClick(int status);
}
