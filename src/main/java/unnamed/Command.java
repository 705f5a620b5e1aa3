package unnamed;

/**
 * One action to run later, such as ActionAdapter's return to state 0.
 */
public interface Command {

	public void execute();

}
