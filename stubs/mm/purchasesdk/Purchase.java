package mm.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

// Stand-in for China Mobile's billing SDK (mm.purchasesdk.Purchase): init succeeds (100),
// an order finishes unpaid (402) unless a test calls setPaid(true), then paid (102).
// Answers are posted to the main looper, as the SDK answers after the call returns.
public class Purchase {

    private static Purchase instance;
    private static boolean paid;

    public static synchronized Purchase getInstance() {
        if (instance == null) {
            instance = new Purchase();
        }
        return instance;
    }

    // Only tests call this.
    public static void setPaid(boolean value) {
        paid = value;
    }

    public static String getReason(int code) {
        return code == 100 || code == 102 ? "ok" : "not paid (" + code + ")";
    }

    public void setAppInfo(String appId, String appKey) {
    }

    public void init(Context context, final OnPurchaseListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onInitFinish(100);
            }
        });
    }

    public void order(Context context, String paycode, int quantity, final OnPurchaseListener listener) {
        final int code = paid ? 102 : 402;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onBillingFinish(code, null);
            }
        });
    }
}
