/*
 * Runs one falling scene of the game. The player's sprite, bossFall, starts at (100, 40), and
 * bossLeft and bossRight serve as its facing variants. Backgrounds, hazards, creatures, pickups
 * and scenery are spawned below or beside it and moved each tick. Spawner methods build Sprite2
 * objects tagged with a name string and add them to one of five Vectors. The matching update
 * methods move and animate each object by its tag and drop those that leave the screen.
 * collectMoney and handleCollisions test those lists against the player's sprites, change
 * PlayerStats money or health and raise death-effect flags, while Inventory levels index the bonus
 * tables filled in the main constructor.
 */
package unnamed;

import java.io.IOException;
import java.util.Random;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.TiledLayer;

/**
 * Nearly all state is held in package-private fields with no accessors, so other classes in the
 * package read and set these flags directly. Each timer task created below is handed this
 * instance. One constructor loads only overlay images and leaves every entity null. The other
 * builds the full playable scene.
 */
public final class GameScene {

    
    /**
     * Built in the main constructor. If HealthBar throws IOException, the error is printed, this
     * field stays null and construction carries on.
     */
    HealthBar healthBar;
    

    /**
     * One generator serves every roll in the class: star tile cells, spawn positions and spawn
     * kinds. It must be declared above the tile fields, because Java runs field initializers in
     * textual order and those fields call it.
     */
    private Random random = new Random();
    Image umbrellaImage;
    Image magnetImage;
    Image buildingDown;
    Image buildingModular;
    Image windowWasher;
    Image gameOverImage;
    Image azrailImage;
    Image payImage;
    Image backgAzrail1;
    Image backgAzrail2;
    Image backgAzrail3;
    Image backgAzrail4;
    Image notEnoughImage;
    Image youGotImage;
    Image bribeNeededImage;
    Image buildingNight;
    private Image starBoard;
    
    /**
     * Set only by the GameScreen constructor. The overlay constructor leaves it null.
     */
    GameScreen owner;
    
    /**
     * The player's main falling sprite. bossLeft and bossRight take its position when a direction
     * key is held. All three are tested in collectMoney and handleCollisions, so whichever one is
     * on screen can collect pickups and take damage.
     */
    Entity bossFall;
    Entity bossLeft;
    Entity bossRight;
    /**
     * Starts inactive. collectMoney counts its overlaps only while hit is set.
     */
    Entity bossCarpma;
    Entity ground;
    
    /**
     * umbrellaSprite and magnetSprite take part in collisions only under a condition: the umbrella
     * at night, and the magnet while magnetActive is set.
     */
    Entity umbrellaSprite;
    Entity magnetSprite;
    Entity landingEffect;

    Entity umbrellaBossCrash;
    Entity magnetBossCrash;
    /**
     * The eight creature death effects (hitEffect, crashEffect, smokeEffect, flashEffect,
     * starEffect, glowEffect, dustEffect, sparkleEffect) each serve one creature tag.
     * handleCollisions moves the matching effect onto the dead creature and raises its visibility
     * flag. There is one entity of each, so a second death of the same tag moves the effect away
     * from the first.
     */
    Entity hitEffect;
    Entity crashEffect;
    Entity smokeEffect;
    Entity flashEffect;

    Entity dayTile0;
    Entity upperTile0;
    Entity transitionLayer1;
    Entity transitionLayer2;
    Entity nightTile0;
    Entity nightTransitionLayer1;
    Entity nightTransitionLayer2;
    
    Entity building1;
    Entity building2;
    Entity building3;

    Entity dayTile1;
    Entity dayTile2;
    Entity dayTile3;
    Entity dayTile4;
    Entity dayTile5;
    Entity dayTile6;
    Entity dayTile7;
    Entity dayTile8;
    Entity dayTile9;
    
    Entity upperTile1;
    Entity upperTile2;
    Entity upperTile3;
    Entity upperTile4;
    Entity upperTile5;
    Entity upperTile6;
    Entity upperTile7;
    Entity upperTile8;
    Entity upperTile9;
    
    Entity nightTile1;
    Entity nightTile2;
    Entity nightTile3;
    Entity nightTile4;
    Entity nightTile5;
    Entity nightTile6;
    Entity nightTile7;
    Entity nightTile8;
    Entity nightTile9;
    
    


    Entity redCar;
    Entity blueCar;
  
    Entity insan01;
    Entity insan02;
    Entity insan03;
    Entity insan04;
    Entity insan05;
    Entity insan06;
    Entity bossLastFall;
    Entity starEffect;
    Entity glowEffect;
    Entity dustEffect;
    Entity sparkleEffect;
    /**
     * Shown by handleCollisions at bossFall's x, half its height down, when a fireworks hazard has
     * struck.
     */
    Entity bonusEffect;




    /**
     * Creatures that spawnItem starts at x 0 go into rightFliers, and those starting at birdLeftX
     * go into leftFliers. Every Vector here is raw, and its update loops cast each element to
     * Sprite2, so adding any other type would throw ClassCastException on the next update.
     */
    Vector rightFliers = new Vector();
    Vector leftFliers = new Vector();
    /**
     * Hazards from spawnItem("booms"): washers, fireworks and extinguishers. handleCollisions lets
     * each one deal damage only once.
     */
    Vector effects = new Vector();
    /**
     * Pickups from spawnItem. updateMoney moves and animates them, and collectMoney credits them.
     */
    Vector collectibles = new Vector();
    /**
     * Scenery from spawnObject. Only updateActors moves it, and no method in this class tests it
     * for collisions.
     */
    Vector actors = new Vector();
    /**
     * Holds the star board TiledLayers that scrollStars moves, appends and removes.
     */
    LayerManager layers;

    int score = 0;
    private int bossLeftTick = 0;
    private int bossRightTick = 0;
    int bonusA = 0;
    int bonusB = 0;
    private int goldTick = 0;
    private int diamondTick = 0;
    private int diamond2Tick = 0;
    private int diamond3Tick = 0;
    private int emeraldTick = 0;
    private int dinarTick = 0;
    private int moneyTick = 0;
    private int money2Tick = 0;
    private int money3Tick = 0;
    private int rubyTick = 0;
    private int ruby2Tick = 0;
    private int ruby3Tick = 0;
    private int silverMoneyTick = 0;
    private int silverMoney2Tick = 0;
    private int banknoteTick = 0;
    private int diamondNew1Tick = 0;
    private int diamondNew2Tick = 0;
    private int diamondNew3Tick = 0;
    private int moneyGreyNewTick = 0;
    private int rubyNewTick = 0;
    int phase = 0;
    int stepA = 2;
    int stepB = 2;
    int stepC = 2;
    int stepD = 8;
    /**
     * Per-call pixel steps for the magnet in updateMoney. Pickups below y 135 rise by magnetLift,
     * and those above y 80 slide sideways by magnetSteer toward magnetSprite's x.
     */
    private int magnetLift = 8;
    private int magnetSteer = 10;
    boolean running = true;
    /**
     * While set, handleInput skips its two main movement branches and the facing-sprite switch.
     * Its night or magnet branches can still move bossFall.
     */
    boolean blocked = false;
    boolean night = false;
    boolean magnetUsed = false;

    
    /**
     * Gates the magnet pull in updateMoney and the magnet checks in collectMoney and
     * handleCollisions.
     */
    boolean magnetActive = false;
    boolean movingLeft = false;
    boolean movingRight = false;
    /**
     * Set by handleCollisions whenever the player takes damage. The death-effect passes and the
     * bossCarpma check in collectMoney both require it. Nothing in this class sets it back to
     * false.
     */
    boolean hit = false;
    boolean flagA = false;
    private int moneyX;
    private int moneyY;
    private int birdKind;
    private int birdY;
    private int banknoteX;
    private int banknoteY;
    private int goldX;
    private int goldY;
    private int diamondX;
    private int diamondY;
    private int emeraldX;
    private int emeraldY;
    private int dinarX;
    private int dinarY;
    private int money2X;
    private int money2Y;
    private int money3X;
    private int money3Y;
    private int rubyX;
    private int rubyY;
    private int pouchX;
    private int pouchY;
    private int ruby2X;
    private int ruby2Y;
    private int diamondNew1X;
    private int diamondNew1Y;
    private int diamondNew2X;
    private int diamondNew2Y;
    private int diamondNew3X;
    private int diamondNew3Y;
    private int moneyGreyNewX;
    private int moneyGreyNewY;
    private int rubyNewX;
    private int rubyNewY;
    private int washerY;
    private int ruby3X;
    private int ruby3Y;
    private int silverMoneyX;
    private int silverMoneyY;
    private int silverMoney2X;
    private int silverMoney2Y;
    private int baloonX;
    private int zeplinY;
    private int birdFlyY;
    private int bird2Y;
    private int supermanY;
    private int ufoX;
    private int ufoY;
    private int ufo2Y;
    private int planeY;
    private int cloud1X;
    private int cloud1Y;
    private int cloud2X;
    private int cloud2Y;
    private int cloud3X;
    private int cloud3Y;
    private int cloud4Y;
    private int fireworksX;
    private int extinguisherX;
    private int fireworksX2;
    private int boomKind;

    /**
     * Inventory level values index these tables directly, so a level outside 0 to 5 would throw
     * ArrayIndexOutOfBoundsException. speedBonus feeds the day step of pickups and left fliers,
     * and flierSpeedBonus feeds right fliers. moneyBonus is added to each credited pickup,
     * armorBonus reduces damage, and moveBonus speeds the night or magnet movement.
     */
    private int[] speedBonus = new int[6];
    private int[] flierSpeedBonus = new int[6];
    private int[] moneyBonus = new int[6];
    private int[] armorBonus = new int[6];
    private int[] moveBonus = new int[6];
    int[] backgroundChangeIntervals = new int[6];

    /**
     * Each cell roll is 0 or 1. createTileLayer rolls all eight again for every layer it builds,
     * so these first values are replaced before any layer exists.
     */
    private int tile0 = random.nextInt(2);
    private int tile1 = random.nextInt(2);
    private int tile2 = random.nextInt(2);
    private int tile3 = random.nextInt(2);
    private int tile4 = random.nextInt(2);
    private int tile5 = random.nextInt(2);
    private int tile6 = random.nextInt(2);
    private int tile7 = random.nextInt(2);
    /**
     * Within this class starBoost is only ever set to false, by scrollStars whenever starTick sits
     * on a multiple of 500. starCounting decides whether starTick advances at all.
     */
    private boolean starBoost = false;
    private boolean starCounting = false;
    /**
     * Starting at 1 keeps starTick % 500 from being 0 before anything is counted. The first
     * multiple, 500, is reached after 499 counted steps.
     */
    private int starTick = 1;
    boolean flagB = false;
    boolean flagC = true;
    int dayTilesY = 0;
    /**
     * These offsets stack the background strips one Screen unit apart: day tiles at 0, the two
     * transition layers at 1 and 2 units, and upper tiles at 3. The night set repeats the pattern.
     * As field initializers they call Screen.getInstance() before either constructor body runs, so
     * Screen must be usable before any GameScene is created, overlay ones included.
     */
    int transitionLayer1Y = Screen.getInstance().getUnit();
    int transitionLayer2Y = 2 * Screen.getInstance().getUnit();
    int upperTilesY = 3 * Screen.getInstance().getUnit();
    int nightTilesY = 0;
    int nightTransitionLayer1Y = Screen.getInstance().getUnit();
    int nightTransitionLayer2Y = 2 * Screen.getInstance().getUnit();
    int returnDayTilesY = 3 * Screen.getInstance().getUnit();
    int layerStep1 = 1;
    int layerStep2 = 1;
    int layerStep3 = 1;
    int backgroundChange = 0;
    boolean flagD = false;
    boolean flagE = false;
    boolean flagF = false;
    boolean flagG = false;
    /**
     * Spawners set actorsDirty to false when they add an actor, though the cloud spawns leave it
     * alone. updateActors sets it to true after removing one. effectsDirty follows the same
     * pattern for effects.
     */
    boolean actorsDirty = true;
    private int leftAnimA = 0;
    private int leftAnimB = 0;
    private int leftAnimC = 0;
    private int leftAnimD = 0;
    private int rightAnimA = 0;
    private int rightAnimB = 0;
    private int rightAnimC = 0;
    private int rightAnimD = 0;
    private int effectAnimA = 0;
    private int effectAnimB = 0;
    boolean effectsDirty = true;
    /**
     * Delay in milliseconds for scheduleTimerTaskFail. Left at 0, the task is scheduled with no
     * delay, and a negative value would make Timer.schedule throw IllegalArgumentException.
     */
    int timerDelay;
    /**
     * Raised by handleCollisions when the matching creature dies or fireworks strike. No method in
     * this class lowers them.
     */
    boolean hitEffectVisible = false;
    boolean crashEffectVisible = false;
    boolean flashEffectVisible = false;
    boolean smokeEffectVisible = false;
    boolean starEffectVisible = false;
    boolean dustEffectVisible = false;
    boolean sparkleEffectVisible = false;
    boolean glowEffectVisible = false;
    boolean bonusEffectVisible = false;
    boolean flagH = false;
    boolean flagI = false;
    boolean flagJ = true;
    int countA = 0;
    int countB = 0;
    int countC = 0;
    int countD = 0;
    boolean flagK = false;
    /**
     * birdAnimTick is shared by every bird and covey and is bumped once per such actor in each
     * updateActors call. Which of them lands on a multiple of the period therefore depends on how
     * many there are and on their order in the list.
     */
    private int birdAnimTick = 0;
    private int bird2AnimTick = 0;
    private int supermanAnimTick = 0;
    private int ufoAnimTick = 0;
    private int ufo2AnimTick = 0;
    int countE = 0;
    /**
     * Counts frames in which a movement key is held. Moves gated by fireTick % 2 or fireTick % 4
     * happen only on those frames, and both directions share this counter.
     */
    private int fireTick = 0;
    /**
     * handleInput resets this to false at the end of every call. A pause set between calls
     * therefore holds back the main movement branches for one call only.
     */
    boolean paused = false;
    boolean flagL = true;
    boolean flagM = true;
    // Read by GameScreen, which drives the fall, and by HideTask and TimerStopTask.
    boolean activateLevel1BG = false;
    boolean activateLevel2BG = false;
    boolean drawUpperTiles = false;
    boolean dayTransitionStarted = false;
    boolean nightTransitionStarted = false;
    boolean showEmpire = false;
    boolean finalFall = false;
    boolean inAir = true;
    boolean landed = false;
    boolean landingEffectDone = false;
    boolean levelComplete = false;
    boolean umbrellaUsed = false;
    boolean leftTapUsed = true;
    boolean rightTapUsed = true;
    boolean spawnEnabled = true;
    boolean nightBoomsEnabled = false;
    int backgroundCounter = 0;
    int nightCounter = 0;
    int empireCounter = 0;
    int hudTick = 0;
    int landingTick = 0;
    int effectTick = 0;
    int magnetAnimTick = 0;
    int playerAnimTick = 0;
    int protectionTick = 0;
    int protectionUmbrellaTick = 0;
    int protectionMagnetTick = 0;
    int umbrellaAnimTick = 0;
    int bgOffsetY = 0;
    int layerSpeed = 1;
    int scrollStep = 2;
    int dropSpeed = 2;

    
    /**
     * Overlay-only constructor: type 1 and type 2 each load a fixed set of cached images, and any
     * other value loads nothing. No entity, table or layer is built, so the update, collision and
     * input methods, which use those entities, are not meant for an instance made this way. Field
     * initializers still run, including the Screen unit lookups.
     */
    public GameScene(int type) {
        
    	if( type == 1)
    	{
     	azrailImage = ImageCache.getInstance().getImage("/res/framework/images/azrail.png");
     	payImage = ImageCache.getInstance().getImage("/res/framework/images/pay.png");
     	backgAzrail1 = ImageCache.getInstance().getImage("/res/framework/images/backg-azrail1.png");
     	backgAzrail2 = ImageCache.getInstance().getImage("/res/framework/images/backg-azrail2.png");
     	backgAzrail3 = ImageCache.getInstance().getImage("/res/framework/images/backg-azrail3.png");
     	backgAzrail4 = ImageCache.getInstance().getImage("/res/framework/images/backg-azrail4.png");
     	youGotImage = ImageCache.getInstance().getImage("/res/framework/images/you-got.png");
     	bribeNeededImage  = ImageCache.getInstance().getImage("/res/framework/images/bribe-needed.png");
    	}
    	else if( type == 2 )
    	{
    		gameOverImage = ImageCache.getInstance().getImage("/res/framework/images/gameover.png");
    		youGotImage = ImageCache.getInstance().getImage("/res/framework/images/you-got.png");
    		bribeNeededImage  = ImageCache.getInstance().getImage("/res/framework/images/bribe-needed.png");
    		notEnoughImage = ImageCache.getInstance().getImage("/res/framework/images/not-enough.png");
    		backgAzrail1 = ImageCache.getInstance().getImage("/res/framework/images/backg-azrail1.png");
         	backgAzrail2 = ImageCache.getInstance().getImage("/res/framework/images/backg-azrail2.png");
         	backgAzrail3 = ImageCache.getInstance().getImage("/res/framework/images/backg-azrail3.png");
         	backgAzrail4 = ImageCache.getInstance().getImage("/res/framework/images/backg-azrail4.png");
    	}
    }
    
    
    
    /**
     * Builds the playable scene in order: cached images, background tile entities, buildings, the
     * player's sprites, death effects, health bar, power-up sprites and ground scenery. It then
     * resets shared health and flier speeds, fills the upgrade tables and creates the first star
     * layer. starBoard is loaded at the end of the entity setup, before createTileLayer reads its
     * width and height. The declared IOException reaches the caller; only the HealthBar failure is
     * caught here.
     */
    public GameScene(GameScreen owner) throws IOException {
        this.owner = owner;
        running = true;
        buildingDown = ImageCache.getInstance().getImage("/res/building-down2.png");
        buildingModular = ImageCache.getInstance().getImage("/res/building-modular.png");
        buildingNight = ImageCache.getInstance().getImage("/res/building-night.png");

        // Each background set (day, upper, night) gets ten entities loaded from one image path,
        // with two transition layers built between the sets.
        dayTile0 = new Entity("/res/background1.png");
        dayTile1 = new Entity("/res/background1.png");
        dayTile2 = new Entity("/res/background1.png");
        dayTile3 = new Entity("/res/background1.png");
        dayTile4 = new Entity("/res/background1.png");
        dayTile5 = new Entity("/res/background1.png");
        dayTile6 = new Entity("/res/background1.png");
        dayTile7 = new Entity("/res/background1.png");
        dayTile8 = new Entity("/res/background1.png");
        dayTile9 = new Entity("/res/background1.png");
        
        transitionLayer1 = new Entity("/res/background1-2.png");
        transitionLayer2 = new Entity("/res/background1-2-3.png");
        
        upperTile0 = new Entity("/res/background2.png");
        upperTile1 = new Entity("/res/background2.png");
        upperTile2 = new Entity("/res/background2.png");
        upperTile3 = new Entity("/res/background2.png");
        upperTile4 = new Entity("/res/background2.png");
        upperTile5 = new Entity("/res/background2.png");
        upperTile6 = new Entity("/res/background2.png");
        upperTile7 = new Entity("/res/background2.png");
        upperTile8 = new Entity("/res/background2.png");
        upperTile9 = new Entity("/res/background2.png");
        
     

        nightTile0 = new Entity("/res/background3.png");
        nightTile1 = new Entity("/res/background3.png");
        nightTile2 = new Entity("/res/background3.png");
        nightTile3 = new Entity("/res/background3.png");
        nightTile4 = new Entity("/res/background3.png");
        nightTile5 = new Entity("/res/background3.png");
        nightTile6 = new Entity("/res/background3.png");
        nightTile7 = new Entity("/res/background3.png");
        nightTile8 = new Entity("/res/background3.png");
        nightTile9 = new Entity("/res/background3.png");
        
        
        


        nightTransitionLayer1 = new Entity("/res/background3-1.png");
        nightTransitionLayer2 = new Entity("/res/background3-1-2.png");

        building3 = new Entity("/res/buildin3.png");
        building2 = new Entity("/res/buildin2.png");
        building1 = new Entity("/res/buildin1.png");
        // Buildings stack one Screen unit apart, starting one unit down. Only building1 is shifted
        // sideways, to x 71.
        building1.setPosition(71, Screen.getInstance().getUnit());
        building2.setPosition(0, 2 * Screen.getInstance().getUnit());
        building3.setPosition(0, 3 * Screen.getInstance().getUnit());


        ground = new Entity("/res/ground.png");

        landingEffect = new Entity("/res/falling-smoke.png", 65, 45);

        bossFall = new Entity("/res/boss-fall.png", 45, 45);
        bossFall.setPosition(100, 40);
        // The clip starts at (1, 1) and is one pixel narrower and shorter than the sprite, so it
        // trims only the left and top edges.
        bossFall.setClip(1, 1, bossFall.getWidth() - 1, bossFall.getHeight() - 1);
        bossLeft = new Entity("/res/boss-left.png", 45, 45);
        // The facing and crash sprites start inactive. handleInput switches which of bossFall,
        // bossLeft and bossRight is active as keys are held.
        bossLeft.setActive(false);
        bossRight = new Entity("/res/boss-right.png", 45, 45);
        bossRight.setActive(false);
        bossCarpma = new Entity("/res/boss-carpma.png", 47, 60);
        bossCarpma.setActive(false);
        umbrellaBossCrash = new Entity("/res/umbrella-boss-crash.png", 50, 74);
        umbrellaBossCrash.setActive(false);
        magnetBossCrash = new Entity("/res/magnet-boss-crash.png", 50, 74);
        magnetBossCrash.setActive(false);
        bossLastFall = new Entity("/res/boss-last-fall.png", 57, 45);


        windowWasher = ImageCache.getInstance().getImage("/res/window-washer-b.png");
        hitEffect = new Entity("/res/bird3-dead.png", 32, 27);
        crashEffect = new Entity("/res/pelican-dead.png", 38, 25);
        flashEffect = new Entity("/res/bird3-dead-left.png", 32, 27);
        smokeEffect = new Entity("/res/pelican-dead-left.png", 38, 25);
        starEffect = new Entity("/res/owl-dead-left.png", 32, 27);
        dustEffect = new Entity("/res/bat-dead-left.png", 45, 38);
        glowEffect = new Entity("/res/owl-dead-right.png", 32, 27);
        sparkleEffect = new Entity("/res/bat-dead-right.png", 45, 38);
        bonusEffect = new Entity("/res/fsheck-boom.png", 57, 40);
        
        try {
            healthBar = new HealthBar();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        
        
        umbrellaImage = ImageCache.getInstance().getImage("/res/umbrellaSmall.png");
        magnetImage = ImageCache.getInstance().getImage("/res/smallMagnet.png");
        umbrellaSprite = new Entity("/res/umbrella_1.png", 60, 60);
        // Ping-pong sequence of nine entries: frames 0 to 4 and back again. Frame 4 appears twice
        // and frame 0 once, so wrapping from the last 1 to the first 0 continues the swing.
        int[] umbrellaSeq = {0, 1, 2, 3, 4, 4, 3, 2, 1};
        umbrellaSprite.setFrameSequence(umbrellaSeq);
        magnetSprite = new Entity("/res/magnet2.png", 48, 58);
        redCar = new Entity("/res/red-car.png");
        // The cars sit at fixed heights, 226 and 205. The blue car starts at the screen's right
        // edge, with x equal to the screen width.
        redCar.setPosition(0, 226);

        blueCar = new Entity("/res/blue-car.png");
        blueCar.setPosition(Screen.getInstance().getWidth(), 205);

        insan01 = new Entity("/res/insan01.png");
        // The people are placed three screen heights down plus a fixed offset. For example, on a
        // 320-pixel screen insan01 sits at y 3 * 320 + 230 = 1190. insan04 is right-aligned using
        // its own width.
        insan01.setPosition(51, 3 * Screen.getInstance().getHeight() + 230);
        insan02 = new Entity("/res/insan02.png");
        insan02.setPosition(29, 3 * Screen.getInstance().getHeight() + 263);
        insan03 = new Entity("/res/insan03.png");
        insan03.setPosition(180, 3 * Screen.getInstance().getHeight() + 255);
        insan04 = new Entity("/res/insan04.png");
        insan04.setPosition(Screen.getInstance().getWidth() - insan04.getWidth(), 3 * Screen.getInstance().getHeight() + 225);
        insan05 = new Entity("/res/insan05.png");
        insan05.setPosition(125, 3 * Screen.getInstance().getHeight() + 210);
        insan06 = new Entity("/res/insan06.png");
        insan06.setPosition(145, 3 * Screen.getInstance().getHeight() + 210);
        starBoard = ImageCache.getInstance().getImage("/res/starBoard.png");
        // PlayerStats is a shared singleton, so every new scene restarts health at 100. Money is
        // not touched here.
        PlayerStats.getInstance().health = 100;
        
        
        // These Metrics speeds are static and shared, so each new scene puts them back to 3 and -7
        // whatever an earlier scene did. updateRightFliers and updateLeftFliers read them for
        // their day movement.
        Metrics.rightFlierSpeedX=3;
        Metrics.rightFlierSpeedY=-7;
        Metrics.leftFlierSpeedX=-3;
        Metrics.leftFlierSpeedY=-7;
        

        speedBonus[0]=0;
        speedBonus[1]=Metrics.unitOneE;
        speedBonus[2]=Metrics.pixels2C;
        speedBonus[3]=Metrics.pixels3B;
        speedBonus[4]=Metrics.pixels4C;
        speedBonus[5]=Metrics.pixels4D;

        flierSpeedBonus[0]=0;
        flierSpeedBonus[1]=Metrics.unitOneF;
        flierSpeedBonus[2]=Metrics.unitOneG;
        flierSpeedBonus[3]=Metrics.pixels2D;
        flierSpeedBonus[4]=Metrics.pixels2E;
        flierSpeedBonus[5]=Metrics.pixels3C;

        moneyBonus[0]=0;
        moneyBonus[1]=Metrics.pixels5B2;
        moneyBonus[2]=Metrics.pixels10C;
        moneyBonus[3]=Metrics.pixels15;
        moneyBonus[4]=Metrics.pixels20B;
        moneyBonus[5]=Metrics.pixels25B;

        armorBonus[0]=0;
        armorBonus[1]=Metrics.pixels2F;
        armorBonus[2]=Metrics.pixels3D;
        armorBonus[3]=Metrics.pixels4E;
        armorBonus[4]=Metrics.pixels6K;
        armorBonus[5]=Metrics.pixels7;
        
        
        moveBonus[0]=0;
        moveBonus[1]=Metrics.unitOneH;
        moveBonus[2]=Metrics.pixels2G;
        moveBonus[3]=Metrics.pixels3E;
        moveBonus[4]=Metrics.pixels4F;
        moveBonus[5]=Metrics.pixels5I;
        
        // One entry per level and, unlike the bonus tables, no zero entry.
        backgroundChangeIntervals[0]=Metrics.pixels300F;
        backgroundChangeIntervals[1]=Metrics.pixels600E;
        backgroundChangeIntervals[2]=Metrics.pixels1200;
        backgroundChangeIntervals[3]=Metrics.pixels1600;
        backgroundChangeIntervals[4]=Metrics.pixels2000B;
        backgroundChangeIntervals[5]=Metrics.pixels2500;
        
        


        // The first star layer stays at (0, 0), which scrollStars relies on. On its first call it
        // sees y 0 and appends the next layer one scroll height below.
        layers = new LayerManager();
        layers.append( createTileLayer() );
        
        
    }

    // Builds a 2x4 star board layer whose cells are randomly filled or empty.
    private TiledLayer createTileLayer() {
        // Rerolled for every layer, so each star board gets its own pattern of filled cells.
        tile0 = random.nextInt(2);
        tile1 = random.nextInt(2);
        tile2 = random.nextInt(2);
        tile3 = random.nextInt(2);
        tile4 = random.nextInt(2);
        tile5 = random.nextInt(2);
        tile6 = random.nextInt(2);
        tile7 = random.nextInt(2);
        // The tile size is the whole starBoard image, so the image holds a single tile with index
        // 1. A roll of 1 draws it, and a roll of 0 leaves the cell empty, since TiledLayer treats
        // index 0 as empty.
        TiledLayer layer = new TiledLayer(2, 4, starBoard, starBoard.getWidth(), starBoard.getHeight());
        int[] tiles = {tile0, tile1, tile2, tile3, tile4, tile5, tile6, tile7};
        // Fills the grid row by row: column = i % 2 and row = (i - column) / 2. For example, i = 5
        // gives column 1, row 2, and the eight rolls cover all 2 x 4 cells.
        for (int i = 0; i < tiles.length; i++) {
            int column = i % 2;
            layer.setCell(column, (i - column) / 2, tiles[i]);
        }
        layer.getCell(0, 0);
        return layer;
    }

    // Scrolls the star layers up, appending a new one below and dropping those that left the screen.
    public void scrollStars() {
        // Walks from the last layer down. A layer appended during the walk lands beyond the
        // current index and is not moved this call. A removal only shifts layers that were already
        // visited.
        for (int i = layers.getSize() - 1; i >= 0; i--) {
            if (layers.getLayerAt(i).getY() == 0) {
                layers.append(createTileLayer());
                // The new layer enters exactly one scroll height below, so it reaches the screen
                // top just as the old layer finishes leaving.
                layers.getLayerAt(layers.getSize() - 1).setPosition(0, Screen.getInstance().getScrollHeight());
            }
            // Every layer rises 1 pixel per call, and the y == 0 and y == -scrollHeight tests
            // depend on that step being exactly 1. With a scroll height of 320, a layer appended
            // at 320 reaches 0 after 320 calls, spawns its follower, and is removed 320 calls
            // later.
            layers.getLayerAt(i).move(0, -1);
            if (layers.getLayerAt(i).getY() == -Screen.getInstance().getScrollHeight()) {
                layers.remove(layers.getLayerAt(i));
                // starCounting follows the scroll direction at the moment a layer is removed, and
                // is on only when backgroundChange is -1.
                if (backgroundChange == -1) {
                    starCounting = true;
                } else {
                    starCounting = false;
                }
            }
            // starTick advances once per layer visited while counting is on, so with two layers
            // present it gains 2 per call.
            if (starCounting) {
                starTick++;
            }
            // While starTick rests on a multiple of 500, starBoost is cleared on every visit, not
            // only once.
            if (starTick % 500 == 0) {
                starBoost = false;
            }
        }
    }
    
    /**
     * Adds one scenery actor whose kind is the type string. Each branch loads an image, tags the
     * Sprite2 with the name updateActors matches on, adds it to actors and places it at its entry
     * point. An unknown type adds nothing. An image failure propagates as IOException, except for
     * the four cloud kinds, which print the error and add nothing.
     */
    public void spawnObject(String type) throws IOException {
    	try {
    		
    		
    	 // Balloons enter at y 320 at a random x, and updateActors moves them by a fixed vertical
    	 // step.
    	 if(type.equals("baloon")) {
         	
         	baloonX = random.nextInt(Metrics.screenWidthMinus20);
         	Sprite2 baloon = new Sprite2("/res/balun.png");
         	baloon.name = "baloon";
         	actors.addElement(baloon);
         	
            baloon.setPosition(baloonX, 320);
            actorsDirty = false;
         }
    	if(type.equals("baloonNight")) {
         	baloonX = random.nextInt(Metrics.screenWidthMinus20);
         	Sprite2 baloon = new Sprite2("/res/balun-night.png");
         	baloon.name = "baloonNight";
         	actors.addElement(baloon);
         	
            baloon.setPosition(baloonX, 320);
            actorsDirty = false;
         }
     	if(type.equals("zeplin")) {
            // The zeplin's y is a roll below screenHeightHalfPlus20 added to screenHeightFifth. It
            // enters at x screenWidth and steps left in updateActors.
            zeplinY = random.nextInt(Metrics.screenHeightHalfPlus20) + Metrics.screenHeightFifth;
            Sprite2 zeplin = new Sprite2("/res/zeplin.png");
            zeplin.name = "zeplin";
            
            actors.addElement(zeplin);
            
            zeplin.setPosition(Metrics.screenWidth, zeplinY);
            actorsDirty = false;
         }
     	if(type.equals("zeplinNight")) {
            zeplinY = random.nextInt(Metrics.screenHeightHalfPlus20) + Metrics.screenHeightFifth;
            Sprite2 zeplin = new Sprite2("/res/zeplin-night.png");
            zeplin.name = "zeplinNight";
            
            actors.addElement(zeplin);
            
            zeplin.setPosition(Metrics.screenWidth, zeplinY);
            actorsDirty = false;
         }
      if(type.equals("bird")) {
            birdFlyY = random.nextInt(Metrics.screenHeightMinus30) ;
            Sprite2 bird = new Sprite2("/res/bird1.png",21,20);
            
            bird.name = "bird";
            
            actors.addElement(bird);
            
            // The bird, bird2, ufo2 and ufoNight2 kinds start at negative x, off the left edge.
            bird.setPosition(Metrics.negativeFifteen, birdFlyY);
            actorsDirty = false;
         }
       if(type.equals("covey")) {
            zeplinY = random.nextInt(Metrics.screenHeightHalfPlus20) + Metrics.screenHeightFifth;
            Sprite2 covey = new Sprite2("/res/kussurusu.png",74,63);
            covey.name = "covey";
            
            actors.addElement(covey);
            
            covey.setPosition(Metrics.screenWidth, zeplinY);
            actorsDirty = false;
         }
       if(type.equals("bird2")) {
            bird2Y = random.nextInt(Metrics.screenHeightMinus30Alt);
             Sprite2 bird2 = new Sprite2("/res/bird2.png",16,15);
            

            bird2.name = "bird2";
            
            actors.addElement(bird2);
            
            bird2.setPosition(Metrics.negativeFifteenAlt, bird2Y);
            actorsDirty = false;
         }
       if(type.equals("superman")) {
            supermanY = random.nextInt(Metrics.screenHeightMinus30B);
             Sprite2 superman = new Sprite2("/res/superman.png",37,21);
            

            superman.name = "superman";
            
            actors.addElement(superman);
            
            superman.setPosition(Metrics.screenWidthAlt, supermanY);
            actorsDirty = false;
         }
       if(type.equals("ufo")) {
            // The two plain ufo kinds appear at a random spot inside the screen rather than at an
            // edge.
            ufoX= random.nextInt(Metrics.screenWidthMinus30);
            ufoY= random.nextInt(Metrics.screenHeightMinus30C);
             Sprite2 ufo = new Sprite2("/res/ufo.png",50,17);
            

            ufo.name = "ufo";
            
            actors.addElement(ufo);
            
            ufo.setPosition(ufoX, ufoY);
            actorsDirty = false;
         }
       if(type.equals("ufoNight")) {
           ufoX= random.nextInt(Metrics.screenWidthMinus30);
           ufoY= random.nextInt(Metrics.screenHeightMinus30C);
            Sprite2 ufo = new Sprite2("/res/ufo-night.png",50,17);
           

            ufo.name = "ufoNight";
           
           actors.addElement(ufo);
           
           ufo.setPosition(ufoX, ufoY);
           actorsDirty = false;
        }
      if(type.equals("ufo2")) {
           ufo2Y= random.nextInt(Metrics.screenHeightMinus30D);
            Sprite2 ufo2 = new Sprite2("/res/ufo.png",50,17);
           

            ufo2.name = "ufo2";
           
           actors.addElement(ufo2);
           
           ufo2.setPosition(Metrics.negativeForty, ufo2Y);
           actorsDirty = false;
        }
      if(type.equals("ufoNight2")) {
          ufo2Y= random.nextInt(Metrics.screenHeightMinus30D);
           Sprite2 ufo2 = new Sprite2("/res/ufo-night.png",50,17);
          

           ufo2.name = "ufoNight2";
          
          actors.addElement(ufo2);
          
          ufo2.setPosition(Metrics.negativeForty, ufo2Y);
          actorsDirty = false;
       }
      if(type.equals("plane")) {
           // The plane starts at x 240, with y rolled below screenHeightThird.
           planeY= random.nextInt(Metrics.screenHeightThird);
            Sprite2 plane = new Sprite2("/res/plane-far.png");
           

            plane.name = "plane";
           
           actors.addElement(plane);
           
           plane.setPosition(240, planeY);
           actorsDirty = false;
        }
      if(type.equals("cloud1")) {
          cloud1X = random.nextInt(4);
           // Cloud y is Metrics.screenHeight plus a roll below screenHeightPlus10, so a cloud
           // starts at or below that height and rises in updateActors. cloud1 and cloud3 take x 0
           // to 3.
           cloud1Y = random.nextInt(Metrics.screenHeightPlus10) + Metrics.screenHeight ;
           try {
           Sprite2 cloud1 = new Sprite2("/res/cloud1.png");
          

           cloud1.name = "cloud1";
          
          actors.addElement(cloud1);
          
          cloud1.setPosition(cloud1X, cloud1Y);
          }catch(IOException ioe) {
           	ioe.printStackTrace();
           }
       }				
      if(type.equals("cloud2")) {
          cloud2X=  random.nextInt(Metrics.screenWidthB);
           cloud2Y= random.nextInt(Metrics.screenHeightPlus10B) + Metrics.screenHeightB;
           try {
           Sprite2 cloud2 = new Sprite2("/res/cloud2.png");
          

           cloud2.name = "cloud2";
          
          actors.addElement(cloud2);
          
          cloud2.setPosition(cloud2X, cloud2Y);
          }catch(IOException ioe) {
           	ioe.printStackTrace();
           }
       }
      if(type.equals("cloud3")) {
          cloud3X =  random.nextInt(4);
           cloud3Y= random.nextInt(Metrics.screenHeightPlus10C) + Metrics.screenHeightC;
           try {
           Sprite2 cloud3 = new Sprite2("/res/cloud3.png");
          

           cloud3.name = "cloud3";
          
          actors.addElement(cloud3);
          
          cloud3.setPosition(cloud3X, cloud3Y);
          }catch(IOException ioe) {
           	ioe.printStackTrace();
           }
        }
      if(type.equals("cloud4")) {
 		 random.nextInt(Metrics.screenWidthPlus10);
           cloud4Y = random.nextInt(Metrics.screenHeightPlus10D) + Metrics.screenHeightD;
           try {
           Sprite2 cloud4 = new Sprite2("/res/cloud4.png");
          

           cloud4.name = "cloud4";
          
          actors.addElement(cloud4);
          
          cloud4.setPosition(220, cloud4Y);
          }catch(IOException ioe) {
           	ioe.printStackTrace();
           }
       }
    	}
    	catch(NullPointerException npe) {
    		// A null type reaches this handler through type.equals. The error is printed and
    		// nothing is added.
    		npe.printStackTrace();
    	}
    
    }
    
    /**
     * Moves each actor by the step for its tag and advances the animation counters of the animated
     * kinds. It then drops actors past the top, past the right edge or past the left edge. The
     * tags must match those set in spawnObject; an actor whose tag matches no branch is never
     * moved here.
     */
    public void updateActors() {
    	for (int i = 0; i < actors.size(); i++) {
    		if(((Sprite2)actors.elementAt(i)).name.equals("baloon")) {
        	 ((Sprite2)actors.elementAt(i)).move(0, Metrics.negativeThree);
    		}
    		if(((Sprite2)actors.elementAt(i)).name.equals("baloonNight")) {
       	 ((Sprite2)actors.elementAt(i)).move(0, Metrics.negativeThree);
   		}
    		if(((Sprite2)actors.elementAt(i)).name.equals("zeplin")) {
           	 ((Sprite2)actors.elementAt(i)).move(Metrics.negativeOne, 0);
       		}
    		if(((Sprite2)actors.elementAt(i)).name.equals("zeplinNight")) {
              	 ((Sprite2)actors.elementAt(i)).move(Metrics.negativeOne, 0);
          		}
    		if(((Sprite2)actors.elementAt(i)).name.equals("bird")) {
              	 ((Sprite2)actors.elementAt(i)).move(Metrics.unitOneAlt, 0);
              	 birdAnimTick++;
              	 if (birdAnimTick % Metrics.pixels5Alt == 0 ) {
              	 ((Sprite2)actors.elementAt(i)).animate();

              	 }
          		}
    		if(((Sprite2)actors.elementAt(i)).name.equals("covey")) {
             	 ((Sprite2)actors.elementAt(i)).move(Metrics.negativeOne, 0);
             	 birdAnimTick++;
             	 if (birdAnimTick % Metrics.pixels5Alt == 0 ) {
             	 ((Sprite2)actors.elementAt(i)).animate();

             	 }
         		}
    		if(((Sprite2)actors.elementAt(i)).name.equals("bird2")) {
             	 ((Sprite2)actors.elementAt(i)).move(Metrics.unitOneB, 0);
             	 bird2AnimTick++;
             	 if (bird2AnimTick % Metrics.pixels5B == 0 ) {
             	 ((Sprite2)actors.elementAt(i)).animate();

             	 }
         		}
    		if(((Sprite2)actors.elementAt(i)).name.equals("superman")) {
             	 ((Sprite2)actors.elementAt(i)).move(Metrics.negativeOneB, 0);
             	 supermanAnimTick++;
             	 if (supermanAnimTick % Metrics.pixels5C == 0 ) {
             	 ((Sprite2)actors.elementAt(i)).animate();

             	 }
         		}
    		if(((Sprite2)actors.elementAt(i)).name.equals("ufo")) {
             	 ((Sprite2)actors.elementAt(i)).move(Metrics.negativeOneC, Metrics.negativeOneD);
             	 ufoAnimTick++;
             	 if (ufoAnimTick % Metrics.pixels5D == 0 ) {
             	 ((Sprite2)actors.elementAt(i)).animate();

             	 }
         		}
    		if(((Sprite2)actors.elementAt(i)).name.equals("ufoNight")) {
           	 ((Sprite2)actors.elementAt(i)).move(Metrics.negativeOneC, Metrics.negativeOneD);
           	 ufoAnimTick++;
           	 if (ufoAnimTick % Metrics.pixels5D == 0 ) {
           	 ((Sprite2)actors.elementAt(i)).animate();

           	 }
       		}
    		if(((Sprite2)actors.elementAt(i)).name.equals("ufo2")) {
             	 ((Sprite2)actors.elementAt(i)).move(Metrics.unitOneC, Metrics.negativeOneE);
             	 ufo2AnimTick++;
             	 if (ufo2AnimTick % Metrics.pixels5E == 0 ) {
             	 ((Sprite2)actors.elementAt(i)).animate();

             	 }
         		}
    		if(((Sprite2)actors.elementAt(i)).name.equals("ufoNight2")) {
              	 ((Sprite2)actors.elementAt(i)).move(Metrics.unitOneC, Metrics.negativeOneE);
              	 ufo2AnimTick++;
              	 if (ufo2AnimTick % Metrics.pixels5E == 0 ) {
              	 ((Sprite2)actors.elementAt(i)).animate();

              	 }
          		}
    		if(((Sprite2)actors.elementAt(i)).name.equals("plane")) {
             	 ((Sprite2)actors.elementAt(i)).move(Metrics.negativeOneF, 0);
         		}
    		if(((Sprite2)actors.elementAt(i)).name.equals("cloud1")) {
             	 ((Sprite2)actors.elementAt(i)).move(0, Metrics.negativeTwo);
         		}
    		if(((Sprite2)actors.elementAt(i)).name.equals("cloud2")) {
              	 ((Sprite2)actors.elementAt(i)).move(0, Metrics.negativeTwoB);
          		}
    		if(((Sprite2)actors.elementAt(i)).name.equals("cloud3")) {
              	 ((Sprite2)actors.elementAt(i)).move(0, Metrics.negativeTwoC);
          		}
    		if(((Sprite2)actors.elementAt(i)).name.equals("cloud4")) {
              	 ((Sprite2)actors.elementAt(i)).move(0, Metrics.negativeTwoD);
          		}
        }

        // Removes backwards, because removeElementAt shifts the later elements down and a forward
        // loop would skip the next one.
        for (int i = actors.size() - 1; i >= 0; i--) {
            // Off-screen means above -(height + 10), beyond x = screen width, or left of -(width +
            // 5). For example, an actor 20 pixels high is dropped once its y falls below -30.
            if (((Sprite2)actors.elementAt(i)).getY()  < -((((Sprite2)actors.elementAt(i)).getHeight()) + 10) || ((Sprite2)actors.elementAt(i)).getX() > Screen.getInstance().getWidth() || ((Sprite2)actors.elementAt(i)).getX() < -(((Sprite2)actors.elementAt(i)).getWidth() + 5)) {
            	actors.removeElementAt(i);
            	actorsDirty = true;
            }
        }
    	
    }
    
    
    
    /**
     * Adds at most one item of the given type. Seven rolls are drawn on entry for every call,
     * whatever the type. Each pickup spawns only when its roll lands on one value: "money" needs
     * moneyType 0 of 10 (1 in 10), "gold" needs money2Type 2 of 4 (1 in 4), and "diamond" needs
     * diamondType 0 of 15 (1 in 15). Creature and hazard kinds roll inside their own branch.
     */
    public void spawnItem(String type) {
    	int moneyType = random.nextInt(10);
    	int money1Type = random.nextInt(8);
    	int money2Type = random.nextInt(4);
    	int diamondType = random.nextInt(15);
    	int diamond1Type = random.nextInt(6);
    	int emeraldType = random.nextInt(8);
    	int newType = random.nextInt(3);
    try {
    	// Day creatures: birdKind 0 and 1 join rightFliers at x 0 (bird3, pelican), and 2 and 3
    	// join leftFliers at birdLeftX (bird3-left, pelican-left). The tag chosen here later picks
    	// the animation period and the death effect.
    	if(type.equals("bird")) {
          	 birdKind = random.nextInt(4);
          	 birdY = random.nextInt(Metrics.birdRangeY) + Metrics.birdMinY ;
             try {
             if (birdKind == 0 ) {
            	 Sprite2 rightBird = new Sprite2("/res/bird3.png", 32, 30);
            	 rightBird.name = "birdRight";
            	 rightFliers.addElement(rightBird);
            	 rightBird.setPosition(0, birdY);
             }else
            	 if (birdKind == 1) {
            		 Sprite2 rightPelican = new Sprite2("/res/pelican.png",45, 39);
                	 rightPelican.name = "pelican";
                	 rightFliers.addElement(rightPelican);
                	 rightPelican.setPosition(0, birdY);
            	 }else
            	 if (birdKind == 2) {
            		 Sprite2 leftBird = new Sprite2("/res/bird3-left.png", 32, 30);
                	 leftBird.name = "birdLeft";
                	 leftFliers.addElement(leftBird);
                	 leftBird.setPosition(Metrics.birdLeftX, birdY);
            	 }else {
            		 Sprite2 leftPelican = new Sprite2("/res/pelican-left.png", 45, 39);
              		 leftPelican.name = "pelicanLeft";
              		 leftFliers.addElement(leftPelican);
              		 leftPelican.setPosition(Metrics.birdLeftX, birdY);
            	 }
             }catch(IOException ioe) {
            	 ioe.printStackTrace();
             }
          	
       }
    	else if(type.equals("birdNight")) {
    		System.out.println("gamescene de birdnight ın içiiiiiii");
          	 // Night creatures use the same four-way roll in the opposite order. Kinds 0 and 1
          	 // (bat, owl) are left fliers, and 2 and 3 are right fliers.
          	 birdKind = random.nextInt(4);
          	 birdY = random.nextInt(Metrics.birdRangeY) + Metrics.birdMinY ;
             try {
             if (birdKind == 0 ) {
            	 Sprite2 batLeft = new Sprite2("/res/bat-left.png", 35, 29);
                	 batLeft.name = "batLeft";
                	 leftFliers.addElement(batLeft);
                	 batLeft.setPosition(Metrics.birdLeftX, birdY);
             }else
            	 if (birdKind == 1) {
            		 Sprite2 owlLeft = new Sprite2("/res/owlleft.png",24, 21);
                	 owlLeft.name = "owlLeft";
                	 leftFliers.addElement(owlLeft);
                	 owlLeft.setPosition(Metrics.birdLeftX, birdY);
            	 }else
            	 if (birdKind == 2) {
            		 Sprite2 batRight = new Sprite2("/res/bat-right.png", 35, 29);
                	 batRight.name = "batRight";
                	 rightFliers.addElement(batRight);
                	 batRight.setPosition(0, birdY);
            	 }else
            	 if (birdKind == 3) {
            		 Sprite2 owlRight = new Sprite2("/res/owlright.png", 24, 21);
                	 owlRight.name = "owlRight";
                	 rightFliers.addElement(owlRight);
                	 owlRight.setPosition(0, birdY);
            	 }
             }catch(IOException ioe) {
            	 ioe.printStackTrace();
             }
    	}

      	// Hazards: boomKind 1 is a window washer, 0 and 3 are fireworks, and 2 is an extinguisher.
      	// All except the washer enter at y 330.
      	if(type.equals("booms")) {
           	 boomKind = random.nextInt(4);
           	 if( boomKind == 1) {
           	 // The washer's y is a roll below screenHeightPlus80 added to screenHeightPlus10E.
           	 washerY = random.nextInt(Metrics.screenHeightPlus80) + Metrics.screenHeightPlus10E;
                try {
                	
                Sprite2 washers = new Sprite2("/res/window-washer-a.png");
                washers.name = "washers";
           		 // The clip keeps the lower half: it starts at half the height, spans half the
           		 // height, and is one pixel narrower than the image. For a 60-pixel-high image
           		 // that is rows 30 to 59.
           		 washers.setClip(0, washers.getHeight() / 2, washers.getWidth() - 1, washers.getHeight() / 2);

                effects.addElement(washers);
                washers.setPosition(Metrics.pixels10B, washerY);
           	 effectsDirty = false;
                }catch(IOException ioe) {
               	 ioe.printStackTrace();
                }
           	 }
           	 // Fireworks of kind 3 can appear across the whole width, with x rolled below the
           	 // width minus 15.
           	 if( boomKind == 3) {
           		 fireworksX = random.nextInt(Screen.getInstance().getWidth() - 15);
       		 
       		 
       		
                try {
                Sprite2 fireworks = new Sprite2("/res/fsheck.png",13, 60);
     		 
     		// The clip is set before setPosition, so it is based on the sprite's starting
     		// position. It spans the top two thirds of the frame: for the 60-pixel frame, 60 - 60
     		// / 3 = 40 pixels.
     		fireworks.setClip(fireworks.getX(),fireworks.getY(),fireworks.getWidth(),fireworks.getHeight() - ( fireworks.getHeight() /3 ) );
                 fireworks.name = "fireworks";
                 effects.addElement(fireworks);
                 
                 fireworks.setPosition(fireworksX, 330);
                 effectsDirty = false;
                }catch(IOException ioe) {
               	 ioe.printStackTrace();
                }
           	 }
           	 
           	 if( boomKind == 0) {
           		 
           		// This x is three quarters of the width plus a roll below a quarter width - 13. For
           		// a width of 240, that gives 180 to 226, in the right quarter.
           		fireworksX2 = random.nextInt(Screen.getInstance().getWidth() / 4 - 13) + ( ( 3 * Screen.getInstance().getWidth() ) / 4 );
      		 
      		 
      		
               try {
               Sprite2 fireworks = new Sprite2("/res/fsheck.png",13, 60);
    		 
    		fireworks.setClip(fireworks.getX(),fireworks.getY(),fireworks.getWidth(),fireworks.getHeight() - ( fireworks.getHeight() /3 ) );
                fireworks.name = "fireworks";
                effects.addElement(fireworks);
                
                fireworks.setPosition(fireworksX2, 330);
                effectsDirty = false;
               }catch(IOException ioe) {
              	 ioe.printStackTrace();
               }
           	 }
           	 
           	 if( boomKind == 2 ) {
               	 // The extinguisher's x is rolled below floorY - 30. Its 97-pixel frame is clipped
               	 // to 97 - 97 / 3 = 65 pixels by integer division.
               	 extinguisherX = random.nextInt(Screen.getInstance().getFloorY() - 30);
                    try {
                    	 Sprite2 extinguisher = new Sprite2("/res/yanginsondur.png",30, 97);
             			 
             			extinguisher.setClip(extinguisher.getX(),extinguisher.getY(),extinguisher.getWidth(),extinguisher.getHeight() - ( extinguisher.getHeight() /3 ) );
                    	 extinguisher.name = "extinguisher";
                    effects.addElement(extinguisher);
                    extinguisher.setPosition(extinguisherX, 330);
                    effectsDirty = false;

                    }catch(IOException ioe) {
                   	 ioe.printStackTrace();
                    }
               	 }
           	 
      	}

    	if(type.equals("money")) {
      	 // The five moneyType pickups each test their own value (money 0, money2 3, money3 6,
      	 // moneyGreyNew 5, silverMoney 9), so each is 1 in 10 for its type.
      	 if (moneyType == 0 ) {
         	moneyX = random.nextInt(Metrics.itemMaxX);
        	moneyY =  random.nextInt(Metrics.itemRangeY) + Metrics.itemMinY;
           	 try {
     			Sprite2 money = new Sprite2("/res/money1.png", 50, 28);
     			// Six-entry ping-pong from frame 0 to 3 and back, with the end frames not
     			// repeated.
     			money.setFrameSequence(new int[]{0, 1, 2, 3, 2, 1});
     			// value is the amount collectMoney credits before moneyBonus is added.
     			money.value = Metrics.moneyValue;
                	money.name = "money";
    		 		collectibles.addElement(money);
    		  		money.setPosition(moneyX, moneyY);
           	 }catch(IOException ioe) {
           		 ioe.printStackTrace();
           	 }
   		   }
    	}
 	  if(type.equals("money2")) {
      	 if (moneyType == 3 ) {
         	money2X = random.nextInt(Metrics.itemMaxX);
        	money2Y =  random.nextInt(Metrics.itemRangeY) + Metrics.itemMinY;
           	 try {
     			Sprite2 money2 = new Sprite2("/res/money2.png", 50, 28);
     			money2.setFrameSequence(new int[]{0, 1, 2, 3, 2, 1});
     			money2.value = Metrics.moneyValue;
                	money2.name = "money2";
    		 		collectibles.addElement(money2);
    		  		money2.setPosition(money2X, money2Y);
           	 }catch(IOException ioe) {
           		 ioe.printStackTrace();
           	 }
   		   }
    	}
 	  if(type.equals("money3")) {
      	 if (moneyType == 6 ) {
         	money3X = random.nextInt(Metrics.itemMaxX);
        	money3Y =  random.nextInt(Metrics.itemRangeY) + Metrics.itemMinY;
           	 try {
     			Sprite2 money3 = new Sprite2("/res/money-grey.png", 40, 28);
     			money3.setFrameSequence(new int[]{0, 1, 2, 3, 2, 1});
     			money3.value = Metrics.moneyValue;
                	money3.name = "money3";
    		 		collectibles.addElement(money3);
    		  		money3.setPosition(money3X, money3Y);
           	 }catch(IOException ioe) {
           		 ioe.printStackTrace();
           	 }
   		   }
    	}     
	  if(type.equals("pouchDolar")) {
      	 // pouchDolar, banknote and dinar share money1Type with values 0, 3 and 7, so each is 1 in
      	 // 8. All three pay banknoteValue.
      	 if (money1Type == 0 ) {
         	pouchX = random.nextInt(Metrics.itemMaxX);
           	pouchY =  random.nextInt(Metrics.itemRangeY) + Metrics.itemMinY;	
           	 try {
           	Sprite2 money = new Sprite2("/res/pouch-dolar.png");
        	money.value = Metrics.banknoteValue;
        	collectibles.addElement(money);
  		  	money.setPosition(pouchX, pouchY);
           	 }catch(IOException ioe) {
           		 ioe.printStackTrace();
           	 }
      		}
    }
     	if(type.equals("banknote")) {
      	 if (money1Type == 3 ) {
         	banknoteX = random.nextInt(Metrics.itemMaxX);
           	banknoteY =  random.nextInt(Metrics.itemRangeY) + Metrics.itemMinY;	
           	 try {
           	Sprite2 banknote = new Sprite2("/res/banknote.png", 32,  36);
        	banknote.value = Metrics.banknoteValue;
        	banknote.name = "banknote";
        	collectibles.addElement(banknote);
  		  	banknote.setPosition(banknoteX, banknoteY);
           	 }catch(IOException ioe) {
           		 ioe.printStackTrace();
           	 }
      		}
    }
     	if(type.equals("gold")) {
      	 // Gold and silverMoney2 share money2Type, with values 2 and 0, so each is 1 in 4.
      	 if (money2Type == 2 ) {
         	goldX = random.nextInt(Metrics.itemMaxX);
           	goldY = random.nextInt(Metrics.itemRangeY) + Metrics.itemMinY;
           	try {
            	 Sprite2 gold = new Sprite2("/res/cumhuriyet-altini.png", 11, 11);
            	 gold.value = Metrics.coinValue;
            	 gold.name = "gold";
            	 collectibles.addElement(gold);
             	 gold.setPosition(goldX, goldY);
            	}catch(IOException ioe) {
               	 ioe.printStackTrace();
                }
 		     }
      	}
      	
     	// ruby, ruby2, ruby3 and emerald share emeraldType with values 0, 2, 4 and 7, so each is 1
     	// in 8, and all pay gemValue.
     	if(type.equals("ruby")) {
      	 if (emeraldType == 0 ) {
         	rubyX = random.nextInt(Metrics.itemMaxX);
        	rubyY =  random.nextInt(Metrics.itemRangeY) + Metrics.itemMinY;
           	 try {
     			Sprite2 ruby = new Sprite2("/res/ruby.png", 18,  15);
     			ruby.value = Metrics.gemValue;
                	ruby.name = "ruby";
    		 		collectibles.addElement(ruby);
    		  		ruby.setPosition(rubyX, rubyY);
           	 }catch(IOException ioe) {
           		 ioe.printStackTrace();
           	 }
   		   }
    	}
     	
     	if(type.equals("ruby2")) {
          	 if (emeraldType == 2 ) {
             	ruby2X = random.nextInt(Metrics.itemMaxX);
            	ruby2Y =  random.nextInt(Metrics.itemRangeY) + Metrics.itemMinY;
               	 try {
         			Sprite2 ruby2 = new Sprite2("/res/ruby4.png", 18,  15);
         			ruby2.value = Metrics.gemValue;
                    ruby2.name = "ruby2";
        		 		collectibles.addElement(ruby2);
        		  		ruby2.setPosition(ruby2X, ruby2Y);
               	 }catch(IOException ioe) {
               		 ioe.printStackTrace();
               	 }
       		   }
        	}
     	
     	if(type.equals("ruby3")) {
          	 if (emeraldType == 4 ) {
             	ruby3X = random.nextInt(Metrics.itemMaxX);
            	ruby3Y =  random.nextInt(Metrics.itemRangeY) + Metrics.itemMinY;
               	 try {
         			Sprite2 ruby3 = new Sprite2("/res/ruby3.png", 18,  15);
         			ruby3.value = Metrics.gemValue;
                    ruby3.name = "ruby3";
        		 		collectibles.addElement(ruby3);
        		  		ruby3.setPosition(ruby3X, ruby3Y);
               	 }catch(IOException ioe) {
               		 ioe.printStackTrace();
               	 }
       		   }
        	}
     	
     	if(type.equals("diamond")) {
       	 if (diamondType == 0 ) {
          	diamondX = random.nextInt(Metrics.itemMaxX);
          	diamondY =  random.nextInt(Metrics.itemRangeY) + Metrics.itemMinY;
            	 try {
          	Sprite2 diamond = new Sprite2("/res/diamond-dif.png", 18,  15);
          	// The diamond has the rarest roll, 1 in 15, and a value of its own.
          	diamond.value = Metrics.pixels310;
          	diamond.name = "diamond";
     		 		collectibles.addElement(diamond);
     		  		diamond.setPosition(diamondX, diamondY);
            	 }catch(IOException ioe) {
            		 ioe.printStackTrace();
            	 }
    		}
     	}
     	
     	if(type.equals("emerald")) {
          	 if (emeraldType == 7 ) {
             	emeraldX = random.nextInt(Metrics.itemMaxX);
            	emeraldY =  random.nextInt(Metrics.itemRangeY) + Metrics.itemMinY;
               	 try {
         			Sprite2 emerald = new Sprite2("/res/emerald.png", 18,  15);
         			emerald.value = Metrics.gemValue;
                emerald.name = "emerald";
        		 		collectibles.addElement(emerald);
        		  		emerald.setPosition(emeraldX, emeraldY);
               	 }catch(IOException ioe) {
               		 ioe.printStackTrace();
               	 }
        		}
        	}
     	
     	if(type.equals("dinar")) {
          	 if (money1Type == 7 ) {
             	dinarX = random.nextInt(Metrics.itemMaxX);
            	dinarY =  random.nextInt(Metrics.itemRangeY) + Metrics.itemMinY;
               	 try {
         			Sprite2 dinar = new Sprite2("/res/afyon-dinari.png", 21,  21);
         			dinar.value = Metrics.banknoteValue;
                dinar.name = "dinar";
        		 		collectibles.addElement(dinar);
        		  		dinar.setPosition(dinarX, dinarY);
               	 }catch(IOException ioe) {
               		 ioe.printStackTrace();
               	 }
        		}
        	}
     	
     	if(type.equals("silverMoney")) {
          	 if (moneyType == 9 ) {
             	silverMoneyX = random.nextInt(Metrics.itemMaxX);
            	silverMoneyY =  random.nextInt(Metrics.itemRangeY) + Metrics.itemMinY;
               	 try {
         			Sprite2 silverMoney = new Sprite2("/res/bozuk.png", 21,  21);
         			silverMoney.value = Metrics.coinValue;
                silverMoney.name = "silverMoney";
        		 		collectibles.addElement(silverMoney);
        		  		silverMoney.setPosition(silverMoneyX, silverMoneyY);
               	 }catch(IOException ioe) {
               		 ioe.printStackTrace();
               	 }
        		}
        	}
     	
     	if(type.equals("silverMoney2")) {
          	 if (money2Type == 0 ) {
             	silverMoney2X =  random.nextInt(Metrics.itemMaxX);
            	silverMoney2Y =  random.nextInt(Metrics.itemRangeY) + Metrics.itemMinY;
               	 try {
         			Sprite2 silverMoney2 = new Sprite2("/res/bozuk2.png", 11,  11);
         			silverMoney2.value = Metrics.moneyValue;
                silverMoney2.name = "silverMoney2";
        		 		collectibles.addElement(silverMoney2);
        		  		silverMoney2.setPosition(silverMoney2X, silverMoney2Y);
               	 }catch(IOException ioe) {
               		 ioe.printStackTrace();
               	 }
        		}
        	}
     	
     	if(type.equals("diamondNew1")) {
          	 // diamondNew1 uses newType, 1 in 3. diamondNew2, diamondNew3 and rubyNew share
          	 // diamond1Type with values 0, 3 and 5, 1 in 6 each.
          	 if (newType == 0 ) {
             	diamondNew1X =  random.nextInt(Metrics.itemMaxX);
            	diamondNew1Y =  random.nextInt(Metrics.itemRangeY) + Metrics.itemMinY;
               	 try {
         			Sprite2 diamondNew1 = new Sprite2("/res/diamond-new1.png", 37,  30);
         			diamondNew1.value = Metrics.pixels220;
                diamondNew1.name = "diamondNew1";
        		 		collectibles.addElement(diamondNew1);
        		  		diamondNew1.setPosition(diamondNew1X, diamondNew1Y);
               	 }catch(IOException ioe) {
               		 ioe.printStackTrace();
               	 }
        		}
        	}
     	
     	if(type.equals("diamondNew2")) {
          	 if (diamond1Type == 0 ) {
             	diamondNew2X =  random.nextInt(Metrics.itemMaxX);
            	diamondNew2Y =  random.nextInt(Metrics.itemRangeY) + Metrics.itemMinY;
               	 try {
         			Sprite2 diamondNew2 = new Sprite2("/res/diamond-new2.png", 15,  22);
         			diamondNew2.value = Metrics.newGemValue;
                diamondNew2.name = "diamondNew2";
        		 		collectibles.addElement(diamondNew2);
        		  		diamondNew2.setPosition(diamondNew2X, diamondNew2Y);
               	 }catch(IOException ioe) {
               		 ioe.printStackTrace();
               	 }
        		}
        	}
     	
     	if(type.equals("diamondNew3")) {
          	 if (diamond1Type == 3 ) {
             	diamondNew3X =  random.nextInt(Metrics.itemMaxX);
            	diamondNew3Y =  random.nextInt(Metrics.itemRangeY) + Metrics.itemMinY;
               	 try {
         			Sprite2 diamondNew3 = new Sprite2("/res/diamond-new3.png", 15,  22);
         			diamondNew3.value = Metrics.newGemValue;
                diamondNew3.name = "diamondNew3";
        		 		collectibles.addElement(diamondNew3);
        		  		diamondNew3.setPosition(diamondNew3X, diamondNew3Y);
               	 }catch(IOException ioe) {
               		 ioe.printStackTrace();
               	 }
        		}
        	}
     	
     	if(type.equals("moneyGreyNew")) {
          	 if (moneyType == 5 ) {
             	moneyGreyNewX =  random.nextInt(Metrics.itemMaxX);
            	moneyGreyNewY =  random.nextInt(Metrics.itemRangeY) + Metrics.itemMinY;
               	 try {
         			Sprite2 moneyGreyNew = new Sprite2("/res/money-grey2.png", 50,  28);
         			moneyGreyNew.value = Metrics.moneyValue;
                moneyGreyNew.name = "moneyGreyNew";
        		 		collectibles.addElement(moneyGreyNew);
        		  		moneyGreyNew.setPosition(moneyGreyNewX, moneyGreyNewY);
               	 }catch(IOException ioe) {
               		 ioe.printStackTrace();
               	 }
        		}
        	}
     	
     	if(type.equals("rubyNew")) {
          	 if (diamond1Type == 5 ) {
             	rubyNewX =  random.nextInt(Metrics.itemMaxX);
            	rubyNewY =  random.nextInt(Metrics.itemRangeY) + Metrics.itemMinY;
               	 try {
         			Sprite2 rubyNew = new Sprite2("/res/rubyNew.png", 15,  32);
         			rubyNew.value = Metrics.newGemValue;
                rubyNew.name = "rubyNew";
        		 		collectibles.addElement(rubyNew);
        		  		rubyNew.setPosition(rubyNewX, rubyNewY);
               	 }catch(IOException ioe) {
               		 ioe.printStackTrace();
               	 }
        		}
        	}
    	
 
    }
    catch(NullPointerException npe) {
		// A null type ends here. Its seven rolls have already been drawn, and nothing is added.
		npe.printStackTrace();
	}
    }   

    /**
     * Advances every pickup animation counter and moves each pickup by the day or night step. It
     * animates each pickup whose tag counter is on its period and applies the magnet pull. Last,
     * it trims pickups above y -90. The counters are bumped once per call, so all pickups with one
     * tag change frame on the same calls.
     */
    public void updateMoney() {
    	goldTick++;
    	diamondTick++;
    	emeraldTick++;
    	diamond2Tick++;
    	diamond3Tick++;
    	dinarTick++;
    	moneyTick++;
    	money2Tick++;
    	money3Tick++;
    	rubyTick++;
    	ruby2Tick++;
    	ruby3Tick++;
    	banknoteTick++;
    	silverMoneyTick++;
    	silverMoney2Tick++;
    	diamondNew1Tick++;
    	diamondNew2Tick++;
    	diamondNew3Tick++;
    	moneyGreyNewTick++;
    	rubyNewTick++;
        // By day, items move by itemSpeed plus the speedBonus for the inventory speed level; at
        // night, by the flat itemNightSpeed. parachuteLevel must stay within 0 to 5.
        for (int i = 0; i < collectibles.size(); i++) {
        	if (!night) {
        		((Sprite2) collectibles.elementAt(i)).move(0, Metrics.itemSpeed + speedBonus[ Inventory.getInstance().parachuteLevel ]);
        	}else {
        	((Sprite2) collectibles.elementAt(i)).move(0, Metrics.itemNightSpeed);
        	}
        	Sprite2 gold;
        	// The tag check runs only when the counter reaches its period. For example, with a
        	// period of 8, gold pickups animate on calls 8, 16, 24 and so on.
        	if (goldTick % Metrics.pixels8 == 0 ) {
        		if ( (( gold =(Sprite2) collectibles.elementAt(i))).name.equals("gold") ) {
                ((Sprite2) collectibles.elementAt(i)).animate();
        		} 
        	} 
        	
        	Sprite2 diamond;
        	if (diamondTick % Metrics.pixels6B == 0 ) {
        		if ( (( diamond =(Sprite2) collectibles.elementAt(i))).name.equals("diamond") ) {
                ((Sprite2) collectibles.elementAt(i)).animate();
        		} 
        	} 
        	
        	Sprite2 emerald;
        	if (emeraldTick % Metrics.pixels6C == 0 ) {
        		if ( (( emerald =(Sprite2) collectibles.elementAt(i))).name.equals("emerald") ) {
                ((Sprite2) collectibles.elementAt(i)).animate();
        		} 
        	} 
        	
        	
        	Sprite2 ruby;
        	if (rubyTick % Metrics.pixels6D == 0 ) {
        		if ( (( ruby =(Sprite2) collectibles.elementAt(i))).name.equals("ruby") ) {
                ((Sprite2) collectibles.elementAt(i)).animate();
        		} 
        	} 	
        	
        	Sprite2 ruby2;
        	if (ruby2Tick % Metrics.pixels6E == 0 ) {
        		if ( (( ruby2 =(Sprite2) collectibles.elementAt(i))).name.equals("ruby2") ) {
                ((Sprite2) collectibles.elementAt(i)).animate();
        		} 
        	} 	
        	
        	Sprite2 ruby3;
        	if (ruby3Tick % Metrics.pixels6F == 0 ) {
        		if ( (( ruby3 =(Sprite2) collectibles.elementAt(i))).name.equals("ruby3") ) {
                ((Sprite2) collectibles.elementAt(i)).animate();
        		} 
        	} 
        	
        	Sprite2 diamond2;
        	if (diamond2Tick % Metrics.pixels6G == 0 ) {
        		if ( (( diamond2 =(Sprite2) collectibles.elementAt(i))).name.equals("diamond2") ) {
                ((Sprite2) collectibles.elementAt(i)).animate();
        		} 
        	} 	
        	
        	Sprite2 diamond3;
        	if (diamond3Tick % Metrics.pixels6H == 0 ) {
        		if ( (( diamond3 =(Sprite2) collectibles.elementAt(i))).name.equals("diamond3") ) {
                ((Sprite2) collectibles.elementAt(i)).animate();
        		} 
        	} 	
        	
        	
        	Sprite2 dinar;
        	if (dinarTick % Metrics.pixels5F == 0 ) {
        		if ( (( dinar =(Sprite2) collectibles.elementAt(i))).name.equals("dinar") ) {
                ((Sprite2) collectibles.elementAt(i)).animate();
        		} 
        	} 	
        	
        	Sprite2 money;
        	if (moneyTick % Metrics.pixels5G == 0 ) {
        		if ( (( money =(Sprite2) collectibles.elementAt(i))).name.equals("money") ) {
                ((Sprite2) collectibles.elementAt(i)).animate();
        		} 
        	}
        	
        	Sprite2 money2;
        	if (money2Tick % Metrics.pixels5H == 0 ) {
        		if ( (( money2 =(Sprite2) collectibles.elementAt(i))).name.equals("money2") ) {
                ((Sprite2) collectibles.elementAt(i)).animate();
        		} 
        	}
        	
        	Sprite2 money3;
        	if (money3Tick % Metrics.pixels6I == 0 ) {
        		if ( (( money3 =(Sprite2) collectibles.elementAt(i))).name.equals("money3") ) {
                ((Sprite2) collectibles.elementAt(i)).animate();
        		} 
        	}
        	
        	Sprite2 banknote;
        	if (banknoteTick % Metrics.pixels8B == 0 ) {
        		if ( (( banknote =(Sprite2) collectibles.elementAt(i))).name.equals("banknote") ) {
                ((Sprite2) collectibles.elementAt(i)).animate();
        		} 
        	}
        	
        	Sprite2 silverMoney;
        	if (silverMoneyTick % Metrics.pixels8C == 0 ) {
        		if ( (( silverMoney =(Sprite2) collectibles.elementAt(i))).name.equals("silverMoney") ) {
                ((Sprite2) collectibles.elementAt(i)).animate();
        		} 
        	}
        	
        	Sprite2 silverMoney2;
        	if (silverMoney2Tick % Metrics.pixels8D == 0 ) {
        		if ( (( silverMoney2 =(Sprite2) collectibles.elementAt(i))).name.equals("silverMoney2") ) {
                ((Sprite2) collectibles.elementAt(i)).animate();
        		} 
        	}
        	
        	
        	Sprite2 diamondNew1;
        	if (diamondNew1Tick % Metrics.pixels8E == 0 ) {
        		if ( (( diamondNew1 =(Sprite2) collectibles.elementAt(i))).name.equals("diamondNew1") ) {
                ((Sprite2) collectibles.elementAt(i)).animate();
        		} 
        	} 	
        	
        	
        	Sprite2 diamondNew2;
        	if (diamondNew2Tick % Metrics.pixels6J == 0 ) {
        		if ( (( diamondNew2 =(Sprite2) collectibles.elementAt(i))).name.equals("diamondNew2") ) {
                ((Sprite2) collectibles.elementAt(i)).animate();
        		} 
        	} 	
        	
        	
        	Sprite2 diamondNew3;
        	if (diamondNew3Tick % Metrics.pixels3 == 0 ) {
        		if ( (( diamondNew3 =(Sprite2) collectibles.elementAt(i))).name.equals("diamondNew3") ) {
                ((Sprite2) collectibles.elementAt(i)).animate();
        		} 
        	} 	
        	
        	
        	Sprite2 moneyGreyNew;
        	if (moneyGreyNewTick % Metrics.pixels8F == 0 ) {
        		if ( (( moneyGreyNew =(Sprite2) collectibles.elementAt(i))).name.equals("moneyGreyNew") ) {
                ((Sprite2) collectibles.elementAt(i)).animate();
        		} 
        	} 	
        	
        	Sprite2 rubyNew;
        	if (rubyNewTick % Metrics.pixels8G == 0 ) {
        		if ( (( rubyNew =(Sprite2) collectibles.elementAt(i))).name.equals("rubyNew") ) {
                ((Sprite2) collectibles.elementAt(i)).animate();
        		} 
        	} 
        	
        	// The magnet pull works in two stages, lift and then steer. An item at y 150 rises by
        	// 8 per call to 142 and then 134. Between y 135 and 80 the magnet adds nothing and the
        	// item follows its normal step. Above y 80, an item at x 40 with the magnet at x 100
        	// moves 10 per call, to 50, 60 and so on.
        	if (magnetActive) {
        		
        		if (((Sprite2) collectibles.elementAt(i)).getY() > 135) {
    	        	((Sprite2) collectibles.elementAt(i)).move(0, -magnetLift);
    	        }
    	        if (magnetActive && ((Sprite2) collectibles.elementAt(i)).getY() < 80 && ((Sprite2) collectibles.elementAt(i)).getX() < magnetSprite.getX()) {
    	        	((Sprite2) collectibles.elementAt(i)).move(magnetSteer, 0);
    	        }
    	        if (magnetActive && ((Sprite2) collectibles.elementAt(i)).getY() < 80 && ((Sprite2) collectibles.elementAt(i)).getX() > magnetSprite.getX()) {
    	        	((Sprite2) collectibles.elementAt(i)).move(-magnetSteer, 0);
    	        }
        	}

        }

        // Pickups above y -90 are dropped, but only while more than two remain. With four pickups
        // all past the top, the loop removes two and keeps the last two.
        for (int i = collectibles.size() - 1; i >= 0; i--) {
        	if( collectibles.size() > 2 ) {
            if (((Sprite2) collectibles.elementAt(i)).getY() < -90) {
                collectibles.removeElementAt(i);
                
            	}
        	 }
        	}
        // While magnetUsed is set, each call resets magnetSprite's clip to a 65 by 103 rectangle
        // starting 6 pixels left of and 40 pixels above its origin.
        if (magnetUsed) {
            magnetSprite.setClip(-6, -40, 65, 103);
        }
        
        
    }
    
    
    
    
    /**
     * Moves right fliers by day using the Metrics speeds plus flierSpeedBonus for parachuteLevel,
     * and by night using fixed steps. It animates each tag on its own counter and then removes
     * fliers above the top. Only the top edge triggers removal, so a flier that leaves sideways
     * stays in the list until it rises past y -(height + 10).
     */
    public void updateRightFliers() {
    	rightAnimD++;
    	rightAnimC++;
    	rightAnimB++;
    	rightAnimA++;

        for (int i = 0; i < rightFliers.size(); i++) {
        	if (!night) {	
             ((Sprite2) rightFliers.elementAt(i)).move(Metrics.rightFlierSpeedX, Metrics.rightFlierSpeedY + flierSpeedBonus[ Inventory.getInstance().parachuteLevel ]);
        	}else {
            ((Sprite2) rightFliers.elementAt(i)).move(Metrics.unitOneD, Metrics.negativeTwoE);	
        	}
            
           
            
            Sprite2 rightOwl;
            // Owls and bats change frame every fourth call, while birds and pelicans use Metrics
            // periods. The counters advance once per call, not once per flier.
            if (rightAnimC % 4 == 0) {
            	if (( (rightOwl = (Sprite2)rightFliers.elementAt(i) )).name.equals("owlRight") ) {
                ((Sprite2) rightFliers.elementAt(i)).animate();
            	}
            }
            Sprite2 rightBat;
            if (rightAnimD % 4 == 0) {
            	if (( (rightBat = (Sprite2)rightFliers.elementAt(i) )).name.equals("batRight") ) {
                ((Sprite2) rightFliers.elementAt(i)).animate();
            	}
            }
            Sprite2 rightBird;
            if (rightAnimA % Metrics.pixels2B == 0) {
            	if (( (rightBird = (Sprite2)rightFliers.elementAt(i) )).name.equals("birdRight") ) {
                ((Sprite2) rightFliers.elementAt(i)).animate();
            	}
            }
            Sprite2 rightPelican;
            if (rightAnimB % Metrics.pixels4B == 0) {
            	if (( (rightPelican = (Sprite2)rightFliers.elementAt(i) )).name.equals("pelican") ) {
                ((Sprite2) rightFliers.elementAt(i)).animate();
            	}
            }
        }

        // Removes backwards so that each removeElementAt leaves the indices still to be checked
        // unchanged.
        for (int i = rightFliers.size() - 1; i >= 0; i--) {
            if (((Sprite2) rightFliers.elementAt(i)).getY() < -((((Sprite2) rightFliers.elementAt(i)).getHeight()) + 10)) {
                rightFliers.removeElementAt(i);
            }
        }
    }

    /**
     * Works like updateRightFliers but on leftFliers. By day the y step adds the speedBonus entry
     * for parachuteLevel, and all four tags animate every fourth call.
     */
    public void updateLeftFliers() {
    	leftAnimC++;
    	leftAnimD++;
    	leftAnimB++;
    	leftAnimA++;
        for (int i = 0; i < leftFliers.size(); i++) {
        	if (!night) {
             ((Sprite2) leftFliers.elementAt(i)).move(Metrics.leftFlierSpeedX, Metrics.leftFlierSpeedY + speedBonus[ Inventory.getInstance().parachuteLevel ]);
        	}else {
        	 ((Sprite2) leftFliers.elementAt(i)).move(Metrics.negativeOneG, Metrics.negativeTwoF);	
        	}
             Sprite2 leftOwl;
             if (leftAnimC % 4 == 0) {
             	if (( (leftOwl = (Sprite2)leftFliers.elementAt(i) )).name.equals("owlLeft") ) {
                 ((Sprite2) leftFliers.elementAt(i)).animate();
             	}
             }
             Sprite2 leftBat;
             if (leftAnimD % 4 == 0) {
             	if (( (leftBat = (Sprite2)leftFliers.elementAt(i) )).name.equals("batLeft") ) {
                 ((Sprite2) leftFliers.elementAt(i)).animate();
             	}
             }
             Sprite2 leftPelican;
             if (leftAnimB % 4 == 0) {
             	if (( (leftPelican = (Sprite2)leftFliers.elementAt(i) )).name.equals("pelicanLeft") ) {
                 ((Sprite2) leftFliers.elementAt(i)).animate();
             	}
             }
             Sprite2 leftBird;
             if (leftAnimA % 4 == 0) {
             	if (( (leftBird = (Sprite2)leftFliers.elementAt(i) )).name.equals("birdLeft") ) {
                 ((Sprite2) leftFliers.elementAt(i)).animate();
             	}
             }
            
        }

        // Same top-edge removal as for right fliers, walking backwards so no element is skipped.
        for (int i = leftFliers.size() - 1; i >= 0; i--) {
            if (((Sprite2) leftFliers.elementAt(i)).getY() < -((((Sprite2) leftFliers.elementAt(i)).getHeight()) + 10)) {
                leftFliers.removeElementAt(i);
            }
        }
    }

    /**
     * Moves and animates hazards by tag, with day steps that add parachuteLevel, then removes
     * hazards above the top and marks effectsDirty. Here the margin is 20 pixels beyond the
     * height, against 10 for fliers and actors.
     */
    public void updateEffects() {
    	effectAnimA++;
    	effectAnimB++;
        for (int i = 0; i < effects.size(); i++) {
        	Sprite2 washers; 
        	// By day, washers add the raw parachuteLevel to their speed, so level 3 adds 3 pixels per
        	// call; at night they use a flat speed. Washers are never animated here.
        	if ((( washers =(Sprite2) effects.elementAt(i))).name.equals("washers") && !night) {
            ((Sprite2) effects.elementAt(i)).move(0, Metrics.negativeNine + Inventory.getInstance().parachuteLevel);
        	} else
        	if ((( washers =(Sprite2) effects.elementAt(i))).name.equals("washers") && night) {
                ((Sprite2) effects.elementAt(i)).move(0, Metrics.negativeFifteenB);
            }
        	
        	Sprite2 fireworks; 
        	// Fireworks add parachuteLevel to their day step and change frame every third call at
        	// any time of day. Extinguishers below do the same every fourth call.
        	if ((( fireworks =(Sprite2) effects.elementAt(i))).name.equals("fireworks") && !night) {
            ((Sprite2) effects.elementAt(i)).move(0, Metrics.negativeTwelve + Inventory.getInstance().parachuteLevel);
            if (effectAnimA % 3 == 0 ) {
            ((Sprite2) effects.elementAt(i)).animate();
            }
        	} else
        	if ((( fireworks =(Sprite2) effects.elementAt(i))).name.equals("fireworks") && night) {
            ((Sprite2) effects.elementAt(i)).move(0, Metrics.negativeEight );
            if (effectAnimA % 3 == 0 ) {
                ((Sprite2) effects.elementAt(i)).animate();
            }
            }
        	
        	Sprite2 extinguisher; 
        	if ((( extinguisher =(Sprite2) effects.elementAt(i))).name.equals("extinguisher") && !night) {
        	((Sprite2) effects.elementAt(i)).move(0, Metrics.negativeSix + Inventory.getInstance().parachuteLevel);
        	if (effectAnimB % 4 == 0 ) {
            ((Sprite2) effects.elementAt(i)).animate();
            }
        	} else
        	if ((( extinguisher =(Sprite2) effects.elementAt(i))).name.equals("extinguisher") && night) {
        	((Sprite2) effects.elementAt(i)).move(0, Metrics.negativeThreeB);
        	if (effectAnimB % 4 == 0 ) {
            ((Sprite2) effects.elementAt(i)).animate();
            }
        	}
        }

        for (int i = effects.size() - 1; i >= 0; i--) {
            if (((Sprite2) effects.elementAt(i)).getY() < -((((Sprite2) effects.elementAt(i)).getHeight()) + 20)) {
                effects.removeElementAt(i);
                effectsDirty = true;
            }
        }
    }

    /**
     * Credits each pickup that overlaps a player sprite. bossFall, bossLeft and bossRight always
     * count, umbrellaSprite only at night, magnetSprite only while magnetActive, and bossCarpma
     * only after a hit. A credited pickup is deactivated and pays its value plus moneyBonus for
     * moneyLevel: a value of 50 with a bonus of 10 adds 60. The pickup stays in collectibles, and
     * removal is left to updateMoney's trim.
     */
    public void collectMoney() {
        for (int i = 0; i < collectibles.size(); i++) {
            if (bossFall.collidesWith( (Sprite2)collectibles.elementAt(i), false) == true) {
                ((Sprite2) collectibles.elementAt(i)).setActive(false);
                PlayerStats.getInstance().money += ( (Sprite2)collectibles.elementAt(i)).value + moneyBonus[ Inventory.getInstance().moneyLevel ];
            }
            
            if (bossLeft.collidesWith( (Sprite2)collectibles.elementAt(i), false) == true) {
                ((Sprite2) collectibles.elementAt(i)).setActive(false);
                PlayerStats.getInstance().money += ( (Sprite2)collectibles.elementAt(i)).value + moneyBonus[ Inventory.getInstance().moneyLevel ];
            }
            
            if (bossRight.collidesWith( (Sprite2)collectibles.elementAt(i), false) == true) {
                ((Sprite2) collectibles.elementAt(i)).setActive(false);
                PlayerStats.getInstance().money += ( (Sprite2)collectibles.elementAt(i)).value + moneyBonus[ Inventory.getInstance().moneyLevel ];
            }
            
            if (umbrellaSprite.collidesWith( (Sprite2)collectibles.elementAt(i), false) == true && night) {
                ((Sprite2) collectibles.elementAt(i)).setActive(false);
                PlayerStats.getInstance().money += ( (Sprite2)collectibles.elementAt(i)).value + moneyBonus[ Inventory.getInstance().moneyLevel ];
            }
            
            if (magnetSprite.collidesWith( (Sprite2)collectibles.elementAt(i), false) == true && magnetActive) {
                ((Sprite2) collectibles.elementAt(i)).setActive(false);
                PlayerStats.getInstance().money += ( (Sprite2)collectibles.elementAt(i)).value + moneyBonus[ Inventory.getInstance().moneyLevel ];
            }
            
            if (bossCarpma.collidesWith( (Sprite2)collectibles.elementAt(i), false) == true && hit) {
                ((Sprite2) collectibles.elementAt(i)).setActive(false);
                PlayerStats.getInstance().money += ( (Sprite2)collectibles.elementAt(i)).value + moneyBonus[ Inventory.getInstance().moneyLevel ];
            }
        }
    }

    /**
     * Runs three passes: damage from hazards, damage from creatures, then death effects for
     * anything marked. Damage is 10 - armorBonus[damageLevel], applied as health -= (10 - armor),
     * so an armor entry of 3 costs 7 health. Every damaging contact sets hit and schedules a
     * FlashTask 300 ms later.
     */
    public void handleCollisions() {
        // Each hazard hurts at most once, because hitB is set on the first contact and every
        // branch checks it. The else-if chain also limits each hazard to one sprite's contact per
        // call.
        for (int i = 0; i < effects.size(); i++) {
        Sprite2 effect;
        	if (bossFall.collidesWith( (Sprite2)effects.elementAt(i), false) == true && !(( effect = (Sprite2)effects.elementAt(i) )).hitB) {
            	(( (Sprite2)effects.elementAt(i) )).hitB = true;
            	PlayerStats.getInstance().health -= 10 - armorBonus[ Inventory.getInstance().damageLevel ];
                hit = true;
                scheduleFlash();
            } else if (bossLeft.collidesWith( (Sprite2)effects.elementAt(i), false) == true && !(( effect = (Sprite2)effects.elementAt(i) )).hitB) {
            	(( (Sprite2)effects.elementAt(i) )).hitB = true;
                PlayerStats.getInstance().health -= 10 - armorBonus[ Inventory.getInstance().damageLevel ];
                hit = true;
                scheduleFlash();
            } else if (bossRight.collidesWith( (Sprite2)effects.elementAt(i), false) == true && !(( effect = (Sprite2)effects.elementAt(i) )).hitB) {
            	(( (Sprite2)effects.elementAt(i) )).hitB = true;
                PlayerStats.getInstance().health -= 10 - armorBonus[ Inventory.getInstance().damageLevel ];
                hit = true;
                scheduleFlash();
            } else if (umbrellaSprite.collidesWith( (Sprite2)effects.elementAt(i), false) == true && (!(( effect = (Sprite2)effects.elementAt(i) )).hitB) && night) {
            	(( (Sprite2)effects.elementAt(i) )).hitB = true;
                PlayerStats.getInstance().health -= 10 - armorBonus[ Inventory.getInstance().damageLevel ];
                hit = true;
                scheduleFlash();
            } else if (magnetSprite.collidesWith( (Sprite2)effects.elementAt(i), false) == true && (!(( effect = (Sprite2)effects.elementAt(i) )).hitB) && magnetActive) {
            	(( (Sprite2)effects.elementAt(i) )).hitB = true;
                PlayerStats.getInstance().health -= 10 - armorBonus[ Inventory.getInstance().damageLevel ];
                hit = true;
                scheduleFlash();
            }
        }
        // Creatures are guarded by hitA instead, so each one does damage once. hitB is set as well
        // and serves as a pending mark that the death passes below consume.
        for (int i = 0; i < rightFliers.size(); i++) {
        	Sprite2 rightFlier;
        	if (bossFall.collidesWith( (Sprite2)rightFliers.elementAt(i), false) == true && !(( rightFlier = (Sprite2)rightFliers.elementAt(i) )).hitA) {
            	(( (Sprite2)rightFliers.elementAt(i) )).hitA = true;
            	(( (Sprite2)rightFliers.elementAt(i) )).hitB = true;
                PlayerStats.getInstance().health -= 10 - armorBonus[ Inventory.getInstance().damageLevel ];
                hit = true;
                scheduleFlash();
            } else if (bossLeft.collidesWith( (Sprite2)rightFliers.elementAt(i), false) == true && !(( rightFlier = (Sprite2)rightFliers.elementAt(i) )).hitA) {
            	(( (Sprite2)rightFliers.elementAt(i) )).hitA = true;
            	(( (Sprite2)rightFliers.elementAt(i) )).hitB = true;
                PlayerStats.getInstance().health -= 10 - armorBonus[ Inventory.getInstance().damageLevel ];
                hit = true;
                scheduleFlash();
            } else if (bossRight.collidesWith( (Sprite2)rightFliers.elementAt(i), false) == true && !(( rightFlier = (Sprite2)rightFliers.elementAt(i) )).hitA) {
            	(( (Sprite2)rightFliers.elementAt(i) )).hitA = true;
            	(( (Sprite2)rightFliers.elementAt(i) )).hitB = true;
                PlayerStats.getInstance().health -= 10 - armorBonus[ Inventory.getInstance().damageLevel ];
                hit = true;
                scheduleFlash();
            } else if (umbrellaSprite.collidesWith( (Sprite2)rightFliers.elementAt(i), false) == true && (!(( rightFlier = (Sprite2)rightFliers.elementAt(i) )).hitA) && night) {
            	(( (Sprite2)rightFliers.elementAt(i) )).hitA = true;
            	(( (Sprite2)rightFliers.elementAt(i) )).hitB = true;
                PlayerStats.getInstance().health -= 10 - armorBonus[ Inventory.getInstance().damageLevel ];
                hit = true;
                scheduleFlash();
            } else if (magnetSprite.collidesWith( (Sprite2)rightFliers.elementAt(i), false) == true && (!(( rightFlier = (Sprite2)rightFliers.elementAt(i) )).hitA) && magnetActive) {
            	(( (Sprite2)rightFliers.elementAt(i) )).hitA = true;
            	(( (Sprite2)rightFliers.elementAt(i) )).hitB = true;
                PlayerStats.getInstance().health -= 10 - armorBonus[ Inventory.getInstance().damageLevel ];
                (( (Sprite2)rightFliers.elementAt(i) )).hitB = true;
                hit = true;
                scheduleFlash();
            }
        }
        
        // Same damage rules for left fliers, with hitA as the once-only guard and hitB as the
        // death mark.
        for (int i = 0; i < leftFliers.size(); i++) {
        	Sprite2 leftFlier;
        	if (bossFall.collidesWith( (Sprite2)leftFliers.elementAt(i), false) == true && !(( leftFlier = (Sprite2)leftFliers.elementAt(i) )).hitA) {
          	(( (Sprite2)leftFliers.elementAt(i) )).hitA = true;
          	PlayerStats.getInstance().health -= 10 - armorBonus[ Inventory.getInstance().damageLevel ];
              hit = true;
              (( (Sprite2)leftFliers.elementAt(i) )).hitB = true;
              scheduleFlash();
          } else if (bossLeft.collidesWith( (Sprite2)leftFliers.elementAt(i), false) == true && !(( leftFlier = (Sprite2)leftFliers.elementAt(i) )).hitA) {
          	(( (Sprite2)leftFliers.elementAt(i) )).hitA = true;
              PlayerStats.getInstance().health -= 10 - armorBonus[ Inventory.getInstance().damageLevel ];
              hit = true;
              (( (Sprite2)leftFliers.elementAt(i) )).hitB = true;
              scheduleFlash();
          } else if (bossRight.collidesWith( (Sprite2)leftFliers.elementAt(i), false) == true && !(( leftFlier = (Sprite2)leftFliers.elementAt(i) )).hitA) {
          	(( (Sprite2)leftFliers.elementAt(i) )).hitA = true;
              PlayerStats.getInstance().health -= 10 - armorBonus[ Inventory.getInstance().damageLevel ];
              hit = true;
              (( (Sprite2)leftFliers.elementAt(i) )).hitB = true;
              scheduleFlash();
          } else if (umbrellaSprite.collidesWith( (Sprite2)leftFliers.elementAt(i), false) == true && (!(( leftFlier = (Sprite2)leftFliers.elementAt(i) )).hitA) && night) {
            	(( (Sprite2)leftFliers.elementAt(i) )).hitA = true;
              PlayerStats.getInstance().health -= 10 - armorBonus[ Inventory.getInstance().damageLevel ];
              hit = true;
              (( (Sprite2)leftFliers.elementAt(i) )).hitB = true;
              scheduleFlash();
          } else if (magnetSprite.collidesWith( (Sprite2)leftFliers.elementAt(i), false) == true && (!(( leftFlier = (Sprite2)leftFliers.elementAt(i) )).hitA) && magnetActive) {
            	(( (Sprite2)leftFliers.elementAt(i) )).hitA = true;
              PlayerStats.getInstance().health -= 10 - armorBonus[ Inventory.getInstance().damageLevel ];
              (( (Sprite2)leftFliers.elementAt(i) )).hitB = true;
              hit = true;
              scheduleFlash();
          }

        }
        
        
        
        // Death pass: while hit is set, each marked left flier is deactivated, its effect is moved
        // to the flier's position and shown, and hitB is cleared so the effect is placed only
        // once. birdLeft maps to flashEffect, pelicanLeft to smokeEffect, owlLeft to starEffect
        // and batLeft to dustEffect.
        for (int i = 0; i < leftFliers.size(); i++) {
            if (hit && ( (Sprite2)leftFliers.elementAt(i) ).name.equals("birdLeft") && (( (Sprite2)leftFliers.elementAt(i) )).hitB) {
            	((Sprite2) leftFliers.elementAt(i)).setActive(false);
                flashEffectVisible = true;
                flashEffect.setPosition(((Sprite2) leftFliers.elementAt(i)).getX(), ((Sprite2) leftFliers.elementAt(i)).getY());
            	(( (Sprite2)leftFliers.elementAt(i) )).hitB = false;
           }
            if (hit && ( (Sprite2)leftFliers.elementAt(i) ).name.equals("pelicanLeft") && (( (Sprite2)leftFliers.elementAt(i) )).hitB) {
            	((Sprite2) leftFliers.elementAt(i)).setActive(false);
                smokeEffectVisible = true;
                smokeEffect.setPosition(((Sprite2) leftFliers.elementAt(i)).getX(), ((Sprite2) leftFliers.elementAt(i)).getY());
               (( (Sprite2)leftFliers.elementAt(i) )).hitB = false;
           }
            if (hit && ( (Sprite2)leftFliers.elementAt(i) ).name.equals("owlLeft") && (( (Sprite2)leftFliers.elementAt(i) )).hitB) {
            	((Sprite2) leftFliers.elementAt(i)).setActive(false);
                starEffectVisible = true;
                starEffect.setPosition(((Sprite2) leftFliers.elementAt(i)).getX(), ((Sprite2) leftFliers.elementAt(i)).getY());
               (( (Sprite2)leftFliers.elementAt(i) )).hitB = false;
           }
            if (hit && ( (Sprite2)leftFliers.elementAt(i) ).name.equals("batLeft") && (( (Sprite2)leftFliers.elementAt(i) )).hitB) {
            	((Sprite2) leftFliers.elementAt(i)).setActive(false);
                dustEffectVisible = true;
                dustEffect.setPosition(((Sprite2) leftFliers.elementAt(i)).getX(), ((Sprite2) leftFliers.elementAt(i)).getY());
              (( (Sprite2)leftFliers.elementAt(i) )).hitB = false;
           }
            
            
            
        

        }
        
        
        // Right fliers map birdRight to hitEffect, pelican to crashEffect, owlRight to glowEffect
        // and batRight to sparkleEffect.
        for (int i = 0; i < rightFliers.size(); i++) {
            if (hit && ( (Sprite2)rightFliers.elementAt(i) ).name.equals("birdRight") && (( (Sprite2)rightFliers.elementAt(i) )).hitB) {
            	((Sprite2) rightFliers.elementAt(i)).setActive(false);
            	
            	hitEffect.setPosition(((Sprite2) rightFliers.elementAt(i)).getX(), ((Sprite2) rightFliers.elementAt(i)).getY());
                hitEffectVisible = true;
           	(( (Sprite2)rightFliers.elementAt(i) )).hitB = false;
           }
            if (hit && ( (Sprite2)rightFliers.elementAt(i) ).name.equals("pelican") && (( (Sprite2)rightFliers.elementAt(i) )).hitB) {
            	((Sprite2) rightFliers.elementAt(i)).setActive(false);
            	crashEffect.setPosition(((Sprite2) rightFliers.elementAt(i)).getX(), ((Sprite2) rightFliers.elementAt(i)).getY());
                crashEffectVisible = true;
           	(( (Sprite2)rightFliers.elementAt(i) )).hitB = false;
           }
            if (hit && ( (Sprite2)rightFliers.elementAt(i) ).name.equals("owlRight") && (( (Sprite2)rightFliers.elementAt(i) )).hitB) {
            	((Sprite2) rightFliers.elementAt(i)).setActive(false);
            	glowEffect.setPosition(((Sprite2) rightFliers.elementAt(i)).getX(), ((Sprite2) rightFliers.elementAt(i)).getY());
                glowEffectVisible = true;
           	(( (Sprite2)rightFliers.elementAt(i) )).hitB = false;
           }
            if (hit && ( (Sprite2)rightFliers.elementAt(i) ).name.equals("batRight") && (( (Sprite2)rightFliers.elementAt(i) )).hitB) {
            	((Sprite2) rightFliers.elementAt(i)).setActive(false);
            	sparkleEffect.setPosition(((Sprite2) rightFliers.elementAt(i)).getX(), ((Sprite2) rightFliers.elementAt(i)).getY());
                sparkleEffectVisible = true;
           	(( (Sprite2)rightFliers.elementAt(i) )).hitB = false;
           }

        }
        
        // Among hazards, only fireworks have a death effect. Washers and extinguishers keep hitB
        // set, so they stay active but cannot hurt again.
        for (int i = 0; i < effects.size(); i++) {
            if (hit && ( (Sprite2)effects.elementAt(i) ).name.equals("fireworks") && (( (Sprite2)effects.elementAt(i) )).hitB) {
            	((Sprite2) effects.elementAt(i)).setActive(false);
            	// The bonus effect is placed on the player, not on the fireworks, at bossFall's x
            	// and half its height down.
            	bonusEffect.setPosition(bossFall.getX(), bossFall.getY() + bossFall.getHeight() / 2);
                bonusEffectVisible = true;
           	(( (Sprite2)effects.elementAt(i) )).hitB = false;
           }

        }
        
       
    }
    
    /**
     * Each call starts a new java.util.Timer thread and runs one HideTask on it after 5000 ms. The
     * task receives the scene and its Timer and runs on the timer's thread, not the caller's.
     */
    public void scheduleUmbrellaEnd() {
    	
    	Timer bossAnim = new Timer();
    	HideTask ht = new HideTask(this, bossAnim);
    	bossAnim.schedule(ht, 5000);
    	
    }
    /**
     * Same pattern with a RestartTask, also after 5000 ms on its own new Timer.
     */
    public void scheduleMagnetEnd() {
        
        Timer restartTimer = new Timer();
        RestartTask rt = new RestartTask(this, restartTimer);
        restartTimer.schedule(rt, 5000);
        
    }
    
    /**
     * Called once per damaging contact, so several hits in one handleCollisions pass start several
     * timers, each firing a FlashTask after 300 ms.
     */
    private void scheduleFlash() {
    	Timer flashTimer = new Timer();
    	FlashTask ft = new FlashTask(this, flashTimer);
    	flashTimer.schedule(ft, 300);
    	}
    
    		
    /**
     * The delay comes from timerDelay, so that field must be set before this call. The
     * TimerStopTask receives the scene and this Timer.
     */
    public void scheduleTimerTaskFail() {
    	Timer magnetTimer = new Timer();
        TimerStopTask ts = new TimerStopTask(this, magnetTimer);
        magnetTimer.schedule(ts, timerDelay);
    	}
        
        
    
    /**
     * Applies one frame of held keys from a GameCanvas key-state bitmask. Right is checked first,
     * so with both keys held only a right branch can move. The first two branches step bossFall by
     * an amount chosen from moveLevel. The last two run only when those are refused and it is
     * night or the magnet is on.
     */
    public void handleInput(int keyState) {
        	 // Allowed while bossFall's x is at most the screen width minus its own width, and
        	 // only while not blocked, running and not paused. Averaged per call, moveLevel 0
        	 // gives 0.5 px, 1 gives 0.75, 2 gives 1, 3 gives 1.5, 4 gives 2 and 5 gives 3. Any
        	 // other level moves nothing but still advances the counters.
        	 if ((keyState & GameCanvas.RIGHT_PRESSED) != 0 && bossFall.getX() <= Screen.getInstance().getWidth() - bossFall.getWidth() && !blocked && running && !paused) {
            	movingRight = true;
            	movingLeft = false;
            	if (fireTick % 2 == 0 && Inventory.getInstance().moveLevel == 0) {
                bossFall.move(1, 0);
            	} else if (fireTick % 4 == 0 && Inventory.getInstance().moveLevel == 1) {
            		bossFall.move(3, 0);
            	} else if (Inventory.getInstance().moveLevel == 2) {
            		bossFall.move(1, 0);
            	} else if (fireTick % 2 == 0 && Inventory.getInstance().moveLevel == 3) {
            		bossFall.move(3, 0);
            	} else if (Inventory.getInstance().moveLevel == 4) {
            		bossFall.move(2, 0);
            	} else if (Inventory.getInstance().moveLevel == 5) {
            		bossFall.move(3, 0);
            	}
                 // The tick is tested before it is incremented, so the first right frame always
                 // animates, because 0 is a multiple of any period.
                 if (bossRightTick % Metrics.pixels6 == 0 ) {
                 bossRight.animate();
                 }
                 
                 
                 fireTick++;
                 bossRightTick++;
             } else if ((keyState & GameCanvas.LEFT_PRESSED) != 0 && bossFall.getX() >= 0 && !blocked && running && !paused) {
            	 // The left steps mirror the right branch with negative x, and share fireTick with
            	 // it.
            	 movingLeft = true;
            	 movingRight = false;
            	 if (fireTick % 2 == 0 && Inventory.getInstance().moveLevel == 0) {
            		 bossFall.move(-1, 0);
            	 } else if (fireTick % 4 == 0 && Inventory.getInstance().moveLevel == 1) {
                		bossFall.move(-3, 0);
                	} else if (Inventory.getInstance().moveLevel == 2) {
                		bossFall.move(-1, 0);
                } else if (fireTick % 2 == 0 && Inventory.getInstance().moveLevel == 3) {
                	bossFall.move(-3, 0);
                } else if (Inventory.getInstance().moveLevel == 4) {
                	bossFall.move(-2, 0);
                }  else if (Inventory.getInstance().moveLevel == 5) {
                	bossFall.move(-3, 0);
                }
                 if (bossLeftTick % Metrics.pixels6Alt == 0) {
                 	bossLeft.animate();
                 }
                 fireTick++;
                 bossLeftTick++;
                 
             }else if((keyState & GameCanvas.LEFT_PRESSED) != 0 && bossFall.getX() >= 0 && magnetSprite.getX() >= 0 && magnetBossCrash.getX() >= 0 && umbrellaBossCrash.getX() >= -7 && umbrellaSprite.getX() >= 0 && ( night || magnetActive) && running) {
            	 // Reached when the left key's main branch is refused while running, for example
            	 // while blocked or paused, neither of which this branch checks. Every attached
            	 // sprite must be at x 0 or more, except umbrellaBossCrash, which may sit 7 pixels
            	 // past the edge. It hides both facing sprites and moves moveSpeed plus moveBonus
            	 // on even fireTick values.
            	 bossLeft.setActive(false);
            	 bossRight.setActive(false);
            	 if (fireTick % 2 == 0) {
                 bossFall.move(-Metrics.moveSpeed - moveBonus[ Inventory.getInstance().moveLevel ], 0);
                 
            	 }
                 fireTick++;
                 
            }else if((keyState & GameCanvas.RIGHT_PRESSED) != 0 && bossFall.getX() <= Screen.getInstance().getWidth() - bossFall.getWidth() && magnetSprite.getX() <= 198 && magnetBossCrash.getX() <= 198 && umbrellaBossCrash.getX() <= 198 && umbrellaSprite.getX() <= 198 && ( night || magnetActive) && running) {
            	// Right counterpart. Its limit on bossFall matches the main branch, so it runs
            	// when that branch fails through blocked or paused, and each attached sprite must
            	// be at x 198 or less.
            	bossRight.setActive(false);
            	bossLeft.setActive(false);
            	if (fireTick % 2 == 0) {
                bossFall.move(Metrics.moveSpeed + moveBonus[ Inventory.getInstance().moveLevel ], 0);
            	}
                fireTick++;
           }
        
             if ((keyState & GameCanvas.RIGHT_PRESSED) != 0 || (keyState & GameCanvas.LEFT_PRESSED) != 0) {
             
              // This block must follow the movement branches, because they are what set movingLeft
              // and movingRight. While a direction is held and the player is not hit, not on the
              // magnet and not blocked, the facing sprite for that direction takes bossFall's
              // position and becomes the only one of the three shown.
              if (movingLeft && !hit && !magnetUsed && !blocked) {
            	  movingLeft = false;
            	  bossLeft.setPosition(bossFall.getX(), bossFall.getY());
           	     bossFall.setActive(false);
           	     bossRight.setActive(false);
           	     bossLeft.setActive(true);
             }
             
             if (movingRight && !hit && !magnetUsed && !blocked) {
            	 movingRight = false;
            	 bossRight.setPosition(bossFall.getX(), bossFall.getY());
        	     bossFall.setActive(false);
        	     bossLeft.setActive(false);
        	     bossRight.setActive(true);
             }
              
             }
             paused = false;


    }
    
}
