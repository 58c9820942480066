// Stand-in for the ChuangLan one-key login SDK's AuthenticationExecuteListener, under the name the app uses.
package d.b.a.e;

public interface b_2 {
    void authenticationRespond(int code, String result);
}
