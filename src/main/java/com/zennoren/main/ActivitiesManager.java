/*
 * Keeps one shared stack of live activities, whose top counts as the current activity. Callers
 * push with addActivity and take out with removeActivity. The foreground and background checks
 * only test whether the stack is empty. exit finishes every stacked activity and then ends the
 * process. The static isAppForeground instead asks the system how important this package's process
 * is.
 */
package com.zennoren.main;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.zennoren.util.CollectionUtils;

import java.util.List;
import java.util.Stack;

public class ActivitiesManager {

	/**
	 * Returned directly by getActivityStack, so callers can change the same stack.
	 */
	private Stack<Activity> activityStack = new Stack<Activity>();
	
	public Stack<Activity> getActivityStack() {
		return activityStack;
	}

	
	private static ActivitiesManager instance;
	
	/**
	 * Double-checked creation: the lock is taken only while no instance exists yet, so later calls
	 * return without locking.
	 */
	public static ActivitiesManager getInstance() {
		if (instance == null) {
			synchronized (ActivitiesManager.class) {
				if (instance == null) {
					instance = new ActivitiesManager();
				}
			}
		}
		return instance;
	}


	public void addActivity(Activity activity) {
		activityStack.push(activity);
	}

	public Activity getActivity() {
		if (activityStack.isEmpty()) {
			return null;
		}
		return activityStack.peek();
	}

	public void removeActivity(Activity activity) {
		// Removes the first matching entry wherever it sits in the stack, not just the top; an
		// activity that was never added leaves the stack unchanged.
		activityStack.remove(activity);
	}

	public Activity currentActivity() {
		if (CollectionUtils.isEmpty(activityStack)) {
			return null;
		}
		// 获取当前activity
		return activityStack.peek();
	}

	/**
	 * 判断应用是否在前台
	 */
	public boolean isForeground() {
		if (currentActivity() == null) {
			return false;
		}
		return true;
	}

	/**
	 * 判断应用是否在后台
	 */
	public boolean isBackground() {
		if (currentActivity() == null) {
			return true;
		}
		return false;
	}

	public void exit() {
		// 遍历并关闭所有的Activity
		for (Activity activity : activityStack) {
			activity.finish();
		}
		// 结束掉进程
		System.exit(0);
	}
	
	public static boolean isAppForeground(Context context) {		
	       ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

	       List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();

	       for(ActivityManager.RunningAppProcessInfo info: processes)
	       {
	          // Matches the process whose name equals the package name, so only the main process
	          // is checked.
	          if(info.processName.equals(context.getPackageName()))
	          {
	             return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
	          }
	       }

	       // Reached when no running process carries the package name.
	       return false;
	}
}
