// Stand-in for Minecraft's ChatScreen: the chat line, opened with text already typed in.
package net.minecraft;

public class class_408 extends class_437 {
    public final String originalChatText;

    public class_408(String text, boolean draft) {
        super(class_2561.method_43470("Chat"));
        this.originalChatText = text;
    }

    @Override
    protected void method_25426() {
        class_342 chatField = new class_342(field_22793, 4, field_22790 - 12, field_22789 - 4, 12, class_2561.method_43470(""));
        chatField.method_1880(256);
        chatField.method_1852(originalChatText);
        method_25395(method_37063(chatField));
    }
}
