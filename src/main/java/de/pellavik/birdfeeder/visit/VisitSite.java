package de.pellavik.birdfeeder.visit;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/**
 * The contract a block entity implements to attract ambient visitors.
 * Lets {@link VisitController} drive visits without depending on a
 * concrete block-entity class.
 */
public interface VisitSite {

    /** The block position of the site. */
    BlockPos visitPos();

    /**
     * true if visitors should currently be attracted — e.g. a feeder
     * with food in it, or a filled bath.
     */
    boolean hasResource();

    /**
     * Consumes some of the resource at the end of a visit.
     */
    void consumeResource();

    /**
     * Where a visitor perches.
     */
    Vec3 perchTarget();

    /** the kind of site: a feeder or a water bath. */
    SiteKind kind();

    /** The food offered to visitors; used to gate the picker for feeders. */
    ItemStack visitFood();

    /**
     * For FEEDER, the picker checks the offered food against each profile's feed tag. For BATH, it
     * checks Profile.bath instead, and the consume cues splash.
     */
    enum SiteKind { FEEDER, BATH }
}
