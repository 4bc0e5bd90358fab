/*
 * Bridges the game's Unity side and the login and payment SDK. Unity calls arrive as JSON arrays
 * through onMessageFromUnity and are dispatched by name to public methods of the singleton; SDK
 * callbacks and payment results go back through sendToUnity to the OnMessageFromNative method of
 * the LoginManager game object. login and logout do nothing until onInitFinished has reported
 * success, and the role info kept by updateUserInfo is what purchase sends with each order.
 */
package kr.co.lansavio.triplechain;

import android.util.Log;

import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerLib;
import com.torrora.android.sdk.QuickGameManager;
import com.torrora.android.sdk.bean.QGOrderInfo;
import com.torrora.android.sdk.bean.QGRoleInfo;
import com.torrora.android.sdk.bean.QGUserData;
import com.torrora.android.sdk.model.QGUserHolder;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginManager implements QuickGameManager.SDKCallback {
    private static final String TAG = LoginManager.class.getName();

    private static final String LOGIN_TYPE_NAME = "SevenSenses";

    /**
     * Set only by a successful onInitFinished and never reset.
     */
    private boolean initialized = false;

    private long userSeq = 0;
    private int userRank = 0;
    private QGRoleInfo roleInfo = new QGRoleInfo();

    private LoginManager() {
    }

    /**
     * Casts the current Unity activity, so that activity must extend BaseActivity.
     */
    public BaseActivity getActivity() {
        return (BaseActivity)UnityPlayer.currentActivity;
    }

    public void getDeviceId() {
        String deviceId = QuickGameManager.getInstance().getDeviceId(getActivity());
        sendToUnity("OnDeviceID", deviceId);
    }

    public void login(String loginType) {
        // User data is cleared even when the SDK is not ready or the type is unsupported, so no
        // earlier role survives a login attempt.
        clearUserInfo();

        if (!initialized)
            return;

        // Only the one type named by LOGIN_TYPE_NAME is passed on; any other string is ignored.
        if (loginType.equals(LOGIN_TYPE_NAME))
            QuickGameManager.getInstance().login(getActivity());
    }

    public void logout(String loginType) {
        clearUserInfo();

        if (!initialized)
            return;

        if (loginType.equals(LOGIN_TYPE_NAME))
            QuickGameManager.getInstance().logout(getActivity());
    }

    public void updateUserInfo(boolean isCreate, long userSeq, String nickname, int rank, int currency, int worldNo, String worldName) {
        // Runs before userRank is overwritten so it can compare the old and new rank.
        trackEventRankUp(this.userRank, rank);

        this.userSeq = userSeq;
        this.userRank = rank;

        roleInfo.setRoleId(Long.toString(userSeq));
        roleInfo.setRoleName(nickname);
        roleInfo.setRoleLevel(Integer.toString(rank));
        roleInfo.setRoleBalance(Integer.toString(currency));
        roleInfo.setServerId(Integer.toString(worldNo));
        roleInfo.setServerName(worldName);
        // All role fields are sent as strings; isCreate is passed through unchanged.
        QuickGameManager.getInstance().updateRoleInfo(isCreate, roleInfo);
    }

    private void clearUserInfo() {
        userSeq = 0;
        userRank = 0;
        roleInfo = new QGRoleInfo();
    }

    /**
     * Fires only on the step from rank 4 to 5: updates to 4 then 5 send one event, but right after
     * clearUserInfo the stored rank is 0, so a first update straight to 5 sends none.
     */
    private void trackEventRankUp(int oldRank, int newRank) {
        if (oldRank == 4 && newRank == 5) {
            Map<String, Object> properties = new HashMap<>();
            properties.put(AFInAppEventParameterName.LEVEL, newRank);
            AppsFlyerLib.getInstance().trackEvent(UnityPlayer.currentActivity.getApplicationContext(), AFInAppEventType.LEVEL_ACHIEVED, properties);
        }
    }

    public void showUserCenter() {
        QuickGameManager.getInstance().enterUserCenter(UnityPlayer.currentActivity);
    }

    public void purchase(final int shopId, final String cpOrderNo, String goodsName, String goodsType, float amount, String worldName) {
        // For worldName W1 this gives platform:android;server:W1.
        String extra = "platform:android;server:" + worldName;

        QGOrderInfo order = new QGOrderInfo();
        order.setProductOrderId(cpOrderNo);
        order.setOrderSubject(goodsName);
        order.setGoodsId(goodsType);
        order.setAmount(amount);
        // Every order is tagged as USD, whatever the goods.
        order.setSuggestCurrency("USD");
        order.setExtrasParams(extra);

        // Uses roleInfo as it stands now, so the order carries the player's role only if
        // updateUserInfo has run since the last login or logout.
        QuickGameManager.getInstance().pay(getActivity(), order, roleInfo, new QuickGameManager.QGPaymentCallback() {
            @Override
            public void onPaySuccess(String cpOrderNo, String orderId, String message) {
                Log.d(TAG, "onPaySuccess: " + cpOrderNo + ", " + orderId);
                callUnity("success", cpOrderNo, orderId, "");
            }

            @Override
            public void onPayFailed(String cpOrderNo, String orderId, String message) {
                Log.d(TAG,"onPayFailed: " + message);
                callUnity("failed", cpOrderNo, orderId, message);
            }

            @Override
            public void onPayCancel(String cpOrderNo, String orderId, String message) {
                Log.d(TAG,"onPayCancel: " + message);
                callUnity("cancel", cpOrderNo, orderId, message);
            }

            // shopId comes from the enclosing purchase call so Unity can match the result to its
            // request. If building the JSON fails, Unity receives an empty string.
            private void callUnity(String status, String cpOrderNo, String orderId, String errorMsg) {
                String query = "";
                try {
                    JSONObject query_json = new JSONObject();
                    query_json.put("shopId", shopId);
                    query_json.put("status", status);
                    query_json.put("cpOrderNo", cpOrderNo);
                    query_json.put("orderId", orderId);
                    query_json.put("errorMsg", errorMsg);
                    query = query_json.toString();
                } catch (JSONException e) {
                    Log.e(TAG, e.toString());
                }

                sendToUnity("OnPurchaseResult", query);
            }
        });
    }

    public void onInitFinished(boolean result) {
        if (result) {
            initialized = true;
            // The floating view is closed right after a successful init.
            QuickGameManager.getInstance().closeFloatView(UnityPlayer.currentActivity);

        }
    }

    public void onLoginFinished(QGUserData user, QGUserHolder holder) {
        Log.d(TAG, "QuickGame onLoginFinished: " + holder.getStateCode());

        String query = "";
        // Only state code 1 builds the uid and token JSON; any other code sends an empty string in
        // its place.
        if (holder.getStateCode() == 1) {
            Log.d(TAG, "UserID : " + user.getdisplayUid());

            try {
                JSONObject query_json = new JSONObject();
                query_json.put("uid", user.getUid());
                query_json.put("token", user.getToken());
                query = query_json.toString();
            } catch (JSONException e) {
                Log.e(TAG, e.toString());
            }
        }

        sendToUnity("OnLogin3rdParty", LOGIN_TYPE_NAME, query);
    }

    public void onLogout() {
        sendToUnity("OnLogout3rdParty", LOGIN_TYPE_NAME, true);
    }

    public static void onMessageFromUnity(String jsonString) {
        Log.d("LoginManager(Android)", "onMessageFromUnity: " + jsonString);
        // Any public method of the singleton can be reached by name this way, so renaming or
        // overloading a public method changes what Unity can call.
        MethodMessage.invoke(LoginManager.getInstance(), jsonString);
    }

    public static void sendToUnity(String method, Object... args) {
        // The payload is a JSON array of the method name followed by the arguments, for example
        // ["OnLogout3rdParty","SevenSenses",true] from onLogout.
        UnityPlayer.UnitySendMessage("LoginManager", "OnMessageFromNative", MethodMessage.toString(method, args));
    }

    private static class SingletonHolder {
        private static LoginManager instance = new LoginManager();
    }

    public static LoginManager getInstance() {
        return SingletonHolder.instance;
    }
}
