/*
 * Plays video clips through MIDP media Players drawn on a Canvas, and listens for their events.
 * Players and their VideoControls sit in two tables under the same String key. startPlayback
 * counts the requested files as pending and hands them to a VideoLoader on a new thread, and the
 * package-level static accessors give other classes the tables, the MIME table, the pending
 * counter and a shared lock. setCanvas must come before showVideo, which stops every running clip
 * before showing and starting the chosen one; release closes all players and forgets the canvas.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VideoControl;

public final class VideoManager implements PlayerListener
{
    private static final VideoManager instance;
    private static final Object lock;
    private Hashtable players;
    private Hashtable controls;
    /**
     * Maps a file extension without its dot to a MIME type; only 3gp and mp4 are registered.
     */
    private Hashtable mimeTypes;
    /**
     * Number of files handed to loaders and not yet counted off through decrementPending; release
     * puts it back to 0.
     */
    private int pendingCount;
    private int displayX;
    private int displayY;
    private int reserved1;
    private int reserved2;
    /**
     * Stored full-screen choice, applied to each clip when showVideo displays it.
     */
    private boolean fullScreen;
    private Canvas canvas;
    private VideoEndListener listener;

    public static VideoManager getInstance()
    {
        return VideoManager.instance;
    }

    private VideoManager()
    {
        players = new Hashtable();
        controls = new Hashtable();
        pendingCount = 0;
        displayX = 0;
        displayY = 0;
        reserved1 = 0;
        reserved2 = 0;
        fullScreen = false;
        mimeTypes = new Hashtable();

        mimeTypes.put("3gp", "video/3gpp");
        mimeTypes.put("mp4", "video/mp4");
    }

    public final void setListener(VideoEndListener listener)
    {
        this.listener = listener;
    }

    /**
     * Returns as soon as the loader thread is started, without waiting for it to finish.
     */
    public final void startPlayback(String[] videoFiles)
    {
        pendingCount += videoFiles.length;

        new Thread(new VideoLoader(this, videoFiles)).start();
    }

    public final void setCanvas(Canvas canvas)
    {
        this.canvas = canvas;
    }

    /**
     * Every player is closed and then both tables are emptied. After this, showVideo throws
     * IllegalStateException until setCanvas is called again, and hideVideo finds nothing.
     */
    public final void release()
    {
        Enumeration playerEnumeration = players.elements();

        while (playerEnumeration.hasMoreElements())
        {
            Player player = (Player) playerEnumeration.nextElement();
            player.close();
        }

        players.clear();
        controls.clear();
        pendingCount = 0;
        canvas = null;
    }

    /**
     * Running players switch at once; the others pick up the flag the next time showVideo displays
     * them. A failure on one player is printed, and the loop moves on to the next.
     */
    public final void setFullScreen(boolean fullScreenMode)
    {
        this.fullScreen = fullScreenMode;

        Enumeration keyEnumeration = players.keys();

        while (keyEnumeration.hasMoreElements())
        {
            String key = (String) keyEnumeration.nextElement();
            Player player = (Player) players.get(key);

            // Only players that are currently running are switched
            if (player.getState() != Player.STARTED)
            {
                continue;
            }

            try
            {
                VideoControl videoControl = (VideoControl) controls.get(key);
                videoControl.setDisplayFullScreen(fullScreenMode);
            }
            catch (MediaException exception)
            {
                exception.printStackTrace();
            }
        }
    }

    public final void setDisplayLocation(int x, int y)
    {
        this.displayX = x;
        this.displayY = y;
    }

    /**
     * Gives the clip's source width, or 0 when no control is stored under key; getVideoHeight
     * works the same way for height.
     */
    public final int getVideoWidth(String key)
    {
        if (!controls.containsKey(key))
        {
            return 0;
        }

        VideoControl videoControl = (VideoControl) controls.get(key);
        return videoControl.getSourceWidth();
    }

    public final int getVideoHeight(String key)
    {
        if (!controls.containsKey(key))
        {
            return 0;
        }

        VideoControl videoControl = (VideoControl) controls.get(key);
        return videoControl.getSourceHeight();
    }

    /**
     * Only one clip plays at a time: every started player, the requested one included, is stopped,
     * rewound to 0 and hidden first. The canvas check comes after that sweep, so with no canvas
     * the running clips are still stopped before the exception, and an unknown key leaves
     * everything stopped.
     */
    public final void showVideo(String key)
    {
        Enumeration keyEnumeration = players.keys();

        while (keyEnumeration.hasMoreElements())
        {
            String currentKey = (String) keyEnumeration.nextElement();
            Player player = (Player) players.get(currentKey);
            VideoControl videoControl = (VideoControl) controls.get(currentKey);

            if (player.getState() != Player.STARTED)
            {
                continue;
            }

            try
            {
                player.stop();
                player.setMediaTime(0L);
            }
            catch (MediaException exception)
            {
                exception.printStackTrace();
            }

            videoControl.setVisible(false);
        }

        if (canvas == null)
        {
            throw new IllegalStateException("Videos are not initialized yet.");
        }

        if (!players.containsKey(key))
        {
            return;
        }

        VideoControl selectedVideoControl = (VideoControl) controls.get(key);

        try
        {
            // Catching any Exception lets a clip shown a second time go on, because
            // initDisplayMode throws once the display mode has already been set.
            selectedVideoControl.initDisplayMode(VideoControl.USE_DIRECT_VIDEO, canvas);
        }
        catch (Exception exception)
        {
            // Ignore
        }

        try
        {
            selectedVideoControl.setDisplayFullScreen(fullScreen);
        }
        catch (MediaException exception)
        {
            exception.printStackTrace();
        }

        // Position, full-screen state and size are all set before setVisible(true), so the clip
        // appears at the stored location and at its source size, for example 176 by 144 for a
        // source of that size.
        selectedVideoControl.setDisplayLocation(displayX, displayY);

        try
        {
            selectedVideoControl.setDisplaySize(selectedVideoControl.getSourceWidth(), selectedVideoControl.getSourceHeight());
        }
        catch (MediaException exception)
        {
            exception.printStackTrace();
        }

        selectedVideoControl.setVisible(true);

        Player player = (Player) players.get(key);

        try
        {
            player.start();
        }
        catch (MediaException exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Unknown keys are ignored; the stopped clip is rewound to 0, so the next showVideo plays it
     * from the start.
     */
    public final void hideVideo(String key)
    {
        if (!players.containsKey(key))
        {
            return;
        }

        Player player = (Player) players.get(key);

        try
        {
            player.stop();
            player.setMediaTime(0L);
        }
        catch (MediaException exception)
        {
            exception.printStackTrace();
        }

        VideoControl videoControl = (VideoControl) controls.get(key);
        videoControl.setVisible(false);
    }

    /**
     * The event names match the PlayerListener constants. End of media notifies the
     * VideoEndListener when one is set, and losing or regaining the device stops or restarts the
     * player that sent the event.
     */
    public final void playerUpdate(Player player, String eventType, Object eventData)
    {
        try
        {
            if (eventType.equals("endOfMedia"))
            {
                if (listener == null)
                {
                    return;
                }

                listener.onVideoEnd();
            }
            else if (eventType.equals("deviceUnavailable"))
            {
                player.stop();
            }
            else if (eventType.equals("deviceAvailable"))
            {
                player.start();
            }
        }
        catch (MediaException exception)
        {
            exception.printStackTrace();
        }
    }

    static Object getLock()
    {
        return VideoManager.lock;
    }

    /**
     * Takes the text after the last dot: "intro.3gp" gives "3gp". With no dot, lastIndexOf returns
     * -1, so the whole path is returned.
     */
    static String getExtension(VideoManager manager, String path)
    {
        return path.substring(path.lastIndexOf('.') + 1, path.length());
    }

    /**
     * Returns null for an extension that is not in the table, such as "avi".
     */
    static String getMimeType(VideoManager manager, String extension)
    {
        return (String) manager.mimeTypes.get(extension);
    }

    static VideoManager getSharedInstance()
    {
        return VideoManager.instance;
    }

    static Hashtable getPlayers(VideoManager manager)
    {
        return manager.players;
    }

    static Hashtable getControls(VideoManager manager)
    {
        return manager.controls;
    }

    /**
     * The post-decrement returns the count before it drops: with 2 pending it returns 2 and leaves
     * 1.
     */
    static int decrementPending(VideoManager manager)
    {
        return manager.pendingCount--;
    }

    static
    {
        instance = new VideoManager();
        lock = new Object();
    }
}
