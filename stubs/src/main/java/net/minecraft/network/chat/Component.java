// Stands in for the game: text, plain or translated by key from the lang files when it is shown.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

public final class Component {
    private final String key;
    private final Object[] args;

    private Component(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, args);
    }

    public static Component literal(String text) {
        return new Component(null, new Object[] {text});
    }

    public static Component empty() {
        return literal("");
    }

    /** Each %s takes the next argument, a component shown by its own text; %% is a percent sign. */
    public String getString() {
        String pattern = key == null ? "%s" : Language.getInstance().getOrDefault(key);
        StringBuilder text = new StringBuilder();
        int next = 0;
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            if (c == '%' && i + 1 < pattern.length() && (pattern.charAt(i + 1) == 's' || pattern.charAt(i + 1) == '%')) {
                Object arg = pattern.charAt(++i) == '%' ? "%" : next < args.length ? args[next++] : "";
                text.append(arg instanceof Component component ? component.getString() : String.valueOf(arg));
            } else {
                text.append(c);
            }
        }
        return text.toString();
    }

    @Override
    public String toString() {
        return getString();
    }
}
