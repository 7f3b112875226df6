package com.unicom.common.utils;

import android.os.Environment;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 存储目录与缓存大小工具
 */
public class StorageManageUtils {

    private static final String ROOT_FOLDER = "WoTV";

    public static boolean isSDCardEnable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** 返回应用根目录下的子目录路径，不存在时创建 */
    public static String getFileFolder(String name) {
        File folder = new File(new File(Environment.getExternalStorageDirectory(), ROOT_FOLDER), name);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder.getAbsolutePath();
    }

    /** 文件或目录的总字节数 */
    public static long getFileSizes(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSizes(child);
            }
        }
        return size;
    }

    /** 字节数格式化为 B / KB / MB / GB */
    public static String setFormetFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#.00");
        if (size == 0) {
            return "0B";
        } else if (size < 1024) {
            return size + "B";
        } else if (size < 1048576) {
            return df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            return df.format((double) size / 1048576) + "MB";
        }
        return df.format((double) size / 1073741824) + "GB";
    }

    /** 删除目录下的全部内容 */
    public static boolean deleteDirectory(String path) {
        File dir = new File(path);
        if (!dir.exists() || !dir.isDirectory()) {
            return false;
        }
        boolean deleted = true;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleted &= deleteDirectory(child.getAbsolutePath()) && child.delete();
                } else {
                    deleted &= child.delete();
                }
            }
        }
        return deleted;
    }
}
