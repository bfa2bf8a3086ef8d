package io.presage;

/**
 * The single value returned by a Callback that has nothing to return.
 */
public final class UnitValue {
   public static final UnitValue UNIT = new UnitValue();

   private UnitValue() {
   }
}
