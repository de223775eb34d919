package mm.purchasesdk.dialog;

import android.os.Handler;
import android.view.View;

import com.ccit.mmwlan.vo.SignView;

// Stand-in for the billing SDK's dialog class mm.purchasesdk.dialog.a: only what c and d call.
class a {
    m a_11;
    Handler b_7;

    static void access$3700(a dialog, View view) {
    }

    static void access$3800(a dialog, SignView signView) {
    }

    boolean d_5() {
        return false;
    }

    boolean e() {
        return false;
    }

    void f_5() {
    }

    void h_4() {
    }

    void dismiss() {
    }
}
