/*
 * Shows a dialog that asks for usage access, with the title, message, button text, button
 * background and Lottie animation supplied through its Builder. onCreateView inflates the layout,
 * and onViewCreated then fills the views and wires the close and grant buttons. Each view is
 * looked up through a per-instance id cache that onDestroyView empties. The grant button opens the
 * system usage access settings and dismisses the dialog.
 */
package app.usage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.airbnb.lottie.LottieAnimationView;

import dialog.DialogIds;
import dialog.DialogLayouts;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class UsageDialogFragment extends DialogFragment {
    /**
     * Maps view ids to views found in the current root; because it holds references into the view
     * hierarchy, it is emptied in onDestroyView.
     */
    public Map<Integer, View> viewCache;
    private final String title;
    private final String message;
    private final String buttonText;
    private final int iconRes;
    private final int animationRes;

    /**
     * Dismisses the dialog without opening any settings.
     */
    private static final void onCloseClicked(UsageDialogFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.dismiss();
    }

    // Opens the usage access settings for this app, or the general screen if that can't be resolved
    private static final void onGrantClicked(UsageDialogFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intent intent = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
        // The package URI points the settings screen at this app; resolveActivity then checks
        // whether some activity handles the intent with that data.
        intent.setData(Uri.fromParts("package", fragment.requireContext().getPackageName(), null));
        if (intent.resolveActivity(fragment.requireContext().getPackageManager()) != null) {
            fragment.requireContext().startActivity(intent);
        } else {
            // Falls back to the same action without the package URI.
            fragment.requireContext().startActivity(new Intent("android.settings.USAGE_ACCESS_SETTINGS"));
        }
        // Dismissed after either launch.
        fragment.dismiss();
    }

    public static final class Builder {
        /**
         * Resource ids are boxed so that an unset value stays null instead of reading as 0.
         */
        private Integer animationRes;
        private String buttonText;
        private Integer iconRes;
        private String message;
        private String title;

        public final Builder setAnimationRes(int animationRes) {
            this.animationRes = Integer.valueOf(animationRes);
            return this;
        }

        public final Builder setButtonText(String buttonText) {
            Intrinsics.checkNotNullParameter(buttonText, "buttonText");
            this.buttonText = buttonText;
            return this;
        }

        public final Builder setIconRes(int iconRes) {
            this.iconRes = Integer.valueOf(iconRes);
            return this;
        }

        public final Builder setMessage(String message) {
            Intrinsics.checkNotNullParameter(message, "message");
            this.message = message;
            return this;
        }

        public final Builder setTitle(String title) {
            Intrinsics.checkNotNullParameter(title, "title");
            this.title = title;
            return this;
        }

        /**
         * All five setters must be called first; each checkNotNull throws on an unset field, so a
         * missing animation fails even when everything else is set.
         */
        public final UsageDialogFragment build() {
            String title = this.title;
            Intrinsics.checkNotNull(title);
            String message = this.message;
            Intrinsics.checkNotNull(message);
            String buttonText = this.buttonText;
            Intrinsics.checkNotNull(buttonText);
            Integer iconRes = this.iconRes;
            Intrinsics.checkNotNull(iconRes);
            int iconValue = iconRes.intValue();
            Integer animationRes = this.animationRes;
            Intrinsics.checkNotNull(animationRes);
            return new UsageDialogFragment(title, message, buttonText, iconValue, animationRes.intValue());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after super drops references to the destroyed views, so a later findCachedView
        // searches the new root.
        clearViewCache();
    }

    /**
     * Only hits are cached. A null lookup, for example before getView() returns a root view, is retried
     * on the next call.
     */
    public View findCachedView(int viewId) {
        Map<Integer, View> map = this.viewCache;
        View cachedView = map.get(Integer.valueOf(viewId));
        if (cachedView == null) {
            View rootView = getView();
            // getView() is null before onCreateView returns or after the view is destroyed; the
            // result is then null and the id stays uncached.
            cachedView = rootView == null ? null : rootView.findViewById(viewId);
            if (cachedView != null) {
                map.put(Integer.valueOf(viewId), cachedView);
            }
        }
        return cachedView;
    }

    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated without attaching to the parent; the returned view becomes the dialog's
        // content.
        return inflater.inflate(DialogLayouts.usageAccessDialog, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        // These lookups run after onCreateView has returned, so getView() is the inflated root and
        // each id is found and cached; the action button is fetched three times but resolved only
        // once, and iconRes becomes that button's background.
        super.onViewCreated(view, bundle);
        ((TextView) findCachedView(DialogIds.titleText)).setText(this.title);
        ((TextView) findCachedView(DialogIds.messageText)).setText(this.message);
        ((Button) findCachedView(DialogIds.actionButton)).setText(this.buttonText);
        ((Button) findCachedView(DialogIds.actionButton)).setBackground(ContextCompat.getDrawable(requireContext(), this.iconRes));
        ((LottieAnimationView) findCachedView(DialogIds.animationView)).setAnimation(this.animationRes);
        ((ImageView) findCachedView(DialogIds.closeButton)).setOnClickListener(view2 -> onCloseClicked(this, view2));
        ((Button) findCachedView(DialogIds.actionButton)).setOnClickListener(view2 -> onGrantClicked(this, view2));
    }

    /**
     * viewCache is created before anything else, so it exists before any lookup.
     */
    public UsageDialogFragment(String title, String message, String buttonText, int iconRes, int animationRes) {
        super();
        this.viewCache = new LinkedHashMap();
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(buttonText, "buttonText");
        this.title = title;
        this.message = message;
        this.buttonText = buttonText;
        // iconRes and animationRes are raw resource ids, read only in onViewCreated.
        this.iconRes = iconRes;
        this.animationRes = animationRes;
    }
}
