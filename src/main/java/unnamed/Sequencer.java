/*
 * Keeps one shared, ordered list of SequenceItem objects and a current position in it, and
 * switches between them. seekTo clears the event, entity, effect and timer managers, records the
 * new index, installs a SeekListener that wraps the dispatcher's previous listener, then starts
 * the chosen item. advance moves one step forward through seekTo. totalLength and totalCount add
 * up item values over the list, and reset zeroes every item and then refreshes it.
 */
package unnamed;

import java.util.Vector;

public final class Sequencer
{
    private static final Sequencer instance;
    private Vector items;
    /**
     * Zero-based position in items; it starts at 0 and changes only through seekTo.
     */
    private int currentIndex;

    public static Sequencer getInstance()
    {
        return instance;
    }

    private Sequencer()
    {
        items = new Vector();
    }

    /**
     * An empty list gives 0; large sums wrap silently on int overflow, as does totalCount.
     */
    public final int totalLength()
    {
        int sum = 0;

        for (int i = 0; i < items.size(); i++)
        {
            SequenceItem item = (SequenceItem) items.elementAt(i);
            sum += item.getLength();
        }

        return sum;
    }

    public final int totalCount()
    {
        int sum = 0;

        for (int i = 0; i < items.size(); i++)
        {
            SequenceItem item = (SequenceItem) items.elementAt(i);
            sum += item.getCount();
        }

        return sum;
    }

    public final int getCurrentIndex()
    {
        return currentIndex;
    }

    /**
     * Returns the one-based position after the move: with three items and currentIndex 0 it seeks
     * to 1 and returns 2; at currentIndex 2 it returns 3 without seeking.
     */
    public final int advance()
    {
        // At the last item there is no next one, and advance stays where it is.
        if (currentIndex < items.size() - 1)
        {
            seekTo(currentIndex + 1, false);
        }

        return currentIndex + 1;
    }

    /**
     * index must be a valid position in items, because the item there is fetched and started at
     * the end; with an empty list the teardown is skipped but that fetch still throws. The reset
     * flag is only passed on to the SeekListener.
     */
    public final void seekTo(int index, boolean reset)
    {
        if (!items.isEmpty())
        {
            // Fails if the current index is out of range
            items.elementAt(currentIndex);

            EventDispatcher.getInstance().clear();
            EntityManager.getInstance().clear();
            EffectManager.getInstance().clear();
            TimerManager.getInstance().clear();
        }

        currentIndex = index;

        // The listener already installed is handed to the new SeekListener rather than dropped, so
        // it stays reachable after the swap.
        DispatchListener previousListener = EventDispatcher.getInstance().getListener();

        SeekListener listener = new SeekListener(this, reset, index, previousListener);

        EventDispatcher.getInstance().setListener(listener);

        ((SequenceItem) items.elementAt(currentIndex)).start();
    }

    public final void addItem(SequenceItem item)
    {
        items.addElement(item);
    }

    /**
     * Count, progress and length are cleared on every item before any item is refreshed, with a 50
     * ms pause after each pass; an interrupted sleep is printed and the method carries on.
     */
    public final void reset()
    {
        for (int i = 0; i < items.size(); i++)
        {
            SequenceItem item = (SequenceItem) items.elementAt(i);
            item.setCount(0);
            item.setProgress(0);
            item.setLength(0);
        }

        try
        {
            Thread.sleep(50L);
        }
        catch (InterruptedException exception)
        {
            exception.printStackTrace();
        }

        for (int i = 0; i < items.size(); i++)
        {
            SequenceItem item = (SequenceItem) items.elementAt(i);
            item.refresh();
        }

        try
        {
            Thread.sleep(50L);
        }
        catch (InterruptedException exception)
        {
            exception.printStackTrace();
        }
    }

    static
    {
        instance = new Sequencer();
    }
}
