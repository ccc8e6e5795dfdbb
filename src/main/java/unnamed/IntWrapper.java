/*
 * Boxes one mutable int so several holders can share and update it.
 */
package unnamed;

public class IntWrapper {
    public int value;
    public IntWrapper(int value) {
        this.value = value;
    }
}
