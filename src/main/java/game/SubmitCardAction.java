/*
 * Checks that both card fields hold text, then sends five strings to the server. On success no
 * dialog is closed.
 */
package game;

import game.ui.main.GameCanvas;
import game.ui.main.NuoiThuMidlet;

public final class SubmitCardAction implements Actionable {
  private final InputField[] fields;
  
  private final MultiLineLabel session;
  
  SubmitCardAction(CardRequestTask task, InputField[] fields, MultiLineLabel session) {
    this.fields = fields;
    this.session = session;
  }
  
  public final void execute() {
    // The serial field (index 1) is checked first, so with both empty only its message appears.
    if (this.fields[1].getText().equals("")) {
      GameCanvas.showMessage("Bạn phải nhập số seri.");
      return;
    } 
    if (this.fields[0].getText().equals("")) {
      GameCanvas.showMessage("Bạn phải nhập mã số thẻ.");
      return;
    } 
    // The serial is sent before the card code, which is the reverse of the field indices.
    PacketSender2.getInstance().sendFiveStrings(NuoiThuMidlet.appData.caption, this.session.label, this.fields[1].getText(), this.fields[0].getText(), NuoiThuMidlet.refCode);
  }
}
