// Stand-in for the handset's media device. MicroEmulator 2.0.4's own
// javax.microedition.media.Manager returns null for every video type; this class takes its place
// on the class path (compiled classes come before the jars). The audio types MicroEmulator plays
// still go to its own players; video and every other type go to StandInPlayer, which shows
// nothing and sends its listeners the events a real player sends.
package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;

import org.microemu.MIDletBridge;

public final class Manager {

	private Manager() {
	}

	/**
	 * A locator naming a video file (.3gp, .mp4, .mpg, .mpeg) gets a StandInPlayer; any other
	 * locator throws MediaException.
	 */
	public static Player createPlayer(String locator) throws IOException, MediaException {
		if (locator == null) {
			throw new IllegalArgumentException("locator is null");
		}
		String name = locator.toLowerCase();
		String type;
		if (name.endsWith(".3gp")) {
			type = "video/3gpp";
		} else if (name.endsWith(".mp4")) {
			type = "video/mp4";
		} else if (name.endsWith(".mpg") || name.endsWith(".mpeg")) {
			type = "video/mpeg";
		} else {
			throw new MediaException("Cannot create a Player for: " + locator);
		}
		return register(new StandInPlayer(null, type));
	}

	/**
	 * audio/x-wav, audio/basic, audio/mpeg and audio/midi go to MicroEmulator's own players, as
	 * they did; every other type gets a StandInPlayer. A null type throws MediaException, since
	 * nothing here reads the stream to find its type.
	 */
	public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException {
		if (stream == null) {
			throw new IllegalArgumentException("stream is null");
		}
		if (type == null) {
			throw new MediaException("Content type unknown");
		}
		if (type.equals("audio/x-wav") || type.equals("audio/basic") || type.equals("audio/mpeg")) {
			SampledAudioPlayer player = new SampledAudioPlayer();
			player.open(stream, type);
			return register(player);
		}
		if (type.equals("audio/midi")) {
			MidiAudioPlayer player = new MidiAudioPlayer();
			player.open(stream, type);
			return register(player);
		}
		return register(new StandInPlayer(stream, type));
	}

	/**
	 * MicroEmulator closes the players it knows of when the MIDlet ends.
	 */
	private static Player register(Player player) {
		MIDletBridge.addMediaPlayer(player);
		return player;
	}
}
