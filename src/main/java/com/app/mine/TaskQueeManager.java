/*
 * Plays queued audio items one at a time through a single MediaPlayer, using a FIFO queue shared
 * between callers and a background thread. The thread polls every 300 ms. When the playing flag is
 * clear, it removes the head item, sets the flag, and builds and starts a player for the item's
 * path. The player's completion and error callbacks clear the flag, so the next poll starts the
 * following item. While the flag is set, each poll posts a check to the handler that force-resets
 * a stopped player when more items are waiting.
 */
package com.app.mine;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;

import com.frame.core.base.BaseApp;

import java.io.Serializable;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class TaskQueeManager {

    //是否正在播放
    public volatile boolean playing;

    //媒体播放器
    public MediaPlayer mediaPlayer;

    //任务队列
    public Queue<AudioItem> queue;

    //唯一引用
    public static TaskQueeManager instance;
    /**
     * The constructor builds this with no arguments, so it binds to the Looper of whichever thread
     * first calls getInstance; that thread must have a Looper or construction fails.
     */
    public static Handler handler;

    //私有构造，只有一个线程用于播放
    private TaskQueeManager() {
        // The queue and handler are assigned before worker.start() because the thread reads both
        // on its first pass; the worker object itself already exists, since field initializers run
        // before this body.
        this.queue = new ConcurrentLinkedQueue<AudioItem>();
        handler = new Handler();
        worker.start();
    }

    //线程方法，在没播放且队列有元素时取出元素并调用播放，在标记播放但播放器已停止且队列有元素时重置播放器状态
    private final Thread worker = new Thread() {
        @Override
        public void run() {
            super.run();
            //noinspection InfiniteLoopStatement
            while (true) {
                // Starting an item sets playing, so no further item is taken until a callback, a
                // failed start or a forced reset clears it.
                if (!playing) {
                    if (!queue.isEmpty()) {
                        AudioItem item = queue.remove();
                        playItem(item);
                    }
                } else {
                    // Posted on every pass while playing, about every 300 ms; a stopped player
                    // with nothing queued is left as it is.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            MediaPlayer player = mediaPlayer;
                            if (null != player && !player.isPlaying()) {
                                if (!queue.isEmpty()) {
                                    resetPlayer(true);
                                }
                            }
                        }
                    });
                }

                try {
                    // Sets the polling interval; an interrupt is only logged and the loop goes on,
                    // so the thread never exits.
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    //播放操作
    private void playItem(AudioItem item) {
        if (null == item) {
            return;
        }

        // Set before the player is built so the worker takes no second item meanwhile;
        // preparePlayer clears it again on failure.
        playing = true;
        preparePlayer(Uri.parse(item.getPath()));
    }

    //获得实例
    public static TaskQueeManager getInstance() {
        if (null == instance) {
            synchronized (TaskQueeManager.class) {
                instance = new TaskQueeManager();
            }
        }

        return instance;
    }

    private void preparePlayer(Uri mp3) {
        // Releases any previous player without clearing playing, which playItem has just set.
        resetPlayer(false);
        try {
            // MediaPlayer.create returns null when it cannot build a player; the next call then
            // throws into the catch, which clears playing so the worker moves on.
            mediaPlayer = MediaPlayer.create(BaseApp.getInstance().getApplicationContext(), mp3);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playing = false;
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mediaPlayer, int what,
                                       int extra) {
                    playing = false;
                    return false;
                }
            });
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                }
            });
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            playing = false;
        }
    }

    /**
     * When force is true, playing is also cleared, so the worker starts the next queued item on
     * its next pass. When it is false, the flag is left for a caller about to start a new player.
     */
    private void resetPlayer(boolean force) {
        try {
            if (null != mediaPlayer) {
                // The player is stopped only when it is currently playing. It is released and
                // the reference is dropped in either case.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (force)
            playing = false;
    }

    /**
     * The queue is left intact, so if items are waiting the worker starts the next one within
     * about 300 ms.
     */
    public void stopPlayback() {
        resetPlayer(true);
    }

    //加入队列
    public void enqueue(AudioItem item) {
        // Appends to the tail; ConcurrentLinkedQueue throws NullPointerException for a null item.
        queue.add(item);
    }


    //实体
    public static class AudioItem implements Serializable {

        public String path;
        public String title;
        public long lenth;

        /**
         * Only the path is set; title and lenth stay null and 0. The manager reads only the path,
         * through Uri.parse.
         */
        public static AudioItem createItem(String path) {
            AudioItem item = new AudioItem();
            item.setPath(path);
            return item;
        }

        public long getLenth() {
            return lenth;
        }

        public String getPath() {
            return path;
        }

        public String getTitle() {
            return title;
        }

        public void setLenth(long lenth) {
            this.lenth = lenth;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
