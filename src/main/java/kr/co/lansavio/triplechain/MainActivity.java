/*
 * Hosts the Unity player and wires the login and payment SDK into it: onCreate initialises the SDK
 * with LoginManager as its callback, and each lifecycle, activity result and permission event is
 * passed on to the SDK.
 */
package kr.co.lansavio.triplechain;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.pmtteam.pmt;
import com.torrora.android.sdk.QuickGameManager;

public class MainActivity extends UnityPlayerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // pmt.Start runs before super.onCreate, so before the Unity player is set up.
        pmt.Start(this);
        super.onCreate(savedInstanceState);

        // LoginManager receives the SDK's init, login and logout callbacks; its onInitFinished is
        // what unlocks its login and logout.
        QuickGameManager.getInstance().init(this, "YOUR_QUICKGAME_PRODUCT_CODE", LoginManager.getInstance());
        QuickGameManager.getInstance().onCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        QuickGameManager.getInstance().onStart(this);
    }

    @Override
    protected void onResume() {
        // Unlike the other forwarders, this one calls the SDK before super.
        QuickGameManager.getInstance().onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        QuickGameManager.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        QuickGameManager.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        QuickGameManager.getInstance().onDestroy(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        QuickGameManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        QuickGameManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
