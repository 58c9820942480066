/*
 * Tracks live activities in two static stacks so code can find, finish or count screens across the
 * app. Activities are expected to call pushActivity on creation, pushRunningActivity when shown,
 * removeRunningActivity when hidden and finishActivityOnDestroy when destroyed. The finish methods
 * only request finish() and rely on that last call to drop entries. Lookups match exact classes,
 * so subclasses never match. The class also holds a screen density value set by callers.
 */
package com.valsalin.hoocharge.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

public class MyScreenManager {

	private static MyScreenManager instance;

    /**
     * Holds created activities, oldest at index 0. Both stacks are static, so they are shared
     * regardless of the singleton.
     */
    private static Stack<Activity> activityStack = new Stack<Activity>();

	/**
	 * Holds visible activities, fed by pushRunningActivity and emptied by removeRunningActivity.
	 */
	private static Stack<Activity> runningActivityStack = new Stack<Activity>(); 

	private String tag = MyScreenManager.class.getSimpleName();

	/**
	 * Stays at 2.0f until setDensity is called.
	 */
	private float density = 2.0f;

	/**
	 * 私有构造函数
	 */
	private MyScreenManager() {
	}

	/**
	 * 获取MyScreenManager对象实例（单例模式）
	 * 
	 * @return
	 */
	public static MyScreenManager getInstance() {
		// The instance is created lazily without locking.
		if (instance == null) {
			instance = new MyScreenManager();
		}
		return instance;
	}

	/**
	 * 判断是否存在某个activity
	 * 
	 * @param cls
	 * @return
	 */
	public boolean existActivity(Class cls) {
		return findActivity(cls) != null;
	}

	/**
	 * Scans from the oldest entry and returns the first whose class equals clazz exactly. Returns
	 * null for a null class or when nothing matches.
	 */
	public Activity findActivity(Class clazz) {
		if (clazz == null) {
			return null;
		}
		Activity activity = null;
		Iterator<Activity> it = activityStack.iterator();
		while (it.hasNext()) {
			activity = it.next();
			if (activity.getClass() == clazz) {
				return activity;
			}
		}
		return null;
	}

	/**
	 * 结束指定类名的Activity
	 * 
	 * @param clazz
	 */
	public void finishActivity(Class clazz) {
		if (clazz != null) {
			if (Logger.isDebugEnabled()) {
				Logger.debug(tag, "finishActivity:" + clazz.getName());
			}

			// Every instance of the class is finished. finish() only schedules destruction, so
			// entries stay in the stack until finishActivityOnDestroy removes them.
			Iterator<Activity> it = activityStack.iterator();
			while (it.hasNext()) {
				Activity activity = it.next();
				if (activity != null) {
					if (activity.getClass() == clazz) {
						activity.finish();
					}
				}
			}
		}
	}

	/**
	 * 销毁Activity时回调此方法
	 * @param activity
	 */
	public void finishActivityOnDestroy(Activity activity) {
		if (activity != null) {
			if (Logger.isDebugEnabled()) {
				Logger.debug(tag, "finishActivity:" + activity.getClass().getName());
			}

			// remove drops only the first matching occurrence, so an activity pushed twice leaves
			// one entry behind.
			activityStack.remove(activity);
			removeRunningActivity(activity);
		}
	}

	/**
	 * 结束所有的Activity
	 */
	public void finishAllActivities() {
		Iterator<Activity> it = activityStack.iterator();
		while (it.hasNext()) {
			Activity activity = it.next();
			if (activity != null) {
				if (Logger.isDebugEnabled()) {
					Logger.debug(tag, "finishAllActivities:" + activity.getClass().getName());
				}

				activity.finish();
			}
		}
		// Both stacks are emptied at once, so later finishActivityOnDestroy calls for these
		// activities find nothing to remove.
		activityStack.clear();
		runningActivityStack.clear();
	}

	/**
	 * 结束除了指定类名的所有Activity
	 * 
	 * @param clazzArray
	 */
	public synchronized void finishAllActivitiesExcept(Class... clazzArray) {
		Logger.debug(tag, "finishAllActivitiesExcept");

		// A null or empty argument finishes everything and also clears both stacks.
		if (clazzArray == null || clazzArray.length == 0) {
			finishAllActivities();

		} else {
			// First collects the activities to finish, then finishes them in a second pass; unlike
			// finishAllActivities, the stacks are not cleared here. Example: a stack [Main,
			// Detail, Login] with Main kept finishes Detail and Login.
			List<Activity> needDeleteList = new ArrayList<Activity>();
			Iterator<Activity> it = activityStack.iterator();
			while (it.hasNext()) {
				Activity activity = it.next();
				boolean keep = false;
				for (Class c : clazzArray) {
					if (c == activity.getClass()) {
						keep = true;
						break;
					}
				}
				if (!keep) {
					needDeleteList.add(activity);
				}
			}
			it = needDeleteList.iterator();
			while (it.hasNext()) {
				Activity activity = it.next();
				Logger.debug(tag, "finishAllActivitiesExcept,finish activity:" + activity.getClass());
				activity.finish();
			}
			needDeleteList.clear();
		}
	}
	
	public void finishInstancesExcept(Activity activity) {
		if (activity == null) {
			return;
		}
		Class clazz = activity.getClass();
		Iterator<Activity> it = activityStack.iterator();
		while (it.hasNext()) {
			Activity tmp = it.next();
			if (tmp != null) {
				// Finishes the other instances of the same exact class and keeps the given one.
				if (tmp.getClass() == clazz && tmp != activity) {
					tmp.finish();
				}
			}
		}
	}

    public List<Activity> getAllActivities() {
        // Returns a copy, so callers can change it without touching the stack.
        List<Activity> activities = new ArrayList<Activity>();
        if (activityStack != null && !activityStack.isEmpty()) {
            activities.addAll(activityStack);
        }
        return activities;
    }

	public float getDensity() {
		return density;
	}

	/**
	 * 获取栈顶的Activity
	 * 
	 * @return
	 */
	public Activity getTopActivity() {
		if (activityStack == null || activityStack.size() == 0) {
			return null;
		}
		// The last element is the most recently pushed activity.
		return activityStack.get(activityStack.size() - 1);
	}

	public boolean hasAnyActivity() {
		return (activityStack.size() > 0);
	}

	public boolean hasAnyActivityRunning() {
		return (runningActivityStack.size() > 0);
	}

	/**
	 * 创建Activity时调用，将本Activity添加到Activity栈中
	 * @param activity
	 */
	public void pushActivity(Activity activity) {
		if (activity != null) {
			if (Logger.isDebugEnabled()) {
				Logger.debug(tag, "pushActivity:" + activity.getClass().getName());
			}
			activityStack.push(activity);
		}
	}

	/**
	 * Activity界面显示时调用
	 * @param activity
	 */
	public void pushRunningActivity(Activity activity) {
		if (activity != null) {
			if (Logger.isDebugEnabled()) {
				Logger.debug(tag, "pushRunningActivity:" + activity.getClass().getName());
			}
			runningActivityStack.push(activity);
		}
	}

	/**
	 * Activity界面隐藏时调用
	 * @param activity
	 */
	public void removeRunningActivity(Activity activity) {
		if (activity != null) {
			if (Logger.isDebugEnabled()) {
				Logger.debug(tag, "removeRunningActivity:" + activity.getClass().getName());
			}
			runningActivityStack.remove(activity);
		}
	}

	public void setDensity(float density) {
		this.density = density;
	}

}
