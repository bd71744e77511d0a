/*
 * Gives the view ids of the app's layouts names, grouped under comments by the layout that holds
 * them, so screens and tests look views up through one class. Some ids serve several layouts, as
 * the group comments note. BatteryTabTest finds the battery tab's views through these names: the
 * tab bar, mode texts, minutes view, image, carousel and optimize button.
 */
package resources;

import com.ib.pribeno.R;

/**
 * Names for the view ids of the app's layouts. Each value is an R.id constant, so it is a
 * compile-time constant that readers copy when they are compiled.
 */
public final class ViewIds {

    /**
     * Private, so the class only holds constants and is never instantiated.
     */
    private ViewIds() {
    }

    // activity_splash
    public static final int animationView = R.id.animation_view;
    public static final int extraAnimationView = R.id.extra_animation_view;
    public static final int tvPreparing = R.id.tv_preparing;
    public static final int tvMade = R.id.tv_made;

    // activity_analyze
    public static final int totalPercentText = R.id.total_percent_text;
    public static final int totalProgressBar = R.id.total_progress_bar;
    public static final int usedProgressBar = R.id.used_progress_bar;
    public static final int sizeText = R.id.size_text;
    public static final int startButton = R.id.start_button;

    // activity_analyzing_progress
    public static final int rootLayout = R.id.root_layout;
    public static final int analyzingText = R.id.analyzing_text;

    // main_activity
    public static final int titleText = R.id.title_text;
    public static final int donateButton = R.id.donate_button;
    public static final int hintButton = R.id.hint_button;
    /**
     * The tests select the battery page as index 1 of this tab bar.
     */
    public static final int tabLayout = R.id.tab_layout;
    public static final int viewPager = R.id.view_pager;
    public static final int adContainer = R.id.ad_container;

    // fragment_battery_saver (optimizeButton also in the RAM, junk and CPU tab layouts)
    public static final int batteryModesList = R.id.battery_modes_list;
    /**
     * Image of the battery tab; BatteryTabTest checks that its drawable resource changes with the
     * selected mode.
     */
    public static final int optImage = R.id.opt_image;
    /**
     * BatteryTabTest reads this as a TextView showing minutes such as "-50" and holding an
     * outlineColor field that follows the mode.
     */
    public static final int optProgress = R.id.opt_progress;
    /**
     * Title of the selected mode; it changes as soon as a carousel card is clicked.
     */
    public static final int modeTitle = R.id.mode_title;
    public static final int modeDescription = R.id.mode_description;
    /**
     * One id used by several tab layouts, so it must be looked up in the view of the right page,
     * not in the whole activity.
     */
    public static final int optimizeButton = R.id.optimize_button;

    // fragment_booster, fragment_junk_cleaner, fragment_cpu_cooler
    public static final int tabImage = R.id.tab_image;
    public static final int statusText = R.id.status_text;

    // fragment_uninstaller
    public static final int recyclerView = R.id.recycler_view;
    public static final int progressBar = R.id.progress_bar;

    // activity_optimization (optProgress as above)
    public static final int optIcon = R.id.opt_icon;
    public static final int optTitle = R.id.opt_title;
    public static final int optMessage = R.id.opt_message;
    public static final int optList = R.id.opt_list;

    // activity_donate
    public static final int monthButton = R.id.month_button;
    public static final int monthTrialDays = R.id.month_trial_days;
    public static final int monthPrice = R.id.month_price;
    public static final int yearButton = R.id.year_button;
    public static final int yearTrialDays = R.id.year_trial_days;
    public static final int yearPrice = R.id.year_price;
    public static final int purchaseButton = R.id.purchase_button;
    public static final int unsubscribeLink = R.id.unsubscribe_link;
    public static final int privacyPolicyLink = R.id.privacy_policy_link;

    // activity_custom_mode
    public static final int plansRecycler = R.id.plans_recycler;
    public static final int saveButton = R.id.save_button;

    // activity_loading
    public static final int loadingAnimation = R.id.loading_animation;
    public static final int loadingText = R.id.loading_text;

    // list items: item_battery_mode, item_custom_mode, item_app, item_opt
    public static final int itemIcon = R.id.item_icon;
    /**
     * The item ids repeat in every row of a list, so they are looked up inside each item view; a
     * lookup on a parent holding several rows returns only the first match.
     */
    public static final int itemTitle = R.id.item_title;
    public static final int itemSize = R.id.item_size;
    public static final int itemSwitch = R.id.item_switch;
}
