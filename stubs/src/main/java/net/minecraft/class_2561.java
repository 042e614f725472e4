// Stand-in for Minecraft's Text (class_2561), as a literal with a style and siblings.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2561 {
    private final String content;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = class_2583.field_24360;

    private class_2561(String content) {
        this.content = content;
    }

    public static class_2561 method_43470(String content) {
        return new class_2561(content);
    }

    public String getString() {
        StringBuilder text = new StringBuilder(content);
        siblings.forEach(sibling -> text.append(sibling.getString()));
        return text.toString();
    }

    public class_2561 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    public class_2561 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    public class_2561 method_27692(class_124 formatting) {
        style = style.withFormatting(formatting);
        return this;
    }

    public class_2561 method_27695(class_124... formattings) {
        for (class_124 formatting : formattings) {
            method_27692(formatting);
        }
        return this;
    }
}
