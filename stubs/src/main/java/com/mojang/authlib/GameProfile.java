// Stand-in for Mojang's authlib GameProfile: a player's name and id.
package com.mojang.authlib;

import java.util.UUID;

public record GameProfile(UUID id, String name) {
    public String getName() {
        return name;
    }
}
