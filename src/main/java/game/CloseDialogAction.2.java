package game;

/**
 * Hides the shared message box. The constructor argument is ignored.
 */
public final class CloseDialogAction implements Actionable {

    CloseDialogAction(final TreatDiseaseAction parent) {
    }

    public final void execute() {
        MessageBox.getInstance().hide();
    }
}
