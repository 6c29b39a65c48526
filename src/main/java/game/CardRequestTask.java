/*
 * Acts on the item chosen in ItemListScreen: if its hint mentions card, it opens a two-field
 * OptionMenu form whose send action receives both fields and the item; otherwise it closes the
 * list and sends the item's label and hint as an SMS.
 */
package game;

import game.ui.main.GameCanvas;
import game.ui.main.NuoiThuMidlet;

public final class CardRequestTask implements Actionable {

	CardRequestTask(MessageHandler handler) {
	}

	public final void execute() {
		MultiLineLabel selected;
		// With no selection, nothing happens.
		if ((selected = (MultiLineLabel) ItemListScreen.getInstance()
				.getSelected()) != null) {
			String s;
			// Lowercasing first means any casing, such as CARD or Card, picks the form branch.
			if ((s = selected.hint.toLowerCase()).indexOf("card") >= 0) {
				InputField slots[];
				(slots = new InputField[2])[0] = new InputField();
				slots[1] = new InputField();
				String labels[] = new String[2];
				labels[0] = "Mã số thẻ:";
				labels[1] = "Số seri:";
				slots[0].setInputMode(1);
				slots[1].setInputMode(0);
				ActionLabel item = new ActionLabel("Gửi", new SubmitCardAction(this, slots,
						selected));
				ActionLabel item2 = new ActionLabel("Đóng", new CloseDialogAction2(this));
				OptionMenu.getInstance().setup(slots, labels, item, item2,
						selected.text);
				OptionMenu.getInstance().setSubScreen(GameCanvas.scene);
			} else {
				ItemListScreen.getInstance().close();
				NuoiThuMidlet.sendSms(selected.label, selected.hint);
			}
		}
	}
}
