package app.pribeno.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base for activities that a close-action broadcast from this app can finish. The receiver is
 * registered in onCreate and unregistered in onDestroy, so these two calls must stay paired.
 */
public abstract class CloseableActivity extends AppCompatActivity {

    public Map<Integer, View> views = new LinkedHashMap<>();

    public CloseableActivity(int layoutResId) {
        super(layoutResId);
    }

    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every open instance of a subclass finishes when the broadcast arrives, not just the
            // front one.
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Rejestracja BroadcastReceiver dla zamknięcia aktywności
        IntentFilter filter = new IntentFilter("com.ib.pribeno.widget.INTENT_CLOSE_ACTIVITY");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(closeReceiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            // Before Android 13 only senders holding this app's signature permission get through.
            registerReceiver(closeReceiver, filter, "com.ib.pribeno.permission.CLOSE_ACTIVITY", null);
        }
    }

    @Override
    protected void onDestroy() {
        // Wyrejestrowanie BroadcastReceivera przy zniszczeniu aktywności
        unregisterReceiver(closeReceiver);
        super.onDestroy();
    }
}
