/*
 * Boots the app as a launcher would, follows each activity start until a screen stays put, then
 * dumps that screen. Every started intent is turned into a fresh Robolectric activity of the named
 * class, and the last decor view is printed depth-first and drawn into a PNG, which the native
 * graphics mode fills with real pixels.
 */
package com.talvifen.android.jocmgrtwo.activity;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start in its host (README: mvn -B test -Dtest=AppStart): the backend stand-in runs with the
 * sample data on loopback, Robolectric creates JocTwoApplication from the manifest and launches the
 * LAUNCHER activity, which hands on to the screen a user first sees; that screen's texts are printed
 * and a picture of it is saved as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		Screens.start();
		Context app = RuntimeEnvironment.getApplication();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		// get(0) takes the first match; if nothing matches, the list is empty and the test fails
		// on the index.
		ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
		Activity screen = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher).setup().get();
		System.out.println("launched " + screen.getClass().getSimpleName());
		// the splash screen hands on by itself: follow it as the system would
		for (Intent next; (next = startedBy(screen)) != null;) {
			screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			System.out.println("then " + screen.getClass().getSimpleName());
		}
		View root = screen.getWindow().getDecorView();
		System.out.println("The screen shows:");
		print(root);
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		File file = new File("target/screen.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// Quality 100 is ignored for PNG, which is lossless.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved " + file.getAbsolutePath());
	}

	private static Intent startedBy(Activity screen) {
		// Runs main-looper work that falls due in the next three seconds, then takes the next
		// intent the screen started, or null if there is none.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		return shadowOf(screen).getNextStartedActivity();
	}

	/** The texts of the shown views (the hint of an empty field), and their pictures, with the view's id. */
	private static void print(View view) {
		// isShown is false when the view or any of its ancestors is not visible, so hidden
		// subtrees are skipped whole.
		if (!view.isShown()) {
			return;
		}
		// Ids of 0 or below have no resource entry, so nothing is printed for them; View.NO_ID is
		// -1.
		String id = view.getId() <= 0 ? "" : " (" + view.getResources().getResourceEntryName(view.getId()) + ")";
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// An empty EditText with the hint Phone prints [Phone], while an empty plain TextView
			// prints nothing, because its text trims to empty.
			String shown = text.getText().length() > 0 || !(view instanceof EditText) ? text.getText().toString() : "[" + text.getHint() + "]";
			if (shown.trim().length() > 0) {
				System.out.println("  " + view.getClass().getSimpleName() + ": " + shown + id);
			}
		} else if (view instanceof ImageView) {
			System.out.println("  ImageView: a picture" + id);
		}
		// Children are visited after the group itself, so the output follows the view tree
		// depth-first.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
