/*
 * Startup activity that shows the my_car_index_layout screen without a title bar and inflates the
 * activity_main options menu.
 */
package com.talvifen.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.Window;

import com.talvifen.android.frameworks.util.PhoneDisplayAdapter;
import com.talvifen.android.jocmgrtwo.activity.R;

public class MainActivity extends Activity {
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		 // Window features must be requested before any content view is set; here the request also
		 // comes before super.onCreate.
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(PhoneDisplayAdapter.computeLayout(this,R.layout.my_car_index_layout));
	}
	 
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(org.misano.app.R.menu.activity_main, menu);
		// Returning true makes the inflated menu show.
		return true;
	} 
}
