/*
 * Runs the first step of opening a membership. The user picks one of four identities and a city
 * from a picker, and may enter an email and a phone number. The form is checked locally and then
 * sent by a background task. initView binds the views, builds the city picker from the screen
 * metrics, creates both data stores and starts a city load. initListener then wires the clicks,
 * the picker callback and the touch handling. The parallel provinces and cities lists feed the
 * picker check and fillForm, which turns the member's stored province and city codes into list
 * indices. Every network action first checks connectivity and shows a toast when offline.
 */
package com.lordaria.exo.activity;

import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lordaria.client.api.CityDataStore;
import com.lordaria.client.api.MemberDataStore;
import com.lordaria.client.bean.CityInfoBean;
import com.lordaria.client.bean.MemberBaseInfoBean;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.share.ActivityStack;
import com.lordaria.client.share.CommonUtils;
import com.lordaria.client.share.NetworkUtil;
import com.lordaria.client.share.ToastUtil;
import com.lordaria.client.views.CityPickerDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields are package-visible so that the task, callback, touch-listener and handler classes, which
 * each get this activity, can read and update the form state and the loaded city lists.
 */
public class OpenMemberStepOneActivity extends BaseActivity {

    Context appContext;
    MyApplication app;

    //滚动视图
    ScrollView scrollView;

    //四个身份界面元素
    LinearLayout singerLayout, actorLayout, modelLayout, compereLayout;

    //城市界面元素
    LinearLayout changeCityLayout;
    TextView cityText;

    //邮箱与手机界面元素
    EditText emailEdit, phoneEdit;

    //进度条界面元素
    LinearLayout progressLayout;

    //城市选择界面元素
    private FrameLayout dialogFrame;
    CityPickerDialog cityPicker;

    //屏幕信息
    int screenWidth;
    int screenHeight;
    float screenDensity;

    //城市数据
    List<CityInfoBean> provinces = new ArrayList<CityInfoBean>();
    /**
     * Parallel to provinces: cities.get(p) holds the cities of the province at index p, and
     * fillForm indexes it that way.
     */
    List<ArrayList<CityInfoBean>> cities = new ArrayList<ArrayList<CityInfoBean>>();
    /**
     * Set to true whenever the user taps the change-city row, whether the picker opens or a reload
     * starts.
     */
    boolean cityRequested = false;

    //数据存放
    CityDataStore cityStore;
    MemberDataStore memberStore;

    //数据变量
    int identityType, provinceIndex, cityIndex;

    //初始化视图
    @Override
    public void initView() {

        // The layout must be set before any findViewById call below, or they would return null.
        super.setContentView(R.layout.activity_open_member_stepone);
        super.setTitleButtons(ActionButton.BACKBUTTON.withText("返回"), ActionButton.CONFIRM.withText("下一步"), ActionButton.POINT.withImage(R.drawable.lordaria_img_point_1));

        appContext = getApplicationContext();
        app = (MyApplication) appContext;
        // Registers this activity with the application object.
        app.addActivity(this);

        // Must run before the picker is built, because the picker takes screenWidth, screenHeight
        // and screenDensity as arguments.
        initScreenMetrics();

        progressLayout = (LinearLayout) findViewById(R.id.ly_progress);
        // The progress overlay starts hidden.
        progressLayout.setVisibility(View.GONE);

        this.scrollView = (ScrollView) findViewById(R.id.activity_open_member_stepone_scrollview);

        singerLayout = (LinearLayout) findViewById(R.id.activity_open_member_stepone_linearlayout_singer);
        actorLayout = (LinearLayout) findViewById(R.id.activity_open_member_stepone_linearlayout_actor);
        modelLayout = (LinearLayout) findViewById(R.id.activity_open_member_stepone_linearlayout_model);
        compereLayout = (LinearLayout) findViewById(R.id.activity_open_member_stepone_linearlayout_compere);

        changeCityLayout = (LinearLayout) findViewById(R.id.activity_open_member_stepone_linearlayout_changecity);
        cityText = (TextView) findViewById(R.id.activity_open_member_stepone_textview_city);

        emailEdit = (EditText) findViewById(R.id.activity_open_member_stepone_edittext_email);
        phoneEdit = (EditText) findViewById(R.id.activity_open_member_stepone_edittext_phonenumber);

        dialogFrame = (FrameLayout) findViewById(R.id.fr_include_dialog);
        cityPicker = new CityPickerDialog(getApplicationContext(), dialogFrame, screenWidth, screenHeight, screenDensity, 2);

        cityStore = new CityDataStore(getApplicationContext());
        memberStore = new MemberDataStore(getApplicationContext());

        // Runs last, so the views, picker and both stores already exist when the load task starts.
        loadCities();
    }

    //设置监听器
    @Override
    public void initListener() {

        singerLayout.setOnClickListener(this);
        actorLayout.setOnClickListener(this);
        modelLayout.setOnClickListener(this);
        compereLayout.setOnClickListener(this);
        changeCityLayout.setOnClickListener(this);
        // The callback gets this activity, so a city chosen in the picker can update this screen's
        // fields.
        cityPicker.setCallback(new CityPickerCallback(this));
        // A touch on the scroll view goes to a listener that also gets this activity.
        scrollView.setOnTouchListener(new HideKeyboardTouchListener(this));
    }

    //点击处理
    public void onClick(View v) {

        // Identity codes: singer 1, compere 2, actor 3, model 4. This is not the order the layouts
        // are declared in, and highlightIdentity and fillForm use the same codes.
        switch (v.getId()) {

            case R.id.activity_open_member_stepone_linearlayout_singer:
                identityType = 1;
                highlightIdentity(identityType);
                break;

            case R.id.activity_open_member_stepone_linearlayout_actor:
                identityType = 3;
                highlightIdentity(identityType);
                break;

            case R.id.activity_open_member_stepone_linearlayout_model:
                identityType = 4;
                highlightIdentity(identityType);
                break;

            case R.id.activity_open_member_stepone_linearlayout_compere:
                identityType = 2;
                highlightIdentity(identityType);
                break;

            case R.id.activity_open_member_stepone_linearlayout_changecity:
                cityRequested = true;
                // With no province data the picker is not shown; a new load starts instead.
                if (provinces.size() != 0) {
                    cityPicker.show();
                    //隐藏键盘
                    if (getWindow().peekDecorView() != null) {
                        InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputmanger.hideSoftInputFromWindow(emailEdit.getWindowToken(), 0);
                    }
                } else {
                    loadCities();
                }
                break;

            case R.id.bt_back:
                // Closes the screen through the shared activity stack and plays the reverse
                // transition animation.
                ActivityStack.getInstance().finishActivity(this);
                overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
                break;

            case R.id.activity_fans_city_bt_add:
                //提交
                if (validateForm()) {
                    submitForm();
                }
                break;
        }
    }

    //验证表单
    private boolean validateForm() {
        // Checks run in order and stop at the first failure, which is the only one that shows a
        // toast. Identity and city are required, while email and phone are optional and checked
        // only when filled. Example: identity 1, city set, email empty, phone "123" gives the
        // result of isValidPhone("123").
        boolean isValid = false;

        if (identityType == 0) {
            ToastUtil.show(OpenMemberStepOneActivity.this, "请选择身份");
        } else if (cityText.getText().toString() == null || "".equals(cityText.getText().toString())) {
            ToastUtil.show(OpenMemberStepOneActivity.this, "请选择城市");
        } else if (emailEdit.getText().toString() != null && !"".equals(emailEdit.getText().toString())) {
            if (!CommonUtils.isValidEmail(emailEdit.getText().toString())) {
                ToastUtil.show(OpenMemberStepOneActivity.this, "邮箱格式不正确");
            } else if (phoneEdit.getText().toString() == null || "".equals(phoneEdit.getText().toString())) {
                isValid = true;
            } else if (!CommonUtils.isValidPhone(phoneEdit.getText().toString())) {
                ToastUtil.show(OpenMemberStepOneActivity.this, "请输入正确手机号码");
            } else {
                isValid = true;
            }
        } else if (emailEdit.getText().toString() != null && !"".equals(emailEdit.getText().toString())) {
            isValid = true;
        } else if (phoneEdit.getText().toString() != null && !"".equals(phoneEdit.getText().toString())) {
            if (!CommonUtils.isValidPhone(phoneEdit.getText().toString())) {
                ToastUtil.show(OpenMemberStepOneActivity.this, "请输入正确手机号码");
            } else {
                isValid = true;
            }
        } else {
            // Reached only when both email and phone are empty, which is allowed.
            isValid = true;
        }
        return isValid;
    }

    /**
     * Gives the chosen identity the selected background and resets the other three. A value
     * outside 1 to 4 leaves all four backgrounds as they were.
     */
    private void highlightIdentity(int i) {

        switch (i) {

            case 1:
                singerLayout.setBackgroundResource(R.drawable.lordaria_bt_select_s);
                actorLayout.setBackgroundResource(R.drawable.lordaria_bt_select);
                modelLayout.setBackgroundResource(R.drawable.lordaria_bt_select);
                compereLayout.setBackgroundResource(R.drawable.lordaria_bt_select);
                break;

            case 2:
                singerLayout.setBackgroundResource(R.drawable.lordaria_bt_select);
                actorLayout.setBackgroundResource(R.drawable.lordaria_bt_select);
                modelLayout.setBackgroundResource(R.drawable.lordaria_bt_select);
                compereLayout.setBackgroundResource(R.drawable.lordaria_bt_select_s);
                break;

            case 3:
                singerLayout.setBackgroundResource(R.drawable.lordaria_bt_select);
                actorLayout.setBackgroundResource(R.drawable.lordaria_bt_select_s);
                modelLayout.setBackgroundResource(R.drawable.lordaria_bt_select);
                compereLayout.setBackgroundResource(R.drawable.lordaria_bt_select);
                break;

            case 4:
                singerLayout.setBackgroundResource(R.drawable.lordaria_bt_select);
                actorLayout.setBackgroundResource(R.drawable.lordaria_bt_select);
                modelLayout.setBackgroundResource(R.drawable.lordaria_bt_select_s);
                compereLayout.setBackgroundResource(R.drawable.lordaria_bt_select);
                break;
        }
    }

    //填写表单
    void fillForm(MemberBaseInfoBean memberDetail) {

        // A null member leaves the form unchanged. Empty or null fields are skipped one by one, so
        // existing input is kept.
        if (memberDetail != null) {
            //邮箱
            if (memberDetail.getUemail() != null && !memberDetail.getUemail().equals("")) {
                emailEdit.setText(memberDetail.getUemail());
            }
            //手机
            if (memberDetail.getUphone() != null && !memberDetail.getUphone().equals("")) {
                phoneEdit.setText(memberDetail.getUphone());
            }
            //身份
            if (memberDetail.getYitype() != null && !memberDetail.getYitype().equals("")) {
                // Integer.parseInt throws NumberFormatException when the stored type is not
                // numeric.
                identityType = Integer.parseInt(memberDetail.getYitype());
                highlightIdentity(identityType);
            }
            //城市
            String provinceString = "";
            String cityString = "";

            if (memberDetail.getSheng() != null && !memberDetail.getSheng().equals("")) {
                // A province code of "0" means index 0, so provinces must not be empty here or
                // get(0) throws IndexOutOfBoundsException.
                if (memberDetail.getSheng().equals("0")) {
                    provinceIndex = 0;
                    provinceString = provinces.get(provinceIndex).getCityname();
                } else {
                    // Searches provinces by cityid. If nothing matches, provinceIndex keeps its
                    // earlier value (0 at first) and provinceString stays empty.
                    for (int i = 0; i < provinces.size(); i++) {
                        if (memberDetail.getSheng().equals(provinces.get(i).getCityid())) {
                            provinceIndex = i;
                            provinceString = provinces.get(i).getCityname();
                        }
                    }
                }
                // "0".equals handles a null city code safely. A city code of "0" picks the first
                // city of the chosen province.
                if ("0".equals(memberDetail.getShi())) {
                    cityIndex = 0;
                    cityString = cities.get(provinceIndex).get(cityIndex).getCityname();
                } else if (memberDetail.getShi() != null) {
                    // Searches only within the chosen province's list. An unmatched code leaves
                    // cityIndex unchanged and cityString empty.
                    for (int i = 0; i < cities.get(provinceIndex).size(); i++) {
                        if (memberDetail.getShi().equals(cities.get(provinceIndex).get(i).getCityid())) {
                            cityIndex = i;
                            cityString = cities.get(provinceIndex).get(i).getCityname();
                        }
                    }
                }
                // Shows "province city" joined by a space. If the city is not found, the text
                // still ends in a space and is not empty, so the city check in validateForm
                // passes.
                cityText.setText(provinceString + " " + cityString);
            }
        }
    }

    //提交表单
    private void submitForm() {

        // When offline, shows a toast and starts no task.
        if (!NetworkUtil.isNetworkAvailable(OpenMemberStepOneActivity.this)) {

            Toast.makeText(OpenMemberStepOneActivity.this, R.string.net_exception,
                    Toast.LENGTH_SHORT).show();

        } else {
            // A fresh task is made on each call because an AsyncTask-style task can only be
            // executed once.
            new SubmitStepOneTask(this).execute();
        }
    }

    private void loadCities() {

        if (!NetworkUtil.isNetworkAvailable(OpenMemberStepOneActivity.this)) {

            Toast.makeText(OpenMemberStepOneActivity.this, R.string.net_exception,
                    Toast.LENGTH_SHORT).show();

        } else {
            new LoadCityDataTask(this).execute();
        }
    }

    /**
     * Same offline check as the other loaders; the info task receives this activity.
     */
    final void loadMemberInfo() {
        if (!NetworkUtil.isNetworkAvailable(OpenMemberStepOneActivity.this)) {
            Toast.makeText(OpenMemberStepOneActivity.this, R.string.net_exception, Toast.LENGTH_SHORT).show();
        } else {
            new LoadMemberInfoTask(this).execute();
        }
    }

    //初始化屏幕信息
    private void initScreenMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        // Width and height are the default display's size in pixels.
        OpenMemberStepOneActivity.this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // scaledDensity includes the user's font-size setting, unlike plain density. Example:
        // density 2.0 with a font scale of 1.15 gives 2.3.
        screenDensity = getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * Built when the field is initialized, before initView runs. It gets this activity so it can
     * drive the progress overlay and form from messages.
     */
    Handler handler = new StepOneProgressHandler(this);

}
