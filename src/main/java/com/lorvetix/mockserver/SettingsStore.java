package com.lorvetix.mockserver;

import android.content.Context;

/**
 * The settings store under the name its callers use; Config holds the logic and the fields.
 */
public class SettingsStore extends Config {
	public SettingsStore(Context context) {
		super(context);
	}
}
