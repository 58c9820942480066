// Stand-in for the ChuangLan one-key login SDK's OpenLoginAuthListener, under the name the app uses.
package d.b.a.e;

public interface h {
    void getOpenLoginAuthStatus(int code, String result);
}
