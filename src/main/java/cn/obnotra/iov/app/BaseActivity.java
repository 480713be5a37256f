package cn.obnotra.iov.app;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.cstonline.kartor3.R;

/** Base of the app's screens: the shared header, the block dialog and the page statistics. */
public class BaseActivity extends Activity {

    protected Activity mActivity;
    protected String mPageInfo;
    protected BlockDialog mBlockDialog;

    private TextView mLeftTitle, mHeaderTitle, mRightTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mPageInfo = getClass().getSimpleName();
    }

    protected void bindHeaderView() {
        mLeftTitle = findViewById(R.id.header_left_title);
        mHeaderTitle = findViewById(R.id.header_title);
        mRightTitle = findViewById(R.id.header_right_title);
    }

    protected void setLeftTitle() {
        ViewUtils.visible(mLeftTitle);
        mLeftTitle.setOnClickListener(v -> finish());
    }

    protected void setHeaderTitle(String title) {
        mHeaderTitle.setText(title);
    }

    protected void setRightTitle(String title) {
        mRightTitle.setText(title);
        ViewUtils.visible(mRightTitle);
    }

    /** Page statistics stand-in: the visit is recorded as a log line. */
    protected void setPageInfoStatic() {
        Log.i("PageStatistics", "visit " + mPageInfo);
    }

    /** Sign-in stand-in: the stored user id, "" when no user is signed in. */
    protected String getLoginUserId() {
        return getSharedPreferences("user", MODE_PRIVATE).getString("user_id", "");
    }

    protected boolean isDestroyedCompat() {
        return isDestroyed();
    }
}
