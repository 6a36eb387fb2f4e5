// Stands in for OkGo's transfer progress (com.lzy.okgo.model.Progress).
package com.lzy.okgo.model;

/**
 * Progress of a download: fraction runs from 0 to 1, totalSize is the length in bytes (-1 when the
 * server does not tell it).
 */
public class Progress {
    public float fraction;
    public long totalSize = -1;
}
