/*
 * Groups mutable static integer ids by resource kind: one for drawables, one for layouts and two
 * for values, plus an empty placeholder class.
 */
package com.umeng.onlineconfig.proguard;

public final class ResourceIds {
	public static final class DrawableIds {
		public static int firstId = 2130837504;
	}
	
	public static final class LayoutIds {
		public static int firstId = 2130903040;
	}
	
	public static final class ValueIds {
		public static int firstId = 2130968576;
		public static int secondId = 2130968577;
	}
	
	public static final class ResourcePlaceholder {
	}
}
