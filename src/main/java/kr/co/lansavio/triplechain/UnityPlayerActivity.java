/*
 * Activity that, after BaseActivity's onCreate, makes a UnityPlayer built on itself its whole
 * content view.
 */
package kr.co.lansavio.triplechain;

import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

public class UnityPlayerActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new UnityPlayer(this));
    }
}
