/*
 * Lets the user choose a city, enter a plate and whatever vehicle numbers that city requires, then
 * request traffic-violation records for the car. Picking a city goes through a separate screen.
 * Its result comes back in onActivityResult and is stored as mCityBean, which then decides which
 * input rows and hints appear and whether a captcha image is loaded. verifyInfo copies and checks
 * the inputs into a request bean. onQueryStart sends that bean through CommonDataWebService, turns
 * the returned items into BreakRuleEntity objects and opens the result list. The opening intent
 * selects a save-style header or a visible query button.
 */
package cn.obnotra.iov.app.car;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.appserver.AppCrawlerUrl;
import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.httpclient.json.JsonGetTaskCallback;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.MyRegExUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.TimeUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.CommonDataWebService;
import cn.obnotra.iov.app.webapi.task.GetJuheBreakRulesTask;
import cn.obnotra.iov.app.webapi.task.GetJuheBreakRulesTask.BreakRulesQueryBean;
import cn.obnotra.iov.app.widget.KeyBoardResizeLayout;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Implements the keyboard state callback so that rows covered by the soft keyboard can be scrolled
 * into view.
 */
public class BreakRulesCustomQueryActivity extends BaseActivity implements KeyBoardResizeLayout.KeyBoardStateListener {

    @InjectView(R.id.root_layout)
    KeyBoardResizeLayout mKeyBoardResizeLayout;
    @InjectView(R.id.scroll_view)
    ScrollView mScrollView;

    @InjectView(R.id.car_attribution_label)
    TextView mCarAttributionLabel;
    @InjectView(R.id.choose_city)
    TextView mChooseCityView;
    @InjectView(R.id.etxt_plate)
    EditText mPlateTextView;
    @InjectView(R.id.etxt_classno)
    EditText mClassNoTextView;
    @InjectView(R.id.query_start)
    Button mQueryButton;//查询按钮
    @InjectView(R.id.layout_classno)
    View mClassNoLayoutView;//框架号
    @InjectView(R.id.etxt_engineno)
    EditText mEngineNoTextView;
    @InjectView(R.id.layout_engineno)
    View mEngineNoLayoutView;//发动机号
    @InjectView(R.id.etxt_registno)
    EditText mRegistNoTextView;
    @InjectView(R.id.layout_registno)
    View mRegistNoLayoutView;
    @InjectView(R.id.layout_verify)
    View mVerifyLayoutView;//验证码
    @InjectView(R.id.etxt_verify)
    EditText mVerifyTextView;
    @InjectView(R.id.img_verify)
    ImageView mVerifyImageView;//验证码图片

    @InjectView(R.id.relative_tips)
    View relative_tips;
    @InjectView(R.id.image_tips)
    ImageView image_tips;

    /**
     * Stays null until a city is returned from the picker. While it is null, verifyInfo rejects
     * the form and refreshVerifyImage does nothing.
     */
    private BreakRulesCityBean mCityBean;

    /**
     * Values for the INTENT_TYPE extra. INTENT_MINE is also the default when the extra is absent,
     * and any other value, INTENT_BREAK included, takes the query branch in initData.
     */
    public static final int INTENT_MINE = -2;
    public static final int INTENT_BREAK = -1;
    public static final String INTENT_TYPE = "INTENT_TYPE";
    public static final String INTENT_CAR = "INTENT_CAR";

    private static final String NO_TEXT_HINT_WHOLE = "\u8bf7\u8f93\u5165\u5b8c\u6574@name";
    private static final String NO_TEXT_HINT_PART = "\u8bf7\u8f93\u5165@name\u540e@len\u4f4d";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_break_rules_custom_query);
        // The content view must be set before the header is bound and before injection, because
        // both look views up by id. initData comes after inject because it changes mQueryButton's
        // visibility.
        bindHeaderView();
        ButterKnife.inject(this);
        initData(getIntent());
        mKeyBoardResizeLayout.setKeyBoardStateListener(this);

        // The dialog is created last because only the query callbacks show and dismiss it.
        mBlockDialog = new BlockDialog(this);
    }

    private void initData(Intent intent) {
        setLeftTitle();//返回按钮

        Bundle bundle = intent.getExtras();
        // A missing INTENT_TYPE extra falls back to INTENT_MINE.
        int type = bundle.getInt(INTENT_TYPE, INTENT_MINE);
        if (type == INTENT_MINE) {
            CarInfo carInfo = (CarInfo) intent.getExtras().get(INTENT_CAR);
            if (carInfo != null && !MyTextUtils.isEmpty(carInfo.plateNum)) {
                setHeaderTitle(carInfo.plateNum);
            }
            setRightTitle(getString(R.string.save));
            // In this mode the header's save title replaces the query button. The header title
            // changes only when the passed car has a non-empty plate.
            ViewUtils.gone(mQueryButton);
        } else {
            setHeaderTitle(getString(R.string.break_rule_query));

            //页面统计 START
            setPageInfoStatic();
            //页面统计 END
            ViewUtils.visible(mQueryButton);
        }
    }

    @Override
    public void stateChange(int state) {
        // Only state 1 is handled; other states are ignored. The switch scrolls the row that holds
        // the focused input to the top of the scroll view.
        switch (state) {
            case 1: {
                // scroll the focused input row into view
                View v = getCurrentFocus();
                switch (v.getId()) {
                    case R.id.etxt_plate:
                    case R.id.etxt_engineno:
                    case R.id.etxt_classno:
                    case R.id.etxt_registno:
                    case R.id.etxt_verify: {
                        // The scroll target is the parent row's top, not the field's, so the row's
                        // label stays visible too. For example, a row whose top is 480 px sets the
                        // scroll y to 480.
                        ViewGroup parent = (ViewGroup) v.getParent();
                        mScrollView.scrollTo(0, parent.getTop());
                        break;
                    }
                }
                break;
            }
        }
    }

    @OnClick(R.id.relative_tips)
    public void goToTips() {
        ActivityNav.car().startCarInfoTipsActivity(mActivity,
                CarInfoTipsActivity.DrivingLicenseType.EDIT_CAR_INFO, mPageInfo);
    }

    @OnClick(R.id.img_verify)
    public void loadVerifyImage() {
        refreshVerifyImage();
    }

    @OnClick(R.id.header_right_title)
    void saveCarInfo() {
        // Runs the same checks as a query. verifyInfo shows a prompt and returns false at the
        // first missing or invalid input.
        BreakRulesQueryBean bean = new BreakRulesQueryBean();
        if (!verifyInfo(bean)) {
            return;
        }
    }

    @OnClick(R.id.query_start)
    void onQueryStart() {
        final BreakRulesQueryBean bean = new BreakRulesQueryBean();

        if (verifyInfo(bean)) {
            mBlockDialog.show();

            // The user id is set only after validation, because verifyInfo fills every field
            // except this one.
            bean.userId = getLoginUserId();
            // mCityBean is non-null here, since verifyInfo returned true. Its searchtype is passed
            // alongside the bean to the service.
            CommonDataWebService.getInstance().getJuheBreakRules(true,
                    mCityBean.searchtype, bean, new JsonGetTaskCallback<BreakRulesQueryBean, GetJuheBreakRulesTask.ResJO>() {
                        @Override
                        public void onSuccess(BreakRulesQueryBean requestObject, Void originalData, GetJuheBreakRulesTask.ResJO resData) {
                            mBlockDialog.dismiss();
                            // A new captcha is loaded after every reply, success or failure.
                            // onError and onCancelled do not reload it.
                            refreshVerifyImage();

                            // Only the exact string "200" counts as success. Any other code falls
                            // through to the reason or the generic failure message.
                            if ("200".equals(resData.resultcode)) {
                                GetJuheBreakRulesTask.BreakRulesItemData[] list = resData.result.lists;
                                ArrayList<BreakRuleEntity> ruleEntityArrayList = new ArrayList<>();
                                if (list != null && list.length > 0) {
                                    for (GetJuheBreakRulesTask.BreakRulesItemData v : list) {
                                        BreakRuleEntity breakEntity = new BreakRuleEntity();
                                        // The date text is parsed with the pattern "yyyy-MM-dd
                                        // HH:mm:ss" and stored as epoch milliseconds written as
                                        // decimal text.
                                        breakEntity.setDate(TimeUtils.StringToDate(v.date, "yyyy-MM-dd HH:mm:ss").getTime() + "");
                                        breakEntity.setScore(v.fen);
                                        breakEntity.setMoney(v.money);
                                        breakEntity.setAddress(v.area);
                                        breakEntity.setContent(v.act);
                                        // Integer.valueOf throws NumberFormatException if handled
                                        // is not numeric text.
                                        breakEntity.setType(Integer.valueOf(v.handled));
                                        ruleEntityArrayList.add(breakEntity);
                                    }
                                }
                                // The result list opens even when the server returns no items,
                                // with an empty list and the queried plate.
                                ActivityNav.car().startBreakRuleOthersList(mActivity, ruleEntityArrayList, bean.hphm,
                                        null, null, mPageInfo);
                            } else if (!TextUtils.isEmpty(resData.reason)) {
                                // The server's reason follows a colon after the generic
                                // query-failure text.
                                ToastUtils.showFailure(mActivity, getString(R.string.query_failure) + ":" + resData.reason);
                            } else {
                                onQueryFailed();
                            }
                        }

                        @Override
                        public void onFailure(BreakRulesQueryBean requestObject, Void originalData, GetJuheBreakRulesTask.ResJO resData) {
                            mBlockDialog.dismiss();
                            refreshVerifyImage();

                            ToastUtils.showFailure(mActivity, getString(R.string.query_failure));
                        }

                        @Override
                        public void onError(Throwable e) {
                            mBlockDialog.dismiss();
                            ToastUtils.showError(mActivity);
                        }

                        @Override
                        public void onCancelled() {
                            mBlockDialog.dismiss();
                        }

                        @Override
                        public boolean acceptResp() {
                            // Returns false once the activity is destroyed, so the service knows
                            // the response should no longer be delivered to this screen.
                            return !isDestroyedCompat();
                        }
                    });
        }
    }

    /**
     * Used only for a non-200 reply that carries no reason. It shows the generic failure text
     * followed by "!".
     */
    private void onQueryFailed() {
        ToastUtils.showFailure(mActivity, getString(R.string.query_failure) + "!");
    }

    /**
     * Fills bean from the selected city and the inputs, then checks them in a fixed order: city
     * chosen, city code, plate present, plate format, and then each required number. It shows one
     * message for the first failure and returns false, and returns true only when every check
     * passes. A number field is copied only when the city needs it, so an unneeded field stays
     * unset in the bean.
     */
    private boolean verifyInfo(BreakRulesQueryBean bean) {
        if (mCityBean == null) {
            ToastUtils.show(mActivity, "请选择车辆归属地");
            return false;
        }

        bean.city = mCityBean.city_code;

        // Input is trimmed and upper-cased with Locale.ENGLISH so the result does not depend on
        // the device locale; for example " ab123 " becomes "AB123". The captcha entry below is
        // trimmed but keeps its case.
        bean.hphm = mPlateTextView.getText().toString().trim().toUpperCase(Locale.ENGLISH);
        bean.isNeedClassNo = mCityBean.isNeedClassNo();
        if (bean.isNeedClassNo) {
            bean.classno = mClassNoTextView.getText().toString().trim().toUpperCase(Locale.ENGLISH);
        }
        bean.isNeedEngineNo = mCityBean.isNeedEngineNo();
        if (bean.isNeedEngineNo) {
            bean.engineno = mEngineNoTextView.getText().toString().trim().toUpperCase(Locale.ENGLISH);
        }
        bean.isNeedRegistNo = mCityBean.isNeedRegistNo();
        if (bean.isNeedRegistNo) {
            bean.registno = mRegistNoTextView.getText().toString().trim().toUpperCase(Locale.ENGLISH);
        }
        bean.isNeedVerifyNo = mCityBean.isNeedVerifyNo();
        if (bean.isNeedVerifyNo) {
            bean.verify = mVerifyTextView.getText().toString().trim();
        }
        // A blank city code gets an OK dialog rather than a toast.
        if (MyTextUtils.isBlank(bean.city)) {
            //选择城市
            DialogUtils.showOkAlertDialog(mActivity, getString(R.string.chose_city));
            return false;
        }
        // The empty check runs before the format check, so an empty plate only ever shows the
        // "enter plate" message.
        if (MyTextUtils.isEmpty(bean.hphm)) {
            //请输入号牌号码
            ToastUtils.show(mActivity, getString(R.string.input_hphm_num));
            return false;
        } else if (!MyRegExUtils.checkCarPlate(bean.hphm)) {
            //请输入正确的号牌号码
            ToastUtils.show(mActivity, getString(R.string.input_correct_hphm_num));
            return false;
        }
        if (bean.isNeedClassNo) {
            if (MyTextUtils.isBlank(bean.classno)) {
                //请输入车辆识别代码
                ToastUtils.show(mActivity, getResources().getString(R.string.mycar_info_vin_hint));
                return false;
            }
        }
        if (bean.isNeedEngineNo) {
            if (MyTextUtils.isBlank(bean.engineno)) {
                //请输入发动机号
                ToastUtils.show(mActivity, getString(R.string.input_engine_num));
                return false;
            }
        }
        if (bean.isNeedRegistNo) {
            if (MyTextUtils.isBlank(bean.registno)) {
                //请输入车辆登记证书号
                ToastUtils.show(mActivity, getString(R.string.input_registno));
                return false;
            }
        }
        if (bean.isNeedVerifyNo) {
            if (MyTextUtils.isBlank(bean.verify)) {
                //请输入验证码
                ToastUtils.show(mActivity, getString(R.string.verify_input_mistake));
                return false;
            }
        }
        return true;
    }

    @OnClick(R.id.choose_city_layout)
    void onChooseCity() {
        // Request code 1006 must match the case in onActivityResult. The current attribution label
        // text is passed along to the picker.
        ActivityNav.car().startBreakRulesCustomQueryChooseCity(mActivity,
                1006, mPageInfo, mCarAttributionLabel.getText().toString());
    }

    /**
     * Applies a newly chosen city to the form. The plate field is prefilled with the city's
     * abbreviation, and each number row is reset, re-hinted and shown or hidden for that city.
     */
    private void onCityChosen(BreakRulesCityBean city) {
        mCityBean = city;

        mChooseCityView.setText(city.city_name);
        mPlateTextView.setText(city.abbr);
        mPlateTextView.setSelected(true);
        // The caret goes to the end of the prefilled abbreviation so typing continues after it.
        mPlateTextView.setSelection(mPlateTextView.getText().length());
        mPlateTextView.requestFocus();
        updateNoView(mClassNoTextView, mClassNoLayoutView, city.isNeedClassNo(), city.isNeedWholeClassNo(), getString(R.string.class_no), city.classno);
        updateNoView(mEngineNoTextView, mEngineNoLayoutView, city.isNeedEngineNo(), city.isNeedWholeEngineNo(), getString(R.string.engine_num), city.engineno);
        updateNoView(mRegistNoTextView, mRegistNoLayoutView, city.isNeedRegistNo(), city.isNeedWholeRegistNo(), getString(R.string.regist_no), city.registno);
        // When a captcha is needed, the old entry is cleared and a fresh image is requested for
        // the new city.
        if (city.isNeedVerifyNo()) {
            mVerifyTextView.setText(null);
            ViewUtils.visible(mVerifyLayoutView);
            refreshVerifyImage();
        } else {
            ViewUtils.gone(mVerifyLayoutView);
        }
    }

    private void refreshVerifyImage() {
        if (mCityBean != null) {
            // The image is hidden while it loads. Both the success and failure callbacks make it
            // visible again.
            ViewUtils.invisible(mVerifyImageView);

            // Memory and disk caching are off, so each call fetches a new image instead of showing
            // a cached earlier one for the same URL.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .cacheInMemory(false)
                    .cacheOnDisk(false)
                    .build();
            // The URL carries the logged-in user id and the selected city code as query
            // parameters.
            String imageUrl = AppCrawlerUrl.CUSTOM_QUERY_BREAK_RULE_VERIFY_IMAGE
                    + "?uid=" + getLoginUserId()
                    + "&city=" + mCityBean.city_code;
            ImageLoaderHelper.displayImage(imageUrl, mVerifyImageView, options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // On a failed load, a failure drawable takes the image's place and stays
                    // tappable, so a tap retries through loadVerifyImage.
                    mVerifyImageView.setImageResource(R.drawable.breakrules_verify_failure);
                    ViewUtils.visible(mVerifyImageView);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    ViewUtils.visible(mVerifyImageView);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            }, null);
        }
    }

    private void updateNoView(EditText view, View layout, boolean isNeed, boolean isWhole, String name, String len) {
        view.setText("");
        if (isNeed) {
            if (isWhole) {
                view.setHint(NO_TEXT_HINT_WHOLE.replace("@name", name));
            } else {
                view.setHint(NO_TEXT_HINT_PART.replace("@name", name).replace("@len", len));
            }
            ViewUtils.visible(layout);
        } else {
            ViewUtils.gone(layout);
            view.setHint("");
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 1006 with RESULT_OK updates the city. A cancelled picker leaves the
        // previous city and inputs in place.
        switch (requestCode) {
            case 1006:
                if (resultCode == Activity.RESULT_OK) {
                    // The city arrives as a Serializable extra under "RESULT_KEY_CITY_BEAN".
                    onCityChosen((BreakRulesCityBean) data.getSerializableExtra("RESULT_KEY_CITY_BEAN"));
                }
                break;
        }
    }
}
