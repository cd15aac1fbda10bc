// Stands in for OkGo 3's model.Progress: download progress (totalSize is -1 while unknown).
package com.lzy.okgo.model;

public class Progress {
    public float fraction;
    public long currentSize;
    public long totalSize = -1;
}
