// Host stand-in (the phone): the app's own Application, started on a phone that has Bluetooth LE,
// its adapter on, the location permission granted and a device id, with the stand-in lock in
// range. Nothing of the app is replaced; this is what the phone gives the app before its onCreate.
package host;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.braviza.apartmentlock.ui.module.application.ApartmentLockApplication;

import static org.robolectric.Shadows.shadowOf;

public class HostApplication extends ApartmentLockApplication {

    /** The lock of the seed data (stubs/server/seed.json, room 0301): its MAC and key. */
    public static StandInLock lock;

    @Override
    public void onCreate() {
        shadowOf(getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter.getDefaultAdapter().enable();
        shadowOf(this).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        lock = new StandInLock("AA:BB:CC:DD:EE:FF", "00112233445566778899AABBCCDDEEFF");
        lock.setInRange(true);
        super.onCreate();
    }
}
