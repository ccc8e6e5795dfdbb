package unnamed;

import com.novel.pig.free.bang.R;

/**
 * Task settings: the most coins a new coin account starts with (resource task_max_count).
 */
public class TaskConfigManager {
    public static final TaskConfigManager INSTANCE = new TaskConfigManager();

    public static TaskConfigManager getInstance() {
        return INSTANCE;
    }

    public int getMaxCount() {
        return AppContextHolder.getContext().getResources().getInteger(R.integer.task_max_count);
    }
}
