/*
 * Copies this app's logcat output into one file per day, through a single instance made by
 * getInstance. Construction chooses the directory (LOG_PATH when external storage is mounted,
 * otherwise a frame_log folder under internal files) and names today's file. start runs a
 * LogcatThread, which prunes old files, runs logcat and appends the lines that carry this
 * process's id until stop or end of stream. The file name is fixed when the instance is built, so
 * a run that passes midnight keeps writing to the earlier day's file.
 */
package com.valrizo.webappframe.frame.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class LogcatHelper {

    /**
     * Created on the first getInstance call; later calls ignore their Context.
     */
    private static LogcatHelper instance = null;

    /**
     * Today's yyyy-MM-dd name plus .log; pruning skips this file.
     */
    private String logFileName;
    /**
     * 保留的日志天数
     */
    private static final int DAYS_TO_KEEP = 7;

    /**
     * Static but set by initPath; read by the thread and by pruning.
     */
    private static String logPath;
    private LogcatThread logThread = null;
    private int processId;

    /**
     * Writes the day into file names and parses it back in isExpired, so both uses depend on this
     * one pattern.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm:ss");

    private LogcatHelper(Context context) {
        initPath(context);
        processId = android.os.Process.myPid();
    }

    public static LogcatHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LogcatHelper(context);
        }
        return instance;
    }

    //删除日志目录下超过指定天数(DAYS_TO_KEEP)的日志文件
    private void deleteExpiredLogs() {
        File logDir = new File(logPath);
        if (logDir.isDirectory()) {
            File[] files = logDir.listFiles();
            if (files != null) {
                for (File f : files) {
                    String fileName = f.getName();
                    // Today's file is never deleted, even though its name also carries a date.
                    if (logFileName.equals(fileName)) {
                        continue;
                    }
                    // The text before the first dot is parsed as a date; text that does not parse
                    // is kept, since isExpired then returns false.
                    if (fileName.contains(".")) {
                        String date = extractDate(fileName);
                        if (isExpired(date)) {
                            f.delete();
                            Log.d("logcatHelper", "delete expired log success,the log path is:" + f.getAbsolutePath());
                        }
                    } else {
                        // A name without a dot is deleted outright; File.delete fails silently on
                        // a folder that is not empty.
                        f.delete();
                    }
                }
            }
        }
    }

    public void initPath(Context context) {
        Date currDate = new Date();
        logFileName = dateFormat.format(currDate) + ".log";
        String state = Environment.getExternalStorageState();
        // Any state other than mounted, including read-only, falls back to the app's private files
        // directory.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            logPath = ContentValue.LOG_PATH;
        } else {
            logPath = context.getFilesDir().getAbsolutePath() + File.separator + "frame_log";
        }

        File file = new File(logPath);
        if (!file.exists()) {
            // mkdirs is not checked; if it fails, opening the file throws FileNotFoundException
            // and the thread writes nothing.
            file.mkdirs();
        }
    }

    /**
     * A new thread is built when there is none (before the first start, after stop()) or when the
     * last one has ended, since a thread cannot be started twice; a running one is left as it is.
     */
    public void start() {
        if (logThread == null || !logThread.isAlive()) {
            logThread = new LogcatThread(String.valueOf(processId), logPath);
        }
        if (!logThread.isAlive()) {
            logThread.start();
        }
    }

    private class LogcatThread extends Thread {
        private Process process;

        private BufferedReader reader = null;

        private boolean running = true;

        String cmds = null;

        private String filterTag;

        private FileOutputStream out = null;

        public LogcatThread(String filterTag, String logPath) {
            this.filterTag = filterTag;
            try {
                // Opened on the caller's thread in append mode, so a second start on the same day
                // adds to the file; on failure out stays null.
                out = new FileOutputStream(new File(logPath, logFileName), true);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            cmds = "logcat *:e *:i | grep \"(" + filterTag + ")\"";
        }

        public void requestStop() {
            running = false;
        }

        @Override
        public void run() {
            try {
                // Pruning runs on this background thread at every start, before logcat is
                // launched.
                deleteExpiredLogs();
                //执行命令，可以获取到一个进程返回的Process对象
                process = Runtime.getRuntime().exec(cmds);
                //启动reader去读取我们想要得到信息
                reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
                // readLine blocks, so stop only takes effect after the next line arrives or the
                // stream ends.
                while (running) {
                    String line = reader.readLine();
                    // Checked again after the read, so a line that arrives after stop is dropped.
                    if (!running) {
                        break;
                    }
                    if (line == null) {
                        break;
                    }
                    if (line.length() == 0) {
                        continue;
                    }
                    // Only lines containing the pid text are written.
                    if (out != null && line.contains(filterTag)) {
                        Date date = new Date(System.currentTimeMillis());
                        String tim = timeFormat.format(date);
                        // Example: with the current second formatted as T, a line starting with T
                        // is written unchanged, while "abc" becomes "T : abc"; a line stamped one
                        // second earlier also gets the prefix.
                        if (line.startsWith(tim)) {
                            out.write((line + "\n").getBytes());
                        } else {
                            out.write((tim + " : " + line + "\n").getBytes());
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Each cleanup step catches its own failure, so the process, the reader and the
                // file are all released.
                if (process != null) {
                    process.destroy();
                    process = null;
                }
                if (reader != null) {
                    try {
                        reader.close();
                        reader = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    out = null;
                }
            }
        }
    }

    /**
     * With DAYS_TO_KEEP at 7, a file from seven days ago equals the cutoff and is kept, while one
     * from eight days ago is before it and is deleted.
     */
    public boolean isExpired(String date) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, -DAYS_TO_KEEP);
        // The cutoff is that day's midnight, as a file's date parses to midnight too.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        boolean result = false;
        Date expiredDate = cal.getTime();
        try {
            Date fileDate = dateFormat.parse(date);
            if (fileDate != null && fileDate.before(expiredDate)) {
                result = true;
            }
        } catch (ParseException e) {
            Log.e("logcatHelper", e.getMessage(), e);
        }
        return result;
    }

    /**
     * Does not wait for the thread to end; a later start builds a new thread even while the old
     * one is still blocked in a read.
     */
    public void stop() {
        if (logThread != null) {
            logThread.requestStop();
            logThread = null;
        }
    }

    /**
     * Callers check for a dot first, because an indexOf result of -1 would make substring throw.
     */
    private String extractDate(String fileName) {
        return fileName.substring(0, fileName.indexOf("."));
    }
}
