/*
 * Keeps a per-install identifier in a file, empties directory trees and extracts zip archives, all
 * through plain java.io with no shared state.
 */
package com.norbenix.sdk.utils;

import android.content.Context;

import com.norbenix.sdk.interfaces.UnZipCallbackListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Scanner;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils {
    /**
     * 设备唯一标识, 第一次生成后保存在文件里
     */
    public static String readMyOnlyDeviceId(Context context) {
        File file = new File(context.getFilesDir(), "s668wan_device_id");
        try {
            // The file is written only when it is missing, so every later call reads back the same
            // random UUID until the file is removed.
            if (!file.exists()) {
                try (OutputStream out = new FileOutputStream(file)) {
                    out.write(UUID.randomUUID().toString().getBytes("UTF-8"));
                }
            }
            // A UUID has no whitespace, so the first token is the whole value; any write or read
            // I/O failure returns an empty string instead.
            try (Scanner scanner = new Scanner(file, "UTF-8")) {
                return scanner.next();
            }
        } catch (IOException e) {
            return "";
        }
    }

    // 删除文件夹下的所有文件
    public static void deleteFiles(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                // Children are emptied before they are deleted because a non-empty directory can't
                // be removed. The directory passed in is itself kept, and a plain file lists as
                // null and is left alone.
                deleteFiles(child);
                child.delete();
            }
        }
    }

    public static void unZipFile(String zipFile, String unzipDir, UnZipCallbackListener listener) {
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipFile))) {
            byte[] buffer = new byte[8192];
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File file = new File(unzipDir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // An archive may list a file without an entry for its folder, so the parent
                // folders are made first.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    for (int n; (n = zip.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            listener.callBackError();
            return;
        }
        // Reached only after every entry has been written. A failure part-way leaves the files
        // already written in place and reports only the error.
        listener.callBackOk();
    }
}
