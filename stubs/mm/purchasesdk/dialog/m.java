package mm.purchasesdk.dialog;

// Stand-in for the billing SDK's state class mm.purchasesdk.dialog.m: only what d calls.
class m {
    static int y;

    void a(int code) {
    }

    void a(Object value) {
    }
}
