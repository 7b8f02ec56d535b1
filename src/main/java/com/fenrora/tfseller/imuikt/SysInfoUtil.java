/*
 * Tells whether the app is coming back to an existing task rather than starting fresh, by looking
 * at the top running task the activity manager reports.
 */
package com.fenrora.tfseller.imuikt;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class SysInfoUtil {
    /**
     * 应用的任务栈中已有其他界面（从后台恢复，而非新启动）
     */
    public static boolean stackResumed(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        if (tasks.isEmpty()) {
            return false;
        }
        ActivityManager.RunningTaskInfo task = tasks.get(0);
        // True only if that task holds two or more activities and its root activity belongs to
        // this package; a lone splash gives 1 and so false.
        return task.numActivities > 1 && context.getPackageName().equals(task.baseActivity.getPackageName());
    }
}
