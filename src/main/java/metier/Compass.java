/*
 * Turns accelerometer and magnetic readings into a compass heading. After start registers both
 * sensors, each reading updates its own smoothed vector. Once both have arrived, the pair gives a
 * rotation matrix, and the azimuth in degrees goes to the listener. setListener must be called
 * before start, and stop unregisters both sensors.
 */
package metier;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * The device heading from the accelerometer and the magnetic sensor: each reading gives the
 * listener the azimuth, in degrees from north (0 to 360).
 */
public class Compass implements SensorEventListener {

    public interface CompassListener {
        void onNewAzimuth(float azimuth);
    }

    // share of the last value kept at each reading, to calm the needle
    private static final float ALPHA = 0.97f;

    private final SensorManager sensorManager;
    private final Sensor gsensor;
    private final Sensor msensor;
    private final float[] gravity = new float[3];
    private final float[] geomagnetic = new float[3];
    private boolean hasGravity = false;
    private boolean hasGeomagnetic = false;
    /**
     * Rotation and inclination matrices, reused by every reading.
     */
    private final float[] R = new float[9];
    private final float[] I = new float[9];
    private CompassListener listener;

    public Compass(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        gsensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        msensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
    }

    public void start() {
        sensorManager.registerListener(this, gsensor, SensorManager.SENSOR_DELAY_GAME);
        sensorManager.registerListener(this, msensor, SensorManager.SENSOR_DELAY_GAME);
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    public void setListener(CompassListener l) {
        listener = l;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Locks the shared vectors and matrices while one reading is folded in.
        synchronized (this) {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                smooth(gravity, event.values, hasGravity);
                hasGravity = true;
            }
            if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                smooth(geomagnetic, event.values, hasGeomagnetic);
                hasGeomagnetic = true;
            }
            // No heading is sent until each sensor has reported at least once.
            if (!hasGravity || !hasGeomagnetic)
                return;
            // getRotationMatrix returns false when the two vectors give no usable matrix, and then
            // no azimuth is sent.
            if (SensorManager.getRotationMatrix(R, I, gravity, geomagnetic)) {
                float[] orientation = new float[3];
                SensorManager.getOrientation(R, orientation);
                float azimuth = (float) Math.toDegrees(orientation[0]);
                // The azimuth comes as -180 to 180 degrees. Adding 360 and taking the remainder
                // maps -90 to 270, while 90 stays 90.
                azimuth = (azimuth + 360) % 360;
                listener.onNewAzimuth(azimuth);
            }
        }
    }

    /**
     * The first reading is taken as it is, later ones only move the kept value a little.
     */
    private static void smooth(float[] kept, float[] values, boolean hasValue) {
        // For example, a kept 10 and a new 20 give 0.97*10 + 0.03*20 = 10.3.
        for (int i = 0; i < 3; i++)
            kept[i] = hasValue ? ALPHA * kept[i] + (1 - ALPHA) * values[i] : values[i];
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
