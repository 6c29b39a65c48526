/*
 * Plays a scene where two animals' cards slide toward each other until they meet. At that point
 * effects burst, and a win or loss message is built from success and summary. setResult therefore
 * has to run before the meeting for the message to name the right animal. paint shows the scene
 * through a clip that widens from the centre, over a backdrop rendered once in the constructor.
 * The sliding, hasResult, success and resultShown flags pick each animal's stage frame.
 */
package game;

import game.ui.main.GameCanvas;
import game.ui.main.NuoiThuMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class HarvestResultScreen extends Screen {

    private static HarvestResultScreen instance;
    private Image background;
    private Vector items = null;
    /**
     * Positions of the two animals; side goes to drawStage as its last argument, 0 for the left
     * card and 1 for the right.
     */
    private ScreenPoint[] cards = new ScreenPoint[2];
    private boolean resultShown = false;
    private boolean sliding = false;
    private boolean success = false;
    private boolean hasResult = false;
    private String summary = "";
    private ActionLabel chooseCommand;
    /**
     * slideOffset is the half-width of the revealed strip, slideDistance the reach from each
     * card's x, and slideStep the pixels moved per update.
     */
    private int slideOffset;
    private int slideDistance;
    private int slideStep;

    public static HarvestResultScreen getInstance() {
        if (instance == null) {
            instance = new HarvestResultScreen();
        }
        return instance;
    }

    public HarvestResultScreen() {
        this.leftCommand = new ActionLabel("Menu", new OpenMenuAction(this));
        this.chooseCommand = new ActionLabel("Chọn", new NoopAction(this));
        ActionLabel exitCommand = new ActionLabel("Thoát", new ExitAction(this));

        // The left card sits 10 px from the left and the right card 50 px from the right, both 50
        // px above the bottom; setCandidates restores these.
        this.cards[0] = new ScreenPoint(10, GameCanvas.screenHeight - 50);
        this.cards[0].side = 0;
        this.cards[1] = new ScreenPoint(GameCanvas.screenWidth - 50, this.cards[0].y);
        this.cards[1].side = 1;

        this.resultShown = false;
        this.sliding = false;
        this.hasResult = false;

        MapManager.instance.loadMap(0);
        int bgHeight = ImageAssets.instance.shineImage.getHeight() + 72;
        // The backdrop is only shine height + 72 px tall, so the full-screen fill below it is cut
        // to that size.
        this.background = Image.createImage(GameCanvas.screenWidth, bgHeight);

        Graphics g = this.background.getGraphics();

        g.setColor(0x8BE2FF);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

        int shineWidth = ImageAssets.instance.shineImage.getWidth();
        for (int x = 0; x < GameCanvas.screenWidth; x += shineWidth) {
            g.drawImage(ImageAssets.instance.shineImage, x, 20, Graphics.TOP | Graphics.LEFT);
        }

        int mapY = ImageAssets.instance.shineImage.getHeight();
        MapManager.instance.drawMap(g, 0, mapY);

        int mapPixelWidth = MapManager.instance.tileMap.width * 24;
        // Same right-side padding as the factory screen: the extra column covers the remainder of
        // the division.
        if (mapPixelWidth < GameCanvas.screenWidth) {
            int extraCols = (GameCanvas.screenWidth - mapPixelWidth) / 24 + 1;
            MapManager.instance.drawTiles(g, mapPixelWidth, mapY, extraCols, MapManager.instance.tileMap.height);
        }

        g.drawImage(
                ImageAssets.instance.bannerImage,
                GameCanvas.centerX + 50,
                ImageAssets.instance.shineImage.getHeight() - 38,
                Graphics.TOP | Graphics.LEFT);
        g.drawImage(
                ImageAssets.instance.bannerImage,
                GameCanvas.centerX - 80,
                ImageAssets.instance.shineImage.getHeight() - 35,
                Graphics.TOP | Graphics.LEFT);

        int thirdWidth = GameCanvas.screenWidth / 3;
        int ribbonWidth = ImageAssets.instance.ribbonImage.getWidth();
        for (int x = 0; x < thirdWidth; x += ribbonWidth) {
            g.drawImage(
                    ImageAssets.instance.ribbonImage,
                    x,
                    ImageAssets.instance.shineImage.getHeight() - 10,
                    Graphics.TOP | Graphics.LEFT);
        }

        int twoThirds = GameCanvas.twoThirdsWidth;
        for (int x = GameCanvas.screenWidth; x > twoThirds; x -= ribbonWidth) {
            g.drawImage(
                    ImageAssets.instance.ribbonImage,
                    x,
                    ImageAssets.instance.shineImage.getHeight() - 10,
                    Graphics.TOP | Graphics.RIGHT);
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        GameCanvas.closeDialog();
        System.gc();
    }

    public void setCandidates(Vector newItems) {
        // Each entry gets a new FarmAnimal of the same type, filled from the original through
        // copyTo; item i is drawn at cards[i].
        if (this.items != null) {
            this.items = null;
        }

        this.items = new Vector();

        for (int i = 0; i < newItems.size(); i++) {
            FarmAnimal original = (FarmAnimal) newItems.elementAt(i);
            FarmAnimal copy = new FarmAnimal(original.type.index);
            original.copyTo(copy);
            this.items.addElement(copy);
        }

        this.slideStep = 2;
        this.slideOffset = 0;

        this.cards[0].x = 10;
        this.cards[0].y = GameCanvas.screenHeight - 50;
        this.cards[0].side = 0;
        this.cards[1].x = GameCanvas.screenWidth - 50;
        this.cards[1].y = this.cards[0].y;
        this.cards[1].side = 1;

        // Arms the slide: no result yet, and the centre and right commands are removed until the
        // cards meet.
        this.resultShown = true;
        this.success = false;
        this.hasResult = false;
        // The reach comes from the first animal's stageFrames[1].
        this.slideDistance = ((FarmAnimal) newItems.elementAt(0)).type.stageFrames[1];
        this.sliding = true;
        this.centerCommand = null;
        this.rightCommand = null;
    }

    @Override
    public void paint(Graphics g) {
        // Undo any translation, then clip to a strip 2 * slideOffset wide around the centre;
        // centerX 120 and slideOffset 40 reveal x 80 to 160.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(GameCanvas.centerX - this.slideOffset, 0, this.slideOffset << 1, GameCanvas.screenHeight);

        g.setColor(0x8BE2FF);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        // The backdrop rests on the bottom, above a strip of barHeight pixels.
        g.drawImage(
                this.background,
                0,
                GameCanvas.screenHeight - this.background.getHeight() - GameCanvas.barHeight,
                0);

        // Before the meeting both animals are drawn, with the third argument 1 while sliding and 0
        // once stopped. After it only the first is drawn: 1 on success, 0 once resultShown is
        // cleared, 3 otherwise.
        if (!this.hasResult) {
            for (int i = 0; i < this.items.size(); i++) {
                FarmAnimal obj = (FarmAnimal) this.items.elementAt(i);
                if (!this.sliding) {
                    obj.drawStage(g, 1, 0, this.cards[i].x, this.cards[i].y, this.cards[i].side);
                } else {
                    obj.drawStage(g, 1, 1, this.cards[i].x, this.cards[i].y, this.cards[i].side);
                }
            }
        } else {
            FarmAnimal obj = (FarmAnimal) this.items.elementAt(0);
            if (this.success) {
                obj.drawStage(g, 1, 1, this.cards[0].x, this.cards[0].y, this.cards[0].side);
            } else if (!this.resultShown) {
                obj.drawStage(g, 1, 0, this.cards[0].x, this.cards[0].y, this.cards[0].side);
            } else {
                obj.drawStage(g, 1, 3, this.cards[0].x, this.cards[0].y, this.cards[0].side);
            }
        }
        super.paint(g);
    }

    public static void backToMain() {
        PacketSender2.getInstance().sendInt(NuoiThuMidlet.appData.index);
    }

    @Override
    public void update() {
        // The reveal grows 20 px per update until it passes centerX; for centerX 120 it stops at
        // 140.
        if (this.slideOffset <= GameCanvas.centerX) {
            this.slideOffset += 20;
        }

        int targetPadding = 0;

        if (this.sliding) {
            // The cards meet when their inner reach points touch or cross. With x 10 and 190,
            // reach 30 and step 2, the gap of 120 shrinks by 4 per update, so they meet after 30
            // updates.
            if (this.cards[0].x + this.slideDistance - (this.cards[1].x - this.slideDistance) >= targetPadding) {
                this.sliding = false;
                this.hasResult = true;

                // Ten burst effects with random offsets, never both 0. Frame 3 is used for i 0 to
                // 4, 2 for 5 to 7, and 1 for 8 and 9.
                for (int i = 0; i < 10; i++) {
                    int offsetRange = 2;
                    int x1 = GameUtils.randomInt(offsetRange);
                    int x2 = GameUtils.randomInt(offsetRange);

                    if (x1 == 0 && x1 == x2) {
                        x1 = 1;
                    }

                    byte effectFrame = 3;
                    if (i > 4) {
                        effectFrame = 2;
                    }
                    if (i > 7) {
                        effectFrame = 1;
                    }

                    Effect eff = new Effect();
                    eff.setup(this.cards[0].x + this.slideDistance, GameCanvas.screenHeight - 70, x1, x2, effectFrame, (byte)8);
                }

                Effect globalEff = new Effect();
                globalEff.setup(this.cards[0].x + this.slideDistance, GameCanvas.screenHeight - 70, 0, 0, (byte)2, (byte)7);

                // Chọn becomes available only once the result is out.
                this.centerCommand = this.chooseCommand;

                if (this.success) {
                    GameCanvas.showMessageWith(
                            "Chúc mừng bạn đã có được con thú: " + this.summary + "!",
                            new AcknowledgeWinAction(this));
                } else {
                    GameCanvas.showMessageWith(
                            "Quá trình lai thú thất bại, bạn đã bị mất đi con thú: " + this.summary + "!",
                            new AcknowledgeLossAction(this));
                }
            } else {
                this.cards[0].x += this.slideStep;
                this.cards[1].x -= this.slideStep;
            }
        }

        // On success the remaining card keeps sliding right to 50 px from the edge. Clearing
        // resultShown and success then makes paint draw stage frame 0.
        if (!this.sliding && this.hasResult && this.success) {
            if (this.cards[0].x < GameCanvas.screenWidth - 50) {
                this.cards[0].x += this.slideStep;
            } else {
                this.resultShown = false;
                this.success = false;
            }
        }
    }

    @Override
    public void handleInput() {
        super.handleInput();
    }

    /**
     * On success, summary names the new animal. On failure, it names the first candidate whose
     * index differs from animalId, and stays as it was if none does.
     */
    public void setResult(boolean success, short templateIndex, short animalId) {
        this.success = success;

        if (this.success) {
            FarmAnimal result = new FarmAnimal(templateIndex);
            result.index = animalId;
            this.summary = result.type.caption + " " + result.index;
        } else {
            for (int i = 0; i < this.items.size(); i++) {
                FarmAnimal current = (FarmAnimal) this.items.elementAt(i);
                if (animalId != current.index) {
                    this.summary = current.type.caption + " " + current.index;
                    break;
                }
            }
        }
    }

    public static void cinitclone() {
    }

    /**
     * Dropping the instance makes getInstance rebuild the screen and its backdrop.
     */
    public static void clears() {
        instance = null;
    }

    static {
        Static.regClass(13);

        cinitclone();
    }
}
