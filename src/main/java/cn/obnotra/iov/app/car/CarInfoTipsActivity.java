/*
 * Picks the tips text by the DrivingLicenseType passed in the intent and shows it under the
 * driving licence header. EDIT_CAR_INFO is the only type, and it shows tips_edit_car_info.
 */
package cn.obnotra.iov.app.car;

import android.os.Bundle;
import android.widget.TextView;

import cn.obnotra.iov.app.BaseActivity;
import cn.cstonline.kartor3.R;

/** Shows where the numbers that a form asks for stand on the driving licence. */
public class CarInfoTipsActivity extends BaseActivity {

    public enum DrivingLicenseType {
        EDIT_CAR_INFO
    }

    public static final String INTENT_TYPE = "INTENT_TYPE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_info_tips);
        bindHeaderView();
        setLeftTitle();
        setHeaderTitle(getString(R.string.driving_license));
        TextView tips = findViewById(R.id.tips_text);
        // A missing INTENT_TYPE extra gives null, and a switch on a null enum throws
        // NullPointerException.
        switch ((DrivingLicenseType) getIntent().getSerializableExtra(INTENT_TYPE)) {
            case EDIT_CAR_INFO:
                tips.setText(R.string.tips_edit_car_info);
                break;
        }
    }
}
