// Stand-in for the ChuangLan one-key login SDK's GetPhoneInfoListener, under the name the app uses.
package d.b.a.e;

public interface c_2 {
    void getPhoneInfoStatus(int code, String result);
}
