/*
 * Saves log output to one file per day, named in the form yyyy-MM-dd.txt using the default time
 * zone, inside logDir. With useLogcat off, print wraps each message in a LogEntry and queues it on
 * AsyncWriter. A single executor thread takes the entries in order, and writeEntry opens or rolls
 * over the day's file through LogFile before appending the formatted entry. With useLogcat on, the
 * message itself is not written; print instead keeps one logcat process writing error and warning
 * output to the day's file and replaces that process when the date changes. The constructor
 * deletes files in logDir that are older than retentionMillis.
 */
package com.renverix.mate.video.utils.log;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import com.renverix.mate.video.App;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class FileLogger implements LogPrinter {


    /**
     * One thread with an unbounded queue for each instance, so entries are written in
     * arrival order.
     */
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0l, TimeUnit.MILLISECONDS,
            new LinkedBlockingDeque<Runnable>());

    private final String logDir;
    /**
     * Age limit in milliseconds, checked only once, in the constructor, against each file's
     * last-modified time. Zero or a negative value keeps every file.
     */
    private final long retentionMillis;
    private final LogFile logFile;
    private final AsyncWriter writer;
    private final boolean useLogcat;
    /**
     * These two fields are read and replaced only inside synchronized(this) in print, so
     * concurrent callers start at most one process per day name.
     */
    private Process logcatProcess;
    private String logcatFileName;
    /**
     * Set when open creates a file that did not exist, so only newly created files get the version
     * header line.
     */
    private boolean needWriteHeader = false;

    private static FileLogger instance;

    public FileLogger(String logDir, long retentionMillis, boolean useLogcat) {
        this.logDir = logDir;
        this.retentionMillis = retentionMillis;
        this.useLogcat = useLogcat;
        this.logFile = new LogFile();
        this.writer = new AsyncWriter();
        deleteExpiredFiles();
    }

    /**
     * The arguments matter only on the first call; later calls return the existing instance
     * unchanged.
     */
    public synchronized static FileLogger getInstance(String logDir, long retentionMillis, boolean useLogcat) {
        if (instance == null) {
            instance = new FileLogger(logDir, retentionMillis, useLogcat);
        }
        return instance;
    }

    @Override
    public void print(LogConfig config, int level, String tag, String printString) {
        long now = System.currentTimeMillis();
        LogEntry entry = new LogEntry(now, level, tag, printString);
        if (!useLogcat) {
            // The writer task starts lazily on the first print, not in the constructor.
            if (!writer.isRunning()) {
                writer.start();
            }
            writer.enqueue(entry);
        } else {
            // 将 logcat 中的错误和警告输出到当日日志文件
            try {
                // In this mode the entry is not written; one logcat process sends error and warning
                // output to today's file, and is replaced by a new one when the day changes.
                synchronized (this) {
                    final String todayFileName = todayFileName();
                    if (!todayFileName.equals(logcatFileName)) {
                        if (logcatProcess != null) {
                            logcatProcess.destroy();
                        }
                        // The filter specs "*:e *:w" select error and warning priority, and -f
                        // sends the output to logDir/today's name. The previous day's process is
                        // destroyed first.
                        logcatProcess = Runtime.getRuntime().exec("logcat *:e *:w  -f " + logDir + "/" + todayFileName);
                        logcatFileName = todayFileName;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs on the executor thread. A file is chosen when no name is set or the day has changed;
     * the name is cleared only by close() or a failed open().
     */
    private void writeEntry(LogEntry entry) {
        // Entries go to the current day's file until the formatted date changes; then the open
        // writer is closed and the new day's file is opened. After close() or a failed open the
        // name is null, so the next entry tries to open a file again.
        final String todayFileName = todayFileName();
        if (!todayFileName.equals(logFile.getFileName())) {
            if (logFile.isOpen()) {
                logFile.close();
            }
            if (!logFile.open(todayFileName)) {
                return;
            }
        }
        logFile.writeLine(entry.format());
    }

    private String todayFileName() {
        // Builds a fresh formatter on each call, because SimpleDateFormat is not thread-safe and
        // this method runs on both caller threads and the writer thread.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        format.setTimeZone(TimeZone.getDefault());
        final String todayFileName = format.format(new Date(System.currentTimeMillis())) + ".txt";
        return todayFileName;
    }

    private void deleteExpiredFiles() {
        if (retentionMillis <= 0) {
            return;
        }
        long now = System.currentTimeMillis();
        File curDir = new File(logDir);
        // listFiles returns null when logDir is missing or is not a directory. Otherwise every
        // file in logDir is checked, not only .txt files. For example, with a retention of
        // 604800000 ms (seven days), a file last modified eight days ago is deleted.
        final File[] files = curDir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (now - file.lastModified() > retentionMillis) {
                file.delete();
            }
        }
    }

    /**
     * Occupies the executor's one thread for its whole life while draining its own unbounded
     * queue, so the executor's queue only ever holds this task.
     */
    private class AsyncWriter implements Runnable {
        private final BlockingQueue<LogEntry> queue = new LinkedBlockingQueue<LogEntry>();
        private volatile boolean running;

        void enqueue(LogEntry entry) {
            try {
                // put on an unbounded LinkedBlockingQueue never waits for space, so callers are
                // not held up by file I/O.
                queue.put(entry);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        boolean isRunning() {
            synchronized (this) {
                return running;
            }
        }

        void start() {
            synchronized (this) {
                executor.execute(this);
                running = true;
            }
        }

        @Override
        public void run() {
            while (true) {
                LogEntry entry = null;
                try {
                    // take blocks until an entry arrives. Only an interrupt ends the loop; it
                    // clears running so that a later print starts a new task.
                    entry = queue.take();
                    writeEntry(entry);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    synchronized (this) {
                        running = false;
                    }
                    return;
                }
            }
        }
    }

    /**
     * File state used only from the writer thread through writeEntry, which is why it has no
     * locking.
     */
    private class LogFile {
        private String currentFileName;
        private File currentFile;
        private BufferedWriter writer;

        boolean isOpen() {
            return writer != null;
        }

        String getFileName() {
            return currentFileName;
        }

        boolean open(String filename) {
            // Without storage write permission, open returns false before touching any state, so
            // the current name stays as it was.
            if (ActivityCompat.checkSelfPermission(App.getInstance(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
            currentFileName = filename;
            currentFile = new File(logDir, filename);
            if (!currentFile.exists()) {
                try {
                    File parentFolder = currentFile.getParentFile();
                    if (!parentFolder.exists()) {
                        parentFolder.mkdirs();
                    }
                    currentFile.createNewFile();
                    needWriteHeader = true;
                } catch (IOException e) {
                    e.printStackTrace();
                    currentFileName = null;
                    currentFile = null;
                    return false;
                }
            }

            try {
                // Append mode keeps earlier lines when a day's file is reopened. Text is encoded
                // as gb2312, and characters that charset cannot represent are replaced instead of
                // raising an error.
                writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(currentFile, true), "gb2312"));
                if (needWriteHeader) {
                    needWriteHeader = false;
                    writeLine("App Version: 3.0.1");
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Reached only when creating the writer failed; clearing the name makes the next entry
            // retry.
            currentFileName = null;
            currentFile = null;
            return false;
        }

        boolean close() {
            if (writer == null) {
                return true;
            }

            try {
                writer.close();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } finally {
                // The finally block clears the state even when close throws, so isOpen is false
                // afterwards and the next write opens a file again.
                writer = null;
                currentFileName = null;
                currentFile = null;
            }
        }

        /**
         * Needs a successful open first, because writer is used without a null check. Flushing
         * after every line puts each entry in the file immediately, at the cost of one write per
         * entry.
         */
        void writeLine(String output) {
            try {
                writer.write(output);
                writer.newLine();
                writer.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
