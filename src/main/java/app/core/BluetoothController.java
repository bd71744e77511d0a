package app.core;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.content.ContextCompat;

public final class BluetoothController {

    private final Context context;

    public BluetoothController(Context appContext) {
        this.context = appContext;
    }

    /**
     * Switches Bluetooth off if it is on. From API 31 this needs BLUETOOTH_CONNECT; without it,
     * or without an adapter, nothing happens. From API 33 the system may refuse, and disable()
     * then just returns false.
     */
    @SuppressLint("MissingPermission")
    public final void turnOffBluetooth() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(context,
                Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            Log.d("DEV_TAG", "BLUETOOTH_CONNECT not granted, Bluetooth left as it is");
            return;
        }

        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager != null ? manager.getAdapter() : null;
        if (adapter == null) {
            return;
        }

        try {
            if (adapter.isEnabled()) {
                boolean result = adapter.disable();
                Log.d("DEV_TAG", "Bluetooth disable: " + result);
            }
        } catch (SecurityException e) {
            Log.w("DEV_TAG", "Bluetooth disable refused: " + e.getMessage());
        }
    }
}
