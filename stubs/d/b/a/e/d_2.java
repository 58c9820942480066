// Stand-in for the ChuangLan one-key login SDK's InitListener, under the name the app uses.
package d.b.a.e;

public interface d_2 {
    void getInitStatus(int code, String result);
}
