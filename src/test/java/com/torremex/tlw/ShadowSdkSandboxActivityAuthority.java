/*
 * Robolectric swaps this class in for the framework's SdkSandboxActivityAuthority; isInAndroidSdk
 * = false stops Robolectric from expecting the class in every SDK jar it loads.
 */
package com.torremex.tlw;

import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Lets MainPage embed its child screens (LocalActivityManager) under Robolectric: the SDK 35
 * ActivityThread asks the system package manager whether an embedded activity belongs to the SDK
 * sandbox, which Robolectric does not answer. No app activity does.
 */
@Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {

	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		// Answering false for every context and intent keeps embedded activities on the ordinary
		// launch path.
		return false;
	}
}
