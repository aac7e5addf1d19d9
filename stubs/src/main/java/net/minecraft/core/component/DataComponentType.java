// Stand-in for the type of a data component that an item stack can hold.
package net.minecraft.core.component;

public class DataComponentType<T> {
}
