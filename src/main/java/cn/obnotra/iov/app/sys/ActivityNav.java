/*
 * Starts the car screens, packing each screen's arguments into the extras that its onCreate reads.
 * One shared instance is reached through car(). The city chooser is started for a result under the
 * caller's request code; the tips and records screens are started plainly.
 */
package cn.obnotra.iov.app.sys;

import android.app.Activity;
import android.content.Intent;

import cn.obnotra.iov.app.car.BreakRuleEntity;
import cn.obnotra.iov.app.car.BreakRuleOthersListActivity;
import cn.obnotra.iov.app.car.BreakRulesCustomQueryChooseCityActivity;
import cn.obnotra.iov.app.car.CarInfoTipsActivity;

import java.util.ArrayList;

public class ActivityNav {

    private static final ActivityNav CAR = new ActivityNav();

    /** The navigation to the car screens. */
    public static ActivityNav car() {
        return CAR;
    }

    public void startCarInfoTipsActivity(Activity activity, CarInfoTipsActivity.DrivingLicenseType type,
                                         String pageInfo) {
        activity.startActivity(new Intent(activity, CarInfoTipsActivity.class)
                .putExtra(CarInfoTipsActivity.INTENT_TYPE, type));
    }

    /**
     * The chosen city comes back in the caller's onActivityResult under requestCode, as the
     * RESULT_KEY_CITY_BEAN extra.
     */
    public void startBreakRulesCustomQueryChooseCity(Activity activity, int requestCode, String pageInfo,
                                                     String title) {
        activity.startActivityForResult(new Intent(activity, BreakRulesCustomQueryChooseCityActivity.class)
                .putExtra(BreakRulesCustomQueryChooseCityActivity.INTENT_TITLE, title), requestCode);
    }

    /**
     * The list is put as a Serializable ArrayList, so each BreakRuleEntity is serialized into the
     * intent.
     */
    public void startBreakRuleOthersList(Activity activity, ArrayList<BreakRuleEntity> list, String plate,
                                         Object reserved1, Object reserved2, String pageInfo) {
        activity.startActivity(new Intent(activity, BreakRuleOthersListActivity.class)
                .putExtra(BreakRuleOthersListActivity.INTENT_LIST, list)
                .putExtra(BreakRuleOthersListActivity.INTENT_PLATE, plate));
    }
}
