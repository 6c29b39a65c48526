package game;

/// One entry of the gender menu: writes its value into the gender field.
public final class GenderValueAction implements Actionable {
    private GenderPickAction owner;
    private String value;

    GenderValueAction(GenderPickAction owner, String value) {
        this.owner = owner;
        this.value = value;
    }

    /**
     * "Nam" is sent by the search as gender 1, anything else as 0.
     */
    public final void execute() {
        this.owner.field.setText(this.value);
    }
}
