/*
 * Turns touch events into a trigger for a leftward two-finger swipe. a() builds the detector and
 * listener, b() drops them, and a(MotionEvent) ignores events while none exist. Moves with two or
 * more pointers set the shared swipeDetected flag. On each fling the listener fires the callback
 * only if that flag is set and the motion is leftward, then clears the flag.
 */
package com.instabug.library.invocation.d;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.core.view.GestureDetectorCompat;

import com.instabug.library.invocation.InvocationManager;
import com.instabug.library.util.InstabugSDKLogger;

/**
 * A class that invokes the SDK when the user swipes left w/ 2 fingers
  */

public class TwoFingerSwipeLeftInvoker implements a<MotionEvent> {
    private com.instabug.library.invocation.a callback;
    private Context context;
    private SwipeListener listener;
    private GestureDetectorCompat gestureDetector;
    // set once a move with at least two pointers has been seen
    private boolean swipeDetected = false;

    public TwoFingerSwipeLeftInvoker(Context context, com.instabug.library.invocation.a callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void b() {
        listener = null;
        gestureDetector = null;
    }

    @Override
    public void a() {
        listener = new SwipeListener();
        gestureDetector = new GestureDetectorCompat(context, listener);
    }

    public void a(MotionEvent event) {
        if (gestureDetector == null)
            return;
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE) {
            // Single-pointer moves return here and never reach the detector. ACTION_MASK strips
            // the pointer index bits, so multi-touch moves still match ACTION_MOVE.
            if (event.getPointerCount() < 2)
                return;
            else
                swipeDetected = true;
        }

        gestureDetector.onTouchEvent(event);
    }

    class SwipeListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent firstEvent, MotionEvent secondEvent, float velocityX, float velocityY) {
            if (isSwipeLeft(firstEvent, secondEvent) && swipeDetected) {
                InstabugSDKLogger.d("TwoFingerSwipeLeftInvoker", "Two fingers swiped left, invoking SDK");
                InvocationManager.getInstance().setLastUsedInvoker(TwoFingerSwipeLeftInvoker.this);
                callback.a();
            }
            // Cleared after every fling, hit or miss, so each trigger needs a fresh two-finger
            // move.
            swipeDetected = false;
            return false;
        }
    }


    /**
     * Leftward means x shrank by at least the vertical drift. x going 500 to 200 with y going 300
     * to 380 gives 300 >= 80, which is true. With y going 300 to 700 it gives 300 < 400, which is
     * false.
     */
    private boolean isSwipeLeft(MotionEvent firstEvent, MotionEvent secondEvent) {
        return firstEvent != null && secondEvent != null
                && firstEvent.getX() > secondEvent.getX()
                && firstEvent.getX() - secondEvent.getX() >= Math.abs(firstEvent.getY() - secondEvent.getY());
    }
}
