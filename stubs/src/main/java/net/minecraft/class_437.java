// Stand-in for Minecraft's Screen: children, focus, and input handed on to them.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.fabricmc.fabric.api.event.Event;

public abstract class class_437 implements class_364 {
    public final class_2561 field_22785;
    public int field_22789;
    public int field_22790;
    public class_310 field_22787;
    public class_327 field_22793;
    private final List<class_339> children = new ArrayList<>();
    private class_364 focused;
    private boolean dragging;
    /** Fabric API's per-screen events, made anew at each init. */
    public Event<ScreenEvents.AfterRender> afterRender;
    public Event<ScreenMouseEvents.AllowMouseClick> allowMouseClick;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** Shows the screen at this size: init(), then Fabric's AFTER_INIT. */
    public final void init(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        children.clear();
        focused = null;
        // Only two per-screen events exist in this stub; Fabric API gives each screen many more,
        // such as removal and before-click events.
        afterRender = new Event<>(handlers -> (screen, context, x, y, delta) -> {
            // Loading these two classes runs their static registration of items and creative
            // groups; the game registers them during its bootstrap instead.
            for (ScreenEvents.AfterRender handler : handlers) handler.afterRender(screen, context, x, y, delta);
        });
        allowMouseClick = new Event<>(handlers -> (screen, click) ->
                handlers.stream().allMatch(handler -> handler.allowMouseClick(screen, click)));
        method_25426();
        // Fabric's BEFORE_INIT is never fired here, while Fabric API fires it just before the
        // screen's own init().
        ScreenEvents.AFTER_INIT.invoker().afterInit(client, this, width, height);
    }

    protected void method_25426() {
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_339 child : children) child.method_25394(context, mouseX, mouseY, delta);
    }

    protected <T extends class_339> T method_37063(T child) {
        children.add(child);
        return child;
    }

    public List<? extends class_364> method_25396() {
        return children;
    }

    public void method_25395(class_364 element) {
        if (focused instanceof class_339 widget) widget.method_25365(false);
        focused = element;
        if (element instanceof class_339 widget) widget.method_25365(true);
    }

    private class_339 hovered(double x, double y) {
        for (class_339 child : children) if (child.method_25405(x, y)) return child;
        return null;
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        class_339 child = hovered(click.comp_4798(), click.comp_4799());
        if (child == null) return false;
        if (child.method_25402(click, doubled)) {
            method_25395(child);
            dragging = click.method_74245() == 0;
        }
        return true;
    }

    @Override
    public boolean method_25403(class_11909 click, double dx, double dy) {
        return focused != null && dragging && click.method_74245() == 0 && focused.method_25403(click, dx, dy);
    }

    @Override
    public boolean method_25406(class_11909 click) {
        boolean wasDragging = dragging;
        dragging = false;
        return wasDragging && focused != null && focused.method_25406(click);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double amountX, double amountY) {
        class_339 child = hovered(mouseX, mouseY);
        return child != null && child.method_25401(mouseX, mouseY, amountX, amountY);
    }

    @Override
    public boolean method_25404(class_11908 key) {
        // Only Escape is handled here; the game's Screen also moves focus with Tab and the arrow
        // keys before handing a key to the focused element.
        if (key.comp_4795() == 256) {
            method_25419();
            return true;
        }
        return focused != null && focused.method_25404(key);
    }

    @Override
    public boolean method_25400(String text) {
        return focused != null && focused.method_25400(text);
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }
}
