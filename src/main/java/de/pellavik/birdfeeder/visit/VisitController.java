package de.pellavik.birdfeeder.visit;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

/**
 * Drives the ambient visits to a {@link VisitSite}. Ticked server-side.
 *
 * <p><b>Spawn model.</b>
 *
 * <ol>
 *   <li>while the site has a resource and a player is nearby, a cooldown runs down and a summon is tried;</li>
 *   <li>{@link Visitors} picks which species (filtered by time, feed and site kind);</li>
 *   <li>it spawns in open air a few blocks from the site, has its behavior
 *       neutralized, and is drawn in;</li>
 *   <li>a short close-up cycle — approach, consume, leave — then
 *       it despawns.</li>
 * </ol>
 *
 * <p>Phases: <b>approach</b> (path to the perch) → <b>consume</b>
 * (linger at the site, sound + particles) → <b>leave</b>
 * (fly off, despawn). Visits are time-boxed by phase timeouts so an unreachable
 * site can't strand a visitor, and visits are capped.</p>
 */
public class VisitController {

    /** Cap concurrent visitors per site so it can't flood. */
    private static final int MAX_VISITORS = 2;
    /** Min ticks between summon attempts. */
    private static final int MIN_INTERVAL = 20 * 35;
    /** Random extra ticks added to the interval. */
    private static final int INTERVAL_JITTER = 20 * 85;
    /** A player must be within this radius for visitors to be summoned. */
    private static final double ACTIVATE_RANGE = 32.0;

    /** Navigation speed toward the site / back out. */
    private static final double SPEED = 1.0;
    /** Squared distance to the perch at which a visitor counts as arrived. */
    private static final double ARRIVE_SQ = 2.2 * 2.2;
    /** ticks to reach the site; longer = give up, leave. */
    private static final int APPROACH_TIMEOUT = 200;
    /** ticks spent at the site before consuming and leaving. */
    private static final int CONSUME_TICKS = 60;
    /** ticks to fly away before despawning. */
    private static final int LEAVE_TIMEOUT = 200;
    /** Squared distance from the site past which a leaving visitor is despawned. */
    private static final double LEFT_SQ = 12.0 * 12.0;

    /**
     * A visit only moves forward: APPROACH, then CONSUME, then LEAVE. A timed-out approach skips
     * CONSUME.
     */
    private enum Phase { APPROACH, CONSUME, LEAVE }

    /** One visiting mob. Plain (non-record) because its state is mutable. */
    private static final class Visit {
        final Mob mob;
        Phase phase = Phase.APPROACH;
        /**
         * Ticks since the current phase began; setPhase resets it, so each timeout counts per
         * phase.
         */
        int age = 0;
        /**
         * Null until startLeave sets it on entering LEAVE.
         */
        Vec3 leaveTarget;

        Visit(Mob mob) {
            this.mob = mob;
        }
    }

    private final List<Visit> visits = new ArrayList<>();
    // Short initial delay so a site starts visiting quickly rather than
    // waiting out a full cycle.
    private int cooldown = 100;

    /** Drives the current visits and, on its cadence, summons new visitors. */
    public void tick(ServerLevel world, VisitSite site) {
        // Drop visitors that were killed or removed elsewhere, so a dead mob isn't steered and the
        // cap counts only live ones.
        visits.removeIf(v -> v.mob == null || v.mob.isRemoved() || !v.mob.isAlive());
        // always drive the existing visits
        for (Visit v : List.copyOf(visits)) {
            drive(world, site, v);
        }

        // These early returns skip the countdown, so the cooldown pauses while full, dry or
        // unwatched.
        if (visits.size() >= MAX_VISITORS || !site.hasResource()) {
            return;
        }
        BlockPos pos = site.visitPos();
        if (world.getNearestPlayer(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, ACTIVATE_RANGE, false) == null) {
            return;
        }

        // summon cadence
        if (--cooldown > 0) {
            return;
        }
        // This is reset before the attempt, so a failed summon still waits a full interval.
        // nextInt is exclusive: 700 + 0..1699 is 700–2399 ticks, about 35–120 s.
        cooldown = MIN_INTERVAL + world.getRandom().nextInt(INTERVAL_JITTER);

        trySummon(world, site);
    }

    private void trySummon(ServerLevel world, VisitSite site) {
        EntityType<?> type = Visitors.pick(world, site.kind(), site.visitFood(), world.getRandom());
        if (type == null) {
            return;
        }
        BlockPos spawn = findSpawn(world, site.visitPos(), world.getRandom());
        if (spawn == null) {
            return;
        }

        // create may return null or a non-Mob. Only a Mob can be navigated, so anything else is
        // discarded unspawned.
        Entity entity = type.create(world, EntitySpawnReason.EVENT);
        if (entity instanceof Mob mob) {
            mob.snapTo(spawn.getX() + 0.5, spawn.getY() + 0.5, spawn.getZ() + 0.5,
                    world.getRandom().nextFloat() * 360.0f, 0.0f);
            // This runs before addFreshEntity, so the mob's own goals never get a tick in the
            // world.
            Visitors.neutralize(mob);
            world.addFreshEntity(mob);
            visits.add(new Visit(mob));
        } else if (entity != null) {
            entity.discard();
        }
    }

    /** One tick of one visitor's life. */
    private void drive(ServerLevel world, VisitSite site, Visit v) {
        Mob mob = v.mob;
        Vec3 perch = site.perchTarget();
        v.age++;

        switch (v.phase) {
            case APPROACH -> {
                // Face and path to the perch spot.
                mob.getLookControl().setLookAt(perch.x, perch.y, perch.z);
                // Re-path only when the last path has finished, instead of recomputing every tick.
                if (mob.getNavigation().isDone()) {
                    mob.getNavigation().moveTo(perch.x, perch.y, perch.z, SPEED);
                }
                // ARRIVE_SQ is 2.2² = 4.84, so this means within about 2.2 blocks of the perch.
                if (mob.distanceToSqr(perch) <= ARRIVE_SQ) {
                    setPhase(v, Phase.CONSUME);
                    mob.getNavigation().stop();
                } else if (v.age > APPROACH_TIMEOUT) {
                    startLeave(world, site, v);
                }
            }
            case CONSUME -> {
                // Stopped every tick so nothing moves the visitor off the perch while it lingers.
                mob.getNavigation().stop();
                mob.getLookControl().setLookAt(perch.x, perch.y, perch.z);
                // age is incremented before the switch, so cues fire at 12, 24, 36, 48 and 60.
                // That is five in all, the last on the same tick the visit ends.
                if (v.age % 12 == 0) {
                    emitConsume(world, site, mob);
                }
                if (v.age >= CONSUME_TICKS) {
                    // Consume a bit of the resource at the end, then leave.
                    site.consumeResource();
                    startLeave(world, site, v);
                }
            }
            case LEAVE -> {
                if (v.leaveTarget != null && mob.getNavigation().isDone()) {
                    mob.getNavigation().moveTo(v.leaveTarget.x, v.leaveTarget.y, v.leaveTarget.z, SPEED);
                }
                BlockPos pos = site.visitPos();
                // LEFT_SQ is 144, so this means more than 12 blocks from the site block's centre.
                boolean gone = mob.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) > LEFT_SQ;
                if (gone || v.age > LEAVE_TIMEOUT) {
                    mob.discard();
                    // Safe during tick(), which iterates a copy of the list.
                    visits.remove(v);
                }
            }
        }
    }

    private void setPhase(Visit v, Phase phase) {
        v.phase = phase;
        v.age = 0;
    }

    /** Pick a point away from the site and fly off toward it. */
    private void startLeave(ServerLevel world, VisitSite site, Visit v) {
        setPhase(v, Phase.LEAVE);
        BlockPos pos = site.visitPos();
        double angle = world.getRandom().nextDouble() * Math.PI * 2.0;
        // 8 blocks out horizontally and 5 up. The target ends up about 9.2 blocks from the block
        // centre, inside LEFT_SQ, so reaching it alone doesn't despawn the visitor. LEAVE_TIMEOUT
        // usually ends the visit.
        v.leaveTarget = new Vec3(pos.getX() + 0.5 + Math.cos(angle) * 8.0, pos.getY() + 5.0, pos.getZ() + 0.5 + Math.sin(angle) * 8.0);
    }

    /** Site-specific cues: splashing at a bath, eating at a feeder. */
    private void emitConsume(ServerLevel world, VisitSite site, Mob mob) {
        if (site.kind() == VisitSite.SiteKind.BATH) {
            world.sendParticles(ParticleTypes.SPLASH, mob.getX(), mob.getY() + 0.2, mob.getZ(), 4, 0.2, 0.1, 0.2, 0.0);
            world.playSound(null, mob.blockPosition(), SoundEvents.GENERIC_SPLASH, SoundSource.NEUTRAL, 0.3f, 1.4f);
        } else {
            world.sendParticles(ParticleTypes.HAPPY_VILLAGER, mob.getX(), mob.getY() + 0.2, mob.getZ(), 3, 0.2, 0.2, 0.2, 0.0);
            world.playSound(null, mob.blockPosition(), SoundEvents.PARROT_EAT, SoundSource.NEUTRAL, 0.4f, 1.0f);
        }
    }

    /**
     * Spawn point for a new visitor: open air 4–8 blocks out and 2–4 blocks
     * above the site, or {@code null} if none was found.
     */
    private static BlockPos findSpawn(ServerLevel world, BlockPos site, RandomSource random) {
        // At most 10 random tries. Returning null skips this summon until the next cooldown.
        for (int attempt = 0; attempt < 10; attempt++) {
            double angle = random.nextDouble() * Math.PI * 2.0;
            double dist = 4.0 + random.nextDouble() * 4.0;
            int x = site.getX() + (int) Math.round(Math.cos(angle) * dist);
            int z = site.getZ() + (int) Math.round(Math.sin(angle) * dist);
            // nextInt(3) gives 0–2, so the spawn point is 2–4 blocks above the site.
            int y = site.getY() + 2 + random.nextInt(3);
            BlockPos p = new BlockPos(x, y, z);
            // open air is enough — the visitor path-finds to the site from here.
            if (world.isEmptyBlock(p) && world.isEmptyBlock(p.above())) {
                return p;
            }
        }
        return null;
    }

    /** Despawns all current visitors when the site is removed. */
    public void onRemoved() {
        // Only mobs still present are discarded. Clearing the list means a later tick starts with
        // no visits.
        for (Visit v : visits) {
            if (v.mob != null && !v.mob.isRemoved()) {
                v.mob.discard();
            }
        }
        visits.clear();
    }
}
