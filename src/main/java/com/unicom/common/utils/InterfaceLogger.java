/*
 * Appends interface request and report entries to text files in a folder obtained from
 * StorageManageUtils. Each entry starts with its date and time. The file name joins the current
 * date with the time stamp last set by updateTimeStamp, so calling updateTimeStamp starts a new
 * file for later entries. Request entries are written only if LogUtils.isDebug was true when the
 * logger was created; report entries are always written. Both writers are synchronized on the
 * instance, so entries from different threads do not interleave.
 */
package com.unicom.common.utils;

import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日志
 */
public class InterfaceLogger {


    private static volatile InterfaceLogger instance = null;
    private static String timeStamp;

    private String tag = "LogUtils";
    /**
     * Read once at construction, so later changes to LogUtils.isDebug do not affect request
     * logging.
     */
    private Boolean enabled = LogUtils.isDebug;
    private String logFolder = StorageManageUtils.getFileFolder("InterfaceLog");


    /**
     * Log Date Format
     */
    private static SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");


    /**
     * Double-checked lazy creation; because instance is volatile, other threads see a fully built
     * logger.
     */
    public static InterfaceLogger getInstance() {
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new InterfaceLogger();
                }
            }
        }
        return instance;
    }


    /**
     * isKey selects a header that marks the request as encrypted or plain before the entry is
     * written.
     */
    public void logRequest(boolean isKey, String info) {
        if (enabled == true) {
            if (isKey) {
                info = "（加密方式）请求接口信息如下:\n" + info+"\n";
            } else {
                info = "（非加密）方式请求接口如下:\n" + info+"\n";
            }
            writeLog(info);
        }
    }

    /**
     * Writes regardless of enabled, into a separate file marked "action".
     */
    public void logResponse(String info) {
        info = "本次上报信息如下:\n" + info + "\n";
        writeActionLog(info);
    }

    /**
     * Update Time Stamp
     */
    public void updateTimeStamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        Date now = new Date();
        // Shared by both writers to name their files, e.g. "<yyyy-MM-dd>,<HH:mm:ss>.txt" for
        // requests.
        timeStamp = sdf.format(now);
    }


    @SuppressWarnings("ResultOfMethodCallIgnored")
    private synchronized void writeLog(String info) {
        if (!TextUtils.isEmpty(logFolder)) {
            Date now = new Date();

            // Here timeStamp still refers to the static field, because the local variable declared
            // on the next line only comes into scope from that line on.
            String fileName = DATE_FORMAT.format(now) + "," + timeStamp;
            // This local value is the full date and time of the entry, used as its header line.
            String timeStamp = DATE_TIME_FORMAT.format(now);
            String logInfo = timeStamp + "\n" + info;
            File dir = new File(logFolder);
            if (dir.canWrite()) {
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(logFolder, fileName + ".txt");
                FileWriter fileWriter = null;
                try {
                    // Opened in append mode, so entries accumulate in the same file until the date
                    // or the stored time stamp changes.
                    fileWriter = new FileWriter(file, true);
                    BufferedWriter bw = new BufferedWriter(fileWriter);
                    bw.write(logInfo);
                    bw.newLine();
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (fileWriter != null) {
                        try {
                            fileWriter.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }


    /**
     * Write Action Log
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    private synchronized void writeActionLog(String info) {
        if (!TextUtils.isEmpty(logFolder)) {
            Date now = new Date();

            // The "action" suffix keeps report entries apart from the request entries of the same
            // date and time stamp.
            String fileName = DATE_FORMAT.format(now) + "," + timeStamp + "," + "action";
            String timeStamp = DATE_TIME_FORMAT.format(now);
            String logInfo = timeStamp + "\n" + info;
            File dir = new File(logFolder);
            if (dir.canWrite()) {
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(logFolder, fileName + ".txt");
                FileWriter fileWriter = null;
                try {
                    fileWriter = new FileWriter(file, true);
                    BufferedWriter bw = new BufferedWriter(fileWriter);
                    bw.write(logInfo);
                    bw.newLine();
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (fileWriter != null) {
                        try {
                            fileWriter.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }


}
