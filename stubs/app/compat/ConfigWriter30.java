// Stands in for AndroidX core's WindowInsetsCompat builder of API level 30.
package app.compat;

public class ConfigWriter30 extends ConfigWriter {
    public ConfigWriter30(Config config) {
        super(config);
    }
}
