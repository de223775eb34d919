package mm.purchasesdk.dialog;

// Stand-in for the billing SDK's thread class mm.purchasesdk.dialog.e: only what d calls.
class e extends Thread {
    e(d listener) {
    }
}
