/*
 * Runs a falling-player game and its shop screens, branching on Sequencer's current index: 0 the
 * fall, 1 the level shop, 2 the not-enough-money screen, 3 the upgrade panel. changeState must
 * build the GameScene or UpgradePanel for an index before it is painted or updated, since
 * gameScene starts null. renderFrame, updateGame and the input handlers then read and write that
 * object's public fields directly. updateGame scrolls the scene and spawns objects on random
 * intervals, while renderFrame paints and also carries out purchases and end-of-run requests.
 * PlayerStats and Inventory singletons hold the money, levels and item counts shared by all
 * screens.
 */
package unnamed;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;

import com.jarbull.efw.manager.AppSettings;
import com.jarbull.efw.manager.BaseScreen;
import com.jarbull.efw.manager.Request;

public final class GameScreen extends Screen {
    private GameScene gameScene;   // scene used for the game and the shop screens
    private UpgradePanel upgradePanel;   // the upgrade menu
    /**
     * Shared banner menu. GameScene reaches it as owner.banner to raise it when a run ends. While
     * its active flag is set, renderFrame paints only the banner, updateGame returns at once and
     * handleKeyPressed gives it every key. The pointer handlers do not consult it.
     */
    PauseMenu banner;
    // this flag indicates that the player requested to buy the next level
    private boolean upgradeRequested = false;
    /**
     * Frame counters for the collectible spawns. Each is tested as timer % interval == 0 in
     * updateGame. Each advances only while its tier is being checked, so a locked tier keeps its
     * counters frozen until it unlocks.
     */
    private int dinarTimer = 1;
    private int goldTimer = 1;
    private int diamondTimer = 1;
    private int diamond2Timer = 1;
    private int diamond3Timer = 1;
    private int emeraldTimer = 1;
    private int money1Timer = 1;
    private int money2Timer = 1;
    private int money3Timer = 1;
    private int ruby1Timer = 1;
    private int ruby2Timer = 1;
    private int ruby3Timer = 1;
    private int pouchTimer = 1;
    private int silverMoney1Timer = 1;
    private int silverMoney2Timer = 1;
    private int banknoteTimer = 1;
    private int diamondNew1Timer = 1;
    private int diamondNew2Timer = 1;
    private int diamondNew3Timer = 1;
    private int moneyGreyTimer = 1;
    private int rubyNewTimer = 1;
    /**
     * Shared by the day and night boom spawns. Unlike the collectible counters it starts at 0, and
     * 0 % boomInterval is 0, so the first eligible update spawns booms.
     */
    private int boomTimer = 0;
    /** used to suppress input events until the first update has run */
    private boolean started = false;

    /** money text that is displayed on the shop screens */
    private String moneyText = Integer.toString(PlayerStats.getInstance().money);

    /** price text that is displayed on the shop screens */
    private String priceText;
    /**
     * One generator serves every random interval and every spawn-kind draw in the class.
     */
    private Random random = new Random();
    /**
     * These seven items are registered with Inventory in the constructor. The upgrade panel branch
     * of renderFrame toggles their visibility so that exactly one shows for selectedIndex 0 to 6
     * and none for any other value.
     */
    PowerUpItem umbrellaPowerUp;
    PowerUpItem magnetPowerUp;
    Upgrade parachuteUpgrade;
    Upgrade luckUpgrade;
    Upgrade damageResistanceUpgrade;
    Upgrade maneuveringUpgrade;
    Upgrade towerHeightUpgrade;
    /**
     * Level prices indexed by the PlayerStats level. The constructor fills indices 0 to 19, and
     * every read clamps the level to at most 19, so players at level 20 or above are charged the
     * index 19 price.
     */
    private int[] priceTable = new int[22];
    private boolean ready;
    /** frame intervals between two spawns of the same item */
    private int moneyInterval1;
    /**
     * Each interval starts at 1 and is redrawn from random on every spawn. Because the test is a
     * modulo against an ever-growing timer, the wait after a redraw is the distance to the timer's
     * next multiple. For example, timer 1 with interval 1 spawns. A new interval of 650 then
     * spawns again at timer 650. A further new 700 spawns again at 700, only 50 updates later.
     */
    private int moneyInterval2;
    private int moneyInterval3;
    private int pouchInterval;
    private int dinarInterval;
    private int goldInterval;
    private int emeraldInterval;
    private int diamondInterval1;
    private int diamondInterval2;
    private int diamondInterval3;
    private int rubyInterval1;
    private int rubyInterval2;
    private int rubyInterval3;
    private int silverMoneyInterval1;
    private int silverMoneyInterval2;
    private int banknoteInterval;
    private int diamondNewInterval1;
    private int diamondNewInterval2;
    private int diamondNewInterval3;
    private int moneyGreyNewInterval;
    private int rubyNewInterval;
    /**
     * Obstacle and cloud spawn counters, compared by modulo with the matching interval further
     * down. They start at 0 and their intervals at 1, so each kind passes its first eligible test
     * and spawns right away.
     */
    private int baloonTimer = 0;
    private int baloonNightTimer = 0;
    private int zeplinTimer = 0;
    private int zeplinNightTimer = 0;
    private int birdTimer = 0;
    private int bird2Timer = 0;
    private int coveyTimer = 0;
    private int supermanTimer = 0;
    private int supermanNightTimer = 0;
    private int ufoTimer = 0;
    private int ufoNightTimer = 0;
    private int ufoNight2Timer = 0;
    private int planeTimer = 0;
    private int planeNightTimer = 0;
    private int cloud1Timer = 0;
    private int cloud2Timer = 0;
    private int cloud3Timer = 0;
    private int cloud4Timer = 0;
    /**
     * Starting at 1 keeps the first modulo test defined and true. Each interval is then redrawn as
     * a random amount plus a Metrics minimum whenever its object spawns.
     */
    private int baloonInterval = 1;
    private int baloonNightInterval = 1;
    private int zeplinInterval = 1;
    private int zeplinNightInterval = 1;
    private int birdInterval = 1;
    private int bird2Interval = 1;
    private int supermanInterval = 1;
    private int supermanNightInterval = 1;
    private int ufoInterval = 1;
    private int ufoNightInterval = 1;
    private int ufo2Interval = 1;
    private int ufoNight2Interval = 1;
    private int planeInterval = 1;
    private int planeNightInterval = 1;
    private int coveyInterval = 1;
    private int cloud1Interval = 1;
    private int cloud2Interval = 1;
    private int cloud3Interval = 1;
    private int cloud4Interval = 1;
    /**
     * The one day obstacle kind, 0 to 8, that updateGame may spawn; only the branch with the
     * matching number can fire. It is drawn in the constructor and again on every 100th spawnTick
     * once the previous kind has spawned.
     */
    private int spawnKind;
    /**
     * Night counterpart covering kinds 0 to 5. The constructor draws from 0 to 5, while later
     * draws in updateGame use nextInt(4) and so give 0 to 3.
     */
    private int spawnKindNight;
    /**
     * Start at 1, so the first redraw of a kind comes at tick 100, after 99 updates on the
     * constructor's draw.
     */
    private int spawnTick = 1;
    private int spawnTickNight = 1;
    /**
     * True once the currently drawn kind has spawned, allowing a new draw on the next 100th tick.
     * Both start true, so the tick-100 check can redraw even if the constructor's kind has not
     * spawned yet.
     */
    private boolean spawnFlag = true;
    private boolean spawnFlagNight = true;
    /**
     * Counters and intervals for the repeated spawnItem("bird") and spawnItem("birdNight") calls
     * and the booms spawns in updateGame.
     */
    private int birdSoundTimer = 0;
    private int birdNightSoundTimer = 0;
    private int birdSoundInterval = 1;
    private int boomInterval = 1;
    private int birdNightInterval = 1;

    /**
     * Counts updates after showEmpire is set. Starting at 1, it first reaches a multiple of 300
     * after 299 increments, and gameOver is set at that point and at every further 300.
     */
    private int endTimer = 1;

    /**
     * Set only by updateGame near the end of the empire sequence, and cleared by GameScene through
     * owner.gameOver. While it is true, updateGame spawns no collectibles, bird items or booms.
     */
    boolean gameOver;

    /**
     * Sets up per-screen state. Every collectible interval starts at 1, so every unlocked
     * collectible spawns on its first running update. The first day and night obstacle kinds are
     * drawn and the frame and update rates are set to 30. The constructor also registers the seven
     * shop items, fills the level prices and resets health to 100. Finally a fresh banner replaces
     * any screen registered as "reklam" and is shown. gameScene stays null until changeState runs.
     */
    public GameScreen() throws IOException {
        Runtime.getRuntime();
        ready = false;
        moneyInterval1 = 1;
        moneyInterval2 = 1;
        moneyInterval3 = 1;
        pouchInterval = 1;
        dinarInterval = 1;
        goldInterval = 1;
        emeraldInterval = 1;
        diamondInterval1 = 1;
        diamondInterval2 = 1;
        diamondInterval3 = 1;
        rubyInterval1 = 1;
        rubyInterval2 = 1;
        rubyInterval3 = 1;
        silverMoneyInterval1 = 1;
        silverMoneyInterval2 = 1;
        banknoteInterval = 1;
        diamondNewInterval1 = 1;
        diamondNewInterval2 = 1;
        diamondNewInterval3 = 1;
        moneyGreyNewInterval = 1;
        rubyNewInterval = 1;
        // Day kinds are 0 to 8 and night kinds 0 to 5, matching the numbered spawn branches in
        // updateGame.
        spawnKind = random.nextInt(9);
        spawnKindNight = random.nextInt(6);
        gameOver = false;
        setFrameRate(30);
        setUpdateRate(30);

        // The same instances kept in these fields are handed to Inventory, so the visibility
        // changes renderFrame makes through the fields act on the registered objects.
        umbrellaPowerUp = new PowerUpItem("umbrella");
        Inventory.getInstance().register(umbrellaPowerUp);
        magnetPowerUp = new PowerUpItem("magnet");
        Inventory.getInstance().register(magnetPowerUp);
        parachuteUpgrade = new Upgrade("parachute");
        Inventory.getInstance().register(parachuteUpgrade);
        luckUpgrade = new Upgrade("luck");
        Inventory.getInstance().register(luckUpgrade);
        damageResistanceUpgrade = new Upgrade("damageResistance");
        Inventory.getInstance().register(damageResistanceUpgrade);
        maneuveringUpgrade = new Upgrade("manuevering");
        Inventory.getInstance().register(maneuveringUpgrade);
        towerHeightUpgrade = new Upgrade("towerHeight");
        Inventory.getInstance().register(towerHeightUpgrade);
        // fill the level price table
        priceTable[0] = Metrics.pixels150;
        priceTable[1] = Metrics.pixels350;
        priceTable[2] = Metrics.pixels550;
        priceTable[3] = Metrics.pixels800;
        priceTable[4] = Metrics.pixels1050;
        priceTable[5] = Metrics.pixels1205;
        priceTable[6] = Metrics.pixels1825;
        priceTable[7] = Metrics.pixels2350;
        priceTable[8] = Metrics.pixels3700;
        priceTable[9] = Metrics.pixels4500;
        priceTable[10] = Metrics.pixels6000;
        priceTable[11] = Metrics.pixels8250;
        priceTable[12] = Metrics.pixels10000;
        priceTable[13] = Metrics.pixels12000;
        priceTable[14] = Metrics.pixels14500;
        priceTable[15] = Metrics.pixels16000;
        priceTable[16] = Metrics.pixels17500;
        priceTable[17] = Metrics.pixels18500;
        priceTable[18] = Metrics.pixels19000;
        priceTable[19] = Metrics.pixels20000;
        // Each new screen starts the player at full health: the same 100 that the HUD draws as a
        // 100 px wide fill.
        PlayerStats.getInstance().health = 100;
        // Any earlier screen under that name is removed before the new PauseMenu is created and
        // shown. banner then refers to the new one, which the rest of the class checks before
        // painting, updating and handling keys.
        if (ScreenManager.getInstance().getScreen("reklam") != null) {
            ScreenManager.getInstance().removeScreen("reklam");
        }
        banner = new PauseMenu("reklam");
        ScreenManager.getInstance().showScreen(banner, true);
    }

    /** scene indices: 0 game, 1 shop, 2 not enough money, 3 upgrades */
    public final void changeState(int i) {
        // Clears the upgrade panel and reads pollKey before building the new scene. Index 0 builds
        // a GameScene owned by this screen, and index 3 builds an UpgradePanel and clears
        // gameScene. Any other index builds GameScene(i), whose images the index 1 and 2 branches
        // of renderFrame draw. If a constructor throws IOException, the stack trace is printed and
        // the field stays null.
        upgradePanel = null;
        pollKey();
        switch (i) {
            case 0:
                try {
                    gameScene = null;
                    upgradePanel = null;
                    gameScene = new GameScene(this);
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                break;
            case 3:
                try {
                    gameScene = null;
                    upgradePanel = new UpgradePanel(this);
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                break;
            default:
                gameScene = null;
                upgradePanel = null;
                gameScene = new GameScene(i);
                break;
        }
    }

    /**
     * Paints one frame for the current sequencer index, or only the banner while it is active.
     * Besides drawing, the index 0 branch advances animation counters, ends finished effects,
     * fills the progress bar, and raises the banner or next level on landing. The index 1 branch
     * carries out level purchases. How often frames are painted therefore also drives these game
     * steps.
     */
    public final void renderFrame(Graphics graphics) {
        if (banner.isActive()) {
            banner.paint(graphics);
            return;
        }
        switch (Sequencer.getInstance().getCurrentIndex()) {
            case 0:
                if (Sequencer.getInstance().getCurrentIndex() == 0 && !banner.isActive()) {
                    GameScene gs = gameScene;
                    // Stable day: the ten day tiles are laid out as two columns by five rows from
                    // the origin, tile n at column n % 2 and row n / 2, all sized by dayTile0.
                    // Only this branch increments backgroundCounter, which updateGame compares
                    // with backgroundChangeIntervals to start the day transition.
                    if (gs.backgroundChange == 0 && gs.activateLevel1BG) {
                        gs.dayTile0.setPosition(0, 0);
                        gs.dayTile1.setPosition(0 + gs.dayTile0.getWidth(), 0);
                        gs.dayTile2.setPosition(0, gs.dayTile0.getHeight());
                        gs.dayTile3.setPosition(0 + gs.dayTile0.getWidth(), gs.dayTile0.getHeight());
                        gs.dayTile4.setPosition(0, 2 * gs.dayTile0.getHeight());
                        gs.dayTile5.setPosition(0 + gs.dayTile0.getWidth(), 2 * gs.dayTile0.getHeight());
                        gs.dayTile6.setPosition(0, 3 * gs.dayTile0.getHeight());
                        gs.dayTile7.setPosition(0 + gs.dayTile0.getWidth(), 3 * gs.dayTile0.getHeight());
                        gs.dayTile8.setPosition(0, 4 * gs.dayTile0.getHeight());
                        gs.dayTile9.setPosition(0 + gs.dayTile0.getWidth(), 4 * gs.dayTile0.getHeight());
                        gs.dayTile0.paint(graphics);
                        gs.dayTile1.paint(graphics);
                        gs.dayTile2.paint(graphics);
                        gs.dayTile3.paint(graphics);
                        gs.dayTile4.paint(graphics);
                        gs.dayTile5.paint(graphics);
                        gs.dayTile6.paint(graphics);
                        gs.dayTile7.paint(graphics);
                        gs.dayTile8.paint(graphics);
                        gs.dayTile9.paint(graphics);
                        gs.backgroundCounter++;
                    } else if (gs.backgroundChange == 0 && gs.activateLevel2BG) {
                        gs.nightTile0.setPosition(0, 0);
                        gs.nightTile1.setPosition(0 + gs.dayTile0.getWidth(), 0);
                        gs.nightTile2.setPosition(0, gs.dayTile0.getHeight());
                        gs.nightTile3.setPosition(0 + gs.dayTile0.getWidth(), gs.dayTile0.getHeight());
                        gs.nightTile4.setPosition(0, 2 * gs.dayTile0.getHeight());
                        gs.nightTile5.setPosition(0 + gs.dayTile0.getWidth(), 2 * gs.dayTile0.getHeight());
                        gs.nightTile6.setPosition(0, 3 * gs.dayTile0.getHeight());
                        gs.nightTile7.setPosition(0 + gs.dayTile0.getWidth(), 3 * gs.dayTile0.getHeight());
                        gs.nightTile8.setPosition(0, 4 * gs.dayTile0.getHeight());
                        gs.nightTile9.setPosition(0 + gs.dayTile0.getWidth(), 4 * gs.dayTile0.getHeight());
                        gs.nightTile0.paint(graphics);
                        gs.nightTile1.paint(graphics);
                        gs.nightTile2.paint(graphics);
                        gs.nightTile3.paint(graphics);
                        gs.nightTile4.paint(graphics);
                        gs.nightTile5.paint(graphics);
                        gs.nightTile6.paint(graphics);
                        gs.nightTile7.paint(graphics);
                        gs.nightTile8.paint(graphics);
                        gs.nightTile9.paint(graphics);
                    } else if (gs.backgroundChange == 1) {
                        gs.dayTile0.paint(graphics);
                        gs.dayTile1.paint(graphics);
                        gs.dayTile2.paint(graphics);
                        gs.dayTile3.paint(graphics);
                        gs.dayTile4.paint(graphics);
                        gs.dayTile5.paint(graphics);
                        gs.dayTile6.paint(graphics);
                        gs.dayTile7.paint(graphics);
                        gs.dayTile8.paint(graphics);
                        gs.dayTile9.paint(graphics);
                        gs.transitionLayer1.paint(graphics);
                        gs.transitionLayer2.paint(graphics);
                        gs.upperTile0.paint(graphics);
                        gs.upperTile1.paint(graphics);
                        gs.upperTile2.paint(graphics);
                        gs.upperTile3.paint(graphics);
                        gs.upperTile4.paint(graphics);
                        gs.upperTile5.paint(graphics);
                        gs.upperTile6.paint(graphics);
                        gs.upperTile7.paint(graphics);
                        gs.upperTile8.paint(graphics);
                        gs.upperTile9.paint(graphics);
                    } else if (gs.backgroundChange == -1) {
                        gs.nightTile0.paint(graphics);
                        gs.nightTile1.paint(graphics);
                        gs.nightTile2.paint(graphics);
                        gs.nightTile3.paint(graphics);
                        gs.nightTile4.paint(graphics);
                        gs.nightTile5.paint(graphics);
                        gs.nightTile6.paint(graphics);
                        gs.nightTile7.paint(graphics);
                        gs.nightTile8.paint(graphics);
                        gs.nightTile9.paint(graphics);
                        gs.nightTransitionLayer1.paint(graphics);
                        gs.nightTransitionLayer2.paint(graphics);
                        gs.dayTile0.paint(graphics);
                        gs.dayTile1.paint(graphics);
                        gs.dayTile2.paint(graphics);
                        gs.dayTile3.paint(graphics);
                        gs.dayTile4.paint(graphics);
                        gs.dayTile5.paint(graphics);
                        gs.dayTile6.paint(graphics);
                        gs.dayTile7.paint(graphics);
                        gs.dayTile8.paint(graphics);
                        gs.dayTile9.paint(graphics);
                    } else if (gs.backgroundChange == -1) {
                        gs.returnDayTilesY = 0;
                        gs.activateLevel1BG = true;
                    }
                    // During the day transition, once upperTilesY equals 0, drawUpperTiles is set
                    // and the block below pins the upper grid at the origin. In the night
                    // transition, returnDayTilesY equal to 0 ends it: backgroundChange returns to
                    // 0 with the day background active and the night one off.
                    if (gs.upperTilesY == 0 && gs.activateLevel1BG) {
                        gs.drawUpperTiles = true;
                    } else if (gs.returnDayTilesY == 0 && gs.activateLevel2BG) {
                        gs.backgroundChange = 0;
                        gs.activateLevel1BG = true;
                        gs.activateLevel2BG = false;
                    }
                    // Repositions the upper grid at the origin on every frame. This overrides the
                    // scrolled positions that updateGame keeps writing while backgroundChange is
                    // 1, then paints the grid on top of the background.
                    if (gs.drawUpperTiles) {
                        gs.upperTile0.setPosition(0, 0);
                        gs.upperTile1.setPosition(0 + gs.dayTile0.getWidth(), 0);
                        gs.upperTile2.setPosition(0, 0 + gs.dayTile0.getHeight());
                        gs.upperTile3.setPosition(0 + gs.dayTile0.getWidth(), 0 + gs.dayTile0.getHeight());
                        gs.upperTile4.setPosition(0, 0 + 2 * gs.dayTile0.getHeight());
                        gs.upperTile5.setPosition(0 + gs.dayTile0.getWidth(), 0 + 2 * gs.dayTile0.getHeight());
                        gs.upperTile6.setPosition(0, 0 + 3 * gs.dayTile0.getHeight());
                        gs.upperTile7.setPosition(0 + gs.dayTile0.getWidth(), 0 + 3 * gs.dayTile0.getHeight());
                        gs.upperTile8.setPosition(0, 0 + 4 * gs.dayTile0.getHeight());
                        gs.upperTile9.setPosition(0 + gs.dayTile0.getWidth(), 0 + 4 * gs.dayTile0.getHeight());
                        gs.upperTile0.paint(graphics);
                        gs.upperTile1.paint(graphics);
                        gs.upperTile2.paint(graphics);
                        gs.upperTile3.paint(graphics);
                        gs.upperTile4.paint(graphics);
                        gs.upperTile5.paint(graphics);
                        gs.upperTile6.paint(graphics);
                        gs.upperTile7.paint(graphics);
                        gs.upperTile8.paint(graphics);
                        gs.upperTile9.paint(graphics);
                    }
                    // The layers object is painted only in the stable night state.
                    if (gs.backgroundChange == 0 && gs.activateLevel2BG) {
                        gs.layers.paint(graphics, 0, 0);
                    } else if (gs.backgroundChange == -1) {
                    }
                    // Actors are painted only while the run is active, and the loop stops at once
                    // if running is false.
                    for (int i = 0; i < gs.actors.size() && gs.running; i++) {
                        ((Sprite2) gs.actors.elementAt(i)).paint(graphics);
                    }
                    // Buildings and the insan sprites are painted every frame. updateGame moves
                    // them up by scrollStep once showEmpire is set.
                    gs.building1.paint(graphics);
                    gs.building2.paint(graphics);
                    gs.building3.paint(graphics);
                    gs.insan01.paint(graphics);
                    gs.insan02.paint(graphics);
                    gs.insan03.paint(graphics);
                    gs.insan04.paint(graphics);
                    gs.insan06.paint(graphics);
                    gs.insan05.paint(graphics);
                    // building3 at exactly y 0 ends the run here as well as in updateGame, so
                    // whichever runs first stops the running-gated spawning and movement.
                    if (gs.building3.getY() == 0) {
                        gs.building3.paint(graphics);
                        gs.running = false;
                    }
                    // The building image is tiled from row -1 to row 10, offset by bgOffsetY, so
                    // one row always sits above the screen top while the offset moves up. With a
                    // 64 px image and bgOffsetY -30, rows start at -94, -30, 34 and so on. Day art
                    // covers stable day and the day transition, and night art covers stable night
                    // and the night transition. Nothing is tiled once finalFall is set.
                    if (!gs.finalFall && (gs.backgroundChange == 0 && gs.activateLevel1BG || gs.backgroundChange == 1)) {
                        for (int i = -1; i < 11; i++) {
                            graphics.drawImage(gs.buildingModular, 0, i * gs.buildingModular.getHeight() + gs.bgOffsetY, 0);
                        }
                    } else if (!gs.finalFall && (gs.backgroundChange == 0 && gs.activateLevel2BG || gs.backgroundChange == -1)) {
                        for (int i = -1; i < 11; i++) {
                            graphics.drawImage(gs.buildingNight, 0, i * gs.buildingNight.getHeight() + gs.bgOffsetY, 0);
                        }
                    }
                    // After the run stops, the ground scene is drawn: ground, cars, buildingDown
                    // once finalFall is set, the landing effect on the ground, and bossLastFall.
                    // bossLastFall's frame advances every fourth hudTick. updateGame also advances
                    // hudTick and bossLastFall while stopped, so both paths share that counter.
                    if (!gs.running) {
                        gs.ground.paint(graphics);
                        gs.insan01.paint(graphics);
                        gs.insan02.paint(graphics);
                        gs.redCar.paint(graphics);
                        gs.blueCar.paint(graphics);
                        if (gs.finalFall) {
                            graphics.drawImage(gs.buildingDown, 0, 0, 0);
                        }
                        gs.insan03.paint(graphics);
                        if (!gs.inAir) {
                            gs.landingEffect.paint(graphics);
                        }
                        if (gs.landingEffectDone) {
                            gs.landingEffect.paint(graphics);
                        }
                        gs.insan06.paint(graphics);
                        gs.bossLastFall.paint(graphics);
                        gs.insan05.paint(graphics);
                        gs.insan04.paint(graphics);
                        if (gs.hudTick % 4 == 0) {
                            gs.bossLastFall.nextFrame();
                        }
                        gs.hudTick++;
                    }
                    // Once the player is on the ground, this runs on every painted frame. It
                    // rearms the fail timer with timerDelay 2500 and, unless the level is complete,
                    // raises the banner or requests the next level depending on the mode.
                    if (!gs.inAir) {
                        gs.bossFall.setVisible(false);
                        gs.bossLeft.setVisible(false);
                        gs.bossRight.setVisible(false);
                        gs.landingEffect.setPosition(gs.bossLastFall.getX(), gs.bossLastFall.getY() + 20);
                        gs.timerDelay = 2500;
                        gs.scheduleTimerTaskFail();
                        if (!gs.levelComplete) {
                            gs.owner.gameOver = false;
                            gs.running = true;
                            if (AppSettings.getInstance().getMode() != 1) {
                                gs.owner.banner.setActive(true);
                            } else {
                                Request request = new Request(gs, "SETCURRENTLEVEL", "next");
                                request.send();
                            }
                        }
                    }
                    // The landing animation advances one frame every sixth landingTick while the
                    // player is on the ground. When it reaches frame 5, landingEffectDone latches.
                    // From then on the effect is held at frame 5 and kept 20 px below bossLastFall
                    // on each frame.
                    if (gs.landingTick % 6 == 0 && !gs.inAir && !gs.landingEffectDone) {
                        gs.landingEffect.nextFrame();
                    }
                    gs.landingTick++;
                    if (gs.landingEffect.getFrame() == 5) {
                        gs.landingEffectDone = true;
                    }
                    if (gs.landingEffectDone) {
                        gs.landingEffect.setFrame(5);
                        gs.landingEffect.setPosition(gs.bossLastFall.getX(), gs.bossLastFall.getY() + 20);
                    }
                    // energy bar and level progress bar
                    HealthBar hud = gs.healthBar;
                    // One progress segment is a tenth of the money threshold for the current
                    // level; a threshold of 1000 gives segments of 100.
                    hud.segmentSize = hud.thresholds[PlayerStats.getInstance().level] / 10;
                    graphics.setColor(16711680);
                    // The health fill is one pixel wide per health point starting at x 20, so full
                    // health of 100 fills 100 px under the bar image drawn at x 10.
                    graphics.fillRect(20, 8, PlayerStats.getInstance().health, hud.healthBarImage.getHeight());
                    graphics.drawImage(hud.healthBarImage, 10, 8, 0);
                    hud.headSprite.paint(graphics);
                    graphics.setColor(16771584);
                    // The progress fill grows by segmentWidth for each filled segment, starting at
                    // x 147, and is drawn before this frame's segment count is updated.
                    graphics.fillRect(147, 10, hud.segmentWidth * hud.filledSegments, hud.healthBarImage.getHeight());
                    // Fills the segments that the player's money now covers, up to 10, and never
                    // empties them. With segmentSize 100 and money 350, passes i 0, 1 and 2 raise
                    // filledSegments to 3. The test for 400 fails, and the loop stops once i
                    // passes the count. The new count shows on the next frame.
                    for (int i = 0; i <= hud.filledSegments && hud.filledSegments < 10; i++) {
                        if (PlayerStats.getInstance().money >= hud.segmentSize * (hud.filledSegments + 1)) {
                            hud.filledSegments++;
                        }
                    }
                    graphics.drawImage(hud.barSecondImage, 139, 8, 0);
                    // Below 30 health the head sprite animates, one frame every third blinkTick,
                    // and stays still otherwise.
                    if (PlayerStats.getInstance().health < 30) {
                        if (hud.blinkTick % 3 == 0) {
                            hud.headSprite.nextFrame();
                        }
                        hud.blinkTick++;
                    }
                    // The money figure is rebuilt from PlayerStats on every frame and drawn at x
                    // 174 in the raviNumero font.
                    hud.moneyText = Integer.toString(PlayerStats.getInstance().money);
                    FontManager.getInstance().setFont(FontManager.getInstance().getFont("raviNumero"));
                    FontManager.getInstance().drawText(graphics, hud.moneyText, 174, 17);
                    // All three player sprites are painted, and their visibility decides which one
                    // shows. When the umbrella and magnetUsed are both set, none is painted.
                    if (!gs.umbrellaUsed) {
                        gs.bossFall.paint(graphics);
                        gs.bossLeft.paint(graphics);
                        gs.bossRight.paint(graphics);
                    } else if (!gs.magnetUsed) {
                        gs.bossFall.paint(graphics);
                        gs.bossLeft.paint(graphics);
                        gs.bossRight.paint(graphics);
                    }
                    // While hit, a crash animation replaces the player sprites. Neither night nor
                    // magnetActive gives the plain crash sprite. Night set gives the umbrella
                    // crash, which wins over the magnet. magnetActive alone gives the magnet
                    // crash. Each is placed 15 px above bossFall and advances every fourth tick of
                    // its own counter.
                    if (gs.hit && !gs.magnetActive && !gs.night) {
                        gs.bossFall.setVisible(false);
                        gs.bossRight.setVisible(false);
                        gs.bossLeft.setVisible(false);
                        gs.bossCarpma.setPosition(gs.bossFall.getX(), gs.bossFall.getY() - 15);
                        if (gs.protectionTick % 4 == 0) {
                            gs.bossCarpma.nextFrame();
                        }
                        gs.protectionTick++;
                        gs.bossCarpma.paint(graphics);
                    } else if (gs.hit && gs.night) {
                        gs.bossFall.setVisible(false);
                        gs.bossRight.setVisible(false);
                        gs.bossLeft.setVisible(false);
                        gs.bossCarpma.setVisible(false);
                        gs.umbrellaSprite.setVisible(false);
                        gs.umbrellaBossCrash.setVisible(true);
                        gs.umbrellaBossCrash.setPosition(gs.bossFall.getX(), gs.bossFall.getY() - 15);
                        if (gs.protectionUmbrellaTick % 4 == 0) {
                            gs.umbrellaBossCrash.nextFrame();
                        }
                        gs.protectionUmbrellaTick++;
                        gs.umbrellaBossCrash.paint(graphics);
                    } else if (gs.hit && gs.magnetActive) {
                        gs.bossFall.setVisible(false);
                        gs.bossRight.setVisible(false);
                        gs.bossLeft.setVisible(false);
                        gs.bossCarpma.setVisible(false);
                        gs.magnetSprite.setVisible(false);
                        gs.magnetBossCrash.setVisible(true);
                        gs.magnetBossCrash.setPosition(gs.bossFall.getX(), gs.bossFall.getY() - 15);
                        if (gs.protectionMagnetTick % 4 == 0) {
                            gs.magnetBossCrash.nextFrame();
                        }
                        gs.protectionMagnetTick++;
                        gs.magnetBossCrash.paint(graphics);
                    }
                    // While hit, each visible washers effect is hidden and the windowWasher image
                    // is drawn at its position for this frame only. The loop stops once running is
                    // false.
                    for (int i = 0; i < gs.effects.size() && gs.running; i++) {
                        if (gs.hit && ((Sprite2) gs.effects.elementAt(i)).name.equals("washers")
                                && ((Sprite2) gs.effects.elementAt(i)).isVisible()) {
                            ((Sprite2) gs.effects.elementAt(i)).setVisible(false);
                            graphics.drawImage(gs.windowWasher, ((Sprite2) gs.effects.elementAt(i)).getX(),
                                    ((Sprite2) gs.effects.elementAt(i)).getY(), 0);
                        }
                    }
                    // Each visible one-shot effect advances once every Metrics.effectAnimDelay
                    // ticks of the shared effectTick, which is incremented once per frame after
                    // all of them.
                    if (gs.hitEffectVisible) {
                        gs.hitEffect.paint(graphics);
                        if (gs.effectTick % Metrics.effectAnimDelay == 0) {
                            gs.hitEffect.nextFrame();
                        }
                    }
                    if (gs.crashEffectVisible) {
                        if (gs.effectTick % Metrics.effectAnimDelay == 0) {
                            gs.crashEffect.nextFrame();
                        }
                        gs.crashEffect.paint(graphics);
                    }
                    if (gs.flashEffectVisible) {
                        if (gs.effectTick % Metrics.effectAnimDelay == 0) {
                            gs.flashEffect.nextFrame();
                        }
                        gs.flashEffect.paint(graphics);
                    }
                    if (gs.smokeEffectVisible) {
                        if (gs.effectTick % Metrics.effectAnimDelay == 0) {
                            gs.smokeEffect.nextFrame();
                        }
                        gs.smokeEffect.paint(graphics);
                    }
                    if (gs.starEffectVisible) {
                        if (gs.effectTick % Metrics.effectAnimDelay == 0) {
                            gs.starEffect.nextFrame();
                        }
                        gs.starEffect.paint(graphics);
                    }
                    if (gs.dustEffectVisible) {
                        if (gs.effectTick % Metrics.effectAnimDelay == 0) {
                            gs.dustEffect.nextFrame();
                        }
                        gs.dustEffect.paint(graphics);
                    }
                    if (gs.sparkleEffectVisible) {
                        if (gs.effectTick % Metrics.effectAnimDelay == 0) {
                            gs.sparkleEffect.nextFrame();
                        }
                        gs.sparkleEffect.paint(graphics);
                    }
                    if (gs.glowEffectVisible) {
                        if (gs.effectTick % Metrics.effectAnimDelay == 0) {
                            gs.glowEffect.nextFrame();
                        }
                        gs.glowEffect.paint(graphics);
                    }
                    if (gs.bonusEffectVisible) {
                        if (gs.effectTick % Metrics.effectAnimDelay == 0) {
                            gs.bonusEffect.nextFrame();
                        }
                        gs.bonusEffect.paint(graphics);
                    }
                    // Effects end by frame number: bonusEffect when it reaches frame 3, the others
                    // at frame 2. Ending hides the sprite, rewinds it to frame 0 and clears its
                    // flag, so the next trigger starts from the first frame. These checks run
                    // whether or not the flag is set.
                    if (gs.bonusEffect.getFrame() == 3) {
                        gs.bonusEffect.setVisible(false);
                        gs.bonusEffect.setFrame(0);
                        gs.bonusEffectVisible = false;
                    }
                    if (gs.crashEffect.getFrame() == 2) {
                        gs.crashEffect.setVisible(false);
                        gs.crashEffect.setFrame(0);
                        gs.crashEffectVisible = false;
                    }
                    if (gs.hitEffect.getFrame() == 2) {
                        gs.hitEffect.setVisible(false);
                        gs.hitEffect.setFrame(0);
                        gs.hitEffectVisible = false;
                    }
                    if (gs.flashEffect.getFrame() == 2) {
                        gs.flashEffect.setVisible(false);
                        gs.flashEffect.setFrame(0);
                        gs.flashEffectVisible = false;
                    }
                    if (gs.smokeEffect.getFrame() == 2) {
                        gs.smokeEffect.setVisible(false);
                        gs.smokeEffect.setFrame(0);
                        gs.smokeEffectVisible = false;
                    }
                    if (gs.starEffect.getFrame() == 2) {
                        gs.starEffect.setVisible(false);
                        gs.starEffect.setFrame(0);
                        gs.starEffectVisible = false;
                    }
                    if (gs.dustEffect.getFrame() == 2) {
                        gs.dustEffect.setVisible(false);
                        gs.dustEffect.setFrame(0);
                        gs.dustEffectVisible = false;
                    }
                    if (gs.sparkleEffect.getFrame() == 2) {
                        gs.sparkleEffect.setVisible(false);
                        gs.sparkleEffect.setFrame(0);
                        gs.sparkleEffectVisible = false;
                    }
                    if (gs.glowEffect.getFrame() == 2) {
                        gs.glowEffect.setVisible(false);
                        gs.glowEffect.setFrame(0);
                        gs.glowEffectVisible = false;
                    }
                    gs.effectTick++;
                    // With night set, which the umbrella key turns on, and no hit, the umbrella
                    // sprite follows bossFall in place of the player sprites. It advances every
                    // Metrics.pixels2 ticks. magnetActive works the same way with the magnet
                    // sprite and Metrics.pixels2Alt. Otherwise bossCarpma is made visible again,
                    // undoing the hiding done for these states.
                    if (gs.night && !gs.hit) {
                        gs.umbrellaSprite.setVisible(true);
                        gs.umbrellaSprite.setPosition(gs.bossFall.getX(), gs.bossFall.getY());
                        gs.umbrellaSprite.paint(graphics);
                        gs.bossFall.setVisible(false);
                        gs.bossRight.setVisible(false);
                        gs.bossLeft.setVisible(false);
                        gs.bossCarpma.setVisible(false);
                        if (gs.umbrellaAnimTick % Metrics.pixels2 == 0) {
                            gs.umbrellaSprite.nextFrame();
                        }
                        gs.umbrellaAnimTick++;
                    } else if (gs.magnetActive) {
                        gs.magnetSprite.setPosition(gs.bossFall.getX(), gs.bossFall.getY());
                        gs.magnetSprite.paint(graphics);
                        gs.bossFall.setVisible(false);
                        gs.bossRight.setVisible(false);
                        gs.bossLeft.setVisible(false);
                        gs.bossCarpma.setVisible(false);
                        if (gs.magnetAnimTick % Metrics.pixels2Alt == 0) {
                            gs.magnetSprite.nextFrame();
                        }
                        gs.magnetAnimTick++;
                    } else if (!gs.night) {
                        gs.bossCarpma.setVisible(true);
                    } else if (!gs.magnetActive) {
                        gs.bossCarpma.setVisible(true);
                    }
                    // Fliers, collectibles and effects are painted after the player, so they
                    // appear on top of it.
                    for (int i = 0; i < gs.rightFliers.size(); i++) {
                        ((Sprite2) gs.rightFliers.elementAt(i)).paint(graphics);
                    }
                    for (int i = 0; i < gs.leftFliers.size(); i++) {
                        ((Sprite2) gs.leftFliers.elementAt(i)).paint(graphics);
                    }
                    for (int i = 0; i < gs.collectibles.size(); i++) {
                        ((Sprite2) gs.collectibles.elementAt(i)).paint(graphics);
                    }
                    for (int i = 0; i < gs.effects.size(); i++) {
                        ((Sprite2) gs.effects.elementAt(i)).paint(graphics);
                    }
                    // remaining umbrellas on the left, magnets on the right
                    for (int i = 1; i < Inventory.getInstance().umbrellaCount + 1; i++) {
                        // Icon n is placed at x (n-1)*w+1 for umbrellas from the left, and at
                        // screen width minus n*w for magnets from the right, both on the bottom
                        // edge. With 20 px icons on a 240 px wide screen, umbrellas sit at 1, 21
                        // and 41, and magnets at 220, 200 and 180.
                        graphics.drawImage(gs.umbrellaImage, i * gs.umbrellaImage.getWidth() - (gs.umbrellaImage.getWidth() - 1),
                                Screen.getInstance().getHeight() - gs.umbrellaImage.getHeight(), 0);
                    }
                    for (int i = 1; i < Inventory.getInstance().magnetCount + 1; i++) {
                        graphics.drawImage(gs.magnetImage, Screen.getInstance().getWidth() - 2 - (i * gs.magnetImage.getWidth() - 2),
                                Screen.getInstance().getHeight() - gs.magnetImage.getHeight(), 0);
                    }
                }
                break;
            case 1:
                // Shop screen: refreshes the money and price texts, with levels of 20 or more
                // showing the index 19 price, and draws the shop images at fixed positions in the
                // fontTempus font.
                moneyText = Integer.toString(PlayerStats.getInstance().money);
                if (PlayerStats.getInstance().level < 20) {
                    priceText = Integer.toString(priceTable[PlayerStats.getInstance().level]);
                } else {
                    priceText = Integer.toString(priceTable[19]);
                }
                graphics.drawImage(gameScene.backgAzrail1, 0, 0, 0);
                graphics.drawImage(gameScene.backgAzrail2, 0, 80, 0);
                graphics.drawImage(gameScene.backgAzrail3, 0, 160, 0);
                graphics.drawImage(gameScene.backgAzrail4, 0, 240, 0);
                graphics.drawImage(gameScene.azrailImage, 30, 0, 0);
                graphics.drawImage(gameScene.payImage, 145, 277, 0);
                graphics.drawImage(gameScene.youGotImage, 33, 237, 0);
                graphics.drawImage(gameScene.bribeNeededImage, 33, 263, 0);
                FontManager.getInstance().setFont(FontManager.getInstance().getFont("fontTempus"));
                FontManager.getInstance().drawText(graphics, moneyText, 5 + gameScene.youGotImage.getWidth() + 33, 234);
                FontManager.getInstance().drawText(graphics, priceText, 5 + gameScene.bribeNeededImage.getWidth() + 33, 262);
                // The purchase happens here, on the first frame after upgradeRequested is set. If
                // money covers the clamped price in any mode other than 0, the price is taken, the
                // level rises, and SETCURRENTLEVEL "3" opens the upgrade panel. With price 500,
                // money 600 and level 2, the player is left with 50 at level 3. Mode 0 allows this
                // only below level 4 and otherwise activates the banner. Without enough money,
                // SETCURRENTLEVEL "2" opens the not-enough-money screen.
                if (PlayerStats.getInstance().money >= priceTable[Math.min(PlayerStats.getInstance().level, 19)] && upgradeRequested) {
                    if (AppSettings.getInstance().getMode() != 0) {
                        if (PlayerStats.getInstance().level < 20) {
                            PlayerStats.getInstance().money -= priceTable[PlayerStats.getInstance().level];
                            PlayerStats.getInstance().level++;
                        } else if (PlayerStats.getInstance().level >= 20) {
                            PlayerStats.getInstance().money -= priceTable[19];
                        }
                        upgradeRequested = false;
                        Request request = new Request(this, "SETCURRENTLEVEL", "3");
                        request.send();
                    } else {
                        if (PlayerStats.getInstance().level < 4) {
                            PlayerStats.getInstance().money -= priceTable[PlayerStats.getInstance().level];
                            PlayerStats.getInstance().level++;
                            upgradeRequested = false;
                            Request request = new Request(this, "SETCURRENTLEVEL", "3");
                            request.send();
                        } else {
                            upgradeRequested = false;
                            banner.setActive(true);
                        }
                    }
                } else if (PlayerStats.getInstance().money < priceTable[Math.min(PlayerStats.getInstance().level, 19)] && upgradeRequested) {
                    upgradeRequested = false;
                    Request request = new Request(this, "SETCURRENTLEVEL", "2");
                    request.send();
                }
                break;
            case 2:
                // Not-enough-money screen: the shop background and texts plus gameOverImage and
                // notEnoughImage. A key or tap here resets all progress in the input handlers.
                moneyText = Integer.toString(PlayerStats.getInstance().money);
                // As in the shop, levels from 20 up show the price of index 19.
                priceText = Integer.toString(priceTable[Math.min(PlayerStats.getInstance().level, 19)]);
                graphics.drawImage(gameScene.backgAzrail1, 0, 0, 0);
                graphics.drawImage(gameScene.backgAzrail2, 0, 80, 0);
                graphics.drawImage(gameScene.backgAzrail3, 0, 160, 0);
                graphics.drawImage(gameScene.backgAzrail4, 0, 240, 0);
                graphics.drawImage(gameScene.gameOverImage, 29, 0, 0);
                graphics.drawImage(gameScene.youGotImage, 33, 239, 0);
                graphics.drawImage(gameScene.bribeNeededImage, 33, 263, 0);
                graphics.drawImage(gameScene.notEnoughImage, 33, 289, 0);
                FontManager.getInstance().setFont(FontManager.getInstance().getFont("fontTempus"));
                FontManager.getInstance().drawText(graphics, moneyText, 5 + gameScene.youGotImage.getWidth() + 33, 234);
                FontManager.getInstance().drawText(graphics, priceText, 5 + gameScene.bribeNeededImage.getWidth() + 33, 262);
                break;
            case 3:
                // Upgrade panel. With selectedIndex 5 or more, the whole list is scrolled up by
                // 160 px: the background starts at -129 instead of 31 and the overlay layers at
                // -128 instead of 32, bringing the last rows into view. Row positions below follow
                // the same split, with rows 58 px apart.
                UpgradePanel uP = upgradePanel;
                Graphics g = graphics;
                // The background alternates bgImage1 and bgImage2 for six strips, then adds two
                // more bgImage1, all spaced by bgImage1's height.
                if (uP.selectedIndex >= 5) {
                    g.drawImage(uP.bgImage1, 0, -129, 0);
                    g.drawImage(uP.bgImage2, 0, -129 + uP.bgImage1.getHeight(), 0);
                    g.drawImage(uP.bgImage1, 0, -129 + 2 * uP.bgImage1.getHeight(), 0);
                    g.drawImage(uP.bgImage2, 0, -129 + 3 * uP.bgImage1.getHeight(), 0);
                    g.drawImage(uP.bgImage1, 0, -129 + 4 * uP.bgImage1.getHeight(), 0);
                    g.drawImage(uP.bgImage2, 0, -129 + 5 * uP.bgImage1.getHeight(), 0);
                    g.drawImage(uP.bgImage1, 0, -129 + 6 * uP.bgImage1.getHeight(), 0);
                    g.drawImage(uP.bgImage1, 0, -129 + 7 * uP.bgImage1.getHeight(), 0);
                } else {
                    g.drawImage(uP.bgImage1, 0, 31, 0);
                    g.drawImage(uP.bgImage2, 0, 31 + uP.bgImage1.getHeight(), 0);
                    g.drawImage(uP.bgImage1, 0, 31 + 2 * uP.bgImage1.getHeight(), 0);
                    g.drawImage(uP.bgImage2, 0, 31 + 3 * uP.bgImage1.getHeight(), 0);
                    g.drawImage(uP.bgImage1, 0, 31 + 4 * uP.bgImage1.getHeight(), 0);
                    g.drawImage(uP.bgImage2, 0, 31 + 5 * uP.bgImage1.getHeight(), 0);
                    g.drawImage(uP.bgImage1, 0, 31 + 6 * uP.bgImage1.getHeight(), 0);
                    g.drawImage(uP.bgImage1, 0, 31 + 7 * uP.bgImage1.getHeight(), 0);
                }
                // Each selectedIndex from 0 to 6 shows exactly one shop item and draws
                // chosenItemImage on its row. For 0 to 4 that row is at 31 plus 58 per step, and
                // for 5 and 6 it is at 162 and 220 in the scrolled view. Index 0 shows the magnet
                // and 1 the umbrella, and index 7 or any other value hides all seven.
                if (uP.selectedIndex == 0) {
                    uP.parent.umbrellaPowerUp.setVisible(false);
                    uP.parent.magnetPowerUp.setVisible(true);
                    uP.parent.parachuteUpgrade.setVisible(false);
                    uP.parent.luckUpgrade.setVisible(false);
                    uP.parent.damageResistanceUpgrade.setVisible(false);
                    uP.parent.maneuveringUpgrade.setVisible(false);
                    uP.parent.towerHeightUpgrade.setVisible(false);
                    g.drawImage(uP.chosenItemImage, 0, 31, 0);
                } else if (uP.selectedIndex == 1) {
                    uP.parent.magnetPowerUp.setVisible(false);
                    uP.parent.umbrellaPowerUp.setVisible(true);
                    uP.parent.parachuteUpgrade.setVisible(false);
                    uP.parent.luckUpgrade.setVisible(false);
                    uP.parent.damageResistanceUpgrade.setVisible(false);
                    uP.parent.maneuveringUpgrade.setVisible(false);
                    uP.parent.towerHeightUpgrade.setVisible(false);
                    g.drawImage(uP.chosenItemImage, 0, 89, 0);
                } else if (uP.selectedIndex == 2) {
                    uP.parent.parachuteUpgrade.setVisible(true);
                    uP.parent.umbrellaPowerUp.setVisible(false);
                    uP.parent.magnetPowerUp.setVisible(false);
                    uP.parent.luckUpgrade.setVisible(false);
                    uP.parent.damageResistanceUpgrade.setVisible(false);
                    uP.parent.maneuveringUpgrade.setVisible(false);
                    uP.parent.towerHeightUpgrade.setVisible(false);
                    g.drawImage(uP.chosenItemImage, 0, 147, 0);
                } else if (uP.selectedIndex == 3) {
                    uP.parent.luckUpgrade.setVisible(true);
                    uP.parent.parachuteUpgrade.setVisible(false);
                    uP.parent.umbrellaPowerUp.setVisible(false);
                    uP.parent.magnetPowerUp.setVisible(false);
                    uP.parent.damageResistanceUpgrade.setVisible(false);
                    uP.parent.maneuveringUpgrade.setVisible(false);
                    uP.parent.towerHeightUpgrade.setVisible(false);
                    g.drawImage(uP.chosenItemImage, 0, 205, 0);
                } else if (uP.selectedIndex == 4) {
                    uP.parent.luckUpgrade.setVisible(false);
                    uP.parent.damageResistanceUpgrade.setVisible(true);
                    uP.parent.umbrellaPowerUp.setVisible(false);
                    uP.parent.magnetPowerUp.setVisible(false);
                    uP.parent.maneuveringUpgrade.setVisible(false);
                    uP.parent.towerHeightUpgrade.setVisible(false);
                    uP.parent.parachuteUpgrade.setVisible(false);
                    g.drawImage(uP.chosenItemImage, 0, 263, 0);
                } else if (uP.selectedIndex == 5) {
                    uP.parent.damageResistanceUpgrade.setVisible(false);
                    uP.parent.maneuveringUpgrade.setVisible(true);
                    uP.parent.umbrellaPowerUp.setVisible(false);
                    uP.parent.magnetPowerUp.setVisible(false);
                    uP.parent.luckUpgrade.setVisible(false);
                    uP.parent.towerHeightUpgrade.setVisible(false);
                    uP.parent.parachuteUpgrade.setVisible(false);
                    g.drawImage(uP.chosenItemImage, 0, 162, 0);
                } else if (uP.selectedIndex == 6) {
                    uP.parent.maneuveringUpgrade.setVisible(false);
                    uP.parent.towerHeightUpgrade.setVisible(true);
                    uP.parent.umbrellaPowerUp.setVisible(false);
                    uP.parent.magnetPowerUp.setVisible(false);
                    uP.parent.luckUpgrade.setVisible(false);
                    uP.parent.damageResistanceUpgrade.setVisible(false);
                    uP.parent.parachuteUpgrade.setVisible(false);
                    g.drawImage(uP.chosenItemImage, 0, 220, 0);
                } else {
                    uP.parent.maneuveringUpgrade.setVisible(false);
                    uP.parent.towerHeightUpgrade.setVisible(false);
                    uP.parent.umbrellaPowerUp.setVisible(false);
                    uP.parent.magnetPowerUp.setVisible(false);
                    uP.parent.luckUpgrade.setVisible(false);
                    uP.parent.damageResistanceUpgrade.setVisible(false);
                    uP.parent.parachuteUpgrade.setVisible(false);
                }
                // The four overlay layers are stacked from the same base, using the same 160 px
                // shift as the background.
                if (uP.selectedIndex >= 5) {
                    g.drawImage(uP.layerImage1, 0, -128, 0);
                    g.drawImage(uP.layerImage2, 0, -128 + uP.layerImage1.getHeight(), 0);
                    g.drawImage(uP.layerImage3, 0, -128 + uP.layerImage1.getHeight() + uP.layerImage2.getHeight(), 0);
                    g.drawImage(uP.layerImage4, 0, -128 + 2 * uP.layerImage1.getHeight() + uP.layerImage2.getHeight(), 0);
                } else {
                    g.drawImage(uP.layerImage1, 0, 32, 0);
                    g.drawImage(uP.layerImage2, 0, 32 + uP.layerImage1.getHeight(), 0);
                    g.drawImage(uP.layerImage3, 0, 32 + uP.layerImage1.getHeight() + uP.layerImage2.getHeight(), 0);
                    g.drawImage(uP.layerImage4, 0, 32 + 2 * uP.layerImage1.getHeight() + uP.layerImage2.getHeight(), 0);
                }
                g.drawImage(uP.upgradeItemsImage, 0, 0, 0);
                // Price labels are read from each item's price array at its current Inventory
                // level, so they show the cost of the next purchase. A price is drawn only while
                // that level is below 5. The unscrolled view lists magnet through damage
                // resistance, and the scrolled view lists luck through tower height. Luck is read
                // from moneyLevel and maneuvering from moveLevel.
                uP.moneyLabel = Integer.toString(PlayerStats.getInstance().money);
                uP.magnetPriceLabel = Integer.toString(uP.priceLevels2[Inventory.getInstance().magnetLevel]);
                uP.umbrellaPriceLabel = Integer.toString(uP.priceLevels1[Inventory.getInstance().umbrellaLevel]);
                uP.parachutePriceLabel = Integer.toString(uP.priceLevels3[Inventory.getInstance().parachuteLevel]);
                uP.luckPriceLabel = Integer.toString(uP.priceLevels4[Inventory.getInstance().moneyLevel]);
                uP.damageResistancePriceLabel = Integer.toString(uP.priceLevels5[Inventory.getInstance().damageLevel]);
                uP.maneuveringPriceLabel = Integer.toString(uP.priceLevels6[Inventory.getInstance().moveLevel]);
                uP.towerHeightPriceLabel = Integer.toString(uP.priceLevels7[Inventory.getInstance().towerHeightLevel]);
                g.drawImage(uP.balanceImage, 106, 5, 0);
                FontManager.getInstance().setStyle(0);
                FontManager.getInstance().setFont(FontManager.getInstance().getFont("TempusNumero"));
                FontManager.getInstance().drawText(g, uP.moneyLabel, 171, 6);
                if (uP.selectedIndex < 5) {
                    if (Inventory.getInstance().magnetLevel < 5) FontManager.getInstance().drawText(g, uP.magnetPriceLabel, 180, 38);
                    if (Inventory.getInstance().umbrellaLevel < 5) FontManager.getInstance().drawText(g, uP.umbrellaPriceLabel, 180, 95);
                    if (Inventory.getInstance().parachuteLevel < 5) FontManager.getInstance().drawText(g, uP.parachutePriceLabel, 180, 152);
                    if (Inventory.getInstance().moneyLevel < 5) FontManager.getInstance().drawText(g, uP.luckPriceLabel, 180, 212);
                    if (Inventory.getInstance().damageLevel < 5) FontManager.getInstance().drawText(g, uP.damageResistancePriceLabel, 180, 270);
                } else {
                    if (Inventory.getInstance().moneyLevel < 5) FontManager.getInstance().drawText(g, uP.luckPriceLabel, 180, 51);
                    if (Inventory.getInstance().damageLevel < 5) FontManager.getInstance().drawText(g, uP.damageResistancePriceLabel, 180, 109);
                    if (Inventory.getInstance().moveLevel < 5) FontManager.getInstance().drawText(g, uP.maneuveringPriceLabel, 180, 167);
                    if (Inventory.getInstance().towerHeightLevel < 5) FontManager.getInstance().drawText(g, uP.towerHeightPriceLabel, 180, 225);
                }
                // upgradeOnImage marks each item the player can afford that is still below level
                // 5, on its row in the view being shown. Luck and damage resistance appear in both
                // views, so each has one branch per view.
                if (PlayerStats.getInstance().money >= uP.priceLevels2[Inventory.getInstance().magnetLevel] && uP.selectedIndex < 5 && Inventory.getInstance().magnetLevel < 5) g.drawImage(uP.upgradeOnImage, 168, 70, 0);
                if (PlayerStats.getInstance().money >= uP.priceLevels1[Inventory.getInstance().umbrellaLevel] && uP.selectedIndex < 5 && Inventory.getInstance().umbrellaLevel < 5) g.drawImage(uP.upgradeOnImage, 168, 128, 0);
                if (PlayerStats.getInstance().money >= uP.priceLevels3[Inventory.getInstance().parachuteLevel] && uP.selectedIndex < 5 && Inventory.getInstance().parachuteLevel < 5) g.drawImage(uP.upgradeOnImage, 168, 186, 0);
                if (PlayerStats.getInstance().money >= uP.priceLevels4[Inventory.getInstance().moneyLevel] && uP.selectedIndex < 5 && Inventory.getInstance().moneyLevel < 5) g.drawImage(uP.upgradeOnImage, 168, 244, 0);
                else if (PlayerStats.getInstance().money >= uP.priceLevels4[Inventory.getInstance().moneyLevel] && uP.selectedIndex >= 5 && Inventory.getInstance().moneyLevel < 5) g.drawImage(uP.upgradeOnImage, 168, 83, 0);
                if (PlayerStats.getInstance().money >= uP.priceLevels5[Inventory.getInstance().damageLevel] && uP.selectedIndex < 5 && Inventory.getInstance().damageLevel < 5) g.drawImage(uP.upgradeOnImage, 168, 302, 0);
                else if (PlayerStats.getInstance().money >= uP.priceLevels5[Inventory.getInstance().damageLevel] && uP.selectedIndex >= 5 && Inventory.getInstance().damageLevel < 5) g.drawImage(uP.upgradeOnImage, 168, 141, 0);
                if (PlayerStats.getInstance().money >= uP.priceLevels6[Inventory.getInstance().moveLevel] && uP.selectedIndex >= 5 && Inventory.getInstance().moveLevel < 5) g.drawImage(uP.upgradeOnImage, 168, 199, 0);
                if (PlayerStats.getInstance().money >= uP.priceLevels7[Inventory.getInstance().towerHeightLevel] && uP.selectedIndex >= 5 && Inventory.getInstance().towerHeightLevel < 5) g.drawImage(uP.upgradeOnImage, 168, 257, 0);
                // One purchasedSprite pip per owned level, placed 48 px in and spaced by its width
                // plus 1; with a 10 px pip, levels 1 to 3 sit at x 48, 59 and 70. The one sprite
                // is repositioned and repainted for every pip, so it ends at the last pip drawn.
                for (int i = 0; i < Inventory.getInstance().magnetLevel && uP.selectedIndex < 5; i++) {
                    uP.purchasedSprite.setPosition(48 + i * (uP.purchasedSprite.getWidth() + 1), 69);
                    uP.purchasedSprite.paint(graphics);
                }
                for (int i = 0; i < Inventory.getInstance().umbrellaLevel && uP.selectedIndex < 5; i++) {
                    uP.purchasedSprite.setPosition(48 + i * (uP.purchasedSprite.getWidth() + 1), 127);
                    uP.purchasedSprite.paint(graphics);
                }
                for (int i = 0; i < Inventory.getInstance().parachuteLevel && uP.selectedIndex < 5; i++) {
                    uP.purchasedSprite.setPosition(48 + i * (uP.purchasedSprite.getWidth() + 1), 185);
                    uP.purchasedSprite.paint(graphics);
                }
                for (int i = 0; i < Inventory.getInstance().moneyLevel && uP.selectedIndex < 5; i++) {
                    uP.purchasedSprite.setPosition(48 + i * (uP.purchasedSprite.getWidth() + 1), 243);
                    uP.purchasedSprite.paint(graphics);
                }
                for (int i = 0; i < Inventory.getInstance().moneyLevel && uP.selectedIndex >= 5; i++) {
                    uP.purchasedSprite.setPosition(48 + i * (uP.purchasedSprite.getWidth() + 1), 83);
                    uP.purchasedSprite.paint(graphics);
                }
                for (int i = 0; i < Inventory.getInstance().damageLevel && uP.selectedIndex < 5; i++) {
                    uP.purchasedSprite.setPosition(48 + i * (uP.purchasedSprite.getWidth() + 1), 301);
                    uP.purchasedSprite.paint(graphics);
                }
                for (int i = 0; i < Inventory.getInstance().damageLevel && uP.selectedIndex >= 5; i++) {
                    uP.purchasedSprite.setPosition(48 + i * (uP.purchasedSprite.getWidth() + 1), 141);
                    uP.purchasedSprite.paint(graphics);
                }
                for (int i = 0; i < Inventory.getInstance().moveLevel && uP.selectedIndex < 5; i++) {
                    uP.purchasedSprite.setPosition(48 + i * (uP.purchasedSprite.getWidth() + 1), 359);
                    uP.purchasedSprite.paint(graphics);
                }
                for (int i = 0; i < Inventory.getInstance().moveLevel && uP.selectedIndex >= 5; i++) {
                    uP.purchasedSprite.setPosition(48 + i * (uP.purchasedSprite.getWidth() + 1), 199);
                    uP.purchasedSprite.paint(graphics);
                }
                for (int i = 0; i < Inventory.getInstance().towerHeightLevel && uP.selectedIndex < 5; i++) {
                    uP.purchasedSprite.setPosition(48 + i * (uP.purchasedSprite.getWidth() + 1), 417);
                    uP.purchasedSprite.paint(graphics);
                }
                for (int i = 0; i < Inventory.getInstance().towerHeightLevel && uP.selectedIndex >= 5; i++) {
                    uP.purchasedSprite.setPosition(48 + i * (uP.purchasedSprite.getWidth() + 1), 257);
                    uP.purchasedSprite.paint(graphics);
                }
                // The continue entry. On each frame it is selected, the umbrella and magnet use
                // counts are set equal to their upgrade levels, giving one use per purchased level
                // for the keys and taps of scene 0. When uP.fullyUpgraded is set, SETCURRENTLEVEL
                // "0" is also sent.
                if (uP.selectedIndex == 7) {
                    g.drawImage(uP.continueOnImage, 152, 296, 0);
                    Inventory.getInstance().umbrellaCount = Inventory.getInstance().umbrellaLevel;
                    Inventory.getInstance().magnetCount = Inventory.getInstance().magnetLevel;
                    if (uP.fullyUpgraded) {
                        Request request = new Request(uP, "SETCURRENTLEVEL", "0");
                        request.send();
                    }
                }
                // On devices with pointer events, arrow and dot images are drawn at x 203.
                // handlePointerPressed maps taps at x 185 or more in bands around y 76, 159 and
                // 243 to keys 221, 225 and 222.
                if (hasPointerEvents()) {
                    g.drawImage(uP.arrowUpImage, 203, 76, 0);
                    g.drawImage(uP.dotImage, 203, 159, 0);
                    g.drawImage(uP.arrowDownImage, 203, 243, 0);
                }
                break;
        }
    }

    /**
     * Passes a key code to the scene's handleInput only in scene 0, only after updateGame has set
     * started, and never for code 0, which updateGame also treats as no key.
     */
    private void forwardKey(int i) {
        if (i != 0 && started) {
            switch (Sequencer.getInstance().getCurrentIndex()) {
                case 0:
                    gameScene.handleInput(i);
                    break;
            }
            return;
        }
    }

    /**
     * While the banner is active, every key goes to it alone. Other keys are dropped until the
     * first update sets started, then dispatched by sequencer index. In scene 0, 201 and 203 use
     * an umbrella or a magnet. In the shop, 225 or 205 requests a purchase, and the same keys on
     * the not-enough-money screen reset the game. Scene 3 passes every key to the upgrade panel.
     */
    public final void handleKeyPressed(int i) {
        if (banner.active) {
            banner.handleKey(i);
            return;
        }
        if (i == 0 || !started) {
            return;
        }
        switch (Sequencer.getInstance().getCurrentIndex()) {
            case 0:
                if (!banner.active) {
                    GameScene gs = gameScene;

                    switch (i) {
                        case 201:
                            // An umbrella can be used only during a run, with one left, with no
                            // magnet active and with night not already set. Using it takes one
                            // from umbrellaCount, sets umbrellaUsed and night (which renderFrame
                            // uses to draw the umbrella sprite) and calls scheduleUmbrellaEnd. The
                            // magnet case mirrors this, and each requires the other to be off, so
                            // the two are never active together.
                            if (Inventory.getInstance().umbrellaCount > 0 && !gs.magnetActive && !gs.night && gs.running) {
                                Inventory.getInstance().umbrellaCount--;
                                gs.umbrellaUsed = true;
                                gs.night = true;
                                gs.umbrellaSprite.setVisible(true);
                                gs.scheduleUmbrellaEnd();
                            }
                            break;
                        case 203:
                            if (Inventory.getInstance().magnetCount > 0 && !gs.night && !gs.magnetActive && gs.running) {
                                Inventory.getInstance().magnetCount--;
                                gs.magnetUsed = true;
                                gs.magnetActive = true;
                                gs.magnetSprite.setVisible(true);
                                gs.scheduleMagnetEnd();
                            }
                            break;
                    }
                    break;
                }
                break;
            case 1:
                switch (i) {
                    case 225:
                    case 205:
                        upgradeRequested = true;
                        break;
                }
                break;
            case 2:
                switch (i) {
                    case 225:
                    case 205:
                        // Wipes all progress and sends an OPENMENU request. Level, money, every
                        // upgrade level and both use counts go to 0, and health goes back to 100.
                        // A tap on this screen in handlePointerPressed performs the same reset.
                        PlayerStats.getInstance().level = 0;
                        PlayerStats.getInstance().health = 100;
                        PlayerStats.getInstance().money = 0;
                        Inventory.getInstance().magnetLevel = 0;
                        Inventory.getInstance().umbrellaLevel = 0;
                        Inventory.getInstance().parachuteLevel = 0;
                        Inventory.getInstance().damageLevel = 0;
                        Inventory.getInstance().moneyLevel = 0;
                        Inventory.getInstance().moveLevel = 0;
                        Inventory.getInstance().towerHeightLevel = 0;
                        Inventory.getInstance().magnetCount = 0;
                        Inventory.getInstance().umbrellaCount = 0;
                        Request request = new Request(this, "OPENMENU", "");
                        request.send();
                        break;
                }
                break;
            case 3:
                upgradePanel.handleKey(i);
                break;
        }
    }

    /**
     * Only scene 0 reacts. During a run, releasing 224 or 206 stops right movement and shows the
     * falling sprite, 223 or 204 does the same for the left, and both set paused. With night or
     * magnetActive set, the release also hides bossFall, because renderFrame is then showing the
     * umbrella or magnet sprite in its place.
     */
    public final void handleKeyReleased(int i) {
        switch (Sequencer.getInstance().getCurrentIndex()) {
            case 0:
                GameScene gs = gameScene;
                if ((i == 224 || i == 206) && gs.running) {
                    gs.bossRight.setVisible(false);
                    gs.bossFall.setVisible(true);
                    gs.movingRight = false;
                    gs.paused = true;
                }
                if ((i == 223 || i == 204) && gs.running) {
                    gs.bossLeft.setVisible(false);
                    gs.bossFall.setVisible(true);
                    gs.movingLeft = false;
                    gs.paused = true;
                }
                if ((i == 224 || i == 206) && (gs.night || gs.magnetActive)) {
                    gs.bossRight.setVisible(false);
                    gs.bossFall.setVisible(false);
                }
                if ((i == 223 || i == 204) && (gs.night || gs.magnetActive)) {
                    gs.bossLeft.setVisible(false);
                    gs.bossFall.setVisible(false);
                }
                break;
        }
    }

    /**
     * Taps are split at half the screen width and at three quarters of the height. In scene 0, an
     * upper tap clears the matching tap-used flag and sends input 32 on the right or 4 on the
     * left, and updateGame keeps repeating it until release sets the flag again. A lower tap uses
     * an umbrella on the left or a magnet on the right, under the key rules. On a 240 by 320
     * screen, a tap at x 120, y 100 moves right, because the right test runs first.
     */
    public final void handlePointerPressed(int x, int y) {
        if (Sequencer.getInstance().getCurrentIndex() == 0) {
            GameScene gs = gameScene;

            if (x >= Screen.getInstance().getWidth() / 2 && y <= (3 * Screen.getInstance().getHeight()) / 4) {
                gs.rightTapUsed = false;
            } else if (x <= Screen.getInstance().getWidth() / 2 && y <= (3 * Screen.getInstance().getHeight()) / 4) {
                gs.leftTapUsed = false;
            }
            // upper area moves the player (32 right, 4 left), lower area uses an umbrella or a magnet
            if (x >= Screen.getInstance().getWidth() / 2 && y <= (3 * Screen.getInstance().getHeight()) / 4 && gs.rightTapUsed == false) {
                gs.rightTapUsed = false;
                gs.handleInput(32);
            } else if (x <= Screen.getInstance().getWidth() / 2 && y <= (3 * Screen.getInstance().getHeight()) / 4 && gs.leftTapUsed == false) {
                gs.leftTapUsed = false;
                gs.handleInput(4);
            } else if (x <= Screen.getInstance().getWidth() / 2 && y > (3 * Screen.getInstance().getHeight()) / 4
                    && Inventory.getInstance().umbrellaCount > 0 && !gs.magnetActive && !gs.night && gs.running) {
                Inventory.getInstance().umbrellaCount--;
                gs.umbrellaUsed = true;
                gs.night = true;
                gs.umbrellaSprite.setVisible(true);
                gs.scheduleUmbrellaEnd();
            } else if (x >= Screen.getInstance().getWidth() / 2 && y > (3 * Screen.getInstance().getHeight()) / 4
                    && Inventory.getInstance().magnetCount > 0 && !gs.night && !gs.magnetActive && gs.running) {
                Inventory.getInstance().magnetCount--;
                gs.magnetUsed = true;
                gs.magnetActive = true;
                gs.magnetSprite.setVisible(true);
                gs.scheduleMagnetEnd();
            }
        } else if (Sequencer.getInstance().getCurrentIndex() == 1) {
            // Any tap whose x lies within the screen width counts as a purchase request; the
            // purchase itself happens in renderFrame.
            if (x >= 0 && x <= Screen.getInstance().getWidth()) {
                upgradeRequested = true;
            }
        } else if (Sequencer.getInstance().getCurrentIndex() == 2) {
            if (x >= 0 && x <= Screen.getInstance().getWidth()) {
                PlayerStats.getInstance().level = 0;
                PlayerStats.getInstance().health = 100;
                PlayerStats.getInstance().money = 0;
                Inventory.getInstance().magnetLevel = 0;
                Inventory.getInstance().umbrellaLevel = 0;
                Inventory.getInstance().parachuteLevel = 0;
                Inventory.getInstance().damageLevel = 0;
                Inventory.getInstance().moneyLevel = 0;
                Inventory.getInstance().moveLevel = 0;
                Inventory.getInstance().towerHeightLevel = 0;
                Inventory.getInstance().magnetCount = 0;
                Inventory.getInstance().umbrellaCount = 0;
                Request request = new Request(this, "OPENMENU", "");
                request.send();
            }
        } else if (Sequencer.getInstance().getCurrentIndex() == 3) {
            // Upgrade panel taps at x 185 or more map to panel keys: y 57 to 105 gives 221, y 159
            // to 187 gives 225, and y 224 to 279 gives 222. Taps elsewhere do nothing.
            UpgradePanel pnl = upgradePanel;
            int x2 = x;
            int y2 = y;
            if (x2 >= 185 && y2 > 56 && y2 < 106) {
                pnl.handleKey(221);
            } else if (x2 >= 185 && y2 > 158 && y2 < 188) {
                pnl.handleKey(225);
            } else if (x2 >= 185 && y2 > 223 && y2 < 280) {
                pnl.handleKey(222);
            }
        }
    }

    /**
     * In scene 0, releasing on the right half sets rightTapUsed, which stops the repeated right
     * input in updateGame, and shows the falling sprite. Any other x sets leftTapUsed the same
     * way. The x test alone picks the branch, so a release in the lower area takes the same path
     * as one above it.
     */
    public final void handlePointerReleased(int x, int y) {
        if (Sequencer.getInstance().getCurrentIndex() == 0) {
            GameScene gs = gameScene;

            if (x >= Screen.getInstance().getWidth() / 2) {
                gs.rightTapUsed = true;
                gs.bossRight.setVisible(false);
                gs.bossFall.setVisible(true);
                gs.movingRight = false;
            } else if (x <= Screen.getInstance().getWidth() / 2) {
                gs.leftTapUsed = true;
                gs.bossLeft.setVisible(false);
                gs.bossFall.setVisible(true);
                gs.movingLeft = false;
            } else if (x >= Screen.getInstance().getWidth() / 2 && y > (3 * Screen.getInstance().getHeight()) / 4) {
                gs.bossRight.setVisible(false);
                gs.bossFall.setVisible(false);
            } else if (x <= Screen.getInstance().getWidth() / 2 && y > (3 * Screen.getInstance().getHeight()) / 4) {
                gs.bossLeft.setVisible(false);
                gs.bossFall.setVisible(false);
            }
        }
    }

    /**
     * One logic step, skipped entirely while the banner is active. In scene 0 it advances the
     * background state, scrolls the scene, checks health and spawns obstacles, clouds and
     * collectibles. It also runs the scene's update and collision calls, drops the player after
     * the run and repeats a held touch. In every scene it then forwards the polled key, which only
     * acts in scene 0.
     */
    public final void updateGame() {
        if (banner.active) return;
        switch (Sequencer.getInstance().getCurrentIndex()) {
            case 0:
                if (!banner.active) {
                    GameScene gs = gameScene;
                    System.out.println("COUNTERBACKGROUND CHANGEEEEEEE " + gs.backgroundCounter);
                    System.out.println("activateLevel1BG " + gs.activateLevel1BG);
                    System.out.println("backgroundChange " + gs.backgroundChange);
                    // The tower height level picks the background: below 3 the day set, from 3 the
                    // night set, whose nightCounter then grows by one per update.
                    if (Inventory.getInstance().towerHeightLevel < 3) {
                        gs.activateLevel1BG = true;
                    }
                    if (Inventory.getInstance().towerHeightLevel >= 3) {
                        gs.activateLevel2BG = true;
                        gs.nightCounter++;
                    }
                    // A transition starts when a counter hits a multiple of
                    // backgroundChangeIntervals for the tower level. For the day this is
                    // backgroundCounter, counted per painted stable-day frame in renderFrame. For
                    // the night it is nightCounter, and not again while nightTransitionStarted
                    // stays set. An interval of 300 starts the day transition on the 300th counted
                    // frame.
                    if (gs.backgroundCounter % gs.backgroundChangeIntervals[Inventory.getInstance().towerHeightLevel] == 0
                            && gs.activateLevel1BG && gs.backgroundChange == 0) {
                        gs.backgroundChange = 1;
                        gs.dayTransitionStarted = true;
                    }
                    if (gs.nightCounter % gs.backgroundChangeIntervals[Inventory.getInstance().towerHeightLevel] == 0
                            && gs.backgroundChange == 0 && gs.activateLevel2BG && !gs.nightTransitionStarted) {
                        gs.backgroundChange = -1;
                        gs.nightTransitionStarted = true;
                    }
                    int layerSpeed = gs.layerSpeed;
                    // During a running day transition, every day, transition and upper layer moves
                    // up by layerSpeed per update and keeps the two by five grid sized by
                    // dayTile0. With layerSpeed 4, the layers rise 120 px in 30 updates.
                    // renderFrame pins the upper grid once upperTilesY equals 0.
                    if (gs.running && gs.backgroundChange == 1) {
                        gs.dayTilesY -= layerSpeed;
                        gs.transitionLayer1Y -= layerSpeed;
                        gs.transitionLayer2Y -= layerSpeed;
                        gs.upperTilesY -= layerSpeed;
                        gs.dayTile0.setPosition(0, gs.dayTilesY);
                        gs.dayTile1.setPosition(0 + gs.dayTile0.getWidth(), gs.dayTilesY);
                        gs.dayTile2.setPosition(0, gs.dayTilesY + gs.dayTile0.getHeight());
                        gs.dayTile3.setPosition(0 + gs.dayTile0.getWidth(), gs.dayTilesY + gs.dayTile0.getHeight());
                        gs.dayTile4.setPosition(0, gs.dayTilesY + 2 * gs.dayTile0.getHeight());
                        gs.dayTile5.setPosition(0 + gs.dayTile0.getWidth(), gs.dayTilesY + 2 * gs.dayTile0.getHeight());
                        gs.dayTile6.setPosition(0, gs.dayTilesY + 3 * gs.dayTile0.getHeight());
                        gs.dayTile7.setPosition(0 + gs.dayTile0.getWidth(), gs.dayTilesY + 3 * gs.dayTile0.getHeight());
                        gs.dayTile8.setPosition(0, gs.dayTilesY + 4 * gs.dayTile0.getHeight());
                        gs.dayTile9.setPosition(0 + gs.dayTile0.getWidth(), gs.dayTilesY + 4 * gs.dayTile0.getHeight());
                        gs.transitionLayer1.setPosition(0, gs.transitionLayer1Y);
                        gs.transitionLayer2.setPosition(0, gs.transitionLayer2Y);
                        gs.upperTile0.setPosition(0, gs.upperTilesY);
                        gs.upperTile1.setPosition(0 + gs.dayTile0.getWidth(), gs.upperTilesY);
                        gs.upperTile2.setPosition(0, gs.upperTilesY + gs.dayTile0.getHeight());
                        gs.upperTile3.setPosition(0 + gs.dayTile0.getWidth(), gs.upperTilesY + gs.dayTile0.getHeight());
                        gs.upperTile4.setPosition(0, gs.upperTilesY + 2 * gs.dayTile0.getHeight());
                        gs.upperTile5.setPosition(0 + gs.dayTile0.getWidth(), gs.upperTilesY + 2 * gs.dayTile0.getHeight());
                        gs.upperTile6.setPosition(0, gs.upperTilesY + 3 * gs.dayTile0.getHeight());
                        gs.upperTile7.setPosition(0 + gs.dayTile0.getWidth(), gs.upperTilesY + 3 * gs.dayTile0.getHeight());
                        gs.upperTile8.setPosition(0, gs.upperTilesY + 4 * gs.dayTile0.getHeight());
                        gs.upperTile9.setPosition(0 + gs.dayTile0.getWidth(), gs.upperTilesY + 4 * gs.dayTile0.getHeight());
                    }
                    // The night transition moves the night grid, its transition layers and the
                    // returning day grid up together. renderFrame switches back to stable day when
                    // returnDayTilesY equals 0.
                    if (gs.running && gs.backgroundChange == -1) {
                        gs.nightTilesY -= layerSpeed;
                        gs.nightTransitionLayer1Y -= layerSpeed;
                        gs.nightTransitionLayer2Y -= layerSpeed;
                        gs.returnDayTilesY -= layerSpeed;
                        gs.nightTile0.setPosition(0, gs.nightTilesY);
                        gs.nightTile1.setPosition(0 + gs.dayTile0.getWidth(), gs.nightTilesY);
                        gs.nightTile2.setPosition(0, gs.nightTilesY + gs.dayTile0.getHeight());
                        gs.nightTile3.setPosition(0 + gs.dayTile0.getWidth(), gs.nightTilesY + gs.dayTile0.getHeight());
                        gs.nightTile4.setPosition(0, gs.nightTilesY + 2 * gs.dayTile0.getHeight());
                        gs.nightTile5.setPosition(0 + gs.dayTile0.getWidth(), gs.nightTilesY + 2 * gs.dayTile0.getHeight());
                        gs.nightTile6.setPosition(0, gs.nightTilesY + 3 * gs.dayTile0.getHeight());
                        gs.nightTile7.setPosition(0 + gs.dayTile0.getWidth(), gs.nightTilesY + 3 * gs.dayTile0.getHeight());
                        gs.nightTile8.setPosition(0, gs.nightTilesY + 4 * gs.dayTile0.getHeight());
                        gs.nightTile9.setPosition(0 + gs.dayTile0.getWidth(), gs.nightTilesY + 4 * gs.dayTile0.getHeight());
                        gs.nightTransitionLayer1.setPosition(0, gs.nightTransitionLayer1Y);
                        gs.nightTransitionLayer2.setPosition(0, gs.nightTransitionLayer2Y);
                        gs.dayTile0.setPosition(0, gs.returnDayTilesY);
                        gs.dayTile1.setPosition(0 + gs.dayTile0.getWidth(), gs.returnDayTilesY);
                        gs.dayTile2.setPosition(0, gs.returnDayTilesY + gs.dayTile0.getHeight());
                        gs.dayTile3.setPosition(0 + gs.dayTile0.getWidth(), gs.returnDayTilesY + gs.dayTile0.getHeight());
                        gs.dayTile4.setPosition(0, gs.returnDayTilesY + 2 * gs.dayTile0.getHeight());
                        gs.dayTile5.setPosition(0 + gs.dayTile0.getWidth(), gs.returnDayTilesY + 2 * gs.dayTile0.getHeight());
                        gs.dayTile6.setPosition(0, gs.returnDayTilesY + 3 * gs.dayTile0.getHeight());
                        gs.dayTile7.setPosition(0 + gs.dayTile0.getWidth(), gs.returnDayTilesY + 3 * gs.dayTile0.getHeight());
                        gs.dayTile8.setPosition(0, gs.returnDayTilesY + 4 * gs.dayTile0.getHeight());
                        gs.dayTile9.setPosition(0 + gs.dayTile0.getWidth(), gs.returnDayTilesY + 4 * gs.dayTile0.getHeight());
                    }
                    System.out.println("drawEmpirestates " + gs.showEmpire);
                    // empireCounter counts every update after the day transition starts.
                    // showEmpire latches on its first multiple of Metrics.empireDelay, which
                    // starts the building scroll, the end timer and the halt of obstacle spawns.
                    if (gs.dayTransitionStarted) {
                        gs.empireCounter++;
                    }
                    if (gs.dayTransitionStarted && gs.empireCounter % Metrics.empireDelay == 0) {
                        gs.showEmpire = true;
                    }
                    gs.playerAnimTick++;
                    // bossFall advances one frame per Metrics.pixels10 updates, and only during
                    // the run.
                    if (gs.playerAnimTick % Metrics.pixels10 == 0 && gs.running) {
                        gs.bossFall.nextFrame();
                    }
                    // Zero health fails the run: scheduleTimerTaskFail gets a timerDelay of 5,
                    // against the 2500 used on landing. Mode 1 sends SETCURRENTLEVEL "next" unless
                    // the level is complete. Other modes activate the banner, which makes the next
                    // updateGame return at once.
                    if (PlayerStats.getInstance().health <= 0) {
                        gs.timerDelay = 5;
                        gs.owner.gameOver = false;
                        gs.running = true;
                        gs.scheduleTimerTaskFail();
                        if (AppSettings.getInstance().getMode() != 1) {
                            gs.owner.banner.setActive(true);
                        } else if (!gs.levelComplete) {
                            Request request = new Request(gs, "SETCURRENTLEVEL", "next");
                            request.send();
                        }
                    }
                    GameScene gs2 = gameScene;

                    // The HUD bars scroll up by scrollStep each update during the empire sequence,
                    // until building3 reaches the top.
                    if (gs2.showEmpire && gs2.running) {
                        // The moved sprites are building1 to building3 and the six insan sprites,
                        // the same ones renderFrame paints each frame.
                        int y = gs2.scrollStep;
                        gs2.building1.move(0, -y);
                        gs2.building2.move(0, -y);
                        gs2.building3.move(0, -y);
                        gs2.insan01.move(0, -y);
                        gs2.insan02.move(0, -y);
                        gs2.insan03.move(0, -y);
                        gs2.insan04.move(0, -y);
                        gs2.insan05.move(0, -y);
                        gs2.insan06.move(0, -y);
                    }
                    // When building3 reaches y 0 the run stops. Spawning, coin collection and the
                    // player's free movement all key off running.
                    if (gs2.building3.getY() == 0) {
                        gs2.running = false;
                    }
                    // While stopped, the ground is pinned to the bottom edge and the side and
                    // falling player sprites are hidden. bossLastFall copies bossFall's position
                    // on each update and carries the animation from here on.
                    if (!gs2.running) {
                        gs2.ground.setPosition(0, Screen.getInstance().getHeight() - gs2.ground.getHeight());
                        gs2.bossLeft.setVisible(false);
                        gs2.bossRight.setVisible(false);
                        gs2.insan01.setPosition(gs2.insan01.getX(), gs2.insan01.getY());
                        gs2.insan02.setPosition(gs2.insan02.getX(), gs2.insan02.getY());
                        // While stopped, redCar and blueCar slide apart by 2 px each update.
                        gs2.redCar.move(-2, 0);
                        gs2.blueCar.move(2, 0);
                        gs2.bossFall.setVisible(false);
                        gs2.insan03.setPosition(gs2.insan03.getX(), gs2.insan03.getY());
                        gs2.insan06.setPosition(gs2.insan06.getX(), gs2.insan06.getY());
                        gs2.bossLastFall.setPosition(gs2.bossFall.getX(), gs2.bossFall.getY());
                        gs2.insan05.setPosition(gs2.insan05.getX(), gs2.insan05.getY());
                        gs2.insan04.setPosition(gs2.insan04.getX(), gs2.insan04.getY());
                        if (gs2.hudTick % 4 == 0) {
                            gs2.bossLastFall.nextFrame();
                        }
                        gs2.hudTick++;
                    }
                    GameScene gs3 = gameScene;
                    if (gs3.running && !gs3.night) {
                        // The parachute level is offset by 3, so levels below 3 fall faster than
                        // fallSpeed and levels above fall slower. With fallSpeed 9, level 0 moves
                        // 12 px per update and level 5 moves 7 px.
                        gs3.bgOffsetY -= Metrics.fallSpeed - (Inventory.getInstance().parachuteLevel - 3);
                    } else {
                        // While stopped, or with night set, the fall uses the fixed
                        // Metrics.slowFallSpeed instead of the parachute-based speed.
                        gs3.bgOffsetY -= Metrics.slowFallSpeed;
                    }
                    // Resets the building offset after about one image height, so the column tiled
                    // in renderFrame loops. The window runs from height plus 10 to height minus 5
                    // above zero, 16 values, so any step of up to 16 px lands in it. With a 100 px
                    // image and a 12 px step, the offset goes 0, -12 and so on to -96, where it
                    // resets. No reset happens while stopped.
                    if ((gs3.bgOffsetY <= -gs3.buildingModular.getHeight() + 5) && (gs3.bgOffsetY >= -gs3.buildingModular.getHeight() - 10) && (gs3.running)) {
                        gs3.bgOffsetY = 0;
                    }
                    GameScene scene = gameScene;
                    // Stars scroll only while the night background shows, stable or in transition.
                    if (scene.backgroundChange == 0 && scene.activateLevel2BG || scene.backgroundChange == -1) {
                        scene.scrollStars();
                    }
                    // After showEmpire, every 300th update sets gameOver, which ends the
                    // collectible, bird and boom spawns below.
                    if (scene.showEmpire) {
                        endTimer++;
                        if (endTimer % 300 == 0) {
                            gameOver = true;
                        }
                    }
                    // Obstacles spawn only before the empire sequence. On every 100th spawn tick,
                    // if the flag is set, a new day kind 0 to 8 or night kind 0 to 3 is drawn and
                    // the flag is cleared. The flag is set again only when an object of the drawn
                    // kind spawns, so each drawn kind waits for its own timer.
                    if (!scene.showEmpire) {
                        if (spawnTick % 100 == 0 && spawnFlag && (scene.backgroundChange == 0 && scene.activateLevel1BG || scene.backgroundChange == 1)) {
                            spawnKind = random.nextInt(9);
                            spawnFlag = false;
                        }
                        if (spawnTickNight % 100 == 0 && spawnFlagNight && (scene.backgroundChange == 0 && scene.activateLevel2BG || scene.backgroundChange == -1)) {
                            spawnKindNight = random.nextInt(4);
                            spawnFlagNight = false;
                        }
                        spawnTickNight += 1;
                        spawnTick += 1;
                        // Day obstacles: of the nine checks, only the one matching spawnKind can
                        // spawn, when its timer is a multiple of its interval. Its interval is
                        // then redrawn as a random amount plus a Metrics minimum. ufo2 shares
                        // ufoTimer with ufo. All eight timers advance on every update of this
                        // branch, whatever spawnKind holds.
                        if (scene.running && scene.spawnEnabled && (scene.backgroundChange == 0 && scene.activateLevel1BG || scene.backgroundChange == 1)) {
                            if (baloonTimer % baloonInterval == 0 && spawnKind == 0) {
                                baloonInterval = random.nextInt(Metrics.pixels700) + Metrics.pixels600;
                                try {
                                    scene.spawnObject("baloon");
                                } catch (IOException ex) {
                                    ex.printStackTrace();
                                }
                                spawnFlag = true;
                            }
                            if (zeplinTimer % zeplinInterval == 0 && spawnKind == 1) {
                                zeplinInterval = random.nextInt(Metrics.pixels600Alt) + Metrics.pixels500;
                                try {
                                    scene.spawnObject("zeplin");
                                } catch (IOException ex) {
                                    ex.printStackTrace();
                                }
                                spawnFlag = true;
                            }
                            if (birdTimer % birdInterval == 0 && spawnKind == 2) {
                                birdInterval = random.nextInt(Metrics.pixels350Alt2) + Metrics.pixels300Alt;
                                try {
                                    scene.spawnObject("bird");
                                } catch (IOException ex) {
                                    ex.printStackTrace();
                                }
                                spawnFlag = true;
                            }
                            if (bird2Timer % bird2Interval == 0 && spawnKind == 3) {
                                bird2Interval = random.nextInt(Metrics.pixels600Alt2) + Metrics.pixels500Alt;
                                try {
                                    scene.spawnObject("bird2");
                                } catch (IOException ex) {
                                    ex.printStackTrace();
                                }
                                spawnFlag = true;
                            }
                            if (supermanTimer % supermanInterval == 0 && spawnKind == 4) {
                                supermanInterval = random.nextInt(Metrics.pixels600B) + Metrics.pixels500B;
                                try {
                                    scene.spawnObject("superman");
                                } catch (IOException ex) {
                                    ex.printStackTrace();
                                }
                                spawnFlag = true;
                            }
                            if (ufoTimer % ufoInterval == 0 && spawnKind == 5) {
                                ufoInterval = random.nextInt(Metrics.pixels800Alt) + Metrics.pixels750;
                                try {
                                    scene.spawnObject("ufo");
                                } catch (IOException ex) {
                                    ex.printStackTrace();
                                }
                                spawnFlag = true;
                            }
                            if (ufoTimer % ufo2Interval == 0 && spawnKind == 6) {
                                ufo2Interval = random.nextInt(Metrics.pixels700Alt) + Metrics.pixels600C;
                                try {
                                    scene.spawnObject("ufo2");
                                } catch (IOException ex) {
                                    ex.printStackTrace();
                                }
                                spawnFlag = true;
                            }
                            if (planeTimer % planeInterval == 0 && spawnKind == 7) {
                                planeInterval = random.nextInt(Metrics.pixels850) + Metrics.pixels800B;
                                try {
                                    scene.spawnObject("plane");
                                } catch (IOException ex) {
                                    ex.printStackTrace();
                                }
                                spawnFlag = true;
                            }
                            if (coveyTimer % coveyInterval == 0 && spawnKind == 8) {
                                coveyInterval = random.nextInt(Metrics.pixels350Alt2) + Metrics.pixels300Alt;
                                try {
                                    scene.spawnObject("covey");
                                } catch (IOException ex) {
                                    ex.printStackTrace();
                                }
                                spawnFlag = true;
                            }
                            baloonTimer += 1;
                            zeplinTimer += 1;
                            birdTimer += 1;
                            bird2Timer += 1;
                            supermanTimer += 1;
                            ufoTimer += 1;
                            planeTimer += 1;
                            coveyTimer += 1;
                            // Clouds ignore spawnKind and spawn on their own four timers whenever
                            // the day background is active, the run is going and spawning is
                            // enabled.
                            if (cloud1Timer % cloud1Interval == 0) {
                                cloud1Interval = random.nextInt(Metrics.pixels250B) + Metrics.pixels150B;
                                try {
                                    scene.spawnObject("cloud1");
                                } catch (IOException ex) {
                                    ex.printStackTrace();
                                }
                            }
                            if (cloud2Timer % cloud2Interval == 0) {
                                cloud2Interval = random.nextInt(Metrics.pixels70) + Metrics.pixels50;
                                try {
                                    scene.spawnObject("cloud2");
                                } catch (IOException ex) {
                                    ex.printStackTrace();
                                }
                            }
                            if (cloud3Timer % cloud3Interval == 0) {
                                cloud3Interval = random.nextInt(Metrics.pixels150C) + Metrics.pixels50B;
                                try {
                                    scene.spawnObject("cloud3");
                                } catch (IOException ex) {
                                    ex.printStackTrace();
                                }
                            }
                            if (cloud4Timer % cloud4Interval == 0) {
                                cloud4Interval = random.nextInt(Metrics.pixels150D) + Metrics.pixels50C;
                                try {
                                    scene.spawnObject("cloud4");
                                } catch (IOException ex) {
                                    ex.printStackTrace();
                                }
                            }
                            cloud1Timer += 1;
                            cloud2Timer += 1;
                            cloud3Timer += 1;
                            cloud4Timer += 1;

                        } else if (scene.running && scene.spawnEnabled && (scene.backgroundChange == 0 && scene.activateLevel2BG || scene.backgroundChange == -1)) {
                            if (baloonNightTimer % baloonNightInterval == 0 && spawnKindNight == 0) {
                                baloonNightInterval = random.nextInt(Metrics.pixels300) + Metrics.pixels200;
                                try {
                                    scene.spawnObject("baloonNight");
                                } catch (IOException ex) {
                                    ex.printStackTrace();
                                }
                                spawnFlagNight = true;
                            }
                            if (zeplinNightTimer % zeplinNightInterval == 0 && spawnKindNight == 1) {
                                zeplinNightInterval = random.nextInt(Metrics.pixels350Alt) + Metrics.pixels250;
                                try {
                                    scene.spawnObject("zeplinNight");
                                } catch (IOException ex) {
                                    ex.printStackTrace();
                                }
                                spawnFlagNight = true;
                            }
                            if (ufoNightTimer % ufoNightInterval == 0 && spawnKindNight == 2) {
                                ufoNightInterval = random.nextInt(Metrics.pixels500C) + Metrics.pixels400;
                                try {
                                    scene.spawnObject("ufoNight");
                                } catch (IOException ex) {
                                    ex.printStackTrace();
                                }
                                spawnFlagNight = true;
                            }
                            if (ufoNight2Timer % ufoNight2Interval == 0 && spawnKindNight == 3) {
                                ufoNight2Interval = random.nextInt(Metrics.pixels400Alt) + Metrics.pixels350B;
                                try {
                                    scene.spawnObject("ufoNight2");
                                } catch (IOException ex) {
                                    ex.printStackTrace();
                                }
                                spawnFlagNight = true;
                            }

                            if (supermanNightTimer % supermanNightInterval == 0 && spawnKindNight == 4) {
                                supermanNightInterval = random.nextInt(Metrics.pixels300B) + Metrics.pixels200Alt;
                                try {
                                    scene.spawnObject("superman");
                                } catch (IOException ex) {
                                    ex.printStackTrace();
                                }
                                spawnFlagNight = true;
                            }

                            if (planeNightTimer % planeNightInterval == 0 && spawnKindNight == 5) {
                                planeNightInterval = random.nextInt(Metrics.pixels300C) + Metrics.pixels200B;
                                try {
                                    scene.spawnObject("plane");
                                } catch (IOException ex) {
                                    ex.printStackTrace();
                                }
                                spawnFlagNight = true;
                            }
                            baloonNightTimer += 1;
                            zeplinNightTimer += 1;
                            ufoNightTimer += 1;
                            ufoNight2Timer += 1;
                            supermanNightTimer += 1;
                            planeNightTimer += 1;
                        }
                    }
                    // Collectibles spawn only before gameOver and while running. The base coins
                    // always appear. Banknote, grey money, emerald and diamonds unlock when any of
                    // the parachute, damage, money, move or tower height levels exceeds 1, rubies
                    // when any exceeds 2, and the new diamonds and ruby when any exceeds 3.
                    if (!gameOver) {
                        if (gameScene.running) {
                            if (money1Timer % moneyInterval1 == 0) {
                                moneyInterval1 = random.nextInt(Metrics.moneyIntervalRange) + Metrics.moneyIntervalMin;
                                gameScene.spawnItem("money");
                            }
                            if (money2Timer % moneyInterval2 == 0) {
                                moneyInterval2 = random.nextInt(Metrics.moneyIntervalRange) + Metrics.moneyIntervalMin;
                                gameScene.spawnItem("money2");
                            }
                            if (money3Timer % moneyInterval3 == 0) {
                                moneyInterval3 = random.nextInt(Metrics.moneyIntervalRange) + Metrics.moneyIntervalMin;
                                gameScene.spawnItem("money3");
                            }
                            if (pouchTimer % pouchInterval == 0) {
                                pouchInterval = random.nextInt(Metrics.pixels80) + Metrics.pixels50F;
                                gameScene.spawnItem("pouchDolar");
                            }
                            if (dinarTimer % dinarInterval == 0) {
                                dinarInterval = random.nextInt(Metrics.pixels80) + Metrics.pixels50F;
                                gameScene.spawnItem("dinar");
                            }
                            if (goldTimer % goldInterval == 0) {
                                goldInterval = random.nextInt(Metrics.pixels120) + Metrics.pixels80B;
                                gameScene.spawnItem("gold");
                            }
                            if (silverMoney1Timer % silverMoneyInterval1 == 0 && gameScene.running) {
                                silverMoneyInterval1 = random.nextInt(Metrics.moneyIntervalRange) + Metrics.moneyIntervalMin;
                                gameScene.spawnItem("silverMoney");
                            }
                            if (silverMoney2Timer % silverMoneyInterval2 == 0 && gameScene.running) {
                                silverMoneyInterval2 = random.nextInt(Metrics.pixels120) + Metrics.pixels80B;
                                gameScene.spawnItem("silverMoney2");
                            }
                            money1Timer += 1;
                            money2Timer += 1;
                            money3Timer += 1;
                            silverMoney1Timer += 1;
                            silverMoney2Timer += 1;
                            dinarTimer += 1;
                            goldTimer += 1;
                            pouchTimer += 1;
                        }
                        // better items appear once any upgrade passes a level
                        if (gameScene.running && (Inventory.getInstance().parachuteLevel > 1 || Inventory.getInstance().damageLevel > 1 || Inventory.getInstance().moneyLevel > 1 || Inventory.getInstance().moveLevel > 1 || Inventory.getInstance().towerHeightLevel > 1)) {
                            if (banknoteTimer % banknoteInterval == 0 && gameScene.running) {
                                banknoteInterval = random.nextInt(Metrics.pixels80) + Metrics.pixels50F;
                                gameScene.spawnItem("banknote");
                            }
                            if (moneyGreyTimer % moneyGreyNewInterval == 0 && gameScene.running) {
                                moneyGreyNewInterval = random.nextInt(Metrics.moneyIntervalRange) + Metrics.moneyIntervalMin;
                                gameScene.spawnItem("moneyGreyNew");
                            }
                            if (emeraldTimer % emeraldInterval == 0 && gameScene.running) {
                                emeraldInterval = random.nextInt(Metrics.pixels200D) + Metrics.pixels150F;
                                gameScene.spawnItem("emerald");
                            }
                            if (diamondTimer % diamondInterval1 == 0 && gameScene.running) {
                                diamondInterval1 = random.nextInt(Metrics.pixels250E) + Metrics.pixels180;
                                gameScene.spawnItem("diamond");
                            }
                            if (diamond2Timer % diamondInterval2 == 0 && gameScene.running) {
                                diamondInterval2 = random.nextInt(Metrics.pixels250E) + Metrics.pixels180;
                                gameScene.spawnItem("diamond2");
                            }
                            if (diamond3Timer % diamondInterval3 == 0 && gameScene.running) {
                                diamondInterval3 = random.nextInt(Metrics.pixels250E) + Metrics.pixels180;
                                gameScene.spawnItem("diamond3");
                            }
                            diamondTimer += 1;
                            diamond2Timer += 1;
                            diamond3Timer += 1;
                            emeraldTimer += 1;
                            banknoteTimer += 1;
                            moneyGreyTimer += 1;
                        }

                        if (gameScene.running && (Inventory.getInstance().parachuteLevel > 2 || Inventory.getInstance().damageLevel > 2 || Inventory.getInstance().moneyLevel > 2 || Inventory.getInstance().moveLevel > 2 || Inventory.getInstance().towerHeightLevel > 2)) {
                            if (ruby1Timer % rubyInterval1 == 0 && gameScene.running) {
                                rubyInterval1 = random.nextInt(Metrics.pixels200D) + Metrics.pixels150F;
                                gameScene.spawnItem("ruby");
                            }
                            if (ruby2Timer % rubyInterval2 == 0 && gameScene.running) {
                                rubyInterval2 = random.nextInt(Metrics.pixels200D) + Metrics.pixels150F;
                                gameScene.spawnItem("ruby2");
                            }
                            if (ruby3Timer % rubyInterval3 == 0 && gameScene.running) {
                                rubyInterval3 = random.nextInt(Metrics.pixels200D) + Metrics.pixels150F;
                                gameScene.spawnItem("ruby3");
                            }
                            ruby1Timer += 1;
                            ruby2Timer += 1;
                            ruby3Timer += 1;
                        }
                        if (gameScene.running && (Inventory.getInstance().parachuteLevel > 3 || Inventory.getInstance().damageLevel > 3 || Inventory.getInstance().moneyLevel > 3 || Inventory.getInstance().moveLevel > 3 || Inventory.getInstance().towerHeightLevel > 3)) {
                            if (diamondNew1Timer % diamondNewInterval1 == 0 && gameScene.running) {
                                diamondNewInterval1 = random.nextInt(Metrics.pixels350C) + Metrics.pixels250F;
                                gameScene.spawnItem("diamondNew1");
                            }
                            if (diamondNew2Timer % diamondNewInterval2 == 0 && gameScene.running) {
                                diamondNewInterval2 = random.nextInt(Metrics.pixels600D) + Metrics.pixels550B;
                                gameScene.spawnItem("diamondNew2");
                            }
                            if (diamondNew3Timer % diamondNewInterval3 == 0 && gameScene.running) {
                                diamondNewInterval3 = random.nextInt(Metrics.pixels600D) + Metrics.pixels550B;
                                gameScene.spawnItem("diamondNew3");
                            }
                            if (rubyNewTimer % rubyNewInterval == 0 && gameScene.running) {
                                rubyNewInterval = random.nextInt(Metrics.pixels600D) + Metrics.pixels550B;
                                gameScene.spawnItem("rubyNew");
                            }
                            diamondNew1Timer += 1;
                            diamondNew2Timer += 1;
                            diamondNew3Timer += 1;
                            rubyNewTimer += 1;
                        }
                        // Day and night each add a periodic spawnItem of bird or birdNight and a
                        // booms item. The two boom branches share boomTimer and boomInterval, and
                        // night booms also need nightBoomsEnabled.
                        GameScene gs4 = gameScene;
                        if (gs4.running && (gs4.backgroundChange == 0 && gs4.activateLevel1BG || gs4.backgroundChange == 1)) {
                            if (birdSoundTimer % birdSoundInterval == 0) {
                                birdSoundInterval = random.nextInt(Metrics.pixels300D) + Metrics.pixels200C;
                                gs4.spawnItem("bird");
                            }
                            birdSoundTimer += 1;

                            if (boomTimer % boomInterval == 0 && gs4.running && !gameOver) {
                                boomInterval = random.nextInt(Metrics.pixels150E) + Metrics.pixels250C;
                                gs4.spawnItem("booms");
                            }
                            boomTimer += 1;
                        } else if (gs4.running && (gs4.backgroundChange == 0 && gs4.activateLevel2BG || gs4.backgroundChange == -1)) {
                            if (birdNightSoundTimer % birdNightInterval == 0) {
                                birdNightInterval = random.nextInt(Metrics.pixels50D) + Metrics.pixels100;
                                gs4.spawnItem("birdNight");
                            }
                            birdNightSoundTimer += 1;
                            if (boomTimer % boomInterval == 0 && gs4.nightBoomsEnabled && gs4.running) {
                                boomInterval = random.nextInt(Metrics.pixels150E) + Metrics.pixels250C;
                                gs4.spawnItem("booms");
                            }
                            boomTimer += 1;
                        }
                    }
                    // Setting started after the first full update lets key input through from then
                    // on; forwardKey and handleKeyPressed drop keys until this point.
                    if (!started) {
                        started = true;
                    }
                    // The scene's own update steps run on every scene 0 update, including after
                    // the run stops, and collection and collision handling come after all the
                    // movement steps.
                    gameScene.updateActors();
                    gameScene.updateMoney();
                    gameScene.updateEffects();
                    gameScene.updateRightFliers();
                    gameScene.updateLeftFliers();
                    gameScene.collectMoney();
                    gameScene.handleCollisions();
                    // after the run ends the player drops down to the ground
                    GameScene gs5 = gameScene;
                    // While the stopped player has not touched the ground, bossFall drops by three
                    // times dropSpeed per update and the night and magnet flags are cleared. When
                    // bossLastFall touches the ground, the player sprites are set to fixed landing
                    // heights and landed is set while inAir is cleared. renderFrame then treats
                    // the player as landed and raises the banner or the next level.
                    if (!gs5.bossFall.collidesWith(gs5.ground, true) && !gs5.running && gs5.inAir) {
                        gs5.finalFall = true;
                        gs5.bossFall.move(0, 3 * gs5.dropSpeed);
                        gs5.night = false;
                        gs5.magnetActive = false;
                        if (gs5.playerAnimTick % 10 == 0 && !gs5.landed) {
                            gs5.bossFall.nextFrame();
                        }
                        if (gs5.bossLastFall.collidesWith(gs5.ground, true)) {
                            gs5.bossLastFall.setVisible(false);
                            gs5.bossFall.setPosition(gs5.bossFall.getX(), 240);
                            gs5.bossLeft.setPosition(gs5.bossLeft.getX(), 270);
                            gs5.bossRight.setPosition(gs5.bossRight.getX(), 270);
                            gs5.running = false;
                            gs5.landed = true;
                            gs5.inAir = false;
                        }
                    }
                    // a held touch keeps moving the player
                    if (!gameScene.rightTapUsed) {
                        // When both tap flags are clear, the right input wins.
                        forwardKey(32);
                    } else if (!gameScene.leftTapUsed) {
                        forwardKey(4);
                    }
                }
                break;
        }
        // Runs in every scene unless the banner made the method return early. A nonzero polled key
        // is forwarded, but it only reaches a scene in scene 0.
        int moveDirection = pollKey();
        if (moveDirection != 0) {
            forwardKey(moveDirection);
        }
    }
}
