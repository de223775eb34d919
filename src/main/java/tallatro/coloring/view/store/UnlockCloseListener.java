package tallatro.coloring.view.store;

import android.view.View;

class UnlockCloseListener implements View.OnClickListener{
		
		final UnlockActivity activity;
		
		UnlockCloseListener(final UnlockActivity a) {
			this.activity=a;
		}
	 
        public void onClick(View v) {
        	activity.finish();
        	
        }
	}
