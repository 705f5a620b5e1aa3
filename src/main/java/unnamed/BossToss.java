package unnamed;

import com.jarbull.efw.manager.EMidlet;

import java.io.IOException;

/**
 * Loads saved stats and inventory on start and writes them back in destroy(), under the same key
 * names.
 */
public class BossToss extends EMidlet {

	@Override
	public void start() {
		GameScreen canvas = null;
		
		// Stats are read before GameScreen is built, so anything created later sees them.
		// HealthBar, for one, copies money into its text when it is constructed.
		try {
			PlayerStats.getInstance().money = Integer.parseInt(getSettings().a("money"));
			PlayerStats.getInstance().health = Integer.parseInt(getSettings().a("health"));
			PlayerStats.getInstance().counterOfBribe = Integer.parseInt(getSettings().a("counterOfBribe"));
			
			Inventory.getInstance().numberOfActiveUmbrella = Integer.parseInt(getSettings().a("numberOfActiveUmbrella"));
			Inventory.getInstance().numberOfActiveMagnet = Integer.parseInt(getSettings().a("numberOfActiveMagnet"));
			Inventory.getInstance().levelOfActiveUmbrella = Integer.parseInt(getSettings().a("levelOfActiveUmbrella"));
			Inventory.getInstance().levelOfActiveMagnet = Integer.parseInt(getSettings().a("levelOfActiveMagnet"));
			
			Inventory.getInstance().levelOfAirResistance = Integer.parseInt(getSettings().a("levelOfAirResistance"));
			Inventory.getInstance().levelOfLuck = Integer.parseInt(getSettings().a("levelOfLuck"));
			Inventory.getInstance().levelOfDamageResistance = Integer.parseInt(getSettings().a("levelOfDamageResistance"));
			Inventory.getInstance().levelOfManuevering = Integer.parseInt(getSettings().a("levelOfManuevering"));
			Inventory.getInstance().levelOfRiser = Integer.parseInt(getSettings().a("levelOfRiser"));	
		}
		catch (Exception e) {
			// Any exception from a missing or non-numeric value resets every field, including ones
			// already parsed above, so a save never loads half-way. The defaults are health 100
			// and 0 for everything else.
			PlayerStats.getInstance().money = 0;
			PlayerStats.getInstance().health = 100;
			PlayerStats.getInstance().counterOfBribe = 0;
			
			Inventory.getInstance().numberOfActiveUmbrella = 0;
			Inventory.getInstance().numberOfActiveMagnet = 0;
			Inventory.getInstance().levelOfActiveUmbrella = 0;
			Inventory.getInstance().levelOfActiveMagnet = 0;
			
			Inventory.getInstance().levelOfAirResistance = 0;
			Inventory.getInstance().levelOfLuck = 0;
			Inventory.getInstance().levelOfDamageResistance = 0;
			Inventory.getInstance().levelOfManuevering = 0;
			Inventory.getInstance().levelOfRiser = 0;
		}

		// If the constructor throws IOException, the trace is printed and canvas is still null
		// when it is handed to setUserCanvas.
		try {
			canvas = new GameScreen();
		} catch (IOException e) {
			e.printStackTrace();
		}
		setUserCanvas(canvas);
	}
	
	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}
	
	@Override
	public void destroy() {
		// These keys mirror the ones parsed in start(). Changing the spelling on either side, such
		// as levelOfManuevering, breaks the match and the value no longer carries over.
		getSettings().a(new Setting("money", String.valueOf(PlayerStats.getInstance().money)));
		getSettings().a(new Setting("health", String.valueOf(PlayerStats.getInstance().health)));
		getSettings().a(new Setting("counterOfBribe", String.valueOf(PlayerStats.getInstance().counterOfBribe)));
		
		getSettings().a(new Setting("numberOfActiveUmbrella", String.valueOf(Inventory.getInstance().numberOfActiveUmbrella)));
		getSettings().a(new Setting("numberOfActiveMagnet", String.valueOf(Inventory.getInstance().numberOfActiveMagnet)));
		getSettings().a(new Setting("levelOfActiveUmbrella", String.valueOf(Inventory.getInstance().levelOfActiveUmbrella)));
		getSettings().a(new Setting("levelOfActiveMagnet", String.valueOf(Inventory.getInstance().levelOfActiveMagnet)));
		
		getSettings().a(new Setting("levelOfAirResistance", String.valueOf(Inventory.getInstance().levelOfAirResistance)));
		getSettings().a(new Setting("levelOfLuck", String.valueOf(Inventory.getInstance().levelOfLuck)));
		getSettings().a(new Setting("levelOfDamageResistance", String.valueOf(Inventory.getInstance().levelOfDamageResistance)));
		getSettings().a(new Setting("levelOfManuevering", String.valueOf(Inventory.getInstance().levelOfManuevering)));
		getSettings().a(new Setting("levelOfRiser", String.valueOf(Inventory.getInstance().levelOfRiser)));
	}
	
	

}
