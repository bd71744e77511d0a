/*
 * Full-screen prompt chosen by the action of the intent that launched it: package added or
 * removed, power connected, or screen on. updateContent sets the title, info text, button label
 * and image for that action. The button starts OptActivity with an OptMode extra naming the scan
 * category, plus a battery mode when charging. The activity finishes after that launch and also
 * whenever it is paused.
 */
package com.ib.pribeno.notifications;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.WindowCompat;

import com.ib.pribeno.R;
import com.ib.pribeno.ui.optimization.OptActivity;

import app.pribeno.ui.CloseableActivity;
import app.battery.BatteryMode;
import app.battery.ScanCategory;

import java.util.LinkedHashMap;
import java.util.Map;

public final class WidgetActivity extends CloseableActivity {
    public Map<Integer, View> viewCache = new LinkedHashMap();

    private Button actionButton;
    private ImageView imageView;
    private TextView infoView;
    private TextView titleView;

    public WidgetActivity() {
        super(R.layout.activity_widget);
    }

    /**
     * Dereferences actionButton, so it must run after onCreate has looked the views up.
     */
    private final void bindActionButton() {
        Button button = this.actionButton;

        button.setOnClickListener(view -> handleActionClick(WidgetActivity.this, view));
    }

    /**
     * Starts from a RAM scan intent, which is kept when the action is null or matches none of the
     * cases.
     */
    private static final void handleActionClick(WidgetActivity activity, View view) {
        Intent intent =
            new Intent(activity.getApplicationContext(), OptActivity.class);

        intent.putExtra("OptMode", ScanCategory.RAM);
        String action = activity.getIntent().getAction();
        if (action != null) {
            ScanCategory scanCategory = null;
            switch (action) {
                // Power connected is the only case that adds a battery mode extra, set to FULL,
                // alongside the BATTERY category.
                case "android.intent.action.ACTION_POWER_CONNECTED":
                    intent =
                        new Intent(activity.getApplicationContext(), OptActivity.class)
                            .putExtra("battery_mode", BatteryMode.FULL);

                    scanCategory = ScanCategory.BATTERY;
                    intent.putExtra("OptMode", scanCategory);
                    break;
                // Builds the same RAM intent as the default, so screen on and an unknown action
                // behave alike.
                case "android.intent.action.SCREEN_ON":
                    intent =
                        new Intent(activity.getApplicationContext(), OptActivity.class);

                    scanCategory = ScanCategory.RAM;
                    intent.putExtra("OptMode", scanCategory);
                    break;
                // Installs and removals both lead to a JUNK scan.
                case "android.intent.action.PACKAGE_ADDED":
                    intent =
                        new Intent(activity.getApplicationContext(), OptActivity.class);

                    scanCategory = ScanCategory.JUNK;
                    intent.putExtra("OptMode", scanCategory);
                    break;
                case "android.intent.action.PACKAGE_REMOVED":
                    intent =
                        new Intent(activity.getApplicationContext(), OptActivity.class);

                    scanCategory = ScanCategory.JUNK;
                    intent.putExtra("OptMode", scanCategory);
                    break;
            }
        }

        activity.startActivity(intent);
        // Finishing right after the launch keeps this prompt from showing again when the user
        // returns from OptActivity.
        activity.finish();
    }

    /**
     * A null or unrecognised action returns without changes, leaving whatever the layout itself
     * shows.
     */
    private final void updateContent() {
        String action = getIntent().getAction();
        if (action == null) {
            return;
        }

        switch (action) {
            case "android.intent.action.PACKAGE_ADDED":
            case "android.intent.action.PACKAGE_REMOVED": {
                TextView titleText = this.titleView;

                // Both package actions share this branch; the ternary picks the completed-install
                // or completed-removal title.
                titleText.setText(
                    getResources().getString("android.intent.action.PACKAGE_ADDED".equals(action) ? R.string.installation_completed : R.string.remove_completed)
                );


                if ("android.intent.action.PACKAGE_ADDED".equals(action)) {
                    TextView infoText = this.infoView;
                    infoText.setText(getResources().getString(R.string.unwanted_installation_files_found));
                } else {
                    TextView infoText = this.infoView;
                    infoText.setText(getResources().getString(R.string.unwanted_remove_files_found));
                }

                Button button = this.actionButton;
                button.setText(getResources().getString(R.string.clean_up_now));
                ImageView image = this.imageView;
                image.setImageResource(R.drawable.notification_trash_fullscreen);
                break;
            }

            // Charging shows the battery image and an optimization prompt, matching the BATTERY
            // scan the button starts.
            case "android.intent.action.ACTION_POWER_CONNECTED": {
                TextView titleText = this.titleView;

                titleText.setText(getResources().getString(R.string.battery_charge_sparing));

                TextView infoText = this.infoView;

                infoText.setText(getResources().getString(R.string.charge_can_be_consumed_by_certain_apps_press_to_run_optimization));

                Button button = this.actionButton;
                button.setText(getResources().getString(R.string.run_optimization));
                ImageView image = this.imageView;
                image.setImageResource(R.drawable.notification_battery_fullscreen);
                break;
            }

            // Screen on shows the RAM message and rocket image, matching the RAM scan the button
            // starts.
            case "android.intent.action.SCREEN_ON": {
                TextView titleText = this.titleView;
                titleText.setText(getResources().getString(R.string.ram_is_full));

                TextView infoText = this.infoView;

                infoText.setText(getResources().getString(R.string.optimize_to_clear_ram));

                Button button = this.actionButton;
                button.setText(getResources().getString(R.string.optimize_now));

                ImageView image = this.imageView;

                image.setImageResource(R.drawable.notification_rocket_fullscreen);
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_widget);
        // API 26 throws when a translucent or floating activity requests a fixed orientation, so
        // the lock is skipped on that level.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }


        // The four views are looked up before updateContent and bindActionButton, which both
        // dereference them.
        this.titleView = findViewById(R.id.title);


        this.infoView = findViewById(R.id.info);


        this.actionButton = findViewById(R.id.btn_action);


        this.imageView = findViewById(R.id.img);

        updateContent();
        bindActionButton();

        // Content draws behind the system bars, under a fully transparent status bar.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any pause, such as pressing Home or opening OptActivity, closes the prompt.
        finish();
    }
}
