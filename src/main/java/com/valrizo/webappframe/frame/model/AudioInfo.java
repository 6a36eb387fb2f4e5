package com.valrizo.webappframe.frame.model;

/**
 * 录音结果：文件路径和时长，时长为 0 表示没有录到
 */
public class AudioInfo {
    public String filePath;
    public long voiceTime;

    public AudioInfo(String filePath, long voiceTime) {
        this.filePath = filePath;
        this.voiceTime = voiceTime;
    }
}
