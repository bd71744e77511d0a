/*
 * Battery-saver tab page: a snapping list of BatteryMode values drives the title, description,
 * status image, outline colour and minute figure shown for the selected mode. runOptimization goes
 * through a Bluetooth-connect permission flow on Android 12 and later before OptActivity is
 * started with the battery category and the current status level. A shared BatteryStatusReceiver
 * is registered when the view is created and unregistered in onDestroy. Views are looked up
 * through a per-id cache that is emptied when the view is destroyed, and the permission helper is
 * set during injection in the base class.
 */
package app.ui.battery;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

import app.battery.BatteryMode;
import app.battery.ScanCategory;
import app.battery.StatusColor;
import app.core.PermissionHelper;
import app.pribeno.ui.TabPage;

import kotlin.collections.ArraysKt;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ib.pribeno.R;
import com.ib.pribeno.misc.managers.CenterLinearLayoutManager;
import com.ib.pribeno.misc.utils.ui.OutlineTextView;
import com.ib.pribeno.ui.optimization.OptActivity;
import com.skydoves.balloon.Balloon;

import androidx.activity.result.contract.ActivityResultContracts;

import androidx.appcompat.app.AlertDialog;

import adapters.BatteryItemAdapter;
import adapters.BatterySnapListener;

import java.util.LinkedHashMap;
import java.util.Map;

import com.skydoves.balloon.ArrowPositionRules;
import com.skydoves.balloon.BalloonAnimation;

import kotlin.jvm.internal.Intrinsics;

import receivers.BatteryStatusReceiver;

import resources.ViewIds;

import tracking.EventTracker;

public final class BatteryFragment extends BaseHiltFragment implements TabPage {
  /**
   * Cleared in onDestroyView so views from a destroyed layout are not handed back after the view
   * is recreated.
   */
  public Map<Integer, View> viewCache = new LinkedHashMap();
  private final BatteryStatusReceiver batteryReceiver = BatteryStatusReceiver.Companion.getInstance();

  /**
   * Registration has to happen before the fragment is started, so it is done in the constructor; a
   * grant makes the callback run the permission check again.
   */
  private final ActivityResultLauncher<String> permissionLauncher;

  /**
   * Holds every BatteryMode value in declaration order; its selected mode drives the texts, the
   * status views and the tracked event.
   */
  private final BatteryItemAdapter batteryAdapter;
  /**
   * Status level sent to OptActivity as the "OptLevel" extra; GREEN until updateStatusViews first
   * runs.
   */
  private StatusColor optLevel = StatusColor.GREEN;
  private BatteryMode getCurrentState() {
    return this.batteryAdapter.getSelectedMode();
  }

  private void setupRecycler() {
    RecyclerView view = (RecyclerView) findViewCached(ViewIds.batteryModesList);
    final LinearSnapHelper snapHelper = new LinearSnapHelper();
    Context context = requireContext();
    Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
    final CenterLinearLayoutManager manager = new CenterLinearLayoutManager(context, 0, false);
    snapHelper.attachToRecyclerView(view);
    view.setLayoutManager(manager);
    view.setClipToPadding(false);
    view.setAdapter(this.batteryAdapter);
    BatteryItemAdapter adapter = this.batteryAdapter;
    // The same snap helper, layout manager and adapter are handed to BatterySnapListener.
    view.addOnScrollListener(new BatterySnapListener(snapHelper, manager, adapter));
    // Starts on position 1, the second value of BatteryMode.values().
    view.scrollToPosition(1);
    // Observed with the view lifecycle owner, so updates stop when the view is destroyed and a
    // recreated view registers a fresh observer.
    this.batteryAdapter.getSelectedModeData().observe(getViewLifecycleOwner(), mode -> onStateChanged(BatteryFragment.this, mode));
  }



  public BatteryFragment() {
    super(R.layout.fragment_battery_saver);

    ActivityResultLauncher<String> launcher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            granted -> onPermissionResult(BatteryFragment.this, granted)
    );


    Intrinsics.checkNotNullExpressionValue(launcher, "registerForActivityResul\u2026ted) optimize()\n        }");
    permissionLauncher = launcher;

    batteryAdapter = new BatteryItemAdapter(ArraysKt.toList(BatteryMode.values()));
  }

  private void checkBluetoothPermission() {
    // Before Android 12, or once the permission is granted, goes straight to the optimization
    // screen; otherwise a rationale dialog is shown if the system suggests one, a direct request
    // is made if it was never asked, and a settings dialog is shown in the remaining case.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !getPermissionManager().isPermissionGranted("android.permission.BLUETOOTH_CONNECT")) {
      if (this.shouldShowRequestPermissionRationale("android.permission.BLUETOOTH_CONNECT")) {
        this.showPermissionRationaleDialog();
      } else if (getPermissionManager().isPermissionNotAsked("android.permission.BLUETOOTH_CONNECT")) {
        this.launchPermissionRequest();
        // Marked after launching, so later checks no longer take the direct-request path.
        getPermissionManager().markPermissionAsked("android.permission.BLUETOOTH_CONNECT");
      } else {
        this.showSettingsDialog();
      }
    } else {
      this.openOptimization();
    }
  }

  private static void onStateChanged( BatteryFragment fragment,  BatteryMode it) {
    Intrinsics.checkNotNullParameter(fragment, "this$0");
    Intrinsics.checkNotNullExpressionValue(it, "it");
    fragment.updateTexts(it);
    fragment.updateStatusViews(it);
  }

  private static void onButtonClicked( BatteryFragment fragment,  View it) {
    Intrinsics.checkNotNullParameter(fragment, "this$0");
    fragment.startOptimization();
  }

  private void launchPermissionRequest() {
    this.permissionLauncher.launch("android.permission.BLUETOOTH_CONNECT");
  }

  private static void onPermissionResult( BatteryFragment fragment, boolean granted) {
    Intrinsics.checkNotNullParameter(fragment, "this$0");
    // A denial does nothing; a grant runs the check again, which now passes through to
    // openOptimization.
    if (granted) {
      fragment.checkBluetoothPermission();
    }

  }

  private void updateStatusViews( BatteryMode mode) {
    // MEDIUM maps to orange, FULL to green and every other mode to red, each with a matching image
    // and outline colour.
    switch (mode) {
      case MEDIUM:
        this.optLevel = StatusColor.ORANGE;
        ((AppCompatImageView)findViewCached(ViewIds.optImage)).setImageResource(R.drawable.ic_opt_battery_orange);
        ((OutlineTextView)findViewCached(ViewIds.optProgress)).setOutlineColor(getColor(R.color.colorSemiOptimizedText));
        break;
      case FULL:
        this.optLevel = StatusColor.GREEN;
        ((AppCompatImageView)findViewCached(ViewIds.optImage)).setImageResource(R.drawable.ic_opt_battery_green);
        ((OutlineTextView)findViewCached(ViewIds.optProgress)).setOutlineColor(getColor(R.color.colorOptimizedText));
        break;
      default:
        this.optLevel = StatusColor.RED;
        ((OutlineTextView)findViewCached(ViewIds.optProgress)).setOutlineColor(getColor(R.color.colorNotOptimizedText));
        ((AppCompatImageView)findViewCached(ViewIds.optImage)).setImageResource(R.drawable.ic_opt_battery_red);
    }

    ((OutlineTextView)findViewCached(ViewIds.optProgress)).setOutlineWidth(0, 7.0F);
    // Shown as minus the mode's minutes, e.g. 25 becomes "-25".
    int minutes  = mode.getTotalMinutes();
    ((OutlineTextView)findViewCached(ViewIds.optProgress)).setText(Intrinsics.stringPlus("-", minutes));

  }

  private void updateTexts( BatteryMode mode) {
    ((TextView)findViewCached(ViewIds.modeTitle)).setText(getString(mode.getTitleRes()));
    TextView descriptionView = (TextView)findViewCached(ViewIds.modeDescription);
    Context context = requireContext();
    Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
    descriptionView.setText(mode.describeActions(context));

  }

  private void showPermissionRationaleDialog() {
    (new AlertDialog.Builder(requireContext())).setTitle(R.string.dialog_permission_need_title)
            .setMessage(R.string.dialog_permission_need_message_for_bluetooth_can_off)
            .setPositiveButton(R.string.dialog_permission_need_message_positive_action,
                    (di, which) -> onRationaleConfirmed(BatteryFragment.this, di, which))
            .setNegativeButton(R.string.dialog_permission_need_message_negative_action, null).show();

  }

  /**
   * The rationale dialog's confirm button issues the request; its negative button only closes the
   * dialog.
   */
  private static void onRationaleConfirmed(BatteryFragment fragment, DialogInterface dialog, int which) {
    Intrinsics.checkNotNullParameter(fragment, "this$0");
    fragment.launchPermissionRequest();
  }

  private void showSettingsDialog() {
    (new AlertDialog.Builder(requireContext())).setTitle(R.string.dialog_permission_need_title)
            .setMessage(R.string.dialog_permission_need_message_for_bluetooth_can_off)
            .setPositiveButton(R.string.dialog_permission_need_message_positive_go_settings_action,
                    (di, which) -> openAppSettings(BatteryFragment.this, di, which))
            .setNegativeButton(R.string.dialog_permission_need_message_negative_action, null).show();

  }
  /**
   * Opens this app's details page in system settings; any failure is printed and reported with a
   * short toast instead of propagating.
   */
  private static void openAppSettings(BatteryFragment fragment, DialogInterface dialog, int which) {
    Intrinsics.checkNotNullParameter(fragment, "this$0");
    try {
      Intent intent = new Intent();
      intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
      Uri uri = Uri.fromParts("package", fragment.requireContext().getPackageName(), null);
      Intrinsics.checkNotNullExpressionValue(uri, "fromParts(\n             …ull\n                    )");
      intent.setData(uri);
      fragment.requireContext().startActivity(intent);
    } catch (Throwable e) {
        e.printStackTrace();
        Toast.makeText(fragment.getContext(), R.string.error_open_settings, Toast.LENGTH_SHORT).show();
    }
  }

  private void openOptimization() {
    Intent intent = new Intent(this.requireActivity(), OptActivity.class);
    intent.putExtra("OptMode", ScanCategory.BATTERY);
    intent.putExtra("OptLevel", this.optLevel);
    // From Android 12 the screen opens without a transition; earlier versions animate the image
    // and progress views as shared elements under the names "opt_image" and "opt_progress".
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      startActivity(intent);
    } else {
      ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(
              this.requireActivity(),
              new Pair<View, String>(this.findViewCached(ViewIds.optImage), "opt_image"),
              new Pair<View, String>(this.findViewCached(ViewIds.optProgress), "opt_progress")
      );
      startActivity(intent, options.toBundle());
    }
    // Logged after launching, with the enum name of the mode currently selected in the adapter.
    EventTracker.INSTANCE.trackBatteryOptimization(this.getCurrentState().name());
  }

  @Override
  public void clearViews() {
    this.viewCache.clear();
  }

  @Override
  public void onViewCreated( View view, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onViewCreated(view, savedInstanceState);
    Log.d("TAG_DEV", "onViewCreated battery fragment");
    // Registered each time the view is created. The receiver is unregistered in onDestroy, where failures
    // are recorded rather than thrown.
    requireActivity().registerReceiver(batteryReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
    ((Button)this.findViewCached(ViewIds.optimizeButton)).setOnClickListener(view1 -> onButtonClicked(BatteryFragment.this, view1));

    this.setupRecycler();
  }

  @Override
  public void runOptimization() {
    // Runs the permission-gated flow that ends in openOptimization.
    this.checkBluetoothPermission();
  }

  @Override
  public int getIconResId() {
    return R.drawable.ic_battery;
  }

  // Looks a view up in the fragment's view once and caches it by id.
  public View findViewCached(int id) {
    Map<Integer, View> cache = this.viewCache;
    View view = cache.get(id);
    // A miss is not cached, so a later call retries; null is returned when the fragment has no
    // view or none carries the id.
    if (view == null) {
      View root = getView();
      if (root != null) {
        view = root.findViewById(id);
        if (view != null) {
          cache.put(id, view);
          return view;
        }
      }
      view = null;
    }
    return view;
  }

  /**
   * Set through BatteryFragmentFieldInjector during injection on attach; null before that.
   */
  public PermissionHelper permissionManager;

  public final PermissionHelper getPermissionManager() {
    PermissionHelper manager = this.permissionManager;
    if (manager != null) {
      return manager;
    } else {
      // Throws when the field is read before injection has set it.
      Intrinsics.throwUninitializedPropertyAccessException("permissionManager");
      return null;
    }
  }

  @Override
  public int getTitle() {
    return R.string.battery_load_index;
  }

  /**
   * Shows a hint balloon below the anchor, tied to the view lifecycle so it is dismissed with the
   * view.
   */
  public final void showHint( View anchorView) {
    Intrinsics.checkNotNullParameter(anchorView, "anchorView");
    Context context = requireContext();
    Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
    (new Balloon.Builder(context))
            .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR).setLayout(R.layout.battery_hint_layout)
            .setWidth(Integer.MIN_VALUE).setHeight(Integer.MIN_VALUE)
            .setPadding((int)requireContext().getResources().getDimension(R.dimen._5sdp)).setCornerRadius(10.0F)
            .setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorBlue)).setBalloonAnimation(BalloonAnimation.FADE).setLifecycleOwner(getViewLifecycleOwner()).build()
            .showAlignBottom(anchorView);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    try{
      // requireActivity throws when no activity is attached; that failure is caught and recorded
      // the same way as an unregister error.
      requireActivity().unregisterReceiver(batteryReceiver);
    }catch(Exception e){
      FirebaseCrashlytics.getInstance().recordException(new Throwable(String.valueOf(e.getMessage())));
    }

  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Drops cached views once their layout is gone.
    clearViews();
  }

}
