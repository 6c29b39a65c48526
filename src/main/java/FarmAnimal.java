/*
 * Models one farm animal that idles, wanders, eats, sleeps, walks to a feeder, a pen or a rest
 * spot, and draws itself with a shadow, hearts, badges, a name label, a speech bubble and an info
 * pop-up. update() is the per-tick state machine: it plans a straight-line path into moveX/moveY,
 * steps along it and, on arrival, sets action and stateTimer. When that wait runs out, the animal
 * walks again. setTime picks variant, which selects the per-variant sprite, offset and speed
 * arrays of type used by drawBackground, drawSmall and paintBubble. When type is null, update
 * falls back to the four-frame counter that paintSimple reads, and updateTimers drives emote
 * instead of emoteFrame. The paint methods and update share animFrame, animTimer and emoteFrame,
 * so each extra paint call also moves the animation on.
 */
import javax.microedition.lcdui.Graphics;

// Gia cam vat nuoi
public class FarmAnimal extends Tooltip
{

    /**
     * Stores the age and derives variant: variant 0 while lifeHours * 20 >= time, otherwise 1.
     * Only in variant 1 is time capped at (lifeHours + extraSlots) * 60. Example: lifeHours 10,
     * extraSlots 2 gives a threshold of 200 and a cap of 720. Time 150 gives variant 0 and is
     * kept, while 900 gives variant 1 and becomes 720. With no type the variant is always 1 and
     * time is stored unchanged.
     */
    public final void setTime(int t)
    {
        time = t;
        if (type != null)
        {
            if (type.lifeHours * 20 >= time)
                variant = 0;
            else
            {
                variant = 1;
                if (((type.lifeHours + extraSlots) * 60) < time)
                    time = ((type.lifeHours + extraSlots) * 60);
            }
        }
        else
            variant = 1;
    }

    // sao chep trang thai sang doi tuong khac
    public final void copyStateTo(FarmAnimal t)
    {
        // type, pos and the motion fields are not copied, so t.setTime below decides t's variant
        // from t's own type.
        t.id = id;
        t.label = label;
        t.level = level;
        t.income = income;
        t.showDetail = showDetail;
        // extraSlots is copied before setTime, so its cap uses the copied extraSlots value.
        t.extraSlots = extraSlots;
        t.setTime(time);
        t.price = price;
        t.sick = sick;
        t.hungry = hungry;
        t.ownerLevel = ownerLevel;
    }

    // Tao doi tuong gia cam vat nuoi moi
    public FarmAnimal(int classId)
    {
        // Many methods check type for null and fall back to the fixed sprite strips, so this
        // lookup's result is treated as optional there.
        type = GameDataCache.getInstance().findAnimal(classId);
    }

    // Gan vi tri hien thi cho vat nuoi
    public final void setPosition(Position p)
    {
        // The Position object itself is kept, not copied, so later moves change the caller's
        // object too.
        pos = p;
        // Either outcome of the test maps to edge 0 or 1, so the facing is always one of the two
        // values setDirection uses.
        pos.edge = (byte) (MathUtil.randomInt(0, 2) == 0 ? 0 : 1);
        state = MathUtil.randomInt(0, 4);
    }

    // Doi huong mat (trai phai)
    private void setDirection(int dir)
    {
        // On a real turn the x anchor moves by xOffsets[variant], so the flipped sprite stays over
        // the same spot. Example: offset 6, facing 1 at posX 100; turning to 0 gives 94, and
        // turning back gives 100 again. Setting the same facing again leaves posX unchanged.
        if (type != null)
        {
            short shift = type.xOffsets[variant];
            if (dir != pos.edge)
            {
                if (dir == 0)
                {
                    pos.posX -= shift;
                }
                else
                {
                    pos.posX += shift;
                }
            }
        }
        pos.edge = (byte) dir;
    }

    // trang thai noi chuyen
    private String speech;
    /**
     * speaking is set by setSpeech and cleared by tickSpeech; while it is true, drawBackground
     * adds the bubble.
     */
    public boolean speaking = false;
    private int speechTimer = 0;

    // dem thoi gian hien loi noi
    public final void tickSpeech()
    {
        // The counter only runs while speaking. It resets once it passes speechDuration, so with
        // 200 a bubble lasts 201 update calls.
        if (speaking)
        {
            speechTimer++;
            if (speechTimer > speechDuration)
            {
                speechTimer = 0;
                speaking = false;
            }
        }
    }

    // Trang thai vat nuoi
    public int state; // 0: dung yen, 1: di lai, 2: an, 3: ngu, 4: di den cho an, 5: ve chuong, 6: di den noi nghi
    public Position pos = new Position();
    /**
     * Age value compared by setTime against lifeHours * 20 and capped at (lifeHours + extraSlots)
     * * 60. drawOverlay shows the gap to that cap as hours and minutes.
     */
    public int time;
    public AnimalPanel type;
    public int level;
    public int price;
    public int income;
    public int showDetail;
    public int ownerLevel;
    /**
     * Added to lifeHours for the time cap and the remaining-time display, but not for the variant
     * threshold.
     */
    public int extraSlots;
    public boolean sick, hungry, happy;
    private int frame = 0; // trang thai hoat hinh
    private int frameTimer = 0; // dem thoi gian hoat hinh
    public int roamX, roamY, roamWidth, roamHeight; // khu vuc di chuyen
    /**
     * targetX of 0 means no rest target, so state 6 picks a random roam point. restState is the
     * facing and restTime the wait applied on arrival at the rest spot.
     */
    public int targetX, targetY, restState, mood, restTime;
    /**
     * In states 0, 2 and 3, the animal starts walking (state 1) when this drops below 0. After
     * arriving at the feeder, pen or rest spot, it holds the wait before leaving.
     */
    private int stateTimer = MathUtil.randomInt(100, 200); // thoi gian chuyen trang thai ke tiep
    private int moveTimer = MathUtil.randomInt(50, 100); // dem thoi gian doi huong di
    private int emote = 0;
    /**
     * Number of update ticks a speech bubble stays up; see tickSpeech.
     */
    private int speechDuration = 200;
    public int action = 0; // 0 rong, 1 da den cho an, 2 da ve chuong, 3 dang nghi
    /**
     * leaving is raised when a working wait (action != 0) ends; doneWork is raised on reaching the
     * pen. Neither is cleared in this class.
     */
    public boolean leaving = false;
    public boolean doneWork = false;
    private int heartTimer = 0;
    private int heartFrame = 0;
    private int bobOffset = 0;

    /**
     * 0 or 1, set by setTime. It indexes every per-variant array of type (frames, shadowFrames,
     * xOffsets, yOffsets, scales, frameDelays) and cursorFrames.
     */
    public int variant;
    /**
     * A walk keeps its exact position in moveX/moveY as floats and copies the truncated values
     * into pos each tick. stepX/stepY are the per-tick increments, and steps is the number of
     * ticks left.
     */
    private float moveX, moveY, stepX, stepY, deltaX, deltaY;
    private int steps;
    public boolean moving = false;
    /**
     * screenX/screenY are scratch values recomputed in drawBackground for the hearts, label and
     * badge. animFrame indexes frameOrder or extraBytes.
     */
    private int screenX, screenY, animTimer = 0, animFrame = 0, emoteFrame = 0;
    private int emoteTimer = MathUtil.randomInt(20, 30); // dem thoi gian doi bieu cam

    // Ve vat nuoi bang sprite co dinh
    public final void paintSimple(Graphics g)
    {
        // Fallback painter for animals without a type. The shadow is drawn first, 13 px below the
        // anchor, so the body covers it.
        g.drawImage(ImageBank.instance.cursorFrames[1], pos.posX, pos.posY + 13, 0); // ve bong
        switch (state)
        {
            case 0: // Dang dung
                if (pos.edge == 0)
                { // quay phai
                    ImageBank.instance.spriteStripD.draw(0, pos.posX, pos.posY, 0, g);
                    ImageBank.instance.spriteStripC.draw(emote, pos.posX + 8, pos.posY - 10, 0, g);
                }
                else
                { // quay trai
                    ImageBank.instance.spriteStripD.draw(0, pos.posX, pos.posY, 2, g);
                    ImageBank.instance.spriteStripC.draw(emote, pos.posX - 3, pos.posY - 11, 2, g);
                }
                break;

            case 1: // dang di
                // Walk frames 0 and 2 both use strip image 0, 1 uses image 1 and 3 uses image 2,
                // making a 0-1-0-2 gait. The emote sprite offsets change with each image.
                if (frame == 0)
                {
                    if (pos.edge == 0)
                    {
                        ImageBank.instance.spriteStripD.draw(0, pos.posX, pos.posY, 0, g);
                        ImageBank.instance.spriteStripC.draw(emote, pos.posX + 8, pos.posY - 10, 0, g);
                    }
                    else
                    {
                        ImageBank.instance.spriteStripD.draw(0, pos.posX, pos.posY, 2, g);
                        ImageBank.instance.spriteStripC.draw(emote, pos.posX - 3, pos.posY - 11, 2, g);
                    }
                }
                if (frame == 1)
                {
                    if (pos.edge == 0)
                    {
                        ImageBank.instance.spriteStripD.draw(1, pos.posX, pos.posY, 0, g);
                        ImageBank.instance.spriteStripC.draw(emote, pos.posX + 10, pos.posY - 10, 0, g);
                    }
                    else
                    {
                        ImageBank.instance.spriteStripD.draw(1, pos.posX, pos.posY, 2, g);
                        ImageBank.instance.spriteStripC.draw(emote, pos.posX - 5, pos.posY - 10, 2, g);
                    }
                }
                if (frame == 2)
                {
                    if (pos.edge == 0)
                    {
                        ImageBank.instance.spriteStripD.draw(0, pos.posX, pos.posY, 0, g);
                        ImageBank.instance.spriteStripC.draw(emote, pos.posX + 8, pos.posY - 10, 0, g);
                    }
                    else
                    {
                        ImageBank.instance.spriteStripD.draw(0, pos.posX, pos.posY, 2, g);
                        ImageBank.instance.spriteStripC.draw(emote, pos.posX - 3, pos.posY - 11, 2, g);
                    }
                }
                if (frame == 3)
                {
                    if (pos.edge == 0)
                    {
                        ImageBank.instance.spriteStripD.draw(2, pos.posX, pos.posY, 0, g);
                        ImageBank.instance.spriteStripC.draw(emote, pos.posX + 9, pos.posY - 13, 0, g);
                    }
                    else
                    {
                        ImageBank.instance.spriteStripD.draw(2, pos.posX, pos.posY, 2, g);
                        ImageBank.instance.spriteStripC.draw(emote, pos.posX - 5, pos.posY - 12, 2, g);
                    }
                }
                break;

            case 2: // an
                if (pos.edge == 0)
                {
                    ImageBank.instance.spriteStripD.draw(3, pos.posX, pos.posY, 0, g);
                    ImageBank.instance.spriteStripC.draw(emote, pos.posX + 10, pos.posY - 11, 0, g);
                }
                else
                {
                    ImageBank.instance.spriteStripD.draw(3, pos.posX, pos.posY, 2, g);
                    ImageBank.instance.spriteStripC.draw(emote, pos.posX - 5, pos.posY - 12, 2, g);
                }
                break;

            case 3: // ngu
                if (pos.edge == 0)
                {
                    ImageBank.instance.spriteStripD.draw(4, pos.posX, pos.posY, 0, g);
                    ImageBank.instance.spriteStripC.draw(emote, pos.posX + 15, pos.posY - 6, 0, g);
                }
                else
                {
                    ImageBank.instance.spriteStripD.draw(4, pos.posX, pos.posY, 2, g);
                    ImageBank.instance.spriteStripC.draw(emote, pos.posX - 10, pos.posY - 6, 2, g);
                }
                break;
        }
    }

    // Ve frame theo trang thai cho truoc
    public final void paintFrame(Graphics g, int index, int state, int posX, int posY, int dir)
    {
        // Draws a caller-given pose using only the variant 1 arrays, independent of this animal's
        // pos, state and variant. dir 1 maps to transform 0 and any other value to 2.
        int edge = dir == 1 ? 0 : 2;
        switch (state)
        {
            case 0: // Dang dung
                // The shadow is centred vertically on posY, and its x comes from the shadow frame
                // set, so it follows the frame and flip.
                g.drawImage(ImageBank.instance.cursorFrames[1], type.shadowFrames[1].getDrawX(0, posX, edge), posY - ImageBank.instance.cursorFrames[1].getHeight() / 2, 0);
                type.frames[1].draw(g, emoteFrame, 0, posX, posY, edge);
                type.shadowFrames[1].drawLayer(g, 0, 0, posX, posY, edge);
                break;

            case 1:
            case 4:
            case 5:
            case 6: // Dang di
                // Wraps animFrame first, because update and drawBackground may have left it past
                // the end of frameOrder.
                animFrame %= type.frameOrder.length;
                byte choosen = type.frameOrder[animFrame];
                g.drawImage(ImageBank.instance.cursorFrames[1], type.shadowFrames[1].getDrawX(choosen, posX, edge), posY - ImageBank.instance.cursorFrames[1].getHeight() / 2, 0);
                type.frames[1].draw(g, emoteFrame, choosen, posX, posY, edge);
                type.shadowFrames[1].drawLayer(g, choosen, choosen, posX, posY, edge);
                animTimer++;
                // animFrame advances once animTimer passes frameDelays[1], so a delay of 3 shows
                // each frame for 4 calls.
                if (animTimer > type.frameDelays[1])
                {
                    animFrame++;
                    animTimer = 0;
                }
                break;

            case 2: //An	
                int max;
                // A 5-frame shadow set uses index 3 for eating; any other count uses its last
                // frame.
                if (type.shadowFrames[1].frameCount == 5)
                {
                    max = type.shadowFrames[1].frameCount - 2;
                }
                else
                {
                    max = type.shadowFrames[1].frameCount - 1;
                }
                g.drawImage(ImageBank.instance.cursorFrames[1], type.shadowFrames[1].getDrawX(max, posX, edge), posY - ImageBank.instance.cursorFrames[1].getHeight() / 2, 0);
                type.frames[1].draw(g, emoteFrame, max, posX, posY, edge);
                type.shadowFrames[1].drawLayer(g, max, max, posX, posY, edge);
                break;

            case 3: // Ngu
                int max2 = type.shadowFrames[1].frameCount - 1;
                g.drawImage(ImageBank.instance.cursorFrames[1], type.shadowFrames[1].getDrawX(max2, posX, edge), posY - ImageBank.instance.cursorFrames[1].getHeight() / 2, 0);
                // Sleeping always passes emote index 1 rather than the animated emoteFrame.
                type.frames[1].draw(g, 1, max2, posX, posY, edge);
                type.shadowFrames[1].drawLayer(g, max2, max2, posX, posY, edge);
                break;
        }

        // Emote timers are frozen while the sleeping pose is drawn, so the sleeping emote does not
        // change.
        if (state != 3)
        {
            updateTimers();
        }
    }

    // Bo dieu khien logic AI cua vat nuoi
    public final void update()
    {
        tickSpeech(); // noi chuyen
        // While happy, heartFrame advances every third call; drawBackground uses heartFrame % 3.
        if (happy)
        {
            heartTimer++;
            if (heartTimer > 2)
            {
                heartFrame++; // hien thi trai tim
                heartTimer = 0;
            }
        }

        // Logic xu ly trang thai (dang dung / dang di)
        switch (state)
        {
            case 0: // Dang dung
                // Waiting at the feeder, pen or rest spot. Returning here skips the random turning
                // and the stateTimer handling at the end, so the animal holds its facing until the
                // wait ends and it sets off with leaving raised.
                if (action != 0)
                { // Neu dang lam viec thi khong di chuyen
                    stateTimer--;
                    if (stateTimer < 0)
                    {
                        leaving = true;
                        state = 1;
                        stateTimer = MathUtil.randomInt(100, 200);
                    }
                    updateTimers();
                    return;
                }
                break;
            case 1:
            case 4:
            case 5:
            case 6: // Dang di
                // A new leg is planned only when no walk is in progress; each leg is a straight
                // line to one chosen point.
                if (!moving)
                { // Tinh dich ke tiep
                    int newX = 0, newY = 0;
                    if (state == 1)
                    {
                        // Di lang quang
                        newX = MathUtil.randomInt(roamX, roamX + roamWidth);
                        newY = MathUtil.randomInt(roamY, roamY + roamHeight);
                    }
                    if (state == 5)
                    {
                        // Tra ve chuong
                        int sy = GameCanvas.screenHeight - ((24 * GameWorld.player.pos.posY) << 1) / 3 + 10;
                        // The pen target depends on the player's grid row. Example: screenHeight
                        // 320 and posY 3 give 320 - (72 << 1) / 3 + 10 = 320 - 48 + 10 = 282, so
                        // newY is 322 to 332. newX lies 80 to 120 px left of gridRows * 24.
                        newX = PetFarmScreen.getInstance().gridRows * 24 - MathUtil.randomInt(80, 120);
                        newY = sy + 40 + MathUtil.randomInt(0, 10);
                    }
                    if (state == 4)
                    {
                        // cho an
                        setDirection(1);
                        // The feeder x is past the trough image and the shadow width, less a third
                        // of the body width. The y band runs from foody to foody2, one trough
                        // height shifted by yOffsets[variant].
                        int first_meal = 5 + ImageBank.instance.tileImageE.getWidth() + type.shadowFrames[variant].width - type.frames[variant].width / 3;
                        int foody = GameCanvas.screenHeight - GameCanvas.padding - ImageBank.instance.tileImageE.getHeight() - 50 + type.yOffsets[variant];
                        int foody2 = foody + ImageBank.instance.tileImageE.getHeight() - type.yOffsets[variant];
                        newX = first_meal;
                        // If the animal is already at the feeder x (within 5 px) and inside the
                        // band, it keeps its row and only moves sideways.
                        if (pos.posX <= first_meal + 5 && pos.posY <= foody2 && pos.posY >= foody)
                        {
                            newY = pos.posY;
                        }
                        else
                        {
                            newY = MathUtil.randomInt(foody, foody2);
                        }

                    }
                    if (state == 6)
                    {
                        // di den noi nghi
                        if (targetX == 0)
                        {
                            newX = MathUtil.randomInt(roamX, roamX + roamWidth);
                            newY = MathUtil.randomInt(roamY, roamY + roamHeight);
                        }
                        else
                        {
                            newX = targetX;
                            newY = targetY;
                        }
                    }

                    // Facing is chosen before deltaX is taken, so any posX shift from setDirection
                    // is already part of the path. Equal x keeps the current facing.
                    if (pos.posX < newX)
                    { // quay mat ve phia dich
                        setDirection(0);
                    }
                    if (pos.posX > newX)
                    {
                        setDirection(1);
                    }

                    deltaX = newX - pos.posX;
                    deltaY = newY - pos.posY;

                    // The tick count is the larger axis distance, so the longer axis moves 1 px
                    // per tick before the speed scaling. If the target equals the current spot,
                    // steps is 0 and the next tick counts as arrival.
                    if (Math.abs(deltaX) > Math.abs(deltaY))
                        steps = (int) Math.abs(deltaX);
                    else
                        steps = (int) Math.abs(deltaY);

                    stepX = deltaX / steps; //Buoc di
                    stepY = deltaY / steps;

                    // The base speed is 2 without a type. With one, it is scales[variant], doubled
                    // for walks to the feeder and the pen.
                    float speed = 2.0f;
                    if (type != null)
                    {
                        speed = type.scales[variant];
                        if (state == 4 || state == 5)
                        { //di cho an
                            speed *= 2.0f;
                        }
                    }

                    // Example: dx 30, dy 10 gives steps 30 and step (1, 0.333). At speed 1.5 this
                    // becomes (1.5, 0.5) with steps truncated to 20, which still covers the 30 px.
                    stepX *= speed;
                    stepY *= speed;
                    steps = (int) (steps / speed);

                    moveX = pos.posX;
                    moveY = pos.posY;
                    moving = true;
                }
                else // di tung buoc toi diem dich
                {
                    // pos gets the value from before this tick's increment, so the drawn position
                    // trails moveX by one step and is truncated toward zero.
                    pos.posX = (int) moveX;
                    pos.posY = (int) moveY;

                    moveX += stepX;
                    moveY += stepY;
                    steps--;
                    if (steps <= 0)
                    {
                        moving = false; // da den dich
                        switch (state)
                        {
                            case 4: // den cho an
                                // The arrival check uses a wider feeder x than the planning step,
                                // with no width / 3 term. An animal still more than 5 px right of
                                // it stays in state 4 and plans another leg next tick.
                                int foody = 5 + ImageBank.instance.tileImageE.getWidth() + type.shadowFrames[variant].width;
                                setDirection(1);
                                if (pos.posX > foody + 5)
                                {
                                    state = 4;
                                }
                                else
                                {
                                    // Arrived at the feeder: it stands with action 1 for 100
                                    // ticks, during which drawBackground applies the bobbing.
                                    state = 0;
                                    action = 1;
                                    stateTimer = 100;
                                }
                                break;
                            case 5: // da ve chuong
                                setDirection(0);
                                state = 0;
                                action = 2;
                                doneWork = true;
                                stateTimer = 100;
                                break;
                            case 6: // den noi nghi
                                setDirection(restState);
                                state = 0;
                                action = 3;
                                stateTimer = restTime;
                                break;
                            default:
                                // A finished wander leg picks a new state at random, which may be
                                // another walk, standing, eating or sleeping.
                                state = MathUtil.randomInt(0, 4);
                                break;
                        }
                    }
                }

                // Typed animals cycle extraBytes in variant 0 and frameOrder in variant 1. Untyped
                // ones cycle frame 0 to 3, one step every 3 ticks, for paintSimple.
                if (type != null)
                {
                    animTimer++;
                    if (animTimer > type.frameDelays[variant])
                    {
                        if (variant == 0)
                        {
                            animFrame = (animFrame + 1) % type.extraBytes.length;
                        }
                        else
                        {
                            animFrame = (animFrame + 1) % type.frameOrder.length;
                        }
                        animTimer = 0;
                    }
                }
                else
                {
                    frameTimer++;
                    if (frameTimer > 2)
                    {
                        frame = (frame + 1) % 4;
                        frameTimer = 0;
                    }
                }
                break;
        }

        // Only stationary states get here, including eating and sleeping. They turn randomly every
        // 50 to 100 ticks and leave for a wander when stateTimer runs out.
        if (state != 1 && state != 4 && state != 5 && state != 6)
        {
            moveTimer--;
            if (moveTimer < 0)
            { // doi huong ngau nhien
                setDirection(MathUtil.randomInt(0, 2));
                moveTimer = MathUtil.randomInt(50, 100);
            }
            stateTimer--;
            if (stateTimer < 0)
            {
                state = 1;
                stateTimer = MathUtil.randomInt(100, 200);
            }
        }
        updateTimers();
    }

    private void updateTimers()
    {
        // The timer counts down each call and emote index 1 shows only in the last ticks of each
        // cycle. Example: at timer 1 and 0 it is 1; at -1 it resets to 0 with a new 20 to 30
        // count.
        emoteTimer--;
        if (type != null)
        {
            if (emoteTimer < 0)
            {
                emoteFrame = 0;
                emoteTimer = MathUtil.randomInt(20, 30);
            }

            if (emoteFrame == 0 && emoteTimer < 2)
            {
                emoteFrame = 1;
            }
        }
        else
        {
            // The untyped branch drives emote, which paintSimple uses. Its test reads emoteFrame,
            // which only the typed branch changes.
            if (emoteTimer < 0)
            {
                emote = 0;
                emoteTimer = MathUtil.randomInt(20, 30);
            }

            if (emoteFrame == 0 && emoteTimer < 2)
            {
                emote = 1;
            }
        }
    }

    public final void drawBackground(Graphics g)
    {
        // The mapping is the reverse of paintSimple: edge 1 uses transform 0 and edge 0 uses 2.
        int dir = pos.edge == 1 ? 0 : 2;
        switch (state)
        {
            case 0: // rest
                if (action == 1)
                { // bobbing effect for working state
                    // While at the feeder, the body's y offset switches between 0 and 1 to 2 px
                    // each time stateTimer is a multiple of 5. Only the body moves; the shadow and
                    // overlay stay put.
                    if (stateTimer % 5 == 0)
                    {
                        if (bobOffset == 0) bobOffset = MathUtil.randomInt(1, 2);
                        else bobOffset = 0;
                    }
                }
                g.drawImage(ImageBank.instance.cursorFrames[variant], type.shadowFrames[variant].getDrawX(0, pos.posX, dir), pos.posY - ImageBank.instance.cursorFrames[variant].getHeight() / 2, 0);
                type.frames[variant].draw(g, emoteFrame, 0, pos.posX, pos.posY + bobOffset, dir);
                type.shadowFrames[variant].drawLayer(g, 0, 0, pos.posX, pos.posY, dir);
                break;

            case 1:
            case 4:
            case 5:
            case 6: // walking
                byte frameo;
                // animFrame is wrapped in place with the length of the active sequence, since
                // variant 0 and variant 1 sequences can differ in length.
                if (variant == 0) frameo = type.extraBytes[animFrame %= type.extraBytes.length];
                else frameo = type.frameOrder[animFrame %= type.frameOrder.length];
                g.drawImage(ImageBank.instance.cursorFrames[variant], type.shadowFrames[variant].getDrawX(frameo, pos.posX, dir), pos.posY - ImageBank.instance.cursorFrames[variant].getHeight() / 2, 0);
                type.frames[variant].draw(g, emoteFrame, frameo, pos.posX, pos.posY, dir);
                type.shadowFrames[variant].drawLayer(g, frameo, frameo, pos.posX, pos.posY, dir);
                break;

            case 2: //An	
                int max;
                // The eating frame is second-to-last when the set has 4 + variant frames (4 for
                // variant 0, 5 for variant 1), otherwise the last frame. Example: variant 1 with 5
                // frames uses index 3.
                if (type.shadowFrames[variant].frameCount == 4 + variant)
                {
                    max = type.shadowFrames[variant].frameCount - 2;
                }
                else
                {
                    max = type.shadowFrames[variant].frameCount - 1;
                }
                g.drawImage(ImageBank.instance.cursorFrames[variant], type.shadowFrames[variant].getDrawX(max, pos.posX, dir), pos.posY - ImageBank.instance.cursorFrames[variant].getHeight() / 2, 0);
                type.frames[variant].draw(g, emoteFrame, max, pos.posX, pos.posY, dir);
                type.shadowFrames[variant].drawLayer(g, max, max, pos.posX, pos.posY, dir);
                break;

            case 3: // ngu
                int max2 = type.shadowFrames[variant].frameCount - 1;
                g.drawImage(ImageBank.instance.cursorFrames[variant], type.shadowFrames[variant].getDrawX(max2, pos.posX, dir), pos.posY - ImageBank.instance.cursorFrames[variant].getHeight() / 2, 0);
                type.frames[variant].draw(g, emoteFrame, max2, pos.posX, pos.posY, dir);
                type.shadowFrames[variant].drawLayer(g, max2, max2, pos.posX, pos.posY, dir);
                break;
        }
        // The bubble is drawn after the body so it covers it.
        if (speaking)
        {
            paintBubble(g); // bubble noi chuyen
        }

        screenX = pos.posX;
        screenY = pos.posY;
        // Head anchor: move by xOffsets minus half the frame width toward the facing side and up
        // by yOffsets. Example: offset 10 and width 40 give -10, so facing 0 moves left 10 and
        // facing 1 moves right 10.
        int xFixe = type.xOffsets[variant] - type.frames[variant].width / 2;
        screenY -= type.yOffsets[variant];

        if (pos.edge == 0)
        {
            screenX += xFixe;
        }
        else
        {
            screenX -= xFixe;
        }

        if (happy)
        {
            ImageBank.instance.spriteStripG.draw(heartFrame % 3, screenX - 3, screenY - 3, 2, g);
        }

        // A selected animal shows the name label instead of a status badge.
        if (selected)
        { // ve label khi duoc chon
            drawLabel(g, screenX, screenY + 5, type.height2, label, level, ownerLevel);
        }
		else if(type!=null) {
            // Only one badge is drawn: sick has priority over hungry, which has priority over a
            // price other than 0 or -1. It sits 12 px left of and 24 px above the head anchor.
            screenX -= 12;
            screenY -= 24;
            if (sick) {
                drawBadge(g, screenX, screenY, 6);
            }
            else if(hungry) {
                drawBadge(g, screenX, screenY, 8);
            }
            else if(price!=-1&&price!=0){
                drawBadge(g, screenX, screenY, 9);
            }
        }
    }

    private static void drawBadge(Graphics g, int x, int y, int frm) {
        ImageBank.instance.spriteStripE.draw(frm, x, y, 0, g);
    }
    // Ve hinh nho cua vat nuoi
    public final void drawSmall(Graphics g, int posX, int posY)
    {
        // Centres the frame in a 32 px box by offsetting half the size difference. Example: a 20
        // px wide frame gets 6 px.
        int w1 = Math.abs(type.frames[variant].width - 32);
        int h1 = Math.abs(type.frames[variant].height - 32);
        type.frames[variant].drawAt(g, emoteFrame, posX + w1 / 2, posY + h1 / 2, 0);
        // Drawing the thumbnail also moves the emote timers on, as update does.
        updateTimers();
    }

    // ve the card
    public final void paintCard(Graphics g, int x, int y, int card)
    {
        if (card == 0)
            g.setColor(0xFBD634);
        else if (card == 1)
            g.setColor(0x9BE5FF);
        else
            g.setColor(0x9BFFA7);

        g.fillRoundRect(x, y, 32, 32, 5, 5);
        g.fillRoundRect(x + 20, y + 3, 130, 26, 10, 10);
        drawSmall(g, x + 2, y + 2);

        // Text starts at the larger of width + 10 and 40. Example: a 24 px frame gives 34, raised
        // to 40; a 36 px frame gives 46.
        int amount = type.frames[variant].width + 10;
        if (amount > 40)
            amount = type.frames[variant].width + 10;
        else
            amount = 40;

        TextUtil.drawText(g, label, x + amount, y + 4, 0x3A001E, 20);
        ChatTabDrawer.drawSignalBars(g, x + amount, y + 20, type.height2, level, ownerLevel);

        // Anchor 3 is HCENTER | VCENTER, so the chosen 12 px wide tile of overlayImageI is centred
        // at (x + 130, y + 16). showDetail 0 uses the tile at row 0 and any other value the tile
        // at row 12.
        if (showDetail == 0)
            g.drawRegion(ImageBank.instance.overlayImageI, 0, 0, 12, 12, 0, x + 130, y + 16, 3);
        else
            g.drawRegion(ImageBank.instance.overlayImageI, 0, 12, 12, 14, 0, x + 130, y + 16, 3);
    }

    private static void drawLabel(Graphics g, int x, int y, short level, String label, int animalLevel, int ownerLevel)
    {

        // level here is the animal type's height2 and animalLevel is the animal's own level, both
        // passed on to the signal bars.
        ImageBank.instance.spriteStripE.draw(17, x - 12, y - 24, 0, g);
        int input = TextUtil.metrics.measure(label);
        // Width comes from the name plus 7 px, with a floor of 50. The bars need level * 4 + 5,
        // and the larger wins. Example: a 60 px name gives 67, which beats 45 for level 10. At
        // level 20, 85 wins and becomes 90.
        if (input > 43) input += 7;
        else input = 50;

        int input2 = (level << 2) + 5;

        if (input > input2)
        {
            input2 = input;
        }
        else
        {
            input2 += 5;
        }
        int height = ImageBank.instance.spriteStripE.height;
        g.setColor(0xFFFFFF);
        // The box is centred on x: a 14 px white name strip over a 9 px blue bar strip, outlined
        // as one 23 px rectangle above the sprite strip's height.
        g.fillRect(x - input2 / 2, y - height - 23, input2, 14);
        g.setColor(0x72BEED);
        g.fillRect(x - input2 / 2, y - height - 9, input2, 9);
        g.setColor(0x2B6589);
        g.drawRect(x - input2 / 2, y - height - 23, input2, 23);
        // The bars start 2 * level - 1 px left of x.
        int input3 = (level << 1) - 1;

        ChatTabDrawer.drawSignalBars(g, x - input3, y - height - 7, level, animalLevel, ownerLevel);

        TextUtil.drawText(g, label, x, y - height - 15, 0x555759, 3);
    }

    // ve bong bong loi noi
    public final void paintBubble(Graphics g)
    {
        // The tail sprite faces the opposite way from the body mapping: edge 0 uses transform 2.
        int dir = pos.edge == 0 ? 2 : 0;
        int boxX = pos.posX, boxY = pos.posY - type.yOffsets[variant];
        String[] lines = TextUtil.smallMetrics.wrap(speech, 100);
        boxY = boxY - lines.length * 15;
        // The box is the text width plus 5, capped at 105 for text wrapped at 100 px, and centred
        // on posX. Example: 2 lines, posY 200, yOffsets 30 give top 130 and height 30.
        int input = TextUtil.smallMetrics.measure(speech) < 100 ? TextUtil.smallMetrics.measure(speech) + 5 : 105, input2 = input >> 1, xpos = pos.edge == 0 ? -2 : -8;

        boxX -= input2;
        boxY -= 10;

        ChatTabDrawer.drawFramedRect(g, boxX, boxY, input, lines.length * 15, 1, 0xFFFFFF, 0x72BEED);

        int i = 0;
        while (i < lines.length)
        {
            TextUtil.drawText(g, lines[i], boxX + 3, boxY + i * 15, 0, Graphics.TOP | Graphics.LEFT);
            i++;
        }
        boxY += 10;
        // The tail is drawn just under the last line: with 2 lines and top 130 it lands at 130 +
        // 10 + 15 + 4 = 159, one pixel into the box's bottom edge.
        g.drawRegion(ImageBank.instance.overlayImageD, 14, 49, 10, 10, dir, pos.posX + xpos, boxY + (lines.length * 15 - 15) + 4, 0);
    }

    public void drawOverlay(Graphics g, int x, int y)
    {
        int wide = 160;
        int tall = 85;
        boolean wasAdjustedY = false;

        // If the 85 px box would pass 20 px above the screen bottom, it is raised by the overshoot
        // and moved 32 px right. Example: screenHeight 320 and y 260 give overshoot 45, so y
        // becomes 215.
        if ((y + tall) > (GameCanvas.screenHeight - 20))
        {
            int overshootY = (y + tall) - (GameCanvas.screenHeight - 20);
            y -= overshootY;
            x += 32;
            wasAdjustedY = true;
        }

        // Adjust X
        if ((x + wide) > GameCanvas.screenWidth)
        {
            // A box pushed past the right edge is pulled back by the overshoot, plus the 32 px
            // added above when it was also raised.
            int overshootX = (x + wide) - GameCanvas.screenWidth;
            x -= overshootX;

            // Compensate for the column shift
            if (wasAdjustedY)
            {
                x -= 32;
            }
        }

        ChatTabDrawer.fillRoundedBox(g, x, y, wide, tall, 10, 0xFFE783);
        y += 5;
        TextUtil.drawCentered(g, label, x + wide / 2, y, 0x3A001E, 1);
        y += 15;
        TextUtil.drawText(g, "Giá bán cao nhất: " + type.sellPrice + " gold", x + 5, y, 0x3A001E, 4);
        y += 15;
        TextUtil.drawText(g, "Sinh tiền: " + type.rarity + " gold/ " + type.offsetX + " phút", x + 5, y, 0x3A001E, 4);
        y += 15;
        // Remaining time is the cap from setTime minus time. day holds the remainder % 60 and hour
        // the quotient. Example: cap 720 and time 575 give 145, shown as 2 and 25; a remaining
        // value of 120 shows 2 with no minutes.
        int day = ((type.lifeHours + extraSlots) * 60 - time) % 60;
        int hour = ((type.lifeHours + extraSlots) * 60 - time) / 60;
        // Any positive minutes part shows minutes. A whole number of hours shows hours only, and
        // the near-death text shows only when hour is negative, which needs time to pass the cap
        // by at least 60.
        if (day > 0)
        {
            if (hour > 0)
            {
                TextUtil.drawText(g, "Thời gian còn: " + hour + " giờ " + day + " phút", x + 5, y, 0x3A001E, 4);
            }
            else
            {
                TextUtil.drawText(g, "Thời gian còn: " + day + " phút", x + 5, y, 0x3A001E, 4);
            }
        }
        else if (hour < 0)
        {
            TextUtil.drawText(g, "Vật nuôi bạn gần chết", x + 5, y, 0x3A001E, 4);
        }
        else
        {
            TextUtil.drawText(g, "Thời gian còn: " + hour + " giờ", x + 5, y, 0x3A001E, 4);
        }
    }

    public final void setSpeech(String s)
    {
        // speechTimer is not reset here, so new text set while already speaking only shows for
        // what is left of the current window.
        speech = s;
        speaking = true;
    }
}
