/*
 * Tracks height changes and reports 1 when the layout gets shorter and 2 when it gets taller.
 * Width-only changes and the first layout, where the old height is 0, report nothing.
 */
package cn.obnotra.iov.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** Reports the soft keyboard: opened (1) when the layout gets shorter, closed (2) when taller. */
public class KeyBoardResizeLayout extends LinearLayout {

    public interface KeyBoardStateListener {
        void stateChange(int state);
    }

    private KeyBoardStateListener mListener;

    public KeyBoardResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeyBoardStateListener(KeyBoardStateListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For example, a change from 800 to 500 reports 1, and from 500 back to 800 reports 2.
        if (mListener != null && oldh != 0 && h != oldh) {
            mListener.stateChange(h < oldh ? 1 : 2);
        }
    }
}
