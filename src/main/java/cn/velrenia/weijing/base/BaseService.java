package cn.velrenia.weijing.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Not bindable; onBind always throws, so it can only be used as a started service.
 */
public class BaseService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
