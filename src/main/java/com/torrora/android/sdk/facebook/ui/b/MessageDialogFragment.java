/*
 * Shows a single message in a title-less dialog that closes when its content is touched or when
 * any message reaches its DismissHandler. The text travels through the fragment arguments:
 * newInstance stores it, onCreate reads it back, and onActivityCreated puts it into the view that
 * onCreateView inflated. A dismiss listener, when set, is told after the dialog closes.
 */
package com.torrora.android.sdk.facebook.ui.b;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrora.android.sdk.e.a.c;
import com.torrora.android.sdk.e.a.d;
import com.torrora.android.sdk.e.a.f;

import java.lang.ref.WeakReference;

public class MessageDialogFragment extends DialogFragment {

    private TextView contentView;

    private View rootView;

    private String content;

    private DialogInterface.OnDismissListener dismissListener;
    /**
     * Created with the fragment, so it is tied to the looper of the thread that constructs the
     * fragment; sending it any message at all closes the dialog.
     */
    final public DismissHandler dismissHandler = new DismissHandler(this);

    /**
     * Keeping the text in the arguments rather than only in a field lets it come back when the
     * system recreates the fragment.
     */
    public static MessageDialogFragment newInstance(String content) {
        MessageDialogFragment fragment = new MessageDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, f.a_3);
        Bundle bundle = getArguments();
        if (bundle != null) {
            content = bundle.getString("content");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is assigned only here, so onActivityCreated and setTouchToDismiss depend on
        // this having run first.
        rootView = inflater.inflate(d.G, container);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        contentView = rootView.findViewById(c.bP);
        contentView.setText(content);
        setTouchToDismiss();
    }

    public void setTouchToDismiss() {
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Any touch on the root view, starting with the first down event, closes the
                // dialog; returning true consumes the event.
                dismiss();
                return true;
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener == null) {
            return;
        }
        dismissListener.onDismiss(dialog);
    }

    /**
     * Holds the fragment weakly so a queued message does not keep a closed fragment alive; once it
     * has been collected, messages are ignored. dismissAllowingStateLoss is used because a message
     * can arrive after the state has been saved, when plain dismiss would throw.
     */
    public static class DismissHandler extends Handler {
        public DismissHandler(MessageDialogFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MessageDialogFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.dismissAllowingStateLoss();
            }
        }

        WeakReference<MessageDialogFragment> fragmentRef;
    }
}
