/*
 * Two system UI overlay positions, top and bottom, each tied to a fixed wire name string.
 */
package platform.services;

public enum SystemUiOverlay {
    TOP_OVERLAYS("SystemUiOverlay.top"),
    BOTTOM_OVERLAYS("SystemUiOverlay.bottom");
    
    public final String wireName;

    SystemUiOverlay(String wireName) {
        this.wireName = wireName;
    }
}
