package purchase;

import com.ib.pribeno.ui.donate.DonateActivity;

/**
 * The activity component is cast to this to inject DonateActivity.
 */
public interface DonateComponent {
    void inject(DonateActivity activity);
}
