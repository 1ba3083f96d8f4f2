package com.rr.painterink;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class Start extends Activity {

	public int orientation;
	public SharedPreferences preferences;
	public final Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// считываем установленные настройки

		preferences = getSharedPreferences("mysettings", MODE_PRIVATE);

		// If "orient" is absent, orientation stays 0 and the screen is portrait. Values other than
		// 0 and 1 leave the default orientation.
		if (preferences.contains("orient")) {
			orientation = preferences.getInt("orient", 0);// подключаем сохраненное
			// значение
		}

		if (orientation == 0) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		if (orientation == 1) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		setContentView(R.layout.start);

		ImageView logo = findViewById(R.id.image_rr);
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate);
		logo.startAnimation(animation);

		// The animation plays for 1500 ms. Then the drawing board opens and this screen finishes,
		// so Back does not return to it. Leaving the splash before then (Back, or a recreation for
		// the requested orientation) cancels this in onDestroy.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {

				Intent mainIntent = new Intent(Start.this,
						DrawingBoardActivity.class);
				startActivity(mainIntent);

				// This must follow startActivity to apply to that transition.
				overridePendingTransition(R.anim.slidein, R.anim.slidein);

				Start.this.finish();
			}

		}, 1500);

	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

}
