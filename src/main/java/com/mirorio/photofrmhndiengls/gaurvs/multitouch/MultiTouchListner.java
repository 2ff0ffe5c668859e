package com.mirorio.photofrmhndiengls.gaurvs.multitouch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the view it is set on with one finger, and scales and turns it with two.
 */
public class MultiTouchListner implements View.OnTouchListener {
    /**
     * Position of the single dragging finger at the last event, in the parent's coordinates.
     */
    private float lastX, lastY;
    /**
     * Taken when the second finger goes down. Scale and rotation are set relative to these values,
     * so changes do not pile up from one move to the next.
     */
    private float startSpacing, startAngle, startScale, startRotation;

    @Override
    public boolean onTouch(View view, MotionEvent viewEvent) {
        // In the parent's coordinates, so that moving, scaling or turning the view does not shift
        // where the fingers seem to be.
        MotionEvent event = MotionEvent.obtain(viewEvent);
        event.transform(view.getMatrix());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // spacing and angle only use pointers 0 and 1, so a third finger has no effect.
                startSpacing = spacing(event);
                startAngle = angle(event);
                startScale = view.getScaleX();
                startRotation = view.getRotation();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Dragging goes on with the finger that stays.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                // This event still lists the finger being lifted; with two fingers down, the one
                // that stays is the other index.
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1) {
                    // After a pinch, lastX/lastY come from POINTER_UP, so the drag does not jump.
                    view.setTranslationX(view.getTranslationX() + event.getX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                } else if (startSpacing > 0) {
                    float scale = startScale * spacing(event) / startSpacing;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                    view.setRotation(startRotation + angle(event) - startAngle);
                }
                break;
        }
        // The copy from obtain is recycled here; the original event is left untouched.
        event.recycle();
        // Takes every event, so the later MOVE and UP events keep coming to this view.
        return true;
    }

    private static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }

    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
