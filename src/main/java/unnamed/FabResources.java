/*
 * Holds one fixed integer resource identifier, fab_add, as a compile-time constant.
 */
package unnamed;

public final class FabResources {
   public static final int fab_add = 2131231033;
}
