// Stand-in for android-location-tracker (com.github.quentin7b:android-location-tracker, not served by
// the registry): listens to Android's LocationManager on the chosen providers (GPS, network, passive)
// and reports each fix, or a ProviderError for a chosen provider that is off. The caller must hold a
// location permission.
package fr.quentinklein.slt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class LocationTracker {

    public interface Listener {
        void onLocationFound(@NonNull Location location);

        void onProviderError(@NonNull ProviderError providerError);
    }

    private final long minTime;
    private final float minDistance;
    private final List<String> providers = new ArrayList<>();
    private final List<Listener> listeners = new ArrayList<>();
    private LocationManager manager;

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            for (Listener l : new ArrayList<>(listeners)) {
                l.onLocationFound(location);
            }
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

    public LocationTracker(long minTimeBetweenUpdates, float minDistanceBetweenUpdates,
                           boolean useGPS, boolean useNetwork, boolean usePassive) {
        this.minTime = minTimeBetweenUpdates;
        this.minDistance = minDistanceBetweenUpdates;
        if (useGPS) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        if (useNetwork) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        if (usePassive) {
            providers.add(LocationManager.PASSIVE_PROVIDER);
        }
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @SuppressLint("MissingPermission")
    public void startListening(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : providers) {
            if (manager.isProviderEnabled(provider)) {
                manager.requestLocationUpdates(provider, minTime, minDistance, locationListener, Looper.getMainLooper());
            } else {
                for (Listener l : new ArrayList<>(listeners)) {
                    l.onProviderError(new ProviderError(provider, provider + " provider is off"));
                }
            }
        }
    }

    public void stopListening(boolean clearListeners) {
        if (manager != null) {
            manager.removeUpdates(locationListener);
        }
        if (clearListeners) {
            listeners.clear();
        }
    }
}
