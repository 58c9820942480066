// Stand-in for the JPush (JCore) SDK's JCommonService: the service an app declares so JPush can stay alive.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
