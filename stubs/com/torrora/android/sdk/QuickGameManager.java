// Stand-in for the SDK's front, a sign-in and billing service that is not rebuilt here.
// It signs in a guest on this install's device id, keeps and logs the role, and answers
// every payment unpaid unless a test's own call sets it to pay. The rest logs the call.
package com.torrora.android.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.torrora.android.sdk.bean.QGOrderInfo;
import com.torrora.android.sdk.bean.QGRoleInfo;
import com.torrora.android.sdk.bean.QGUserData;
import com.torrora.android.sdk.model.QGUserHolder;

import java.util.Arrays;
import java.util.UUID;

public class QuickGameManager {
    private static final String TAG = "QuickGameSDK";
    private static final QuickGameManager instance = new QuickGameManager();

    public interface SDKCallback {
        void onInitFinished(boolean result);

        void onLoginFinished(QGUserData user, QGUserHolder holder);

        void onLogout();
    }

    public interface QGPaymentCallback {
        void onPaySuccess(String cpOrderNo, String orderId, String message);

        void onPayFailed(String cpOrderNo, String orderId, String message);

        void onPayCancel(String cpOrderNo, String orderId, String message);
    }

    private SDKCallback callback;
    private QGRoleInfo roleInfo;
    private boolean pays = false;

    public static QuickGameManager getInstance() {
        return instance;
    }

    public void init(Activity activity, String productCode, SDKCallback callback) {
        Log.i(TAG, "init " + productCode);
        QuickGameSDKImpl.a().activity = activity;
        this.callback = callback;
        callback.onInitFinished(true);
    }

    public String getDeviceId(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        String deviceId = preferences.getString("deviceId", null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            preferences.edit().putString("deviceId", deviceId).apply();
        }
        return deviceId;
    }

    public void login(Activity activity) {
        String deviceId = getDeviceId(activity);
        Log.i(TAG, "login guest " + deviceId);
        callback.onLoginFinished(new QGUserData(deviceId, deviceId, UUID.randomUUID().toString()), new QGUserHolder(1));
    }

    public void logout(Activity activity) {
        Log.i(TAG, "logout");
        callback.onLogout();
    }

    public void updateRoleInfo(boolean isCreate, QGRoleInfo roleInfo) {
        this.roleInfo = roleInfo;
        Log.i(TAG, "updateRoleInfo isCreate=" + isCreate + " " + roleInfo);
    }

    public void enterUserCenter(Activity activity) {
        Log.i(TAG, "enterUserCenter");
    }

    public void closeFloatView(Activity activity) {
        Log.i(TAG, "closeFloatView");
    }

    public void pay(Activity activity, QGOrderInfo order, QGRoleInfo role, QGPaymentCallback paymentCallback) {
        Log.i(TAG, "pay " + order + " " + role);
        if (pays) {
            paymentCallback.onPaySuccess(order.getProductOrderId(), UUID.randomUUID().toString(), "");
        } else {
            paymentCallback.onPayFailed(order.getProductOrderId(), "", "billing is not available");
        }
    }

    /** Only a test's own call sets the stand-in to answer payments as paid. */
    public void setPays(boolean pays) {
        this.pays = pays;
    }

    public void onCreate(Activity activity) {
        Log.i(TAG, "onCreate");
    }

    public void onStart(Activity activity) {
        Log.i(TAG, "onStart");
    }

    public void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions) + " " + Arrays.toString(grantResults));
    }
}
