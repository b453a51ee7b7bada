// Stands in for AndroidX core's WindowInsetsCompat builder of API level 34.
package app.compat;

public class ConfigWriter34 extends ConfigWriter {
    public ConfigWriter34(Config config) {
        super(config);
    }
}
