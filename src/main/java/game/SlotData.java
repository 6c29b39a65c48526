package game;

/**
 * 槽位数据 / Slot Data
 * 物品栏槽位的数据状态。继承 BasePanel。
 * Data state for an inventory slot. Extends BasePanel.
 */
public final class SlotData extends BasePanel {
    public byte slotType;      // 槽位类型 / Slot type
    /**
     * Starts at 4. The other fields start at Java defaults (false, 0).
     */
    public byte maxStack = 4;  // 最大堆叠数 / Max stack count
    public boolean locked;     // 是否锁定 / Whether slot is locked
    public boolean equipped;   // 是否已装备 / Whether equipment is equipped
    public int durability;     // 耐久度 / Durability value
    public boolean broken;     // 是否已损坏 / Whether equipment is broken
}
