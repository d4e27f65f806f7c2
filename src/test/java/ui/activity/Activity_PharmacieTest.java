/*
 * Drives Activity_Pharmacie against a pharmacy list written to a temporary JSON file named by the
 * firebase.database.json property. setUp writes four pharmacies and fixes the fragment's default
 * position. list lays the RecyclerView out tall enough to bind every row, and row and icon read a
 * bound row. The tests cover the three type tabs, and the route intent both when the location
 * permission is granted and when it is missing. A last test rebinds a row to a pharmacy that lacks
 * status and coordinates.
 */
package ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Views.text;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.e.protailtunisie.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import ui.adapter.ListPharmacieAdapter;
import ui.fragment.PharmaNuitJoursFragment;

@RunWith(RobolectricTestRunner.class)
public class Activity_PharmacieTest {

    /**
     * The package the route intent is addressed to. installMaps registers it with the package
     * manager so the activity finds an app for it.
     */
    private static final String MAPS = "com.google.android.apps.maps";

    private File json;

    @Before
    public void setUp() throws Exception {
        json = File.createTempFile("pharmacies", ".json");
        // Two jour pharmacies, one open and one closed, plus one nuit and one garde. Each has its
        // coordinates under ll.
        String data = "{\"pharmacie\": ["
                + "{\"nom_ph\": \"Pharmacie Jour Un\", \"adresse_ph\": \"1 rue A\", \"tel_ph\": \"Tel: 73.000.001\", \"type\": \"jour\", \"closedopen\": \"OUVERTE\", \"ll\": {\"latittude\": 35.8256, \"longitude\": 10.6369}},"
                + "{\"nom_ph\": \"Pharmacie Nuit\", \"adresse_ph\": \"2 rue B\", \"tel_ph\": \"Tel: 71.000.002\", \"type\": \"nuit\", \"closedopen\": \"FERMEE\", \"ll\": {\"latittude\": 36.8, \"longitude\": 10.18}},"
                + "{\"nom_ph\": \"Pharmacie Jour Deux\", \"adresse_ph\": \"3 rue C\", \"tel_ph\": \"Tel: 74.000.003\", \"type\": \"jour\", \"closedopen\": \"FERMEE\", \"ll\": {\"latittude\": 34.74, \"longitude\": 10.76}},"
                + "{\"nom_ph\": \"Pharmacie Garde\", \"adresse_ph\": \"4 rue D\", \"tel_ph\": \"Tel: 75.000.004\", \"type\": \"garde\", \"closedopen\": \"OUVERTE\", \"ll\": {\"latittude\": 33.88, \"longitude\": 10.1}}"
                + "]}";
        Files.write(json.toPath(), data.getBytes(StandardCharsets.UTF_8));
        // The activity's list is read from this file in these tests, so a test can change the data
        // before building the activity.
        System.setProperty("firebase.database.json", json.getAbsolutePath());
        // The position used when none is read from the device. The no-permission test expects
        // 35.7729116 printed as 35.772912 and 10.8260129 as 10.826013.
        PharmaNuitJoursFragment.latitudeNetwork = 35.7729116;
        PharmaNuitJoursFragment.longitudeNetwork = 10.8260129;
    }

    @After
    public void tearDown() {
        System.clearProperty("firebase.database.json");
        json.delete();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView list(Activity_Pharmacie activity) {
        RecyclerView rv = activity.findViewById(R.id.fl).findViewById(R.id.rvpharmacie);
        // A 1080x4000 list leaves room for every row, so findViewHolderForAdapterPosition returns
        // a holder for each position the tests use.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    private static View row(RecyclerView rv, int position) {
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int icon(View row) {
        // The resource id the row's logo drawable was created from, which tells the open icon from
        // the closed one.
        return shadowOf(((ImageView) row.findViewById(R.id.ivlogopharma)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void dayNightAndOnDutyEachListTheirOwnPharmaciesWithTheOpenOrClosedIcon() {
        Activity_Pharmacie activity = Robolectric.buildActivity(Activity_Pharmacie.class).setup().get();
        idle();

        RecyclerView rv = list(activity);
        // The day tab is shown first and lists only the two jour entries, in file order.
        assertEquals(2, rv.getAdapter().getItemCount());
        View first = row(rv, 0);
        assertEquals("Pharmacie Jour Un", text(first, R.id.tvNom));
        assertEquals("1 rue A", text(first, R.id.TvAdresse));
        assertEquals("Tel: 73.000.001", text(first, R.id.TvTel));
        assertEquals("Pharmacie de jour", text(first, R.id.tvpharmatype));
        // OUVERTE shows pharmacieouverte, and FERMEE below shows pharmaciclosed.
        assertEquals(R.drawable.pharmacieouverte, icon(first));
        assertEquals("Pharmacie Jour Deux", text(row(rv, 1), R.id.tvNom));
        assertEquals(R.drawable.pharmaciclosed, icon(row(rv, 1)));

        ((RadioButton) activity.findViewById(R.id.rbNuit)).performClick();
        idle();
        // The list is laid out again because the tab change leaves its new rows unbound until the
        // next layout.
        rv = list(activity);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("Pharmacie Nuit", text(row(rv, 0), R.id.tvNom));
        assertEquals("Pharmacie de nuit", text(row(rv, 0), R.id.tvpharmatype));
        assertEquals(R.drawable.pharmaciclosed, icon(row(rv, 0)));

        ((RadioButton) activity.findViewById(R.id.rbGarde)).performClick();
        idle();
        rv = list(activity);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("Pharmacie Garde", text(row(rv, 0), R.id.tvNom));
        assertEquals("Pharmacie de garde", text(row(rv, 0), R.id.tvpharmatype));
        assertEquals(R.drawable.pharmacieouverte, icon(row(rv, 0)));
    }

    @Test
    public void routeOpensMapsFromTheDevicePositionToThePharmacy() {
        Context app = RuntimeEnvironment.getApplication();
        // Granted before the activity starts, so it reads the device position instead of asking
        // for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        installMaps();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Activity_Pharmacie activity = Robolectric.buildActivity(Activity_Pharmacie.class).setup().get();
        idle();
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(36.5);
        here.setLongitude(10.25);
        // Reports 36.5, 10.25 to listeners of the enabled network provider.
        shadowOf(lm).simulateLocation(here);
        idle();

        row(list(activity), 0).findViewById(R.id.btnDirectionPharmacy).performClick();

        Intent route = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        assertEquals(MAPS, route.getPackage());
        // Coordinates print with six decimals: 36.5 becomes 36.500000, and the JSON's 35.8256
        // becomes 35.825600.
        assertEquals("http://maps.google.com/maps?saddr=36.500000,10.250000(Votre position)"
                + "&daddr=35.825600,10.636900 (Pharmacie destination)", route.getDataString());
    }

    @Test
    public void withoutPermissionTheRouteStartsFromTheDefaultAndWithoutMapsOnlyAToastShows() {
        Activity_Pharmacie activity = Robolectric.buildActivity(Activity_Pharmacie.class).setup().get();
        idle();
        // The permission was asked, and no position was read.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // The permission request also appears as a started activity with the REQUEST_PERMISSIONS
        // action. It is consumed here so the click below is checked alone.
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, asked[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());

        View first = row(list(activity), 0);
        first.findViewById(R.id.btnDirectionPharmacy).performClick();
        // With no maps package installed, the click starts nothing and only shows the toast.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Veuillez installer Google Maps pour pouvoir voir le trajet", ShadowToast.getTextOfLatestToast());

        installMaps();
        first.findViewById(R.id.cvpharmacie).performClick();
        Intent route = shadowOf(activity).getNextStartedActivity();
        // The whole card also opens the route. With no permission granted, the route starts from
        // the position set in setUp.
        assertTrue(route.getDataString().startsWith("http://maps.google.com/maps?saddr=35.772912,10.826013(Votre position)"));
    }

    @Test
    public void aRowReusedForAPharmacyWithoutStatusOrCoordinatesShowsItsOwn() throws Exception {
        // Rewritten before the activity is built: the second pharmacy has no closedopen and no ll.
        Files.write(json.toPath(), ("{\"pharmacie\": ["
                + "{\"nom_ph\": \"Pharmacie Jour Un\", \"adresse_ph\": \"1 rue A\", \"tel_ph\": \"Tel: 73.000.001\", \"type\": \"jour\", \"closedopen\": \"OUVERTE\", \"ll\": {\"latittude\": 35.8256, \"longitude\": 10.6369}},"
                + "{\"nom_ph\": \"Pharmacie Sans GPS\", \"adresse_ph\": \"5 rue E\", \"tel_ph\": \"Tel: 73.000.005\", \"type\": \"jour\"}"
                + "]}").getBytes(StandardCharsets.UTF_8));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        installMaps();
        Activity_Pharmacie activity = Robolectric.buildActivity(Activity_Pharmacie.class).setup().get();
        idle();
        RecyclerView rv = list(activity);
        ListPharmacieAdapter.Holder holder = (ListPharmacieAdapter.Holder) rv.findViewHolderForAdapterPosition(0);

        // The first row is reused for the second pharmacy, as when the list scrolls.
        ((ListPharmacieAdapter) rv.getAdapter()).onBindViewHolder(holder, 1);
        assertEquals("Pharmacie Sans GPS", text(holder.itemView, R.id.tvNom));
        // A pharmacy without a status shows the closed icon.
        assertEquals(R.drawable.pharmaciclosed, icon(holder.itemView));
        holder.itemView.findViewById(R.id.btnDirectionPharmacy).performClick();
        // Without coordinates, the direction button opens a geo query rather than the saddr/daddr
        // route.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("geo:0,0?q="));
        holder.itemView.findViewById(R.id.btnSharePharmacy).performClick();
        // With the sharing app not installed, the share button only shows this toast.
        assertEquals("Facebook n'est pas installé sur votre téléphone", ShadowToast.getTextOfLatestToast());
    }

    private static void installMaps() {
        PackageInfo maps = new PackageInfo();
        maps.packageName = MAPS;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(maps);
    }
}
