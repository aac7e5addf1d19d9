// Stand-in for a player: an entity with an inventory, whose action bar prints one line.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends Entity {
	private final Inventory inventory = new Inventory();

	protected Player(Level level) {
		super(null, level);
	}

	public Inventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand(InteractionHand hand) {
		return inventory.getSelected();
	}

	public void displayClientMessage(Component message, boolean actionBar) {
		System.out.println((actionBar ? "action bar: " : "chat: ") + message.getString());
	}
}
