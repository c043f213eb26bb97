/*
 * Shared ThreadPoolExecutor, created lazily by getInstance with a null check both before and
 * inside a lock on SYNC. Three core threads take tasks first. Further tasks wait in an unbounded
 * LinkedBlockingDeque, and a fourth thread would only start once that queue is full.
 */
package org.dorreria.net;

import android.annotation.SuppressLint;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolHelper extends ThreadPoolExecutor {

	private static final int CORE_POOL_SIZE = 3;
	private static final int MAX_POOL_SIZE = 4;
	private static final int ALIVE_TIME = 30;
	private static ThreadPoolHelper instance;
	private static byte[] SYNC = new byte[0];
	
	/**
	 * 创建线程池
	 */
	public static ThreadPoolHelper getInstance(){
		if(instance == null){
			synchronized (SYNC) {
				if(instance == null){
					instance = new ThreadPoolHelper();
				}
			}
		}
		return instance;
	}
	
	@SuppressLint("NewApi")
	private ThreadPoolHelper() {
		super(CORE_POOL_SIZE, MAX_POOL_SIZE, 
				ALIVE_TIME, TimeUnit.SECONDS,
				new LinkedBlockingDeque<Runnable>(), new RejectedExecutionHandler() {
					
					// This handler is empty, so any task the executor rejects is dropped without
					// an exception or a log line.
					@Override
					public void rejectedExecution(Runnable r,
							ThreadPoolExecutor executor) {
						// 当阻塞队列满，线程数超过线程池最大线程数的时候
					}
				});
		
		
	}
}
