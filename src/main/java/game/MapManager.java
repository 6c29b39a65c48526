/*
 * Holds one shared map drawer. It builds a 24-pixel tile sheet once, loads one of three bundled
 * tile grids chosen by id, and draws the grid either culled to the screen or as a fixed block.
 * loadMap must run before either draw method, because both read tileMap and tileSheet. The static
 * sheet is shared by every MapManager.
 */
package game;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;

import game.ui.main.GameCanvas;

public final class MapManager {
  public static MapManager instance;
  public static FrameAnimation tileSheet;
  public GridReader tileMap;
  
  static {
    Static.regClass(42);
    cinitclone();
  }
  
  public static void cinitclone() {
    instance = new MapManager();
  }
  
  public MapManager() {
    // Creating any MapManager drops the shared tile sheet, so the next loadMap rebuilds it.
    tileSheet = null;
    tileMap = null;
  }
  
  // Draws only the rows and columns that fall inside the visible screen area.
  public final void drawMap(Graphics g, int x, int y) {
    // Translation is added so culling works in screen coordinates.
    int translateX = g.getTranslateX();
    int translateY = g.getTranslateY();
    for (int row = 0; row < tileMap.height; row++) {
      int rowStart = row * tileMap.width;
      int tileY = y + 24 * row;
      // A row is drawn only when its top edge is on screen, so a row partly above the top is
      // skipped.
      if (tileY + translateY >= 0 && tileY + translateY < GameCanvas.screenHeight)
        for (int col = 0; col < tileMap.width; col++) {
          int tileX = x + 24 * col;
          // Columns start up to one tile left of the screen, so tileX + translateX of -10 is drawn
          // but -30 is not.
          if (tileX + translateX >= -24 && tileX + translateX < GameCanvas.screenWidth)
            tileSheet.drawFrame(tileMap.pixels[rowStart + col], tileX, tileY, 0, g); 
        }  
    } 
  }
  
  /**
   * Draws the top-left block with no culling. Indices use the map width as the stride, so columns
   * beyond the width read the next row's tiles.
   */
  public final void drawTiles(Graphics g, int x, int y, int columns, int rows) {
    for (int row = 0; row < rows; row++) {
      int rowStart = row * tileMap.width;
      int tileY = y + 24 * row;
      for (int col = 0; col < columns; col++)
        tileSheet.drawFrame(tileMap.pixels[rowStart + col], x + 24 * col, tileY, 0, g); 
    } 
  }
  
  public final void loadMap(int mapId) {
    try {
      if (tileSheet == null)
        tileSheet = new FrameAnimation(ImageLoader.getImage(48), 24, 24); 
      switch (mapId) {
        case 0: {
          InputStream stream = getClass().getResourceAsStream("/maplogin");
          // tileMap is replaced before reading, so after an IOException it refers to the new
          // reader, not the previous map.
          tileMap = new GridReader();
          tileMap.readPixels(stream, 10, 7);
          return;
        }
        case 1: {
          InputStream stream = getClass().getResourceAsStream("/map_play");
          tileMap = new GridReader();
          tileMap.readPixels(stream, 45, 15);
          return;
        }
        case 2: {
          InputStream stream = getClass().getResourceAsStream("/map_questPet");
          tileMap = new GridReader();
          tileMap.readPixels(stream, 27, 15);
          return;
        }
        // An unknown id leaves tileMap unchanged.
        default:
          break;
      } 
    } catch (IOException e) {
      e.printStackTrace();
    } 
  }
  
  /**
   * Drops both statics, so cinitclone must run again before instance is used.
   */
  public static void clears() {
    instance = null;
    tileSheet = null;
  }
}
