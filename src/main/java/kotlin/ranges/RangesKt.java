/*
 * Facade of Kotlin's range helpers: each static method forwards to RangesKt___RangesKt, and the
 * private constructor blocks instantiation.
 */
package kotlin.ranges;

import kotlin.jvm.JvmName;

public final class RangesKt extends RangesKt___RangesKt {
   private RangesKt() {
   }

   /**
    * Returns the larger of the value and the minimum, e.g. coerceAtLeast(3, 5) is 5.
    */
   public static int coerceAtLeast(int $this$coerceAtLeast, int minimumValue) {
      return RangesKt___RangesKt.coerceAtLeast($this$coerceAtLeast, minimumValue);
   }

   public static long coerceAtLeast(long $this$coerceAtLeast, long minimumValue) {
      return RangesKt___RangesKt.coerceAtLeast($this$coerceAtLeast, minimumValue);
   }

   /**
    * Returns the smaller of the value and the maximum, e.g. coerceAtMost(9, 5) is 5.
    */
   public static int coerceAtMost(int $this$coerceAtMost, int maximumValue) {
      return RangesKt___RangesKt.coerceAtMost($this$coerceAtMost, maximumValue);
   }

   public static long coerceAtMost(long $this$coerceAtMost, long maximumValue) {
      return RangesKt___RangesKt.coerceAtMost($this$coerceAtMost, maximumValue);
   }

   /**
    * Clamps into [minimumValue, maximumValue], e.g. coerceIn(12, 0, 10) is 10; a minimum above the
    * maximum throws IllegalArgumentException.
    */
   public static int coerceIn(int $this$coerceIn, int minimumValue, int maximumValue) {
      return RangesKt___RangesKt.coerceIn($this$coerceIn, minimumValue, maximumValue);
   }

   public static long coerceIn(long $this$coerceIn, long minimumValue, long maximumValue) {
      return RangesKt___RangesKt.coerceIn($this$coerceIn, minimumValue, maximumValue);
   }

   /**
    * Clamps to the range's start and endInclusive, the same as the two-bound form.
    */
   public static long coerceIn(long $this$coerceIn, ClosedRange<Long> range) {
      return RangesKt___RangesKt.coerceIn($this$coerceIn, range);
   }

   /**
    * The JvmName gives this contains overload its own JVM method name, so it does not clash with
    * other contains overloads that erase to the same signature.
    */
   @JvmName(
      name = "intRangeContains"
   )
   public static boolean intRangeContains(ClosedRange<Integer> $this$contains, long value) {
      return RangesKt___RangesKt.intRangeContains($this$contains, value);
   }

   /**
    * The step must be positive, else IllegalArgumentException.
    */
   public static IntProgression step(IntProgression $this$step, int step) {
      return RangesKt___RangesKt.step($this$step, step);
   }

   /**
    * Counts down including both ends: downTo(5, 1) gives 5, 4, 3, 2, 1.
    */
   public static IntProgression downTo(int $this$downTo, int to) {
      return RangesKt___RangesKt.downTo($this$downTo, to);
   }

   /**
    * Excludes the end: until(0, 3) gives 0, 1, 2, and until(0, 0) is empty.
    */
   public static IntRange until(int $this$until, int to) {
      return RangesKt___RangesKt.until($this$until, to);
   }
}
