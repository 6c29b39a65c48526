/*
 * Handles a selected item: if its label mentions a card, it opens a two-field input form in
 * OptionMenu; otherwise it closes the screen and sends an SMS built from the item.
 */
package unnamed;

import main.GameCanvas;
import main.NuoiThuMidlet;

public final class CardPurchaseAction implements ActionListener {
    /**
     * The dispatcher argument is not stored.
     */
    CardPurchaseAction(final PacketDispatcher dispatcher) {
    }

    public final void execute() {
        final TextItem textItem;
        // No selection means no action.
        if ((textItem = (TextItem) BaseScreen.getInstance().selectedItem()) != null) {
            // Case-insensitive substring match, so "Card" or "SCARD" also matches.
            if (textItem.label2.toLowerCase().indexOf("card") >= 0) {
                final Slot[] array = new Slot[2];
                final String[] array2;
                (array2 = new String[2])[0] = "Mã số thẻ:";
                array2[1] = "Số seri:";
                for (int i = 0; i < 2; ++i) {
                    array[i] = new Slot();
                }
                // The two slots get different input modes: 1 for the first and 0 for the second.
                array[0].setInputMode(1);
                array[1].setInputMode(0);
                final MenuItem menuItem = new MenuItem("Gửi", new SendCardListener(this, array, textItem));
                final MenuItem menuItem2 = new MenuItem("Đóng", new CloseListener(this));
                OptionMenu.getInstance().open(array, array2, menuItem, menuItem2, textItem.text);
                // The form is parented to whichever scene is current when it opens.
                OptionMenu.getInstance().setParent(GameCanvas.currentScene);
            } else {
                BaseScreen.getInstance().close();
                NuoiThuMidlet.sendSms(textItem.hint, textItem.label2);
            }
        }
    }
}
