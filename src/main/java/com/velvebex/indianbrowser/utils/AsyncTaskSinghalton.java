/*
 * Process-wide holder of DownloadFileAsynkTask instances: getInstance creates one shared object on
 * its first call and returns it afterwards, and addAsyncTask appends to its list. getAsyncTasks
 * hands out the live list itself, so a change made through it is seen by every other caller, and
 * setAsyncTasks replaces that list outright.
 */
package com.velvebex.indianbrowser.utils;

import java.util.ArrayList;

public class AsyncTaskSinghalton {

    private static AsyncTaskSinghalton instance;
    private ArrayList<DownloadFileAsynkTask> asyncTasks = new ArrayList<>();

    private AsyncTaskSinghalton() {
    }

    public static AsyncTaskSinghalton getInstance() {
        if (instance == null) {
            instance = new AsyncTaskSinghalton();
        }
        return instance;
    }

    public void addAsyncTask(DownloadFileAsynkTask downloadFileAsynkTask) {
        asyncTasks.add(downloadFileAsynkTask);
    }

    public ArrayList<DownloadFileAsynkTask> getAsyncTasks() {
        return asyncTasks;
    }

    public void setAsyncTasks(ArrayList<DownloadFileAsynkTask> asyncTasks) {
        this.asyncTasks = asyncTasks;
    }
}
