// Stand-in for NeoForge's ModConfigSpec: typed config values read from and saved to a TOML file.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class ModConfigSpec {
    public final List<ConfigValue<?>> values;
    private Path file;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /** Reads the file, putting back the default of each value that is missing or invalid, and writes it. */
    public void load(Path file) throws IOException {
        this.file = file;
        Files.createDirectories(file.getParent());
        try (CommentedFileConfig config = CommentedFileConfig.builder(file).sync().build()) {
            if (file.toFile().exists()) config.load();
            for (ConfigValue<?> value : values) value.read(config.get(value.path));
        }
        save();
    }

    public void save() {
        try (CommentedFileConfig config = CommentedFileConfig.builder(file).sync().build()) {
            for (ConfigValue<?> value : values) {
                config.set(value.path, value.value);
                if (value.comment != null) config.setComment(value.path, " " + value.comment);
            }
            config.save();
        }
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(path, defaultValue, min, max));
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path, defaultValue));
        }

        private <V extends ConfigValue<?>> V add(V value) {
            value.comment = comment;
            comment = null;
            values.add(value);
            return value;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(values);
        }
    }

    public abstract static class ConfigValue<T> {
        public final String path;
        public final T defaultValue;
        String comment;
        T value;

        protected ConfigValue(String path, T defaultValue) {
            this.path = path;
            this.defaultValue = value = defaultValue;
        }

        /**
         * Before load runs, get here returns the default, while NeoForge's config values throw
         * when read before their config is loaded.
         */
        public T get() { return value; }
        public void set(T value) { this.value = value; }

        /** The value as read from the file, or null when it isn't a valid one. */
        protected abstract T accept(Object read);

        void read(Object read) {
            T accepted = accept(read);
            value = accepted == null ? defaultValue : accepted;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        public final int min, max;

        IntValue(String path, int defaultValue, int min, int max) {
            super(path, defaultValue);
            this.min = min;
            this.max = max;
        }

        protected Integer accept(Object read) {
            return read instanceof Number n && n.longValue() >= min && n.longValue() <= max ? n.intValue() : null;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue) {
            super(path, defaultValue);
        }

        protected Boolean accept(Object read) {
            return read instanceof Boolean b ? b : null;
        }
    }
}
