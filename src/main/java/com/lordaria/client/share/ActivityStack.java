/*
 * Process-wide singleton that records activities so they can be finished together or one at a
 * time; finishAll ends every recorded activity and then exits the process.
 */
package com.lordaria.client.share;

import android.app.Activity;

import java.util.Stack;

public class ActivityStack {
	
	private static final ActivityStack INSTANCE = new ActivityStack();
	
	private Stack<Activity> activities;
	
	private ActivityStack(){
		activities = new Stack();
	}
	
	public static ActivityStack getInstance(){
		return INSTANCE;
	}
	
	public void push(Activity activity){
		activities.add(activity);
	}
	
	public void finishAll(){
		try {
			if (activities != null) {
				for (Activity activity : activities) {
					activity.finish();
				}
				activities.clear();
				activities = null;
			}
		} finally {
			// System.exit is in the finally block, so the process ends even if finishing an
			// activity throws.
			System.exit(0);
		}
	}
	
	public void finishActivity(Activity activity){
		if(activities!=null && !activities.isEmpty()){
			activity.finish();
			activities.remove(activity);
		}
	}
	
	public int getSize(){
		return activities.size();
	}
}
