/*
 * Shares one backend server among the tests of a JVM, points the app's network settings at it, and
 * turns the app's asynchronous replies into blocking waits. A test calls start() in @Before,
 * passes a Reply as a request's listener and blocks on success() or failure(), then calls settle()
 * in @After. Each wait goes through await(), which keeps idling the Robolectric main looper until
 * its condition holds.
 */
package standin;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.net.BindException;
import java.util.function.BooleanSupplier;

import android.os.Looper;

import com.talvifen.android.app.ConfigHelper;

import org.dorreria.app.HttpSocketApplication;
import org.dorreria.info.ResultInfo;
import org.dorreria.net.ThreadPoolHelper;
import org.dorreria.net.CallBackListener;

/** Starts the backend stand-in with the sample data for the tests, and waits for the app's replies. */
public class Backend {

	public static final File SAMPLE = new File("stubs/backend/data/sample.txt");
	/** The stand-in's HTTP port (its socket is the next but two); -Dstandin.port gives another. */
	public static final int PORT = Integer.getInteger("standin.port", 18080);
	private static StandIn standIn;

	/**
	 * Starts the stand-in once, and points the app (created anew for each test) and the third-party
	 * hosts at it.
	 */
	public static synchronized StandIn start() throws Exception {
		if (standIn == null) {
			try {
				standIn = StandIn.start(SAMPLE, PORT, PORT + 3);
			} catch (BindException e) {
				// already listening: started by an earlier test sandbox of this JVM
			}
		}
		// Set on every call because each test gets a new application. The proxy properties send
		// the app's plain HTTP for third-party hosts to the same port, where requests without the
		// binary header are served from the data folder.
		HttpSocketApplication.setHessianIp("http://127.0.0.1:" + PORT + "/jocmgr");
		HttpSocketApplication.setSocketIp("127.0.0.1", PORT + 3);
		ConfigHelper.setUpgradeUrl("http://127.0.0.1:" + PORT + "/upgrade");
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(PORT));
		return standIn;
	}

	/** Keeps the one reply a request of the app's network library gets. */
	public static class Reply implements CallBackListener {
		public ResultInfo success;
		public ResultInfo failed;

		@Override
		public void onSuccess(ResultInfo result) {
			success = result;
		}

		@Override
		public void onFailed(ResultInfo result) {
			failed = result;
		}

		/** Waits for the reply, which must be a success. */
		public ResultInfo success() throws InterruptedException {
			await(() -> success != null || failed != null);
			// A failure wins even if a success also came, and its code and message become the
			// assertion text.
			if (failed != null) {
				fail(failed.code + " " + failed.message);
			}
			return success;
		}

		/** Waits for the reply, which must be a failure. */
		public ResultInfo failure() throws InterruptedException {
			await(() -> success != null || failed != null);
			assertNull(success);
			return failed;
		}
	}

	/** Waits until the app's requests under way have answered and their callbacks have run: a test's last step. */
	public static void settle() throws InterruptedException {
		ThreadPoolHelper pool = ThreadPoolHelper.getInstance();
		// Both must be zero before the looper is idled once more, so that callbacks posted by the
		// last finished task run too.
		await(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until done holds, as the app's callbacks are posted to it. */
	public static void await(BooleanSupplier done) throws InterruptedException {
		// After 30 s, fail() throws and ends the test.
		long end = System.currentTimeMillis() + 30000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("no reply in time");
			}
			// Callbacks are posted to the main looper, which only runs while it is idled here; the
			// short sleep leaves time for the pool threads.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}
}
