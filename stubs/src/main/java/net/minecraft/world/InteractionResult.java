// Stand-in for Minecraft's InteractionResult: what using an item did.
package net.minecraft.world;

public enum InteractionResult { SUCCESS, FAIL, TRY_WITH_EMPTY_HAND }
