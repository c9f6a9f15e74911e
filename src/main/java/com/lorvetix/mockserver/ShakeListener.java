package com.lorvetix.mockserver;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Compares each accelerometer reading with the previous one kept in the overlay's offset fields;
 * a change past THRESHOLD (at most once per PAUSE_MS) sends message SHAKE to overlay.uiHandler.
 */
final class ShakeListener implements SensorEventListener {
	static final int SHAKE = 1;
	static final float THRESHOLD = 15f;
	static final long PAUSE_MS = 1500;
	final BmapItemizedOverlay overlay;
	private long lastShake = 0;

	ShakeListener(BmapItemizedOverlay overlay) {
		this.overlay = overlay;
	}

	@Override
	public final void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER)
			return;
		float x = event.values[0], y = event.values[1], z = event.values[2];
		float delta = Math.abs(x - overlay.offsetX) + Math.abs(y - overlay.offsetY)
				+ Math.abs(z - overlay.offsetZ);
		boolean ready = overlay.sensorReady;
		overlay.offsetX = x;
		overlay.offsetY = y;
		overlay.offsetZ = z;
		overlay.sensorReady = true;
		long now = System.currentTimeMillis();
		if (ready && delta > THRESHOLD && now - lastShake > PAUSE_MS) {
			lastShake = now;
			overlay.uiHandler.sendEmptyMessage(SHAKE);
		}
	}

	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
