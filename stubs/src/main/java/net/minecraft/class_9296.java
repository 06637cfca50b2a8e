// Stand-in for Minecraft's ProfileComponent: a player head's profile; printed as its skin texture.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

public record class_9296(GameProfile profile) {
    public static class_9296 method_73307(GameProfile profile) {
        return new class_9296(profile);
    }

    @Override
    public String toString() {
        // Only the first textures property is printed; with none, the profile's name is printed
        // instead.
        for (Property textures : profile.properties().properties().get("textures")) {
            String json = new String(Base64.getDecoder().decode(textures.value()), StandardCharsets.UTF_8);
            return "skin " + JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("textures")
                    .getAsJsonObject("SKIN").get("url").getAsString();
        }
        return "profile " + profile.name();
    }
}
