/*
 * Plays an array of drawable resources as a frame animation on an ImageView. It sets each frame as
 * the view's background from runnables posted to that view with postDelayed. Each constructor
 * starts playback at once on one of four schedules: a fixed duration per frame, a per-frame
 * durations array, or either of these with a separate delay before each new cycle. Every runnable
 * draws its frame, posts the next one, and calls the optional AnimationListener at cycle start, at
 * cycle end, and at the end of a non-repeating run. pause only sets a flag: the next runnable to
 * fire records its schedule and frame in mode and currentFrame instead of drawing, and resume
 * posts again from there.
 */
package app.dialog;

import android.widget.ImageView;

public class FrameAnimator {
    /**
     * All mode values are nonzero, so a mode of 0 means no frame is parked by a pause.
     */
    private static final int MODE_FRAME = 4;
    /**
     * 延时帧动画
     */
    private static final int MODE_DELAYED_FRAME = 2;
    /**
     * 按每帧时间序列播放动画
     */
    private static final int MODE_DURATIONS = 3;
    /**
     * 延时播放按每帧时间序列
     */
    private static final int MODE_DELAYED_DURATIONS = 1;
    /**
     * 是否暂停
     */
    private boolean paused;
    /**
     * 一轮播完后，下一轮首帧按 delay 延时
     */
    private boolean useDelay;
    /**
     * 是否重复
     */
    private boolean repeat;
    private AnimationListener listener;
    private FrameTask pendingTask;
    private final ImageView imageView;
    private final int[] frameRes;
    /**
     * Index of the final frame. frameRes must not be empty, since the first runnable reads
     * frameRes[0].
     */
    private final int lastFrame;

    private int duration;
    private int delay;
    /**
     * currentFrame and mode are written only by a runnable that fires while paused, and read by
     * resume.
     */
    private int currentFrame;
    private int mode;
    /**
     * Per-frame waits in milliseconds. There must be an entry for every frame index, since frame i
     * waits durations[i].
     */
    private int[] durations;

    /**
     * Runnable for the fixed-duration schedule. scheduleFrame keeps the latest one in pendingTask
     * so it can be removed from the view's queue.
     */
    public class FrameTask implements Runnable {
        private int frameIndex;

        public FrameTask(int frameIndex) {
            this.frameIndex = frameIndex;
        }

        @Override
        public void run() {
            // While paused, this frame index is parked for resume and nothing is drawn.
            if (paused) {
                if (paused) {
                    mode = MODE_FRAME;
                    currentFrame = frameIndex;
                }
                return;
            }
            if (frameIndex == 0 && listener != null) listener.onCycleStart();
            imageView.setBackgroundResource(frameRes[frameIndex]);

            // After the last frame, a repeating run restarts at frame 0 after another duration.
            // Otherwise onAnimationEnd fires and nothing more is posted.
            if (frameIndex == lastFrame) {
                if (repeat) {
                    if (listener != null) listener.onCycleEnd();
                    scheduleFrame(0);
                } else {
                    if (listener != null) listener.onAnimationEnd();
                }
            } else {
                scheduleFrame(frameIndex + 1);
            }
        }
    }

    /**
     * Fixed duration per frame in milliseconds. The first frame is also drawn only after one
     * duration.
     */
    public FrameAnimator(ImageView imageView, int[] frameRes, int duration, boolean repeat) {
        this.imageView = imageView;
        this.frameRes = frameRes;
        this.duration = duration;
        lastFrame = frameRes.length - 1;
        this.repeat = repeat;
        scheduleFrame(0);
    }

    public FrameAnimator(ImageView imageView, int[] frameRes, int[] durations, boolean repeat) {
        this.imageView = imageView;
        this.frameRes = frameRes;
        this.durations = durations;
        lastFrame = frameRes.length - 1;
        this.repeat = repeat;
        scheduleDurations(0);
    }

    /**
     * The delayed constructors never set repeat, and their schedules restart at frame 0 after
     * every last frame.
     */
    public FrameAnimator(ImageView imageView, int[] frameRes, int duration, int delay) {
        this.imageView = imageView;
        this.frameRes = frameRes;
        this.duration = duration;
        this.delay = delay;
        lastFrame = frameRes.length - 1;
        scheduleDelayedFrame(0);
    }

    public FrameAnimator(ImageView imageView, int[] frameRes, int[] durations, int delay) {
        this.imageView = imageView;
        this.frameRes = frameRes;
        this.durations = durations;
        this.delay = delay;
        lastFrame = frameRes.length - 1;
        scheduleDelayedDurations(0);
    }

    public boolean isPaused() {
        return paused;
    }

    public void pause() {
        paused = true;
    }

    public void stop() {
        pause();
        imageView.removeCallbacks(pendingTask);
    }

    /**
     * If pause came before the pending runnable fired, mode is still 0, no case matches, and that
     * runnable carries on once the flag is cleared. Otherwise the parked frame is posted again on
     * its own schedule and mode returns to 0.
     */
    public void resume() {
        if (paused) {
            paused = false;
            switch (mode) {
                case MODE_FRAME:
                    scheduleFrame(currentFrame);
                    break;
                case MODE_DELAYED_FRAME:
                    scheduleDelayedFrame(currentFrame);
                    break;
                case MODE_DURATIONS:
                    scheduleDurations(currentFrame);
                    break;
                case MODE_DELAYED_DURATIONS:
                    scheduleDelayedDurations(currentFrame);
                    break;
            }
            mode = 0;
        }

    }

    public void setListener(AnimationListener listener) {
        this.listener = listener;
    }

    public interface AnimationListener {
        void onAnimationEnd();

        void onCycleStart();

        void onCycleEnd();
    }

    /**
     * Any earlier FrameTask is removed first, so at most one of them is queued at a time.
     */
    private void scheduleFrame(int frameIndex) {
        if (pendingTask != null) {
            imageView.removeCallbacks(pendingTask);
        }
        pendingTask = new FrameTask(frameIndex);
        imageView.postDelayed(pendingTask, duration);
    }

    /**
     * The wait is chosen at posting time: delay if the last drawn frame ended a cycle and delay is
     * positive, else duration. Example with 3 frames, duration 100 and delay 500: frames 0, 1 and
     * 2 come 100 ms apart, then frame 0 returns 500 ms after frame 2.
     */
    private void scheduleDelayedFrame(final int paramFrameIndex) {
        imageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (paused) {
                    if (paused) {
                        mode = MODE_DELAYED_FRAME;
                        currentFrame = paramFrameIndex;
                    }
                    return;
                }
                // Cleared on every drawn frame, so only the first frame after a cycle end waits
                // for delay.
                useDelay = false;
                if (paramFrameIndex == 0 && listener != null) listener.onCycleStart();
                imageView.setBackgroundResource(frameRes[paramFrameIndex]);
                if (paramFrameIndex == lastFrame) {
                    if (listener != null) listener.onCycleEnd();
                    useDelay = true;
                    scheduleDelayedFrame(0);
                } else {
                    scheduleDelayedFrame(paramFrameIndex + 1);
                }
            }
        }, useDelay && delay > 0 ? delay : duration);
    }

    /**
     * Frame i is drawn durations[i] ms after the previous step, and this includes frame 0 at the
     * start.
     */
    private void scheduleDurations(final int frameIndex) {
        imageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (paused) {
                    if (paused) {
                        mode = MODE_DURATIONS;
                        currentFrame = frameIndex;
                    }
                    return;
                }
                if (frameIndex == 0 && listener != null) listener.onCycleStart();
                imageView.setBackgroundResource(frameRes[frameIndex]);
                if (frameIndex == lastFrame) {
                    if (repeat) {
                        if (listener != null) listener.onCycleEnd();
                        scheduleDurations(0);
                    } else {
                        if (listener != null) listener.onAnimationEnd();
                    }
                } else {
                    scheduleDurations(frameIndex + 1);
                }
            }
        }, durations[frameIndex]);
    }

    /**
     * Uses the same cycle-end delay as scheduleDelayedFrame, but normal waits come from durations.
     * Example: durations {100, 200} with delay 1000 show frame 0 after 100 ms, frame 1 after 200
     * ms more, then frame 0 again after 1000 ms.
     */
    private void scheduleDelayedDurations(final int frameIndex) {
        imageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (paused) {
                    mode = MODE_DELAYED_DURATIONS;
                    currentFrame = frameIndex;
                    return;
                }
                useDelay = false;
                if (frameIndex == 0 && listener != null) listener.onCycleStart();
                imageView.setBackgroundResource(frameRes[frameIndex]);
                if (frameIndex == lastFrame) {
                    if (listener != null) listener.onCycleEnd();
                    useDelay = true;
                    scheduleDelayedDurations(0);
                } else {
                    scheduleDelayedDurations(frameIndex + 1);
                }
            }
        }, useDelay && delay > 0 ? delay : durations[frameIndex]);
    }
}
