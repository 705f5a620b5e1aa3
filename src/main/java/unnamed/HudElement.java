package unnamed;

/**
 * Base of the parts drawn over the game, such as HealthBar. It adds nothing of its own.
 */
public abstract class HudElement {

}
