/*
 * Holds one tile map and a shared strip of 24 by 24 tile frames, with a single instance created
 * when the class loads. loadMap builds the strip from image 48 on first use and reads the grid for
 * a scene id. drawMap and drawTiles then paint each grid cell as a frame of that strip. clears
 * drops both the instance and the strip.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public final class GameWorld {
   public static GameWorld instance;
   public static AnimatedStrip tileSet;
   /**
    * Row-major grid: the cell at (col, row) is cells[row * width + col], and its value is the tile
    * frame drawn there.
    */
   public IntGrid map;

   public static void cinitclone() {
      instance = new GameWorld();
   }

   public GameWorld() {
      tileSet = null;
      this.map = null;
   }

   /**
    * Whole rows are skipped when their top edge, shifted by offsetY and the graphics translation,
    * is above 0 or at or below screenHeight; e.g. with screenHeight 320 and no offsets, row 13 (y
    * 312) draws and row 14 (y 336) does not.
    */
   public final void drawMap(Graphics g, int offsetX, int offsetY) {
      int clipX = g.getTranslateX();
      int clipY = g.getTranslateY();

      for(int row = 0; row < this.map.height; ++row) {
         int rowOffset = row * this.map.width;
         int pixelY = row * 24;
         if (offsetY + pixelY + clipY >= 0 && offsetY + pixelY + clipY < GameCanvas.screenHeight) {
            for(int col = 0; col < this.map.width; ++col) {
               int pixelX = col * 24;
               // Columns are kept from one tile left of the screen edge, so a partly visible left
               // tile still draws.
               if (pixelX + 0 + clipX >= -24 && pixelX + 0 + clipX < GameCanvas.screenWidth) {
                  tileSet.drawFrame(this.map.cells[rowOffset + col], pixelX + 0, offsetY + pixelY, 0, g);
               }
            }
         }
      }

   }

   /**
    * Draws the top-left tilesWide by tilesHigh block with no culling; rows step by the full map
    * width, so tilesWide must not exceed the width and tilesHigh must stay within the grid.
    */
   public final void drawTiles(Graphics g, int startX, int startY, int tilesWide, int tilesHigh) {
      for(int row = 0; row < tilesHigh; ++row) {
         int rowOffset = row * this.map.width;
         int pixelY = row * 24;

         for(int col = 0; col < tilesWide; ++col) {
            tileSet.drawFrame(this.map.cells[rowOffset + col], startX + col * 24, startY + pixelY, 0, g);
         }
      }

   }

   /**
    * Scenes 0, 1 and 2 read grids sized 10 by 7, 45 by 15 and 27 by 15 from bundled resources; any
    * other id keeps the current map. IO errors are printed, not thrown.
    */
   public final void loadMap(int sceneId) {
      try {
         InputStream stream;
         if (tileSet == null) {
            // Created once and reused by later loads until clears sets it back to null.
            tileSet = new AnimatedStrip(ImagePackLoader.loadImage(48), 24, 24);
         }

         switch(sceneId) {
            case 0:
               stream = this.getClass().getResourceAsStream("/maplogin");
               this.map = new IntGrid();
               this.map.readGrid(stream, 10, 7);
               break;
            case 1:
               stream = this.getClass().getResourceAsStream("/map_play");
               this.map = new IntGrid();
               this.map.readGrid(stream, 45, 15);
               break;
            case 2:
               stream = this.getClass().getResourceAsStream("/map_questPet");
               this.map = new IntGrid();
               this.map.readGrid(stream, 27, 15);
         }
      } catch (IOException e) {
         e.printStackTrace();
      }

   }

   public static void clears() {
      instance = null;
      tileSet = null;
   }

   static {
      // Registers the class under id 42, then creates the shared instance.
      Static.regClass(42);
      cinitclone();
   }
}
