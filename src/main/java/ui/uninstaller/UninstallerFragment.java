/*
 * Lists installed apps and lets the user uninstall one by tapping it, which starts the system
 * delete activity for that package. The list comes from a view model observed once the view
 * exists. Each resume checks usage-access permission, shows a dialog on Android 8.0 and later when
 * it is missing, then registers a delete receiver. That receiver's callback shows any loaded
 * interstitial ad, loads the next one and resubmits the adapter's list. Views are found through a
 * cache that is cleared when the view is destroyed.
 */
package ui.uninstaller;

import android.app.AppOpsManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.Unit;

import com.ib.pribeno.R;
import com.ib.pribeno.ui.uninstaller.UninstallerViewModel;
import app.core.ReceiverManager;
import app.pribeno.ui.TabPage;
import app.usage.UsageDialogFragment;
import resources.ViewIds;

import model.AppInfo;

import adapters.AppsAdapter;
import adapters.DividerDecoration;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class UninstallerFragment extends HiltFragment implements TabPage {

    /**
     * Filled by the injector during attach; reading it through getBroadcastReceiverManager before
     * then throws.
     */
    public ReceiverManager broadcastReceiverManager;

    private final Function1<AppInfo, Unit> onItemClick = new ItemClickAction();

    /**
     * Resolved on the first getViewModel call from this fragment's own view model store. With no
     * factory given, the fragment's default factory, supplied through HiltFragment, builds it.
     */
    private final Lazy viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(
            this,
            Reflection.getOrCreateKotlinClass(UninstallerViewModel.class),
            new ViewModelStoreProvider(new FragmentProvider(this)), null);

    /**
     * Null until the first non-empty list arrives; the delete callback requires it to be set.
     */
    private AppsAdapter appsAdapter;


    public UninstallerFragment() {
        super(R.layout.fragment_uninstaller);
    }

    private boolean hasUsageStatsPermission() {
        try {
            AppOpsManager appOps = ContextCompat.getSystemService(requireContext(), AppOpsManager.class);
            Integer mode = null;
            if (appOps != null) {
                // noteOp reports the mode for this app's own uid and package. Only MODE_ALLOWED
                // counts as granted, and a missing AppOpsManager counts as not granted.
                mode = appOps.noteOp(AppOpsManager.OPSTR_GET_USAGE_STATS,
                        requireContext().getPackageManager().getPackageInfo(requireContext().getPackageName(), 0).applicationInfo.uid,
                        requireContext().getPackageName());
            }
            Log.d("MEMORY PERMISSION","is granted: "+ (mode != null && mode == AppOpsManager.MODE_ALLOWED));
            return (mode != null && mode == AppOpsManager.MODE_ALLOWED);
        } catch (Throwable e) {
            // The checked exception of getPackageInfo is passed on unchecked
            throw sneakyThrow(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Any exception from unregistering is printed and swallowed so destroy still
            // completes, including the one thrown when the manager was never injected.
            getBroadcastReceiverManager().unregisterDeleteAppReceiver();
            Log.e("UninstallerFragment", "unregistered in onDestroy: ");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!hasUsageStatsPermission()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Show a dialog to prompt the user to grant the permission
                showPermissionDialog();
            }
        }

        // Runs on every resume, so each return to the screen calls initDeleteAppReceiver again
        // with a fresh refresh callback.
        getBroadcastReceiverManager().initDeleteAppReceiver(new RefreshAppsAction());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        ((RecyclerView) findCachedView(ViewIds.recyclerView)).addItemDecoration(new DividerDecoration(ContextCompat.getDrawable(requireContext(), R.drawable.divider_drawable)));
        getViewModel().getAppList()
                .observe(getViewLifecycleOwner(), (List<AppInfo> it) -> {
                    // Empty lists are ignored, leaving the spinner visible and any earlier adapter
                    // in place.
                    if (!it.isEmpty()) {
                        ((ProgressBar) findCachedView(ViewIds.progressBar)).setVisibility(View.GONE);
                        this.appsAdapter = new AppsAdapter(it, this.onItemClick);
                        ((RecyclerView) findCachedView(ViewIds.recyclerView)).setAdapter(this.appsAdapter);
                    }
                });
    }

    private void showPermissionDialog() {

        UsageDialogFragment dialogFragment = new UsageDialogFragment.Builder()
                .setTitle(getString(R.string.permission_dialog_title))
                .setMessage(getString(R.string.permission_dialog_message))
                .setButtonText(getString(R.string.permission_dialog_button_text))
                .setAnimationRes(R.raw.setting_icon)
                .setIconRes(R.drawable.ic_optimize_btn_without_back)
                .build();
        dialogFragment.show(getChildFragmentManager(), "DialogFragment");
    }

    @Override
    public void cleanupViews() {
        viewCache3.clear();
    }

    /**
     * Returns a cached view by id, or else looks it up in the current view and caches it only when
     * found. Returns null before the view exists or when the id is absent.
     */
    public View findCachedView(final int viewId) {
        View view = viewCache3.get(viewId);
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(viewId);
            if (view != null) {
                viewCache3.put(viewId, view);
            }
        }
        return view;
    }

    public final ReceiverManager getBroadcastReceiverManager() {
        ReceiverManager receiverManager = broadcastReceiverManager;
        if (receiverManager != null) {
            return receiverManager;
        }
        // Throws, so the null return below is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("broadcastReceiverManager");
        return null;
    }

    @Override
    public int getIconResId() {
        return R.drawable.ic_android_phone;
    }

    @Override
    public UninstallerViewModel getViewModel() {
        return (UninstallerViewModel) this.viewModelLazy.getValue();
    }

    @Override
    public int getTitle() {
        return R.string.applications_title;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cleanupViews();
    }

    /**
     * Maps view ids to found views; it is cleared in onDestroyView so no view from a destroyed
     * layout is reused.
     */
    public Map<Integer, View> viewCache3 = new LinkedHashMap<>();

    private final class ItemClickAction extends Lambda implements Function1 {
        ItemClickAction() {
            super(1);
        }

        public final void invoke(AppInfo it) {
            Intrinsics.checkNotNullParameter(it, "it");
            // For a package named x the data URI is package:x, which tells the delete intent which
            // app to uninstall.
            Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse(Intrinsics.stringPlus("package:", it.getPackageName())));
            startActivity(intent);
        }

        @Override
        public Object invoke(Object obj) {
            invoke((AppInfo) obj);
            return Unit.INSTANCE;
        }
    }

    private final class RefreshAppsAction extends Lambda implements Function0 {
        RefreshAppsAction() {
            super(0);
        }

        private void refresh() {
            // Shows an ad that is already loaded, if any, before requesting the next one.
            InterstitialAd result = getViewModel().getAdLiveData().getValue();
            if (result != null) {
                showInterstitial(result);
            }
            getViewModel().loadInterstitialAd();
            AppsAdapter adapter = appsAdapter;
            if (adapter == null) {
                // Throws if no non-empty list has arrived yet, since no adapter exists then.
                Intrinsics.throwUninitializedPropertyAccessException("appsAdapter");
            }
            adapter.submitList(adapter.getCurrentList());
        }

        @Override
        public Object invoke() {
            refresh();
            return Unit.INSTANCE;
        }
    }

    /**
     * Throws the given throwable unchanged. The generic cast is erased, so checked exceptions pass
     * without being declared.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
