// Stand-in for the receipt printer's service (package woyou.aidlservice.jiuiv5): each printed bitmap goes to a PNG file.
package woyou.aidlservice.jiuiv5;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicInteger;

public class PrinterStandInService extends Service {
    // Directory for the printed PNG files; the app's files dir + "/prints" when unset.
    public static final String DIR_PROPERTY = "printer.standin.dir";
    private static final String TAG = "PrinterStandIn";
    private static final AtomicInteger printed = new AtomicInteger();

    public static int getPrintedCount() {
        return printed.get();
    }

    public static File getOutputDir(Context context) {
        String dir = System.getProperty(DIR_PROPERTY);
        return dir != null ? new File(dir) : new File(context.getFilesDir(), "prints");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new Printer(getOutputDir(this));
    }

    // The app never enters buffer mode, so every command runs at once and reports through its callback.
    public static class Printer extends IWoyouService.Stub {
        private final File dir;

        public Printer(File dir) {
            this.dir = dir;
        }

        private static void done(ICallback callback, boolean success) throws RemoteException {
            if (callback != null) callback.onRunResult(success);
        }

        @Override
        public void printerInit(ICallback callback) throws RemoteException {
            // Only logs before reporting success, unlike the real printer service, whose init
            // resets the printer.
            Log.i(TAG, "init");
            done(callback, true);
        }

        @Override
        public void lineWrap(int n, ICallback callback) throws RemoteException {
            // Only logs; no paper is fed, unlike the real printer service.
            Log.i(TAG, "feed " + n + " line(s)");
            done(callback, true);
        }

        @Override
        public void printBitmap(Bitmap bitmap, ICallback callback) throws RemoteException {
            File file = new File(dir, "print-" + printed.incrementAndGet() + ".png");
            boolean success;
            dir.mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                success = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                Log.e(TAG, "cannot write " + file, e);
                success = false;
            }
            Log.i(TAG, "printed " + bitmap.getWidth() + "x" + bitmap.getHeight() + " to " + file);
            done(callback, success);
        }

        @Override
        public void clearBuffer() {
            Log.i(TAG, "clear buffer (nothing buffered)");
        }

        @Override
        public void exitPrinterBuffer(boolean commit) {
            Log.i(TAG, "exit buffer mode (commit " + commit + ", nothing buffered)");
        }
    }
}
