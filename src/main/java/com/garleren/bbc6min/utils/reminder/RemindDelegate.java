/*
 * Callback base with empty hooks. Subclasses override what their timer calls.
 */
package com.garleren.bbc6min.utils.reminder;

public abstract class RemindDelegate{
	public void runTask(){
	}
	public void runTask(int second){
	}
	public void stopTask(){
		
	}
}
