package com.lorvetix.mockserver;

import android.location.Location;
import android.location.LocationManager;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

/** Robolectric keeps no test-provider locations: this test shadow makes them the last known location. */
@Implements(LocationManager.class)
public class TestProviderShadow extends ShadowLocationManager {
	@Implementation
	protected void setTestProviderLocation(String provider, Location loc) {
		simulateLocation(provider, loc);
	}

	@Implementation
	protected void removeTestProvider(String provider) {
		setLastKnownLocation(provider, null);
	}
}
