/*
 * Robolectric tests that run the dashboard and detail screens against StoriesServer on port 80.
 * They cover paging of the story list with its loading dialog, an HTML error page, opening a
 * story, the menu rows and their intents, and interstitial ads. The server starts once for the
 * class, and each test builds its own activity. waitFor alternates real sleeps with main-looper
 * idling, so replies from network threads get delivered. The error-page test takes port 80 itself
 * and must restart the shared server afterwards.
 */
package com.mireria.story;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.object.StoryResponse;
import com.app.utils.Constant;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import stories.StoriesServer;

@RunWith(RobolectricTestRunner.class)
public class StoryAppTest {
	/**
	 * Shared by all tests and replaced when the error-page test restarts it, so stopStories stops
	 * the latest instance.
	 */
	private static HttpServer stories;

	@BeforeClass
	public static void startStories() throws Exception {
		stories = StoriesServer.start();
	}

	@AfterClass
	public static void stopStories() {
		stories.stop(0);
	}

	// Idles the main looper until the condition holds, ten seconds at the most.
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// The real sleep lets network threads finish their work, and idling then runs whatever
		// they posted to the main thread.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		// Fails the test if the condition still does not hold after the last round.
		assertTrue(condition.getAsBoolean());
	}

	private static ListView startList() throws InterruptedException {
		DashBoardActivity activity = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.lststory);
		// the progress dialog was shown while the page loaded, and closed after
		waitFor(() -> list.getChildCount() > 0 && list.getCount() == 10 && ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
		return list;
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/**
	 * Collects the messages under the tag that begin with the prefix, in logging order. A test can
	 * then check both which requests were sent and how many.
	 */
	private static List<String> logged(String tag, String prefix) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.startsWith(prefix)) messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void listsTheFirstPageThenAppendsTheShortLastPageAndStops() throws Exception {
		ListView list = startList();
		assertEquals("The Clever Crow", text(list.getChildAt(0), R.id.txttitle));
		assertEquals("A woodcutter who tells the truth about his axe is rewarded.", text(list.getChildAt(2), R.id.txtdesc));
		// Row 2 is expected to fall back to the btn_default drawable. Row 0's image arrives from
		// the server and is built from bytes, which gives no resource id (-1).
		ImageView noImage = list.getChildAt(2).findViewById(R.id.imgimage);
		assertEquals(R.drawable.btn_default, shadowOf(noImage.getDrawable()).getCreatedFromResId());
		ImageView served = list.getChildAt(0).findViewById(R.id.imgimage);
		waitFor(() -> served.getDrawable() != null);
		assertEquals(-1, shadowOf(served.getDrawable()).getCreatedFromResId());

		// Selecting the last row of the first page triggers the next request. A count of 12 means
		// the second page held only 2 stories, fewer than a full ten.
		list.setSelection(9);
		waitFor(() -> list.getCount() == 12 && !ShadowDialog.getLatestDialog().isShowing());
		// Scrolling to the end of that short page must not request again, so the log must show
		// offsets 0 and 10 only.
		list.setSelection(11);
		waitFor(() -> list.getLastVisiblePosition() == 11);
		assertEquals(List.of("Parm offset 0", "Parm offset 10"), logged("", "Parm offset"));
	}

	@Test
	public void anErrorPageInPlaceOfStoriesLeavesTheListEmpty() throws Exception {
		// Frees port 80 for the error page, so the app gets a 200 reply whose body is not JSON.
		stories.stop(0);
		HttpServer errorPage = HttpServer.create(new InetSocketAddress(80), 0);
		errorPage.createContext("/", exchange -> {
			byte[] page = "<html><body>Internal error</body></html>".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, page.length);
			exchange.getResponseBody().write(page);
			exchange.close();
		});
		errorPage.start();
		try {
			DashBoardActivity activity = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
			waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
			// The dialog must still close and the list must stay empty, rather than the activity
			// failing.
			assertEquals(0, ((ListView) activity.findViewById(R.id.lststory)).getCount());
		} finally {
			errorPage.stop(0);
			// Restarts the shared server so later tests, and stopStories, find one running.
			stories = StoriesServer.start();
		}
	}

	@Test
	public void tappingARowShowsThatStory() throws Exception {
		ListView list = startList();
		// Taps the second row. Robolectric records the started intent without launching it, so the
		// test builds DetailActivity from that intent by hand.
		shadowOf(list).performItemClick(1);
		Intent sent = shadowOf((DashBoardActivity) list.getContext()).getNextStartedActivity();
		DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, sent).setup().get();
		assertEquals("The Lion and the Mouse", text(detail.getWindow().getDecorView(), R.id.txttitle));
		assertEquals("A small mouse frees a great lion caught in a hunter's net.", text(detail.getWindow().getDecorView(), R.id.txtdesc));
	}

	// Opens the menu with its icon, taps the row and answers whether the menu still shows.
	private static boolean tapMenuRow(DashBoardActivity activity, int row) {
		// lnrhome sits in the menu, so whether it is shown tells whether the menu is open.
		View home = activity.findViewById(R.id.lnrhome);
		activity.findViewById(R.id.imgmenu).performClick();
		// Runs any work the icon click posted before visibility is checked.
		shadowOf(getMainLooper()).idle();
		assertTrue(home.isShown());
		activity.findViewById(row).performClick();
		return home.isShown();
	}

	@Test
	public void menuRowsHideTheMenuAndStartTheirIntents() {
		DashBoardActivity activity = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
		assertFalse(activity.findViewById(R.id.lnrhome).isShown());
		// The home row is expected only to close the menu and start nothing.
		assertFalse(tapMenuRow(activity, R.id.lnrhome));
		assertEquals(null, shadowOf(activity).getNextStartedActivity());

		assertFalse(tapMenuRow(activity, R.id.lnrinvitefriend));
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.mireria.story"));

		assertFalse(tapMenuRow(activity, R.id.lnrrateus));
		assertEquals(Uri.parse("market://details?id=com.mireria.story"), shadowOf(activity).getNextStartedActivity().getData());

		// Only the target of this row is checked: its data must have the authority search.
		tapMenuRow(activity, R.id.lnrmoreapp);
		assertEquals("search", shadowOf(activity).getNextStartedActivity().getData().getAuthority());
	}

	@Test
	public void rateUsOpensTheWebStoreWhereNoStoreAppTakesIt() {
		DashBoardActivity activity = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.mireria.story"));
		// Registers a handler for the web link only and turns on activity checks, so the market
		// link resolves to nothing and the app is expected to fall back to the web store.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
		shadowOf(activity.getApplication()).checkActivities(true);
		assertFalse(tapMenuRow(activity, R.id.lnrrateus));
		assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
	}

	@Test
	public void eachScreenShowsItsInterstitialOnceLoaded() {
		Robolectric.buildActivity(DashBoardActivity.class).setup();
		// An empty StoryResponse under data is enough to set up DetailActivity here.
		Intent story = new Intent().putExtra("data", new StoryResponse());
		Robolectric.buildActivity(DetailActivity.class, story).setup();
		// Runs the stub ads' posted load callbacks, which each screen is expected to answer by
		// calling show.
		shadowOf(getMainLooper()).idle();
		String shown = "show " + Constant.Int_ad;
		// One show per screen, both using the ad unit id Constant.Int_ad.
		assertEquals(List.of(shown, shown), logged("InterstitialAd", "show"));
	}
}
