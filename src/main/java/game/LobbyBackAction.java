package game;

/// "Thoát" in the zone list: leaves the mini-game lobby.
public final class LobbyBackAction implements Actionable {
    private NetClient owner;

    LobbyBackAction(NetClient owner) {
        this.owner = owner;
    }

    public final void execute() {
        this.owner.reload();
    }
}
