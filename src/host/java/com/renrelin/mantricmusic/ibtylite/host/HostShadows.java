package com.renrelin.mantricmusic.ibtylite.host;

import android.app.ActivityGroup;
import android.app.TabActivity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host support, registered in robolectric.properties. Robolectric's own shadows of TabHost, TabSpec,
 * ActivityGroup and TabActivity only record the tabs: the empty ones here take their place so that
 * the framework's own code runs and each tab's activity is really created.
 */
public class HostShadows {

	@Implements(TabHost.class)
	public static class TabHostShadow extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class TabSpecShadow {
	}

	@Implements(ActivityGroup.class)
	public static class ActivityGroupShadow extends ShadowActivity {
	}

	@Implements(TabActivity.class)
	public static class TabActivityShadow extends ActivityGroupShadow {
	}

	/**
	 * The host's wallpaper: Robolectric's own shadow of WallpaperManager can't load on SDK 35 (it
	 * names a class of SDK 36), so this one takes its place and keeps the resource it is set to.
	 */
	@Implements(WallpaperManager.class)
	public static class WallpaperShadow {
		public static int wallpaper;

		@Implementation
		protected void setResource(int resid) {
			wallpaper = resid;
		}
	}

	/** The real check needs a system context that Robolectric has not got; no intent is one. */
	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class SdkSandboxShadow {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			return false;
		}
	}
}
