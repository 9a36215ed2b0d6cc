// Stand-in for libpag (org.libpag). The served package draws through a native renderer (libpag.so) that cannot load on this host, so this plain stand-in plays no frames: it checks that the .pag asset is there and runs the play / end events.
package org.libpag;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A view that plays a PAGFile. play() tells the listeners it started and, when the repeat count is finite (not 0),
 * that it ended, on the next turn of the main loop; a count of 0 loops until stop().
 */
public class PAGView extends View {
    private final List<PAGViewListener> listeners = new ArrayList<>();
    private PAGFile composition;
    private int repeatCount = 1;
    private boolean playing;
    private final Runnable end = this::end;

    public PAGView(Context context) {
        super(context);
    }

    public PAGFile getComposition() {
        return composition;
    }

    public void setComposition(PAGFile composition) {
        this.composition = composition;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void addListener(PAGViewListener listener) {
        listeners.add(listener);
    }

    public void play() {
        if (composition == null || playing) {
            return;
        }
        playing = true;
        for (PAGViewListener listener : new ArrayList<>(listeners)) {
            listener.onAnimationStart(this);
        }
        if (repeatCount != 0) {
            post(end);
        }
    }

    public void stop() {
        playing = false;
        removeCallbacks(end);
    }

    private void end() {
        if (!playing) {
            return;
        }
        playing = false;
        for (PAGViewListener listener : new ArrayList<>(listeners)) {
            listener.onAnimationEnd(this);
        }
    }

    public interface PAGViewListener {
        void onAnimationStart(PAGView view);

        void onAnimationEnd(PAGView view);

        default void onAnimationCancel(PAGView view) {
        }

        default void onAnimationRepeat(PAGView view) {
        }

        default void onAnimationUpdate(PAGView view) {
        }
    }
}
