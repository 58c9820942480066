// Stand-in for the ChuangLan one-key login SDK's OneKeyLoginListener, under the name the app uses.
package d.b.a.e;

public interface g {
    void getOneKeyLoginStatus(int code, String result);
}
