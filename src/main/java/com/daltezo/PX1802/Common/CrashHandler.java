/*
 * Process-wide handler for uncaught exceptions: init records the previous default handler and
 * installs this one in its place. On a crash it adds the app version, phone model and OS release
 * from the App instance to a shared Properties set. It then writes those properties plus the stack
 * trace to a timestamped log file. Finally it either passes the exception to the previous handler
 * or, when there was none, waits three seconds and kills the process.
 */
package com.daltezo.PX1802.Common;

import android.content.Context;
import android.os.Environment;
import android.os.Process;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance;
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;
    /**
     * Reused across crashes, so each key keeps only its latest value.
     */
    private Properties crashInfo = new Properties();

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * Builds the trace text first, then prints each cause in the chain again after a blank line.
     */
    private String saveCrashLog(Throwable ex) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        ex.printStackTrace(printWriter);
        printWriter.println();
        for (Throwable cause = ex.getCause(); cause != null; cause = cause.getCause()) {
            cause.printStackTrace(printWriter);
        }
        String result = stringWriter.toString();
        printWriter.close();
        // The localized message is preferred; if both messages are null, the key keeps whatever
        // value an earlier crash left.
        if (ex.getLocalizedMessage() != null) {
            this.crashInfo.put("EXEPTION", ex.getLocalizedMessage());
        } else if (ex.getMessage() != null) {
            this.crashInfo.put("EXEPTION", ex.getMessage());
        }
        try {
            String path = Environment.getExternalStorageDirectory().getPath();
            String dir = path + "/Vendor/";
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS");
            File dirFile = new File(dir);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            // The name carries the time down to the millisecond, and the stream opens in append
            // mode, so a second write in the same millisecond adds to the same file.
            String crashFileName = "crash-" + formatter.format(new Date()) + ".log";
            FileOutputStream out = new FileOutputStream(new File(dir, crashFileName), true);
            // Properties come first in the file, followed by the raw trace bytes.
            this.crashInfo.store(out, "");
            out.write(result.getBytes());
            out.flush();
            out.close();
            return crashFileName;
        } catch (Exception e) {
            return null;
        }
    }

    public final void init(Context context) {
        this.context = context;
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable ex) {
        if (ex != null) {
            App app = App.getInstance();
            this.crashInfo.put("versionName", app.versionName);
            this.crashInfo.put("phoneMODEL", app.model);
            this.crashInfo.put("androidOSVer", app.osVersion);
            saveCrashLog(ex);
        }
        // When a handler existed before init, it receives the exception and the sleep-and-kill
        // path is skipped.
        if (this.defaultHandler != null) {
            this.defaultHandler.uncaughtException(thread, ex);
            return;
        }
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
        }
        Process.killProcess(Process.myPid());
        System.exit(10);
    }
}
