/*
 * Sends Unity's messages, which are JSON arrays of a method name followed by its arguments, to
 * LoginManager.onMessageFromUnity. The tests then check what reaches the SDK, AppsFlyer and Unity
 * by reading the logs. Replies to Unity are read back from the last "Unity" log line, after the
 * OnMessageFromNative prefix. Each test launches MainActivity and then clears the log, so output
 * from the launch is not counted.
 */
package kr.co.lansavio.triplechain;

import static kr.co.lansavio.triplechain.MainActivityTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.torrora.android.sdk.QuickGameManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {
    private static final String SENT = "LoginManager.OnMessageFromNative: ";

    @Before
    public void launch() {
        Robolectric.setupActivity(MainActivity.class);
        ShadowLog.reset();
    }

    private static JSONArray lastToUnity() throws Exception {
        List<String> sent = logs("Unity");
        // Takes the newest line sent to Unity and parses the JSON array that follows the prefix.
        return new JSONArray(sent.get(sent.size() - 1).substring(SENT.length()));
    }

    @Test
    public void messageRunsTheNamedMethodWithConvertedArgumentsAndBadOnesRunNothing() {
        // Four malformed calls: not JSON, an empty method name, an unknown method, and a known
        // method given one argument too many.
        for (String bad : new String[] {"not json", "[\"\"]", "[\"noSuchMethod\"]", "[\"getDeviceId\",1]"}) {
            LoginManager.onMessageFromUnity(bad);
        }
        // Each is rejected with one MethodMessage log line, and none sends anything to Unity.
        assertEquals(4, logs(MethodMessage.TAG).size());
        assertEquals(List.of(), logs("Unity"));

        // Arguments in order: isCreate, role id, name, level, balance, server id and server name,
        // each converted to its parameter type.
        LoginManager.onMessageFromUnity("[\"updateUserInfo\",true,42,\"nick\",3,100,7,\"World\"]");
        assertEquals(List.of("updateRoleInfo isCreate=true role{id=42, name=nick, level=3, balance=100, serverId=7, serverName=World}"),
                logs("QuickGameSDK"));
    }

    @Test
    public void deviceIdIsTheSameOnEveryCall() throws Exception {
        LoginManager.onMessageFromUnity("[\"getDeviceId\"]");
        JSONArray first = lastToUnity();
        LoginManager.onMessageFromUnity("[\"getDeviceId\"]");
        // The reply holds the event name and the id, and a second call must give the same array.
        assertEquals(2, first.length());
        assertEquals("OnDeviceID", first.getString(0));
        assertEquals(first.toString(), lastToUnity().toString());
    }

    @Test
    public void loginSignsInOnlyForItsOwnLoginType() throws Exception {
        // A login for another type, such as Google, sends no reply.
        LoginManager.onMessageFromUnity("[\"login\",\"Google\"]");
        assertEquals(List.of(), logs("Unity"));

        LoginManager.onMessageFromUnity("[\"login\",\"SevenSenses\"]");
        JSONArray sent = lastToUnity();
        assertEquals("OnLogin3rdParty", sent.getString(0));
        assertEquals("SevenSenses", sent.getString(1));
        JSONObject user = new JSONObject(sent.getString(2));
        // The uid is the install's device id as QuickGameManager gives it, and the token must be
        // non-empty.
        assertEquals(QuickGameManager.getInstance().getDeviceId(LoginManager.getInstance().getActivity()), user.getString("uid"));
        assertTrue(user.getString("token").length() > 0);
    }

    @Test
    public void logoutAnswersUnity() throws Exception {
        LoginManager.onMessageFromUnity("[\"logout\",\"SevenSenses\"]");
        assertEquals("[\"OnLogout3rdParty\",\"SevenSenses\",true]", lastToUnity().toString());
    }

    @Test
    public void onlyTheStepFromRankFourToFiveIsTracked() {
        LoginManager.onMessageFromUnity("[\"logout\",\"SevenSenses\"]");
        // Ranks 3 to 6 in turn; only the update that reaches rank 5 from 4 yields a trackEvent,
        // with af_level=5.
        for (int rank = 3; rank <= 6; rank++) {
            LoginManager.onMessageFromUnity("[\"updateUserInfo\",false,42,\"nick\"," + rank + ",100,7,\"World\"]");
        }
        assertEquals(List.of("trackEvent af_level_achieved {af_level=5}"), logs("AppsFlyer"));
    }

    @Test
    public void userCenterIsAskedFor() {
        LoginManager.onMessageFromUnity("[\"showUserCenter\"]");
        assertEquals(List.of("enterUserCenter"), logs("QuickGameSDK"));
    }

    @Test
    public void purchaseFailsUnpaidAndSucceedsOnlyWhenSetToPay() throws Exception {
        // Arguments: shop id 11, CP order number, subject, goods id, amount 4.99 and server name.
        String purchase = "[\"purchase\",11,\"cp-1\",\"Gems\",\"gem_pack\",4.99,\"World\"]";
        LoginManager.onMessageFromUnity(purchase);
        // The order is priced in USD, and its extras name the platform and the server.
        assertTrue(logs("QuickGameSDK").get(0).startsWith("pay order{productOrderId=cp-1, subject=Gems, goodsId=gem_pack, "
                + "amount=4.99 USD, extras=platform:android;server:World} role{"));
        JSONArray sent = lastToUnity();
        assertEquals("OnPurchaseResult", sent.getString(0));
        // A failed payment reports an empty orderId and the SDK's message.
        assertEquals("{\"shopId\":11,\"status\":\"failed\",\"cpOrderNo\":\"cp-1\",\"orderId\":\"\",\"errorMsg\":\"billing is not available\"}",
                sent.getString(1));

        QuickGameManager.getInstance().setPays(true);
        // QuickGameManager is one shared instance, so paying is switched off again even if this
        // call throws, and later tests stay unpaid.
        try {
            LoginManager.onMessageFromUnity(purchase);
        } finally {
            QuickGameManager.getInstance().setPays(false);
        }
        JSONObject result = new JSONObject(lastToUnity().getString(1));
        assertEquals("success", result.getString("status"));
        // A paid order comes back with a generated orderId.
        assertNotEquals("", result.getString("orderId"));
    }
}
