/*
 * Eagerly created singleton holding one fixed thread pool with twice as many threads as available
 * processors, e.g. 4 cores give 8 threads. getExecutor returns that same pool on every call, and
 * MyApplication hands it to ImageLoader.
 */
package com.lordaria.client.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolManager {
    // 单例
    private static final ThreadPoolManager instance = new ThreadPoolManager();  
    // 线程池  
    private ExecutorService executor;  

    private ThreadPoolManager() {  
        int processors = Runtime.getRuntime().availableProcessors();  
        executor = Executors.newFixedThreadPool(processors * 2);  
    }  

    public static ThreadPoolManager getInstance() {  
        return instance;  
    }  

    public ExecutorService getExecutor() {  
        return executor;  
    }
}
