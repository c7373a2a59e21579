/*
 * Compresses at quality 100, the JPEG maximum, and opening the stream truncates any existing file
 * of that name.
 */
package com.selnerix.android.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 把图片以 JPEG 存到应用的文件目录下, 返回文件的绝对路径 (失败时返回 null).
     */
    public static String saveFile(Context context, String fileName, Bitmap bitmap) {
        File file = new File(context.getFilesDir(), fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            // The path is chosen here, but the finally block still closes the stream before the
            // caller receives it; a failure to close is swallowed and does not turn the result
            // into null.
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
