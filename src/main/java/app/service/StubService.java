/*
 * Declares a service that cannot be bound, since onBind always throws
 * UnsupportedOperationException, plus a zero constant and a fixed limit of 512.
 */
package app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public final class StubService extends Service {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException();
    }

    public static final class ServiceLimits {
        public static int getLimit() {
            return 512;
        }
    }
}
