/*
 * Starts the emulator, points the shared VideoManager at its screen, hands it both files and waits
 * until getPlayers holds two entries. The tests then read each player's state and its control's
 * fields through the maps that getPlayers and getControls return, keyed by path.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.media.Player;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** VideoManager with VideoLoader on the media stand-in; the two files are tiny dummies. */
public class VideoTest {
	static final String INTRO = "/video/intro.3gp", OUTRO = "/video/outro.mp4";

	final VideoManager videos = VideoManager.getInstance();

	@Before
	public void load() throws Exception {
		Emulator.start();
		videos.setCanvas(Emulator.screen());
		videos.startPlayback(new String[] { INTRO, OUTRO });
		// Every test looks players up by path, so both must exist before a test begins.
		Emulator.waitFor(() -> VideoManager.getPlayers(videos).size() == 2, 5000);
	}

	@After
	public void release() {
		videos.release();
	}

	static Player player(String key) {
		return (Player) VideoManager.getPlayers(VideoManager.getInstance()).get(key);
	}

	/** What the control was told, as the stand-in keeps it: "x,y widthxheight visible". */
	static String shown(String key) throws Exception {
		Object control = VideoManager.getControls(VideoManager.getInstance()).get(key);
		return Emulator.field(control, "x") + "," + Emulator.field(control, "y") + " " + Emulator.field(control, "width")
				+ "x" + Emulator.field(control, "height") + " " + Emulator.field(control, "visible");
	}

	@Test
	public void showVideoPlaysOneVideoWhereItWasToldAndHideVideoStopsIt() throws Exception {
		videos.setDisplayLocation(12, 34);
		videos.showVideo(INTRO);
		assertEquals(Player.STARTED, player(INTRO).getState());
		assertEquals("12,34 176x144 true", shown(INTRO));
		videos.showVideo(OUTRO);
		// Showing the second video stops the first and hides it, but its location stays as it was.
		assertEquals(Player.PREFETCHED, player(INTRO).getState());
		assertEquals("12,34 176x144 false", shown(INTRO));
		videos.hideVideo(OUTRO);
		assertEquals(Player.PREFETCHED, player(OUTRO).getState());
		assertEquals("12,34 176x144 false", shown(OUTRO));
	}

	@Test
	public void theEndOfAVideoReachesTheVideoEndListener() throws Exception {
		CountDownLatch ended = new CountDownLatch(1);
		videos.setListener(ended::countDown);
		videos.showVideo(OUTRO);
		assertTrue(ended.await(5, TimeUnit.SECONDS));
	}

	@Test
	public void releaseClosesThePlayers() {
		Player intro = player(INTRO);
		videos.release();
		// The player is fetched before release because release ends it; the width reads 0
		// afterwards.
		assertEquals(Player.CLOSED, intro.getState());
		assertEquals(0, videos.getVideoWidth(INTRO));
	}
}
