package game;

/**
 * 可执行接口 / Actionable Interface
 * 可执行的动作接口。
 * Interface for executable actions.
 */
public interface Actionable {
    /**
     * Takes no arguments, so any state must come from the implementing object.
     */
    void execute();
}
