/*
 * Simulates one farm animal on the map and draws it. Each tick update() advances a mode state
 * machine: idle counts down timers, while modes 1, 4, 5 and 6 pick a target, split the distance
 * into equal float steps scaled by the stage speed, and move one step per call, then switch mode
 * or set pendingAction on arrival. The draw methods read the same mode, stage, side and frame
 * counters, and stage is set by setTime, which copyTo also calls. Without type data, drawState is
 * the renderer that uses animFrame and eyeFrame.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import game.ui.main.GameCanvas;

public class FarmAnimal extends BaseItemPanel{
	/**
	 * Behaviour state: 0 idle, 1 random walk, 4, 5 and 6 walk to a computed or stored target, 2
	 * and 3 fixed poses drawn from the last sprite frames.
	 */
	public int mode;
	/**
	 * position.side 1 draws the map sheets unmirrored and side 0 mirrored (transform 2).
	 */
	public ScreenPoint position = new ScreenPoint();
	private String message; // bubble text
	public boolean showBubble = false; // bubble visible flag
	public int time;
	/**
	 * stage is 0 or 1, chosen by setTime, and indexes every per-stage array of type.
	 */
	public int status,goldPerCycle, variant, stage, tier, bonusHours;
	public boolean hungry, sick, happy;
	
	private int frameIndex;
	private int animFrame = 0; // animation frame
	private int timer = 0; // animation timer
	
	private int frameCount;
	
	public int minX; // min x range
	public int minY; // min y range
	public int rangeX; // x range width
	public int rangeY; // y range height
	
	public HarvestInfoPanel type; // animal info
	
	/**
	 * Countdown in ticks: while idle it starts the next walk; after an arrival it is how long the
	 * animal waits before ready is set.
	 */
	private int activeTimer = GameUtils.randomRange(100, 200);
	/**
	 * Countdown until an idle animal turns to a random side.
	 */
	private int idleTimer = GameUtils.randomRange(50, 100); 
	private int bubbleTimer = 0;
	private int bubbleLifetime = 200; // bubble duration
	/**
	 * Set to 1, 2 or 3 when modes 4, 5 or 6 arrive; while nonzero, idle returns early and skips
	 * random turning.
	 */
	public int pendingAction = 0; // pending action after idle
	public boolean ready = false;
	public boolean rewarded = false;
	
	private int heartAnimTimer = 0; // spark effect timer
	private int heartAnimFrame = 0; // spark effect frame
	private int wobble = 0; // wobble offset
	
	/**
	 * Float copy of the position that accumulates fractional steps; position receives the
	 * truncated value.
	 */
	private float x;
	private float y; // current position
	private float stepX;
	private float stepY;
	private float totalX; // total x delta
	private float totalY; // total y delta
	/**
	 * Ticks left in the current walking leg.
	 */
	private int steps;
	public boolean moving = false; // movement state
	/**
	 * Looks up the shared animal data by id; the map, card and preview draw paths dereference
	 * type.
	 */
	public FarmAnimal(int id)
	{
		type = GameData.getInstance().getAnimal(id);
	}
	/**
	 * Keeps the given point by reference, so later moves change the caller's object, and picks a
	 * random side and starting mode.
	 */
	public final void setPosition(ScreenPoint p)
	{
		position = p;
		position.side = (byte) (GameUtils.randomRange(0,2)==0?0:1);
		mode = GameUtils.randomRange(0, 4);
	}
	/**
	 * Turning shifts x by stageFrames[stage], left for side 0 and right for side 1, so the anchor
	 * moves with the flip; the same side changes only the side byte.
	 */
	private void setFacing(int step) // move left/right
	{
		if(type!=null)
		{
			short px = type.stageFrames[stage];
			if(step!=position.side)
			{
				if(step==0)
					position.x -= px;
				else
					position.x += px;
			}
		}
		position.side = (byte) step;
	}
	/**
	 * With the default lifetime the bubble hides on the 201st call after bubbleTimer last reset.
	 */
	public final void updateBubble() // bubble timeout
	{
		if(showBubble)
		{
			bubbleTimer++;
			if(bubbleTimer>bubbleLifetime)
			{
				bubbleTimer = 0;
				showBubble = false;
			}
		}
	}
	public final void update() // AI logic
	{
		updateBubble();
		// The heart frame advances once heartAnimTimer reaches 3, i.e. every third tick.
		if(happy)
		{
			heartAnimTimer++;
			if(heartAnimTimer>2)
			{
				heartAnimFrame++;
				heartAnimTimer = 0;
			}
		}
		switch(mode)
		{
		case 0: // idle
			// With an action pending the animal waits in place; the early return skips the random
			// turn and walk trigger below.
			if(pendingAction!=0)
			{
				activeTimer--;
				if(activeTimer<0)
				{
					ready = true;
					mode = 1;
					activeTimer = GameUtils.randomRange(100, 200);
				}
				updateBlink();
				return;
			}
			break;
		case 1: // walk
		case 4:
		case 5:
		case 6:
		{
			// A new leg is planned only when the previous one finished; the else branch moves one
			// step.
			if(!moving)
			{
				int targetX = 0;
				int targetY = 0;
				
				switch(mode)
				{
				case 1: // random walk
					targetX = GameUtils.randomRange(minX,minX+rangeX);
					targetY = GameUtils.randomRange(minY,minY+rangeY);
					break;
				case 4:
				{
					setFacing(1); // mặt qua trái
					
					// Tính vị trí đích
					int tx = 5 + ImageAssets.instance.pathImage.getWidth()+ type.shadowSprites[stage].frameWidth- type.bodySprites[stage].frameWidth / 3;
					
					// The target y is random within a band above the bottom bar, as tall as the
					// path image and narrowed by frameDelays; an animal already at the left edge
					// inside the band keeps its y.
					int minYLimit = GameCanvas.screenHeight- GameCanvas.barHeight
								- ImageAssets.instance.pathImage.getHeight()- 50+ type.frameDelays[stage];
					
					int maxYLimit = minYLimit+ ImageAssets.instance.pathImage.getHeight()- type.frameDelays[stage];		
					int ty = position.y;
					if (! (position.x <= tx + 5 && position.y <= maxYLimit && position.y >= minYLimit))
					{
						ty = GameUtils.randomRange(minYLimit, maxYLimit);
					}
					targetX = tx;
					targetY = ty;
					break;
				}
				case 5:
				{
					// Map pixel height uses 24 px tiles; the target lies 80 to 120 px left of the
					// row's right edge and 40 to 50 px below the splash base.
					int mapPixelH = 24 * MapManager.instance.tileMap.height;
					int splashYBase = GameCanvas.screenHeight - (mapPixelH << 1) / 3 + 10;
					
					int rx = FarmScreen.getInstance().rowCount * 24- GameUtils.randomRange(80, 120);
					int ry = splashYBase+ 40+ GameUtils.randomRange(0, 10);
					
					targetX = rx;
					targetY = ry;
					break;
				}
				case 6:
					// targetX 0 means no stored target, so a random point in the range is used.
					if (this.targetX == 0)
					{
						targetX = GameUtils.randomRange(minX, minX + rangeX);
						targetY = GameUtils.randomRange(minY, minY + rangeY);
					}
					else
					{
						targetX = this.targetX;
						targetY = this.targetY;
					}
					break;
				}
				
				// Đặt hướng mặt
				if (position.x < targetX)
				{
					setFacing(0);
				}
				if (position.x > targetX)
				{
					setFacing(1);
				}
				
				// Example: from (10,20) to (40,30) gives totals 30 and 10, steps 30, step (1,
				// 0.333); at speed 2 that becomes (2, 0.667) per tick over 15 ticks, so both axes
				// arrive together.
				float f = targetX - position.x;
				float dY = targetY - position.y;
				
				totalX = f;
				totalY = dY;
				
				// Tính số bước di chuyển
				if (Math.abs(totalX) > Math.abs(totalY))
				{
					steps = (int) Math.abs(totalX);
				}
				else
				{
					steps = (int) Math.abs(totalY);
				}
				
				stepX = totalX / steps;
				stepY = totalY / steps;
				
				// Điều chỉnh tốc độ theo mode
				float speed = 2.0F;
				if (type != null)
				{
					speed = type.speeds[stage];
					// Modes 4 and 5 walk at double the stage speed.
					if (mode == 4 || mode == 5)
					{
						speed *= 2.0F;
					}
				}
				
				stepX *= speed;
				stepY *= speed;
				// steps is an int, so the compound division truncates: 10 px at speed 3 gives 3
				// ticks covering 9 px.
				steps /= speed;
				
				this.x = position.x;
				this.y = position.y;
				moving = true;
			}
			else
			{
				// Di chuyển dần đến đích
				position.x = (int) this.x;
				position.y = (int) this.y;
				
				this.x += stepX;
				this.y += stepY;
				
				--steps;
				if (steps <= 0)
				{
					moving = false;
					
					switch (mode)
					{
					case 5:
						setFacing(0);
						mode = 0;
						// Arrival in mode 5 sets pendingAction 2 and rewarded and waits 100 ticks.
						pendingAction = 2;
						rewarded = true;
						activeTimer = 100;
						break;
					case 6:
						// restState picks the side faced on arrival and restDuration the wait.
						setFacing(restState);
						mode = 0;
						pendingAction = 3;
						activeTimer = restDuration;
						break;
					case 4:
						int posXx2 = ImageAssets.instance.pathImage.getWidth()+ 5+ type.shadowSprites[stage].frameWidth;
						
						setFacing(1);
						// Still more than 5 px right of the path edge, so mode stays 4 and the
						// next tick plans another leg toward the same x.
						if (position.x > posXx2 + 5)
						{
							// Đi thêm bước nữa
							mode = 4;
						}
						else
						{
							mode = 0;
							pendingAction = 1;
							activeTimer = 100;
						}
						break;
					case 1:
						// Random walk xong
						mode = GameUtils.randomRange(0, 4);
						break;
					}
				}
			}
			
			// update animation frame
			if (type != null)
			{
				frameCount++;
				// The frame advances after frameIntervals[stage]+1 ticks; stage 0 cycles
				// wanderSteps, stage 1 frameSequence.
				if (frameCount > type.frameIntervals[stage])
				{
					if (stage == 0)
					{
						frameIndex = (frameIndex + 1) % type.wanderSteps.length;
					}
					else
					{
						frameIndex = (frameIndex + 1) % type.frameSequence.length;
					}
					frameCount = 0;
				}
			}
			else
			{
				// Fallback animation
				timer++;
				if (timer > 2)
				{
					animFrame = (animFrame + 1) % 4;
					timer = 0;
				}
			}
			break;
		}
		}
		
		// Runs for every non-walking mode, including the poses 2 and 3, so those also turn at
		// random and start walking when activeTimer expires.
		if (mode != 1 && mode != 4 && mode != 5 && mode != 6)
		{
			// idle state - đổi hướng randomly
			idleTimer--;
			if (idleTimer < 0)
			{
				setFacing(GameUtils.randomRange(0, 2));
				idleTimer = GameUtils.randomRange(50, 100);
			}
			// Random chuyển sang action khác
			activeTimer--;
			if (activeTimer < 0)
			{
				mode = 1;
				activeTimer = GameUtils.randomRange(100, 200);
			}
		}
		
		updateBlink();
	}
	
	/** cập nhật blink effect */
	private void updateBlink()
	{
		// blinkTimer counts down each call; below 0 it opens the eyes (frame 0) and restarts at 20
		// to 30, and for the two calls at timer 1 and 0 the closed frame 1 shows.
		blinkTimer--;
		if (type != null)
		{
			if (blinkTimer < 0)
			{
				blinkFrame = 0;
				blinkTimer = GameUtils.randomRange(20, 30);
			}
			if (blinkFrame == 0 && blinkTimer < 2)
			{
				blinkFrame = 1;
			}
		}
		else
		{
			// Without type data the eye frame lives in eyeFrame, which drawState reads.
			if (blinkTimer < 0)
			{
				eyeFrame = 0;
				blinkTimer = GameUtils.randomRange(20, 30);
			}
			if (blinkFrame == 0 && blinkTimer < 2)
			{
				eyeFrame = 1;
			}
		}
	}

	/**
	 * Draws a fixed arrow image below the position, then a gemAnim body frame and a flameAnim eye
	 * frame, mirrored for side 1, with eye offsets chosen per pose; modes 4 to 6 draw only the
	 * arrow.
	 */
	public final void drawState(Graphics g) // state overlay
	{
		g.drawImage(ImageAssets.instance.arrowImages[1], position.x, position.y+13, 0);
		switch(mode)
		{
		case 0:
			if (position.side == 0)
			{
				ImageAssets.instance.gemAnim.drawFrame(0, position.x, position.y, 0, g);
				ImageAssets.instance.flameAnim.drawFrame(eyeFrame, position.x + 8, position.y - 10, 0, g);
			}
			else
			{
				ImageAssets.instance.gemAnim.drawFrame(0, position.x, position.y, 2, g);
				ImageAssets.instance.flameAnim.drawFrame(eyeFrame, position.x - 3, position.y - 11, 2, g);
			}
			break;
		case 1:
			// animFrame 0 to 3 maps to gem frames 0, 1, 0, 2.
			if(animFrame==0)
			{
				if (position.side == 0)
				{
					ImageAssets.instance.gemAnim.drawFrame(0, position.x, position.y, 0, g);
					ImageAssets.instance.flameAnim.drawFrame(eyeFrame, position.x + 8, position.y - 10, 0, g);
				}
				else
				{
					ImageAssets.instance.gemAnim.drawFrame(0, position.x, position.y, 2, g);
					ImageAssets.instance.flameAnim.drawFrame(eyeFrame, position.x - 3, position.y - 11, 2, g);
				}
			}
			if(animFrame==1)
			{
				if (position.side == 0)
				{
					ImageAssets.instance.gemAnim.drawFrame(1, position.x, position.y, 0, g);
					ImageAssets.instance.flameAnim.drawFrame(eyeFrame, position.x + 10, position.y - 10, 0, g);
				}
				else
				{
					ImageAssets.instance.gemAnim.drawFrame(1, position.x, position.y, 2, g);
					ImageAssets.instance.flameAnim.drawFrame(eyeFrame, position.x - 5, position.y - 10, 2, g);
				}
			}
			if(animFrame==2)
			{
				if (position.side == 0)
				{
					ImageAssets.instance.gemAnim.drawFrame(0, position.x, position.y, 0, g);
					ImageAssets.instance.flameAnim.drawFrame(eyeFrame, position.x + 8, position.y - 10, 0, g);
				}
				else
				{
					ImageAssets.instance.gemAnim.drawFrame(0, position.x, position.y, 2, g);
					ImageAssets.instance.flameAnim.drawFrame(eyeFrame, position.x - 3, position.y - 11, 2, g);
				}
			}
			if(animFrame==3)
			{
				if (position.side == 0)
				{
					ImageAssets.instance.gemAnim.drawFrame(2, position.x, position.y, 0, g);
					ImageAssets.instance.flameAnim.drawFrame(eyeFrame, position.x + 9, position.y - 13, 0, g);
				}
				else
				{
					ImageAssets.instance.gemAnim.drawFrame(2, position.x, position.y, 2, g);
					ImageAssets.instance.flameAnim.drawFrame(eyeFrame, position.x - 5, position.y - 12, 2, g);
				}
			}
			break;
		case 2:
			if (position.side == 0)
			{
				ImageAssets.instance.gemAnim.drawFrame(3, position.x, position.y, 0, g);
				ImageAssets.instance.flameAnim.drawFrame(eyeFrame, position.x + 10, position.y - 11, 0, g);
			}
			else
			{
				ImageAssets.instance.gemAnim.drawFrame(3, position.x, position.y, 2, g);
				ImageAssets.instance.flameAnim.drawFrame(eyeFrame, position.x - 5, position.y - 12, 2, g);
			}
			break;
		case 3:
			if (position.side == 0)
			{
				ImageAssets.instance.gemAnim.drawFrame(4, position.x, position.y, 0, g);
				ImageAssets.instance.flameAnim.drawFrame(eyeFrame, position.x + 15, position.y - 6, 0, g);
			}
			else
			{
				ImageAssets.instance.gemAnim.drawFrame(4, position.x, position.y, 2, g);
				ImageAssets.instance.flameAnim.drawFrame(eyeFrame, position.x - 10, position.y - 6, 2, g);
			}
			break;
		}
	}
	public final void drawBackground(Graphics g) // map sprites
	{
		int trans = position.side==1?0:2;
		switch(mode)
		{
		case 0:
			// While waiting on pendingAction 1, the body offset toggles between 0 and 1 to 2 px
			// whenever activeTimer is a multiple of 5, making the body shake.
			if (pendingAction == 1 && activeTimer % 5 == 0)
			{
				// toggle wobble
				if (wobble == 0)
				{
					wobble = GameUtils.randomRange(1, 2);
				}
				else
				{
					wobble = 0;
				}
			}
			// Order: arrow image centred vertically on y at the shadow sheet's x offset, then the
			// body with its blink frame, then the shadow sheet on top.
			g.drawImage(ImageAssets.instance.arrowImages[stage],type.shadowSprites[stage].getOffsetX(0, position.x, trans),position.y-ImageAssets.instance.arrowImages[stage].getHeight()/2,0);
			type.bodySprites[stage].drawFrame(g, blinkFrame, 0, position.x, position.y + wobble, trans);
			type.shadowSprites[stage].drawFrame(g, 0, 0, position.x, position.y, trans);
			break;
		case 1:
		case 4:
		case 5:
		case 6:
			byte frame;
            if (stage == 0)
            {
                // frameIndex is reduced in place because a stage change can leave an index past
                // the other sequence's length.
                frame = type.wanderSteps[frameIndex %= type.wanderSteps.length];
            }
            else
            {
                frame = type.frameSequence[frameIndex %= type.frameSequence.length];
            }
            g.drawImage(ImageAssets.instance.arrowImages[stage], type.shadowSprites[stage].getOffsetX(frame, position.x, trans), position.y - ImageAssets.instance.arrowImages[stage].getHeight() / 2, 0);
            type.bodySprites[stage].drawFrame(g, blinkFrame, frame, position.x, position.y, trans);
            type.shadowSprites[stage].drawFrame(g, frame, frame, position.x, position.y, trans);
			break;
		case 2:
			int eatFrame;
			// A sheet with 4+stage frames uses its second-to-last frame, any other its last; stage
			// 1 with 5 frames draws frame 3.
			if(type.shadowSprites[stage].frameCount==4+stage)
				eatFrame = type.shadowSprites[stage].frameCount-2;
			else
				eatFrame = type.shadowSprites[stage].frameCount-1;
			g.drawImage(ImageAssets.instance.arrowImages[stage],type.shadowSprites[stage].getOffsetX(eatFrame, position.x, trans),position.y-ImageAssets.instance.arrowImages[stage].getHeight()/2,0);
			type.bodySprites[stage].drawFrame(g, blinkFrame, eatFrame, position.x, position.y, trans);
			type.shadowSprites[stage].drawFrame(g, eatFrame, eatFrame, position.x, position.y, trans);
			break;
		case 3:
            int sprIndex = type.shadowSprites[stage].frameCount - 1;
            g.drawImage(ImageAssets.instance.arrowImages[stage], type.shadowSprites[stage].getOffsetX(sprIndex, position.x, trans), position.y - ImageAssets.instance.arrowImages[stage].getHeight() / 2, 0);
            type.bodySprites[stage].drawFrame(g, blinkFrame, sprIndex, position.x, position.y, trans);
            type.shadowSprites[stage].drawFrame(g, sprIndex, sprIndex, position.x, position.y, trans);
            break;
		}
		if(showBubble)
		{
			drawBubble(g);
		}
		// Overlay anchor: x moves by stageFrames minus half the body width toward the facing side
		// and y rises by frameDelays; hearts, caption and icons are placed from it.
		int x = position.x;
		int y = position.y;
		int dx = type.stageFrames[stage] - type.bodySprites[stage].frameWidth / 2;
		y = y - type.frameDelays[stage];
		if (position.side == 0)
		{
			x = x + dx;
		}
		else
		{
			x = x - dx;
		}
		if(happy)
		{
			ImageAssets.instance.sparkAnim.drawFrame(heartAnimFrame%3, x-3, y-3, 2, g);
		}
		// Highlighted shows the caption box instead of icons; icons go by priority hungry (6),
		// sick (8), then any status other than -1 and 0 (9), drawn 12 px left of and 24 px above
		// the anchor.
		if(this.highlighted)
		{
			drawCaption(g, x, y+5, type.maxStage);
		}
		else if(type!=null)
		{
			x = x - 12;
			y = y - 24;
			if(this.hungry)
			{
				drawIcon(g, x, y, 6);
			}
			else if(sick)
			{
				drawIcon(g, x, y, 8);
			}
			else if(status!= -1 && status!= 0)
			{
				drawIcon(g, x, y, 9);
			}
		}
	}
	/**
	 * Box width is text width plus 7 but at least 50, then raised to 4*maxStage+10 when not above
	 * 4*maxStage+5; maxStage 12 turns 50 into 58.
	 */
	private void drawCaption(Graphics g, int x, int y, int maxStage)
	{
		ImageAssets.instance.coinAnim.drawFrame(17, x - 12, y - 24, 0, g);
		int textW = TextRenderer.titleMetrics.measureWidth(caption);
		int boxW = textW > 43 ? textW + 7 : 50;
		if (boxW <= (maxStage << 2) + 5)
		{
			boxW = (maxStage << 2) + 10;
		}
		int top = y - ImageAssets.instance.coinAnim.frameHeight;
		g.setColor(0xFFFFFF);
		g.fillRect(x - boxW / 2, top - 23, boxW, 14);
		g.setColor(0x72BEED);
		g.fillRect(x - boxW / 2, top - 9, boxW, 9);
		g.setColor(0x2B6589);
		g.drawRect(x - boxW / 2, top - 23, boxW, 23);
		// The bars are centred on x by starting 2*maxStage-1 px to its left.
		WidgetPainter.drawStatusBars(g, x - ((maxStage << 1) - 1), top - 7, maxStage, quality, tier);
		TextRenderer.drawText(g, caption, x, top - 15, 0x555759, Graphics.HCENTER | Graphics.VCENTER);
	}
	/**
	 * Draws stage 1 sheets at a given point and side, ignoring stageId and this animal's stage;
	 * walking poses advance frameIndex here, so that animation speed follows the draw rate.
	 */
	public final void drawStage(Graphics g,int stageId, int animStage, int x, int y, int side)
	{
		int trans = side == 1 ? 0 : 2;
		switch (animStage)
		{
		case 0:
			g.drawImage(ImageAssets.instance.arrowImages[1], type.shadowSprites[1].getOffsetX(0, x, trans), y - ImageAssets.instance.arrowImages[1].getHeight() / 2, 0);
            type.bodySprites[1].drawFrame(g, blinkFrame, 0, x, y, trans);
            type.shadowSprites[1].drawFrame(g, 0, 0, x, y, trans);
            break;
		case 1:
		case 4:
		case 5:
		case 6:
			frameIndex = frameIndex%type.frameSequence.length;
			byte frame = type.frameSequence[frameIndex];
			g.drawImage(ImageAssets.instance.arrowImages[1], type.shadowSprites[1].getOffsetX(frame, x, trans), y - ImageAssets.instance.arrowImages[1].getHeight() / 2, 0);
            type.bodySprites[1].drawFrame(g, blinkFrame, frame, x, y, trans);
            type.shadowSprites[1].drawFrame(g, frame, frame, x, y, trans);
            frameCount++;
            if (frameCount > type.frameIntervals[1])
            {
            	frameIndex++;
            	frameCount = 0;
            }
			break;
		case 2:
			int eatFrame;
			// Five frames is the 4+stage rule of drawBackground for stage 1.
			if (type.shadowSprites[1].frameCount == 5)
			{
				eatFrame = type.shadowSprites[1].frameCount - 2;
			}
			else
			{
				eatFrame = type.shadowSprites[1].frameCount - 1;
			}
			g.drawImage(ImageAssets.instance.arrowImages[1], type.shadowSprites[1].getOffsetX(eatFrame, x, trans), y - ImageAssets.instance.arrowImages[1].getHeight() / 2, 0);
			type.bodySprites[1].drawFrame(g, blinkFrame, eatFrame, x, y, trans);
			type.shadowSprites[1].drawFrame(g, eatFrame, eatFrame, x, y, trans);
			break;
		case 3:
			int sprIndex = type.shadowSprites[1].frameCount - 1;
			g.drawImage(ImageAssets.instance.arrowImages[1], type.shadowSprites[1].getOffsetX(sprIndex, x, trans), y - ImageAssets.instance.arrowImages[1].getHeight() / 2, 0);
			// The rest pose draws blink frame 1 and skips updateBlink below.
			type.bodySprites[1].drawFrame(g, 1, sprIndex, x, y, trans);
			type.shadowSprites[1].drawFrame(g, sprIndex, sprIndex, x, y, trans);
			break;
		}
		if (animStage != 3)
			updateBlink();
	}
	private static void drawIcon(Graphics g,int x, int y, int iconId)
	{
		ImageAssets.instance.coinAnim.drawFrame(iconId, x, y, 0, g);
	}
	/**
	 * Offsets the body by half the size difference from a 32 px cell: a 24x20 sprite gets dx 8 and
	 * dy 12 and is drawn 4 and 6 px in.
	 */
	public final void drawIcon(Graphics g,int x, int y)
	{
		int dx = Math.abs(type.bodySprites[stage].frameWidth - 32);
		int dy = Math.abs(type.bodySprites[stage].frameHeight - 32);
		type.bodySprites[stage].drawFrameAt(g, blinkFrame, x + dx / 2, y + dy / 2, 0);
		updateBlink();
	}
	public final void drawCard(Graphics g,int x, int y, int index)
	{
		if (index == 0)
		{
			g.setColor(0xFBD634);
		}
		else if (index == 1)
		{
			g.setColor(0x9BE5FF);
		}
		else
		{
			g.setColor(0x9BFFA7);
		}
		g.fillRoundRect(x, y, 32, 32, 5, 5);
		g.fillRoundRect(x + 20, y + 3, 130, 26, 10, 10);
		drawIcon(g, x + 2, y + 2);
		// The text column starts 10 px right of the body, at least 40 px from x.
		int xw = type.bodySprites[stage].frameWidth + 10 > 40?type.bodySprites[stage].frameWidth + 10:40;
		TextRenderer.drawText(g,caption, x + xw, y + 4, 0x3A001E, Graphics.TOP | Graphics.LEFT);
		WidgetPainter.drawStatusBars(g, x + xw, y + 20, type.maxStage, quality, tier);
		// variant picks a 12x12 region at row 0 or a 12x14 region at row 12, centred on the point
		// (anchor 3 is HCENTER|VCENTER).
		if (this.variant == 0)
		{
			g.drawRegion(ImageAssets.instance.boardImage, 0, 0, 12, 12, 0, x + 130, y + 16, 3);
		}
		else
		{
			g.drawRegion(ImageAssets.instance.boardImage, 0, 12, 12, 14, 0, x + 130, y + 16, 3);
		}
	}
	/**
	 * Stage 0 while time is at most regrowDays*20, else stage 1 with time capped at
	 * (regrowDays+bonusHours)*60; regrowDays 10 and bonusHours 2 give stage 0 for 150 and stage 1
	 * with time 720 for 900.
	 */
	public final void setTime(int time)//time unit is minute
	{
		this.time = time;
		if (type != null)
		{
			int time1 = type.regrowDays * 20;
			int time2;
			if (time1 >= time)
			{
				// newly born
				stage = 0;
				return;
			}
			stage = 1; // adult
			time2 = (type.regrowDays +bonusHours) * 60;
			if (time2 < time)
			{
				// clamp time
				this.time = time2;
			}
			return;
		}
		// no data, default adult
		stage = 1;
	}
	public final void copyTo(FarmAnimal a)
	{
		a.index = index;
		a.caption = caption;
		a.quality = quality;
		a.goldPerCycle = goldPerCycle;
		a.variant = variant;
		// bonusHours is copied before setTime, so its cap uses the copied bonusHours.
		a.bonusHours = bonusHours;
		// setTime recomputes stage rather than copying it.
		a.setTime(time);
		a.status = status;
		a.hungry = hungry;
		a.sick = sick;
		a.tier = tier;
	}
	public void drawSmall(Graphics g,int x, int y)
	{
		boolean side = false;
		// A popup that would pass 20 px above the bottom is moved up and 32 px right of the point.
		if (y + 85 > GameCanvas.screenHeight - 20)
		{
			y = y - (y + 85 - (GameCanvas.screenHeight - 20));
			x = x + 32;
			side = true;
		}
		// Clamps to the right edge and takes back the 32 px added by the lower-edge case.
		if (x + 160 > GameCanvas.screenWidth)
		{
			x = x - (x + 160 - GameCanvas.screenWidth);
			if (side)
			{
				x = x - 32;
			}
		}
		WidgetPainter.fillRoundRect(g, x, y, 160, 85, 10, 0xFFE783);
		y += 5;
		TextRenderer.drawText(g,caption, x + 80, y, 0x3A001E, Graphics.HCENTER);
		y += 15;
		TextRenderer.drawText(g,"Giá bán cao nhất: " + type.totalIncome + " gold", x + 5, y, 0x3A001E, Graphics.LEFT);
		y += 15;
		TextRenderer.drawText(g,"Sinh tiền: " + type.sellPrice + " gold/ " + type.harvestLevel + " phút", x + 5, y, 0x3A001E, Graphics.LEFT);
		y += 15;
		String str;
		// Remaining minutes are the cap minus time, e.g. 135 gives 2 h 15 min; % keeps the
		// dividend's sign, so -30 shows 0 hours and only from -60 down does hour go negative.
		int min = ((type.regrowDays + this.bonusHours) * 60 - time) % 60;
		int hour = ((type.regrowDays + this.bonusHours) * 60 - time) / 60;
		if (min > 0)
		{
			if (hour > 0)
			{
				str = "Thời gian còn: " + hour + " giờ " + min + " phút";
			}
			else
			{
				str = "Thời gian còn: " + min + " phút";
			}
		}
		else
		{
			if(hour<0)
			{
				str = "Vật nuôi bạn gần chết";
			}
			else
				str = "Thời gian còn: " + hour + " giờ";
		}
		TextRenderer.drawText(g,str, x + 5, y, 0x3A001E, Graphics.LEFT);
	}
	private int eyeFrame = 0;
	private int blinkTimer = GameUtils.randomRange(20, 30);
	private int blinkFrame = 0;
	public int targetX;
	public int targetY;
	public int restState;
	public int actionTimer;
	public int restDuration;
	
	public int quality;
	
	public final void drawBubble(Graphics g)
	{
		int mirrorFlags = 0;
		if (position.side == 0)
			mirrorFlags = Sprite.TRANS_MIRROR;		
		// Text wraps at 100 px, 15 px per line.
		String[] lines = TextRenderer.font.wrap(message, 100);
		int x = position.x;
		int y = position.y-type.frameDelays[stage]-lines.length * 15;
		int w = 105;
		// Width is 105 for text of 100 px or more, otherwise its measured width plus 5.
		if(TextRenderer.font.measureWidth(message)<100)
		{
			w = TextRenderer.font.measureWidth(message)+5;
		}
		// The box is centred on the animal's x.
		x = x-(w>>1);
		y = y-10;
		WidgetPainter.drawFramedRect(g, x, y, w, lines.length * 15, 1, 0xFFFFFF, 0x72BEED);
		for (int i = 0; i < lines.length; i++)
		{
			TextRenderer.drawText(g, lines[i], x + 3, y + i * 15, 0, Graphics.TOP | Graphics.LEFT);
		}
		y = y + 10;
		int dx = -8;
		if (position.side == 0)
			dx = -2;
		// The tail's top sits one pixel above the box bottom, near its centre, shifted by dx and
		// mirrored for side 0.
		g.drawRegion(ImageAssets.instance.crateImage, 14, 49, 10, 10, mirrorFlags, x + w / 2 + dx, y + lines.length * 15 - 15 + 4, 0);
		
	}
	/**
	 * bubbleTimer is not reset here; it is 0 after each hide, so a call while a bubble shows keeps
	 * that bubble's remaining time.
	 */
	public void say(String mess)
	{
		message = mess;
		showBubble = true;
	}
}
