// Stand-in for the Huawei HMS SDK's RemoteMessage: one data message as handed to the app's service.
package com.huawei.hms.push;

public class RemoteMessage {
    private final String data;

    public RemoteMessage(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
