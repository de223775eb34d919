/*
 * Holds a reference to one PurchaseWebViewActivity for use within this package.
 */
package tallatro.coloring.view.store;

class WebActivityHolder {

	final PurchaseWebViewActivity activity;
	
	WebActivityHolder(final PurchaseWebViewActivity activity) {
		this.activity=activity;
	}
	
}
