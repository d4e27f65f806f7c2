/*
 * Opens Pray_Activity, selects its second tab to reach MequeFragment, and checks the compass dial,
 * the qibla arrow and the GPS bearing. The compass test sends fake accelerometer and magnetic
 * readings through Robolectric's sensor shadow. It reads the angles of the rotations the fragment
 * starts by reflection. The GPS tests set a position, tap the GPS button, and read the bearing
 * from the text_up label and from the QiblaDegree preferences. setUp zeroes the static position
 * fields of PrayersFragment and Pray_Activity so one test's position cannot carry into the next,
 * and tearDown deactivates Database after each test.
 */
package ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.e.protailtunisie.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import database.Database;
import metier.PrefManager;
import staticclass.General;
import testsupport.Views;
import ui.activity.Pray_Activity;

@RunWith(RobolectricTestRunner.class)
public class MequeFragmentTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // A fresh PrefManager goes into the shared static field before any activity reads it.
        General.prefManager = new PrefManager(app);
        General.prefManager.initSharedPreference();
        PrayersFragment.latitude = 0;
        PrayersFragment.longitude = 0;
        Pray_Activity.latitudeSelected = 0;
        Pray_Activity.longitudeSelected = 0;
    }

    @After
    public void tearDown() {
        Database.deactivate();
    }

    private View openQibla() {
        // Tab index 1 is the one expected to host MequeFragment; idling runs the tab switch before
        // the fragments are searched.
        Pray_Activity activity = Robolectric.buildActivity(Pray_Activity.class, new Intent(app, Pray_Activity.class)).setup().get();
        ((TabLayout) activity.findViewById(R.id.tlprayers)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is found by type among all fragments the manager holds, failing with an
        // AssertionError if none is a MequeFragment.
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments())
            if (f instanceof MequeFragment)
                return f.getView();
        throw new AssertionError("no qibla tab");
    }

    private static float toDegrees(View v) {
        Animation turn = v.getAnimation();
        // mToDegrees is the rotation's end angle and has no getter, so it is read by reflection.
        // The view must have an animation attached when this runs.
        return ReflectionHelpers.getField(turn, "mToDegrees");
    }

    @Test
    public void theDialAndArrowTurnWithTheCompass() {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        // Both sensors are registered before the activity opens, so the fragment finds them when
        // it starts listening.
        shadowOf(sensors).addSensor(accelerometer);
        shadowOf(sensors).addSensor(magnetic);
        View qibla = openQibla();

        // lying flat, magnetic north on the phone's left: the phone points east
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{0f, 0f, 9.81f}).setTimestamp(1).build());
        // Gravity lies wholly on z, so the phone is flat. The magnetic field's horizontal part is
        // -30 on x, toward the phone's left, which puts north on the left and the phone's top
        // toward east, a heading of 90°.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(magnetic).setValues(new float[]{-30f, 0f, -40f}).setTimestamp(2).build());

        // The dial turns by minus the heading: 90° gives -90°. The arrow adds the bearing to the
        // dial angle: -90 + 112.77 = 22.77°.
        assertEquals(-90f, toDegrees(qibla.findViewById(R.id.ivboussoule)), 0.5f);
        // the arrow ends at the bearing of Tunis, the default position (about 112.8°), on the dial
        assertEquals(-90f + 112.77f, toDegrees(qibla.findViewById(R.id.ivquibla)), 0.1f);
        // and starts from it
        assertEquals(-90f + 112.77f, (float) ReflectionHelpers.getField(qibla.findViewById(R.id.ivquibla).getAnimation(), "mFromDegrees"), 0.1f);
        // The arrow is expected to be visible once a bearing exists.
        assertEquals(View.VISIBLE, qibla.findViewById(R.id.ivquibla).getVisibility());
    }

    @Test
    public void theGpsButtonShowsTheBearingFromTheDevicePosition() {
        // Permissions are granted before the screen opens, so the GPS tap needs no request and
        // computes the bearing from the position at once.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Views.position(35.7643, 10.8113);
        View qibla = openQibla();

        qibla.findViewById(R.id.ivGps).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        String up = ((TextView) qibla.findViewById(R.id.text_up)).getText().toString();
        assertTrue(up, up.startsWith(app.getString(R.string.qibladirection) + " 111.67"));
        // The same bearing is stored as a float under key QiblaDegree in the preferences file of
        // the same name.
        assertEquals(111.67f, app.getSharedPreferences("QiblaDegree", Context.MODE_PRIVATE).getFloat("QiblaDegree", 0), 0.01f);
    }

    @Test
    public void aGrantAskedByTheGpsButtonShowsTheBearingFromASouthWesternPosition() {
        // No permission is granted here, so the GPS tap first asks for one.
        Views.position(-34.6037, -58.3816);
        View qibla = openQibla();

        qibla.findViewById(R.id.ivGps).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Activity activity = (Activity) qibla.getContext();
        // The fragment's own request is read back, granted on the application and answered through
        // the activity with the same code and permissions, as the system would answer it.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();

        String up = ((TextView) qibla.findViewById(R.id.text_up)).getText().toString();
        // The label starts with the qibladirection string followed by the bearing for this
        // position.
        assertTrue(up, up.startsWith(app.getString(R.string.qibladirection) + " 76.26"));
        assertEquals(76.27f, app.getSharedPreferences("QiblaDegree", Context.MODE_PRIVATE).getFloat("QiblaDegree", 0), 0.01f);
    }
}
