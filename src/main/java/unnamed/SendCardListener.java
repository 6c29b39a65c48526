/*
 * Checks two text fields, then sends five strings: the user name, the service item's hint, field
 * 1, field 0 and the referral code. Field 1 is checked first, so if both are empty only its
 * message appears; nothing is sent unless both hold text.
 */
package unnamed;

import main.GameCanvas;
import main.NuoiThuMidlet;

public final class SendCardListener implements Action {
   private final Slot[] fields;
   private final TextItem serviceInfo;

   SendCardListener(CardPurchaseAction action, Slot[] fields, TextItem serviceInfo) {
      this.fields = fields;
      this.serviceInfo = serviceInfo;
   }

   public final void execute() {
      // Only an exact empty string is rejected; spaces pass.
      if (this.fields[1].getText().equals("")) {
         GameCanvas.showMessage("Bạn phải nhập số seri.");
      } else if (this.fields[0].getText().equals("")) {
         GameCanvas.showMessage("Bạn phải nhập mã số thẻ.");
      } else {
         PacketSender.getInstance().sendFiveStrings(NuoiThuMidlet.sessionData.userName, this.serviceInfo.hint, this.fields[1].getText(), this.fields[0].getText(), NuoiThuMidlet.referralCode);
      }
   }
}
