// Stands in for AndroidX core's WindowInsetsCompat builder of API level below 29.
package app.compat;

public class ConfigWriterBase extends ConfigWriter {
    public ConfigWriterBase(Config config) {
        super(config);
    }
}
