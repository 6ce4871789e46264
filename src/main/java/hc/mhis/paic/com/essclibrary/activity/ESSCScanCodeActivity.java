/*
 * Hosts a QR-code scanner and returns the scanned text to whichever activity started it. baseInit
 * finds the toolbar views, then puts a CaptureFragment into the container; the fragment reports
 * through analyzeCallback. Both success and failure pack a ScanCodeReultBean under "scanresult",
 * set RESULT_OK and finish. A light-sensor listener, registered in baseInit, shows the torch
 * toggle only in dim light. onStart wires that toggle from the fragment's view, and onPause and
 * onDestroy switch the torch off and unregister the listener.
 */
package hc.mhis.paic.com.essclibrary.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import essclib.pingan.ai.request.biap.bean.ScanCodeReultBean;
import essclib.pingan.ai.request.biap.net.LogUtils;

import hc.mhis.paic.com.essclibrary.EsscSDK;
import hc.mhis.paic.com.essclibrary.R;
import hc.mhis.paic.com.essclibrary.scancode.activity.CaptureFragment;
import hc.mhis.paic.com.essclibrary.scancode.activity.CodeUtils;

public class ESSCScanCodeActivity extends ESSCBaseActivity implements View.OnClickListener {

    private CaptureFragment captureFragment;
    private SensorManager mSensorManager;
    private TextView mTvLight;
    /**
     * Torch state asked for by the last tap on the light toggle; each tap flips it and passes the
     * new value to CodeUtils.isLightEnable.
     */
    private boolean isOpen = false;
    private ImageView mScIvBack;
    private RelativeLayout mScToolbar;
    private TextView mScTvTitle;

    /**
     * Builds the scanner with the custom essc_camera layout. The fragment is created here and read
     * again in onStart, so this must run before that view lookup.
     */
    private void initScanCode() {
        captureFragment = new CaptureFragment();
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.essc_camera);
        // 设置扫描结果
        captureFragment.setAnalyzeCallback(analyzeCallback);
        // 使用动态加载的方式来添加Fragment
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    // 初始化光感相关的
    private void initSensorManager() {
        // 创建管理器
        mSensorManager = ((SensorManager) getSystemService(SENSOR_SERVICE));
        // 获取光传感器
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        // 注册光线强度监听器
        mSensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Each style step runs only when its inherited color string is non-empty; otherwise the
     * layout's default look stays.
     */
    private void initTitleTextColor() {
        if (!TextUtils.isEmpty(mTitleColor)) {
            setTitleandStateColor(mScToolbar);
        }
        if (!TextUtils.isEmpty(mTextColor)) {
            setTextsColor(mScTvTitle);
        }
        if (!TextUtils.isEmpty(mBackIconColor)) {
            setBackIconColor(mScIvBack, R.mipmap.essc_iv_back);
        }
    }

    /**
     * Finds the back button, toolbar and title in the layout given by getLayoutId, then applies
     * the optional colors. The colors need these views to be found first.
     */
    private void initView() {
        mScIvBack = (ImageView)findViewById(R.id.sc_iv_back);
        mScIvBack.setOnClickListener(this);
        mScToolbar = (RelativeLayout) findViewById(R.id.sc_toolbar);
        mScTvTitle = (TextView) findViewById(R.id.tv_sctitle);
        initTitleTextColor();
    }

    /**
     * Shows the torch toggle only in dim light; the toggle is null until onStart has found it, so
     * earlier readings are ignored.
     */
    private SensorEventListener listener = new SensorEventListener() {

        //光传感器精度发生改变的时候返回的数据
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        //获取光传感器的数据
        @Override
        public void onSensorChanged(SensorEvent event) {
            // For a TYPE_LIGHT sensor, values[0] is the ambient light level in lux.
            float lightNumber = event.values[0];
            //光线接近黑暗
            if (mTvLight != null) {
                // For example, a reading of 50 shows the toggle, and a reading of 120 hides it.
                if (lightNumber < 80) {//光强度参考值
                    mTvLight.setVisibility(View.VISIBLE);
                } else {
                    mTvLight.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * 启动这个Activity的Intent
     *
     */
    public static void toScanActivity(Activity activity) {
        // The request code is 1, so the caller's onActivityResult gets the "scanresult" extra
        // under code 1.
        Intent intent = new Intent(activity, ESSCScanCodeActivity.class);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Whatever the scan outcome, the result bean goes back to the caller and the activity closes;
     * the caller tells outcomes apart by the bean's code, not by the result code.
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            LogUtils.e("scan","成功"+  result);
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            // "001" marks a decoded code and carries the decoded text.
            ScanCodeReultBean scanCodeReultBean = new ScanCodeReultBean("001", result);
            bundle.putSerializable("scanresult", scanCodeReultBean);
            resultIntent.putExtras(bundle);
            ESSCScanCodeActivity.this.setResult(RESULT_OK, resultIntent);
            finish();
        }

        @Override
        public void onAnalyzeFailed() {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            // "002" marks a failed decode and carries an empty string, yet it is still sent with
            // RESULT_OK.
            ScanCodeReultBean scanCodeReultBean = new ScanCodeReultBean("002", "");
            bundle.putSerializable("scanresult", scanCodeReultBean);
            resultIntent.putExtras(bundle);
            ESSCScanCodeActivity.this.setResult(RESULT_OK, resultIntent);
            finish();
            LogUtils.e("scan","失败");
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.essc_activity_scancode;
    }

    @Override
    protected void baseInit(Bundle savedInstanceState) {
        // The views are looked up before the scanner fragment is committed, and the sensor
        // listener is registered last.
        initView();
        initScanCode();
        EsscSDK.addDestoryActivity(this, "scan");
        initSensorManager();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sc_iv_back) {
            finish();
        } else if (id == R.id.tv_light) {//灯光
            // For example, with isOpen false a tap enables the torch and stores true; the next tap
            // disables it again.
            boolean isEnable = !isOpen;
            CodeUtils.isLightEnable(isEnable);
            isOpen = isEnable;
        }
    }

    @Override
    protected void onDestroy() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(listener);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This cleanup runs only when the activity is finishing, so a short pause, such as another
        // window on top, leaves the torch and the sensor as they are.
        if (isFinishing()) {
            LogUtils.e("scanDestory");
            CodeUtils.isLightEnable(false);
            if (mSensorManager != null) {
                mSensorManager.unregisterListener(listener);
            }
        } else {
            LogUtils.e("scanPause");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The fragment's view is ready once its transaction has run, so the torch toggle inside
        // essc_camera is looked up here and its taps go to this activity's onClick.
        if (captureFragment != null) {
            // 获取扫描界面中的灯光按钮
            mTvLight = ((TextView) captureFragment.getView().findViewById(R.id.tv_light));
            mTvLight.setOnClickListener(this);
        }
    }
}
