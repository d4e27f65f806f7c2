package ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.e.protailtunisie.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

import metier.Pharmacie;

import ui.adapter.ListPharmacieAdapter;

/**
 * Lists the pharmacies open by day (mode 0) or by night (mode 1), read from the database node
 * "pharmacie", and keeps the device position from the network provider as the start point of
 * the routes ListPharmacieAdapter opens.
 */
public class PharmaNuitJoursFragment extends Fragment {

    /**
     * Start point of every route. They keep these values (the fixed "Votre position" the adapter
     * also uses) until the network provider gives a position.
     */
    public static double latitudeNetwork = 35.7729116;
    public static double longitudeNetwork = 10.8260129;

    private static final String MODE = "mode";

    private Context ctx;
    private RecyclerView rvPharmacie;
    private List<Pharmacie> lstPharmacie;
    private ListPharmacieAdapter pharmacieAdapter;
    private LocationManager locationManager;

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            latitudeNetwork = location.getLatitude();
            longitudeNetwork = location.getLongitude();
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public PharmaNuitJoursFragment() {
    }

    /**
     * mode 0 lists the day pharmacies, 1 the night ones.
     */
    public PharmaNuitJoursFragment(Context ctx, int mode) {
        this.ctx = ctx;
        Bundle b = new Bundle();
        b.putInt(MODE, mode);
        setArguments(b);
    }

    /**
     * The value of the "type" field this list keeps.
     */
    protected String typePharmacie() {
        return getArguments().getInt(MODE) == 1 ? "nuit" : "jour";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_pharmacie, container, false);
        ctx = getActivity();
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvPharmacie = view.findViewById(R.id.rvpharmacie);
        rvPharmacie.setLayoutManager(new LinearLayoutManager(ctx));
        lstPharmacie = new ArrayList<>();
        pharmacieAdapter = new ListPharmacieAdapter(ctx, lstPharmacie);
        rvPharmacie.setAdapter(pharmacieAdapter);
        loadPharmacies();
        checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, 0);
    }

    /**
     * Reads the node "pharmacie" once and keeps the pharmacies of this list's type.
     */
    private void loadPharmacies() {
        FirebaseDatabase.getInstance().getReference().child("pharmacie")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        lstPharmacie.clear();
                        for (DataSnapshot dn : dataSnapshot.getChildren()) {
                            Pharmacie pharmacie = dn.getValue(Pharmacie.class);
                            if (typePharmacie().equals(pharmacie.getType())) {
                                lstPharmacie.add(pharmacie);
                            }
                        }
                        pharmacieAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                    }
                });
    }

    /**
     * Asks for the permission when it is denied; otherwise the position is read at once.
     */
    public void checkPermission(String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(ctx, permission) == PackageManager.PERMISSION_DENIED) {
            requestPermissions(new String[]{permission}, requestCode);
        } else {
            fetchNetworkLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            fetchNetworkLocation();
        }
    }

    /**
     * Takes the network provider's last position, then follows its updates while the list is
     * shown. Without that provider the start point keeps its value.
     */
    @SuppressLint("MissingPermission")
    private void fetchNetworkLocation() {
        locationManager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
        Location last = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (last != null) {
            locationListener.onLocationChanged(last);
        }
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60000, 50, locationListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }
}
