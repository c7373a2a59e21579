/*
 * Keeps app settings as java.util.Properties in a file named config inside the private directory
 * that getDir returns for the same name. Nothing is cached: every read loads the whole file again,
 * and every write loads it, changes that copy and rewrites the whole file. The synchronized
 * methods lock the shared instance, so on that instance one read-modify-write cannot interleave
 * with another.
 */
package com.selnerix.android.common;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * 应用配置: 保存在应用私有目录 config 文件中的键值对
 */
public class AppConfig {
    private static final String APP_CONFIG = "config";
    private static AppConfig appConfig;
    private Context mContext;

    public static AppConfig getAppConfig(Context context) {
        // Passing a different Context object, compared by identity, replaces the shared instance;
        // the settings live in the file, so nothing is lost by the swap.
        if (appConfig == null || appConfig.mContext != context) {
            appConfig = new AppConfig();
            appConfig.mContext = context;
        }
        return appConfig;
    }

    private File getConfigFile() {
        return new File(mContext.getDir(APP_CONFIG, Context.MODE_PRIVATE), APP_CONFIG);
    }

    public synchronized Properties get() {
        Properties props = new Properties();
        File file = getConfigFile();
        if (!file.exists()) {
            // Before the first write there is no file, and callers get an empty Properties, not
            // null.
            return props;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            props.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(in);
        }
        return props;
    }

    public String get(String key) {
        return get().getProperty(key);
    }

    private synchronized void setProps(Properties p) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(getConfigFile());
            p.store(out, null);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    public synchronized void set(Properties ps) {
        Properties props = get();
        props.putAll(ps);
        setProps(props);
    }

    public synchronized void set(String key, String value) {
        Properties props = get();
        props.setProperty(key, value);
        setProps(props);
    }

    public synchronized void remove(String... key) {
        Properties props = get();
        for (String k : key) {
            props.remove(k);
        }
        setProps(props);
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
