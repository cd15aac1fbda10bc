/*
 * Carries the id of the folder whose file list should be reloaded.
 */
package com.mellavan.oa.ui.work.disk.eventbus;

/**
 * 文件列表刷新事件，folderId为需要刷新的文件夹id
 */
public class UpdateEvent {
    public int folderId;

    public UpdateEvent(int folderId) {
        this.folderId = folderId;
    }
}
