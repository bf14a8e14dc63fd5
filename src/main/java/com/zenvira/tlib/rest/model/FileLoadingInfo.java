package com.zenvira.tlib.rest.model;

/**
 * Download progress posted on the RxBus: bytes read so far out of total.
 */
public class FileLoadingInfo {
    private long total;
    private long progress;

    /**
     * Total comes first, then progress.
     */
    public FileLoadingInfo(long total, long progress) {
        this.total = total;
        this.progress = progress;
    }

    public long getTotal() {
        return total;
    }

    public long getProgress() {
        return progress;
    }
}
