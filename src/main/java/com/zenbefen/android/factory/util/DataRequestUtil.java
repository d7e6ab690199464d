/*
 * Each request runs on a new thread that reads the whole response body as one UTF-8 string. The
 * result is then posted to a main-looper Handler, so both listeners run on the UI thread. Any
 * IOException, including a malformed URL or an HTTP error status, goes to the error listener
 * instead.
 */
package com.zenbefen.android.factory.util;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/** Sends GET requests off the main thread and hands their answers to the main thread. */
public class DataRequestUtil {
    /**
     * Bound to the main looper, so callbacks reach the UI thread no matter which thread created
     * this helper.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public interface SuccessResponseListener {
        void successResponse(String result);
    }

    public interface ErrorResponseListener {
        void errorResponse(String error);
    }

    /** error may be null where a failure needs no answer. */
    public void request(final String url, final SuccessResponseListener success, final ErrorResponseListener error) {
        new Thread() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
                    // An empty body gives "" instead of the NoSuchElementException that next()
                    // would throw on no input.
                    final String result = scanner.hasNext() ? scanner.next() : "";
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            success.successResponse(result);
                        }
                    });
                } catch (final IOException e) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (error != null) {
                                error.errorResponse(e.toString());
                            }
                        }
                    });
                }
            }
        }.start();
    }
}
