// Stands in for AndroidX core's WindowInsetsCompat builder of API level 31.
package app.compat;

public class ConfigWriter31 extends ConfigWriter {
    public ConfigWriter31(Config config) {
        super(config);
    }
}
