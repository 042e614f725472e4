// Stand-in for Fabric API's ServerLivingEntityEvents: fired by the host when a player dies.
// The damage source is not modelled and is passed as null.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1309;

public final class ServerLivingEntityEvents {
    public static final Event<AllowDeath> ALLOW_DEATH = new Event<>(listeners -> (entity, source, amount) -> {
        return listeners.stream().allMatch(listener -> listener.allowDeath(entity, source, amount));
    });
    public static final Event<AfterDeath> AFTER_DEATH = new Event<>(listeners -> (entity, source) -> {
        listeners.forEach(listener -> listener.afterDeath(entity, source));
    });

    public interface AllowDeath {
        boolean allowDeath(class_1309 entity, Object damageSource, float damageAmount);
    }

    public interface AfterDeath {
        void afterDeath(class_1309 entity, Object damageSource);
    }
}
