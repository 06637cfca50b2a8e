// Stand-in for Minecraft's ClientPlayNetworkHandler: prints what the player sends to the server.
package net.minecraft;

public class class_634 {
    /**
     * An empty lookup that holds none of the registries the game's server sends.
     */
    private final class_7225.class_7874 registries = new class_7225.class_7874() {
    };
    private final class_7699 enabledFeatures = new class_7699();

    public void method_45729(String message) {
        System.out.println("[server] chat: " + message);
    }

    public void method_45730(String command) {
        System.out.println("[server] command: " + command);
    }

    public class_7225.class_7874 method_29091() {
        return registries;
    }

    public class_7699 method_45735() {
        return enabledFeatures;
    }
}
