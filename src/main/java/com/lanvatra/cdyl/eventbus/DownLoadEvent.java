/*
 * Event describing one download task: its type and id, a status code and a progress value, all
 * fixed at construction.
 */
package com.lanvatra.cdyl.eventbus;

/**
 * status: 1 in progress, 2 finished (progress 100), 3 failed (progress 0).
 */
public class DownLoadEvent {

    private int taskType;
    private int taskId;
    private int status;
    private int progress;

    public DownLoadEvent(int taskType, int taskId, int status, int progress) {
        this.taskType = taskType;
        this.taskId = taskId;
        this.status = status;
        this.progress = progress;
    }
}
