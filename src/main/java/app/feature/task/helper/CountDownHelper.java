package app.feature.task.helper;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.frame.common.entity.TaskEntity;

import java.util.HashSet;
import java.util.Set;

/**
 * Ticks the task rows that wait for an interval: once a second, while started, each registered
 * row's remaining time drops by a second and the row is redrawn.
 */
public class CountDownHelper {
    private static final long TICK = 1000L;

    private final BaseQuickAdapter<TaskEntity, ?> adapter;
    private final RecyclerView recyclerView;
    private final Set<Integer> positions = new HashSet<>();
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            for (Integer position : positions.toArray(new Integer[0])) {
                TaskEntity item = adapter.getItem(position);
                if (item != null) {
                    item.setDownIntervalTime(Math.max(0L, item.getDownIntervalTime() - TICK));
                    adapter.notifyItemChanged(position);
                }
            }
            recyclerView.postDelayed(this, TICK);
        }
    };

    public CountDownHelper(BaseQuickAdapter<TaskEntity, ?> adapter, RecyclerView recyclerView) {
        this.adapter = adapter;
        this.recyclerView = recyclerView;
    }

    public void addPosition(int position) {
        positions.add(position);
    }

    public void removePosition(int position) {
        positions.remove(position);
    }

    public void start() {
        recyclerView.removeCallbacks(tick);
        recyclerView.postDelayed(tick, TICK);
    }

    public void stop() {
        recyclerView.removeCallbacks(tick);
    }

    public void destroy() {
        stop();
        positions.clear();
    }
}
