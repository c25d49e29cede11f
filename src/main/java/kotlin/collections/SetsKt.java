/*
 * Kotlin's set helpers gathered in one facade class, where each static method forwards to a part
 * class (SetsKt__SetsJVMKt, SetsKt__SetsKt or SetsKt___SetsKt).
 */
package kotlin.collections;

import java.util.Set;

import kotlin.PublishedApi;
import kotlin.SinceKotlin;

public final class SetsKt extends SetsKt___SetsKt {
   /**
    * The private constructor keeps the facade from being instantiated.
    */
   private SetsKt() {
   }

   public static <T> Set<T> setOf(T element) {
      return SetsKt__SetsJVMKt.setOf(element);
   }

   @PublishedApi
   @SinceKotlin(
      version = "1.3"
   )
   public static <E> Set<E> build(Set<E> builder) {
      return SetsKt__SetsJVMKt.build(builder);
   }

   @PublishedApi
   @SinceKotlin(
      version = "1.3"
   )
   public static <E> Set<E> createSetBuilder(int capacity) {
      return SetsKt__SetsJVMKt.createSetBuilder(capacity);
   }

   public static <T> Set<T> emptySet() {
      return SetsKt__SetsKt.emptySet();
   }

   /**
    * Gives a set holding the receiver's elements plus those in elements; duplicates appear once.
    */
   public static <T> Set<T> plus(Set<? extends T> $this$plus, Iterable<? extends T> elements) {
      return SetsKt___SetsKt.plus($this$plus, elements);
   }
}
