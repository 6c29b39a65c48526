package game;

import javax.microedition.lcdui.Graphics;

/**
 * 收获信息面板 / Harvest Info Panel
 * 收获物品的完整信息面板。
 * Full info panel for harvest items.
 *
 * <p>关键函数 / Key functions:</p>
 * <ul>
 *   <li>{@link #refreshLines()} — 构建收获信息行 / Build harvest info lines</li>
 *   <li>{@link #drawIcon(Graphics,int,int)} — 绘制图标 / Draw item icon</li>
 *   <li>{@link #drawAnimation} — 绘制动画帧 / Draw animation frames</li>
 *   <li>{@link #parseFrame(SpriteSheet,String)} — 解析帧数据（含复制版）/ Parse frame data (with copy variant)</li>
 *   <li>{@link #loadConfig(String)} — 解析动画配置 / Parse animation configuration</li>
 * </ul>
 */
public final class HarvestInfoPanel extends BasePanel {
    // 基础信息字段 / Basic info fields
    public String code;                // 物品编码 / Item code
    public String extraText;           // 额外描述文本 / Extra description text
    public short seedPrice;            // 种子价格 / Seed price
    public short sellPrice;            // 收获物价格 / Harvest sell price
    public short growDays;             // 生长天数 / Grow days
    /**
     * Shown by refreshLines as a number of hours, not days.
     */
    public short regrowDays;           // 存活时间（小时）/ Lifetime in hours
    public short totalIncome;          // 总收入 / Total income
    public short minLevel;             // 最低等级 / Minimum level required
    public short harvestLevel;         // 采集需要等级 / Harvest level required
    public short maxStage;             // 最大生长阶段数 / Maximum growth stages

    // 精灵和动画数据 / Sprite and animation data
    public SpriteSheet[] bodySprites;  // 身体精灵数组 / Body sprite array
    public SpriteSheet[] shadowSprites; // 阴影精灵数组 / Shadow sprite array
    public short[] stageFrames;        // 生长阶段帧数 / Growth stage frame count
    public short[] frameDelays;        // 帧延迟 / Frame delays
    public float[] speeds;             // 播放速度 / Playback speeds
    public byte[] frameIntervals;      // 帧间隔 / Frame intervals
    public byte[] wanderSteps;         // 漫步步骤 / Wander steps
    public byte[] frameSequence;       // 帧序列 / Frame sequence
    public String name;                // 显示名称 / Display name
    public String description;         // 描述文字 / Description text
    public String category2;           // 二级分类 / Secondary category
    public String rawConfig;           // 原始配置字符串 / Raw config string

    // 动画状态 / Animation state
    private int animState = 0;         // 当前动画状态 / Current animation state
    /**
     * Every panel starts its own countdown, which advanceAnimation then runs down by one tick per
     * call.
     */
    private int animCountdown = GameUtils.randomRange(20, 30);       // 动画状态倒计时 / State countdown
    private int frameTick = 0;         // 帧计时 / Frame tick
    private int sequenceIndex = 0;     // 序列索引 / Sequence index

    /**
     * 构造收获信息面板 / Construct harvest info panel.
     * 初始化身体精灵、阴影精灵和动画数组。
     * Initializes body sprites, shadow sprites, and animation arrays.
     */
    public HarvestInfoPanel() {
        // Every per-animation array has two slots. loadConfig fills both, and the draw methods
        // only ever read slot 1.
        bodySprites = new SpriteSheet[2];
        shadowSprites = new SpriteSheet[2];
        for (int i = 0; i < 2; i++) {
            bodySprites[i] = new SpriteSheet();
            shadowSprites[i] = new SpriteSheet();
        }
        stageFrames = new short[2];
        frameDelays = new short[2];
        speeds = new float[2];
        frameIntervals = new byte[2];
    }

    /**
     * 构建收获信息行 / Build harvest info display lines.
     * 显示名称、货币、经验与等级、存活时间、额外文本、总收入。
     * Shows name, currency, experience and rank, lifetime,
     * extra text, and total income.
     */
    @Override
    public final void refreshLines() {
        super.refreshLines();
        // The caption must be the first line, because BasePanel.drawSmall draws lines[0] as the
        // centered title.
        lines.addElement(caption);
        // The currency line is added even when both prices are zero. It is then an empty string,
        // so the line count does not change.
        String currencyStr = "";
        if (currency[0] > 0) {
            currencyStr = new StringBuffer(String.valueOf(currencyStr)).append("Gold ").append(currency[0]).toString();
        }
        if (currency[1] > 0) {
            currencyStr = new StringBuffer(String.valueOf(currencyStr)).append(" Dina ").append(currency[1]).toString();
        }
        lines.addElement(currencyStr);
        String expStr = new StringBuffer("Kinh nghiệm ")
                .append(getLevel())
                .append("Cấp độ ")
                .append(rank)
                .toString();
        lines.addElement(expStr);
        String survivalStr = new StringBuffer("Thời gian sống ")
                .append(regrowDays)
                .append(" giờ")
                .toString();
        lines.addElement(survivalStr);
        // This is the only optional line here, so the panel is 15 px taller when extra text is
        // present.
        if (extraText != null && extraText.length() > 0) {
            lines.addElement(extraText);
        }
        String totalStr = new StringBuffer("Tổng tiền thu hoạch ")
                .append(totalIncome)
                .append(" Gold")
                .toString();
        lines.addElement(totalStr);

        // The caption line is always in the list, so this starting value is always replaced by a
        // real width.
        int maxWidth = -999;
        int lineCount = lines.size();
        for (int i = 0; i < lineCount; i++) {
            String line = (String) lines.elementAt(i);
            int width;
            if ((width = TextRenderer.smallFont.measure(line)) > maxWidth) {
                maxWidth = width;
            }
        }
        // Adds 10 px of padding on each side. Height is one 15 px row per line plus one spare row,
        // so 6 lines give 105.
        width = maxWidth + 20;
        height = (lines.size() + 1) * 15;
    }

    /** 完整信息面板渲染 — 收获物品不使用完整面板，空操作。Full info panel render — not used for harvest items, no-op. */
    @Override
    public final void drawFull(Graphics g, int a, int b, int c, int d, boolean e) {
    }

    /** 绘制收获物品图标 / Draw harvest item icon. 使用第二组精灵居中绘制。Uses second sprite group, drawn centered. */
    @Override
    public final void drawIcon(Graphics g, int cx, int cy) {
        // Centers the sprite in a 32 px cell. A 40 px frame gives an offset of -8 and a 24 px
        // frame gives 8, and half of that (-4 or 4) is added.
        int offsetX = 32 - bodySprites[1].frameWidth;
        int offsetY = 32 - bodySprites[1].frameHeight;
        bodySprites[1].drawFrameAt(g, this.animState, cx + offsetX / 2, cy + offsetY / 2, 0);
        // Every icon draw advances the state machine, so the blink rate follows the repaint rate.
        advanceAnimation();
    }

    /** 更新动画状态机 / Update animation state machine. 倒计时小于 0 时重置，剩余不足 3 时切换到状态 1。Resets when the countdown drops below 0, switches to state 1 when fewer than 3 ticks remain. */
    private void advanceAnimation() {
        // State 0 lasts most of the countdown. State 1 covers the last ticks (countdown 2, 1, 0).
        // At -1 the state goes back to 0 and a new countdown starts.
        animCountdown--;
        if (animCountdown < 0) {
            animState = 0;
            animCountdown = GameUtils.randomRange(20, 30);
        }
        if (animState == 0 && animCountdown < 3) {
            animState = 1;
        }
    }

    /**
     * 绘制动画帧 / Draw animation frame.
     * 根据模式选择不同的帧。
     * Picks different frames depending on the mode.
     *
     * @param g       图形对象 / Graphics context
     * @param unused1 未使用参数 / Unused parameter
     * @param mode    动画模式 / Animation mode (0-5)
     * @param x       X坐标 / X coordinate
     * @param y       Y坐标 / Y coordinate
     * @param unused2 未使用参数 / Unused parameter
     */
    public final void drawAnimation(Graphics g, int unused1, int mode, int x, int y, int unused2) {
        // Modes 0-5 draw only the slot 1 sprites. ImageAssets image 1 is drawn first, so both sprite
        // layers paint over it. Any other mode draws nothing but still advances the animation.
        switch (mode) {
            case 0:
                g.drawImage(ImageAssets.instance.arrowImages[1], 
                    this.shadowSprites[1].getOffsetX(0, x, 2), 
                    y - ImageAssets.instance.arrowImages[1].getHeight() / 2, 0);
                this.bodySprites[1].drawFrame(g, this.animState, 0, x, y, 2);
                this.shadowSprites[1].drawFrame(g, 0, 0, x, y, 2);
                break;
            case 1:
            case 4:
            case 5:
                // Needs loadConfig to have run with a non-empty sequence. A null array throws
                // here, and a zero length makes the modulo below divide by zero.
                byte frameIndex = frameSequence[sequenceIndex];
                g.drawImage(ImageAssets.instance.arrowImages[1], 
                    this.shadowSprites[1].getOffsetX(frameIndex, x, 2), 
                    y - ImageAssets.instance.arrowImages[1].getHeight() / 2, 0);
                this.bodySprites[1].drawFrame(g, this.animState, frameIndex, x, y, 2);
                this.shadowSprites[1].drawFrame(g, frameIndex, frameIndex, x, y, 2);
                frameTick++;
                // The check is strictly greater than, so the sequence steps every
                // frameIntervals[1] + 1 draws. An interval of 2 steps on every third draw.
                if (frameTick > frameIntervals[1]) {
                    sequenceIndex = (sequenceIndex + 1) % frameSequence.length;
                    frameTick = 0;
                }
                break;
            case 2:
                int burrowFrame;
                // A five-frame shadow sheet uses frame 3. Any other sheet uses its last frame.
                if (this.shadowSprites[1].frameCount == 5) {
                    burrowFrame = this.shadowSprites[1].frameCount - 2;
                } else {
                    burrowFrame = this.shadowSprites[1].frameCount - 1;
                }
                g.drawImage(ImageAssets.instance.arrowImages[1], 
                    this.shadowSprites[1].getOffsetX(burrowFrame, x, 2), 
                    y - ImageAssets.instance.arrowImages[1].getHeight() / 2, 0);
                this.bodySprites[1].drawFrame(g, this.animState, burrowFrame, x, y, 2);
                this.shadowSprites[1].drawFrame(g, burrowFrame, burrowFrame, x, y, 2);
                break;
            case 3:
                int grabFrame = this.shadowSprites[1].frameCount - 1;
                g.drawImage(ImageAssets.instance.arrowImages[1], 
                    this.shadowSprites[1].getOffsetX(grabFrame, x, 2), 
                    y - ImageAssets.instance.arrowImages[1].getHeight() / 2, 0);
                // Mode 3 forces body row 1 and ignores animState.
                this.bodySprites[1].drawFrame(g, 1, grabFrame, x, y, 2);
                this.shadowSprites[1].drawFrame(g, grabFrame, grabFrame, x, y, 2);
                break;
        }
        // In mode 3 the countdown is frozen until another mode is drawn.
        if (mode != 3) {
            advanceAnimation();
        }
    }

    /** 绘制小面板 / Draw small panel. 使用父类实现。Uses the base implementation. */
    @Override
    public final void drawSmall(Graphics g, int x, int y) {
        super.drawSmall(g, x, y);
    }

    /**
     * 将逗号分隔的精灵字符串解析到目标 / Parse comma-separated sprite string into target.
     * 数据格式：imageId,srcX,srcY,width,height,frameCount,offsetCount,{offsetX,offsetY}...
     * Data format: imageId,srcX,srcY,width,height,frameCount,offsetCount,{offsetX,offsetY}...
     *
     * @param target  目标精灵 / Target sprite sheet
     * @param dataStr 逗号分隔数据字符串 / Comma-separated data string
     */
    public static void parseFrame(SpriteSheet target, String dataStr) {
        // Input needs 7 + 2 * offsetCount parts. Too few parts throw
        // ArrayIndexOutOfBoundsException. target.offsetX and offsetY must hold offsetCount
        // entries. Offsets outside -128..127 fail in Byte.parseByte.
        String[] parts = TextRenderer.split(dataStr, ",");
        target.imageId = Integer.parseInt(parts[0]);
        target.srcX = Integer.parseInt(parts[1]);
        target.srcY = Integer.parseInt(parts[2]);
        target.frameWidth = Integer.parseInt(parts[3]);
        target.frameHeight = Integer.parseInt(parts[4]);
        target.frameCount = Integer.parseInt(parts[5]);
        int offsetCount = Integer.parseInt(parts[6]);
        int idx = 7;
        for (int i = 0; i < offsetCount; i++) {
            target.offsetX[i] = Byte.parseByte(parts[idx++]);
            target.offsetY[i] = Byte.parseByte(parts[idx++]);
        }
    }

    /**
     * 将逗号分隔的精灵字符串解析到目标（复制）/ Parse comma-separated sprite string into target (copy).
     * 数据格式与 parseFrame 相同。
     * Same format as parseFrame.
     *
     * @param target  目标精灵 / Target sprite sheet
     * @param dataStr 逗号分隔数据字符串 / Comma-separated data string
     */
    public static void parseFrameCopy(SpriteSheet target, String dataStr) {
        // Same parsing and the same failure rules as parseFrame.
        String[] parts = TextRenderer.split(dataStr, ",");
        target.imageId = Integer.parseInt(parts[0]);
        target.srcX = Integer.parseInt(parts[1]);
        target.srcY = Integer.parseInt(parts[2]);
        target.frameWidth = Integer.parseInt(parts[3]);
        target.frameHeight = Integer.parseInt(parts[4]);
        target.frameCount = Integer.parseInt(parts[5]);
        int offsetCount = Integer.parseInt(parts[6]);
        int idx = 7;
        for (int i = 0; i < offsetCount; i++) {
            target.offsetX[i] = Byte.parseByte(parts[idx++]);
            target.offsetY[i] = Byte.parseByte(parts[idx++]);
        }
    }

    /**
     * 解析动画配置字符串 / Parse animation configuration string.
     * 配置格式：stageFrames[1],frameDelays[1],stageFrames[0],frameDelays[0],speeds[1],frameIntervals[1],
     * (未使用),序列长度,序列...,漫步数,漫步...
     * Config format: stageFrames[1],frameDelays[1],stageFrames[0],frameDelays[0],speeds[1],frameIntervals[1],
     * (unused),sequenceLength,sequence...,wanderCount,wanderSteps...
     *
     * @param configStr 逗号分隔配置字符串 / Comma-separated config string
     */
    public final void loadConfig(String configStr) {
        // Stored before parsing, so rawConfig holds the new string even if a later part fails to
        // parse.
        rawConfig = configStr;
        String[] parts = TextRenderer.split(configStr, ",");
        int idx = 0;
        // Slot 1 comes before slot 0 in the string. Example "10,4,8,3,1.5,2,0,3,0,1,2,1,5" gives
        // stageFrames {8,10}, frameDelays {3,4}, speeds {1.0,1.5}, frameIntervals {2,2}, sequence
        // {0,1,2}, wanderSteps {5}.
        stageFrames[1] = Short.parseShort(parts[idx++]);
        frameDelays[1] = Short.parseShort(parts[idx++]);
        stageFrames[0] = Short.parseShort(parts[idx++]);
        frameDelays[0] = Short.parseShort(parts[idx++]);
        // Slot 0 has fixed values. Only slot 1 speed and interval come from the config.
        speeds[0] = 1.0F;
        speeds[1] = Float.parseFloat(parts[idx++]);
        frameIntervals[0] = 2;
        frameIntervals[1] = Byte.parseByte(parts[idx++]);
        // The value is parsed and dropped. It still has to be a valid integer, and it uses up one
        // position.
        Integer.parseInt(parts[idx++]);
        int sequenceLength = Integer.parseInt(parts[idx++]);
        frameSequence = new byte[sequenceLength];
        for (int i = 0; i < sequenceLength; i++) {
            // Reads relative to idx without advancing it. idx moves past the whole sequence after
            // the loop.
            frameSequence[i] = Byte.parseByte(parts[idx + i]);
        }
        idx += sequenceLength;
        int wanderCount = Integer.parseInt(parts[idx++]);
        wanderSteps = new byte[wanderCount];
        for (int i = 0; i < wanderCount; i++) {
            wanderSteps[i] = Byte.parseByte(parts[idx + i]);
        }
    }
}
