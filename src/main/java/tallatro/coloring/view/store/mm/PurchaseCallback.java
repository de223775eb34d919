/*
 * Single-method hook that PurchaseHandler calls each time an SDK init result arrives.
 */
package tallatro.coloring.view.store.mm;

/**
 * Called once the billing SDK has finished initializing.
 */
public interface PurchaseCallback {
	void onRetry();
}
