/*
 * Routes activity results to callbacks: a ResultHandler is bound to the request code
 * startActivityForResult gives it and is called once, while every registered ResultListener sees
 * every result, including those a handler already took. Request codes come from one counter per
 * activity instance.
 */
package kr.co.lansavio.triplechain;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

@SuppressLint("UseSparseArrays")
public abstract class BaseActivity extends Activity {
    public interface ResultListener {
        void onResult(int requestCode, int resultCode, Intent data);
    }

    public interface ResultHandler {
        void onResult(int resultCode, Intent data);
    }

    private List<ResultListener> resultListeners = new ArrayList<>();
    private Map<Integer, ResultHandler> resultHandlers = new HashMap<>();
    private AtomicInteger counter = new AtomicInteger(0);

    /**
     * Starts at 1 and grows by one per call, so codes are unique within this activity instance.
     */
    public int getNewRequestCode() {
        return counter.incrementAndGet();
    }

    public void startActivityForResult(Intent intent, ResultHandler handler) {
        int requestCode = getNewRequestCode();
        resultHandlers.put(requestCode, handler);
        startActivityForResult(intent, requestCode);
    }

    public void registListener(ResultListener listener) {
        resultListeners.add(listener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        ResultHandler handler = resultHandlers.get(requestCode);
        if (handler != null) {
            handler.onResult(resultCode, data);
            // Removing after the call makes each handler one-shot; a later result with the same
            // code reaches only the listeners.
            resultHandlers.remove(requestCode);
        }

        for (ResultListener listener: resultListeners) {
            listener.onResult(requestCode, resultCode, data);
        }
    }
}
