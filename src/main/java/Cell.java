/**
 * One of the dealt numbers; XRayMindTest expects twenty-five, one per group and column.
 */
public final class Cell {
    public int value;   // the number on the card
    public int group;   // colour group, 1 to 5
    public int column;  // place within its group, 0 to 4
}
