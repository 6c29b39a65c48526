/*
 * Floating text effect that moves up 2 px per update and removes itself from GameCanvas.effects
 * once ticks passes 20. init sets the text with caller colors, while initWithIcon looks up an icon
 * through GameData and uses a fixed color and outline. draw puts the icon, when found, just after
 * the text.
 */
package game;

import javax.microedition.lcdui.Graphics;

import game.ui.main.GameCanvas;

/// A floating text effect that rises on screen and is removed after 20 ticks.
/// Can optionally display an icon looked up from GameData.
public final class FloatingText extends Actor {
    private String text;
    private int color;
    private int outline;
    private boolean hasIcon;
    private BasePanel icon;

    public FloatingText() {
        this.hasIcon = false;
        this.icon = null;
    }

    public final void init(String message, int locX, int locY, int color, int outline) {
        super.placeAt(locX, locY);
        this.text = message;
        this.outline = outline;
        this.color = color;
        this.hasIcon = false;
        this.icon = null;
    }

    public final void initWithIcon(String message, int x, int y, int type, int id) {
        super.placeAt(x, y);
        this.text = message;
        // The icon is shown only when the lookup returns an entry.
        this.icon = GameData.getInstance().findEntry(type, id);
        if (this.icon != null) {
            this.hasIcon = true;
        } else {
            this.hasIcon = false;
        }

        this.outline = 0;
        this.color = 16776960;
    }

    public final void draw(Graphics g) {
        TextRenderer.drawText(g, this.text, super.position.x, super.position.y, this.color, this.outline, 2);
        if (this.hasIcon && this.icon != null) {
            // The icon starts at the text's measured width and sits 16 px higher.
            this.icon.drawIcon(g, super.position.x + TextRenderer.font.measure(this.text), super.position.y - 16);
        }

    }

    public final void update() {
        super.position.y -= 2;
        ++super.ticks;
        // Removal takes it out of the effects list, so no further updates or draws happen.
        if (super.ticks > 20) {
            GameCanvas.effects.removeElement(this);
        }

    }
}
