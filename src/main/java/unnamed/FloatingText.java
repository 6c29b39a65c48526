/*
 * A short-lived text effect that rises 2 px on each update and removes itself from
 * GameCanvas.effects once elapsed passes 20. setText takes a color and style from the caller.
 * setTextAndIcon looks up an item in the game data cache and uses style 0 and a fixed color; when
 * the item exists, its small image is drawn just right of the text and 16 px higher.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public final class FloatingText extends GameObject {
            private String text;
            private int color;
            private int style;
            private boolean hasIcon = false;
            private InfoPanel icon = null;
            
            public final void setText(String text, int x, int y, int color, int style) {
              super.spawn(x, y);
              this.text = text;
              this.style = style;
              this.color = color;
              this.hasIcon = false;
              this.icon = null;
            }

            public final void setTextAndIcon(String str, int x, int y, int category, int index) {
              super.spawn(x, y);
              this.text = str;
              this.icon = GameDataCache.getInstance().findItem(category, index);
              if (this.icon != null) {
                this.hasIcon = true;
              } else {
                this.hasIcon = false;
              }
              this.style = 0;
              this.color = 0xffff00;
            }

            public final void render(Graphics g) {
              TextUtil.drawStyledText(g, this.text, this.state.x, this.state.y, this.color, this.style, 2);
              if (hasIcon && icon != null) {
                // The icon's x follows the measured width of the text.
                int width = TextUtil.TextWidth.width(this.text);
                icon.drawSmall(g, (this.state.x + width), (this.state.y - 16));
              }
            }

            public final void update() {
              this.state.y -= 2;
              this.elapsed++;
              if (this.elapsed > 20) {
                GameCanvas.effects.removeElement(this);
              }
            }
          }
