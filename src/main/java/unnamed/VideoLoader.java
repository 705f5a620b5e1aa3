package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

/**
 * Builds a prefetched Player for each file on its own thread and stores it, with its
 * VideoControl, in the manager's tables under the file name. A file that fails is logged and
 * skipped; every file, loaded or not, takes one off the manager's pending count.
 */
final class VideoLoader implements Runnable {
	private final VideoManager manager;
	private final String[] videoFiles;

	VideoLoader(VideoManager manager, String[] videoFiles) {
		this.manager = manager;
		this.videoFiles = videoFiles;
	}

	public final void run() {
		for (int i = 0; i < videoFiles.length; i++) {
			String file = videoFiles[i];
			String type = VideoManager.getMimeType(manager, VideoManager.getExtension(manager, file));
			try {
				InputStream in = getClass().getResourceAsStream(file);
				if (in == null) {
					System.out.println("File not found: " + file);
				} else {
					Player player = Manager.createPlayer(in, type);
					player.realize();
					player.prefetch();
					player.addPlayerListener(manager);
					VideoControl control = (VideoControl) player.getControl("VideoControl");
					synchronized (VideoManager.getLock()) {
						VideoManager.getPlayers(manager).put(file, player);
						VideoManager.getControls(manager).put(file, control);
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (MediaException e) {
				e.printStackTrace();
			}
			synchronized (VideoManager.getLock()) {
				VideoManager.decrementPending(manager);
			}
		}
	}

}
