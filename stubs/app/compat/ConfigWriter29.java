// Stands in for AndroidX core's WindowInsetsCompat builder of API level 29.
package app.compat;

public class ConfigWriter29 extends ConfigWriter {
    public ConfigWriter29(Config config) {
        super(config);
    }
}
