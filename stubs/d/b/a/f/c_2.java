// Stand-in for the ChuangLan one-key login SDK's auth-page UI config and its builder (b_2), under the names the app uses; there is no auth page to style, so the builder keeps only the app's own view.
package d.b.a.f;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

public class c_2 {
    private final View customView;

    private c_2(b_2 builder) {
        customView = builder.customView;
    }

    public View getCustomView() {
        return customView;
    }

    /** Called when a custom view on the auth page is tapped. */
    public interface a {
        void onClick(Context context, View view);
    }

    public static class b_2 {
        private View customView;

        /**
         * These setters ignore their values and change nothing, unlike the SDK's builder, which
         * styles the auth page with them.
         */
        public b_2 g2(String navText) { return this; }
        public b_2 f2(Drawable navReturnImage) { return this; }
        public b_2 e2(int navReturnOffsetX) { return this; }
        public b_2 b2(int navReturnWidth) { return this; }
        public b_2 c2(int navReturnHeight) { return this; }
        public b_2 d2(int navReturnOffsetY) { return this; }
        public b_2 Z1(Drawable logo) { return this; }
        public b_2 a2(int logoOffsetY) { return this; }
        public b_2 j2(int numberColor) { return this; }
        public b_2 k2(int numberSize) { return this; }
        public b_2 i2(boolean numberBold) { return this; }
        public b_2 h2(int numberOffsetY) { return this; }
        public b_2 W1(int loginButtonTextColor) { return this; }
        public b_2 Y1(int loginButtonWidth) { return this; }
        public b_2 U1(int loginButtonHeight) { return this; }
        public b_2 T1(int loginButtonColor) { return this; }
        public b_2 X1(int loginButtonTextSize) { return this; }
        public b_2 V1(int loginButtonOffsetY) { return this; }
        public b_2 P1(int privacyBaseColor, int privacyLinkColor) { return this; }
        public b_2 n2(int privacyOffsetBottomY) { return this; }
        public b_2 m2(boolean privacyChecked) { return this; }
        public b_2 s2(Drawable uncheckedImage) { return this; }
        public b_2 S1(Drawable checkedImage) { return this; }
        public b_2 Q1(String firstPrivacyName, String firstPrivacyUrl) { return this; }
        public b_2 R1(String secondPrivacyName, String secondPrivacyUrl) { return this; }
        public b_2 l2(String privacyUncheckedToast) { return this; }
        public b_2 q2(int sloganColor) { return this; }
        public b_2 r2(int sloganSize) { return this; }
        public b_2 p2(int sloganOffsetY) { return this; }

        /**
         * Only the view is kept; the close flag, margins and tap listener are dropped, so the
         * listener is never called.
         */
        public b_2 o2(View view, boolean closeOnClick, int left, int top, int right, int bottom, a listener) {
            customView = view;
            return this;
        }

        public c_2 O1() {
            return new c_2(this);
        }
    }
}
